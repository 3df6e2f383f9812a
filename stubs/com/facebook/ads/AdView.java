// Stand-in for the Facebook Audience Network banner view (an ad SDK, not rebuilt here). It fetches
// nothing: loading with a placement id calls back loaded and media downloaded, an empty id calls
// back an error; a click and being attached to a window are reported as the click and the
// impression. A destroyed view reports nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;

    /**
     * The size is ignored in this stub, unlike the Audience Network AdView, which lays the banner
     * out by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public final class AdViewLoadConfigBuilder {
        private NativeAdListener listener;

        public AdViewLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static final class AdViewLoadConfig {
        final NativeAdListener listener;

        AdViewLoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = destroyed ? null : config.listener;
        if (listener == null) {
            return;
        }
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(this, new AdError(AdError.NO_PLACEMENT_ERROR_CODE));
        } else {
            // Both callbacks run before loadAd returns, unlike the Audience Network AdView, which
            // reports them after fetching the ad.
            listener.onAdLoaded(this);
            listener.onMediaDownloaded(this);
        }
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
