/*
 * Adapts the Pangle SDK to the AdNetworkWorker base, loading and showing either a rewarded video
 * or a full-screen video depending on isFullScreenVideo. initWorker must run first: it reads appid
 * and ad_slot_id from the params, initialises TTAdSdk and creates the TTAdNative that preload
 * needs, and without it preload returns early. preload builds an AdSlot from the display size and
 * orientation and hands a cached load listener to the SDK; the load callback stores the ad and
 * reports prepare success. isPrepared checks the stored ad, and play attaches a cached interaction
 * listener, shows the ad and clears the field, while listener callbacks forward SDK events to the
 * base notify methods.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.res.Configuration
import android.os.Bundle

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

internal class AdNetworkWorker_6017 : AdNetworkWorker() {

    override fun getAdNetworkKey(): String = "6017"

    override fun getAdNetworkName(): String = "Pangle"

    override fun isProvideTestMode(): Boolean = false

    private var rewardVideoAd: TTRewardVideoAd? = null
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var adNative: TTAdNative? = null
    private var adSlotId:String? = null

    /**
     * Yields only PORTRAIT or LANDSCAPE: any other orientation value, or a null activity,
     * resources or configuration, maps to LANDSCAPE.
     */
    private fun screenOrientation(): Int {
        return if (getActivity()?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Configuration.ORIENTATION_PORTRAIT
        } else {
            Configuration.ORIENTATION_LANDSCAPE
        }
    }

    /**
     * True only when the Bundle is non-null and both appid and ad_slot_id pass
     * isAdNetworkParamsValid; any exception raised while checking yields false.
     */
    override fun isCheckParams(params: Bundle?): Boolean = try {
        (params != null &&
                isAdNetworkParamsValid(params.getString("appid")) &&
                isAdNetworkParamsValid(params.getString("ad_slot_id")))
    } catch (e: Exception) {
        false
    }

    /**
     * Returns without creating adNative when the activity, appid or ad_slot_id is missing.
     * adSlotId is stored before its blank check, so a blank value stays in the field and preload
     * later skips on it.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getLogTag()}: init")
        val activity = getActivity() ?: return
        val appId = getParams()?.getString("appid") ?: run {
            LogUtil.debug_e("adfurikun", "${getLogTag()}: init is failed. app_id is empty")
            return
        }
        adSlotId = getParams()?.getString("ad_slot_id")
        if (adSlotId.isNullOrBlank()) {
            LogUtil.debug_e("adfurikun", "${getLogTag()}: init is failed. ad_slot_id is empty")
            return
        }
        val builder = TTAdConfig.Builder()
                .appId(appId)
                .appName("Adfullykun")
                .useTextureView(true)
                .allowShowPageWhenScreenLock(true)
        // Older SDK versions may lack these setters; a missing coppa() also skips setGDPR()
        try {
            // An age of 0 or below is treated as unknown and coppa is left unset; 1 to 19 sets
            // coppa 1 and older sets 0, so age 15 gives 1 and age 20 gives 0.
            AdfurikunMovieOptions.getCommonUserAge().also {
                if (it > 0) {
                    builder.coppa(if (it <= 19) 1 else 0)
                }
            }
            // GDPR flag is 1 when the user has consented, otherwise 0.
            builder.setGDPR(if (AdfurikunMovieOptions.getHasUserConsent()) 1 else 0)
        } catch (e: NoSuchMethodError) { }

        // SDK debug mode turns on when either the global test mode or this worker's mIsTestMode is
        // set.
        builder.debug(AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode)
        TTAdSdk.init(activity, builder.build())
        // adNative is the gate preload checks, so it is set only after TTAdSdk.init has run.
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
    }

    /**
     * The listener is built on first use and stored through also, so every later load reuses the
     * same instance; the other three listener getters follow the same pattern.
     */
    private var rewardListener: TTAdNative.RewardVideoAdListener? = null
    private fun getRewardVideoAdListener() = rewardListener ?: object : TTAdNative.RewardVideoAdListener {
        override fun onError(code: Int, message: String?) {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardVideoAdListener.onError errorCode=$code, errorMessage=$message")
            // A load error reports both the error details and the failure; the stored
            // rewardVideoAd is left unchanged.
            sendLoadError(getAdNetworkKey(), code, message, true)
            notifyLoadFail()
        }

        override fun onRewardVideoCached() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardVideoAdListener.onRewardVideoCached")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardVideoAdListener.onRewardVideoAdLoad")
            // A null ad is only logged, so for that load neither success nor failure is reported.
            ad?.let {
                rewardVideoAd = it
                notifyPrepareSuccess()
            }
        }
    }.also { rewardListener = it }

    private var rewardAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null
    private fun getRewardAdInteractionListener() = rewardAdInteractionListener ?: object : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdVideoBarClick() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onAdVideoBarClick")
        }

        override fun onSkippedVideo() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onSkippedVideo")
        }

        // Reward verification is only logged; completion reaches the base class through
        // onVideoComplete.
        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onRewardVerify")
        }

        override fun onAdClose() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onAdClose")
            // Close is notified before resetAfterAdClose runs.
            notifyAdClose()
            resetAfterAdClose()
        }

        override fun onVideoComplete() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onVideoComplete")
            notifyFinishPlaying()
        }

        override fun onVideoError() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onVideoError")
            // Playback errors are reported with code 0 and an empty message, since the callback
            // carries no details.
            notifyPlayError(0, "")
        }

        override fun onAdShow() {
            LogUtil.debug("adfurikun", "${getLogTag()}: RewardAdInteractionListener.onAdShow")
            notifyStart()
        }
    }.also { rewardAdInteractionListener = it }

    private var fullScreenListener: TTAdNative.FullScreenVideoAdListener? = null
    private fun getFullScreenVideoAdListener() = fullScreenListener ?: object : TTAdNative.FullScreenVideoAdListener {
        override fun onError(code: Int, message: String?) {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdListener.onError errorCode=$code, errorMessage=$message")
            sendLoadError(getAdNetworkKey(), code, message, true)
            notifyLoadFail()
        }

        override fun onFullScreenVideoCached() {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdListener.onFullScreenVideoCached")
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdListener.onFullScreenVideoAdLoad")
            ad?.let {
                fullScreenVideoAd = it
                notifyPrepareSuccess()
            }
        }
    }.also { fullScreenListener = it }

    private var fullScreenInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    private fun getFullScreenVideoAdInteractionListener() = fullScreenInteractionListener ?: object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        override fun onAdVideoBarClick() {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdInteractionListener.onAdVideoBarClick")
        }

        override fun onSkippedVideo() {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdInteractionListener.onSkippedVideo")
            // In the full-screen flow a skip is reported as failed playing, whereas the rewarded
            // flow only logs a skip.
            notifyFailedPlaying()
        }

        override fun onAdClose() {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdInteractionListener.onAdClose")
            notifyAdClose()
            resetAfterAdClose()
        }

        override fun onVideoComplete() {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdInteractionListener.onVideoComplete")
            notifyFinishPlaying()
        }

        override fun onAdShow() {
            LogUtil.debug("adfurikun", "${getLogTag()}: FullScreenVideoAdInteractionListener.onAdShow")
            notifyStart()
        }
    }.also { fullScreenInteractionListener = it }

    /**
     * Skips when a load is already running, when no slot id was stored, or when adNative is
     * missing because initWorker did not finish.
     */
    override fun preload() {
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${getLogTag()} : preload() already loading. skip")
            return
        }
        if (adSlotId.isNullOrBlank()) {
            return
        }
        val nativeAd = adNative ?: return
        val orientation = screenOrientation()
        val pointSize = Util.getDisplaySize(getActivity())
        // Falls back when either measured dimension is not positive: portrait uses 1080x1920,
        // landscape 1920x1080. Otherwise the measured size is used as is, so 720x1280 stays
        // 720x1280.
        val width = if (pointSize.x <= 0 || pointSize.y <= 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                1080
            } else {
                1920
            }
        } else {
            pointSize.x
        }
        val height = when {
            pointSize.y <= 0 || pointSize.x <= 0 -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    1920
                } else {
                    1080
                }
            }
            else -> pointSize.y
        }
        // TTAdNative adSlot 共通設定
        val adSlot = AdSlot.Builder()
                .setCodeId(adSlotId)
                .setImageAcceptedSize(width, height)
                .setSupportDeepLink(true)
                .setOrientation(screenOrientation())
                .build()
        // super.preload() runs only after every early return has passed, immediately before the
        // SDK load for the chosen mode starts.
        if (isFullScreenVideo) {
            val listener = getFullScreenVideoAdListener() ?: return
            super.preload()
            nativeAd.loadFullScreenVideoAd(adSlot, listener)
        } else {
            val listener = getRewardVideoAdListener() ?: return
            super.preload()
            nativeAd.loadRewardVideoAd(adSlot, listener)
        }
    }

    /**
     * Prepared means the ad field for the current mode is non-null: the load callback sets it and
     * play clears it.
     */
    override fun isPrepared(): Boolean {
        val ret = if (isFullScreenVideo) {
            fullScreenVideoAd != null
        } else {
            rewardVideoAd != null
        }
        LogUtil.debug("adfurikun", "${getLogTag()}: try isPrepared: $ret")
        return ret
    }

    /**
     * With no activity nothing is shown and the stored ad is kept. Otherwise the interaction
     * listener is attached before showing so that show, complete and close events reach this
     * worker. The field is then nulled, so isPrepared turns false until the next preload succeeds.
     */
    override fun play() {
        super.play()
        getActivity()?.let { activity ->
            if (isFullScreenVideo) {
                fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(getFullScreenVideoAdInteractionListener())
                fullScreenVideoAd?.showFullScreenVideoAd(activity)
                fullScreenVideoAd = null
            } else {
                rewardVideoAd?.setRewardAdInteractionListener(getRewardAdInteractionListener())
                rewardVideoAd?.showRewardVideoAd(activity)
                rewardVideoAd = null
            }
        }
    }

    /**
     * Passes this network's key and the TTAdSdk class name to the base isEnable check.
     */
    override val isEnable: Boolean
        get() = isEnable(getAdNetworkKey(), "com.bytedance.sdk.openadsdk.TTAdSdk")

    companion object
}
