// Stand-in for the Unity Ads ad-quality session (an ad SDK, not rebuilt here): the message that
// carries a new session token.
package com.unity3d.ads.core.domain.adquality;

import com.unity3d.ads.adplayer.WebViewAdPlayer;

public final class AndroidUpdateAdQualitySessionToken {
    private AndroidUpdateAdQualitySessionToken() {
    }

    public static WebViewAdPlayer.Message createTokenMessage(String token) {
        return new WebViewAdPlayer.Message("ad quality session token", token);
    }
}
