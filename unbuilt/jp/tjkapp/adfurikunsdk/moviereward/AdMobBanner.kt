/*
 * Loads and exposes an Ad Manager banner view through the Google Mobile Ads SDK, and relays load
 * results and clicks to one Listener. load builds a fresh view and request for each call and
 * attaches a single AdListener that is kept across loads. It then adds optional custom-event and
 * npa extras before sending the request. A successful load sets the prepared flag through that
 * AdListener. pause, resume and destroy act on the current view, and destroy drops the view, the
 * AdListener object and the builder, so the next load starts from nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.mediation.customevent.CustomEvent
import text.StringHelper

class AdMobBanner {
    private var prepared = false
    private var adView: AdManagerAdView? = null
    private var adListener: AdListener? = null
    private var listener: Listener? = null

    internal var requestBuilder: AdManagerAdRequest.Builder? = null

    /**
     * Becomes true once a load succeeds; a new load makes it false, and destroy by clearing the view.
     */
    val isPrepared: Boolean
        get() = adView != null && prepared

    val bannerView: View?
        get() = adView

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    fun load(
        activity: Activity?,
        adUid: String?,
        orientationIsVertical: Boolean = false,
        cutout: Boolean = false,
        extrasClass: Class<out CustomEvent>? = null,
        extrasBundle: Bundle? = null,
        npa: Boolean?
    ) {
        // Returns without any change when the activity or unit id is missing or blank, so an
        // earlier view and its prepared state stay as they were.
        if (activity == null || adUid == null || StringHelper.isBlank(adUid)) return
        prepared = false
        // Each call destroys the view of an earlier load and creates a new view and request builder.
        adView?.destroy()
        requestBuilder = AdManagerAdRequest.Builder()
        adView = AdManagerAdView(activity).apply {
            adUnitId = adUid
            // Vertical orientation selects the medium-rectangle size; otherwise the standard
            // banner size is used.
            setAdSize(if (orientationIsVertical) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
            // The AdListener is created once and reused by later views. It reads the listener
            // field at callback time, so a Listener set after load still receives the events.
            if (this@AdMobBanner.adListener == null) {
                this@AdMobBanner.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        prepared = true
                        listener?.onLoadSuccess()
                    }

                    // A failure passes the SDK error code and message, and prepared stays false.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        listener?.onLoadFail(error.code, error.message)
                    }

                    override fun onAdClicked() {
                        listener?.onClick()
                    }
                }
            }
            this@AdMobBanner.adListener?.let {
                setAdListener(it)
            }
        }
        // Custom-event extras are added only when cutout is true and both the class and the bundle
        // are given.
        if (cutout && extrasClass != null && extrasBundle != null) {
            requestBuilder?.addCustomEventExtrasBundle(extrasClass, extrasBundle)
        }
        // A null npa adds no extras; true sends npa "1" and false sends "0" to the AdMob adapter.
        if (npa != null) {
            val extrasBundleAsd = Bundle()
            extrasBundleAsd.putString("npa", if (npa) "1" else "0")
            requestBuilder?.addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundleAsd)
        }
        val adRequest = requestBuilder?.build()
        adRequest?.takeIf { adView != null }?.let { adRequest ->
            adView?.loadAd(adRequest)
        }
    }

    fun pause() {
        adView?.pause()
    }

    fun resume() {
        adView?.resume()
    }

    /**
     * The Listener field is kept, so a later load reports to the same listener.
     */
    fun destroy() {
        adView?.destroy()
        adView = null
        adListener = null
        requestBuilder = null
    }

    interface Listener {
        fun onLoadSuccess()
        /**
         * The second argument receives the SDK error message.
         */
        fun onLoadFail(errorCode: Int, adNetwork: String)
        fun onClick()
    }

}
