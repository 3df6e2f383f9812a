/*
 * Deferred supplier around one byte array; invoke hands the same array reference to
 * WebViewAdPlayer.createBytesMessage for kind 0, createBytesEvent for kind 1 and
 * createBytesRequest for any other kind.
 */
package com.unity3d.ads.adplayer;

public final class ByteArrayResultSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final byte[] bytes;

    public ByteArrayResultSupplier(byte[] bytes, int kind) {
        this.kind = kind;
        this.bytes = bytes;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WebViewAdPlayer.createBytesMessage(bytes);
            case 1:
                return WebViewAdPlayer.createBytesEvent(bytes);
            default:
                return WebViewAdPlayer.createBytesRequest(bytes);
        }
    }
}
