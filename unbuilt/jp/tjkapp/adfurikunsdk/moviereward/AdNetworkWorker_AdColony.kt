/*
 * Adapts the AdColony interstitial SDK to the AdNetworkWorker contract. initWorker reads app_id,
 * zone_id and all_zones and configures the SDK. preload then discards any earlier interstitial and
 * requests a new one for zoneId through a single shared listener. That listener stores the filled
 * ad and reports prepare, start, finish or failure, and close. isPrepared and play act on the
 * stored interstitial, so play relies on a successful preload, and destroy releases it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone

class AdNetworkWorker_AdColony(private val adNetworkKey: String): AdNetworkWorker() {
    /**
     * Read from the all_zones option; it is only used in the init check, where either it or zoneId
     * must be non-empty.
     */
    private var allZones: Array<String>? = null
    /**
     * Zone used for every request and the filter for listener callbacks: results for any other
     * zone are ignored.
     */
    private var zoneId: String? = null
    /**
     * Set only by onRequestFilled and cleared by destroyInterstitial; non-null means a loaded ad
     * that isPrepared may report and play may show.
     */
    private var interstitial: AdColonyInterstitial? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getLogPrefix()}: init")
        // With no current activity nothing happens and no failure is reported.
        AdfurikunSdk.currentActivity?.let { activity ->
            getOptions()?.getString("app_id")?.let { appId ->
                allZones = getOptions()?.getStringArray("all_zones")
                zoneId = getOptions()?.getString("zone_id")
                // Init fails only when both zone sources are missing; a zoneId alone or a
                // non-empty all_zones alone lets configuration go ahead.
                if (allZones.isNullOrEmpty() && zoneId.isNullOrBlank()) {
                    val errMsg = "${getLogPrefix()}: init is failed. zone_id & all_zones is empty"
                    LogUtil.debug_e("adfurikun", errMsg)
                    notifyInitFailed(errMsg)
                } else {
                    val appOptions = AdColonyAppOptions().also {
                        // setUserConsent
                        val gdpr = "GDPR"
                        // Consent is sent only when the user's choice is known: true maps to "1"
                        // and false to "0", under a GDPR framework marked as required; a null
                        // choice leaves the options untouched.
                        AdfurikunMovieOptions.getHasUserConsent()?.let { hasUserConsent ->
                            it.setPrivacyFrameworkRequired(gdpr, true)
                            it.setPrivacyConsentString(gdpr, if (hasUserConsent) "1" else "0")
                        }

                        //setTestModeEnable
                        it.setTestModeEnabled(AdfurikunSdk.isAdNetworkTestMode() || getMIsTestMode())
                    }
                    AdColony.configure(activity, appOptions, appId)
                }

                // Runs after either branch, so the SDK version is recorded even when the zone
                // check failed.
                setMSdkVersion(AdColony.getSDKVersion())
                LogUtil.debug("adfurikun", "${getLogPrefix()}: >>>>>> sdk_version:${getMSdkVersion()}")
                // Unit keeps the let result non-null, so the run fallback executes only when
                // app_id is missing.
                Unit
            } ?: run {
                val errMsg = "${getLogPrefix()}: init is failed. app_id is empty"
                LogUtil.debug_e("adfurikun", errMsg)
                notifyInitFailed(errMsg)
            }
        }
    }

    override fun getAdNetworkKey(): String = adNetworkKey
    override fun getAdNetworkName(): String = "AdColony"

    override fun isProvideTestMode(): Boolean = false

    /**
     * Both app_id and zone_id must pass; a null bundle or an exception while reading leaves the
     * result false.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        var result = false
        try {
            params?.let {
                result = isAdNetworkParamsValid(it.getString("app_id")) &&
                        isAdNetworkParamsValid(it.getString("zone_id"))
            }
        } catch (e: Exception) { }
        return result
    }

    override fun isPrepared(): Boolean {
        // An expired interstitial, or one already playing, counts as not prepared; with no
        // interstitial the result is false.
        val result = interstitial?.let { !it.isExpired() && !getMIsPlaying() } ?: false

        LogUtil.debug("adfurikun", "${getLogPrefix()}: try isPrepared: $result")
        return result
    }

    override fun play() {
        super.play()
        // Marked playing before show so isPrepared returns false for the rest of playback.
        setMIsPlaying(true)
        interstitial?.show()
    }

    private var adListener: AdColonyInterstitialListener? = null
    /**
     * Created on first use and reused, so each request receives the same listener object.
     */
    fun getAdListener(): AdColonyInterstitialListener {
        if (adListener == null) {
            adListener = object: AdColonyInterstitialListener() {
                override fun onRequestFilled(ad: AdColonyInterstitial) {
                    zoneId?.let { zid ->
                        if (zid.isNotBlank() && zid == ad.zoneID) {
                            LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onRequestFilled")
                            // 広告プリロード完了
                            interstitial = ad
                            notifyPrepareSuccess()
                        }
                    }
                }

                override fun onRequestNotFilled(zone: AdColonyZone?) {
                    zoneId?.let { zid ->
                        if (zid.isNotBlank() && zid == zone?.zoneID) {
                            LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onRequestNotFilled")
                            // プリロード失敗
                            sendLoadFail(getAdNetworkKey(), isCallback = true)
                            notifyLoadFail(AdNetworkError(getAdNetworkKey()))
                        }
                    }
                }

                override fun onOpened(ad: AdColonyInterstitial?) {
                    LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onOpened")
                    // 広告再生開始
                    if (!isAdStarted()) {
                        setAdStarted(true)
                        notifyStartPlaying()
                    }
                }

                override fun onClosed(ad: AdColonyInterstitial?) {
                    // The outcome depends on cancel() returning true for the closed ad; either
                    // branch is followed by the close notification and onPlayEnd.
                    if (ad?.cancel() == true) {
                        LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onClosed Success")
                        // リワード完了と見なす
                        notifyFinishPlaying()
                    } else {
                        LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onClosed Failed")
                        // 途中離脱
                        notifyFailedPlaying()
                    }
                    // 広告再生終了
                    notifyAdClose()
                    onPlayEnd()
                }

                override fun onClicked(ad: AdColonyInterstitial?) {
                    LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onClicked")
                }

                override fun onExpiring(ad: AdColonyInterstitial?) {
                    LogUtil.detail("adfurikun", "${getLogPrefix()}: adListener.onExpiring")
                }
            }
        }
        return adListener!!
    }

    override fun preload() {
        if (getMIsLoading()) {
            LogUtil.debug("adfurikun", "${getLogPrefix()}: preload - already loading... skip")
            return
        }

        // Releasing the old interstitial first keeps isPrepared from reporting a stale ad while
        // the new request is pending.
        destroyInterstitial()
        zoneId.let {
            if (it.isNullOrBlank()) {
                LogUtil.debug("adfurikun", "${getLogPrefix()}: preload - zone_id is null. can not init")
                return
            }
            // The base preload step runs only when a request is really made, not when the zone is
            // missing.
            super.preload()
            AdColony.requestInterstitial(it, getAdListener())
        }
    }

    private fun destroyInterstitial() {
        interstitial?.destroy()
        interstitial = null
    }

    override fun destroy() {
        super.destroy()
        destroyInterstitial()
    }

    companion object
}
