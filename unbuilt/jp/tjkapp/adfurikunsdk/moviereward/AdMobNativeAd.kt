/*
 * Requests Google native ads through an AdLoader and builds a card-style view around a loaded
 * NativeAd. load configures the loader with an AdChoices placement, a native-ad callback and an
 * AdListener that relays failures, clicks and impressions to the Listener. It then sends a request
 * with optional npa extras. createCarouselView lays out a weighted vertical card holding a media
 * block, a text block and a call-to-action button. It registers those views on a NativeAdView and
 * returns both the card and the NativeAdView by key. isPrepared and nativeAdView are fixed at
 * false and null.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import text.StringHelper

class AdMobNativeAd {
    private var adLoader: AdLoader? = null
    private var adListener: AdListener? = null
    private var nativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener? = null
    private var listener: Listener? = null

    val isPrepared: Boolean
        get() = false

    val nativeAdView: View?
        get() = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    fun load(activity: Activity?, unitId: String?, adChoicesPlacement: Int, npa: Boolean?) {
        // Returns without building a loader when the activity or unit id is missing or blank.
        if (activity == null || unitId == null || StringHelper.isBlank(unitId)) return
        AdLoader.Builder(activity, unitId)
            .apply {
                // adChoicesPlacement goes unchanged into the SDK's NativeAdOptions, which uses it
                // to choose the corner for the AdChoices icon.
                val opt = NativeAdOptions.Builder().setAdChoicesPlacement(adChoicesPlacement).build()
                withNativeAdOptions(opt)

                // The native-ad callback and the AdListener are each created only when their field
                // is empty, so later loads reuse them until destroy clears them.
                if (nativeAdLoadedListener == null) {
                    nativeAdLoadedListener = DefaultNativeAdLoadedListener()
                }
                nativeAdLoadedListener?.let { forNativeAd(it) }
                if (adListener == null) {
                    adListener = object : AdListener() {
                        // Only the SDK error code is relayed; the error message is dropped.
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            listener?.onLoadFail(error.code)
                        }

                        override fun onAdClicked() {
                            listener?.onClick()
                        }

                        override fun onAdImpression() {
                            listener?.onAdImpression()
                        }
                    }
                }
                // The non-null assertion holds because the block above assigns adListener whenever
                // it is empty.
                withAdListener(adListener!!)
                // Each load replaces adLoader with a freshly built loader.
                adLoader = build()
            }

        // A null npa adds no extras; true sends npa "1" and false sends "0" to the AdMob adapter.
        val adRequest = AdRequest.Builder().apply {
            if (npa != null) {
                val extrasBundle = Bundle()
                extrasBundle.putString("npa", if (npa) "1" else "0")
                addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)
            }
        }.build()

        // The result arrives on the native-ad callback or on the AdListener registered on this
        // loader.
        adLoader?.loadAd(adRequest)
    }

    fun changeAdSize(width: Int, height: Int) {

    }

    fun setup(activity: Activity?, width: Int, height: Int) {

    }

    /**
     * Clears the loader, both SDK callbacks and the Listener. Events from a later load reach no
     * Listener until setListener is called again.
     */
    fun destroy() {
        adLoader = null
        adListener = null
        nativeAdLoadedListener = null
        listener = null
    }

    /**
     * Returns null when ad is not a NativeAd. Otherwise it builds a card sized width by height, in
     * which wContents, wText and wButton act as the layout weights of the media block, the text
     * block and the button. The map holds the card under WRAPPER and the NativeAdView under
     * NATIVE_AD_VIEW.
     */
    fun createCarouselView(
        context: Context, ad: Any?,
        width: Int, height: Int,
        wContents: Float = 0f, wText: Float = 0f, wButton: Float = 0f
    ): HashMap<String, View>? {
        val nativeAdView = NativeAdView(context)
        (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
        return (ad as? NativeAd)?.let { nativeAd ->
            val rootWrapper = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // 730f / 100 evaluates to 7.3, the total that the three weights share. For
                // example, weights of 4, 2 and 1.3 fill the height exactly, while smaller weights
                // leave empty space at the bottom.
                weightSum = 730f / 100
                layoutParams = LinearLayout.LayoutParams(width, height)
                removeAllViews()
            }
            // This is the media block, with weight wContents in the root. Its own weightSum of 10
            // is split 2, 6 and 2 among a top strip, the media area and a bottom strip.
            val wFrameLayout = LinearLayout(context).apply {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    wContents
                ).apply { gravity = Gravity.CENTER }
                orientation = LinearLayout.VERTICAL
                weightSum = 10f
                layoutParams = params
                setPadding(2, 2, 2, -2)
                removeAllViews()
            }
            val wTitle = View(context).apply {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    2f
                )
                layoutParams = params
                val gd = GradientDrawable().apply {
                    setColor(Color.parseColor("#eeeeee"))
                    shape = GradientDrawable.RECTANGLE
                    cornerRadii = floatArrayOf(0f, 15f, 15f, 15f, 15f, 0f, 0f, 0f)
                }
                val layDr = LayerDrawable(arrayOf(gd))
                layDr.setLayerInset(0, 2, 0, 2, 0)
                background = layDr
            }
            val wMediaView = LinearLayout(context).apply {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    6f
                )
                layoutParams = params
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.parseColor("#eeeeee"))
                weightSum = 10f
            }
            val wAzit = View(context).apply {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f)
                layoutParams = params
                setBackgroundColor(Color.parseColor("#eeeeee"))
            }
            // Adding at explicit indexes 0, 1 and 2 fixes the top-to-bottom order: top strip,
            // media area, bottom strip.
            wFrameLayout.addView(wTitle, 0)
            wFrameLayout.addView(wMediaView, 1)
            wFrameLayout.addView(wAzit, 2)
            rootWrapper.removeView(wFrameLayout)
            rootWrapper.addView(wFrameLayout, 0)
            // The MediaView fills the 6-weight middle area and later receives the ad's media
            // content.
            val mediaView = MediaView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
            wMediaView.addView(mediaView)
            // This is the text block, with weight wText in the root. It is a RelativeLayout with
            // the headline at the top and the label and advertiser along the bottom.
            val wTExton = RelativeLayout(context).apply {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    wText
                )
                layoutParams = params
                setPadding(
                    12,
                    5,
                    12,
                    5
                )
            }
            // The headline spans the full width and is capped at three lines with a trailing
            // ellipsis. Its size is 14 dp converted to pixels by convertDpToPx.
            val wHeadline = TextView(context).apply {
                val params =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams = params
                setTextColor(Color.BLACK)
                setLineSpacing(0.5f, 1f)
                typeface = Typeface.create("sans-serif", Typeface.BOLD)
                id = 232342
                maxLines = 3
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    convertDpToPx(context, 14).toFloat()
                )
            }
            wTExton.addView(wHeadline, 0)
            // This view shows fixed label text, and no ad field is assigned to it later. Its id
            // lets the advertiser view be placed to its right.
            val wBody = TextView(context).apply {
                val params =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.setMargins(0, 0, 3, 0)
                layoutParams = params
                setTextColor(Color.parseColor("#888888"))
                text = "広告"
                id = 100
                setPadding(6, 6, 6, 6)
                val gradientDrawable = GradientDrawable().apply {
                    cornerRadius = 9f
                    setStroke(3, Color.parseColor("#eeeeee"))
                    setColor(Color.parseColor("#eeeeee"))
                }
                background = gradientDrawable
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    convertDpToPx(context, 10).toFloat()
                )
            }
            wTExton.addView(wBody, 1)
            // The advertiser text sits to the right of the label, along the bottom edge.
            val wAdvertiser = TextView(context).apply {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                params.addRule(RelativeLayout.RIGHT_OF, wBody.id)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams = params
                setTextColor(Color.parseColor("#888888"))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    convertDpToPx(context, 10).toFloat()
                )
            }
            wTExton.addView(wAdvertiser, 2)
            // The button frame takes weight wButton in the root, and the text view added to it
            // fills the frame with a centred call-to-action label.
            val wAdExoButton = setButtonUi(context, wButton)
            val wAdExoButtonText = TextView(context).apply {
                val params =
                    LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                params.gravity = Gravity.CENTER
                params.topMargin = 3
                layoutParams = params
                setTextColor(Color.parseColor("#466DB2"))
                text = "詳しくはこちら"
                gravity = Gravity.CENTER
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    convertDpToPx(context, 13).toFloat()
                )
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
            wAdExoButton.removeView(wAdExoButtonText)
            wAdExoButton.addView(wAdExoButtonText)
            // Indexes 1 and 2 place the text block and the button below the media block, which
            // sits at index 0.
            rootWrapper.addView(wTExton, 1)
            rootWrapper.addView(wAdExoButton, 2)
            // The headline view shows nativeAd.headline. A missing headline or advertiser becomes
            // empty text.
            wHeadline.text = nativeAd.headline ?: ""
            wAdvertiser.text = nativeAd.advertiser ?: ""
            // Media content is set only when the ad has some, and FIT_CENTER scales image content
            // inside the MediaView without cropping.
            nativeAd.mediaContent?.let { mediaView.setMediaContent(it) }
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            // The asset views are assigned before setNativeAd, which is the order the Google
            // native ad API expects for them to be tracked. The card then becomes the
            // NativeAdView's child, so it is shown through NATIVE_AD_VIEW.
            nativeAdView.also {
                it.headlineView = wHeadline
                it.bodyView = wBody
                it.advertiserView = wAdvertiser
                it.callToActionView = wAdExoButton
                it.mediaView = mediaView
                it.setNativeAd(nativeAd)
                it.addView(rootWrapper)
            }

            // WRAPPER is the card layout and NATIVE_AD_VIEW is its parent NativeAdView.
            return HashMap<String, View>()
                .apply {
                    put("WRAPPER", rootWrapper)
                    put("NATIVE_AD_VIEW", nativeAdView)
                }
        } ?: return null
    }

    companion object {
        private fun convertDpToPx(context: Context?, dp: Int): Int {
            // Multiplies dp by the display density and truncates the result. For example, 14 dp at
            // density 2.75 gives 38.5, which becomes 38 px. A null context gives density 0 and
            // therefore 0 px.
            return dp.times(context?.resources?.displayMetrics?.density ?: 0f).toInt()
        }

        /**
         * Builds the call-to-action frame with weight wBtn in the root, a white fill, a 2 px grey
         * stroke and rounded corners. The drawable is inset 6 px from the top.
         */
        private fun setButtonUi(context: Context, wBtn: Float): FrameLayout {
            return FrameLayout(context).apply {
                val params =
                    LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        0,
                        wBtn)
                params.gravity = Gravity.CENTER
                layoutParams = params
                val gd = GradientDrawable().apply {
                    val strokeWidth = 2
                    val strokeColor = Color.parseColor("#dddddd")
                    setStroke(strokeWidth, strokeColor)
                    setColor(Color.WHITE)
                    shape = GradientDrawable.RECTANGLE
                    cornerRadii = floatArrayOf(
                        15f,
                        0f,
                        15f,
                        0f,
                        15f,
                        15f,
                        15f,
                        15f
                    )
                }
                val layDr = LayerDrawable(arrayOf(gd))
                layDr.setLayerInset(0, 0, 6, 0, 0)
                background = layDr
            }
        }
    }

    /**
     * Receives the events that the AdListener set up in load relays.
     */
    interface Listener {
        fun onLoadFail(errorCode: Int)
        fun onLoadSuccess(ad: Any, shouldShowFullScreen: Boolean)
        fun onClick()
        fun onAdImpression()
        fun onVideoStart()
        fun onVideoFinish()
    }

}
