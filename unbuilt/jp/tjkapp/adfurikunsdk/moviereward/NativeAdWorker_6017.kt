/*
 * Wraps a TTAdSdk feed ad as a native ad for the worker framework. initWorker reads "appid" and
 * "ad_slot_id", initializes the SDK and keeps a TTAdNative. preload asks it for one feed ad, and
 * the feed listener turns the first ad into a FrameLayout holding either the ad's own video view
 * or an ImageView filled by a background download. The interaction and video listeners share the
 * notified flag, which preload clears, so each load fires at most one start or viewability
 * notification. initWorker must run before preload, and destroy drops the loaded ad and the
 * container.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Worker for network key "6017"; isPrepared, getNativeAdView and destroy read or clear the state
 * that the load callbacks fill.
 */
class NativeAdWorker_6017 : NativeAdWorker() {
    /**
     * Set once in initWorker; while it is null, preload does nothing.
     */
    private var adNative: TTAdNative? = null
    /**
     * Holds the first ad of a successful load; isPrepared reports whether it is non-null.
     */
    private var feedAd: TTFeedAd? = null
    private var adSlotId: String? = null

    /**
     * Rebuilt on each successful load and returned by getNativeAdView.
     */
    private var container: FrameLayout? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getLogTag()}: init")

        // Without an activity nothing is initialized, so adNative stays null.
        getActivity()?.apply {
            getOptions()?.getString("appid")?.let {

                adSlotId = getOptions()?.getString("ad_slot_id")

                if (adSlotId.isNullOrBlank()) {
                    LogUtil.debug_e("adfurikun", "${getLogTag()}: init is failed. ad_slot_id is empty")
                    // apply and let are inline, so this return leaves initWorker itself, before
                    // the SDK is initialized.
                    return
                }

                val config = TTAdConfig.Builder()
                    .appId(it)
                    .appName("Adfullykun")
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .allowShowPageWhenScreenLock(true) //是否允许在屏幕lock的时候展示广告
                // Example: age 25 gives coppa(0), age 15 gives coppa(1), and age 0 skips the call
                // entirely.
                val commonUserAge = AdfurikunMovieOptions.getCommonUserAge()
                if (commonUserAge > 0) {
                    try {
                        config.coppa(
                            if (commonUserAge > 19)
                                0
                            else
                                1
                        )
                    } catch (e: NoSuchMethodError) {
                        // If the linked SDK lacks coppa, initialization finishes here and the
                        // setGDPR step below is skipped.
                        config.debug(if (AdfurikunSdk.isAdNetworkTestMode()) true else mIsTestMode)
                        TTAdSdk.init(this, config.build())
                        adNative = TTAdSdk.getAdManager().createAdNative(this)
                        return
                    }
                }
                // Consent maps to 1 and no consent to 0; a missing setGDPR method is ignored so
                // initialization still proceeds.
                try {
                    config.setGDPR(
                        if (AdfurikunMovieOptions.getHasUserConsent()) 1 else 0
                    )
                } catch (e: NoSuchMethodError) {
                }
                // The SDK-wide test mode takes precedence over the worker's own mIsTestMode.
                config.debug(if (AdfurikunSdk.isAdNetworkTestMode()) true else mIsTestMode)
                TTAdSdk.init(this, config.build())
                adNative = TTAdSdk.getAdManager().createAdNative(this)
            } ?: run {
                LogUtil.debug_e("adfurikun", "${getLogTag()}: init is failed. app_id is empty")
            }
        }
    }
    override fun destroy() {
        super.destroy()
        // isPrepared returns false until the next successful load.
        feedAd = null

        // Children are detached before the reference is dropped, releasing the video or image
        // view.
        container?.removeAllViews()
        container = null
    }

    /**
     * Downloads the image whose URL is stored in the ImageView's tag and shows it on that view
     * when finished.
     */
    class DoAsync : AsyncTask<ImageView, Void, Bitmap>() {

        var mImageView: ImageView? = null

        override fun doInBackground(vararg args: ImageView): Bitmap? {
            return loadBitmap(*args)
        }

        override fun onPostExecute(result: Bitmap?) {
            showBitmap(result)
        }

        /**
         * Only the first view is used; any failure while connecting or decoding is swallowed and
         * yields null.
         */
        protected fun loadBitmap(vararg params: ImageView): Bitmap? {
            var bitmap: Bitmap? = null

            this.mImageView = params[0]

            if (!isCancelled) {
                try {
                    // A missing tag becomes the text "null", which is not a valid URL, so the
                    // catch returns null.
                    val con = URL(mImageView?.tag.toString()).openConnection() as HttpURLConnection
                    val iStream: InputStream = con.inputStream
                    // use closes the stream even if decoding throws; decodeStream returns null for
                    // undecodable data.
                    bitmap = iStream.use { BitmapFactory.decodeStream(it) }
                    con.disconnect()

                    if (bitmap != null) {
                        return bitmap
                    }
                } catch (e: Exception) {
                    // failed to create bitmap
                }
            }
            return bitmap
        }

        /**
         * Runs on the main thread after the download; a null bitmap clears the image.
         */
        protected fun showBitmap(bitmap: Bitmap?) {
            mImageView?.apply {
                this.setImageBitmap(bitmap)
            }
            cancel(true)
        }
    }

    /**
     * The load result arrives asynchronously in the feed listener.
     */
    override fun preload() {
        // A blank slot id means initWorker failed, so no request is sent.
        adSlotId?.takeIf { it.isNotBlank() }?.also {
            adNative?.apply {
                val adSlot = AdSlot.Builder()
                    .setCodeId(adSlotId)
                    .setImageAcceptedSize(320, 180)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build()

                getFeedAdListener()?.apply {
                    // Cleared before each load so the next ad can report its start once.
                    notified = false
                    loadFeedAd(adSlot, this)
                }
            }
        }
    }

    private var interactionListener: TTNativeAd.AdInteractionListener? = null
    /**
     * Built on first use and reused for every later ad.
     */
    private fun getInteractionListener(): TTNativeAd.AdInteractionListener? {
        if (interactionListener == null) {
            interactionListener = object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(v: View?, ad: TTNativeAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} AdInteractionListener.onAdClicked")
                }

                override fun onAdCreativeClick(v: View?, ad: TTNativeAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} AdInteractionListener.onAdCreativeClick")
                    // Only creative clicks are reported; onAdClicked is just logged.
                    notifyClick()
                }

                override fun onAdShow(ad: TTNativeAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} AdInteractionListener.onAdShow")

                    // image mode 5 is a video ad, whose start is reported by the video listener
                    if (ad?.imageMode != 5) {
                        // Example: a non-video ad shown twice creates the viewable checker only on
                        // the first onAdShow, since notified then stays true until the next
                        // preload.
                        if (!notified) {
                            notified = true

                            createViewableChecker()
                        }
                    }
                }
            }
        }
        return interactionListener
    }

    private var videoAdListener: TTFeedAd.VideoAdListener? = null
    /**
     * Attached only to video ads, where it takes over the start report from onAdShow.
     */
    private fun getVideoAdListener(): TTFeedAd.VideoAdListener? {
        if (videoAdListener == null) {
            videoAdListener = object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(ad: TTFeedAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} VideoAdListener.onVideoLoad")
                }

                override fun onVideoError(errorCode: Int, extraCode: Int) {
                    LogUtil.debug("adfurikun", "${getLogTag()}: VideoAdListener.onVideoError errorCode:$errorCode ")
                }

                override fun onVideoAdStartPlay(ad: TTFeedAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} VideoAdListener.onVideoAdStartPlay")

                    // Same guard as onAdShow, so a replay does not report a second start.
                    if (!notified) {
                        notified = true

                        notifyMovieStart()
                    }
                }

                override fun onVideoAdPaused(ad: TTFeedAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} VideoAdListener.onVideoAdPaused")
                }

                override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} VideoAdListener.onVideoAdContinuePlay")
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                    LogUtil.debug("adfurikun", "${getLogTag()} VideoAdListener.onProgressUpdate current:$current  duration:$duration")
                }

                override fun onVideoAdComplete(ad: TTFeedAd?) {
                    LogUtil.debug("adfurikun", "${getLogTag()} VideoAdListener.onVideoAdComplete")

                    // Completion has no notified guard and is reported on every complete callback.
                    notifyMovieFinish(true)
                }
            }
        }
        return videoAdListener
    }

    private var feedAdListener: TTAdNative.FeedAdListener? = null
    /**
     * Passed to every loadFeedAd call; it chooses between delivering the ad and the failure
     * reports.
     */
    private fun getFeedAdListener(): TTAdNative.FeedAdListener? {
        if (feedAdListener == null) {
            feedAdListener = object : TTAdNative.FeedAdListener {
                override fun onError(errorCode: Int, errorMessage: String?) {
                    LogUtil.debug("adfurikun", "${getLogTag()}: FeedAdListener.onError errorCode:$errorCode errorMessage:$errorMessage")
                    // The raw code and message are sent, and the caller receives NO_AD.
                    sendLoadError(adNetworkKey, errorCode, errorMessage)
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), adNetworkKey)
                }

                override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                    // A null list returns with no notification, unlike the empty list below.
                    if (ads == null) {
                        return
                    }
                    if (ads.isEmpty()) {
                        LogUtil.debug("adfurikun", "${getLogTag()}: FeedAdListener.onFeedAdLoad failed")
                        sendLoadFail(adNetworkKey)
                        notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), adNetworkKey)
                        return
                    }

                    // Only the first ad is used, even if more are returned.
                    val ad = ads[0]

                    LogUtil.debug("adfurikun", "${getLogTag()}: FeedAdListener.onFeedAdLoad success")
                    feedAd = ad
                    feedAd?.also { feed ->
                        val nativeAdInfo = AdfurikunMovieNativeAdInfo(this@NativeAdWorker_6017, adNetworkKey, adSlotId, feed.title, feed.description)

                        // Without an activity no container is built, but the ad info is still
                        // delivered below.
                        getActivity()?.also { activity ->
                            container = FrameLayout(activity)
                            container?.apply {
                                removeAllViews()
                                val views = ArrayList<View>()
                                // The container is the only registered view, so a tap anywhere on
                                // it counts as an interaction.
                                views.add(this)

                                // Mode 5 takes the video path: the ad's own adView plays the video
                                // with the video listener attached.
                                if (feed.imageMode == 5) {
                                    feed.setVideoAdListener(getVideoAdListener())
                                    this.addView(feed.adView)
                                    nativeAdInfo.setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Movie.name)
                                } else {
                                    val imageView = ImageView(activity)
                                    // Expects a non-empty image list and shows only the first
                                    // image.
                                    val firstImage: TTImage = feed.imageList[0]
                                    imageView.tag = firstImage.imageUrl

                                    nativeAdInfo.setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Image.name)

                                    this.addView(imageView)
                                    // The download runs in the background, so the ImageView may
                                    // stay empty until it ends.
                                    DoAsync().execute(imageView)
                                }

                                feed.registerViewForInteraction(this, views, null, getInteractionListener())
                            }
                        }
                        // Sent after the container is set, so getNativeAdView already returns it
                        // to whoever receives the info.
                        notifyLoadAdMovieNativeAd(nativeAdInfo)
                    } ?: run {
                        LogUtil.debug("adfurikun", "${getLogTag()}: FeedAdListener.onFeedAdLoad failed")
                        sendLoadFail(adNetworkKey)
                        notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), adNetworkKey)
                    }
                }
            }
        }
        return feedAdListener
    }

    override fun isEnable(): Boolean {
        // Hands the network key and the SDK's class name to the base check.
        return isEnable(adNetworkKey, "com.bytedance.sdk.openadsdk.TTAdSdk")
    }

    override fun getNativeAdView(): View? {
        return container
    }

    /**
     * Both "appid" and "ad_slot_id" must pass isAdNetworkParamsValid; a null bundle or any thrown
     * exception gives false.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        return try {
            params != null
                    && isAdNetworkParamsValid(params.getString("appid"))
                    && isAdNetworkParamsValid(params.getString("ad_slot_id"))
        } catch (e: Exception) {
            false
        }
    }

    override fun isPrepared(): Boolean {
        val isPrepared = (feedAd != null)
        LogUtil.debug("adfurikun", "${getLogTag()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun getAdNetworkKey(): String {
        return "6017"
    }

    override fun getAdNetworkName(): String {
        return "Pangle"
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Shared by preload and both listeners: cleared before each load, set by the first start or
     * show callback.
     */
    private var notified = false

    companion object
}
