/*
 * A MoPub BaseAd for interstitials that reads its app id from the "appId" extra of AdData and
 * initialises the Adfurikun singleton for that id. It then registers an
 * AdfurikunMoPubInterstitialListener that points back to this instance. onInvalidate unregisters
 * the listener for the same app id.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.content.Context
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubInterstitial : BaseAd() {

    val logTag: String = AdfurikunMoPubInterstitial::class.java.simpleName
    var appId: String? = null

    override fun getAdNetworkId(): String {
        return appId ?: ""
    }

    @SuppressLint("MissingPermission")
    override fun load(context: Context, adData: AdData) {
        LogUtil.enter("adfurikun", "$logTag : AdData=$adData")
        // The cast accepts a missing extra as null, but a value of any other type would throw
        // ClassCastException.
        appId = adData.extras["appId"] as String?
        // The listener reports load results to MoPub; without an app id the load fails at once.
        if (appId?.isNotBlank() == true) {
            Adfurikun.getInstance(context)?.init(context, appId, null)
            // The owner is set inside also, before registration, so any callback through this
            // listener finds owner already set.
            Adfurikun.getInstance()?.setAdfurikunListener(appId, AdfurikunMoPubInterstitialListener().also { it.owner = this })
        } else {
            mLoadListener?.onAdLoadFailed(MoPubErrorCode.NO_FILL)
        }
        LogUtil.exit("adfurikun", "$logTag : load の終了")
    }

    override fun onInvalidate() {
        LogUtil.enter("adfurikun", "$logTag : AdfurikunMoPubInterstitial.onInvalidate")
        Adfurikun.getInstance()?.apply {
            setAdfurikunListener(appId, null)
        }
    }

    companion object
}
