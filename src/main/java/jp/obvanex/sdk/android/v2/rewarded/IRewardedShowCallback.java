/*
 * Receives the display events of a Rewarded: opened, clicked, rewarded with RewardData, closed, or
 * failed with an int error code. DefaultImpls holds no-op static versions of all five, each taking
 * the callback as its first argument.
 */
package jp.obvanex.sdk.android.v2.rewarded;

import jp.obvanex.sdk.android.v2.rewarddata.RewardData;

public interface IRewardedShowCallback {
    void opened(Rewarded rewarded);

    void closed(Rewarded rewarded);

    void clicked(Rewarded rewarded);

    void rewarded(Rewarded rewarded, RewardData rewardData);

    /**
     * errorCode is the int value of an ErrorCode, as forwarded by the show adapter.
     */
    void failed(Rewarded rewarded, int errorCode);

    public final class DefaultImpls {
        public static void opened(IRewardedShowCallback iRewardedShowCallback, Rewarded rewarded) {
        }

        public static void closed(IRewardedShowCallback iRewardedShowCallback, Rewarded rewarded) {
        }

        public static void clicked(IRewardedShowCallback iRewardedShowCallback, Rewarded rewarded) {
        }

        public static void rewarded(IRewardedShowCallback iRewardedShowCallback, Rewarded rewarded, RewardData rewardData) {
        }

        public static void failed(IRewardedShowCallback iRewardedShowCallback, Rewarded rewarded, int errorCode) {
        }
    }
}
