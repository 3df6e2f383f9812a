/*
 * Bridges Adfurikun movie reward callbacks to the MoPub listeners of an AdfurikunMoPubReward.
 * Prepare results go to the load listener; playback start, finish, failure and close go to the
 * interaction listener. Every callback is ignored while mAppId is null or blank. Playback
 * callbacks are also dropped unless the data's adfurikunAppId equals mAppId, so for example a
 * close for another app id reports nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubRewardAdfurikunMovieRewardListener : AdfurikunMovieRewardListener {
    /**
     * Must be set before any callback arrives; an unset lateinit throws on access.
     */
    lateinit var reward: AdfurikunMoPubReward

    override fun onPrepareFailure(error: AdfurikunMovieError?) {
        LogUtil.debug("adfurikun", "${reward.logTag}: AdfurikunMovieRewardListener.onPrepareFailure errorCode=${error?.errorCode}")

        reward.mAppId?.let {
            // Prepare callbacks check only that mAppId is set, not which app id prepared.
            if(it.isNotBlank()) reward.loadListener?.let { l -> l.onAdLoadFailed(MoPubErrorCode.NO_FILL) }
        }
    }

    override fun onPrepareSuccess() {
        LogUtil.debug("adfurikun", "${reward.logTag}: AdfurikunMovieRewardListener.onPrepareSuccess")
        reward.mAppId?.let {
            if(it.isNotBlank()) reward.loadListener?.let { l -> l.onAdLoaded() }
        }
    }

    override fun onAdClose(data: MovieRewardData) {
        LogUtil.debug("adfurikun", "${reward.logTag}: AdfurikunMovieRewardListener.onAdClose appId=${data.adfurikunAppId}")

        reward.mAppId?.let {
            if(it.isNotBlank() && reward.mAppId==data.adfurikunAppId) reward.interactionListener?.let { l -> l.onAdDismissed() }
        }
    }

    override fun onStartPlaying(data: MovieRewardData) {

        LogUtil.debug("adfurikun", "${reward.logTag}: AdfurikunMovieRewardListener.onStartPlaying appId=${data.adfurikunAppId}")
        reward.mAppId?.let {
            if(it.isNotBlank() && reward.mAppId==data.adfurikunAppId) {
                // One start gives two MoPub events, impression first and then shown.
                reward.interactionListener?.let { l -> l.onAdImpression() }
                reward.interactionListener?.let { l -> l.onAdShown() }
            }
        }
    }

    override fun onFinishedPlaying(data: MovieRewardData) {

        LogUtil.debug("adfurikun", "${reward.logTag}: AdfurikunMovieRewardListener.onFinishedPlaying appId=${data.adfurikunAppId}")
        reward.mAppId?.let {
            // Completion always reports success with an empty label and amount 0, whatever the
            // data holds.
            if(it.isNotBlank() && reward.mAppId==data.adfurikunAppId) reward.interactionListener?.let { l -> l.onAdComplete(MoPubReward.success("", 0)) }
        }
    }

    override fun onFailedPlaying(data: MovieRewardData) {
        LogUtil.debug("adfurikun", "${reward.logTag}: AdfurikunMovieRewardListener.onFailedPlaying appId=${data.adfurikunAppId}")
        reward.mAppId?.let {
            if(it.isNotBlank() && reward.mAppId==data.adfurikunAppId)  reward.interactionListener?.let { l -> l.onAdFailed(MoPubErrorCode.VIDEO_PLAYBACK_ERROR) }
        }
    }
}
