/*
 * Wraps a nend native video ad as one of the SDK's native ad workers. initWorker reads api_key,
 * adspot_id and click_action from the options and builds the loader. preload asks that loader for
 * an ad through a cached callback, and onSuccess stores the video, applies the SDK sound setting
 * and reports success. setup runs once a video is held: it builds a centred media view sized by
 * the video's orientation and attaches the clickable views that registerClickableViews stored
 * earlier. The media view listener turns playback start and completion into movie start and
 * finish, and destroy releases the video and loader and clears all state.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import net.nend.android.NendAdNativeMediaView
import net.nend.android.NendAdNativeMediaViewListener
import net.nend.android.NendAdNativeVideo
import net.nend.android.NendAdNativeVideoLoader

class NativeAdWorker_Nend(override val adNetworkKey: String) : NativeAdWorker() {

    companion object

    override val adNetworkName: String
        get() = "Nend"

    private var videoLoader: NendAdNativeVideoLoader? = null
    /**
     * Non-null means an ad is ready; isPrepared reports it and preload skips loading while it is
     * set.
     */
    private var nativeVideo: NendAdNativeVideo? = null

    private var mediaView: NendAdNativeMediaView? = null

    /**
     * Only read in setup, so views stored after setup are not registered until setup runs again.
     */
    private var clickableViews: ArrayList<View>? = null
    private var adSpotId: String? = null

    // Orientation 1 is a vertical video (9:16), anything else is laid out as 16:9
    private fun convertMediaViewSize(width: Int, height: Int, orientation: Int): IntArray {
        // The returned array is read as width at index 0 and height at index 1 for the layout
        // params.
        return if (1 == orientation)
            Util.convertNativeAdSize9_16(width, height)
        else
            Util.convertNativeAdSize16_9(width, height)
    }

    private var videoLoaderCallback: NendAdNativeVideoLoader.Callback? = null
    /**
     * Built on first use and cached, so every preload passes the same callback object.
     */
    private fun getVideoLoaderCallback(): NendAdNativeVideoLoader.Callback {
        if (videoLoaderCallback == null) {
            videoLoaderCallback = object : NendAdNativeVideoLoader.Callback {
                override fun onSuccess(video: NendAdNativeVideo) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeVideoLoader.Callback.onSuccess")
                    // When a video is already held and the new one has no video, the held one is
                    // kept and no success is reported.
                    nativeVideo?.let {
                        if (!video.hasVideo()) {
                            return
                        }
                    }
                    nativeVideo = video
                    nativeVideo?.let {
                        // Any sound status other than ENABLE or DISABLE leaves the video's mute
                        // setting as it is.
                        when (AdfurikunMovieOptions.getSoundStatus()) {
                            AdfurikunSdk.Sound.ENABLE   -> it.setMutePlayingFullscreen(false)
                            AdfurikunSdk.Sound.DISABLE  -> it.setMutePlayingFullscreen(true)
                            else                        -> {
                            }
                        }
                        val adInfo = AdfurikunNativeAdInfo(this@NativeAdWorker_Nend,
                            "6009",
                            adSpotId,
                            it.titleText,
                            it.descriptionText)
                        adInfo.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Movie.name
                        notifyLoadSuccess(adInfo)
                    }
                }

                override fun onFailure(errorCode: Int) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeVideoLoader.Callback.onFailure errorCode: $errorCode")
                    // A held video stays usable, so the failure is reported only when none is held.
                    if (nativeVideo == null) {
                        sendLoadFail(adNetworkKey, errorCode)
                        notifyLoadFail(AdNetworkError(adNetworkKey, errorCode))
                    }
                }
            }
        }
        return videoLoaderCallback!!
    }

    private var mediaViewListener: NendAdNativeMediaViewListener? = null
    private fun getMediaViewListener(): NendAdNativeMediaViewListener {
        if (mediaViewListener == null) {
            mediaViewListener = object : NendAdNativeMediaViewListener {
                override fun onStartPlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeMediaViewListener.onStartPlay")
                    // mIsPlaying makes repeated onStartPlay calls report movie start only once.
                    if (!mIsPlaying) {
                        notifyMovieStart()
                        mIsPlaying = true
                    }
                }

                override fun onStopPlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeMediaViewListener.onStopPlay")
                }

                override fun onCompletePlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeMediaViewListener.onCompletePlay")
                    // The finished flag makes completion reported once, as a finish with true.
                    if (!isMovieFinished()) {
                        notifyMovieFinish(true)
                        setMovieFinished(true)
                    }
                }

                override fun onOpenFullScreen(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeMediaViewListener.onOpenFullScreen")
                }

                override fun onCloseFullScreen(nendAdNativeMediaView: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeMediaViewListener.onCloseFullScreen")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    LogUtil.debug("adfurikun", "${getLogPrefix()}: NendAdNativeMediaViewListener.onError errorCode: $errorCode, errorMessage: $errorMessage")
                    // Playback errors go through the same load-fail notification, without the
                    // error code.
                    notifyLoadFail(AdNetworkError(adNetworkKey))
                }
            }
        }
        return mediaViewListener!!
    }

    /**
     * Parameters pass only when api_key passes the base check and adspot_id parses as an Int:
     * "12345" passes, while "abc", a missing key, a null bundle or any thrown exception gives
     * false.
     */
    override fun isCheckParams(metaData: Bundle?): Boolean {
        if (metaData != null) {
            try {
                if (isAdNetworkParamsValid(metaData.getString("api_key"))) {
                    val s = metaData.getString("adspot_id")
                    return s?.toIntOrNull() != null
                }
            } catch (e: Exception) { }
        }
        return false
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun isPrepared(): Boolean {
        return nativeVideo != null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getLogPrefix()}: nend init")

        val context = AdfurikunSdk.getAppContext()
        if (context != null) {
            val metaData = getOptions()
            val key = metaData?.getString("api_key")
            adSpotId = metaData?.getString("adspot_id")

            // Blank values fail init, and videoLoader stays null, so a later preload does nothing.
            if (!key.isNullOrBlank() && !adSpotId.isNullOrBlank()) {

                val mode = metaData?.getString("click_action")
                // Only a click_action string equal to LP's int value selects LP; any other value,
                // including a missing one, gives FullScreen.
                val action = if (mode == NendAdNativeVideo.VideoClickOption.LP.intValue().toString())
                    NendAdNativeVideo.VideoClickOption.LP
                else
                    NendAdNativeVideo.VideoClickOption.FullScreen
                val spotId = adSpotId ?: NendAdNativeVideo.VideoClickOption.FullScreen.intValue().toString()

                // toInt throws on a non-numeric spot id, so this relies on adspot_id having passed
                // isCheckParams.
                videoLoader = NendAdNativeVideoLoader(context, spotId.toInt(), key, action)
            } else {
                val msg = "${getLogPrefix()}: init is failed. api_key or spot_id is empty"
                LogUtil.debug("adfurikun", msg)
                notifyInitFail(msg)
            }
        }
    }

    override fun setup(width: Int, height: Int) {
        val context = AdfurikunSdk.getAppContext()
        if (context != null) {
            // With no held video nothing is built, and getNativeAdView keeps returning null.
            nativeVideo?.let {
                val size = convertMediaViewSize(width, height, it.videoOrientation)
                val view = NendAdNativeMediaView(context)
                // The view is centred in its FrameLayout at the converted size.
                view.layoutParams = FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER)
                view.setMedia(nativeVideo)

                clickableViews?.let { views ->
                    it.registerInteractionViews(views)
                }
                view.setMediaViewListener(getMediaViewListener())
                mediaView = view
            }
        }
    }

    override fun getNativeAdView(): View? {
        return mediaView
    }

    override fun changeAdSize(width: Int, height: Int) {
        // Only resizes a view that setup already built; before setup this does nothing.
        nativeVideo?.let {
            val size = convertMediaViewSize(width, height, it.videoOrientation)

            mediaView?.let { view ->
                view.layoutParams = FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER)
            }
        }
    }

    override fun preload() {
        // A new ad is requested only when none is held, which in this class happens only after
        // destroy clears nativeVideo.
        if (nativeVideo == null) {
            super.preload()
            videoLoader?.loadAd(getVideoLoaderCallback())
        }
    }

    /**
     * The video is deactivated and the loader released before the references are dropped, so a
     * later initWorker and preload start from empty state.
     */
    override fun destroy() {
        super.destroy()
        nativeVideo?.deactivate()
        videoLoader?.releaseLoader()

        nativeVideo = null
        videoLoader = null
        mediaView = null
        clickableViews = null
    }

    /**
     * Takes effect only if called before setup, which is where the views are registered with the
     * video.
     */
    fun registerClickableViews(views: ArrayList<View>?) {
        clickableViews = views
    }

}
