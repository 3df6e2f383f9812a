/*
 * Forwards banner playback events to the interaction listener of the owning AdfurikunMoPubBanner:
 * a click becomes onAdClicked, and a play start counts as the impression. Play failure and play
 * finish are only logged. owner is lateinit and must be set before any callback arrives.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMoPubBannerVideoListener : AdfurikunBannerVideoListener {

    lateinit var owner: AdfurikunMoPubBanner

    override fun onBannerViewClicked(appID: String?) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunBannerVideoListener.onBannerViewClicked appId=$appID")
        owner.mInteractionListener?.onAdClicked()
    }

    override fun onBannerViewPlayFail(appID: String?, error: AdfurikunMovieError?) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunBannerVideoListener.onBannerViewPlayFail appId=$appID, errorCode=${error?.errorCode}")
    }

    override fun onBannerViewPlayFinish(appID: String?, completed: Boolean) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunBannerVideoListener.onBannerViewPlayFinish appId=$appID")
    }

    override fun onBannerViewPlayStart(appID: String?) {
        LogUtil.debug("adfurikun", "${owner.logTag}: AdfurikunBannerVideoListener.onBannerViewPlayStart appId=$appID")
        owner.mInteractionListener?.onAdImpression()
    }

}
