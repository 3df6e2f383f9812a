/*
 * Converts all impression data to text with toString and delivers it to the listener's rewarded
 * callback; the class has only static members.
 */
package com.ironsource.unity.androidbridge;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

/**
 * Unity bridge of the mediation plugin's rewarded ads; it relays their impression data to Unity.
 */
public final class RewardedAd {
    private RewardedAd() {
    }

    public static void notifyImpressionData(UnityImpressionDataListener listener, LevelPlayImpressionData data) {
        listener.onRewardedImpressionData(data.getAllData().toString());
    }
}
