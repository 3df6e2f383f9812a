/*
 * Loads one static native ad through the MoPub SDK and shows it inside a white RelativeLayout
 * sized by the caller. initWorker reads the ad unit id, starts the MoPub SDK if it is not running
 * yet, and builds the MoPubNative loader. preload registers a renderer bound to
 * mopub_native_image_layout and requests an ad, and the network listener stores the ad it gets
 * back. setup then inflates and renders that ad into adLayout, scales its parts and attaches the
 * click and impression listener. changeAdSize rescales that layout later, and destroy releases
 * both the ad and the loader.
 */
package jp.tjkapp.adfurikunsdk.moviereward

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
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder

internal open class NativeAdWorker_6020: NativeAdWorker() {

    companion object {
        const val KEY_AD_UNIT_ID = "ad_unit_id"
    }

    /**
     * Read in initWorker and used both for the SDK configuration and for the MoPubNative loader;
     * if it is null or blank, no loader is built.
     */
    private var adUnitId: String? = null

    /**
     * Container that getNativeAdView returns. Each setup call replaces it after detaching the old
     * one from its parent.
     */
    private var adLayout: RelativeLayout? = null

    // native ad
    private var nativeAd: NativeAd? = null
    /**
     * Created only in initWorker, so preload does nothing while this is null.
     */
    private var moPubNative: MoPubNative? = null
    private var networkListener: MoPubNative.MoPubNativeNetworkListener? = null
    private var eventListener: NativeAd.MoPubNativeEventListener? = null

    /**
     * Builds a new listener on every call and overwrites eventListener. Clicks go to notifyClick,
     * and impressions start the viewable checker.
     */
    private fun createEventListener(): NativeAd.MoPubNativeEventListener? {
        eventListener = object : NativeAd.MoPubNativeEventListener {
            override fun onClick(view: View) {
                LogUtil.debug("adfurikun", "${t()}: MoPubNativeEventListener.onClick")
                notifyClick()
            }

            override fun onImpression(view: View) {
                LogUtil.debug("adfurikun", "${t()}: MoPubNativeEventListener.onImpression")
                createViewableChecker()
            }
        }
        return eventListener
    }

    /**
     * Created once and returned on every later call. A load callback without an ad object goes to
     * a() as the same NO_AD error with key 6020 as a real failure.
     */
    private fun getNetworkListener(): MoPubNative.MoPubNativeNetworkListener? {
        if (networkListener == null) {
            networkListener = object: MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    LogUtil.debug("adfurikun", "${t()}: MoPubNativeNetworkListener.onNativeFail errorCode=${errorCode?.name}")

                    a(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), getAdNetworkKey())
                }

                override fun onNativeLoad(ad: NativeAd?) {
                    LogUtil.debug("adfurikun", "${t()}: MoPubNativeNetworkListener.onNativeLoad")
                    ad?.let {
                        // Storing the ad here makes isPrepared return true and gives setup
                        // something to render.
                        nativeAd = it
                        val info = AdfurikunMovieNativeAdInfo(this@NativeAdWorker_6020, getAdNetworkKey(), it.adUnitId)
                        a(info)

                        return
                    }
                    a(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), getAdNetworkKey())
                }
            }
        }
        return networkListener
    }

    /**
     * The main image gets 80% of hi, and the privacy icon is a square 14% of that image height:
     * for hi = 900 the image is 720 px and the icon 100 px (100.8 truncated).
     */
    private fun resizeImages(layout: RelativeLayout, wd: Int, hi: Int)
    {
        val hiImage = (hi.toDouble() * 0.80).toInt()
        var imageView = layout.findViewById<ImageView>(R.id.mopub_native_main_image)
        imageView?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hiImage)

        imageView = layout.findViewById(R.id.mopub_native_privacy_information_icon)
        imageView?.let {
            val space = (hiImage.toDouble() * 0.14).toInt()
            val adLp = it.layoutParams
            adLp.width = space
            adLp.height = space
            it.layoutParams = adLp
        }
    }

    private fun resizeBottomArea(layout: RelativeLayout, wd: Int, hi: Int)
    {
        // The bottom strip is 20% of hi scaled by getAspectRatio. For 1600 x 900 the ratio is 1.0,
        // so the strip is 180 px, the icon and call-to-action 144 px, and the call-to-action,
        // title and body text 54, 72 and 36 px.
        val hiBottom = (hi.toDouble()) * 0.2 * getAspectRatio(wd, hi)

        var rel = layout.findViewById<RelativeLayout>(R.id.mopub_native_bottom_area)
        rel?.let {
            val adLp = it.layoutParams
            adLp.height = hiBottom.toInt()
            it.layoutParams = adLp
        }

        var imageView = layout.findViewById<ImageView>(R.id.mopub_native_icon)
        imageView?.let {
            val adLp = it.layoutParams
            val isize = (hiBottom * 0.8).toInt()
            adLp.width = isize
            adLp.height = isize
        }

        var textView = layout.findViewById<TextView>(R.id.mopub_native_call_to_action)
        textView?.let{
            val adLp = it.layoutParams
            adLp.height = (hiBottom * 0.8).toInt()
            // Sizes are in raw pixels so that they follow the computed strip height.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (hiBottom * 0.3).toFloat())
        }

        textView = layout.findViewById(R.id.mopub_native_title)
        textView?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (hiBottom * 0.4).toFloat())
        }

        textView = layout.findViewById(R.id.mopub_native_text)
        textView?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (hiBottom * 0.2).toFloat())
        }
    }

    /**
     * Rescales the ad that is already rendered. It does nothing until setup has built adLayout
     * with a mopub_native_parent view inside.
     */
    override fun changeAdSize(wd: Int, hi: Int) {
        adLayout?.let {
            var layout = it.findViewById<RelativeLayout>(R.id.mopub_native_parent)
            layout?.let { parentLayout ->
                parentLayout.layoutParams = RelativeLayout.LayoutParams(wd, hi)
                resizeImages(parentLayout, wd, hi)
                resizeBottomArea(parentLayout, wd, hi)
            }
        }
    }

    /**
     * Either reference may still be null if no load happened.
     */
    override fun destroy() {
        super.destroy()
        nativeAd?.destroy()
        moPubNative?.destroy()
    }

    override fun getAdNetworkName(): String = "MoPub"

    override fun getNativeAdView(): View? {
        return adLayout
    }

    override fun getAdNetworkKey(): String {
        return "6020"
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${t()}: init")

        a()?.let { activity ->
            adUnitId = h()?.getString(KEY_AD_UNIT_ID)
            val ad_unit_id = adUnitId
            if (!ad_unit_id.isNullOrBlank()) {
                // MoPub.isSdkInitialized is a static check, so the SDK is started at most once.
                // The loader is created right away, without waiting for onInitializationFinished.
                if (!MoPub.isSdkInitialized()) {
                    val sdkConfiguration = SdkConfiguration.Builder(ad_unit_id)
                        .build()

                    MoPub.initializeSdk(activity, sdkConfiguration, object: SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug("adfurikun", "${t()}: SdkInitializationListener.onInitializationFinished")
                        }
                    })
                }
                c("5.15.0")
                LogUtil.debug("adfurikun", "${t()}: >>>>>> sdk_version:${k()}")

                getNetworkListener()?.let {
                    moPubNative = MoPubNative(activity, ad_unit_id, it)
                }
            } else {
                LogUtil.debug_e("adfurikun", "${t()}: init is failed. ad_unit_id is empty")
            }
        }
    }

    /**
     * A null bundle gives false, and so does an exception, which is swallowed and leaves result at
     * its initial value.
     */
    override fun isCheckParams(adnParams: Bundle?): Boolean {
        var result = false
        adnParams?.let {
            try {
                result = isAdNetworkParamsValid(it.getString(KEY_AD_UNIT_ID))
            } catch (e: Exception) {
            }
        }
        return result
    }

    override fun isEnable(): Boolean = isEnable(getAdNetworkKey(), "com.mopub.common.MoPub")

    /**
     * True as soon as onNativeLoad has stored an ad, whether or not setup has rendered it yet.
     */
    override fun isPrepared(): Boolean {
        val result = nativeAd != null
        LogUtil.debug("adfurikun", "${t()}: try isPrepared: $result")
        return result
    }

    override fun isProvideTestMode(): Boolean = true

    /**
     * The binder ids must match views in mopub_native_image_layout for the renderer to fill them.
     */
    override fun preload() {
        val viewBinder = ViewBinder.Builder(R.layout.mopub_native_image_layout)
            .mainImageId(R.id.mopub_native_main_image)
            .iconImageId(R.id.mopub_native_icon)
            .titleId(R.id.mopub_native_title)
            .textId(R.id.mopub_native_text)
            .privacyInformationIconImageId(R.id.mopub_native_privacy_information_icon)
            .callToActionId(R.id.mopub_native_call_to_action)
            .build()

        val renderer = MoPubStaticNativeAdRenderer(viewBinder)
        moPubNative?.apply {
            registerAdRenderer(renderer)
            makeRequest(RequestParameters.Builder().build())
        }
    }

    override fun setup(wd: Int, hi: Int) {
        a()?.let { activity ->
            adLayout?.let {
                // Detaching the old container keeps a stale ad view from staying in its parent's
                // hierarchy after adLayout is replaced.
                it.removeAllViews()
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
            adLayout = RelativeLayout(activity)
            adLayout?.let {
                it.setBackgroundColor(Color.WHITE)

                val inflater = LayoutInflater.from(activity)
                val bannerView = inflater.inflate(R.layout.mopub_native_image_layout, null)

                // With no loaded ad, the new adLayout stays an empty white container, and
                // getNativeAdView still returns it.
                nativeAd?.let { moPubNativeAd ->
                    val view = moPubNativeAd.createAdView(activity, bannerView as ViewGroup)
                    // The ad view is created, prepared, then rendered, all before resizing, so the
                    // resize acts on the filled layout.
                    moPubNativeAd.prepare(view)
                    moPubNativeAd.renderAdView(view)

                    // resize layout
                    var layout = view.findViewById<RelativeLayout>(R.id.mopub_native_parent)
                    layout?.let { laLayout ->
                        view.layoutParams = RelativeLayout.LayoutParams(wd, hi)
                        resizeImages(laLayout, wd, hi)
                        resizeBottomArea(laLayout, wd, hi)
                    }

                    createEventListener()?.let { listener ->
                        moPubNativeAd.setMoPubNativeEventListener(listener)
                    }
                    adLayout?.addView(view)
                }
            }
        }
    }

    /**
     * Width-to-height ratio relative to 16:9, with 1.0 when either side is zero or negative: 1600
     * x 900 gives 1.0, and 900 x 900 gives 0.5625.
     */
    private fun getAspectRatio(wd: Int, hi: Int): Float {
        if (0 < wd && 0 < hi) {
            return wd * 1.0f / hi / (16.0f / 9.0f)
        }
        return 1.0f
    }
}
