/*
 * Deferred supplier that holds one boolean and, when invoked, passes it to one of three
 * WebViewAdPlayer factories chosen by kind: 0 createFlagMessage, 1 createFlagEvent, any other
 * value createFlagRequest.
 */
package com.unity3d.ads.adplayer;

public final class BooleanResultSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean flag;

    public BooleanResultSupplier(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WebViewAdPlayer.createFlagMessage(flag);
            case 1:
                return WebViewAdPlayer.createFlagEvent(flag);
            default:
                return WebViewAdPlayer.createFlagRequest(flag);
        }
    }
}
