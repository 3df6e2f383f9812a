/*
 * Drives an app-open ad through a waterfall of ad networks. The constructor builds two GetInfo
 * fetchers that share one session UUID: one feeds onAdInfoReceived for loads, and the other feeds
 * dispatchAdInfo for initialize. It also starts a background handler thread that runs the timeout
 * check. load() resets the position in the list and arms a deadline. onAdInfoReceived orders the
 * network details, and loadNextWorker tries them one at a time on the main thread. workerListener
 * then advances to the next detail, promotes the worker to preparedWorker or reports failure. The
 * shared fields loading, detailIndex, adInfoDetails and currentWorker are changed from several
 * callbacks, and most entry points are @Synchronized.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.ironsource.ri

import java.util.UUID

import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.AdfurikunEventTracker

class AdfurikunAppOpenAd(
    val appId: String?,
    context: Context,
) {
    private var listener: AdfurikunAppOpenAdListener? = null

    private var adInfoDetails: MutableList<AdInfoDetail>? = null
    private var detailIndex: Int = -1

    private var loadInfo: GetInfo? = null
    private var loadInfoListener: AppOpenGetInfoListener? = null
    private var initInfo: GetInfo? = null
    private var initInfoListener: AppOpenGetInfoInitializeListener? = null

    private var workerHandler: Handler? = null

    private var appLogoIcon: Int? = null

    private var currentWorker: AppOpenAdWorker? = null
    private var preparedWorker: AppOpenAdWorker? = null

    private var loading: Boolean = false

    private var pendingInit: Boolean = false
    private var initialized: Boolean = false

    private var playing: Boolean = false

    private var expireTime: Long = 0
    private var failures: MutableList<AdNetworkError>? = null

    private var userAgent: String? = null
    private var appInitSent: Boolean = false

    init {
        AdfurikunSdk.init(context)
        if (AdfurikunEventTracker.validateAppIdAndSendIfSevere(appId)) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad init called")

            AdfurikunEventTracker.setInitTime(appId)

            val uuid = UUID.randomUUID().toString()

            // The callback only stores the agent in the field, and each GetInfo below is given the
            // field's value at the moment it is built.
            GlossomAdsDevice.loadUserAgent(AdfurikunSdk.appContext) { newUserAgent ->
                userAgent = newUserAgent
            }

            if (appId != null) {
                FileUtil.saveSessionId(appId, uuid)
            }

            loadInfo = GetInfo(
                appId ?: "",
                userAgent,
                27,
                uuid
            ).also {
                if (loadInfoListener == null) {
                    loadInfoListener = AppOpenGetInfoListener(this)
                }
                it.setGetInfoListener(loadInfoListener)
            }

            initInfo = GetInfo(
                appId ?: "",
                userAgent,
                27,
                uuid
            ).also {
                if (initInfoListener == null) {
                    initInfoListener = AppOpenGetInfoInitializeListener(this)
                }
                it.setGetInfoListener(initInfoListener)
            }

            // This thread's looper runs only timeoutTask, and destroy() quits it.
            HandlerThread("adfurikun_app_open_ads").apply {
                start()
            }.also {
                workerHandler = Handler(it.looper)
            }
        }
    }

    /**
     * Runs on the worker thread timeoutExpire ms after load(). It acts only while a load is
     * running, and expireIfTimedOut still compares against the stored deadline.
     */
    private val timeoutTask = Runnable {
        if (loading) {
            expireIfTimedOut()
        }
    }

    /**
     * In RANDOM mode the detail list is emptied in place and rebuilt from `size` draws of a
     * country-weighted selector. Any other mode returns the list unchanged.
     */
    private fun selectAdInfoDetails(adInfo: AdInfo): MutableList<AdInfoDetail> {
        if (DeliveryWeightMode.RANDOM == adInfo.deliveryWeightMode) {
            try {
                val size = adInfo.adInfoDetailArray.size
                if (size > 0) {
                    val adInfoDetailArray = adInfo.adInfoDetailArray
                    val selector = RandomWeightSelector()
                    val countryCode = Util.getCountryCodeFromRegion()
                    // Weight each network by the weight set for the current country
                    for (detail in adInfoDetailArray) {
                        // A network with no weight for the current country code is added with
                        // weight 0.
                        var weight = 0
                        val weights = detail.weight
                        if (weights != null && weights.containsKey(countryCode)) {
                            weights[countryCode]?.let { weight = it }
                        }
                        selector.add(detail.adNetworkKey, weight, detail)
                    }
                    adInfoDetailArray.clear()
                    // A draw that yields no AdInfoDetail is skipped, so the rebuilt list can be
                    // shorter than the original.
                    for (i in 0 until size) {
                        val detail = selector.nextEntity()?.userdata as? AdInfoDetail
                        if (detail != null) {
                            adInfoDetailArray.add(detail)
                        }
                    }
                    return adInfoDetailArray
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return adInfo.adInfoDetailArray
    }

    /**
     * Returns false when no deadline is set (0) or it has not passed. For example, load(5000) at
     * t=1000 sets expireTime to 6000, and a check at t=6001 resets the waterfall, destroys the
     * current worker and reports NO_AD.
     */
    private fun expireIfTimedOut(): Boolean {
        if (expireTime <= 0 || expireTime >= System.currentTimeMillis()) {
            return false
        }
        loading = false
        detailIndex = -1
        adInfoDetails = null
        currentWorker?.destroy()
        currentWorker = null
        failures = null
        notifyPrepareFailed(AdfurikunMovieError.MovieErrorType.NO_AD)
        return true
    }

    /**
     * Clears loading and cancels the pending timeout so it cannot fire later, then posts the
     * failure to the main thread.
     */
    private fun notifyPrepareFailed(type: AdfurikunMovieError.MovieErrorType) {
        loading = false
        workerHandler?.removeCallbacks(timeoutTask)
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onPrepareFailure returned. error: ${type.name}")
        AdfurikunSdk.mainThreadHandler?.post(
            AppOpenAdActionTask(
                1,
                this,
                type
            )
        )
    }

    @Synchronized
    fun destroy() {
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad destroy called")
        loadInfo?.destroy()
        loadInfo = null
        loadInfoListener = null
        initInfo?.destroy()
        initInfo = null
        initInfoListener = null
        adInfoDetails?.clear()
        adInfoDetails = null
        failures = null
        currentWorker?.destroy()
        currentWorker = null
        preparedWorker?.destroy()
        preparedWorker = null
        workerHandler?.removeCallbacks(timeoutTask)
        // quitSafely lets messages that are already due finish. Nulling the handler turns later
        // postDelayed calls into no-ops.
        workerHandler?.looper?.quitSafely()
        workerHandler = null
    }

    /**
     * Posts only after initialize() has been requested and no load is running. Clearing
     * pendingInit makes this happen once per initialize.
     */
    internal fun dispatchAdInfo(adInfo: AdInfo) {
        if (!loading && pendingInit) {
            AdfurikunSdk.mainThreadHandler?.post(AppOpenAdActionTask(3, adInfo, this))
            pendingInit = false
        }
    }

    /**
     * Returns true when the config cannot be read, or when a check throws.
     */
    internal fun checkPlaybackLimit(adInfo: AdInfo): Boolean {
        val playbackFrequency = try {
            adInfo.adInfoConfig.playbackFrequency
        } catch (e: Exception) {
            return true
        }
        val appId = appId
        try {
            // 再生回数チェック
            if (playbackFrequency > 0 && FileUtil.getPlaybackFrequency(appId) >= playbackFrequency) {
                notifyPrepareFailed(AdfurikunMovieError.MovieErrorType.PLAYBACK_FREQUENCY_FAILURE)
                return false
            }
            // 再生間隔チェック
            val playbackFrequencyInterval = adInfo.adInfoConfig.playbackFrequencyInterval
            val savePFC = FileUtil.getPlaybackFrequencyInterval(appId)
            // With an interval of 3, a saved count of 2 fails (2<3), 4 fails (4%3=1), and 3 or 6
            // passes. A saved count of 0 skips the check.
            if (playbackFrequencyInterval > 1 && savePFC > 0) {
                if (savePFC < playbackFrequencyInterval || savePFC % playbackFrequencyInterval > 0) {
                    FileUtil.savePlaybackFrequencyInterval(appId)
                    notifyPrepareFailed(AdfurikunMovieError.MovieErrorType.PLAYBACK_FREQUENCY_INTERVAL_FAILURE)
                    return false
                }
            }
        } catch (e: Exception) {
            // ignore
        }
        return true
    }

    fun initialize(appLogoIcon: Int? = null) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad initialize called. appLogoIcon: $appLogoIcon")

        // Only the first call has an effect, so later calls cannot change appLogoIcon. Cached ad
        // info is dispatched at once, and otherwise a fresh fetch is forced.
        if (!initialized) {
            initialized = true
            pendingInit = true
            this.appLogoIcon = appLogoIcon
            initInfo?.let { init ->
                init.adInfoCache?.let { cached ->
                    dispatchAdInfo(cached)
                } ?: init.forceUpdate()
            }
        }
    }

    fun setAdfurikunAppOpenAdListener(listener: AdfurikunAppOpenAdListener?) {
        this.listener = listener
    }

    @Synchronized
    internal fun onAdInfoReceived(rawAdInfo: AdInfo?) {
        // A null response returns before any timing or tracking events are recorded.
        val adInfo: AdInfo = rawAdInfo ?: return

        AdfurikunEventTracker.setResponseGetinfoTime(appId)

        // Send app_init once
        if (!appInitSent) {
            appInitSent = true
            AdfurikunEventTracker.sendAppInit(getInfo = loadInfo)
        }

        // Send ad_load
        loadInfo?.let { info ->
            info.createLoadId()
            AdfurikunEventTracker.sendAdLoad(getInfo = info)
        }

        try {
            if (DeliveryWeightMode.WATERFALL == adInfo.deliveryWeightMode) {
                val convertedArray = Util.convertSameAdNetworkWeight(adInfo.adInfoDetailArray)
                // The converted array replaces the details only when it is non-empty.
                if (convertedArray.size > 0) {
                    adInfo.adInfoDetailArray.clear()
                    adInfo.adInfoDetailArray.addAll(convertedArray)
                }
            } else if (DeliveryWeightMode.HYBRID == adInfo.deliveryWeightMode) {
                adInfo.sortOnHybrid()
            }
        } catch (e: Exception) {
            // ignore
        }

        // load() nulls adInfoDetails, so each load selects a fresh order. Another response during
        // the same load keeps the order already chosen.
        if (adInfoDetails == null) {
            adInfoDetails = selectAdInfoDetails(adInfo)
        }

        loadNextWorker()
    }

    @Synchronized
    internal fun loadNextWorker() {
        if (expireIfTimedOut()) return
        val details = adInfoDetails
        val detail: AdInfoDetail? = try {
            // Pre-increment moves from -1 to 0 on the first call. An index past the end throws
            // inside the try, which yields null.
            val index = ++detailIndex
            details?.get(index)
        } catch (e: Exception) {
            null
        }

        // When the list is exhausted, onLoadFail sees total no longer greater than detailIndex and
        // reports NO_AD.
        if (detail == null) {
            loading = false
            workerListener.onLoadFail(null)
            return
        }

        val network: String? = detail.adNetworkKey
        LogUtil.w("adfurikun", "作成対象: $network")
        val worker = AppOpenAdWorker.createWorker(network)
        // An unknown network or rejected parameters skips straight to the next detail by
        // recursion.
        if (worker == null || !worker.isCheckParams(detail.convertParamToBundle())) {
            LogUtil.i("adfurikun", "作成できない: $network")
            loadNextWorker()
            return
        }
        // Stored before posting so that onLoadSuccess can promote this worker to preparedWorker.
        currentWorker = worker
        AdfurikunSdk.mainThreadHandler?.post(
            WorkerLoadTask(
                worker,
                detail,
                this,
                network,
                4
            )
        )
    }

    fun isPrepared(): Boolean = preparedWorker != null

    @Synchronized
    fun load(timeoutExpire: Long) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad load($timeoutExpire) called. isLoading: $loading")

        // A new load starts again from the first network, and a positive timeout sets the
        // deadline that timeoutTask checks. The load itself runs in the posted task on the main
        // thread.
        if (!loading) {
            loading = true
            detailIndex = -1
            adInfoDetails = null
            expireTime = if (timeoutExpire > 0) System.currentTimeMillis() + timeoutExpire else 0
            if (timeoutExpire > 0) workerHandler?.postDelayed(timeoutTask, timeoutExpire)
        }
        // The task is posted even when a load is already running. A second call therefore queues
        // it without resetting the index or the deadline.
        AdfurikunSdk.mainThreadHandler?.post(
            ri(
                1,
                timeoutExpire,
                this
            )
        )
    }

    @Synchronized
    fun play(activity: Activity) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad play called. isPlaying: $playing")

        // No state is checked here, and the posted task receives the activity.
        AdfurikunSdk.mainThreadHandler?.post(AppOpenAdActionTask(2, this, activity))
    }

    private val workerListener = object : AppOpenAdWorker.WorkerListener {
        override fun onLoadSuccess(adNetworkKey: String) {
            // The timeout is cancelled first, and the deadline is still checked in case it passed
            // before timeoutTask ran.
            workerHandler?.removeCallbacks(timeoutTask)
            FileUtil.removeAdfCrashFlg(appId)
            if (!expireIfTimedOut()) {
                loading = false
                preparedWorker = currentWorker
                AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onPrepareSuccess returned. adnetworkKey: $adNetworkKey")
                AdfurikunSdk.mainThreadHandler?.post(
                    AppOpenAdPrepareTask(this@AdfurikunAppOpenAd, 6)
                )
            }
        }

        override fun onLoadFail(adNetworkError: AdNetworkError?) {
            val total = adInfoDetails?.size ?: 0
            adNetworkError?.let { failures?.add(it) }

            // With 3 details and detailIndex 2, 3>2 tries index 3. That lookup yields null and
            // comes back here, and then 3>3 is false, so the failure is reported.
            if (total > detailIndex) {
                loadNextWorker()
                return
            }
            FileUtil.removeAdfCrashFlg(appId)
            if (expireIfTimedOut()) return
            notifyPrepareFailed(AdfurikunMovieError.MovieErrorType.NO_AD)
        }

        override fun onStartPlaying(data: AppOpenAdData) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onStartPlaying returned. adnetworkKey: ${data.adnetworkKey}")
            listener?.onStartPlaying(data)
        }

        override fun onAdClose(data: AppOpenAdData) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad onAdClose returned. adnetworkKey: ${data.adnetworkKey}")
            FileUtil.removeAdfCrashFlg(appId)
            playing = false
            listener?.onAdClose(data)
            // Closing the ad forces a refresh of the initialize fetcher.
            initInfo?.forceUpdate()
        }

        override fun onFailedPlaying(
            data: AppOpenAdData,
            adfurikunMovieError: AdfurikunMovieError?
        ) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(
                appId,
                "appopenad onFailedPlaying returned. adnetworkKey: ${data.adnetworkKey}, error: ${adfurikunMovieError?.errorType?.name}"
            )
            // Unlike onAdClose, a playback failure does not force a refresh of the ad info.
            playing = false
            listener?.onFailedPlaying(data, adfurikunMovieError)
        }
    }

    companion object {
    }
}
