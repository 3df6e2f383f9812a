/*
 * Checks the interstitial load and show flows with recording callbacks that push every event into
 * one list. loadAd calls back before it returns. A request with a zone id gets loaded, and an
 * empty zone id gets failed with InvalidRequest. A loaded interstitial shows once and reports
 * opened then closed. A second show fails with NotReady.
 */
package jp.obvanex.sdk.android.v2.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.request.MaioRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by both callbacks. Load events add the interstitial or the int error code, and show
     * events add strings, so the element types tell the two apart.
     */
    private final List<Object> events = new ArrayList<>();

    private final IInterstitialLoadCallback load = new IInterstitialLoadCallback() {
        @Override
        public void loaded(Interstitial interstitial) {
            events.add(interstitial);
        }

        @Override
        public void failed(Interstitial interstitial, int errorCode) {
            events.add(errorCode);
        }
    };

    private final IInterstitialShowCallback show = new IInterstitialShowCallback() {
        @Override
        public void clicked(Interstitial interstitial) {
            events.add("clicked");
        }

        @Override
        public void closed(Interstitial interstitial) {
            events.add("closed");
        }

        @Override
        public void failed(Interstitial interstitial, int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void opened(Interstitial interstitial) {
            events.add("opened");
        }
    };

    @Test
    public void loadCallsBackLoadedWithTheInterstitialOrFailedWithItsCode() {
        Interstitial interstitial = Interstitial.loadAd(new MaioRequest("zone1", true, ""), context, load);
        // An empty zone id is refused, so only failed is called, with the InvalidRequest code.
        Interstitial.loadAd(new MaioRequest("", true, ""), context, load);
        assertEquals(2, events.size());
        assertSame(interstitial, events.get(0));
        assertEquals(ErrorCode.InvalidRequest.getValue(), events.get(1));
    }

    @Test
    public void showOpensAndClosesWithoutReward() {
        Interstitial interstitial = Interstitial.loadAd(new MaioRequest("zone1", false, ""), context, load);
        // Drops the loaded event so that only the show events are compared.
        events.clear();
        interstitial.show(context, show);
        // The second show on the same interstitial fails with NotReady, so each loaded ad can be
        // shown once.
        interstitial.show(context, show);
        // No clicked event appears because nothing performs a click.
        assertEquals(List.of("opened", "closed", "failed " + ErrorCode.NotReady.getValue()), events);
    }
}
