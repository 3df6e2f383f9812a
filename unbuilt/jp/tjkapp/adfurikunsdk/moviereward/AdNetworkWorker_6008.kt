/*
 * Adapts the Five ad SDK to the mediation worker base class. initWorker reads app_id and slot_id
 * from the options and initializes the SDK if it is not yet initialized. preload builds an
 * interstitial or a video-reward ad object for the slot and loads it asynchronously, and play
 * shows whichever object isInterstitial() selects. One lazily built listener serves both kinds of
 * ad and turns SDK callbacks into the base class's start, finish, close and failure notices. Calls
 * go in the order initWorker, preload, isPrepared, play, and preload does nothing until the SDK is
 * initialized and a slot id is set.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle

import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdInterstitial
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState
import com.five_corp.ad.FiveAdVideoReward

import java.util.EnumSet

class AdNetworkWorker_6008: AdNetworkWorker() {

    /**
     * Assigned only in initWorker, and it may be left blank there, in which case preload returns
     * early.
     */
    private var slotId: String? = null
    /**
     * Only one of these two objects is used, chosen by isInterstitial(). preload replaces it with
     * a new instance unless the current one is loaded or playing.
     */
    private var interstitialAd: FiveAdInterstitial? = null
    private var videoRewardAd: FiveAdVideoReward? = null
    private var listener: FiveAdListener? = null

    /**
     * Builds the listener on the first call and returns the same instance afterwards, so both ad
     * objects and every reload report to one set of callbacks.
     */
    private fun getOrCreateListener() : FiveAdListener {
        if (listener == null) {
            listener = object : FiveAdListener {
                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdClick")
                }

                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdClose")
                    // When the mediator's load mode is 1, the next ad starts loading as soon as
                    // this one closes, before close and play end are reported.
                    getMediatorCommon()?.run {
                        if (mLoadMode == 1) {
                            this@AdNetworkWorker_6008.preload()
                        }
                    }
                    notifyAdClose()
                    notifyPlayEnd()
                }

                override fun onFiveAdError(
                    fiveAdInterface: FiveAdInterface,
                    errorCode: FiveAdListener.ErrorCode
                ) {
                    LogUtil.debug(TAG, "${getLogPrefix()}:FiveAdListener.onFiveAdError slotId:${fiveAdInterface.slotId}, errorCode:${errorCode.name}")
                    // A player error is reported as a playback failure, anything else as a load failure
                    if(FiveAdListener.ErrorCode.PLAYER_ERROR == errorCode){
                        notifyFailedPlaying()
                    } else {
                        // The SDK error code's name is sent as the failure message, with the retry
                        // flag set.
                        sendLoadFail(getAdNetworkKey(), errorMessage = errorCode.name, isRetry = true)
                        notifyLoadFail()
                    }
                }

                // A start notice comes from this callback or from onFiveAdStart, each guarded by
                // the replay flag.
                override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdImpressionImage slotId:${fiveAdInterface.slotId}")
                    if (!isReplay()) {
                        notifyStart()
                    }
                }

                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdLoad slotId:${fiveAdInterface.slotId}")
                    notifyPrepareSuccess()
                }

                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdPause")
                }

                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdRecover")
                }

                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdReplay")
                    // This flag makes the replay's own start and view-through callbacks skip
                    // notifyStart and notifyFinish.
                    setReplay(true)
                }

                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdResume")
                }

                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdStall")
                }

                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdStart: slotId:${fiveAdInterface.slotId}")
                    if (!isReplay()) {
                        notifyStart()
                    }
                }

                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug(TAG, "${getLogPrefix()}: FiveAdListener.onFiveAdViewThrough")
                    if (!isReplay()) {
                        notifyFinish()
                    }
                }
            }
        }
        // The field was assigned just above if it was null, so it holds a listener here.
        return listener as FiveAdListener
    }

    /**
     * Applies the SDK-wide sound option to the ad object for the current format, and does nothing
     * without a current activity.
     */
    private fun applyMuteStatus() {
        getCurrentActivity()?.run {
            if (isInterstitial()) {
                interstitialAd?.let { setMuteStatus(it) }
            } else {
                videoRewardAd?.let { setMuteStatus(it) }
            }
        }
    }

    override fun getAdNetworkKey(): String {
        return ADNETWORK_KEY
    }

    override fun getAdNetworkName(): String {
        return ADNETWORK_NAME
    }

    override fun isProvideTestMode() : Boolean {
        return true
    }

    /**
     * Both app_id and slot_id must pass isAdNetworkParamsValid. A null bundle, or any exception
     * while reading it, gives false.
     */
    override fun isCheckParams(optionParams: Bundle?): Boolean {
        try {
            if (optionParams != null) {
                val aid: String? = optionParams.getString("app_id")
                val sid: String? = optionParams.getString("slot_id")

                return isAdNetworkParamsValid(aid) &&
                        isAdNetworkParamsValid(sid)
            }
        } catch (ignored : Exception) { }
        return false
    }

    override fun isEnable(): Boolean {
        // The worker counts as enabled only when this key and the FiveAd class name pass the base
        // class check.
        return isEnable(getAdNetworkKey(), "com.five_corp.ad.FiveAd")
    }

    override fun initWorker() {
        LogUtil.debug(TAG, "${getLogPrefix()}: five init")
        // Without a current activity nothing at all happens here, and that includes setting the
        // package name.
        getCurrentActivity()?.let { activity ->
            getOptions()?.getString("app_id")?.let { appId ->
                slotId = getOptions()?.getString("slot_id")
                // A blank slot id skips SDK setup, and slotId keeps its blank value, so every
                // later preload returns early.
                if(slotId.isNullOrBlank()) {
                    LogUtil.debug_e(TAG, "${getLogPrefix()}: init is failed. slot_id is empty")
                } else {
                    // If the SDK is already initialized, this call's app_id and test flag are not
                    // applied, and the SDK version is not recorded again.
                    if (!FiveAd.isInitialized()) {
                        val config = FiveAdConfig(appId)
                        // The SDK is configured for the video-reward and custom-layout formats.
                        config.formats = EnumSet.of(
                            FiveAdFormat.VIDEO_REWARD,
                            FiveAdFormat.CUSTOM_LAYOUT
                        )
                        // Test mode is on if either the global ad-network test mode or this
                        // worker's test mode is set.
                        config.isTest = if (AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode) true else false
                        FiveAd.initialize(activity, config)
                        setSdkVersion(FiveAd.getSdkVersion().toString())
                        LogUtil.debug(TAG, "${getLogPrefix()}: >>>>>> sdk_version:${getSdkVersion()}")
                    }
                }
            } ?: LogUtil.debug_e(TAG, "${getLogPrefix()}: init is failed. app_id is empty")

            // The package name is set whenever an activity exists, even if SDK setup failed above.
            setPackageName(getOptions()?.getString("package_name"))
        }
    }

    /**
     * For a non-null activity other than the current one, both ad objects are detached from the
     * listener and dropped, so their callbacks stop reaching this worker. The new activity is then
     * adopted and false is returned. A null activity or the same activity returns true and keeps
     * the ads.
     */
    override fun isNecessaryReload(activity: Activity?): Boolean {
        var isReload = true

        if (activity != null && activity != getCurrentActivity()) {
            interstitialAd?.setListener(null)
            videoRewardAd?.setListener(null)

            interstitialAd = null
            videoRewardAd = null
            setCurrentActivity(activity)
            isReload = false
        }

        return isReload
    }

    /**
     * Ready only when the current format's ad object is in the LOADED state and the worker is not
     * playing. A missing object gives false.
     */
    override fun isPrepared(): Boolean {
        var result = false
        if (isInterstitial()) {
            interstitialAd?.run {
                if (state == FiveAdState.LOADED && !this@AdNetworkWorker_6008.isPlaying()) {
                    result = true
                }
            }
        } else {
            videoRewardAd?.run {
                if (state == FiveAdState.LOADED && !this@AdNetworkWorker_6008.isPlaying()) {
                    result = true
                }
            }
        }
        LogUtil.debug(TAG, "${getLogPrefix()}: try isPrepared: $result")
        return result
    }

    override fun preload() {

        // A load already in progress makes further preload calls no-ops.
        if (mIsLoading) {
            LogUtil.detail(TAG, "${getLogPrefix()} : preload() already loading. skip")
            return
        }

        val activity = getCurrentActivity()
        if (activity == null || !FiveAd.isInitialized()) {
            return
        }
        if (slotId.isNullOrBlank()) {
            return
        }
        if (isInterstitial()) {
            // An existing ad is kept while it is loaded or playing. A null object, or one in any
            // other state, is replaced with a fresh one.
            if (interstitialAd != null && (interstitialAd?.state == FiveAdState.LOADED || isPlaying())) {
                return
            }
            interstitialAd = FiveAdInterstitial(activity, slotId)
            interstitialAd?.run {
                // Here super is the worker's base class, not the ad object. It is called before
                // the listener is attached and the async load begins.
                super.preload()
                setListener(getOrCreateListener())
                loadAdAsync()
            }
        } else {
            if (videoRewardAd != null && (videoRewardAd?.state == FiveAdState.LOADED || isPlaying())) {
                return
            }
            // Same replace-and-load sequence as the interstitial branch, using a video-reward
            // object.
            videoRewardAd = FiveAdVideoReward(activity, slotId)
            videoRewardAd?.run {
                super.preload()
                setListener(getOrCreateListener())
                loadAdAsync()
            }
        }
    }

    override fun play() {
        super.play()

        if (isInterstitial()) {
            interstitialAd?.show()
        } else {
            videoRewardAd?.show()
        }

        // Sound is applied after show(). The playing flag then makes isPrepared report false and
        // keeps preload from replacing the ad being shown.
        applyMuteStatus()
        setPlaying(true)
    }

    /**
     * Any sound setting other than ENABLE or DISABLE leaves the SDK's own default unchanged.
     */
    fun setMuteStatus(item: FiveAdInterface) {
        when(AdfurikunMovieOptions.soundStatus) {
            AdfurikunSdk.Sound.ENABLE -> item.enableSound(true)
            AdfurikunSdk.Sound.DISABLE -> item.enableSound(false)
            else -> { }
        }
    }

    companion object {

        private const val TAG = "adfurikun"
        /**
         * This key is also passed to isEnable and sendLoadFail through getAdNetworkKey.
         */
        const val ADNETWORK_KEY = "6008"
        const val ADNETWORK_NAME = "Five"
    }
}
