/*
 * Connects the IronSource demand-only SDK to the AdNetworkWorker lifecycle, serving either
 * rewarded video or interstitial ads depending on isInterstitial(). IronSource accepts a single
 * demand-only listener per ad type, so the companion installs one router per type that looks up
 * each worker's listener in a synchronized map keyed by instance id. The expected order is
 * initWorker, which reads app_key and instance_id, starts the SDK and clears any stale map entry,
 * then preload to register and load, then play to show, and finally destroy to drop the map entry.
 * SDK callbacks become the base class notify calls, and the activity hooks pair IronSource.onPause
 * and onResume by activity class name while an ad plays.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.IronSourceUtils
import java.util.Collections

/**
 * The key passed to the constructor is returned unchanged by getAdNetworkKey.
 */
class AdNetworkWorker_IronSource(private val key:String): AdNetworkWorker() {

    /**
     * Read from options in initWorker and null before that call. It is the map key in the
     * companion and the id passed to every IronSource load, show and ready call.
     */
    private var instanceId:String? = null

    companion object {
        /**
         * Both maps are shared by all workers in the process and hold at most one listener per
         * instance id. The routers look up a listener here on every SDK callback.
         */
        private val rewardListeners: MutableMap<String?, ISDemandOnlyRewardedVideoListener> = Collections.synchronizedMap(HashMap<String?, ISDemandOnlyRewardedVideoListener>())
        private val interstitialListeners: MutableMap<String?, ISDemandOnlyInterstitialListener> = Collections.synchronizedMap(HashMap<String?, ISDemandOnlyInterstitialListener>())
        /**
         * Each router is built at most once, on the first registration that passes the guard, and
         * is reused for all later instance ids.
         */
        private var sharedRewardListener: ISDemandOnlyRewardedVideoListener? = null
        private var sharedInterstitialListener: ISDemandOnlyInterstitialListener? = null

        /**
         * Stores the listener for an instance id and hands the shared router to IronSource. A
         * blank or null id, a null listener, or an id that is already present returns without
         * doing anything, so the first listener stored for an id wins.
         */
        fun setRewardListener(instanceId: String?, listener: ISDemandOnlyRewardedVideoListener?) {
            try {
                // For example, if worker A registers id "5" and worker B later registers "5", B
                // returns here and callbacks for "5" still reach A until removeRewardListener("5")
                // runs.
                if (instanceId == null || instanceId.isBlank() || listener == null || rewardListeners.containsKey(instanceId)) return
                rewardListeners[instanceId] = listener
                if (sharedRewardListener == null) {
                    // Forwards each callback to the listener registered for its instance
                    sharedRewardListener = object : ISDemandOnlyRewardedVideoListener {
                        override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdLoadSuccess(instanceId)
                        }
                        override fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdLoadFailed(instanceId, error)
                        }
                        override fun onRewardedVideoAdOpened(instanceId: String?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdOpened(instanceId)
                        }
                        override fun onRewardedVideoAdClosed(instanceId: String?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdClosed(instanceId)
                        }
                        override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdShowFailed(instanceId, error)
                        }
                        override fun onRewardedVideoAdClicked(instanceId: String?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdClicked(instanceId)
                        }
                        override fun onRewardedVideoAdRewarded(instanceId: String?) {
                            rewardListeners[instanceId]?.onRewardedVideoAdRewarded(instanceId)
                        }
                    }
                }
                // Only registrations that pass the guard reach this call, and each one hands the
                // same router to IronSource again. Any exception in this method is swallowed and
                // the caller is not told.
                IronSource.setISDemandOnlyRewardedVideoListener(sharedRewardListener)
            } catch (ignored: Exception) {
            }
        }

        /**
         * Interstitial counterpart of setRewardListener, with the same guard and
         * first-registration-wins rule.
         */
        fun setInterstitialListener(instanceId: String?, listener: ISDemandOnlyInterstitialListener?) {
            try {
                if (instanceId == null || instanceId.isBlank() || listener == null || interstitialListeners.containsKey(instanceId)) return
                interstitialListeners[instanceId] = listener
                if (sharedInterstitialListener == null) {
                    // Forwards each callback to the listener registered for its instance
                    sharedInterstitialListener = object : ISDemandOnlyInterstitialListener {
                        override fun onInterstitialAdReady(instanceId: String?) {
                            interstitialListeners[instanceId]?.onInterstitialAdReady(instanceId)
                        }
                        override fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                            interstitialListeners[instanceId]?.onInterstitialAdLoadFailed(instanceId, error)
                        }
                        override fun onInterstitialAdOpened(instanceId: String?) {
                            interstitialListeners[instanceId]?.onInterstitialAdOpened(instanceId)
                        }
                        override fun onInterstitialAdClosed(instanceId: String?) {
                            interstitialListeners[instanceId]?.onInterstitialAdClosed(instanceId)
                        }
                        override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
                            interstitialListeners[instanceId]?.onInterstitialAdShowFailed(instanceId, error)
                        }
                        override fun onInterstitialAdClicked(instanceId: String?) {
                            interstitialListeners[instanceId]?.onInterstitialAdClicked(instanceId)
                        }
                    }
                }
                IronSource.setISDemandOnlyInterstitialListener(sharedInterstitialListener)
            } catch (ignored: Exception) {
            }
        }

        /**
         * After removal the router finds no entry for the id and drops its callbacks. The router
         * itself stays registered with IronSource.
         */
        fun removeRewardListener(instanceId: String?) {
            try {
                rewardListeners.remove(instanceId)
            } catch (ignored: Exception) {
            }
        }

        /**
         * A null or unknown id removes nothing, because the setters never store a null or blank
         * key.
         */
        fun removeInterstitialListener(instanceId: String?) {
            try {
                interstitialListeners.remove(instanceId)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Built lazily, once per worker, in preload or play. The same object is reused, so registering
     * it again with the same id does nothing.
     */
    private var rewardListener:ISDemandOnlyRewardedVideoListener? = null
    private var interstitialListener:ISDemandOnlyInterstitialListener? = null

    /**
     * Class name of the activity passed to IronSource.onPause during playback. Null or blank means
     * nothing is paused.
     */
    private var pausedActivityName: String? = null

    override fun getAdNetworkName(): String {
        return "IronSource"
    }

    override fun getAdNetworkKey(): String {
        return key
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun initWorker() {
        LogUtil.d("adfurikun", "${getTag()}: init")
        // Without a current activity this returns silently, with no notifyInitFail and no saved
        // state.
        val activity = AdfurikunSdk.currentActivity ?: return

        // A missing app_key is reported through notifyInitFail and stops initialisation before any
        // state is saved.
        val app_key = options?.getString("app_key") ?: run {
            val msg = "${getTag()}: init is failed. app_key is empty"
            LogUtil.e("adfurikun", msg)
            notifyInitFail(msg)
            return
        }

        // The state is set to INITIALIZING here and back to NOTHING at the end. An exception
        // thrown in between would leave it at INITIALIZING.
        FileUtil.saveAdnwState(appId, adNetworkKey,  FileUtil.AdnwState.INITIALIZING)
        // May be null. The companion setters ignore a null or blank id, so no callbacks would be
        // routed to this worker.
        instanceId = options?.getString("instance_id")

        // Starts all three ad units whatever type this worker serves.
        IronSource.initISDemandOnly(activity.applicationContext, app_key, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)

        AdNetworkSetting.setIronSource()

        // Clears any entry left under this id by an earlier worker. The setters refuse to
        // overwrite an existing key, so without this step preload would keep routing callbacks to
        // the old listener.
        if (isInterstitial()) {
            removeInterstitialListener(instanceId)
        } else {
            removeRewardListener(instanceId)
        }

        mSdkVersion = IronSourceUtils.getSDKVersion()

        LogUtil.d("adfurikun", "${getTag()}: >>>>>> sdk_version:${mSdkVersion}")
        LogUtil.d("adfurikun", "${getTag()}: init success")
        FileUtil.saveAdnwState(appId, adNetworkKey,  FileUtil.AdnwState.NOTHING)
    }

    override fun preload() {
        // A second preload while one is still loading is ignored.
        if (mIsLoading) {
            LogUtil.d("adfurikun", "${getTag()}: preload - already loading... skip")
            return
        }

        // Returns before super.preload() when there is no activity, so an attempt without an
        // activity skips the base class step.
        val ac = AdfurikunSdk.currentActivity ?: return

        super.preload()

        if (isInterstitial()) {
            // Created only on the first preload. After that the existing object is registered
            // again.
            if (interstitialListener == null) {
                interstitialListener = object : ISDemandOnlyInterstitialListener {
                    override fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        // A null error is reported as code 0 with an empty message.
                        trackLoadError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: "", true)
                        notifyLoadFail(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }
                    override fun onInterstitialAdReady(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdReady instanceId: $instanceId")
                        // Only the interstitial path calls notifyPrepareSuccess from a callback.
                        notifyPrepareSuccess()
                    }
                    override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        notifyFailedPlaying(error?.errorCode ?: 0, error?.errorMessage ?: "")
                    }
                    override fun onInterstitialAdOpened(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdOpened instanceId: $instanceId")
                        notifyStartPlaying()
                    }
                    override fun onInterstitialAdClicked(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClicked instanceId: $instanceId")
                    }
                    // Interstitials have no reward callback, so finish, close and afterAdClosed
                    // are all sent here, in that order.
                    override fun onInterstitialAdClosed(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClosed instanceId: $instanceId")
                        notifyFinishPlaying()
                        notifyAdClose()
                        afterAdClosed()
                    }
                }
            }
            // The listener is registered before the load call so that the load callbacks can be
            // routed to it.
            setInterstitialListener(instanceId, interstitialListener)

            IronSource.loadISDemandOnlyInterstitial(ac, instanceId)
        } else {
            if (rewardListener == null) {
                rewardListener = object : ISDemandOnlyRewardedVideoListener {
                    // This only logs and does not call notifyPrepareSuccess. Rewarded readiness is
                    // visible through isPrepared, which asks IronSource directly.
                    override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess instanceId: $instanceId")
                    }
                    override fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        trackLoadError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: "", true)
                        notifyLoadFail(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }
                    override fun onRewardedVideoAdOpened(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdOpened instanceId: $instanceId")
                        notifyStartPlaying()
                    }
                    // There is no notifyFinishPlaying here. For rewarded video it comes from
                    // onRewardedVideoAdRewarded, so a video closed without a reward sends only the
                    // close events.
                    override fun onRewardedVideoAdClosed(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClosed instanceId: $instanceId")
                        notifyAdClose()
                        afterAdClosed()
                    }
                    override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        notifyFailedPlaying(error?.errorCode ?: 0, error?.errorMessage ?: "")
                    }
                    override fun onRewardedVideoAdClicked(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClicked instanceId: $instanceId")
                    }
                    // notifyFinishPlaying runs before mIsRewarded is set to true.
                    override fun onRewardedVideoAdRewarded(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdRewarded instanceId: $instanceId")
                        notifyFinishPlaying()
                        mIsRewarded = true
                    }
                }
            }

            setRewardListener(instanceId, rewardListener)

            IronSource.loadISDemandOnlyRewardedVideo(ac, instanceId)
        }
    }

    /**
     * Marks the worker as playing and shows the ad for its instance id.
     */
    override fun play() {
        super.play()

        mIsPlaying = true
        // Clears the name so that notifyActivityCreated records the first activity created during
        // this playback.
        pausedActivityName = null

        if (isInterstitial()) {
            // These listener bodies are the same as the ones in preload. One is built here when
            // play runs on a worker whose preload never created a listener.
            if (interstitialListener == null) {
                interstitialListener = object : ISDemandOnlyInterstitialListener {
                    override fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        trackLoadError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: "", true)
                        notifyLoadFail(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }
                    override fun onInterstitialAdReady(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdReady instanceId: $instanceId")
                        notifyPrepareSuccess()
                    }
                    override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        notifyFailedPlaying(error?.errorCode ?: 0, error?.errorMessage ?: "")
                    }
                    override fun onInterstitialAdOpened(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdOpened instanceId: $instanceId")
                        notifyStartPlaying()
                    }
                    override fun onInterstitialAdClicked(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClicked instanceId: $instanceId")
                    }
                    override fun onInterstitialAdClosed(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyInterstitialListener.onInterstitialAdClosed instanceId: $instanceId")
                        notifyFinishPlaying()
                        notifyAdClose()
                        afterAdClosed()
                    }
                }
            }
            // Registers this worker's listener with the shared router from the companion, so the
            // other instance ids keep their callbacks.
            setInterstitialListener(instanceId, interstitialListener)

            // The show call takes only the instance id. No activity is passed.
            IronSource.showISDemandOnlyInterstitial(instanceId)
        } else {
            if (rewardListener == null) {
                rewardListener = object : ISDemandOnlyRewardedVideoListener {
                    override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess instanceId: $instanceId")
                    }
                    override fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        trackLoadError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: "", true)
                        notifyLoadFail(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                    }
                    override fun onRewardedVideoAdOpened(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdOpened instanceId: $instanceId")
                        notifyStartPlaying()
                    }
                    override fun onRewardedVideoAdClosed(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClosed instanceId: $instanceId")
                        notifyAdClose()
                        afterAdClosed()
                    }
                    override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed instanceId: $instanceId, errorCode: ${error?.errorCode}, errorMessage: ${error?.errorMessage}")
                        notifyFailedPlaying(error?.errorCode ?: 0, error?.errorMessage ?: "")
                    }
                    override fun onRewardedVideoAdClicked(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClicked instanceId: $instanceId")
                    }
                    override fun onRewardedVideoAdRewarded(instanceId: String?) {
                        LogUtil.d("adfurikun", "${getTag()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdRewarded instanceId: $instanceId")
                        notifyFinishPlaying()
                        mIsRewarded = true
                    }
                }
            }

            // Like the interstitial path, this registers the worker's listener with the shared
            // router.
            setRewardListener(instanceId, rewardListener)

            IronSource.showISDemandOnlyRewardedVideo(instanceId)
        }
    }

    /**
     * Asks IronSource about this worker's instance id and ad type each time. Nothing is cached.
     */
    override fun isPrepared(): Boolean {
        val result = if (isInterstitial()) {
            IronSource.isISDemandOnlyInterstitialReady(instanceId)
        } else {
            IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)
        }
        LogUtil.d("adfurikun", "${getTag()}: try isPrepared: $result")

        return result
    }

    override fun isCheckParams(element: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(element, AdfurikunAdNetwork.AdNetwork.IRONSOURCE)
    }

    override fun notifyActivityCreated(activity: Activity?) {
        super.notifyActivityCreated(activity)
        if (activity == null) return
        // While playing, the first activity created is recorded and handed to IronSource.onPause.
        // For example, if activity X is created during playback, pausedActivityName becomes X's
        // class name and a later activity Y hits the return below.
        if (mIsPlaying) {
            pausedActivityName?.let {
                // Once a non-blank name is stored, later activities are ignored until it is
                // cleared on destroy or by the next play.
                if (!it.isBlank()) return
            }
            pausedActivityName = activity.javaClass.name
            IronSource.onPause(activity)
        }
    }

    override fun notifyActivityDestroyed(activity: Activity?) {
        super.notifyActivityDestroyed(activity)

        // A null activity gives "", which never matches a stored non-blank name, so nothing is
        // resumed.
        val name = activity?.javaClass?.name ?: ""
        pausedActivityName?.let {
            // Matching is by class name only, so destroying any instance of the recorded class
            // calls onResume and clears the record.
            if (!it.isBlank() && pausedActivityName == name) {
                IronSource.onResume(activity)
                pausedActivityName = null
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Removes only this worker's entry for its ad type. The shared router remains installed
        // and silently drops later callbacks for this id.
        if (isInterstitial()) {
            removeInterstitialListener(instanceId)
        } else {
            removeRewardListener(instanceId)
        }
    }
}
