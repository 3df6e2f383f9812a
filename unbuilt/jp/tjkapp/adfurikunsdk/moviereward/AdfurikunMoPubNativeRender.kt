/*
 * Renders MoPubNative ads for MoPub. createAdView inflates the ViewBinder's layout without
 * attaching it. renderAdView finds or builds a holder for that view, clears the holder's root and
 * inserts the ad's own view, makes the root visible and applies extras. Holders are cached per
 * view, so a recycled view reuses its holder. ViewBinder is made through its Builder from a layout
 * id and a map of extra keys to resource ids.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.NativeRendererHelper
import java.util.WeakHashMap

class AdfurikunMoPubNativeRender(private val viewBinder: ViewBinder) : MoPubAdRenderer<AdfurikunMoPubNativeAd.MoPubNative> {

    /**
     * Weak keys let the cache drop holders once their views are no longer strongly reachable.
     */
    private val holderMap: WeakHashMap<View, MoPubViewHolder> = WeakHashMap()


    class MoPubViewHolder {
        var mainView: View? = null

        // With a null view or binder the holder comes back with a null mainView; otherwise the
        // given view becomes mainView.
        fun fromViewBinder(view: View?, binder: ViewBinder?): MoPubViewHolder {
            val moPubViewHolder = MoPubViewHolder()
            LogUtil.debug("adfurikun", "MoPubViewHolder.fromViewBinder() status=> view:{" + (view != null) + "} binder:{" + (binder != null) + "}")
            if (view == null || binder == null) {
                return moPubViewHolder
            }
            return try {
                LogUtil.debug_e("adfurikun", "MoPubViewHolder init ")
                moPubViewHolder.mainView = view
                moPubViewHolder
            } catch (e: ClassCastException) {
                LogUtil.debug_e("adfurikun", "Could not cast from id in ViewBinder to expected View type", e)
                MoPubViewHolder()
            }
        }
    }

    class ViewBinder(builder: Builder) {
        var layoutId: Int = builder.layoutId
        var extras: Map<String, Int> = builder.extras

        data class Builder(var layoutId: Int) {

            var extras: MutableMap<String, Int> = mutableMapOf()

            init {
                extras = HashMap()
            }

            fun addExtra(key: String, resourceId: Int): Builder {
                extras[key] = resourceId
                return this
            }

            /**
             * Replaces rather than merges: a copy of resourceIds becomes the whole map, so extras
             * added before are dropped.
             */
            fun addExtras(resourceIds: Map<String, Int>): Builder {
                extras = HashMap(resourceIds)
                return this
            }

            fun build(): ViewBinder {
                return ViewBinder(
                        this
                )
            }
        }
    }

    /**
     * Removing all children first means a reused view shows only the current ad. The root must be
     * a ViewGroup, or the cast throws.
     */
    private fun updateViews(holder: MoPubViewHolder?, mpn: AdfurikunMoPubNativeAd.MoPubNative) {
        LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender updateViews")
        holder?.let{
            LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender updateViews video type:"+mpn.isVideo())
            (it.mainView as ViewGroup).removeAllViews()

            (it.mainView as ViewGroup).addView(mpn.getNativeView())
        } ?: run {
            LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender updateViews failed")

        }
    }

    override fun createAdView(context: Context, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false)
        return view
    }

    override fun supports(nativeAd: BaseNativeAd): Boolean {
        return nativeAd is AdfurikunMoPubNativeAd.MoPubNative
    }

    override fun renderAdView(view: View, ad: AdfurikunMoPubNativeAd.MoPubNative) {
        LogUtil.debug("adfurikun", "AdfurikunMoPubNativeRender renderAdView")
        // A cache miss builds a holder and stores it under this view.
        var holder = holderMap[view]

        if (holder == null) {
            try {
                holder = MoPubViewHolder().fromViewBinder(view, viewBinder)
                holderMap[view] = holder
            } catch (e: Exception) {
                LogUtil.debug_e("adfurikun", "AdfurikunMoPubNativeRender renderAdView error", e)
                e.printStackTrace()
                MoPubViewHolder()
            }
        }

        // holder is still null only if building it threw; the view is then left as is, but extras
        // are still applied.
        holder?.let {
            updateViews(it, ad)
            setMainViewVisibility(it, View.VISIBLE)
        }

        // Hands the binder's key-to-resource-id map and the ad's extras to MoPub's helper, which
        // fills the matching child views.
        NativeRendererHelper.updateExtras(view, viewBinder.extras, ad.extras)
    }

    private fun setMainViewVisibility(holder: MoPubViewHolder, visibility: Int) {
        if (holder.mainView != null && holder.mainView != null) {
            holder.mainView?.visibility = visibility
        }
    }
}
