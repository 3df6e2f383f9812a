/*
 * Drives a registry whose onLaunch records each launch's request code, contract, input and
 * options, and throws for the input "fail". The tests check four things: registered keys get
 * distinct request codes, launches record their keys in order, a throwing launch removes its key
 * from launchedKeys, and launching after unregister fails with a message naming the contract and
 * the input.
 */
package androidx.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.activity.result.contract.ActivityResultContract;
import java.util.ArrayList;
import java.util.List;
import androidx.core.app.ActivityOptionsCompat;
import org.junit.Test;

public class ActivityResultLauncherTest {
    private final List<Object[]> launched = new ArrayList<>();
    /**
     * toString supplies the contract name that the unregistered-launch message quotes.
     */
    private final ActivityResultContract contract = new ActivityResultContract() {
        @Override
        public String toString() {
            return "TakePicture";
        }
    };
    private final ActivityResultRegistry registry = new ActivityResultRegistry() {
        @Override
        public void onLaunch(int requestCode, ActivityResultContract contract, Object input, ActivityOptionsCompat options) {
            // Throws before recording, so a failing launch leaves launched empty.
            if ("fail".equals(input)) {
                throw new IllegalArgumentException("no activity");
            }
            launched.add(new Object[] {requestCode, contract, input, options});
        }
    };
    private final ActivityResultCallback callback = new ActivityResultCallback() {
    };

    @Test
    public void aRegisteredKeyLaunchesWithItsRequestCode() {
        ActivityResultLauncher first = registry.register("first", contract, callback);
        ActivityResultLauncher second = registry.register("second", contract, callback);
        ActivityOptionsCompat options = new ActivityOptionsCompat();
        second.launch("photo", options);
        // A launcher made directly for the registered key "first" launches with that key's request
        // code, just like the launcher register returned.
        new RegisteredLauncher(registry, "first", contract, 1).launch("other", null);
        first.launch("again", null);

        // Launches are recorded in call order: "second" first, then the two for "first".
        assertEquals(3, launched.size());
        assertEquals(registry.keyToRequestCode.get("second"), launched.get(0)[0]);
        assertSame(contract, launched.get(0)[1]);
        assertEquals("photo", launched.get(0)[2]);
        assertSame(options, launched.get(0)[3]);
        assertEquals(registry.keyToRequestCode.get("first"), launched.get(1)[0]);
        assertTrue(!registry.keyToRequestCode.get("first").equals(registry.keyToRequestCode.get("second")));
        // Holds one entry per launch, with repeated keys kept.
        assertEquals(List.of("second", "first", "first"), registry.launchedKeys);
    }

    @Test
    public void aThrowingLaunchRemovesTheKeyAgain() {
        ActivityResultLauncher launcher = registry.register("key", contract, callback);
        assertThrows(IllegalArgumentException.class, () -> launcher.launch("fail", null));
        // The throw leaves no key behind in launchedKeys.
        assertTrue(registry.launchedKeys.isEmpty());
    }

    @Test
    public void anUnregisteredKeyFailsWithItsMessage() {
        ActivityResultLauncher launcher = registry.register("key", contract, callback);
        launcher.unregister();
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> launcher.launch("photo", null));
        assertEquals("Attempting to launch an unregistered ActivityResultLauncher with contract TakePicture and input "
                + "photo. You must ensure the ActivityResultLauncher is registered before calling launch().", failure.getMessage());
        assertTrue(launched.isEmpty());
        // unregister also removed the key's request code.
        assertTrue(registry.keyToRequestCode.isEmpty());
    }
}
