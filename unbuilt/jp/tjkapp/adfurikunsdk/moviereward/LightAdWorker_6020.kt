/*
 * Connects the MoPub SDK to the LightAdWorker base for network key 6020, and serves either a
 * native ad or a MoPub banner of size HEIGHT_250, depending on isNative(). initWorker reads the ad
 * unit id, starts the SDK if it is not yet initialized, and, for native ads, creates the loader.
 * preload then requests an ad, and the listeners store the loaded NativeAd or MoPubView and report
 * success or failure to the base class. isPrepared and getAdView read those stored fields, and
 * setup builds the native view and sizes its parts to the requested dimensions. initWorker must
 * run first, because preload returns early or does nothing without the ad unit id and loader it
 * sets.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder

class LightAdWorker_6020 : LightAdWorker() {

    /**
     * Set only by initWorker. preload returns early while it is null or blank, and onBannerLoaded
     * accepts only banners whose id equals it.
     */
    private var adUnitId: String? = null
    /**
     * Created only in native mode and only when initWorker finds an activity and an id. While it
     * is null, the native requests in preload are skipped.
     */
    private var nativeLoader: MoPubNative? = null
    /**
     * Stored by onNativeLoad. A non-null value is what makes isPrepared true in native mode, and
     * setup renders it.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Created once by getNetworkListener and reused afterwards.
     */
    private var networkListener: MoPubNative.MoPubNativeNetworkListener? = null
    private var eventListener: NativeAd.MoPubNativeEventListener? = null

    /**
     * Assigned only in onBannerLoaded, and cleared at the start of each banner preload.
     */
    private var rectangleView: MoPubView? = null
    private var bannerListener: MoPubView.BannerAdListener? = null

    /**
     * White container built by setup, which getAdView returns in native mode. Its old contents are
     * discarded on every setup.
     */
    private var nativeLayout: RelativeLayout? = null

    override fun getAdNetworkKey(): String {
        return "6020"
    }

    override fun getAdNetworkName(): String {
        return "MoPub"
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun isEnable(): Boolean {
        return isEnable(adNetworkKey, "com.mopub.common.MoPub")
    }

    /**
     * Returns true only if the bundle is non-null and its ad unit id passes
     * isAdNetworkParamsValid. A null bundle, or any exception while reading it, gives false.
     */
    override fun isCheckParams(adNetworkParams: Bundle?): Boolean {
        var ret = false
        try {
            adNetworkParams?.let {
                val adUnitId: String? = it.getString(KEY_AD_UNIT_ID)
                ret = isAdNetworkParamsValid(adUnitId)
            }
        } catch (ignored: Exception) {
        }
        return ret
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logTag: init")
        // Without an activity nothing is set up. adUnitId stays null, so later preload calls also
        // return at once.
        val activity: Activity = currentActivity ?: return

        adUnitId = adNetworkParams?.getString(KEY_AD_UNIT_ID)
        if (adUnitId.isNullOrBlank()) {
            LogUtil.debug_e("adfurikun", "$logTag: init is failed. ad_unit_id is empty")
            return
        }

        // The SDK is initialized only once per process, keyed by this ad unit id. Its completion
        // listener only logs, so the native loader below is created without waiting for
        // initialization to finish.
        if (!MoPub.isSdkInitialized()) {
            MoPub.initializeSdk(
                activity, SdkConfiguration.Builder(adUnitId ?: "").build(),
                object : SdkInitializationListener {
                    override fun onInitializationFinished() {
                        LogUtil.debug("adfurikun", "$logTag: SdkInitializationListener.onInitializationFinished")
                    }
                }
            )
        }

        setSdkVersion("5.15.0")
        LogUtil.debug("adfurikun", "$logTag: >>>>>> sdk_version:${getSdkVersion()}")

        // The network listener is cached, so every loader built here reports to the same
        // callbacks.
        if (isNative()) {
            getNetworkListener()?.let { listener ->
                nativeLoader = MoPubNative(activity, adUnitId ?: "", listener)
            }
        }
    }

    override fun play() {
        super.play()

        // Banner impressions are counted on play. The flag is set before the viewable checker is
        // created, so later play calls skip it. Native impressions arrive through onImpression
        // instead.
        if (!isNative() && rectangleView != null) {
            if (!isImpressionSent()) {
                setImpressionSent(true)
                createViewableChecker()
            }
        }
    }

    override fun changeAdSize(width: Int, height: Int) {
        super.changeAdSize(width, height)

        // If the inflated layout lacks the parent id, return@let skips only the native resizing.
        // The base class has already applied the size.
        if (isNative()) nativeLayout?.let {
            val baseLayout =
                it.findViewById<RelativeLayout>(R.id.mopub_native_parent) ?: return@let

            baseLayout.layoutParams =
                RelativeLayout.LayoutParams(width, height)

            sizeNativeImages(baseLayout, width, height)
            sizeNativeTexts(baseLayout, width, height)
        }
    }

    override fun preload() {
        val activity: Activity = currentActivity ?: return
        if (adUnitId.isNullOrBlank()) return

        if (isNative()) {
            // Binds the layout's view ids to the ad's assets. setup and the sizing helpers later
            // look up the same ids to resize them.
            val viewBinder = ViewBinder.Builder(R.layout.mopub_native_image_layout)
                .mainImageId(R.id.mopub_native_main_image)
                .iconImageId(R.id.mopub_native_icon)
                .titleId(R.id.mopub_native_title)
                .textId(R.id.mopub_native_text)
                .privacyInformationIconImageId(R.id.mopub_native_privacy_information_icon)
                .callToActionId(R.id.mopub_native_call_to_action)
                .build()
            val imageAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)

            nativeLoader?.registerAdRenderer(imageAdRenderer)

            nativeLoader?.makeRequest(
                RequestParameters.Builder()
                    .build()
            )
        } else {
            // The old banner is destroyed and cleared before the new request, so isPrepared is
            // false until onBannerLoaded stores a new view. The new view is held only by the SDK
            // and the listener until then.
            rectangleView?.destroy()
            rectangleView = null

            val mopubView = MoPubView(activity)
            mopubView.adUnitId = adUnitId ?: ""
            mopubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250)
            mopubView.setBannerAdListener(getBannerListener())
            // Auto-refresh is turned off, so each preload produces a single load.
            mopubView.autorefreshEnabled = false

            mopubView.loadAd()
        }
    }

    override fun isPrepared(): Boolean {
        val ret = if (isNative()) nativeAd != null
        else rectangleView != null

        LogUtil.debug("adfurikun", "$logTag: try isPrepared: $ret")
        return ret
    }

    override fun setup(width: Int, height: Int) {
        super.setup(width, height)
        // Only native mode builds a view here. A banner is already a view and is returned directly
        // by getAdView.
        if (!isNative()) return
        val activity: Activity = currentActivity ?: return

        // The previous container is emptied and removed from its parent, so an old ad does not
        // stay on screen next to the new one.
        nativeLayout?.let {
            it.removeAllViews()
            (it.parent as? ViewGroup)?.removeView(it)
        }

        nativeLayout = RelativeLayout(activity).apply {
            setBackgroundColor(Color.WHITE)

            val layout = LayoutInflater.from(activity)
                .inflate(R.layout.mopub_native_image_layout, null)

            // If no native ad has loaded, the container stays an empty white layout.
            nativeAd?.let {
                val adView = it.createAdView(activity, layout as ViewGroup)
                it.prepare(adView)
                it.renderAdView(adView)

                // Sizes are applied only when the rendered view contains the parent id. Otherwise
                // the ad keeps the layout's own dimensions.
                adView.findViewById<RelativeLayout>(R.id.mopub_native_parent)?.let { parent ->
                    adView.layoutParams =
                        RelativeLayout.LayoutParams(width, height)

                    sizeNativeImages(parent, width, height)
                    sizeNativeTexts(parent, width, height)
                }

                getEventListener()?.let { listener ->
                    it.setMoPubNativeEventListener(listener)
                }

                addView(adView)
            }
        }
    }

    override fun destroy() {
        // The banner, native ad and native loader are destroyed before the base cleanup runs.
        rectangleView?.destroy()
        // Releases the SDK objects before the base cleanup. The fields themselves are not cleared.
        nativeAd?.destroy()
        nativeLoader?.destroy()
        super.destroy()
    }

    override fun getAdView(): View? {
        return if (isNative()) nativeLayout
        else rectangleView
    }

    private fun getNetworkListener(): MoPubNative.MoPubNativeNetworkListener? {
        if (null == networkListener) {
            networkListener = object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(ad: NativeAd?) {
                    LogUtil.debug("adfurikun", "$logTag: MoPubNativeNetworkListener.onNativeLoad")
                    // A load callback with a null ad is reported as a NO_AD failure rather than a
                    // success.
                    ad?.let {
                        nativeAd = it

                        notifyLoadSuccess(AdfurikunNativeAdInfo(null, adNetworkKey, it.adUnitId))
                    } ?: notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD))
                }

                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    LogUtil.debug("adfurikun", "$logTag: MoPubNativeNetworkListener.onNativeFail errorCode=${errorCode?.name}")
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD))
                }
            }
        }

        return networkListener
    }

    private fun getEventListener(): NativeAd.MoPubNativeEventListener? {
        // Unlike the other listener getters, this builds a new listener on every call and
        // overwrites the field. setup attaches the result to the current native ad.
        eventListener = object : NativeAd.MoPubNativeEventListener {
            override fun onClick(view: View?) {
                LogUtil.debug("adfurikun", "$logTag: MoPubNativeEventListener.onClick")
                notifyClick()
            }

            override fun onImpression(view: View?) {
                LogUtil.debug("adfurikun", "$logTag: MoPubNativeEventListener.onImpression")
                // For native ads, the SDK's impression event, not play, is what starts the
                // viewable checker.
                createViewableChecker()
            }
        }
        return eventListener
    }

    private fun getBannerListener(): MoPubView.BannerAdListener? {
        if (null == bannerListener) {
            bannerListener = object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(banner: MoPubView) {
                    LogUtil.debug("adfurikun", "$logTag: BannerAdListener.onBannerLoaded adUnitId=${banner.adUnitId}")
                    // A banner whose id differs from this worker's id is ignored: it is neither
                    // stored, reported nor destroyed.
                    if (!adUnitId.isNullOrBlank() && adUnitId == banner.adUnitId) {
                        // Holding the banner here is what makes isPrepared true for the rectangle
                        // path; preload does not store the view itself.
                        // A view from an earlier preload that finished first is destroyed.
                        rectangleView?.takeIf { it != banner }?.destroy()
                        rectangleView = banner
                        notifyLoadSuccess(AdfurikunRectangleAdInfo(null, adNetworkKey, banner.adUnitId))
                    }
                }

                override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                    LogUtil.debug("adfurikun", "$logTag: BannerAdListener.onBannerFailed adUnitId=${banner?.adUnitId}, errorCode=${errorCode?.name}")
                    // The failed banner was never stored, so it is destroyed here.
                    banner?.destroy()
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD))
                }

                override fun onBannerClicked(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logTag: BannerAdListener.onBannerClicked adUnitId=${banner?.adUnitId}")
                    notifyClick()
                }

                override fun onBannerExpanded(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logTag: BannerAdListener.onBannerExpanded adUnitId=${banner?.adUnitId}")
                }

                override fun onBannerCollapsed(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", "$logTag: BannerAdListener.onBannerCollapsed adUnitId=${banner?.adUnitId}")
                }
            }
        }

        return bannerListener
    }

    private fun sizeNativeImages(layout: RelativeLayout, width: Int, height: Int) {
        // The main image takes 80% of the height, and the privacy icon 14% of that. For example, a
        // height of 250 gives a 200 px image and a 28 px icon. The width is not used.
        val mainImageHeight: Int = (height.toDouble() * 0.8).toInt()

        layout.findViewById<ImageView>(R.id.mopub_native_main_image)?.let {
            it.layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mainImageHeight)
        }

        layout.findViewById<ImageView>(R.id.mopub_native_privacy_information_icon)?.let {
            val size = (mainImageHeight.toDouble() * 0.14).toInt()

            val layoutParams = it.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            it.layoutParams = layoutParams
        }
    }

    private fun sizeNativeTexts(layout: RelativeLayout, width: Int, height: Int) {
        // The bottom area is 20% of the height, scaled by the aspect ratio against 16:9. For
        // 320x180 the ratio is 1.0, giving 36 px. The icon and button are then 28 px, with text
        // sizes of 10.8 (button), 14.4 (title) and 7.2 (body). At 640x180 every value doubles.
        val bottomAreaHeight = height.toDouble() * 0.2 * getAspectRatio(width, height)

        layout.findViewById<RelativeLayout>(R.id.mopub_native_bottom_area)?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = bottomAreaHeight.toInt()
            it.layoutParams = layoutParams
        }

        layout.findViewById<ImageView>(R.id.mopub_native_icon)?.let {
            val layoutParams = it.layoutParams
            val iconSize = (bottomAreaHeight * 0.8).toInt()
            layoutParams.width = iconSize
            layoutParams.height = iconSize
        }

        layout.findViewById<TextView>(R.id.mopub_native_call_to_action)?.let {
            it.layoutParams.height = (bottomAreaHeight * 0.8).toInt()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (bottomAreaHeight * 0.3).toFloat())
        }

        layout.findViewById<TextView>(R.id.mopub_native_title)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (bottomAreaHeight * 0.4).toFloat())
        }

        layout.findViewById<TextView>(R.id.mopub_native_text)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (bottomAreaHeight * 0.2).toFloat())
        }
    }

    // Aspect ratio of the given size relative to 16:9, or 1 for an invalid size
    private fun getAspectRatio(width: Int, height: Int): Float {
        return if (width <= 0 || height <= 0) 1F
        else {
            // For example, 1280x720 gives 1.0, and 300x250 gives 1.2 / 1.778, about 0.675, which
            // shrinks the bottom area on narrow sizes.
            val norm = (width.toFloat() / height) / (16F / 9F)
            return norm
        }
    }

    companion object {
        /**
         * Bundle key read both by isCheckParams and by initWorker.
         */
        const val KEY_AD_UNIT_ID: String = "ad_unit_id"
    }
}
