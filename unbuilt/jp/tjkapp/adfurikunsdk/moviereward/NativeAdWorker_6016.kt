/*
 * Loads a native ad through the com.facebook.ads SDK and builds its on-screen layout by hand.
 * preload creates a NativeAd on the UI thread with a listener that is made once and then reused.
 * When the ad arrives, onAdLoaded stores it, creates a MediaView with a video renderer and reports
 * success to the base worker. showNativeAd then rebuilds adContainer as a white RelativeLayout
 * holding a media layer and a bottom info strip, registers it for interaction and sizes every
 * child from the requested width and height; changeNativeAdSize repeats only the sizing. Children
 * are found again through the fixed private ids, so they must be built before any resize can reach
 * them.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.common.util.DisplayUtil
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.DefaultMediaViewVideoRenderer
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView

/**
 * preload, showNativeAd and changeNativeAdSize post their work to mActivity's UI thread, so view
 * creation and SDK calls run there.
 */
internal class NativeAdWorker_6016 : NativeAdWorker() {

    /**
     * Set only by onAdLoaded and cleared by preload and destroy; renderAd does nothing while it is
     * null.
     */
    internal var nativeAd: NativeAd? = null
    /**
     * Recreated after every successful load; renderAd treats a media view that already has a
     * parent as an ad already on screen.
     */
    var mediaView: MediaView? = null
        private set
    /**
     * Kept so that layoutMedia can size the renderer and reach into its child views.
     */
    var mediaViewVideoRenderer: DefaultMediaViewVideoRenderer? = null
        private set
    private var nativeAdListener: NativeAdListener? = null
    private var mediaViewListener: MediaViewListener? = null
    /**
     * initWorker must run before preload or show, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity : Activity
    /**
     * Stays null when the options carry no "placement_id", and is passed to NativeAd as it is.
     */
    private var mPlacementId: String? = null
    /**
     * Replaced by resetContainer on each interactive render and handed out by getNativeAdView; it
     * stays null until the first show.
     */
    private var adContainer : android.widget.RelativeLayout? = null

    /**
     * These ids are looked up with findViewById and used as RelativeLayout anchors, so they must
     * stay distinct within one container.
     */
    private val mediaViewId = 101
    private val adIconId = 102
    private val advertiserNameId = 103
    private val bodyTextId = 104
    private val adChoicesId = 105
    private val ctaButtonId = 106
    private val infoLayoutId = 107

    /**
     * mediaRatio sets the renderer height and, through it, the AdChoices size; infoRatio sets the
     * info strip. With a height of 500 the renderer gets 400 px.
     */
    private val mediaRatio = 0.8
    private val infoRatio = 0.2
    /**
     * Converted to pixels with DisplayUtil.dpToPx each time it is applied as a margin or padding.
     */
    private val marginDp = 4

    override fun isEnable(): Boolean = checkAdnetworkParams("6016", "com.facebook.ads.AdSettings")
    override fun getAdnetworkKey(): String = "6016"

    override fun initWorker() {
        // The activity is captured once, and every later UI-thread post and view constructor uses
        // it.
        mActivity = AdfurikunSdk.getInstance().currentActivity
        options.getString("placement_id")?.let {
            mPlacementId = it
        }
    }

    /**
     * Native ads are shown through showNativeAd instead.
     */
    override fun play() {
        // 使用しない
    }

    override fun preload() {
        mActivity.runOnUiThread {
            // The previous ad is unregistered and dropped, and its media view destroyed, before
            // loading, so isPrepared reports false until onAdLoaded stores the new one.
            nativeAd?.unregisterView()
            nativeAd = null
            mediaView?.destroy()
            mediaView = null
            // The new NativeAd is not stored here; it becomes nativeAd only when onAdLoaded hands
            // it back.
            NativeAd(mActivity, mPlacementId).apply {
                // getNativeAdListener returns the same listener object for every load.
                setAdListener(getNativeAdListener())
                loadAd()
            }
        }
    }

    /**
     * The null check short-circuits first, so the !! accesses after it cannot throw.
     */
    override fun isPrepared(): Boolean =
            (nativeAd != null && nativeAd!!.isAdLoaded && !nativeAd!!.isAdInvalidated).apply {
                LogUtil.debug("adfurikun", "NativeAdWorker_6016 isPrepared: $this")
            }

    override fun showNativeAd(width: Int, height: Int) {
        mActivity.runOnUiThread { renderAd(width,height, useInteraction = true) }
    }

    /**
     * This only re-sizes views that already exist; before the first show adContainer is null and
     * nothing happens.
     */
    override fun changeNativeAdSize(width: Int, height: Int) {
        mActivity.runOnUiThread { resizeContainer(width, height) }
    }

    override fun getNativeAdView(): View? = adContainer

    /**
     * The media view is destroyed before the ad is unregistered, and then every reference is
     * dropped so that a later preload starts clean.
     */
    override fun destroy() {
        super.destroy()
        mediaView?.let {
            it.destroy()
            mediaView = null
        }
        nativeAd?.let {
            it.unregisterView()
            nativeAd = null
        }
        mediaViewVideoRenderer = null
        adContainer = null
        nativeAdListener = null
        mediaViewListener = null
    }
    
    /**
     * Because of the parent check below, a second showNativeAd with a new size does not rebuild
     * anything; changeNativeAdSize is the path for resizing.
     */
    private fun renderAd(width: Int, height: Int, useInteraction: Boolean) {
        if (mediaView?.parent != null) {
            return
        }
        
        nativeAd?.let {
            // Drops any earlier registration before the views are rebuilt and registered again.
            it.unregisterView()
            if (useInteraction) {
                // This detaches the old container from its parent before a fresh one is made, so
                // two containers are never attached at once.
                resetContainer()

                // The media layer is added first, so the info strip, added after it, draws on top
                // of it at the bottom.
                buildMediaLayout(it)
                buildInfoLayout(it)

                var clickableViews : MutableList<View> = mutableListOf()
                adContainer?.findViewById<View>(ctaButtonId)?.let { view ->
                    clickableViews.add(view)
                }

                // Register together with the AdIconView if it exists
                val adIconView = adContainer?.findViewById<AdIconView>(adIconId)
                // The icon view is passed to the registration only when buildInfoLayout created
                // one, which happens when the ad has an icon.
                if (adIconView != null) {
                    it.registerViewForInteraction(adContainer, mediaView, adIconView)
                } else {
                    it.registerViewForInteraction(adContainer, mediaView)
                }
                // Sizing comes last because layoutMedia and layoutText find the children by id in
                // the new container.
                resizeContainer(width, height)

            } else {
                // This uses the SDK's ready-made template view of type HEIGHT_400 in place of the
                // hand-built layout.
                val adView = NativeAdView.render(mActivity, it, NativeAdView.Type.HEIGHT_400)
                adContainer?.let { container ->
                    container.addView(adView)
                }
            }
        }
    }

    /**
     * The container gets centred FrameLayout params; layoutMedia and layoutText then size its
     * children from the same width and height.
     */
    private fun resizeContainer(width: Int, height: Int) {
        adContainer?.let {
            it.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)

            // Mediaのリサイズ
            layoutMedia(it, width, height)
            // テキストのリサイズ
            layoutText(it, width, height)
        }
    }

    /**
     * Removes the old container's children and detaches it, then replaces it with a new white
     * RelativeLayout.
     */
    private fun resetContainer() {
        adContainer?.let {
            it.removeAllViews()
            (it.parent as? ViewGroup)?.apply {
                removeView(it)
            }
        }
        adContainer = RelativeLayout(mActivity).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    // MediaViewとAdChoicesViewを乗せる
    private fun buildMediaLayout(nativeAd: NativeAd) {
        // mediaView is null when no load has succeeded, and mediaLayout is added only when it
        // received a media view or an AdChoices view.
        val context = mActivity

        val mediaLayout = RelativeLayout(context).apply {
            mediaView?.let {
                it.id = mediaViewId
                addView(it)
            }
            // The AdChoices view is built only when the ad supplies an icon for it, and is pinned
            // to the top right with a small margin.
            if (nativeAd.adChoicesIcon != null) {
                AdChoicesView(context, nativeAd, true).apply {
                    id = adChoicesId
                    layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        rightMargin = DisplayUtil.dpToPx(context,marginDp).toInt()
                    }
                }.also { addView(it) }
            }
        }

        if (mediaLayout.childCount > 0) {
            adContainer?.addView(mediaLayout)
        }
    }

    // NativeAdから情報系のViewを作成して乗せる
    private fun buildInfoLayout(nativeAd: NativeAd) {
        val context = mActivity

        // The strip is pinned to the bottom; its wrap_content height is replaced by layoutText.
        val infoLayout = RelativeLayout(context).apply {
            id = infoLayoutId
            layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }

        // The icon is built only when the ad has one, sits on the left and is vertically centred.
        if (nativeAd.adIcon != null) {
            AdIconView(context).apply {
                id = adIconId
                layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = DisplayUtil.dpToPx(context,marginDp).toInt()
                }
                infoLayout.addView(this)
            }
        }

        val ctaText = nativeAd.adCallToAction
        // The call-to-action button needs both non-null text and hasCallToAction(), and sits on
        // the right as a rounded, padded TextView.
        if (ctaText != null && nativeAd.hasCallToAction()) {
            infoLayout.addView(TextView(context).apply {
                id = ctaButtonId
                text = ctaText
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundDrawable(GradientDrawable().apply {
                    cornerRadius = DisplayUtil.dpToPx(context,5)
                    setColor(Color.parseColor("#4286F4"))
                })
                setPadding(
                        DisplayUtil.dpToPx(context, marginDp).toInt(),
                        0,
                        DisplayUtil.dpToPx(context, marginDp).toInt(),
                        0
                )
                layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    rightMargin = DisplayUtil.dpToPx(context, marginDp).toInt()
                }
            })
        }

        // The text column is anchored right of the icon and left of the button, and stacks the
        // advertiser name over the body text.
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.RIGHT_OF, adIconId)
                addRule(RelativeLayout.LEFT_OF, ctaButtonId)
                addRule(RelativeLayout.CENTER_VERTICAL)
                leftMargin = DisplayUtil.dpToPx(context,marginDp).toInt()
                rightMargin = DisplayUtil.dpToPx(context,marginDp).toInt()
            }
            nativeAd.advertiserName?.let {
                TextView(context).apply {
                    id = advertiserNameId
                    text = it
                    typeface = Typeface.DEFAULT_BOLD
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    addView(this)
                }
            }
            nativeAd.adBodyText?.let {
                TextView(context).apply {
                    id = bodyTextId
                    text = it
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    addView(this)
                }
            }
        }.also {
            // The column is added only when it holds a name or a body, and the strip itself only
            // when it holds something.
            if (it.childCount > 0) {
                infoLayout.addView(it)
            }
        }
        if (infoLayout.childCount > 0) {
            adContainer?.addView(infoLayout)
        }
    }

    /**
     * Called from onAdLoaded, so each load gets a new MediaView and renderer, and the renderer
     * field is replaced with the new one.
     */
    fun createMediaView() {
        val context = mActivity
        mediaView = MediaView(context).apply {
            mediaViewVideoRenderer = DefaultMediaViewVideoRenderer(context)
            setVideoRenderer(mediaViewVideoRenderer)
            setListener(getMediaViewListener())
        }
    }

    /**
     * With width 300 and height 500, the media view gets 300x500, the renderer 300x400, the nested
     * renderer child 71 px square (500/7), and AdChoices 56 px (400 * 0.14).
     */
    private fun layoutMedia(adContainer: RelativeLayout, width: Int, height: Int) {
        val newMediaHeight = (height * mediaRatio).toInt()

        mediaView?.let {
            it.layoutParams = RelativeLayout.LayoutParams(width, height).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
        }
        mediaViewVideoRenderer?.let {
            it.layoutParams = RelativeLayout.LayoutParams(width, newMediaHeight).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            // The as? casts return null and skip the resize when the renderer's child hierarchy
            // does not match this shape.
            @Suppress("CAST_NEVER_SUCCEEDS")
            (((it.getChildAt(0) as? RelativeLayout)
                    ?.getChildAt(1) as? RelativeLayout)
                    ?.getChildAt(0))?.also { view ->
                (height / 7).also {
                    view.layoutParams.width = it
                    view.layoutParams.height = it
                }
            }
        }
        adContainer.findViewById<AdChoicesView>(adChoicesId)?.let {
            ((newMediaHeight * 0.14).toInt()).also { size ->
                it.layoutParams = it.layoutParams.apply {
                    this.width = size
                    this.height = size
                }
            }
        }
    }

    private fun layoutText(adContainer: RelativeLayout, width: Int, height: Int) {
        // The strip height scales height by infoRatio and by the factor from
        // Util.getNativeAdRatioFromRelative; with height 500 and a factor of 1 it is 100 px.
        val newInfoHeight = height * infoRatio * Util.getNativeAdRatioFromRelative(width,height)
        adContainer.findViewById<RelativeLayout>(infoLayoutId)?.also {
            it.layoutParams = it.layoutParams.apply {
                this.height = newInfoHeight.toInt()
            }
        }
        // With a 100 px strip, the icon becomes 80 px square, the button 80 px tall with 30 px
        // text, the name 40 px and the body 20 px text.
        adContainer.findViewById<com.facebook.ads.AdIconView>(adIconId)?.also {
            it.layoutParams.apply {
                (newInfoHeight * 0.8).toInt().also {
                    this.width = it
                    this.height = it
                }
            }
        }
        adContainer.findViewById<TextView>(ctaButtonId)?.also {
            it.layoutParams.height = (newInfoHeight * 0.8).toInt()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (newInfoHeight * 0.3).toFloat())
        }
        adContainer.findViewById<TextView>(advertiserNameId)?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (newInfoHeight * 0.4).toFloat())
        }
        adContainer.findViewById<TextView>(bodyTextId)?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, (newInfoHeight * 0.2).toFloat())
        }
    }

    /**
     * The listener is created lazily on first use and kept until destroy clears it.
     */
    private fun getNativeAdListener(): NativeAdListener {
        if (nativeAdListener == null) {
            nativeAdListener = object : NativeAdListener {

                override fun onMediaDownloaded(ad: Ad) {
                    // Native ad finished downloading all assets
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: NativeAdListener.onMediaDownloaded")
                }

                // Every load error is reported to the base worker as PLAYER_ITEM_PLAY_FAILURE
                // under this network key; the SDK message is only logged.
                override fun onError(ad: Ad, error:AdError?) {
                    // Native ad failed to load
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: NativeAdListener.onError:${error?.errorMessage}")
                    val error = AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE)
                    failedExec(error, getAdnetworkKey())
                }

                override fun onAdLoaded(ad: Ad?) {
                    // Native ad is loaded and ready to be displayed
                    if (ad != null) {
                        val placementId = ad.placementId
                        // This cast expects the loaded Ad to be the NativeAd built in preload; the
                        // ad and media view are set before success is reported so that FanParts
                        // sees both.
                        nativeAd = ad as NativeAd
                        createMediaView()
                        successExecFanParts(
                                AdfurikunMovieNativeAdInfo(this@NativeAdWorker_6016, getAdnetworkKey(), placementId, FanParts(this@NativeAdWorker_6016, nativeAd)))
                        LogUtil.debug("adfurikun", "NativeAdWorker_6016: NativeAdListener.onAdLoaded　placementId=$placementId")
                    } else {
                        LogUtil.debug_e("adfurikun", "NativeAdWorker_6016: NativeAdListener.onAdLoaded received empty ad (null)")
                    }
                }

                override fun onAdClicked(ad: Ad) {
                    // Native ad is clicked
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: NativeAdListener.onAdClicked")
                    // Each click is forwarded to the base worker as a click reward.
                    successClickReward()
                }

                override fun onLoggingImpression(ad: Ad) {
                    // Native ad impression
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: NativeAdListener.onLoggingImpression")
                    // The SDK's impression log is reported through successExecImpression.
                    successExecImpression()

                }
            }
        }
        return nativeAdListener!!
    }

    /**
     * Created lazily like the ad listener and attached to each new MediaView by createMediaView.
     */
    private fun getMediaViewListener(): MediaViewListener {
        if (mediaViewListener ==null) {
            mediaViewListener = object : MediaViewListener {

                override fun onComplete(p0: MediaView?) {
                    // isCompleted comes from the base worker and is set after reporting, so the
                    // end of playback is reported once until that flag is reset.
                    if (isCompleted) {
                        return
                    }
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onComplete")
                    successExecImpressionEnd(false)
                    isCompleted = true
                }

                // The remaining playback and fullscreen callbacks only log.
                override fun onEnterFullscreen(p0: MediaView?) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onEnterFullscreen")
                }

                override fun onExitFullscreen(p0: MediaView?) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onExitFullscreen")
                }

                override fun onFullscreenBackground(p0: MediaView?) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onFullscreenBackground")
                }

                override fun onFullscreenForeground(p0: MediaView?) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onFullscreenForeground")
                }

                override fun onPause(p0: MediaView?) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onPause")
                }

                override fun onPlay(p0: MediaView?) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onPlay")
                }

                override fun onVolumeChange(p0: MediaView?, p1: Float) {
                    LogUtil.debug("adfurikun", "NativeAdWorker_6016: MediaViewListener.onVolumeChange")
                }

            }
        }
        return mediaViewListener!!
    }
}
