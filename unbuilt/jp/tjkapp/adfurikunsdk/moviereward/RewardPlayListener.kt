/*
 * Turns rewarded-ad show callbacks into worker notifications. opened starts playback and failed
 * passes on the error code. The rewarded callback marks playback as finished and sets mIsRewarded.
 * closed only reports the close and calls onClosed. A click is only logged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import jp.obvanex.sdk.android.v2.rewarddata.RewardData
import jp.obvanex.sdk.android.v2.rewarded.IRewardedShowCallback
import jp.obvanex.sdk.android.v2.rewarded.Rewarded

internal class RewardPlayListener(private val worker: AdNetworkWorker_Maio) : IRewardedShowCallback {

    override fun opened(rewarded: Rewarded) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedShowCallback.opened spotId:${worker.spotId}")
        worker.notifyStartPlaying()
    }

    override fun failed(rewarded: Rewarded, errorCode: Int) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedShowCallback.failed spotId:${worker.spotId}, errorCode: $errorCode")
        worker.notifyFailedPlaying(errorCode)
    }

    override fun clicked(rewarded: Rewarded) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedShowCallback.clicked spotId:${worker.spotId}")
    }

    override fun closed(rewarded: Rewarded) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedShowCallback.closed spotId:${worker.spotId}")
        // No finish is sent here. If the ad is closed before rewarded fires, the worker gets a
        // close without a finish and mIsRewarded is not set.
        worker.notifyAdClose()
        worker.onClosed()
    }

    override fun rewarded(rewarded: Rewarded, data: RewardData) {
        LogUtil.d("adfurikun", worker.logPrefix() + ": IRewardedShowCallback.rewarded spotId:${worker.spotId}")
        // Finishing is tied to the reward, so only a completed rewarded view counts as finished
        // playback.
        worker.notifyFinishPlaying()
        worker.mIsRewarded = true
    }
}
