/*
 * Adapts the nend video SDK to the AdNetworkWorker lifecycle: initWorker builds either an
 * interstitial or a rewarded video object from the api_key and adspot_id options, preload asks it
 * to load, and play applies the sound setting and shows it. The inner listener turns SDK callbacks
 * into the base class's notify calls. It also records the ad type on load, and play and onClosed
 * use that type to decide where finished playback is reported. adVideo, videoType and the cached
 * playing-state listener are shared state. destroy releases the ad and clears adVideo, after which
 * preload returns early and play shows nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import net.nend.android.NendAdInterstitialVideo
import net.nend.android.NendAdRewardItem
import net.nend.android.NendAdRewardedActionListener
import net.nend.android.NendAdRewardedVideo
import net.nend.android.NendAdUserFeature
import net.nend.android.NendAdVideo
import net.nend.android.NendAdVideoActionListener
import net.nend.android.NendAdVideoPlayingState
import net.nend.android.NendAdVideoPlayingStateListener
import net.nend.android.NendAdVideoType

/**
 * AdNetworkWorkerをimplementして、ad-network個別処理を実装する
 */
class AdNetworkWorker_6009 : AdNetworkWorker() {
    /**
     * Set only by initWorker when both keys are non-blank; null before that and after destroy,
     * which makes isPrepared false and preload a no-op.
     */
    private var adVideo: NendAdVideo? = null
    private var mPlayingStateListener: NendAdVideoPlayingStateListener? = null
    /**
     * Filled from the loaded ad in onLoaded; while null, neither the NORMAL branch in play nor the
     * PLAYABLE branch in onClosed fires.
     */
    private var videoType: NendAdVideoType? = null

    /**
     * Ad Network識別キー。
     */
    override val adNetworkKey = "6009"

    /**
     * Ad Networkを識別するための名前
     */
    override val adNetworkName = "Nend"

    /**
     * テストモードを提供しているかのフラグ
     */
    override val isProvideTestMode = false

    /**
     * 使用しているAd Networkがbuild.gradle/Proguardでの除外/指定対象かを返す。
     * @return Ad NetworkがProguard対象や除外対象の場合、false
     */
    override fun isEnable(): Boolean {
        return isEnable(adNetworkKey, "net.nend.android.NendAdVideo")
    }

    /**
     * 動画のロード状態を返す。
     * @return isLoad
     */
    override fun isPrepared(): Boolean {
        val ad = adVideo
        // An ad that is currently playing reports not prepared, even though the SDK still says it
        // is loaded.
        val isPrepared = ad != null && ad.isLoaded && !isPlaying()
        LogUtil.debug("adfurikun", "$logPrefix: try isPrepared: $isPrepared")
        return isPrepared
    }

    // NendAdVideoPlayingStateListenerを生成する
    private val playingStateListener: NendAdVideoPlayingStateListener?
        get() {
            // Built lazily on first access and then reused, so every play attaches the same
            // listener instance.
            if (mPlayingStateListener == null) {
                mPlayingStateListener = object : NendAdVideoPlayingStateListener {
                    override fun onStarted(nendAdVideo: NendAdVideo) {
                        LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoPlayingStateListener onStarted")
                    }

                    override fun onStopped(nendAdVideo: NendAdVideo) {
                        LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoPlayingStateListener onStopped")
                    }

                    override fun onCompleted(nendAdVideo: NendAdVideo) {
                        LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoPlayingStateListener onCompleted")
                        // Only interstitials report finish on completion; rewarded ads report it
                        // from onRewarded instead.
                        if (isInterstitial) {
                            notifyFinishPlaying()
                        }
                    }
                }
            }
            return mPlayingStateListener
        }

    /**
     * ad-networkの初期化処理を行う。
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logPrefix: init")
        val activity = activity
        if (activity != null) {
            val api_key = options?.getString("api_key")
            val spot_id = options?.getString("adspot_id")
            // Missing or blank keys leave adVideo null. A non-numeric adspot_id makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            if (api_key != null && !api_key.isBlank() &&
                    spot_id != null && !spot_id.isBlank()) {
                if (isInterstitial) {
                    // isInterstitial picks the concrete class, and each kind gets its own new
                    // NendAdListener.
                    adVideo = NendAdInterstitialVideo(activity, Integer.parseInt(spot_id), api_key)
                    (adVideo as? NendAdInterstitialVideo)?.setActionListener(NendAdListener())
                } else {
                    adVideo = NendAdRewardedVideo(activity, Integer.parseInt(spot_id), api_key)
                    (adVideo as? NendAdRewardedVideo)?.setActionListener(NendAdListener())
                }
                val ad = adVideo
                ad?.setMediationName("adfurikun")
                ad?.setUserFeature(buildUserFeature())
            } else {
                LogUtil.debug("adfurikun", "$logPrefix: init is failed. api_key or spot_id is empty")
            }
        }
    }

    // setUserFeatureに渡すNendAdUserFeatureを生成します。
    private fun buildUserFeature(): NendAdUserFeature {
        val builder = NendAdUserFeature.Builder()
        // 年齢設定
        val age = AdfurikunMovieOptions.getCommonUserAge()
        // An age of zero or below is treated as unset, so no age reaches the builder.
        if (age > 0) {
            builder.setAge(age)
        }
        // 性別
        val gender = AdfurikunMovieOptions.getCommonUserGender()
        // Any gender value other than MALE or FEMALE leaves the builder's gender unset.
        if (AdfurikunSdk.Gender.MALE == gender) {
            builder.setGender(NendAdUserFeature.Gender.MALE)
        } else if (AdfurikunSdk.Gender.FEMALE == gender) {
            builder.setGender(NendAdUserFeature.Gender.FEMALE)
        }
        return builder.build()
    }

    /**
     * 動画の事前ロード処理。
     */
    override fun preload() {
        // Skips while a load is in flight and also skips a missing or already loaded ad, so
        // super.preload() and loadAd() run only for a real load.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "$logPrefix : preload() already loading. skip")
            return
        }
        val ad = adVideo
        if (ad == null || ad.isLoaded) {
            return
        }
        // The base preload runs before loadAd, so its bookkeeping happens before any load callback
        // can arrive.
        super.preload()
        ad.loadAd()
    }

    /**
     * 再生出来る動画があれば再生する。
     */
    override fun play() {
        super.play()
        val activity = activity
        if (activity != null) {
            val ad = adVideo
            if (ad != null) {
                // Only interstitials receive a mute setting; for a rewarded ad the type check
                // yields null and the call is skipped, and any other sound status keeps the SDK
                // default.
                when (AdfurikunMovieOptions.getSoundStatus()) {
                    AdfurikunSdk.Sound.ENABLE -> {
                        val interstitial = if (ad is NendAdInterstitialVideo) ad else null
                        interstitial?.setMuteStartPlaying(false)
                    }
                    AdfurikunSdk.Sound.DISABLE -> {
                        val interstitial = if (ad is NendAdInterstitialVideo) ad else null
                        interstitial?.setMuteStartPlaying(true)
                    }
                    else -> {
                    }
                }
                // The playing-state listener is attached only to NORMAL videos; PLAYABLE
                // interstitials report finish from onClosed instead.
                if (NendAdVideoType.NORMAL == videoType) {
                    val nendAdVideoPlayingState: NendAdVideoPlayingState = ad.playingState()
                    nendAdVideoPlayingState.setPlayingStateListener(playingStateListener)
                }
                ad.showAd(activity)
            }
            // Runs whenever an activity exists, even if adVideo is null and nothing was shown.
            setPlaying(true)
        }
    }

    /**
     * API、広告IDの情報の確認
     * 全ての情報が整っている場合は true を返す
     */
    override fun isCheckParams(adNetworkParams: Bundle?): Boolean {
        // adspot_id only has to be present: for "" isBlank() returns true, which is non-null, so
        // the check passes, while a missing key gives null and fails.
        return try {
            // adspot_idは存在のみを確認する
            adNetworkParams != null &&
                    isAdNetworkParamsValid(adNetworkParams.getString("api_key")) &&
                    adNetworkParams.getString("adspot_id")?.isBlank() != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * ad-networkのリソースの解放を行う。
     */
    override fun destroy() {
        super.destroy()
        // SDK resources are released before the reference is dropped.
        adVideo?.releaseAd()
        adVideo = null
    }

    /**
     * nend動画再生時のActionListener。ad-networkのインターフェイスを実装する。
     */
    private inner class NendAdListener : NendAdRewardedActionListener, NendAdVideoActionListener {
        override fun onAdClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener onAdClicked")
        }

        override fun onClosed(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener onClosed")
            // PLAYABLE interstitials report finish here because play attached no playing-state
            // listener to them; close and play-finished then follow for every ad.
            if (isInterstitial && NendAdVideoType.PLAYABLE == videoType) {
                notifyFinishPlaying()
            }
            notifyAdClose()
            onPlayFinished()
        }

        override fun onFailedToLoad(nendAdVideo: NendAdVideo, i: Int) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener onFailedToLoad")
            // Forwards the SDK error code i to the load-failure report, then onLoadFailed runs.
            sendLoadFail(adNetworkKey, i, null, true)
            onLoadFailed()
        }

        override fun onFailedToPlay(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener onFailedToPlay")
            notifyFailedPlaying()
            onPlayFinished()
        }

        override fun onInformationClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener InformationClicked")
        }

        override fun onLoaded(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener onLoaded")
            try{
                // If reading the type throws, the exception is swallowed and videoType keeps its
                // previous value.
                videoType = nendAdVideo.type
            } catch (e: Exception) {}
            notifyPrepareSuccess()
        }

        override fun onRewarded(nendAdVideo: NendAdVideo, nendAdRewardItem: NendAdRewardItem) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdRewardedListener onRewarded")
            // For rewarded ads, the reward callback is where playback counts as finished.
            notifyFinishPlaying()
        }

        override fun onShown(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "$logPrefix: NendAdVideoListener onShown")
            // Shown is reported as the start of playback for both ad kinds.
            notifyStartPlaying()
        }
    }

    companion object
}
