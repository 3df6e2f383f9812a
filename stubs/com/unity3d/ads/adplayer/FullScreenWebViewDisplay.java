// Stand-in for the Unity Ads full-screen web-view display (an ad SDK, not rebuilt here): the
// messages it sends about itself.
package com.unity3d.ads.adplayer;

public class FullScreenWebViewDisplay {
    public static WebViewAdPlayer.Message createDisplayMessage(FullScreenWebViewDisplay display) {
        return new WebViewAdPlayer.Message("display message", display);
    }

    public static WebViewAdPlayer.Message createDisplayEvent(FullScreenWebViewDisplay display) {
        return new WebViewAdPlayer.Message("display event", display);
    }
}
