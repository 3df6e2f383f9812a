// Stand-in for an AppLovin ad-view internal (an ad SDK, not rebuilt here): it keeps the last value
// handed to it.
package com.applovin.impl.adview;

public class a_2 {
    public int lastValue;

    public static void q(a_2 view, int value) {
        view.lastValue = value;
    }
}
