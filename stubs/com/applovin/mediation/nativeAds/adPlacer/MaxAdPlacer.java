// Stand-in for the AppLovin MAX native ad placer (an ad SDK, not rebuilt here): it keeps the last
// value handed to it.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public int lastValue;

    public static void a(MaxAdPlacer placer, int value) {
        placer.lastValue = value;
    }
}
