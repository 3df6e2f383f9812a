/*
 * Wraps an Audience Network NativeBannerAd. load requests an ad through a lazily built listener,
 * which stores the ad in onAdLoaded and forwards each event to the FBHighNativeAdListener given to
 * setNativeAdListener. setup renders the stored ad into a new LinearLayout, and
 * getNativeBannerAdView returns that container. changeNativeAdViewSize resizes the container and
 * renders it again. release drops the ad, the container and both listeners, so setNativeAdListener
 * must be called again before the next load.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdViewAttributes
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView

class FBHighNativeBannerAd {

    private var nativeAdListener: NativeAdListener? = null
    /**
     * Created once and reused by every load. After release it is null, so the next load builds a
     * new one.
     */
    private fun getNativeAdListener(): NativeAdListener? {
        if (nativeAdListener == null) {
            nativeAdListener = object : NativeAdListener {

                override fun onMediaDownloaded(ad: Ad?) {
                    mFBHighNativeAdListener?.onMediaDownloaded(ad)
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    mFBHighNativeAdListener?.onError(ad, adError)
                }

                override fun onAdLoaded(ad: Ad?) {
                    ad?.let {
                        // The callback's ad is cast to NativeBannerAd. This is the only place the
                        // field is set, so no ad is stored until a load succeeds.
                        mNativeBannerAd = it as NativeBannerAd
                    }
                    mFBHighNativeAdListener?.onAdLoaded(ad)
                }

                override fun onAdClicked(ad: Ad?) {
                    mFBHighNativeAdListener?.onAdClicked(ad)
                }

                override fun onLoggingImpression(ad: Ad?) {
                    mFBHighNativeAdListener?.onLoggingImpression(ad)
                }
            }
        }
        return nativeAdListener
    }

    private var mFBHighNativeAdListener: FBHighNativeAdListener? = null
    private var mNativeBannerAd: NativeBannerAd? = null
    /**
     * Created only by resetAdContainer during setup. It stays null until setup runs with a loaded
     * ad.
     */
    private var adContainer: LinearLayout? = null
    /**
     * These style values are used for both the first render and every refresh, so the re-rendered
     * view matches the first one.
     */
    private var adViewType = NativeBannerAdView.Type.HEIGHT_100
    private var backgroundColor = Color.WHITE
    private var titleTextColor = -0x6f6b64
    private var buttonTextColor = Color.WHITE
    private var descriptionTextColor = -0xb1a99b
    private var buttonColor = -0xbf7f01

    fun getNativeBannerAd(): NativeBannerAd? {
        return mNativeBannerAd
    }

    /**
     * 広告読み込み可能かどうかを確認
     */
    val isLoaded: Boolean
        get() = mNativeBannerAd?.let {
            // A null ad reads as false. An ad that is loaded but invalidated also reads as false.
            it.isAdLoaded && !it.isAdInvalidated
        } ?: false

    /**
     * バナー広告サイズ変更
     */
    fun changeNativeAdViewSize(context: Context?, width: Int, height: Int) {
        // Does nothing before setup has created a container. For example, (320, 100) gives the
        // container a 320x100 frame centred in its parent.
        adContainer?.apply {
            layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
            refreshAdView(context)
        }
    }

    /**
     * バナー広告読み込み要求
     */
    fun load(context: Context, placementId: String) {
        // The old ad is destroyed and cleared before the request, so isLoaded stays false until
        // onAdLoaded stores the new one.
        mNativeBannerAd?.destroy()
        mNativeBannerAd = null
        // The new ad is not stored here. Until onAdLoaded runs, getNativeBannerAd returns null.
        NativeBannerAd(context, placementId).also {
            it.loadAd(it.buildLoadAdConfig().withAdListener(getNativeAdListener()).build())
        }
    }

    /**
     * バナー広告表示要求
     */
    fun getNativeBannerAdView(): View? {
        // Null before setup or after release. Callers attach the returned view themselves.
        return adContainer
    }

    /**
     * 広告表示および広告クリック登録
     * @param adView
     * @param iconView
     */
    fun registerViewForInteraction(adView: View, iconView: MediaView) {
        // Does nothing when no ad has loaded.
        mNativeBannerAd?.registerViewForInteraction(adView, iconView)
    }

    /**
     * 広告表示および広告クリック登録
     * @param adView
     * @param iconView
     * @param clickableViews
     */
    fun registerViewForInteraction(adView: View, iconView: MediaView, clickableViews: List<View?>) {
        mNativeBannerAd?.registerViewForInteraction(adView, iconView, clickableViews)
    }

    /**
     * 広告破棄
     */
    fun release() {
        // The views are unregistered before the ad is destroyed. Afterwards isLoaded is false and
        // the container is no longer reachable from here.
        mNativeBannerAd?.unregisterView()
        mNativeBannerAd?.destroy()
        mNativeBannerAd = null
        adContainer = null
        nativeAdListener = null
        mFBHighNativeAdListener = null
    }

    fun setNativeAdListener(adListener: FBHighNativeAdListener?) {
        this.mFBHighNativeAdListener = adListener
    }

    /**
     * 広告取得、表示
     */
    fun setup(context: Context?) {
        context?.let { _context ->
            if (adContainer?.parent == null) {
                mNativeBannerAd?.let {
                    resetAdContainer(_context)
                    renderAdView(_context, it)
                }
            }
        }
    }

    /**
     * 広告コンテナの再設定
     */
    private fun resetAdContainer(context: Context?) {
        context?.let { _context ->
            adContainer?.apply {
                // The old container is emptied and removed from its parent before a new one
                // replaces it.
                removeAllViews()
                (parent as? ViewGroup)?.removeView(this)
            }
            adContainer = LinearLayout(_context)
            // The container's background is always white, whatever the backgroundColor field
            // holds.
            adContainer?.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * 広告を描画
     */
    private fun renderAdView(context: Context?, nativeBannerAd: NativeBannerAd) {
        context?.let { _context ->
            // Create native UI using the ad metadata.
            val adViewAttributes = NativeAdViewAttributes()
                .setBackgroundColor(backgroundColor)
                .setTitleTextColor(titleTextColor)
                .setDescriptionTextColor(descriptionTextColor)
                .setButtonBorderColor(buttonColor)
                .setButtonTextColor(buttonTextColor)
                .setButtonColor(buttonColor)

            val adView: View = NativeBannerAdView.render(_context, nativeBannerAd, adViewType, adViewAttributes)
            // The rendered view is inserted at index 0 of the new container.
            adContainer?.addView(adView, 0)
        }
    }

    /**
     * 広告表示のリフレッシュ
     */
    private fun refreshAdView(context: Context?) {
        context?.let { _context->
            mNativeBannerAd?.let {
                // Only checks isAdLoaded. An invalidated ad that is still marked loaded is
                // re-rendered.
                if (it.isAdLoaded) {
                    // The old view is cleared first, so the container holds one rendered banner
                    // after a resize.
                    adContainer?.removeAllViews()

                    val adViewAttributes = NativeAdViewAttributes()
                        .setBackgroundColor(backgroundColor)
                        .setTitleTextColor(titleTextColor)
                        .setDescriptionTextColor(descriptionTextColor)
                        .setButtonBorderColor(buttonColor)
                        .setButtonTextColor(buttonTextColor)
                        .setButtonColor(buttonColor)

                    val adView: View = NativeBannerAdView.render(_context, it, adViewType, adViewAttributes)
                    adContainer?.addView(adView, 0)
                }
            }
        }
    }

}
