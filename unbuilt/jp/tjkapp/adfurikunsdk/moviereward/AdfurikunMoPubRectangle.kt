/*
 * Holds the Adfurikun rectangle ad behind a MoPub BaseAd and exposes BaseAd's protected load and
 * interaction listeners, so the separate rectangle listener classes can report through them.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.BaseAd

class AdfurikunMoPubRectangle : BaseAd() {
    internal var mRectangle: AdfurikunRectangle? = null

    internal val logTag = AdfurikunMoPubRectangle::class.java.simpleName

    // BaseAd's listeners are protected; the listener classes read them through these
    internal val loadListener: AdLifecycleListener.LoadListener?
        get() = mLoadListener

    internal val interactionListener: AdLifecycleListener.InteractionListener?
        get() = mInteractionListener

    companion object
}
