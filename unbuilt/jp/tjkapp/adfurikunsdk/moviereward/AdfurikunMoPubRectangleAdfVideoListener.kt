/*
 * Forwards Adfurikun rectangle video callbacks to the owning adapter's MoPub interaction listener.
 * Play start counts as an impression and a click as a click; play failure and finish are only
 * logged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMoPubRectangleAdfVideoListener : AdfurikunRectangleVideoListener {
    /**
     * Must be set before the first callback arrives; an unset lateinit throws on access.
     */
    lateinit var rectangle: AdfurikunMoPubRectangle

    override fun onRectangleViewPlayStart(appId: String?) {
        LogUtil.debug("adfurikun", "${rectangle.logTag}: AdfurikunRectangleVideoListener.onRectangleViewPlayStart appId=${appId}")
        rectangle.interactionListener?.let {  it.onAdImpression() }
    }

    override fun onRectangleViewPlayFail(appId: String?, e: AdfurikunMovieError?) {
        LogUtil.debug("adfurikun", "${rectangle.logTag}: AdfurikunRectangleVideoListener.onRectangleViewPlayFail appId=${appId}, errorCode=${e?.errorCode}")
    }

    override fun onRectangleViewPlayFinish(appId: String?, skipped: Boolean) {
        LogUtil.debug("adfurikun", "${rectangle.logTag}: AdfurikunRectangleVideoListener.onRectangleViewPlayFinish appId=${appId}")
    }

    override fun onRectangleViewClicked(appId: String?) {
        LogUtil.debug("adfurikun", "${rectangle.logTag}: AdfurikunRectangleVideoListener.onRectangleViewClicked appId=${appId}")
        rectangle.interactionListener?.let { it.onAdClicked() }
    }
}
