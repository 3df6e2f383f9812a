/*
 * Loads and holds a MoPub medium-rectangle banner, 250 high, for the ad network keyed "6020".
 * initWorker reads the ad unit id from the parameter bundle and starts the MoPub SDK if it is not
 * yet initialized. preload then drops any held view and loads a fresh MoPubView with one shared
 * listener. onBannerLoaded keeps the view only when its ad unit id matches, which makes isPrepared
 * true and lets play start its viewability check. So initWorker must run before preload, and
 * preload must succeed before play.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class RectangleWorker_6020 : RectangleWorker() {

    companion object {
        /**
         * Bundle key read both by initWorker and by isCheckParams.
         */
        internal const val KEY_AD_UNIT_ID = "ad_unit_id"
    }

    /**
     * Built lazily and reused, so every MoPubView made by successive preloads reports to the same
     * listener instance.
     */
    private var bannerAdListener: MoPubView.BannerAdListener? = null
    /**
     * Stays null until onBannerLoaded accepts a banner, and is cleared at the start of each
     * preload.
     */
    private var mRectangleView: MoPubView? = null
    private var mAdUnitId: String? = null

    override fun getAdNetworkKey(): String {
        return "6020"
    }

    override fun getAdNetworkName(): String {
        return "MoPub"
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun destroy() {
        mRectangleView?.destroy()

        super.destroy()
    }

    override fun getNativeAdView(): View? = mRectangleView

    override fun initWorker() {
        LogUtil.debug("adfurikun", t() + ": init")
        val activity = a()
        if (activity != null) {
            val params: Bundle? = h()
            mAdUnitId = params?.getString(KEY_AD_UNIT_ID)
            // A missing or blank id leaves the worker without an ad unit, and preload then does
            // nothing because it checks the same field.
            if (mAdUnitId.isNullOrBlank()) {
                LogUtil.debug_e("adfurikun", t() + ": init is failed. ad_unit_id is empty")
            } else {
                if (!MoPub.isSdkInitialized()) {
                    // The ad unit id also serves as the id for the MoPub SDK configuration.
                    val sdkConfiguration = SdkConfiguration.Builder(mAdUnitId ?: "").build()
                    MoPub.initializeSdk(activity, sdkConfiguration, object : SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug("adfurikun", t() + ": SdkInitializationListener.onInitializationFinished")
                        }
                    })
                }
                c("5.15.0")
                LogUtil.debug("adfurikun", t() + ": >>>>>> sdk_version:" + k())
            }
        }
    }

    /**
     * A missing bundle counts as invalid, and any exception thrown during the check is swallowed
     * and treated as invalid rather than thrown on.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        if (params == null) {
            return false
        }
        try {
            return isAdNetworkParamsValid(params.getString(KEY_AD_UNIT_ID))
        } catch (e: Exception) {
            return false
        }
    }

    override fun isEnable(): Boolean {
        return isEnable(getAdNetworkKey(), "com.mopub.common.MoPub")
    }

    override fun isPrepared(): Boolean {
        // Ready only means a loaded banner is held; no age or expiry is checked.
        val ret = (mRectangleView != null)
        LogUtil.debug("adfurikun", t() + ": try isPrepared: " + ret)
        return ret
    }

    private fun getBannerAdListener(): MoPubView.BannerAdListener {
        if (bannerAdListener == null) {
            bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerClicked(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", t()
                        + ": BannerAdListener.onBannerClicked adUnitId=" + banner?.adUnitId)

                    notifyClick()
                }

                override fun onBannerCollapsed(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", t()
                        + ": BannerAdListener.onBannerCollapsed adUnitId=" + banner?.adUnitId)
                }

                override fun onBannerExpanded(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", t()
                        + ": BannerAdListener.onBannerExpanded adUnitId=" + banner?.adUnitId)
                }

                override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                    LogUtil.debug("adfurikun", t()
                        + ": BannerAdListener.onBannerFailed adUnitId=" + banner?.adUnitId
                        + ", errorCode=" + errorCode?.name)
                    // A null errorCode is passed on as ordinal 0 with a null name, and every
                    // failure is then also reported as NO_AD whatever MoPub's code was.
                    a(getAdNetworkKey(), errorCode?.ordinal ?: 0, errorCode?.name)
                    a(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), getAdNetworkKey())
                }

                override fun onBannerLoaded(banner: MoPubView) {
                    LogUtil.debug("adfurikun", t()
                        + ": BannerAdListener.onBannerLoaded adUnitId=" + banner.adUnitId)

                    // Only a banner whose ad unit id equals the current mAdUnitId is kept, so a
                    // load reported for another unit leaves the worker unprepared.
                    if (!mAdUnitId.isNullOrBlank() && mAdUnitId == banner.adUnitId) {
                        mRectangleView = banner
                        val adInfo = AdfurikunRectangleAdInfo(this@RectangleWorker_6020,
                                getAdNetworkKey(), banner.adUnitId)
                        a(adInfo)
                    }
                }
            }
        }
        // Not null here, since the listener was assigned just above when it was missing.
        return bannerAdListener!!
    }

    override fun play() {
        // Without a held banner, play reports PLAYER_ITEM_PLAY_FAILURE instead of showing
        // anything.
        if (mRectangleView != null) {
            if (!g()) {
                b(true)
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        if (!mAdUnitId.isNullOrBlank()) {
            val activity = a()
            if (activity != null) {
                // The previous banner is torn down first, so isPrepared returns false until the
                // new load is reported.
                mRectangleView?.destroy()
                mRectangleView = null

                // The view is kept only once onBannerLoaded reports it
                MoPubView(activity).let {
                    it.adUnitId = mAdUnitId ?: ""
                    it.adSize = MoPubView.MoPubAdSize.HEIGHT_250
                    it.bannerAdListener = getBannerAdListener()
                    // With autorefresh off, each view shows the single ad from this load, and a
                    // new ad needs another preload.
                    it.setAutorefreshEnabled(false)
                    it.loadAd()
                }
            }
        }
    }
}
