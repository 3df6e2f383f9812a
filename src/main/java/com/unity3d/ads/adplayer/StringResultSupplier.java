/*
 * Deferred supplier holding one string; invoke builds its result through
 * WebViewAdPlayer.createTextMessage when kind is 0, and through
 * AndroidUpdateAdQualitySessionToken.createTokenMessage for any other kind, so two callers share
 * this holder.
 */
package com.unity3d.ads.adplayer;

import com.unity3d.ads.core.domain.adquality.AndroidUpdateAdQualitySessionToken;

public final class StringResultSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final String text;

    public StringResultSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WebViewAdPlayer.createTextMessage(text);
            default:
                return AndroidUpdateAdQualitySessionToken.createTokenMessage(text);
        }
    }
}
