/*
 * Defers one int call: the creating code stores a target, a value and a kind, and run later casts
 * target to the type that kind selects and passes value to it. If target's type does not match
 * kind, run fails with a ClassCastException.
 */
package androidx.core.content.res;

import ads_mobile_sdk.sh3;

import com.applovin.impl.sdk.h_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import http.StatusListener;

/**
 * Runnable that hands one int to an action on target.
 */
public final class IntCallbackRunnable implements Runnable {
    public final Object target;
    public final int value;
    // Chooses which action run() performs.
    public final int kind;

    /**
     * Argument order is target, passed value, then kind. Swapping the two ints runs a
     * different action.
     */
    public IntCallbackRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reports a font failure with value as the reason; any kind outside 0 to 4 treats
        // target as a StatusListener.
        switch (kind) {
            case 0:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, value);
                return;
            case 1:
                ((sh3) target).a(value);
                return;
            case 2:
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) target, value);
                return;
            case 3:
                h_2.b((h_2.a_2) target, value);
                return;
            case 4:
                MaxAdPlacer.a((MaxAdPlacer) target, value);
                return;
            default:
                ((StatusListener) target).onStatus(value);
                return;
        }
    }
}
