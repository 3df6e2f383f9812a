package com.unity3d.ads.adplayer;

import com.unity3d.services.core.device.StorageEventInfo;

import r6.l_2;

/**
 * Kind 0 handles failures and any other kind handles storage events for the same player.
 */
public final class WebViewPlayerCallback implements l_2 {
    public final int kind;
    public final WebViewAdPlayer player;

    public WebViewPlayerCallback(WebViewAdPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object invoke(Object event) {
        WebViewAdPlayer webViewAdPlayer = player;
        switch (kind) {
            case 0:
                // The event must be a Throwable for kind 0 and a StorageEventInfo otherwise, or
                // the cast throws ClassCastException.
                return WebViewAdPlayer.onFailure(webViewAdPlayer, (Throwable) event);
            default:
                return WebViewAdPlayer.onStorageEvent(webViewAdPlayer, (StorageEventInfo) event);
        }
    }
}
