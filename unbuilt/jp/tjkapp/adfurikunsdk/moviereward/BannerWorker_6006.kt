/*
 * Serves Vungle banners through the BannerWorker lifecycle. initWorker reads application_id and
 * placement_reference_id and starts Vungle.init, whose success callback builds the AdConfig.
 * preload loads only once Vungle reports itself initialized and no load is running. On load, the
 * worker fetches the VungleBanner for the same placement and size, stores it and reports success;
 * on failure, it reports a load error carrying the SDK's exception code. isPrepared, play and
 * getNativeAdView depend on the stored banner, and both load callbacks clear the loading flag.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.vungle.warren.AdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException

internal class BannerWorker_6006: BannerWorker() {

    /**
     * Set in initWorker; postPreload does nothing while it is null.
     */
    private var placementReferenceId: String? = null
    /**
     * Banner obtained after a successful load; non-null means isPrepared reports true.
     */
    private var mBannerView: VungleBanner? = null
    /**
     * Built in the init success callback with the back button not immediately enabled and
     * immersive mode on.
     */
    private var adConfig: AdConfig? = null

    override fun isCheckParams(bundle: Bundle?): Boolean {
        var result = false
        try {
            // Both application_id and placement_reference_id must pass isAdNetworkParamsValid; a
            // null bundle or any exception yields false.
            bundle?.let {
                if (isAdNetworkParamsValid(it.getString("application_id"))
                        && isAdNetworkParamsValid(it.getString("placement_reference_id"))) {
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
            getOptions()?.getString("application_id")?.let { appId ->
                placementReferenceId = getOptions()?.getString("placement_reference_id")
                // A null or blank placement falls through to the placement failure log, while a
                // missing application_id skips this block and reaches the application_id log.
                placementReferenceId?.let {
                    if (!it.isBlank()) {
                        // Init uses the application context and reports its result asynchronously,
                        // which is why postPreload checks Vungle.isInitialized before loading.
                        Vungle.init(appId, activity.applicationContext, object: InitCallback {
                            override fun onSuccess() {
                                LogUtil.debug("adfurikun", "${getWorkerTag()}: InitCallback.onSuccess")
                                adConfig = AdConfig()
                                adConfig?.let {
                                    it.setBackButtonImmediatelyEnabled(false)
                                    it.setImmersiveMode(true)
                                }
                            }

                            override fun onError(e: VungleException?) {
                                LogUtil.debug_e("adfurikun", "${getWorkerTag()}: InitCallback.onError, reason: ${e?.localizedMessage}")
                            }

                            override fun onAutoCacheAdAvailable(placementReferenceId: String?) {
                                LogUtil.debug("adfurikun", "${getWorkerTag()}: InitCallback.onAutoCacheAdAvailable")
                            }
                        })
                        // Returning here keeps the failure logs below from printing once init has
                        // started.
                        return
                    }
                }
                LogUtil.debug("adfurikun", "${getWorkerTag()}: init is failed. placement_id is empty")
                return
            }
            LogUtil.debug("adfurikun", "${getWorkerTag()}: init is failed. application_id is empty")
        }
    }

    override fun destroy() {
        super.destroy()
        // Releases the native banner while keeping the reference, so isPrepared still reads it as
        // non-null.
        mBannerView?.destroyAd()
    }

    override fun preload() {
        postPreload()
    }

    private fun postPreload() {
        // Skips silently when the SDK is not yet initialized or a load is in flight, so a preload
        // that comes too early has to be called again.
        if (Vungle.isInitialized() && !getMIsLoading()) {
            placementReferenceId?.let {
                // The flag is set before the asynchronous load and cleared in both onAdLoad and
                // onError, which lets a later preload start another load.
                setMIsLoading(true)

                Banners.loadBanner(it, AdConfig.AdSize.BANNER, object: LoadAdCallback {
                    override fun onAdLoad(placementReferenceId: String?) {
                        setMIsLoading(false)
                        // The banner is fetched with the same placement and size passed to
                        // loadBanner; apart from clicks, its play callbacks are ignored. A banner
                        // from an earlier load is destroyed first.
                        mBannerView?.destroyAd()
                        mBannerView = Banners.getBanner(it, AdConfig.AdSize.BANNER, object: PlayAdCallback {
                            override fun onAdStart(placementReferenceId: String?) {

                            }

                            override fun onAdViewed(placementReferenceId: String?) {

                            }

                            override fun onAdEnd(placementReferenceId: String?) {

                            }

                            override fun onAdEnd(placementReferenceId: String?, completed: Boolean, isCTAClicked: Boolean) {

                            }

                            override fun onAdClick(placementReferenceId: String?) {
                                LogUtil.debug("adfurikun", "${getWorkerTag()}: PlayAdCallback.onAdClick")
                                notifyClick()
                            }

                            override fun onAdRewarded(placementReferenceId: String?) {

                            }

                            override fun onAdLeftApplication(placementReferenceId: String?) {
                                LogUtil.debug("adfurikun", "${getWorkerTag()}: PlayAdCallback.onAdLeftApplication")
                            }

                            override fun onError(placementReferenceId: String?, e: VungleException?) {

                            }
                        })
                        // Reported as an image banner and tagged with the placement used for the
                        // request, not the id passed to the callback.
                        notifyLoadSuccess(AdfurikunBannerAdInfo(this@BannerWorker_6006, getAdNetworkKey(), it).apply { setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Image.name) })
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: LoadAdCallback.onAdLoad placementReferenceId:$placementReferenceId")
                    }

                    override fun onError(placementReferenceId: String?, e: VungleException?) {
                        setMIsLoading(false)
                        LogUtil.debug_e("adfurikun", "${getWorkerTag()}: LoadAdCallback.onError placementReferenceId:$placementReferenceId")
                        LogUtil.debug_e("adfurikun", e.toString())
                        // A null exception is reported with code 0 and a null message.
                        notifyLoadError(getAdNetworkKey(), e?.exceptionCode ?: 0, e?.localizedMessage)
                    }
                })
            }
        }
    }

    override fun play() {
        mBannerView?.let {
            // The playing flag means repeated play calls create only one viewability checker; with
            // no banner, play reports PLAYER_ITEM_PLAY_FAILURE instead.
            if (!isPlaying()) {
                setPlaying(true)
                createViewableChecker()
            }
        } ?: run {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun isPrepared(): Boolean {
        val result = (mBannerView != null)
        LogUtil.debug("adfurikun", "${getWorkerTag()}: try isPrepared: $result")
        return result
    }

    override fun getAdNetworkKey(): String {
        return "6006"
    }

    override fun getAdNetworkName(): String {
        return "Vungle"
    }

    override fun isEnable(): Boolean {
        // Passes key 6006 and the Vungle SDK class name to the base availability check.
        return isEnable(getAdNetworkKey(), "com.vungle.warren.Vungle")
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun getNativeAdView(): View? {
        return mBannerView
    }

    companion object
}
