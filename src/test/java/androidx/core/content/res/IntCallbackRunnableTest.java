/*
 * Runs IntCallbackRunnable with six targets and checks that the second constructor argument
 * reaches the target picked by the third, the selector. The targets built in this test append to
 * received; adView and placer keep the value in lastValue instead.
 */
package androidx.core.content.res;

import static org.junit.Assert.assertEquals;

import ads_mobile_sdk.sh3;
import com.applovin.impl.sdk.h_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class IntCallbackRunnableTest {
    @Test
    public void theValueReachesTheCallbackItsSelectorNames() {
        List<String> received = new ArrayList<>();
        ResourcesCompat.FontCallback font = new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrievalFailed(int reason) {
                received.add("font " + reason);
            }
        };
        sh3 ads = value -> received.add("ads " + value);
        com.applovin.impl.adview.a_2 adView = new com.applovin.impl.adview.a_2();
        h_2.a_2 sdk = value -> received.add("sdk " + value);
        MaxAdPlacer placer = new MaxAdPlacer();
        http.StatusListener status = value -> received.add("status " + value);

        // Selector 0 calls onFontRetrievalFailed, so the font callback records "font -3".
        new IntCallbackRunnable(font, -3, 0).run();
        new IntCallbackRunnable(ads, 11, 1).run();
        new IntCallbackRunnable(adView, 12, 2).run();
        new IntCallbackRunnable(sdk, 13, 3).run();
        new IntCallbackRunnable(placer, 14, 4).run();
        new IntCallbackRunnable(status, 404, 9).run();

        // Only the four targets defined here append to received, in run order.
        assertEquals(List.of("font -3", "ads 11", "sdk 13", "status 404"), received);
        assertEquals(12, adView.lastValue);
        assertEquals(14, placer.lastValue);
    }
}
