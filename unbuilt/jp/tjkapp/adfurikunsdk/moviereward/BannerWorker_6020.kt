/*
 * Runs a MoPub banner as one mediation worker. initWorker reads the ad unit id from the options
 * and starts the MoPub SDK once. preload drops any stored view and requests a new 50-height banner
 * with auto-refresh off. The shared listener stores that view only when it loads for the current
 * ad unit id, then reports success. play only starts the viewability check once a view is stored,
 * and destroy releases that view.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

private class BannerWorker_6020 : BannerWorker() {

    /**
     * Read from the options in initWorker. While it is null or blank, preload does nothing and
     * onBannerLoaded ignores every banner.
     */
    private var mAdUnitId: String? = null
    /**
     * Assigned only in onBannerLoaded and cleared in preload. A non-null value is what makes
     * isPrepared true and lets play proceed.
     */
    private var mBannerView: MoPubView? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", getLogTag() + ": init")

        getActivity()?.let { act ->
            mAdUnitId = getOptions()?.getString(KEY_AD_UNIT_ID)
            // This return leaves the let block, so the SDK is not initialized and no SDK version
            // is set for a worker without an ad unit id.
            if (mAdUnitId.isNullOrBlank()) {
                LogUtil.debug_e("adfurikun", getLogTag() + ": init is failed. ad_unit_id is empty")
                return
            }

            // A process that has already initialized MoPub skips this, so only the first worker's
            // ad unit id goes into the SdkConfiguration.
            if (MoPub.isSdkInitialized().not()) {
                // SDK の初期化
                val mopubInitSDK = SdkConfiguration.Builder(mAdUnitId ?: "").build()
                MoPub.initializeSdk(act, mopubInitSDK, object : SdkInitializationListener {
                    override fun onInitializationFinished() {
                        LogUtil.debug("adfurikun", getLogTag() + ": SdkInitializationListener.onInitializationFinished")
                    }
                })
            }

            setSdkVersion("5.15.0")
            LogUtil.debug("adfurikun", getLogTag() + ": >>>>>> sdk_version:" + getSdkVersion())
        }
    }

    override val adNetworkKey: String
        get() {
            return "6020"
        }

    override val nativeAdView: View?
        get() {
            return mBannerView
        }

    override fun isCheckParams(extras: Bundle?): Boolean {
        // Null extras give false, and any exception thrown while reading or checking the id is
        // also reported as false.
        return extras?.let {
            try {
                isAdNetworkParamsValid(it.getString(KEY_AD_UNIT_ID))
            } catch (e: Exception) {
                false
            }
        } ?: false
    }

    override val adNetworkName: String
        get() {
            return "MoPub"
        }

    override val isEnable: Boolean
        get() {
            return isEnable(adNetworkKey, "com.mopub.common.MoPub")
        }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override val isPrepared: Boolean
        get() {
            val isPrepared = null != mBannerView
            LogUtil.debug("adfurikun", getLogTag() + ": try isPrepared: " + isPrepared)
            return isPrepared
        }

    override fun play() {
        if (null != mBannerView) {
            // Repeated play calls while already playing do nothing, so only one viewable checker
            // is created per playback.
            if (isPlaying().not()) {
                setPlaying(true)
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        if (mAdUnitId.isNullOrBlank()) {
            return
        }
        getActivity()?.let { act ->
            mBannerView?.destroy()
            mBannerView = null
            // The new view is not kept in a field here. Its only later reference is the banner
            // argument passed to the listener callbacks.
            MoPubView(act).let {
                it.adUnitId = mAdUnitId ?: ""
                it.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50)
                it.bannerAdListener = getBannerAdListener()
                // Auto-refresh is off, so each new banner comes from an explicit preload call.
                it.setAutorefreshEnabled(false)
                it.loadAd()
            }
        }
    }

    private var bannerAdListener: MoPubView.BannerAdListener? = null
    /**
     * Built lazily once and reused, so every banner created by preload reports to the same
     * listener instance.
     */
    private fun getBannerAdListener(): MoPubView.BannerAdListener? {
        if (bannerAdListener == null) {
            bannerAdListener = object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(banner: MoPubView) {
                    LogUtil.debug("adfurikun", getLogTag() + ": BannerAdListener.onBannerLoaded adUnitId=" + banner.adUnitId)

                    // A banner whose ad unit id differs from the current one is neither stored nor
                    // reported, and it is not destroyed.
                    if (mAdUnitId.isNullOrBlank() || mAdUnitId != banner.adUnitId) {
                        return
                    }
                    // A view from an earlier preload that finished first is destroyed.
                    mBannerView?.takeIf { it != banner }?.destroy()
                    mBannerView = banner
                    val info = AdfurikunBannerAdInfo(this@BannerWorker_6020, adNetworkKey, banner.adUnitId)
                    info.setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Image.name)
                    notifyLoadSuccess(info)
                }
                override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                    LogUtil.debug("adfurikun", getLogTag() + ": BannerAdListener.onBannerFailed adUnitId=" + banner?.adUnitId + ", errorCode=" + errorCode?.name)
                    // The failed banner was never stored, so it is destroyed here.
                    banner?.destroy()
                    // The error code's ordinal is sent, or 0 when MoPub passes no error code.
                    sendLoadError(adNetworkKey, errorCode?.ordinal ?: 0, errorCode?.name)
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), adNetworkKey)
                }
                override fun onBannerExpanded(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", getLogTag() + ": BannerAdListener.onBannerExpanded adUnitId=" + banner?.adUnitId)
                }
                override fun onBannerCollapsed(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", getLogTag() + ": BannerAdListener.onBannerCollapsed adUnitId=" + banner?.adUnitId)
                }
                override fun onBannerClicked(banner: MoPubView?) {
                    LogUtil.debug("adfurikun", getLogTag() + ": BannerAdListener.onBannerClicked adUnitId=" + banner?.adUnitId)
                    notifyClick()
                }
            }
        }
        return bannerAdListener
    }

    override fun destroy() {
        // The stored view is released before the base class cleans up.
        mBannerView?.destroy()
        super.destroy()
    }

    companion object {
        const val KEY_AD_UNIT_ID = "ad_unit_id"
    }
}
