/*
 * Presents a full-screen ad as a rewarded ad by bridging callbacks through adapter objects.
 * Construction registers a load-callback adapter on the full-screen ad, and that adapter forwards
 * events to the caller's rewarded load callback. Each show call wraps the caller's show callback
 * in a new adapter in the same way. The static loadAd builds the full-screen ad from the request,
 * wraps it, and only then starts loading.
 */
package jp.obvanex.sdk.android.v2.rewarded

import android.content.Context
import jp.obvanex.sdk.android.v2.fullscreenad.FullScreenAd
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAd
import jp.obvanex.sdk.android.v2.request.MaioRequest

class Rewarded(private val fullScreenAd: IFullScreenAd, callback: IRewardedLoadCallback) :
    IRewarded {
    init {
        FullscreenAdLoadCallbackRewardedLoadCallbackAdapter(this).let {
            it.setDestination(callback)
            fullScreenAd.setLoadCallback(it)
        }
    }

    private fun isReady() =
        fullScreenAd.isReady

    override fun show(context: Context, callback: IRewardedShowCallback?) {
        FullscreenAdShowCallbackRewardedShowCallbackAdapter(this).let {
            it.setDestination(callback)
            fullScreenAd.show(context, it)
        }
    }

    companion object {
        @JvmStatic
        fun loadAd(request: MaioRequest, context: Context, callback: IRewardedLoadCallback): Rewarded {
            val fullScreenAd: IFullScreenAd = FullScreenAd(request)
            // The wrapper is created before loadAd starts, so the load-callback adapter is already
            // registered when a load result arrives.
            val rewarded = Rewarded(fullScreenAd, callback)
            fullScreenAd.loadAd(context, request)
            return rewarded
        }
    }
}
