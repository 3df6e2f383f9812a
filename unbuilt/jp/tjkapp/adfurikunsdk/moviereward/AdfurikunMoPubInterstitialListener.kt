/*
 * Translates Adfurikun interstitial callbacks into MoPub BaseAd events for the owning
 * AdfurikunMoPubInterstitial, which must be assigned to owner before any callback. Load results go
 * to the owner's load listener and display events to its interaction listener, and each is
 * forwarded only while owner has a non-blank appId. Prepare callbacks carry no app id, so they are
 * forwarded without matching. Callbacks that carry InterData are forwarded only when its
 * adfurikunAppId equals the owner's appId. Playing failure, playing finish and showing start are
 * only logged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubInterstitialListener : AdfurikunInterListener {

    lateinit var owner: AdfurikunMoPubInterstitial

    /**
     * 広告の動画のリロードに成功(動画再生可能)した際に呼び出されます。
     */
    override fun onPrepareSuccess() {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onPrepareSuccess")
        if(!owner.appId.isNullOrBlank()) {
            owner.mLoadListener?.onAdLoaded()
        }
    }

    /**
     * 広告の動画のリロードに失敗した際に呼び出されます。
     *
     * @param error     リロードエラーコード情報
     */
    override fun onPrepareFailure(error: AdfurikunMovieError?) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onPrepareFailure errorCode=${error?.errorCode}")
        if(!owner.appId.isNullOrBlank()) {
            // Every prepare failure is reported as NO_FILL, whatever the Adfurikun error code is.
            owner.mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
        }
    }

    /**
     * 広告が閉じられた際に呼び出されます。
     *
     * @param interData     インタースティシャルのレスポンス情報
     */
    override fun onAdClose(interData: InterData) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onAdClose appId=${interData.adfurikunAppId}")
        // An event whose app id differs from owner's appId is dropped, so dismissal is reported
        // only for this ad's own app id.
        if(!owner.appId.isNullOrBlank() && owner.appId == interData.adfurikunAppId) {
            owner.mInteractionListener?.onAdDismissed()
        }
    }

    /**
     * 広告クリック直後に呼び出されます。
     *
     * @param interData     インタースティシャルのレスポンス情報
     */
    override fun onClick(interData: InterData) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onClick appId=${interData.adfurikunAppId}")
        if(!owner.appId.isNullOrBlank() && owner.appId == interData.adfurikunAppId) {
            owner.mInteractionListener?.onAdClicked()
        }
    }

    /**
     * 広告動画の再生に失敗した際に呼び出されます。
     *
     * @param interData     インタースティシャルのレスポンス情報
     */
    override fun onFailedPlaying(interData: InterData) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onFailedPlaying appId=${interData.adfurikunAppId}")
    }

    /**
     * 広告動画の再生が完了した際に呼び出されます。
     *
     * @param interData     インタースティシャルのレスポンス情報
     */
    override fun onFinishedPlaying(interData: InterData) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onFinishedPlaying appId=${interData.adfurikunAppId}")
    }

    /**
     * 広告の動画が再生された際に呼び出されます。
     *
     * @param interData     インタースティシャルのレスポンス情報
     */
    override fun onStartPlaying(interData: InterData) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onStartPlaying appId=${interData.adfurikunAppId}")
        if(!owner.appId.isNullOrBlank() && owner.appId == interData.adfurikunAppId) {
            // Playback start reports both shown and impression, in that order; onStartShowing
            // reports neither.
            owner.mInteractionListener?.onAdShown()
            owner.mInteractionListener?.onAdImpression()
        }
    }

    /**
     * 広告の表示が開始された際に呼び出されます。
     *
     * @param interData     インタースティシャルのレスポンス情報
     */
    override fun onStartShowing(interData: InterData) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunListener.onStartShowing appId=${interData.adfurikunAppId}")
    }

}
