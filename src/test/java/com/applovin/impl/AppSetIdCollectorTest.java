/*
 * Checks that AppSetIdCollector stores the app set id from the AppSet client in SdkSettings, both
 * when called directly and when it runs on a background thread. Each test first clears the stored
 * id, so only the collector's own write can make the assertions pass.
 */
package com.applovin.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import com.applovin.impl.sdk.SdkSettings;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdCollectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String appSetId() {
        // The expected id is read straight from the AppSet client and compared with the one the
        // collector stored.
        return ((AppSetIdInfo) AppSet.getClient(app).getAppSetIdInfo().getResult()).getId();
    }

    @Test
    public void storesTheAppSetIdItGets() {
        // SdkSettings holds the id statically, so a value left over from an earlier test would
        // otherwise satisfy the checks.
        SdkSettings.setAppSetId(null);
        AppSetIdCollector.collectAppSetId(app);
        assertNotNull(SdkSettings.getAppSetId());
        assertEquals(appSetId(), SdkSettings.getAppSetId());
    }

    @Test
    public void collectsOnABackgroundThread() throws Exception {
        SdkSettings.setAppSetId(null);
        AppSetIdCollector.startInBackground(app);
        // Polls at most 100 times at 20 ms each, about two seconds, and stops as soon as the
        // background collector has stored an id.
        for (int wait = 0; SdkSettings.getAppSetId() == null && wait < 100; wait++) {
            Thread.sleep(20);
        }
        assertEquals(appSetId(), SdkSettings.getAppSetId());
    }
}
