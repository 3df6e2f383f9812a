/*
 * Checks the GamesUtils helpers: capacity growth, time span names, lenient %s formatting, and null
 * and index checks with their exact messages.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.fragment.app.VerifyException;
import org.junit.Test;

public class GamesUtilsTest {
    @Test
    public void capacityGrowsByHalfOrToThePowerOfTwoAndClamps() {
        // A minimum of 8 already fits in 10, so the capacity stays 10.
        assertEquals(10, GamesUtils.newCapacity(10, 8));
        // A capacity of 10 that must hold 12 grows to 16, and one that must hold 40 grows to 64.
        assertEquals(16, GamesUtils.newCapacity(10, 12));
        assertEquals(64, GamesUtils.newCapacity(10, 40));
        // Growth never goes past Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, GamesUtils.newCapacity(Integer.MAX_VALUE - 8, Integer.MAX_VALUE));
        // A negative minimum, such as an overflowed count would give, is rejected.
        assertEquals("cannot store more than Integer.MAX_VALUE elements",
                assertThrows(IllegalArgumentException.class, () -> GamesUtils.newCapacity(10, -1)).getMessage());
    }

    @Test
    public void timeSpansHaveNames() {
        assertEquals("DAILY", GamesUtils.timeSpanName(0));
        assertEquals("WEEKLY", GamesUtils.timeSpanName(1));
        assertEquals("ALL_TIME", GamesUtils.timeSpanName(2));
        assertEquals("Unknown time span 3",
                assertThrows(IllegalArgumentException.class, () -> GamesUtils.timeSpanName(3)).getMessage());
    }

    @Test
    public void formatReplacesOnlyPercentSLeniently() {
        // Arguments fill each %s in order; a %s left without an argument stays as it is.
        assertEquals("a 1 b %s", GamesUtils.format("a %s b %s", 1));
        // Leftover arguments are appended in brackets, null included.
        assertEquals("x [1, null]", GamesUtils.format("x", 1, null));
        Object broken = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        String name = broken.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(broken));
        // A toString that throws is replaced by the class name, the identity hash and the
        // exception type in angle brackets.
        assertEquals("<" + name + " threw java.lang.IllegalStateException>", GamesUtils.format("%s", broken));
    }

    @Test
    public void nullChecksReportTheirOwnMessages() {
        // The first 2 elements are checked, so the null at index 1 fails.
        assertEquals("at index 1",
                assertThrows(NullPointerException.class, () -> GamesUtils.checkNoNulls(2, new Object[] {"a", null})).getMessage());
        // With a count of 1, the null at index 1 is not examined.
        GamesUtils.checkNoNulls(1, new Object[] {"a", null});
        assertEquals("expected a non-null reference",
                assertThrows(VerifyException.class, () -> GamesUtils.checkNotNull(null)).getMessage());
        assertEquals("negative size: -1",
                assertThrows(IllegalArgumentException.class, () -> GamesUtils.checkElementIndex(0, -1)).getMessage());
    }
}
