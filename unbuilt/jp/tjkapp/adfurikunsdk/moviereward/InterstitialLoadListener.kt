/*
 * Handles load results for an interstitial ad on behalf of its worker. It sets worker.isLoaded,
 * which isPrepared needs, and tells the worker whether the ad is ready or failed to load.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import jp.obvanex.sdk.android.v2.interstitial.IInterstitialLoadCallback
import jp.obvanex.sdk.android.v2.interstitial.Interstitial

internal class InterstitialLoadListener(private val worker: AdNetworkWorker_Maio) : IInterstitialLoadCallback {

    override fun loaded(interstitial: Interstitial) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IInterstitialLoadCallback.loaded spotId:${worker.spotId}")
        worker.isLoaded = true
        worker.notifyPrepareSuccess()
    }

    override fun failed(interstitial: Interstitial, errorCode: Int) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IInterstitialLoadCallback.failed spotId:${worker.spotId}, errorCode: $errorCode")
        worker.isLoaded = false
        // A failure is reported in two ways: sendLoadFail gets the raw error code, and
        // notifyLoadFail gets the key and code wrapped in an AdNetworkError.
        worker.sendLoadFail(worker.adNetworkKey, errorCode, loadFailOtherDisplay = true)
        worker.notifyLoadFail(AdNetworkError(worker.adNetworkKey, errorCode))
    }

}
