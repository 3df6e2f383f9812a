package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.BaseAd

/**
 * MoPub rewarded ad keyed by mAppId, which the listener uses to ignore events for other ad units.
 */
class AdfurikunMoPubReward : BaseAd() {
    internal var mAppId: String? = null

    internal val logTag = AdfurikunMoPubReward::class.java.simpleName

    // BaseAd's listeners are protected; the listener class reads them through these
    internal val loadListener: AdLifecycleListener.LoadListener?
        get() = mLoadListener

    internal val interactionListener: AdLifecycleListener.InteractionListener?
        get() = mInteractionListener

    companion object
}
