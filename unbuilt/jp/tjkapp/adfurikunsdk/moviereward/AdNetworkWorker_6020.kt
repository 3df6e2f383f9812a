/*
 * Adapts the MoPub SDK to the AdNetworkWorker lifecycle, serving either a MoPub interstitial or a
 * MoPub rewarded video for one ad unit id read from the network params. initWorker must run first:
 * it stores the ad unit id, starts the MoPub SDK unless it is already initialised, and, for
 * interstitial type, builds the MoPubInterstitial. After that, preload starts a load, isPrepared
 * polls readiness and play shows the ad. MoPub callbacks arrive on lazily created listeners that
 * turn them into the base class's notify calls. The rewarded listener is registered with the
 * static MoPubRewardedVideos API rather than on an ad object, so it drops events whose ad unit id
 * differs from this worker's.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

class AdNetworkWorker_6020(rf: AdfurikunWorking): AdNetworkWorker(rf) {

    /**
     * Set only by initWorker from the "ad_unit_id" param. While it is null, the rewarded branches
     * of preload, play and isPrepared skip their work.
     */
    private var adUnitId: String? = null
    /**
     * Created only for interstitial type, and only when the ad unit id is not blank. While it is
     * null, the interstitial branches become no-ops through safe calls.
     */
    private var interstitial: MoPubInterstitial? = null
    /**
     * Each listener is built on first use and then reused, so repeated preload and play calls
     * register the same instance.
     */
    private var rewardedVideoListener: MoPubRewardedVideoListener? = null
    private var interstitialAdListener: InterstitialAdListener? = null

    override fun getAdNetworkKey(): String {
        return "6020"
    }

    override fun getAdNetworkName(): String {
        return "MoPub"
    }

    /**
     * Accepts the params only when the bundle is non-null and its "ad_unit_id" passes
     * isAdNetworkParamsValid. Any exception while reading the bundle counts as invalid.
     */
    override fun isCheckParams(bundle: Bundle?): Boolean {
        return try {
            var result = false
            if(null != bundle) {
                result = isAdNetworkParamsValid(bundle.getString("ad_unit_id"))
            }
            result
        } catch (e: Exception) {
            false
        }
    }

    override fun isEnable(): Boolean {
        // Passes the MoPub entry class name to the base isEnable together with this network's key.
        return isEnable(adNetworkKey, "com.mopub.common.MoPub")
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Each rewarded callback compares the reported id with this worker's adUnitId and ignores any
     * other id. For example, a completion reported for the set {A, B} reaches this worker only if
     * its id is A or B.
     */
    private fun getRewardedVideoListener(): MoPubRewardedVideoListener? {
        if (null == rewardedVideoListener) {
            rewardedVideoListener = object: MoPubRewardedVideoListener {
                override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
                    // The completion callback receives a set of ids rather than one, so membership
                    // is tested. A successful reward maps to finish playing, and an unsuccessful
                    // one maps to a playback failure.
                    if (!adUnitId.isNullOrBlank()) {
                        if (adUnitIds.contains(adUnitId ?: "")) {
                            val isSuccessful = reward.isSuccessful
                            LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoCompleted isSuccessful=" + isSuccessful)
                            if (isSuccessful) {
                                notifyFinishPlaying()
                            } else {
                                notifyFailedPlaying()
                            }
                        }
                    }
                }

                override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                    if (!adUnitId.isNullOrBlank() && adUnitId == this@AdNetworkWorker_6020.adUnitId) {
                        LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoLoadSuccess")
                        // A load success is passed on only if isPrepared also confirms a non-empty
                        // reward set for the unit; otherwise no prepare notification is sent.
                        if (isPrepared()) {
                            notifyPrepareSuccess()
                        }
                    }
                }

                override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                    if (!adUnitId.isNullOrBlank() && adUnitId == this@AdNetworkWorker_6020.adUnitId) {
                        LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoLoadFailure")
                        // Reports MoPub's int error code before notifying the base class of the
                        // failed load.
                        sendLoadFail(adNetworkKey, errorCode.intCode, null, true)
                        notifyLoadFail()
                    }
                }

                override fun onRewardedVideoStarted(adUnitId: String) {
                    if (!adUnitId.isNullOrBlank() && adUnitId == this@AdNetworkWorker_6020.adUnitId) {
                        LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoStarted")
                        notifyStartPlaying()
                    }
                }

                override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
                    if (!adUnitId.isNullOrBlank() && adUnitId == this@AdNetworkWorker_6020.adUnitId) {
                        LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoPlaybackError")
                        notifyFailedPlaying()
                    }
                }

                override fun onRewardedVideoClicked(adUnitId: String) {
                    if (!adUnitId.isNullOrBlank() && adUnitId == this@AdNetworkWorker_6020.adUnitId) {
                        LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoClicked")
                    }
                }

                override fun onRewardedVideoClosed(adUnitId: String) {
                    if (!adUnitId.isNullOrBlank() && adUnitId == this@AdNetworkWorker_6020.adUnitId) {
                        LogUtil.debug("adfurikun",getLogTag() + ": MoPubRewardedVideoListener.onRewardedVideoClosed")
                        // Close is notified before afterAdClose, the same order the interstitial
                        // dismissal path uses.
                        notifyAdClose()
                        afterAdClose()
                    }
                }
            }
        }
        return rewardedVideoListener
    }

    /**
     * This listener is attached to this worker's own MoPubInterstitial, so unlike the rewarded
     * listener it does no ad unit filtering.
     */
    private fun getInterstitialAdListener(): InterstitialAdListener? {
        if (null == interstitialAdListener) {
            interstitialAdListener = object: InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                    LogUtil.debug("adfurikun",getLogTag() + ": InterstitialAdListener.onInterstitialLoaded")
                    notifyPrepareSuccess()
                }
                override fun onInterstitialFailed(interstitial: MoPubInterstitial?, code: MoPubErrorCode?) {
                    LogUtil.debug("adfurikun",getLogTag() + ": InterstitialAdListener.onInterstitialFailed errorCode=${code?.name}")
                    // A null error code is reported as 0.
                    sendLoadFail(adNetworkKey, code?.intCode ?: 0, null, true)
                    notifyLoadFail()
                }
                override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                    LogUtil.debug("adfurikun",getLogTag() + ": InterstitialAdListener.onInterstitialShown")
                    notifyStartPlaying()
                }
                override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                    LogUtil.debug("adfurikun",getLogTag() + ": InterstitialAdListener.onInterstitialClicked")
                }
                override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                    LogUtil.debug("adfurikun",getLogTag() + ": InterstitialAdListener.onInterstitialDismissed")
                    // Dismissal is treated as a completed view: finish is notified before close,
                    // and afterAdClose runs last.
                    notifyFinishPlaying()
                    notifyAdClose()
                    afterAdClose()
                }
            }
        }
        return interstitialAdListener
    }

    /**
     * Needs an Activity. With none, nothing is set, and the worker is left with no ad unit id and
     * no interstitial.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun",getLogTag() + ": init")
        val activity: Activity? = getActivity()
        if(null != activity) {
            // 必須パラメータの確認
            val adNetworkKeys: Bundle? = getAdNetworkParams()
            adUnitId = adNetworkKeys?.getString("ad_unit_id")
            if (!adUnitId.isNullOrBlank()) {
                // 多重初期化防止
                if (!MoPub.isSdkInitialized()) {
                    MoPub.initializeSdk(activity,
                            SdkConfiguration.Builder(adUnitId ?: "")
                                    .build(),
                                    object: SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug("adfurikun",getLogTag() + ": SdkInitializationListener.onInitializationFinished")
                        }
                    })
                }

                // For interstitial type, the ad object and its listener are set up here so that
                // preload can call load on the ad directly.
                if (isInterstitialType()) {
                    interstitial = MoPubInterstitial(activity, adUnitId ?: "")
                    interstitial?.interstitialAdListener = getInterstitialAdListener()
                }
                setSdkVersion("5.15.0")
                LogUtil.debug("adfurikun", getLogTag() + ": >>>>>> sdk_version:" + getSdkVersion())
            } else {
                LogUtil.debug("adfurikun",getLogTag() + ": init is failed. ad_unit_id is empty")
            }
        }
    }

    /**
     * Interstitial readiness comes from MoPubInterstitial.isReady. Rewarded readiness needs both
     * hasRewardedVideo and a non-null, non-empty set of available rewards. Any null along the way
     * yields false.
     */
    override fun isPrepared(): Boolean {
        var result = false
        if(isInterstitialType()) {
            result = interstitial?.isReady ?: false
        } else {
            adUnitId?.let {
                if (MoPubRewardedVideos.hasRewardedVideo(it)) {
                    val rewardSet = MoPubRewardedVideos.getAvailableRewards(it)
                    result = null != rewardSet && !rewardSet.isEmpty()
                }
            }
        }
        LogUtil.debug("adfurikun",getLogTag() + ": try isPrepared: $result")
        return  result
    }

    override fun play() {
        // The base play runs before MoPub is asked to show the ad.
        super.play()
        if(isInterstitialType()) {
            interstitial?.show()
        } else {
            adUnitId?.let {
                // Registers the listener again right before showing, just as preload does right
                // before loading.
                MoPubRewardedVideos.setRewardedVideoListener(getRewardedVideoListener())
                MoPubRewardedVideos.showRewardedVideo(it)
            }
        }
    }

    override fun preload() {
        // mIsLoading stops overlapping loads: a second preload while a load is in flight only
        // logs.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${getLogTag()} : preload() already loading. skip")
        } else if(isInterstitialType()) {
            // super.preload runs only on branches that start a load. On the rewarded path, a null
            // adUnitId skips both super.preload and the load.
            super.preload()
            interstitial?.load()
        } else {
            adUnitId?.let {
                super.preload()
                MoPubRewardedVideos.setRewardedVideoListener(getRewardedVideoListener())
                MoPubRewardedVideos.loadRewardedVideo(it)
            }
        }
    }

    companion object
}
