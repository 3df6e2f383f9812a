/*
 * Deferred supplier bound to one FullScreenWebViewDisplay; invoke returns
 * createDisplayMessage(display) when kind is 0 and createDisplayEvent(display) for every other
 * kind, so only two outcomes exist.
 */
package com.unity3d.ads.adplayer;

public final class DisplayResultSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final FullScreenWebViewDisplay display;

    public DisplayResultSupplier(FullScreenWebViewDisplay display, int kind) {
        this.kind = kind;
        this.display = display;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FullScreenWebViewDisplay.createDisplayMessage(display);
            default:
                return FullScreenWebViewDisplay.createDisplayEvent(display);
        }
    }
}
