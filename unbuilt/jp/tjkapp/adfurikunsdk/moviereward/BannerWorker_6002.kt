/*
 * Serves AdColony banner or medium-rectangle ads through the BannerWorker lifecycle. initWorker
 * reads app_id and the zones from the options and configures the AdColony SDK. It prefers the
 * all_zones list and falls back to zone_id, and it also stores zoneId, which preload needs later.
 * preload requests an ad view using the lazily created listener: onRequestFilled stores the view
 * and reports success, and onRequestNotFilled reports a no-fill failure. isPrepared, play and
 * getNativeAdView all depend on that stored view, and destroy releases it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyZone

open class BannerWorker_6002: BannerWorker() {

    /**
     * Zone list read from the all_zones option; when it is non-empty, every zone in it is passed
     * to AdColony.configure.
     */
    private var allZones: Array<out String>? = null
    /**
     * Single zone read from zone_id in initWorker; preload logs and does nothing unless this holds
     * a non-blank value.
     */
    private var zoneId: String? = null
    /**
     * View from the latest onRequestFilled; non-null means isPrepared reports true.
     */
    private var mBannerView: AdColonyAdView? = null
    private var mAdListener: AdColonyAdViewListener? = null

    // Created on first use and reused for every ad view request
    val adListener: AdColonyAdViewListener
        get () {
            if (mAdListener == null) {
                val worker = this
                mAdListener = object: AdColonyAdViewListener() {

                    override fun onClicked(view: AdColonyAdView?) {
                        super.onClicked(view)
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: onClicked")
                        notifyClick()
                    }

                    override fun onClosed(view: AdColonyAdView?) {
                        super.onClosed(view)
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: onClosed")

                    }

                    override fun onLeftApplication(view: AdColonyAdView?) {
                        super.onLeftApplication(view)
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: onLeftApplication")

                    }

                    override fun onOpened(view: AdColonyAdView?) {
                        super.onOpened(view)
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: onOpened")

                    }

                    override fun onRequestFilled(adColonyAdView: AdColonyAdView) {
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: onRequestFilled")
                        // Storing the view here is what makes isPrepared true and gives play and
                        // getNativeAdView something to use.
                        mBannerView = adColonyAdView
                        // The ad info type follows the worker's shape: rectangle workers report
                        // AdfurikunRectangleAdInfo, others AdfurikunBannerAdInfo, both tagged with
                        // the filled view's zone.
                        val info = if (isRectangle()) {
                            AdfurikunRectangleAdInfo(worker, getAdNetworkKey(), adColonyAdView.zoneId)
                        } else {
                            AdfurikunBannerAdInfo(worker, getAdNetworkKey(), adColonyAdView.zoneId)
                        }
                        notifyLoadSuccess(info)
                    }

                    override fun onRequestNotFilled(zone: AdColonyZone?) {
                        super.onRequestNotFilled(zone)
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: onRequestNotFilled")
                        // No fill is reported twice under key 6002: sendLoadFail gets the message
                        // and notifyLoadFail gets a NO_AD error.
                        sendLoadFail(getAdNetworkKey(), message = "no fill")
                        notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), getAdNetworkKey())
                    }
                }
            }
            return mAdListener as AdColonyAdViewListener
        }


    override fun isCheckParams(bundle: Bundle?): Boolean {
        var result = false
        try {
            // A null bundle, a missing key or any exception during the check leaves result false;
            // both app_id and zone_id must pass isAdNetworkParamsValid.
            bundle?.let {
                if (isAdNetworkParamsValid(it.getString("app_id"))
                        && isAdNetworkParamsValid(it.getString("zone_id"))) {
                    result = true
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", getWorkerTag() + ": init")

        val activity = getActivity()
        if (activity != null) {
            // Without an app_id nothing is configured and the elvis branch logs the failure;
            // without an activity the method returns silently.
            getOptions()?.getString("app_id")?.let { appId ->
                val appOptions = AdColonyAppOptions()
                var configured = false

                // Prefer configuring with all zones; fall back to the single zone
                allZones = getOptions()?.getStringArray("all_zones")
                allZones?.let {
                    if (it.isNotEmpty()) {
                        // The spread operator passes each zone as its own vararg argument, so two
                        // zones become two trailing arguments.
                        AdColony.configure(activity, appOptions, appId, *it)
                        configured = true
                    }
                }

                zoneId = getOptions()?.getString("zone_id")
                zoneId?.let {
                    // The configured flag keeps configure from running twice: zone_id is used for
                    // configuring only when all_zones was null or empty, but zoneId is stored
                    // either way for preload.
                    if (!configured && !it.isBlank()) {
                        AdColony.configure(activity, appOptions, appId, it)
                        configured = true
                    }
                }

                // The SDK version is recorded even when neither configure call ran.
                val sdkVersion = AdColony.getSDKVersion()
                setSdkVersion(sdkVersion)
                LogUtil.debug("adfurikun", "${getWorkerTag()}: >>>>>> sdk_version:" + getSdkVersion())

                if (!configured) {
                    LogUtil.debug_e("adfurikun", "${getWorkerTag()}: init is failed. zone_id & all_zones is empty")
                }

            } ?: LogUtil.debug_e("adfurikun", "${getWorkerTag()}: init is failed. app_id is empty")
        }
    }

    override fun preload() {
        // While the loading flag is set, preload returns early without issuing another
        // requestAdView.
        if (getMIsLoading()) {
            LogUtil.debug("adfurikun", "${getWorkerTag()}: preload - already loading... skip")
            return
        }

        zoneId?.let {
            if (!it.isBlank()) {
                setMIsLoading(true)

                // Size follows isRectangle, matching the ad info type chosen on fill:
                // MEDIUM_RECTANGLE for rectangle workers, BANNER otherwise.
                val bannerSize = (if (isRectangle()) AdColonyAdSize.MEDIUM_RECTANGLE else AdColonyAdSize.BANNER)
                AdColony.requestAdView(it, adListener, bannerSize)
                return
            }
        }
        LogUtil.debug("adfurikun", "${getWorkerTag()}: preload - zone_id is null. can not init")

    }

    override fun destroy() {
        super.destroy()
        // The AdColony view is destroyed before the reference is cleared, so isPrepared reports
        // false afterwards.
        mBannerView?.destroy()
        mBannerView = null
    }

    override fun isPrepared(): Boolean {
        val result = (mBannerView != null)
        LogUtil.debug("adfurikun", "${getWorkerTag()}: try isPrepared: $result")
        return result
    }

    override fun play() {
        mBannerView?.let {
            // The playing flag means repeated play calls create only one viewability checker; with
            // no filled view, play reports PLAYER_ITEM_PLAY_FAILURE instead.
            if (!isPlaying()) {
                setPlaying(true)
                createViewableChecker()
            }
        } ?: run {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun getAdNetworkKey(): String {
        return "6002"
    }

    override fun getAdNetworkName(): String {
        return "AdColony"
    }

    override fun isEnable(): Boolean {
        // Passes key 6002 and the AdColony SDK class name to the base availability check.
        return isEnable(getAdNetworkKey(), "com.adcolony.sdk.AdColony")
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun getNativeAdView(): View? {
        // Returns the filled AdColonyAdView, or null before a fill or after destroy.
        return mBannerView
    }

    companion object
}
