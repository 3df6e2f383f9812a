/*
 * Connects the imported ad SDK's rewarded and interstitial ads to the AdNetworkWorker lifecycle.
 * initWorker reads the spot id from the options, and preload needs that id before it can do
 * anything. Each preload loads an Interstitial or a Rewarded, chosen by isInterstitial(), and
 * hands it a load listener that sets isLoaded and reports back. isPrepared needs the id, isLoaded,
 * no play in progress and a held ad. play shows that ad with a play listener and clears isLoaded,
 * so the same ad is not reported ready again until a new load succeeds.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import jp.obvanex.sdk.android.v2.Version
import jp.obvanex.sdk.android.v2.interstitial.IInterstitialShowCallback
import jp.obvanex.sdk.android.v2.interstitial.Interstitial
import jp.obvanex.sdk.android.v2.request.MaioRequest
import jp.obvanex.sdk.android.v2.rewarded.IRewardedShowCallback
import jp.obvanex.sdk.android.v2.rewarded.Rewarded
import textutil.StringHelper

class AdNetworkWorker_Maio(override val adNetworkKey: String) : AdNetworkWorker() {
    /**
     * Comes from the "spot_id" option. If it is null or blank, preload does nothing and isPrepared
     * returns false. The listeners read it only for logging.
     */
    var spotId: String? = null

    private var rewardedAd: Rewarded? = null
    /**
     * Listeners are created on first use and then reused for later loads and shows. destroy drops
     * them.
     */
    private var rewardLoadListener: RewardLoadListener? = null
    private var rewardPlayListener: RewardPlayListener? = null

    private var interstitialAd: Interstitial? = null
    private var interstitialLoadListener: InterstitialLoadListener? = null
    private var interstitialPlayListener: InterstitialPlayListener? = null

    override val adNetworkName: String
        get() = "Maio"

    /**
     * Set to true only by a load listener's loaded callback, and set to false on a load failure or
     * in play. The ad fields stay non-null after a show, so this flag is what keeps isPrepared
     * from reporting an ad that was already shown.
     */
    var isLoaded: Boolean = false

    override fun initWorker() {
        LogUtil.d("adfurikun", "${logPrefix()}: maio init")

        val optionData = mOptions
        spotId = optionData?.getString("spot_id")
        spotId?.let {
            if (!StringHelper.isBlank(it)) {
                // The state is saved as INITIALIZING, the SDK version is read, then the state is
                // reset to NOTHING. The return skips the failure report below.
                FileUtil.saveAdnwState(mAppContext, adNetworkKey, FileUtil.AdnwState.INITIALIZING)

                val version = Version.getInstance().toString()
                mSdkVersion = version
                LogUtil.d("adfurikun", logPrefix() + ": >>>>>> sdk_version:" + mSdkVersion)

                FileUtil.saveAdnwState(mAppContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                return
            }
        }

        // Reached when the spot_id option is missing or blank.
        val message = "${logPrefix()}: init is failed. media_id is empty"

        LogUtil.d("adfurikun", message)
        notifyInitFail(message)
    }

    override fun isCheckParams(params: Bundle?): Boolean =
        AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.MAIO)

    override val isProvideTestMode: Boolean
        get() = true

    override fun preload() {
        // The retry count is reset on every call, even when the load is skipped below.
        mRetryCount = 0
        if (mIsLoading) {
            LogUtil.v("adfurikun", "${logPrefix()} : preload() already loading. skip")
            return
        }
        val spotId = spotId
        if (spotId == null || StringHelper.isBlank(spotId)) {
            return
        }
        // Without an app context, the method returns before super.preload() runs and no request is
        // made.
        val context = AdfurikunSdk.appContext ?: return
        super.preload()

        // The local check above has already made sure the id is present and not blank, so the
        // empty fallback only satisfies the nullable type.
        val request = MaioRequest(this.spotId ?: "", mIsTestMode)

        // Each call assigns only one of the two ad fields, picked by the ad format.
        if (isInterstitial()) {
            if (interstitialLoadListener == null) {
                interstitialLoadListener = InterstitialLoadListener(this)
            }
            interstitialLoadListener?.let {
                interstitialAd = Interstitial.loadAd(request, context, it)
            }
        } else {
            if (rewardLoadListener == null) {
                rewardLoadListener = RewardLoadListener(this)
            }
            rewardLoadListener?.let {
                rewardedAd = Rewarded.loadAd(request, context, it)
            }
        }
    }

    override fun isPrepared(): Boolean {
        val spotId = spotId
        // For example, with spot id "x", isLoaded true and no play in progress, a rewarded worker
        // whose rewardedAd is still null returns false.
        val isSpotId = spotId != null && !StringHelper.isBlank(spotId) && !mIsPlaying && isLoaded
        val isPrepared = if (isInterstitial()) {
            isSpotId && interstitialAd != null
        } else {
            isSpotId && rewardedAd != null
        }
        LogUtil.d("adfurikun", logPrefix() + ": try isPrepared: " + isPrepared)
        return isPrepared
    }

    override fun play() {
        super.play()

        // With no app context, play returns right after super.play(), so mIsPlaying is not set and
        // isLoaded is not cleared.
        val context = AdfurikunSdk.appContext ?: return
        when {
            isInterstitial() -> {
                interstitialAd?.let {
                    interstitialPlayListener = interstitialPlayListener ?: InterstitialPlayListener(this)
                    it.show(context, interstitialPlayListener as IInterstitialShowCallback)
                }
            }
            else -> {
                rewardedAd?.let {
                    rewardPlayListener = rewardPlayListener ?: RewardPlayListener(this)
                    it.show(context, rewardPlayListener as IRewardedShowCallback)
                }
            }
        }
        // These flags are set even when the matching ad field is null and nothing was shown.
        mIsPlaying = true
        isLoaded = false
    }

    override fun destroy() {
        super.destroy()

        // spotId and isLoaded are left as they are, but isPrepared still returns false because
        // both ad fields are now null.
        rewardedAd = null
        rewardLoadListener = null
        rewardPlayListener = null

        interstitialAd = null
        interstitialLoadListener = null
        interstitialPlayListener = null
    }
}
