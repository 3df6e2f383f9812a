/*
 * ValueInvoker with kind 0 writes its long through a ValueWriter under ValueKeys.LONG_KEY and
 * returns null. With kind 1 the value reaches the target's lastValue.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ironsource.q6;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class ValueInvokerTest {
    @Test
    public void kindZeroStoresTheLongAndOtherKindsForward() {
        Map<String, Long> stored = new HashMap<>();
        // The map's put serves as writeLong, so stored shows what was written.
        assertNull(new ValueInvoker(0, 42L).invoke((store.ValueWriter) stored::put));
        assertEquals(Map.of(ValueKeys.LONG_KEY, 42L), stored);

        q6 target = new q6();
        new ValueInvoker(1, 7L).invoke(target);
        assertEquals(7L, target.lastValue);
    }
}
