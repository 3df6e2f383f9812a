/*
 * Handles load results for a rewarded ad on behalf of its worker. Success sets isLoaded and
 * reports the ad as prepared. Failure clears isLoaded and reports the error code.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import jp.obvanex.sdk.android.v2.rewarded.IRewardedLoadCallback
import jp.obvanex.sdk.android.v2.rewarded.Rewarded

internal class RewardLoadListener(private val worker: AdNetworkWorker_Maio) : IRewardedLoadCallback {

    override fun loaded(rewarded: Rewarded) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedLoadCallback.loaded spotId:${worker.spotId}")

        worker.isLoaded = true
        worker.notifyPrepareSuccess()
    }

    override fun failed(rewarded: Rewarded, errorCode: Int) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedLoadCallback.failed spotId:${worker.spotId}, errorCode: $errorCode")
        worker.isLoaded = false
        // The error is sent once as a raw code, then passed on as an AdNetworkError built from the
        // same key and code.
        worker.sendLoadFail(worker.adNetworkKey, errorCode, loadFailOtherDisplay = true)
        worker.notifyLoadFail(AdNetworkError(worker.adNetworkKey, errorCode))
    }

}
