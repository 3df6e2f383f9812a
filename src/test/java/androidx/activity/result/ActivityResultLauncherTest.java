package androidx.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import contract.ResultContract;
import java.util.ArrayList;
import java.util.List;
import options.LaunchOptions;
import org.junit.Test;

public class ActivityResultLauncherTest {
    private final List<Object[]> launched = new ArrayList<>();
    private final ResultContract contract = new ResultContract() {
        @Override
        public String toString() {
            return "TakePicture";
        }
    };
    private final ActivityResultRegistry registry = new ActivityResultRegistry() {
        @Override
        public void b(int requestCode, ResultContract contract, Object input, LaunchOptions options) {
            if ("fail".equals(input)) {
                throw new IllegalArgumentException("no activity");
            }
            launched.add(new Object[] {requestCode, contract, input, options});
        }
    };
    private final b_2 callback = new b_2() {
    };

    @Test
    public void aRegisteredKeyLaunchesWithItsRequestCode() {
        ActivityResultLauncher first = registry.register("first", contract, callback);
        ActivityResultLauncher second = registry.register("second", contract, callback);
        LaunchOptions options = new LaunchOptions();
        second.a("photo", options);
        new c_2(registry, "first", contract, 1).a("other", null);
        first.a("again", null);

        assertEquals(3, launched.size());
        assertEquals(registry.b_4.get("second"), launched.get(0)[0]);
        assertSame(contract, launched.get(0)[1]);
        assertEquals("photo", launched.get(0)[2]);
        assertSame(options, launched.get(0)[3]);
        assertEquals(registry.b_4.get("first"), launched.get(1)[0]);
        assertTrue(!registry.b_4.get("first").equals(registry.b_4.get("second")));
        assertEquals(List.of("second", "first", "first"), registry.d);
    }

    @Test
    public void aThrowingLaunchRemovesTheKeyAgain() {
        ActivityResultLauncher launcher = registry.register("key", contract, callback);
        assertThrows(IllegalArgumentException.class, () -> launcher.a("fail", null));
        assertTrue(registry.d.isEmpty());
    }

    @Test
    public void anUnregisteredKeyFailsWithItsMessage() {
        ActivityResultLauncher launcher = registry.register("key", contract, callback);
        launcher.b();
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> launcher.a("photo", null));
        assertEquals("Attempting to launch an unregistered ActivityResultLauncher with contract TakePicture and input "
                + "photo. You must ensure the ActivityResultLauncher is registered before calling launch().", failure.getMessage());
        assertTrue(launched.isEmpty());
        assertTrue(registry.b_4.isEmpty());
    }
}
