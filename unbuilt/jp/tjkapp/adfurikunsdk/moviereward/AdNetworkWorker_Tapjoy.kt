/*
 * Connects the Tapjoy SDK to the AdNetworkWorker contract for video ads. initWorker reads sdk_key
 * and placement_id, applies consent and connects. The TJPlacement is built only once Tapjoy is
 * connected: either straight away, or in the connect-success callback. preload asks that placement
 * for content and keeps retrying on the main thread while it is still null. The placement listener
 * turns Tapjoy request, ready and dismiss callbacks into the base class's notify and fail calls.
 * The placement field and the mIsLoading and mIsPlaying flags are the state these paths share.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJPlacementVideoListener
import com.tapjoy.Tapjoy

/**
 * Tapjoyのワーカークラス
 */
class AdNetworkWorker_Tapjoy(private val adNetworkKey: String): AdNetworkWorker() {

    companion object {
        private const val TAG = "adfurikun"
        /**
         * Delay passed when scheduling a retry; it is also multiplied by m() in the timeout check.
         */
        private const val REQUEST_RETRY_INTERVAL_TIMEOUT = 300L
    }

    /**
     * Stays null until a connected SDK creates it, and is set back to null when connecting fails,
     * so every use goes through a null check.
     */
    private var placement :TJPlacement?= null

    // region Preload

    /**
     * リクエスト呼び出し・リトライ呼び出し.
     */
    private fun requestContentOrRetry() {

        // The let block always yields true, because null == null is true, so the outer comparison
        // with null holds only when placement itself is null; only that case reaches the retry
        // branch.
        if (placement?.let {
                if (!mIsLoading) {
                    // Runs the base-class preload only when no request is in flight, then issues
                    // the request; while mIsLoading is set, the call is only logged.
                    super@AdNetworkWorker_Tapjoy.preload()
                    it.requestContent()
                    LogUtil.detail(TAG, "${d()}: Request Content")
                } else {
                    LogUtil.detail(TAG, "${d()}: content already loading... skip")
                }

             null == null
            } == null) {
            // Example: with f() at 1, the check allows retries while m() times 300 is below 1000,
            // so m() values 0 to 3 schedule another try, and at 4 (1200) the loop stops with a
            // timeout.
            if (m() * REQUEST_RETRY_INTERVAL_TIMEOUT < f() * 1000L) {
                c(m() + 1)
                AdfurikunSdk.runOnMainThread(
                    Runnable { retryRequest(this) },
                    REQUEST_RETRY_INTERVAL_TIMEOUT)
                LogUtil.detail(TAG, "${d()}: mPlacement is null. Retry")
            } else {
                LogUtil.detail(TAG, "${d()}: Retry Time Out")
            }
        }
    }

    private fun retryRequest(adnwTapjoy: AdNetworkWorker_Tapjoy) {
        // Clears the loading flag so the guard in requestContentOrRetry does not skip this retry.
        adnwTapjoy.mIsLoading = false
        adnwTapjoy.requestContentOrRetry()
    }

    private fun createPlacement(placementId: String): TJPlacement? {
        return Tapjoy.getLimitedPlacement(placementId, object :TJPlacementListener{
            override fun onClick(tjPlacement: TJPlacement?) {
                // TJPlacement.dismissContent() is called while the log text is built, so logging a
                // click also runs that call.
                LogUtil.detail(TAG, "${d()}: Content onClick: ${TJPlacement.dismissContent()}")
            }

            override fun onContentDismiss(tjPlacement: TJPlacement) {
                LogUtil.detail(TAG, "${d()}: Content Dismiss: ${tjPlacement.name}")
                // Reports the close to the base class first, then calls t().
                notifyAdClose()
                t()
            }

            override fun onContentReady(tjPlacement: TJPlacement) {
                try {
                    mIsLoading = false
                    // Ready content means success; otherwise the load is reported as failed with
                    // code 0, and a(...) is handed an AdNetworkError for this key.
                    if (tjPlacement.isContentReady) {
                        // 動画をストリーム再生できる準備
                        LogUtil.detail(TAG, "${d()}: onContentReady: ad download success. isContentReady=true ${tjPlacement.name}")
                        notifyPrepareSuccess()
                    } else {
                        LogUtil.detail(TAG, "${d()}: onContentReady: ad download failed. isContentReady=false ${tjPlacement.name}")
                        sendLoadFail(adNetworkKey, 0, null, true)
                        a(AdNetworkError(adNetworkKey))
                    }
                } catch (e: Exception) {

                }
            }

            override fun onContentShow(tjPlacement: TJPlacement) {
                LogUtil.detail(TAG, "${d()}: Content Show: ${tjPlacement.name}")
            }

            override fun onPurchaseRequest(tjPlacement: TJPlacement, tjActionRequest: TJActionRequest, s: String) {
                LogUtil.detail(TAG, "${d()}: Content Purchase Request: ${tjPlacement.name}")
            }

            override fun onRequestFailure(tjPlacement: TJPlacement,tjError: TJError) {
                // Clears the loading flag before reporting the SDK's error code and message, so a
                // later preload is not skipped.
                mIsLoading = false
                LogUtil.detail(TAG, "${d()}: onRequestFailure: placement request failed. Message: ${tjError.message}")
                a(adNetworkKey, tjError.code, tjError.message, true)
            }

            override fun onRequestSuccess(tjPlacement: TJPlacement) {
                mIsLoading = false
                // Available content is not reported here; success waits for onContentReady, and
                // only the no-content case reports a failure.
                if (tjPlacement.isContentAvailable) {
                    // 動画があるので準備完了のはずなのでなにもしない
                    LogUtil.detail(TAG, "${d()}: onRequestSuccess: placement request success. ad available for placement. stand-by wait for requestContent...")
                } else {
                    LogUtil.detail(TAG, "${d()}: onRequestSuccess: placement request success. but no ad available for this placement")
                    sendLoadFail(adNetworkKey, 0, null, true)
                }
            }

            override fun onRewardRequest(tjPlacement: TJPlacement, tjActionRequest: TJActionRequest, s: String, i: Int) {
                LogUtil.detail(TAG, "${d()}: Content Reward Request: ${tjPlacement.name}")
            }
        })?.also {
            // 配信先媒体に配信する情報を設定を行う
            it.setMediationName("adfully")
            // Runs only when getLimitedPlacement returned a placement, tagging it with mediation
            // name and adapter version.
            it.setAdapterVersion("1.0.0")
        }
    }

    // endregion

    // region AdapterWorker

    override fun getAdNetworkKey(): String = adNetworkKey

    override fun getAdNetworkName(): String = "Tapjoy"

    override fun initWorker() {
        LogUtil.debug(TAG, "${d()}: init")
        // With no current activity, nothing happens at all and no error is reported; a missing
        // sdk_key or placement_id takes the matching failure branch below.
        AdfurikunSdk.currentActivity?.let { activity ->
            l()?.let {
                it.getString("sdk_key")?.let { sdkKey ->
                    l()?.let {
                        it.getString("placement_id")?.let { placementId ->
                            // 気をつける
                            AdfurikunMovieOptions.getHasUserConsent()?.let { hasUserConsent ->
                                Tapjoy.getPrivacyPolicy().setSubjectToGDPR(true)
                                // Consent is applied only when the option is set: true sends "1",
                                // false sends "0", and either way the user is marked as subject to
                                // GDPR.
                                Tapjoy.getPrivacyPolicy().setUserConsent(if (hasUserConsent) "1" else "0")
                            }

                            Tapjoy.setActivity(activity)
                            // When not yet connected, the placement is created only after
                            // connecting succeeds, so a preload that arrives earlier finds it null
                            // and enters the retry loop.
                            if (!Tapjoy.isLimitedConnected()) {
                                FileUtil.saveAdnwState(g(), adNetworkKey, FileUtil.AdnwState.INITIALIZING)
                                Tapjoy.limitedConnect(activity.applicationContext, sdkKey,
                                    object :TJConnectListener{
                                        override fun onConnectFailure() {
                                            FileUtil.saveAdnwState(g(), adNetworkKey, FileUtil.AdnwState.NOTHING)
                                            LogUtil.detail(TAG, "${d()}: connect Failure")
                                            placement = null
                                        }

                                        override fun onConnectSuccess() {
                                            FileUtil.saveAdnwState(g(), adNetworkKey, FileUtil.AdnwState.NOTHING)
                                            LogUtil.detail(TAG, "${d()}: connect Success")
                                            placement = createPlacement(placementId)
                                        }
                                    })
                            } else {
                                // Once already connected, an existing placement is reused rather
                                // than built again.
                                placement = placement ?: createPlacement(placementId)
                            }
                            c(0)
                            Tapjoy.setDebugEnabled(AdfurikunSdk.isAdNetworkTestMode() || this.mIsTestMode)
                            mSdkVersion = Tapjoy.getVersion()
                            LogUtil.debug(TAG, "${d()}: >>>>>> sdk_version:$mSdkVersion")
                        }
                    }?: run {
                        //placement_id
                        "${d()}: init is failed. placement_id is empty".also {
                            LogUtil.debug_e(TAG, it)
                            f(it)
                        }
                    }
                }
            }?: run {
                // sdk_key
                "${d()}: init is failed. sdk_key is empty".also {
                    LogUtil.debug_e(TAG, it)
                    f(it)
                }
            }
        }
    }

    override fun isCheckParams(mediationInfo: Bundle?): Boolean {
        return mediationInfo?.let {
            try {
                // Both keys must pass validation; a null bundle or an exception while reading it
                // gives false.
                return (isAdNetworkParamsValid(it.getString("sdk_key")) &&
                        isAdNetworkParamsValid(it.getString("placement_id")))
            } catch (e: Exception) {

            }
            false
        } ?: false
    }

    override fun isPrepared(): Boolean {
        try {
            // Ready only when a placement exists, its content is ready and no video is playing;
            // play sets mIsPlaying, so this turns false once showing starts.
            val isPrepare = placement?.let { it.isContentReady && !mIsPlaying } ?: false
            LogUtil.debug(TAG, "${d()}: try isPrepared: $isPrepare, isContentReady:${placement?.isContentReady}")
            return isPrepare
        } catch (e: Exception) {
            return false
        }
    }

    override fun isProvideTestMode(): Boolean = true

    override fun preload() {
        // Calls c(0) before each preload, the same call initWorker makes, before the retry loop
        // calls c(m() + 1).
        c(0)
        requestContentOrRetry()
    }

    override fun play() {
        super.play()
        placement?.let {
            // The video listener is attached before showContent so that start, complete and error
            // events from this showing reach w(), u() and a(...).
            it.setVideoListener(object :TJPlacementVideoListener{
                override fun onVideoComplete(tjPlacement: TJPlacement) {
                    LogUtil.debug(TAG, "${d()}: Video Complete: ${tjPlacement.name}")
                    u()
                }

                override fun onVideoError(tjPlacement: TJPlacement,errorMessage: String) {
                    LogUtil.debug(TAG, "${d()}: Video Error: Message=${errorMessage}")
                    a(0, errorMessage)
                }

                override fun onVideoStart(tjPlacement: TJPlacement) {
                    LogUtil.debug(TAG, "${d()}: Video Start: ${tjPlacement.name}")
                    w()
                }
            })
            // Set before showing so that isPrepared reports false from this point on; with a null
            // placement nothing is shown and the flag is left unchanged.
            mIsPlaying = true
            it.showContent()
        }
    }
    // endregion
}
