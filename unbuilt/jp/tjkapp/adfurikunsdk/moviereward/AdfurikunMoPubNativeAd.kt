/*
 * Wraps one Adfurikun native ad so MoPub can treat it as a static native ad. The inner MoPubNative
 * attaches a load listener and a video listener to the wrapped ad on construction, and loadAd
 * starts the load. A finished load copies title and description, starts playback and reports
 * loaded; otherwise MoPub gets NETWORK_NO_FILL. Play start and click become MoPub impression and
 * click. The renderer inserts getNativeView into its layout, and destroy releases the wrapped ad.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View
import com.mopub.nativeads.CustomEventNative
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.StaticNativeAd

class AdfurikunMoPubNativeAd : CustomEventNative() {

    companion object {
        const val CUSTOM_EVENT_KEY_WIDTH = "custom_event_width"
        const val CUSTOM_EVENT_KEY_HEIGHT = "custom_event_height"
    }

    private val logTag = AdfurikunMoPubNativeAd::class.java.simpleName

    /**
     * nativeAd may be null; then no listeners are attached, and loadAd and getNativeView do
     * nothing.
     */
    inner class MoPubNative(nativeAd: AdfurikunNativeAd?, val mCustomEventNativeAdListener: CustomEventNative.CustomEventNativeListener) : StaticNativeAd() {
        private var videoListener: AdfurikunNativeAdVideoListener? = null
        private var loadListener: AdfurikunNativeAdLoadListener? = null

        /**
         * A var so destroy can null it; every later use goes through ?. and becomes a no-op.
         */
        private var nativeAd = nativeAd
        /**
         * Set only by a successful load, so isVideo is false before one.
         */
        private var adInfo: AdfurikunNativeAdInfo?=null

        init{
            nativeAd?.let {
                LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAd init")
                it.setAdfurikunNativeAdLoadListener(getOrCreateLoadListener())
                it.setAdfurikunNativeAdVideoListener(getOrCreateVideoListener())
            }
        }

        /**
         * Created on first call and cached, so the wrapped ad always gets the same instance.
         */
        private fun getOrCreateLoadListener(): AdfurikunNativeAdLoadListener? {
            if (loadListener == null) {
                loadListener = object : AdfurikunNativeAdLoadListener {

                    override fun onNativeAdLoadFinish(info: AdfurikunNativeAdInfo?, appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdLoadListener.onNativeAdLoadFinish appId=${appId}")
                        // A finish with null info is treated like an error and reported as
                        // NETWORK_NO_FILL.
                        info?.let{
                            adInfo = it
                            title = it.title
                            text = it.description
                            // Playback starts at load time, not in prepare (which is empty), and
                            // its start is what triggers the impression.
                            nativeAd?.play()
                            mCustomEventNativeAdListener.onNativeAdLoaded(this@MoPubNative)
                        }?:run {
                            mCustomEventNativeAdListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)
                        }
                    }
                    // Any error code is only logged; MoPub always sees NETWORK_NO_FILL.
                    override fun onNativeAdLoadError(e: AdfurikunMovieError?, appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdLoadListener.onNativeAdLoadError appId=${appId}, errorCode~${e?.errorCode}")
                        mCustomEventNativeAdListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)
                    }

                }
            }
            return loadListener
        }

        private fun getOrCreateVideoListener(): AdfurikunNativeAdVideoListener? {
            if (videoListener == null) {
                videoListener = object : AdfurikunNativeAdVideoListener {
                    override fun onNativeAdViewPlayStart(appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewPlayStart appId=${appId}")
                        notifyAdImpressed()
                    }

                    // Play failure and finish are logged only; MoPub is not told.
                    override fun onNativeAdViewPlayFail(appId: String?, e: AdfurikunMovieError?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewPlayFail appId=${appId}, errorCode=${e?.errorCode}")
                    }

                    override fun onNativeAdViewPlayFinish(appId: String?, finished: Boolean) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewPlayFinish appId=${appId}")
                    }

                    override fun onNativeAdViewClicked(appId: String?) {
                        LogUtil.debug("adfurikun", "$logTag: AdfurikunNativeAdVideoListener.onNativeAdViewClicked appId=${appId}")
                        notifyAdClicked()
                    }

                }
            }
            return videoListener
        }

        /**
         * After this, loadAd does nothing and getNativeView returns null.
         */
        override fun destroy() {
            nativeAd?.remove()
            nativeAd = null
        }

        override fun prepare(view: View) {
        }

        override fun clear(view: View) {
        }

        fun getNativeView(): View? {
            return nativeAd?.nativeAdView
        }

        /**
         * True only after a successful load whose adNetworkKey is non-null and starts with "6".
         */
        fun isVideo(): Boolean{
            adInfo?.let{
                if(it.adNetworkKey!=null && it.adNetworkKey!!.startsWith("6"))return true
            }
            return false
        }
        fun loadAd() {
            nativeAd?.load()
        }
    }
}
