/*
 * Receives the result of removeItemAt for a failed ad. When no replacement could be loaded, it
 * reports the stored error to the view's listener, at most once per load through the view's
 * loadErrorNotified flag. When a replacement was started, it only logs.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import kotlin.jvm.internal.Ref

internal class CarouselLoadErrorCallback(
    private val mView: AdfurikunCarouselView,
    private val mError: AdfurikunMovieError?,
    private val mIndex: Ref.IntRef,
    private val mAppId: String?
) : (Boolean) -> Unit {
    override fun invoke(isContinue: Boolean) {
        if (!isContinue) {
            if (!mView.loadErrorNotified) {
                LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "onCarouselLoadError")
                mView.listener?.onCarouselLoadError(mError)
                mView.loadErrorNotified = true
            }
        } else {
            LogUtil.debug(
                "adfurikun/" + AdfurikunCarousel.CAR_TAG,
                "Item[${mIndex.element}]_LoadError appId = $mAppId, item[${mIndex.element}] new ad load"
            )
            LogUtil.debug(
                "adfurikun/" + AdfurikunCarousel.CAR_TAG,
                "Item[${mIndex.element}]_LoadError WaitAdSize = ${mView.waitingAppId?.size}"
            )
        }
    }
}
