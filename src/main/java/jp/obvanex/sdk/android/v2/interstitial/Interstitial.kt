/*
 * Wraps an IFullScreenAd. loadAd builds the ad from the request, constructs the Interstitial so
 * that its init routes load events to the caller's callback, and then starts loading. show reuses
 * that same ad and routes its events through a fresh adapter on every call.
 */
package jp.obvanex.sdk.android.v2.interstitial

import android.content.Context
import jp.obvanex.sdk.android.v2.fullscreenad.FullScreenAd
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAd
import jp.obvanex.sdk.android.v2.request.MaioRequest

class Interstitial(private val fullScreenAd: IFullScreenAd, callback: IInterstitialLoadCallback) {
    /**
     * The load adapter is attached here, before loadAd starts loading, so no load callback can be
     * missed.
     */
    init {
        FullscreenAdLoadCallbackInterstitialLoadCallbackAdapter(this).let {
            it.setDestination(callback)
            fullScreenAd.setLoadCallback(it)
        }
    }

    fun show(context: Context, callback: IInterstitialShowCallback?) {
        // Each show call wraps the given callback, which may be null, in a new adapter.
        FullscreenAdShowCallbackInterstitialShowCallbackAdapter(this).let {
            it.setDestination(callback)
            fullScreenAd.show(context, it)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call Interstitial.loadAd directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun loadAd(request: MaioRequest, context: Context, callback: IInterstitialLoadCallback): Interstitial {
            val fullScreenAd: IFullScreenAd = FullScreenAd(request)
            val interstitial = Interstitial(fullScreenAd, callback)
            // Returns as soon as loading starts; the outcome reaches callback later, not through
            // the return value.
            fullScreenAd.loadAd(context, request)
            return interstitial
        }
    }
}
