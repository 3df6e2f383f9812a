/*
 * Turns Adfurikun rectangle load callbacks into MoPub load results for the owning rectangle
 * adapter. A finished load starts playback and reports loaded if the rectangle has a view. Missing
 * info, a missing view or a load error report NO_FILL.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubRectangleAdfLoadListener : AdfurikunRectangleLoadListener {
    /**
     * Must be set before the first callback; reading it unset throws.
     */
    lateinit var rectangle: AdfurikunMoPubRectangle

    override fun onRectangleLoadFinish(info: AdfurikunRectangleAdInfo?, appId: String?) {
        LogUtil.debug("adfurikun", "${rectangle.logTag}: AdfurikunRectangleLoadListener.onRectangleLoadFinish appId=$appId")
        info?.let{
            // If mRectangle is null, no result is reported at all.
            rectangle.mRectangle?.let { adfRectangle ->
                adfRectangle.play()
                adfRectangle.rectangleView?.let { _ ->
                    rectangle.loadListener?.let{
                        it.onAdLoaded()}
                }?:run {
                    rectangle.loadListener?.let { it.onAdLoadFailed(MoPubErrorCode.NO_FILL) }
                }
            }
        }?: run{
            rectangle.loadListener?.let { it.onAdLoadFailed(MoPubErrorCode.NO_FILL) }
        }
    }

    override fun onRectangleLoadError(e: AdfurikunMovieError?, appId: String?) {
        LogUtil.debug("adfurikun", "${rectangle.logTag}: AdfurikunRectangleLoadListener.onRectangleLoadError appId=${appId}, errorCode=${e?.errorCode}")
        rectangle.loadListener?.let{ it.onAdLoadFailed(MoPubErrorCode.NO_FILL)}
    }
}
