/*
 * Turns interstitial show callbacks into worker notifications. opened starts playback, failed
 * passes on the error code, and closed ends playback, then the ad, then calls onClosed, in that
 * order. A click is only logged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import jp.obvanex.sdk.android.v2.interstitial.IInterstitialShowCallback
import jp.obvanex.sdk.android.v2.interstitial.Interstitial

internal class InterstitialPlayListener(private val worker: AdNetworkWorker_Maio) : IInterstitialShowCallback {

    override fun opened(interstitial: Interstitial) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IInterstitialShowCallback.opened spotId:${worker.spotId}")
        worker.notifyStartPlaying()
    }

    override fun failed(interstitial: Interstitial, errorCode: Int) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IInterstitialShowCallback.failed spotId:${worker.spotId}, errorCode: $errorCode")
        // isLoaded was already cleared by play and is not restored here, so the ad is not reported
        // ready until a new load succeeds.
        worker.notifyFailedPlaying(errorCode)
    }

    override fun clicked(interstitial: Interstitial) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IInterstitialShowCallback.clicked spotId:${worker.spotId}")
    }

    override fun closed(interstitial: Interstitial) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IInterstitialShowCallback.closed spotId:${worker.spotId}")
        // For an interstitial, playback counts as finished only when the ad is closed. The
        // rewarded listener does this from its reward callback instead.
        worker.notifyFinishPlaying()
        worker.notifyAdClose()
        worker.onClosed()
    }
}
