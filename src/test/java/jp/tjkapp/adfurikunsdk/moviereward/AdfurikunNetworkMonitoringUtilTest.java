/*
 * Checks when AdfurikunNetworkMonitoringUtil.start initializes AdfNetworkMonitoring. The outcome
 * is read from the static monitoringStarted flag, which stays null until a decision is made.
 * decide resets that flag before each call so every case is judged on its own.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import java.util.List;
import jp.co.glossom.adfnetworkmonitoring.AdfNetworkMonitoring;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdfurikunNetworkMonitoringUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Boolean decide(int mode, String sdkVersion, int refRate) {
        AdfurikunNetworkMonitoringUtil.monitoringStarted = null;
        AdfurikunNetworkMonitoringUtil.INSTANCE.start(context, "app", "alive", "key", mode, sdkVersion, refRate);
        return AdfurikunNetworkMonitoringUtil.monitoringStarted;
    }

    @Test
    public void startsOnlyInModeOneUpToVersion402WhenSampled() {
        AdfNetworkMonitoring.initialized.clear();
        // Mode 0 makes no decision, which leaves the flag null and initializes nothing.
        assertNull(decide(0, "4.0.1", 100));
        assertEquals(true, decide(1, "4.0.1", 100));
        // An empty version string still starts monitoring.
        assertEquals(true, decide(1, "", 100));
        assertEquals(true, decide(1, "4.0.2", 100));
        // Version parts compare as numbers, so 4.0.10 is above the 4.0.2 limit even though it
        // sorts below it as text.
        assertEquals(false, decide(1, "4.0.10", 100));
        assertEquals(false, decide(1, "4.1.0", 100));
        assertEquals(false, decide(1, "10.0.0", 100));
        // A refRate of 0 gives false here even for an allowed version, while 100 let those same
        // cases through.
        assertEquals(false, decide(1, "4.0.1", 0));
        // Only the three true outcomes initialized, each with the same joined identifiers.
        assertEquals(List.of("app/alive/key", "app/alive/key", "app/alive/key"), AdfNetworkMonitoring.initialized);
    }

    @Test
    public void aDecisionBlocksLaterStarts() {
        // decide resets the flag, so this false comes from version 9.9.9 being above the limit.
        assertEquals(false, decide(1, "9.9.9", 100));
        // Called without resetting the flag, so the earlier false is kept even though these
        // arguments would otherwise start monitoring.
        AdfurikunNetworkMonitoringUtil.INSTANCE.start(context, "app", "alive", "key", 1, "4.0.1", 100);
        assertEquals(false, AdfurikunNetworkMonitoringUtil.monitoringStarted);
    }
}
