/*
 * Declares five callbacks, each receiving the Facebook Ad concerned; onError also receives the
 * AdError describing the failure.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Receives the Facebook ad events that the FBHigh* helpers relay.
 */
public interface FBHighNativeAdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
