package com.unity3d.ads.adplayer;

/**
 * Kind 0 builds a message, kind 1 an event, and any other kind a request from the captured flag.
 */
public final class BooleanResultSupplier implements r6.a_2 {
    public final int kind;
    public final boolean flag;

    public BooleanResultSupplier(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        boolean cachedFlag = flag;
        switch (kind) {
            case 0:
                return WebViewAdPlayer.createFlagMessage(cachedFlag);
            case 1:
                return WebViewAdPlayer.createFlagEvent(cachedFlag);
            default:
                return WebViewAdPlayer.createFlagRequest(cachedFlag);
        }
    }
}
