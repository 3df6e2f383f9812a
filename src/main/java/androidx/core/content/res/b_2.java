package androidx.core.content.res;

import ads_mobile_sdk.sh3;

import com.applovin.impl.sdk.h_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import http.StatusListener;

/**
 * Runnable that hands one int to an action on mClass.
 */
public final class b_2 implements Runnable {
    public final Object mClass;
    public final int mMode;
    // Chooses which action run() performs.
    public final int mX;

    /**
     * Argument order is target, passed value, then selector. Swapping the two ints runs a
     * different action.
     */
    public b_2(Object clazz, int mode, int x) {
        this.mX = x;
        this.mClass = clazz;
        this.mMode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mX;
        int value = this.mMode;
        Object target = this.mClass;
        switch (i) {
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
