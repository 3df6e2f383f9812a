/*
 * Loads a Vungle MREC-sized native ad and hands out its rendered view as a rectangle ad.
 * initWorker starts the Vungle SDK once both an application id and a non-blank placement id are
 * present, and the init success callback builds adConfig. preload then loads the placement. On
 * load, the native ad is fetched with that config, an AdfurikunRectangleAdInfo is passed to a(),
 * and the rendered view is wrapped in adLayout. isPrepared and play depend on adLayout existing,
 * and destroy clears it and finishes the displayed ad.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.vungle.warren.AdConfig
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleNativeAd
import com.vungle.warren.error.VungleException

internal class RectangleWorker_6006: RectangleWorker() {

    /**
     * Read in initWorker; postPreload loads nothing while it is null.
     */
    private var placementReferenceId: String? = null
    private var adLayout: RelativeLayout? = null
    private var nativeAd: VungleNativeAd? = null
    /**
     * Set only in the init success callback and passed to Vungle.getNativeAd, so the ad size,
     * muting, immersive mode and back-button setting come from here.
     */
    private var adConfig: AdConfig? = null

    companion object

    /**
     * After this, isPrepared returns false and play reports a failure until a new load builds
     * adLayout.
     */
    override fun destroy() {
        super.destroy()

        adLayout = null
        nativeAd?.finishDisplayingAd()
        nativeAd = null
    }

    override fun getAdNetworkName(): String {
        return "Vungle"
    }

    override fun getNativeAdView(): View? {
        return adLayout
    }

    override fun getAdNetworkKey(): String {
        return "6006"
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${t()}: init")

        a()?.let { activity ->
            h()?.getString("application_id")?.let { application_id ->
                placementReferenceId = h()?.getString("placement_reference_id")

                // If the placement id is missing or blank, Vungle.init is skipped and the run
                // block logs instead.
                placementReferenceId?.takeIf { it.isNotBlank() }?.let {
                    Vungle.init(application_id, activity.applicationContext, object: InitCallback {
                        override fun onAutoCacheAdAvailable(placementId: String?) {
                            LogUtil.debug("adfurikun", "${t()}: InitCallback.onAutoCacheAdAvailable")
                        }

                        override fun onError(e: VungleException?) {
                            LogUtil.debug_e("adfurikun", "${t()}: InitCallback.onError, reason: ${e?.localizedMessage}")
                        }

                        override fun onSuccess() {
                            LogUtil.debug("adfurikun", "${t()}: InitCallback.onSuccess")

                            adConfig = AdConfig()
                            adConfig?.let {
                                it.setBackButtonImmediatelyEnabled(false)
                                it.setImmersiveMode(true)
                                it.setAdSize(AdConfig.AdSize.VUNGLE_MREC)
                                it.setMuted(true)
                            }
                        }

                    })
                } ?: run {
                    LogUtil.debug("adfurikun", "${t()}: init is failed. placement_id is empty")
                }
            } ?: run {
                LogUtil.debug("adfurikun", "${t()}: init is failed. application_id is empty")
            }
        }
    }

    /**
     * Both ids must pass isAdNetworkParamsValid. A null bundle or a thrown exception gives false.
     */
    override fun isCheckParams(adnParams: Bundle?): Boolean {
        var result = false
        adnParams?.let {
            try {
                result = isAdNetworkParamsValid(it.getString("application_id")) && isAdNetworkParamsValid(it.getString("placement_reference_id"))
            } catch (e: Exception) {
            }
        }
        return result
    }

    override fun isEnable(): Boolean = isEnable(getAdNetworkKey(), "com.vungle.warren.Vungle")

    override fun isPrepared(): Boolean {
        val result = adLayout != null
        LogUtil.debug("adfurikun", "${t()}: try isPrepared: $result")
        return result
    }

    override fun isProvideTestMode(): Boolean = false

    /**
     * Without a rendered layout, play fails with PLAYER_ITEM_PLAY_FAILURE. Otherwise b(true) and
     * the viewable checker run only while g() is false.
     */
    override fun play() {
        if (adLayout != null) {
            if (!g()) {
                b(true)
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        postPreload()
    }

    private fun postPreload() {
        // mIsLoading is cleared in both callbacks, so a preload call during a pending load is
        // ignored. Before the SDK is initialized, nothing happens.
        if (Vungle.isInitialized() && !mIsLoading) {
            val placementId = placementReferenceId
            if (placementId != null) {
                mIsLoading = true

                Vungle.loadAd(placementId, object: LoadAdCallback {
                    override fun onAdLoad(placementReferenceId: String?) {
                        mIsLoading = false

                        // The previous ad is finished before a new one is fetched, so only one
                        // native ad is active.
                        nativeAd?.let {
                            nativeAd?.finishDisplayingAd()
                            nativeAd = null
                        }

                        nativeAd = Vungle.getNativeAd(placementId, adConfig, object : PlayAdCallback {
                            override fun onAdClick(id: String?) {
                                LogUtil.debug("adfurikun", "${t()}: PlayAdCallback.onAdClick")
                                notifyClick()
                            }

                            override fun onAdEnd(id: String?) {}
                            override fun onAdEnd(id: String?, completed: Boolean, clicked: Boolean) {}
                            override fun onAdLeftApplication(id: String?) {
                                LogUtil.debug("adfurikun", "${t()}: PlayAdCallback.onAdLeftApplication")
                            }

                            override fun onAdRewarded(id: String?) {}
                            override fun onAdStart(id: String?) {}
                            override fun onAdViewed(id: String?) {}
                            override fun onError(id: String?, exception: VungleException?) {}
                        })

                        val info = AdfurikunRectangleAdInfo(this@RectangleWorker_6006, getAdNetworkKey(), placementId)
                        info.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name
                        a(info)

                        LogUtil.debug("adfurikun", "${t()}: LoadAdCallback.onAdLoad placementReferenceId:${placementReferenceId}")
                        // A fresh container wraps the rendered view on each load; while a() is
                        // null, adLayout keeps its previous value.
                        a()?.let {
                            adLayout = RelativeLayout(it)

                            adLayout?.let { adl ->
                                adl.addView(nativeAd?.renderNativeView())
                            }
                        }
                    }

                    override fun onError(placementReferenceId: String?, e: VungleException?) {
                        mIsLoading = false
                        LogUtil.debug_e("adfurikun", "${t()}: LoadAdCallback.onError placementReferenceId:${placementReferenceId}")
                        LogUtil.debug_e("adfurikun", e.toString())
                        // A null exception is passed on with code 0 and a null message.
                        a(getAdNetworkKey(), e?.exceptionCode ?: 0, e?.localizedMessage)
                    }
                })
            }
        }
    }
}
