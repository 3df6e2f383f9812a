/*
 * Checks that ImpressionDataDispatcher passes impression data, as a JSON string, to the listener
 * method that matches its kind. The listener records each call with a prefix that names the
 * method, and each dispatcher is run in turn on the test thread, so the list shows both the
 * routing and the order.
 */
package com.ironsource.unity.androidbridge;

import static org.junit.Assert.assertEquals;

import com.unity3d.mediation.impression.LevelPlayImpressionData;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImpressionDataDispatcherTest {
    @Test
    public void impressionDataReachesTheListenerOfItsKind() throws Exception {
        List<String> received = new ArrayList<>();
        UnityImpressionDataListener listener = new UnityImpressionDataListener() {
            @Override
            public void onBannerImpressionData(String impressionData) {
                received.add("banner " + impressionData);
            }

            @Override
            public void onInterstitialImpressionData(String impressionData) {
                received.add("interstitial " + impressionData);
            }

            @Override
            public void onRewardedImpressionData(String impressionData) {
                received.add("rewarded " + impressionData);
            }
        };
        LevelPlayImpressionData data = new LevelPlayImpressionData(new JSONObject().put("revenue", 0.5));
        // Kinds 0, 1 and 2 go to banner, interstitial and rewarded. The -1 case is expected to
        // reach rewarded as well.
        for (int kind : new int[] {0, 1, 2, -1}) {
            // run is called directly rather than posted, so each call is recorded before the next
            // dispatcher is built.
            new ImpressionDataDispatcher(listener, data, kind).run();
        }
        // The data reaches the listener as compact JSON text, with no spaces.
        assertEquals(List.of("banner {\"revenue\":0.5}", "interstitial {\"revenue\":0.5}",
                "rewarded {\"revenue\":0.5}", "rewarded {\"revenue\":0.5}"), received);
    }
}
