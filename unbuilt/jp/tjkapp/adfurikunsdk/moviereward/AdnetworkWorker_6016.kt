/*
 * Wraps Facebook Audience Network as the worker for key "6016", choosing by i() between a rewarded
 * video ad and an interstitial ad on every call. initWorker stores the activity and placement_id
 * and sets AdSettings. preload builds a fresh ad object with its own listener and starts a load,
 * and that listener's onAdLoaded destroys the previously held ad and stores the loaded one in
 * rewardedAd or interstitialAd. isPrepared and play then use whichever field i() selects. d_3
 * marks a load in flight and is cleared by onAdLoaded or onError, and q, cleared in play, limits
 * impression and completion handling per show.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.S2SRewardedVideoAdListener

internal open class AdnetworkWorker_6016 : AdnetworkWorker() {
    override fun isEnable(): Boolean {
        return a("6016", "com.facebook.ads.AdSettings")
    }

    private var placementId: String? = null
    private var rewardedAd: RewardedVideoAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Assigned first in initWorker, before the placement check; preload returns until placementId
     * is set, which happens only after this assignment, so the ad constructors never read it
     * uninitialised.
     */
    private lateinit var activity: Activity

    override fun initWorker() {
        activity = AdfurikunSdk.getInstance().f
        val placementId = h.getString("placement_id")
        // A missing placement_id leaves placementId null, which turns preload into a no-op.
        if (placementId == null || placementId.isEmpty()) {
            LogUtil.debug_e("adfurikun", "${h()}initWorker - placement_id is null or empty. can not init.")
            return
        }
        this.placementId = placementId

        // AdSettings is called statically, so these settings apply process-wide to Audience
        // Network ads, not only to this worker.
        applyAdSettings()
    }

    private fun applyAdSettings() {
        AdSettings.setVideoAutoplay(true)
        AdSettings.setVideoAutoplayOnMobile(true)

        // The test ad type and test device are set only when the SDK reports test mode for the
        // application context.
        if (AdSettings.isTestMode(activity.applicationContext)) {
            AdSettings.setTestAdType(AdSettings.TestAdType.VIDEO_HD_16_9_46S_APP_INSTALL)
            // テスト端末登録
            AdSettings.addTestDevice(TestModeInfo.fanHash)
        }
    }

    private fun createRewardedAd(placementId: String): RewardedVideoAd? {
        val ad = RewardedVideoAd(activity.applicationContext, placementId)
        ad.setAdListener(object : S2SRewardedVideoAdListener {
            override fun onRewardedVideoCompleted() {
                // q is cleared in play and set here, so a second completion callback for the same
                // show is ignored.
                if (!q) {
                    LogUtil.debug("adfurikun", "${h()} : Listener.onRewardedVideoCompleted")
                    a(false)
                    s()
                    e()
                    q = true
                }
            }

            override fun onLoggingImpression(ad: Ad) {
                // Unlike the interstitial listener, this handler does not set q, so each
                // impression before completion calls r() and c().
                if (!q) {
                    LogUtil.debug("adfurikun", "${h()} : Listener.onLoggingImpression")
                    r()
                    c()
                }
            }

            override fun onRewardedVideoClosed() {
                LogUtil.debug("adfurikun", "${h()} : Listener.onRewardedVideoClosed")
                f()
                g()
            }

            override fun onError(ad: Ad?, e: AdError?) {
                // d_3 is cleared on every error so a later preload can start a new load; the error
                // is reported only when u() is true, with code 0 and an empty message if no
                // AdError arrives.
                d_3 = false
                if (u()) {
                    var errorCode = 0
                    var errorMessage = ""
                    if (e != null) {
                        errorCode = e.errorCode
                        errorMessage = e.errorMessage
                    }
                    LogUtil.debug("adfurikun", "${h()} : Listener.onError $errorCode $errorMessage")
                    a(errorCode, errorMessage)
                    g()
                }
            }

            override fun onAdLoaded(ad2: Ad?) {
                d_3 = false
                if (ad2 != null) {
                    // Here placementId is the parameter captured at creation; on a match the old
                    // ad is destroyed and replaced, and a null ad only clears d_3 and logs.
                    if (ad2.getPlacementId() == placementId) {
                        rewardedAd?.destroy()
                        // The cast holds because this listener is attached only to the
                        // RewardedVideoAd built above.
                        rewardedAd = ad2 as RewardedVideoAd
                        a()
                    } else {
                        LogUtil.debug_e("adfurikun", "${h()} : Listener.onAdLoaded placementId unmatched")
                        b()
                    }
                }
                LogUtil.debug("adfurikun", "${h()} : Listener.onAdLoaded placementId=$placementId")
            }

            override fun onAdClicked(ad: Ad) {
                LogUtil.debug("adfurikun", "${h()} : Listener.onAdClicked placementId=$placementId")
            }

            override fun onRewardServerSuccess() {
                LogUtil.debug("adfurikun", "${h()} : [Server to Server] Listener.onRewardServerSuccess placementId=$placementId")
            }

            override fun onRewardServerFailed() {
                LogUtil.debug("adfurikun", "${h()} : [Server to Server] Listener.onRewardServerFailed placementId=$placementId")
            }
        })

        return ad
    }

    private fun createInterstitialAd(placementId: String): InterstitialAd? {
        val ad = InterstitialAd(activity.applicationContext, placementId)
        ad.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                LogUtil.debug("adfurikun", "${h()} : Listener.onInterstitialDisplayed")
            }

            override fun onAdClicked(ad: Ad) {
                LogUtil.debug("adfurikun", "${h()} : Listener.onAdClicked placementId=$placementId")
            }

            // The shown interstitial listener implements no completion callback, so dismissal runs
            // s() and e() as rewarded completion does, then f() and g() as a close does.
            override fun onInterstitialDismissed(ad: Ad) {
                LogUtil.debug("adfurikun", "${h()} : Listener.onInterstitialDismissed")
                s()
                e()
                f()
                g()
            }

            override fun onError(ad: Ad?, e: AdError?) {
                d_3 = false
                if (u()) {
                    var errorCode = 0
                    var errorMessage = ""
                    if (e != null) {
                        errorCode = e.errorCode
                        errorMessage = e.errorMessage
                    }
                    LogUtil.debug("adfurikun", "${h()} : Listener.onError $errorCode $errorMessage")
                    a(errorCode, errorMessage)
                    g()
                }
            }

            override fun onAdLoaded(ad2: Ad?) {
                d_3 = false
                if (ad2 != null) {
                    if (ad2.getPlacementId() == placementId) {
                        interstitialAd?.destroy()
                        interstitialAd = ad2 as InterstitialAd
                        a()
                    } else {
                        LogUtil.debug_e("adfurikun", "${h()} : Listener.onAdLoaded placementId unmatched")
                        b()
                    }
                }
                LogUtil.debug("adfurikun", "${h()} : Listener.onAdLoaded placementId=$placementId")
            }

            override fun onLoggingImpression(ad: Ad) {
                if (!q) {
                    LogUtil.debug("adfurikun", "${h()} : Listener.onLoggingImpression")
                    r()
                    c()
                    // Setting q here makes repeated impressions for the same show return early.
                    q = true
                }
            }
        })

        return ad
    }

    override fun preload() {
        placementId?.let { placementId ->
            if (i()) {
                // A stored ad that is still prepared is kept, and d_3 keeps a second load from
                // starting while one is in flight.
                createRewardedAd(placementId)?.let {
                    if (isPrepared() || d_3) {
                        return@preload
                    }

                    d_3 = true
                    // The new ad becomes rewardedAd only when onAdLoaded delivers it; until then
                    // isPrepared still inspects the previously held ad.
                    it.loadAd()
                }
            } else {
                createInterstitialAd(placementId)?.let {
                    if (isPrepared() || d_3) {
                        return@preload
                    }

                    d_3 = true
                    it.loadAd()
                }
            }
        }
    }

    override fun isPrepared(): Boolean {
        val isPrepared = if (i()) {
            rewardedAd?.let {
                // A held ad counts as prepared only if it has loaded, has not been invalidated and
                // u() returns false; no held ad gives false.
                if (!it.isAdLoaded || it.isAdInvalidated) {
                    false
                } else {
                    !u()
                }
            } ?: run {
                false
            }
        } else {
            interstitialAd?.let {
                if (!it.isAdLoaded || it.isAdInvalidated) {
                    false
                } else {
                    !u()
                }
            } ?: run {
                false
            }
        }

        LogUtil.debug("adfurikun", "${h()}: try isPrepared: $isPrepared")

        return isPrepared
    }

    override fun play() {
        LogUtil.debug("adfurikun", "${h()} : play")
        // q is cleared so the next impression and completion callbacks act for this show.
        q = false
        if (i()) {
            rewardedAd?.show()
        } else {
            interstitialAd?.show()
        }
        // a(true) runs even when the selected field is null and nothing was shown.
        a(true)
    }

    override fun destroy() {
        // Each held ad is destroyed and its field cleared, so isPrepared returns false until a new
        // load succeeds.
        rewardedAd?.let {
            it.destroy()
            rewardedAd = null
        }

        interstitialAd?.let {
            it.destroy()
            interstitialAd = null
        }
    }

    override fun getAdnetworkKey(): String {
        return "6016"
    }

    override fun getAdnetworkName(): String {
        return "Facebook Audience Networks"
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }
}
