/*
 * Callback for the result of loading a Rewarded: loaded on success, failed with an int error code.
 * DefaultImpls gives no-op static versions of both.
 */
package jp.obvanex.sdk.android.v2.rewarded;

public interface IRewardedLoadCallback {
    void loaded(Rewarded rewarded);

    void failed(Rewarded rewarded, int errorCode);

    public final class DefaultImpls {
        public static void loaded(IRewardedLoadCallback iRewardedLoadCallback, Rewarded rewarded) {
        }

        public static void failed(IRewardedLoadCallback iRewardedLoadCallback, Rewarded rewarded, int errorCode) {
        }
    }
}
