/*
 * Serves nend banner or rectangle ads through the BannerWorker lifecycle. initWorker builds a
 * NendAdView from api_key and a numeric adspot_id, sizes it for a banner or a rectangle, and
 * attaches a lazily created listener. preload clears the loading flag and asks that view to load.
 * In this worker the loading flag marks a received ad: onReceiveAd sets it after reporting
 * success, and isPrepared requires both the view and the flag. pause and resume are forwarded to
 * the view, and destroy drops the reference.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import net.nend.android.NendAdInformationListener
import net.nend.android.NendAdView

open class BannerWorker_6009: BannerWorker() {

    private var nendAdView: NendAdView? = null
    /**
     * Created on first read and then reused; its callbacks report clicks, fills and failures back
     * to this worker.
     */
    private var informationListener: NendAdInformationListener? = null
        get () {
            if (field == null) {
                val worker = this
                field = object: NendAdInformationListener {

                    override fun onClick(nendAdView: NendAdView) {
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: NendAdInformationListener.onClick")
                        notifyClick()
                    }

                    override fun onDismissScreen(nendAdView: NendAdView) {
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: NendAdInformationListener.onDismissScreen")

                    }

                    override fun onFailedToReceiveAd(nendAdView: NendAdView) {
                        // The failure message comes from the view's nend error and goes to
                        // sendLoadFail, while notifyLoadFail receives a NO_AD error.
                        val nendError = nendAdView.getNendError()
                        sendLoadFail(getAdNetworkKey(), message = nendError.message)
                        notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_AD), getAdNetworkKey())
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: NendAdInformationListener.onFailedToReceiveAd errorMessage=${nendError.message}")
                    }

                    override fun onInformationButtonClick(nendAdView: NendAdView) {
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: NendAdInformationListener.onInformationButtonClick")

                    }

                    override fun onReceiveAd(nendAdView: NendAdView) {
                        LogUtil.debug("adfurikun", "${getWorkerTag()}: NendAdInformationListener.onReceiveAd")

                        // The info type follows isBanner: banner workers get
                        // AdfurikunBannerAdInfo, others AdfurikunRectangleAdInfo, and an empty
                        // string is passed as the zone.
                        val info = if (isBanner()) {
                            AdfurikunBannerAdInfo(worker, getAdNetworkKey(), "")
                        } else {
                            AdfurikunRectangleAdInfo(worker, getAdNetworkKey(), "")
                        }
                        info.setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Image.name)
                        notifyLoadSuccess(info)
                        // Setting the flag after a fill is what lets isPrepared return true;
                        // loadAdView clears it again before the next load.
                        setMIsLoading(true)
                    }
                }
            }
            return field
        }

    override fun isCheckParams(bundle: Bundle?): Boolean {
        var result = false
        try {
            bundle?.let {
                if (isAdNetworkParamsValid(it.getString("api_key"))
                        && it.getString("adspot_id") != null) {
                    result = true
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getWorkerTag()}: init")

        val activity = getActivity()
        if (activity != null) {
            val apiKey = getOptions()?.getString("api_key")
            val spotId = getOptions()?.getString("adspot_id")

            if (apiKey != null && !apiKey.isBlank() && spotId != null && !spotId.isBlank()) {
                // toInt throws NumberFormatException for a non-numeric adspot_id, and nothing here
                // catches it.
                nendAdView = NendAdView(activity, spotId.toInt(), apiKey)
                // The layout size is 300x250 dp for rectangles and 320x50 dp otherwise, converted
                // to pixels through Util.convertDpToPx.
                nendAdView?.also { view ->
                    view.layoutParams = ViewGroup.LayoutParams(
                            Util.convertDpToPx(activity, if (isRectangle()) 300 else 320),
                            Util.convertDpToPx(activity, if (isRectangle()) 250 else 50)
                    )
                    // Reading informationListener here creates the shared listener on first use.
                    view.setListener(informationListener)
                }
            } else {
                LogUtil.debug("adfurikun", "${getWorkerTag()}: init is failed. api_key or spot_id is empty")
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Dropping the reference makes isPrepared, play and getNativeAdView treat the worker as
        // having no view.
        if (nendAdView != null) {
            nendAdView = null
        }
    }

    override fun preload() {
        loadAdView()
    }

    private fun loadAdView() {
        if (getActivity() != null) {
            // Clears the received-ad flag before each load, so isPrepared stays false until
            // onReceiveAd; without an activity nothing happens.
            setMIsLoading(false)
            nendAdView?.loadAd()
        }
    }

    override fun pause() {
        super.pause()
        // Forwarded so that the nend view follows the host's pause and resume.
        nendAdView?.pause()
        LogUtil.detail("adfurikun", "${getWorkerTag()}: pause")
    }

    override fun resume() {
        super.resume()
        nendAdView?.resume()
        LogUtil.detail("adfurikun", "${getWorkerTag()}: resume")
    }

    override fun play() {
        nendAdView?.let {
            if (!isPlaying()) {
                setPlaying(true)
                createViewableChecker()
            }
        } ?: run {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun isPrepared(): Boolean {
        // True only after onReceiveAd and until the next preload or destroy.
        val result = (nendAdView != null && getMIsLoading())
        LogUtil.debug("adfurikun", "${getWorkerTag()}: try isPrepared: $result")
        return result
    }

    override fun getAdNetworkKey(): String {
        return "6009"
    }

    override fun getAdNetworkName(): String {
        return "Nend"
    }

    override fun isEnable(): Boolean {
        // Passes key 6009 and the class name net.nend.android.NendAdVideo to the base availability
        // check.
        return isEnable(getAdNetworkKey(), "net.nend.android.NendAdVideo")
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun getNativeAdView(): View? {
        return nendAdView
    }

    companion object
}
