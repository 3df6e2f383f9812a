/*
 * Converts all impression data to text with toString and delivers it to the listener's
 * interstitial callback; nothing is kept here.
 */
package com.ironsource.unity.androidbridge;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

/**
 * Unity bridge of the mediation plugin's interstitial ads; it relays their impression data to Unity.
 */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void notifyImpressionData(UnityImpressionDataListener listener, LevelPlayImpressionData data) {
        listener.onInterstitialImpressionData(data.getAllData().toString());
    }
}
