/*
 * A MoPub BaseAd for banners that holds an optional AdfurikunBanner and reports that banner's app
 * id, or an empty string, as its network id. Its load reports ADAPTER_NOT_FOUND to the load
 * listener at once without touching the banner. Invalidation drops the banner reference.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.content.Context
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubBanner : BaseAd() {

    val logTag: String = AdfurikunMoPubBanner::class.java.simpleName
    var banner: AdfurikunBanner? = null

    override fun getAdNetworkId(): String {
        return banner?.getAppID() ?: ""
    }

    @SuppressLint("MissingPermission")
    override fun load(context: Context, adData: AdData) {
        LogUtil.enter("adfurikun","$logTag : AdData=$adData")
        mLoadListener?.onAdLoadFailed(MoPubErrorCode.ADAPTER_NOT_FOUND)

        LogUtil.exit("adfurikun","$logTag : load の終了")
    }

    override fun onInvalidate() {
        LogUtil.enter("adfurikun","$logTag : AdfurikunMoPubBanner.onInvalidate")
        banner = null
    }

    companion object
}
