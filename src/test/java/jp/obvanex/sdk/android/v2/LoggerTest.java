/*
 * Checks Logger against ShadowLog. When its tag is loggable only from INFO, debug output is
 * dropped and error logs just the exception message. When DEBUG is loggable, error appends the
 * exception's full stack trace.
 */
package jp.obvanex.sdk.android.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void logsTheDetailOnlyWhenDebugIsLoggable() {
        Exception failure = new IllegalStateException("boom");
        ShadowLog.setLoggable("maioSDK", Log.INFO);
        Logger.Companion.debug("hidden", null);
        Logger.Companion.error("Failed.", failure);
        ShadowLog.setLoggable("maioSDK", Log.DEBUG);
        Logger.Companion.error("Failed.", failure);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("maioSDK");
        assertEquals(2, logs.size());
        assertEquals("Failed. Exception: boom", logs.get(0).msg);
        // The second entry starts with the exception's toString followed by a stack frame line,
        // which shows that the trace is included.
        assertTrue(logs.get(1).msg.startsWith("Failed. Exception: java.lang.IllegalStateException: boom\n\tat "));
    }
}
