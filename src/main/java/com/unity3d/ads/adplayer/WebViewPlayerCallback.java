/*
 * One-argument callback bound to a WebViewAdPlayer; kind 0 casts the argument to Throwable for
 * WebViewAdPlayer.onFailure, any other kind casts it to StorageEventInfo for onStorageEvent, so a
 * mismatched argument raises ClassCastException.
 */
package com.unity3d.ads.adplayer;

import com.unity3d.services.core.device.StorageEventInfo;

import kotlin.jvm.functions.Function1;

public final class WebViewPlayerCallback implements Function1 {
    public final int kind;
    public final WebViewAdPlayer player;

    public WebViewPlayerCallback(WebViewAdPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object invoke(Object event) {
        switch (kind) {
            case 0:
                return WebViewAdPlayer.onFailure(player, (Throwable) event);
            default:
                return WebViewAdPlayer.onStorageEvent(player, (StorageEventInfo) event);
        }
    }
}
