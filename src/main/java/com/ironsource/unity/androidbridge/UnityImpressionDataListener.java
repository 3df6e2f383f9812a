/*
 * BannerAd, InterstitialAd and RewardedAd each call one of these methods with the impression
 * data's text form.
 */
package com.ironsource.unity.androidbridge;

/**
 * Implemented on the Unity side to receive impression data as JSON, one callback per ad format.
 */
public interface UnityImpressionDataListener {
    void onBannerImpressionData(String impressionData);

    void onInterstitialImpressionData(String impressionData);

    void onRewardedImpressionData(String impressionData);
}
