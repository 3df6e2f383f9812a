/*
 * Adapts the nend video SDK to the AdNetworkWorker contract, as an interstitial or a rewarded
 * video chosen by isInterstitial(). initWorker builds the video with the inner NendAdListener and
 * user targeting, and preload loads it. The listener records the loaded video type and reports
 * prepare, start, failure and close. play uses that recorded type to decide whether to attach a
 * playing-state listener. The finish is reported from one of three places: onRewarded for rewarded
 * video, onCompleted for a normal interstitial, onClosed for a playable interstitial.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import net.nend.android.NendAdInterstitialVideo
import net.nend.android.NendAdRewardItem
import net.nend.android.NendAdRewardedActionListener
import net.nend.android.NendAdRewardedVideo
import net.nend.android.NendAdUserFeature
import net.nend.android.NendAdVideo
import net.nend.android.NendAdVideoActionListener
import net.nend.android.NendAdVideoPlayingStateListener
import net.nend.android.NendAdVideoType

open class AdNetworkWorker_Nend(private val adNetworkKey: String): AdNetworkWorker() {
    /**
     * Null until init succeeds and again after destroy; while null, preload and play do nothing
     * and isPrepared is false.
     */
    private var nendVideo: NendAdVideo? = null
    /**
     * Copied from the loaded video in onLoaded and read by play and onClosed to choose how
     * completion is reported.
     */
    private var videoType: NendAdVideoType? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getLogPrefix()}: init")

        // Without an application context nothing is built and no failure is reported.
        AdfurikunSdk.appContext?.let { context ->
            val apiKey = getOptions()?.getString("api_key")
            val spotId = getOptions()?.getString("adspot_id")
            // Both values must be non-blank; spotId is then passed through toInt(), and
            // isCheckParams accepts only values that parse as an Int.
            if (!apiKey.isNullOrBlank() && !spotId.isNullOrBlank()) {
                if (isInterstitial()) {
                    nendVideo =
                        NendAdInterstitialVideo(context, spotId.toInt(), apiKey).apply {
                            setActionListener(NendAdListener())
                        }
                } else {
                    nendVideo =
                        NendAdRewardedVideo(context, spotId.toInt(), apiKey).apply {
                            setActionListener(NendAdListener())
                    }
                }
                nendVideo?.setMediationName("adfurikun")
                nendVideo?.setUserFeature(buildUserFeature())
            } else {
                val errMsg = "${getLogPrefix()}: init is failed. api_key or spot_id is empty"
                LogUtil.debug("adfurikun", errMsg)
                notifyInitFailed(errMsg)
            }
        }
    }

    override fun getAdNetworkKey(): String = adNetworkKey
    override fun getAdNetworkName(): String = "Nend"

    override fun isProvideTestMode(): Boolean = false

    override fun isCheckParams(params: Bundle?): Boolean {
        var result = false
        try {
            params?.let {
                // adspot_id must parse as an integer, e.g. "123" passes while "abc" or "" fail; a
                // null bundle or any exception yields false.
                result = isAdNetworkParamsValid(it.getString("api_key")) &&
                        it.getString("adspot_id")?.toIntOrNull() != null
            }
        } catch (e: Exception) { }
        return result
    }

    override fun isPrepared(): Boolean {
        // A missing or unloaded video, or one currently playing, gives false.
        val result = (nendVideo?.isLoaded ?: false) && !getMIsPlaying()

        LogUtil.debug("adfurikun", "${getLogPrefix()}: try isPrepared: $result")
        return result
    }

    override fun play() {
        super.play()
        // With no current activity or no video, nothing is shown and the playing flag stays unset.
        AdfurikunSdk.currentActivity?.let { activity ->
            nendVideo?.let {
                //サウンド状態の変更
                if (AdfurikunMovieOptions.getSoundStatus() == AdfurikunSdk.Sound.ENABLE) {
                    (it as? NendAdInterstitialVideo)?.setMuteStartPlaying(false)
                } else if (AdfurikunMovieOptions.getSoundStatus() == AdfurikunSdk.Sound.DISABLE) {
                    (it as? NendAdInterstitialVideo)?.setMuteStartPlaying(true)
                }
                //PlayingStateListener
                if (NendAdVideoType.NORMAL == videoType) {
                    // Only NORMAL videos get the playing-state listener, whose onCompleted reports
                    // the finish for normal interstitials; a null videoType attaches nothing.
                    it.playingState().setPlayingStateListener(getPlayingStateListener())
                }
                // Set before showAd so isPrepared turns false for the rest of playback.
                setMIsPlaying(true)
                it.showAd(activity)
            }
        }
    }

    override fun preload() {
        if (getMIsLoading()) {
            LogUtil.detail("adfurikun", getLogPrefix() + " : preload() already loading. skip")
        } else {
            // No load is requested when init built no video or the video is already loaded, and
            // the base preload step is then skipped too.
            nendVideo?.let { ad ->
                if (!ad.isLoaded) {
                    super.preload()
                    ad.loadAd()
                }
            }
        }
    }

    private var playingStateListener: NendAdVideoPlayingStateListener? = null
    private fun getPlayingStateListener(): NendAdVideoPlayingStateListener {
        if (playingStateListener == null) {
            playingStateListener = object : NendAdVideoPlayingStateListener {
                override fun onStarted(nendAdVideo: NendAdVideo) {
                    LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoPlayingStateListener onStarted")
                }

                override fun onStopped(nendAdVideo: NendAdVideo) {
                    LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoPlayingStateListener onStopped")
                }

                override fun onCompleted(nendAdVideo: NendAdVideo) {
                    LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoPlayingStateListener onCompleted")
                    // Rewarded videos are excluded here because onRewarded reports their finish.
                    if (isInterstitial()) {
                        // リワード完了と見なす
                        notifyFinishPlaying()
                    }
                }
            }
        }
        return playingStateListener!!
    }

    override fun destroy() {
        super.destroy()
        // Released and cleared so later calls find no video.
        nendVideo?.releaseAd()
        nendVideo = null
    }

    private fun buildUserFeature(): NendAdUserFeature {
        NendAdUserFeature.Builder().apply {
            //ユーザ年齢(set)
            val age = AdfurikunMovieOptions.getCommonUserAge()
            // Ages of zero or below leave the age unset, so 0 sends no age.
            if (age > 0) {
                setAge(age)
            }
            //ユーザ性別(set)
            val gender = AdfurikunMovieOptions.getCommonUserGender()
            // Any gender other than MALE or FEMALE leaves the gender unset.
            if (AdfurikunSdk.Gender.MALE == gender) {
                setGender(NendAdUserFeature.Gender.MALE)
            } else if (AdfurikunSdk.Gender.FEMALE == gender) {
                setGender(NendAdUserFeature.Gender.FEMALE)
            }
            return build()
        }
    }

    private inner class NendAdListener: NendAdVideoActionListener, NendAdRewardedActionListener {
        override fun onLoaded(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener onLoaded")
            // A failure reading the type is swallowed so prepare success is still reported;
            // videoType then keeps its earlier value.
            try {
                videoType = nendAdVideo.type
            } catch (e: Exception) {
            }
            notifyPrepareSuccess()
        }
        override fun onShown(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener onShown")
            notifyStartPlaying()
        }
        override fun onClosed(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener onClosed")
            // Playable interstitials get no playing-state listener in play, so their finish is
            // counted on close.
            if (isInterstitial() && NendAdVideoType.PLAYABLE == videoType) {
                // リワード完了と見なす
                notifyFinishPlaying()
            }
            // 広告再生終了
            notifyAdClose()
            onPlayEnd()
        }

        override fun onFailedToLoad(nendAdVideo: NendAdVideo, i: Int) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener onFailedToLoad")
            // The SDK error code i goes to both the failure report and the error object.
            sendLoadFail(getAdNetworkKey(), i, isCallback = true)
            notifyLoadFail(AdNetworkError(getAdNetworkKey(), i))
        }
        override fun onFailedToPlay(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener onFailedToPlay")
            // Unlike onClosed, this path ends play without notifyAdClose.
            notifyFailedPlaying()
            onPlayEnd()
        }
        override fun onInformationClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener InformationClicked")
        }
        override fun onAdClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdVideoListener onAdClicked")
        }

        // RewardedVideo
        override fun onRewarded(nendAdVideo: NendAdVideo, nendAdRewardItem: NendAdRewardItem) {
            LogUtil.detail("adfurikun", getLogPrefix() + ": NendAdRewardedListener onRewarded")
            // Rewarded videos report their finish only here.
            notifyFinishPlaying()
        }
    }

    companion object
}
