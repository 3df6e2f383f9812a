/*
 * Runnable that holds one impression-data callback and, when run, forwards the listener and data
 * to the static notifyImpressionData of BannerAd, InterstitialAd or RewardedAd. kind picks the
 * target: 0 for banner, 1 for interstitial, anything else for rewarded.
 */
package com.ironsource.unity.androidbridge;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

public final class ImpressionDataDispatcher implements Runnable {
    public final int kind;
    public final UnityImpressionDataListener listener;
    public final LevelPlayImpressionData data;

    public ImpressionDataDispatcher(UnityImpressionDataListener listener, LevelPlayImpressionData data, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BannerAd.notifyImpressionData(listener, data);
                return;
            case 1:
                InterstitialAd.notifyImpressionData(listener, data);
                return;
            // Any kind other than 0 or 1, including negative values, lands here.
            default:
                RewardedAd.notifyImpressionData(listener, data);
                return;
        }
    }
}
