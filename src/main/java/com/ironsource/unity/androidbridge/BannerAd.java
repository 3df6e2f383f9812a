/*
 * Turns the impression data's full data object into text with toString and passes it to the
 * listener's banner callback.
 */
package com.ironsource.unity.androidbridge;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

/**
 * Unity bridge of the mediation plugin's banner ads; it relays their impression data to Unity.
 */
public final class BannerAd {
    private BannerAd() {
    }

    public static void notifyImpressionData(UnityImpressionDataListener listener, LevelPlayImpressionData data) {
        listener.onBannerImpressionData(data.getAllData().toString());
    }
}
