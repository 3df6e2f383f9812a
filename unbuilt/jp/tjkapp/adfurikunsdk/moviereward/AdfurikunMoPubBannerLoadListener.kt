/*
 * Receives banner load results and forwards them to the load listener of the owning
 * AdfurikunMoPubBanner. owner is lateinit and must be assigned before any callback arrives, or the
 * access throws.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubBannerLoadListener : AdfurikunBannerLoadListener {

    lateinit var owner: AdfurikunMoPubBanner

    override fun onBannerLoadFinish(adInfo: AdfurikunBannerAdInfo?, appID: String?) {
        LogUtil.debug("adfurikun","${owner.logTag}: AdfurikunBannerLoadListener.onBannerLoadFinish appId=$appID")
        // When ad info is present, the banner is played, and success is reported only if both the
        // banner and its view exist. Missing ad info, a missing view or a load error are all
        // reported as NO_FILL.
        adInfo?.let {
            owner.banner?.play()
            val banner = owner.banner
            val listener = owner.mLoadListener
            listener?.let {
                if (null != banner && null != banner.getBannerView()) {
                    listener.onAdLoaded()
                } else {
                    listener.onAdLoadFailed(MoPubErrorCode.NO_FILL)
                }
            }

        } ?: run {
            owner.mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
        }
    }

    override fun onBannerLoadError(error: AdfurikunMovieError?, appID: String?) {
        LogUtil.debug("adfurikun","${owner.logTag}: AdfurikunBannerLoadListener.onBannerLoadError appId=$appID, errorCode=${error?.errorCode}")
        owner.mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
    }

}
