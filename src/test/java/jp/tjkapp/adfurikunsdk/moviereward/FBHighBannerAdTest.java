/*
 * Checks that FBHighBannerAd holds a banner AdView inside a container view and relays the ad's
 * callbacks to an FBHighNativeAdListener. The instance initializer sets up an activity hosting a
 * FrameLayout and a listener that records each callback by name. The tests cover a load, a reload
 * with an empty placement and a release. They check which container holds the view and which
 * callbacks still arrive.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBHighBannerAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout host = new FrameLayout(activity);
    private final List<String> events = new ArrayList<>();
    private final FBHighBannerAd banner = new FBHighBannerAd();

    {
        activity.setContentView(host);
        banner.setNativeAdListener(new FBHighNativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                events.add("clicked");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Separates the banner's current AdView from any other ad handed to this callback.
                events.add(ad == banner.getBannerAd() ? "loaded" : "loaded other");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                events.add("error " + error.getErrorCode());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                events.add("impression");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                events.add("media");
            }
        });
    }

    @Test
    public void loadPutsTheBannerInAFreshContainerAndRelaysEachCallback() {
        banner.load(activity, "placement-1");
        // The test, not load, attaches the container to the host.
        host.addView(banner.getBannerAdView());
        AdView view = banner.getBannerAd();
        // load places the AdView directly inside the container view.
        assertSame(banner.getBannerAdView(), view.getParent());
        // A click on the view reaches the listener as clicked.
        view.performClick();

        // Reloading with an empty placement reports error 1002 and removes the previous container
        // from the host, which leaves the host empty.
        banner.load(activity, "");
        // loaded, media and impression come from the first load in that order, before the click.
        assertEquals(List.of("loaded", "media", "impression", "clicked", "error 1002"), events);
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void releaseDestroysTheBannerAndDropsTheContainer() {
        banner.load(activity, "placement-1");
        AdView view = banner.getBannerAd();
        host.addView(banner.getBannerAdView());
        banner.release();
        assertNull(banner.getBannerAd());
        assertNull(banner.getBannerAdView());
        // release also detaches the old AdView from its container.
        assertNull(view.getParent());
        view.performClick();
        // After release a click no longer reaches the listener, so only the three load events
        // remain.
        assertEquals(List.of("loaded", "media", "impression"), events);
    }
}
