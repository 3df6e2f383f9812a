/*
 * Shows a row of native ads in a horizontally scrolling strip, sizing each cell from the screen
 * width and from whether the device counts as a tablet. load() splits appIds into the first
 * visibleCount live items and a waiting queue, then starts each ad. The listeners built in
 * createNativeAd mark items ready, replace failed items from the queue, and pull more queued IDs
 * in after impressions. play() starts playback and hands each item to attachView, which collects
 * child views in childViewMap and adds them to the LinearLayout in index order before restyling
 * every child. The counters, items, queue and map are shared state that reset() clears at the
 * start of each load.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

@Suppress("unused")
@SuppressLint("ViewConstructor")
class AdfurikunCarouselView constructor(context: Context, val appIds: ArrayList<String>?)
    : FrameLayout(context) {

    /**
     * Height is this many percent larger than width, so itemHeight = itemWidth * 1.8 before any
     * tablet adjustment.
     */
    private val widthPercent = 80

    /**
     * play() skips ads whose network key equals this one, and also those with two other listed
     * keys.
     */
    internal val mainNetworkKey = "6016"

    internal var childViews: LinearLayout? = null
    private var scrollView: HorizontalScrollView? = null

    /**
     * Set per device in initVisibleCounts. calcItemWidth reads its whole part as the number of
     * full cells and a fraction digit of 5 as one extra partial cell.
     */
    private var visibleRatio: Double = 2.5
    /**
     * How many appIds become live items on reset; the rest wait in waitingAppId. addPendingItems
     * also loads at most this many more at a time.
     */
    internal var visibleCount: Int = 4

    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    internal var loadCount: Int = 0
    internal var impressionCount: Int = 0
    internal var errorCount: Int = 0
    internal var isLoading: Boolean = false

    internal var listener: AdfurikunCarouselListener? = null
    var mTrackingIdInfo: Map<String, String>? = null
    private var startMargin: Boolean = false
    private var endMargin: Boolean = true

    internal var items: ArrayList<Item>? = ArrayList()
    /**
     * Built child views keyed by their item's index in items, so attachView can add them to the
     * layout in order even when loads finish out of order.
     */
    private var childViewMap: HashMap<Int, View>? = HashMap()
    /**
     * Queue of IDs not yet loaded. Its head is taken first, both to replace a failed item and to
     * extend the strip after impressions.
     */
    internal var waitingAppId: ArrayList<String>? = ArrayList()
    /**
     * Set by CarouselLoadErrorCallback so that onCarouselLoadError fires at most once per load;
     * reset() clears it.
     */
    internal var loadErrorNotified:Boolean = false

    init {
        //値のセット
        initVisibleCounts()
        LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "Is it a Tablet?[${isTablet()}]")
        // Example: if Util.screenWidthSize returns 1080 on a phone, the width is 450 and the
        // height is 450 + 360 = 810.
        itemWidth = calcItemWidth(this.visibleRatio)
        itemHeight = itemWidth + itemWidth * widthPercent / 100

        /* タブレットのみアイテムの高さを調整する */
        if (isTablet()) {
            // Tablets shorter than 1000 dp get 150 px more height, and any height still under 500
            // gets another 50. When resources are null, lowSize is false.
            val lowSize = context.resources?.configuration?.let { it.screenHeightDp < 1000 } ?: false
            if (lowSize) {
                itemHeight += 150
            }

            if (itemHeight < 500) {  // 高さが小さすぎる場合
                itemHeight += 50
            }

            LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "Is it a TabletSize:[${context.resources?.configuration?.screenHeightDp}]")

        }

        //呼び出し
        createLayout()
    }

    private fun initVisibleCounts() {
        if (isTablet()) {  // タブレットの場合
            this.visibleCount = 5
            this.visibleRatio = 4.5
        } else {
            this.visibleCount = 4
            this.visibleRatio = 2.5
        }
    }

    private fun isTablet(): Boolean {
        // A device counts as a tablet when its smallest width is at least 600 dp, which changes
        // the cell count, ratio, margins and height.
        return this.context.resources.configuration.smallestScreenWidthDp >= 600
    }

    /**
     * Returns the width of one cell in pixels. With 2.5 on a 1080 px screen: 1080 / 3 = 360, plus
     * 360 / 3 = 120, gives 480, less the 30 px phone margin = 450. Any other fraction digit
     * divides the screen by the whole part alone.
     */
    private fun calcItemWidth(aspectRatio: Double): Int {
        // 画面サイズから幅の調整をします
        val aspectRatioSplit = aspectRatio.toString().split(".")

        // The context must be an Activity; any other context makes this cast throw during
        // construction.
        val screenSize = Util.screenWidthSize((this.context) as Activity)
        val cellCount = aspectRatioSplit[0].toInt()
        // Pixels subtracted from each cell: 30 on phones, and on tablets 40 or 50 depending on
        // whether the screen height is under 1000 dp.
        val marginSize = if (isTablet()) {  // タブレットの場合
            if (this.context?.resources?.configuration?.let { it.screenHeightDp < 1000 } == true) {
                40
            } else {
                50
            }
        } else {
            30
        }

        val itemsScreenWidth = if (aspectRatioSplit[1].toInt() == 5) {
            val cellSizeTemp = screenSize / (cellCount + 1)  // 端数の大きい数や小さい数のセルの場合
            // セルサイズをセルサイズ含めた数で分け、その1つ空いている領域に端数を入れる
            cellSizeTemp + (cellSizeTemp / (cellCount + 1))
        } else {
            screenSize / cellCount
        }

        return itemsScreenWidth - marginSize
    }

    /**
     * Builds the view tree: this FrameLayout holds a HorizontalScrollView, which holds the
     * horizontal LinearLayout that later receives the ad views through childViews.
     */
    private fun createLayout() {
        //呼び出しを見て一度クリア
        removeAllViews()

        //横並びのレイアウト
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT ,
            LayoutParams.WRAP_CONTENT)

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.layoutParams = layoutParams

        linearLayout.isHorizontalScrollBarEnabled = false
        linearLayout.isVerticalScrollBarEnabled = false
        childViews = linearLayout

        val scroller = HorizontalScrollView(context).apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
        scrollView = scroller

        childViews?.let { itemContainer ->
            scrollView?.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            scrollView?.addView(itemContainer)
        }

        scrollView?.let { addView(it) }

        setBackgroundColor(Color.WHITE)
    }

    fun load() {
        LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG,"load")

        // reset rebuilds items from appIds, so each load starts fresh ads rather than reloading
        // the previous ones.
        reset()

        items?.forEach { it.ad?.load() }
    }

    /**
     * Clears the layout, counters, queue and view map, releases existing ads, and splits appIds
     * again. Example: six IDs on a phone give four items and two waiting. Empty IDs are skipped
     * but still use up a position, so an empty ID among the first four leaves fewer than four
     * items.
     */
    private fun reset() {
        this.childViews?.removeAllViews()

        this.isLoading = false
        this.loadErrorNotified = false
        this.impressionCount = 0
        this.errorCount = 0
        this.loadCount = 0
        waitingAppId?.clear()
        childViewMap?.clear()

        items?.let {
            it.forEach { item ->
                item.ad?.remove()
            }
            it.clear()
        }

        appIds?.let { ids ->
            for (index in ids.indices) {
                val appId = ids[index]
                if (!appId.isNullOrEmpty()) {
                    if (index < this.visibleCount) {
                        items?.add(Item(appId, createNativeAd(appId)))
                    } else {
                        waitingAppId?.add(appId)
                    }
                }
            }
        }
    }

    /**
     * Creates one ad sized to the cell and wires its listeners to this view's shared lists and
     * counters. The caller adds the ad to items and starts loading it.
     */
    private fun createNativeAd(appId: String): AdfurikunLightNativeAd {
        LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG,"ItemWH[$itemWidth]:[$itemHeight]")
        // These refs are shared by every listener of this ad. The index is recomputed from the
        // ad's item whenever a load finishes or fails, and on each impression and click.
        val index = Ref.IntRef()  // 対象となるindex(読み込み時など)
        val item = Ref.ObjectRef<Item?>()
        val ad = AdfurikunLightNativeAd(this.context as Activity, appId, this.itemWidth, itemHeight).apply {
            setTrackingId(mTrackingIdInfo)
            // 各アドネットワーク向けのAdChoices表示位置
            val adChoicesPlacement = Bundle().apply { putInt("adChoices_placement", 0) }
            val extrasKey = Bundle().apply {
                putBundle("6019", adChoicesPlacement)
                putBundle("6060", adChoicesPlacement)
            }
            val extras = Bundle().apply { putBundle("adnetwork_parameter", extrasKey) }
            addCustomEventExtras(extras)
        }
        // Holds the AdInfo from the last successful load, so the impression and click callbacks
        // can report its network key.
        val info = Ref.ObjectRef<AdfurikunNativeAdInfo?>()

        // NativeAd読み込み時のリスナー
        ad.setAdfurikunNativeAdLoadListener(object : AdfurikunNativeAdLoadListener {
            override fun onAdfurikunLoadFinish(nativeAd: AdfurikunLightNativeAd?, adInfo: AdfurikunNativeAdInfo?) {
                item.element = null

                info.element = adInfo

                // The loaded ad is matched to its item by comparing network ad views, because
                // items may have shifted after removals.
                items?.forEach { listItem ->
                    listItem.ad?.let { listAd ->
                        if (nativeAd != null && listAd.getAdNetworkAdView() == nativeAd.getAdNetworkAdView()) {
                            item.element = listItem
                            index.element = indexOfItem(listItem)
                        }
                    }
                }

                item.element?.let { item ->  // 読み込んだAdがItemに一致した場合
                    val adNetworkKey = info.element?.adNetworkKey

                    item.adInfo = info.element

                    val adNetwork = AdfurikunCarousel.AdNetwork.getEnum(adNetworkKey.toString()).name

                    loadCount += 1
                    LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "item[" + index.element + "]_LoadFinish appId = " + ad.appId + "/cnt[$loadCount], Type = ${adNetwork}")

                    // ready marks the item as attachable; attachView ignores items that are not
                    // ready.
                    items?.get(index.element)?.ready = true

                    // Views are attached here only while isLoading is true; otherwise play()
                    // attaches the items.
                    if (isLoading) {
                        attachView(items?.get(index.element))
                    }
                }
            }

            // The index is looked up from this ad, so removeItemAt removes this ad's item.
            override fun onNativeAdLoadError(error: AdfurikunMovieError?, adInfo: AdfurikunNativeAdInfo?) {
                errorCount += 1
                index.element = indexOfItem(items?.find { it.ad == ad })

                //無駄にループしないようにするために一度配列からは外す
                removeItemAt(index.element, CarouselLoadErrorCallback(this@AdfurikunCarouselView, error, index, ad.appId))
            }
        })

        //インプレッション取得
        ad.setAdfurikunNativeAdVideoListener(object : AdfurikunNativeAdVideoListener {
            override fun onAdfurikunNativeImpression(nativeAd: AdfurikunLightNativeAd?, adInfo: AdfurikunNativeAdInfo?) {
                LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "fullview display.")

                impressionCount += 1
                // item.element is set only by a successful load, so the impression is tied to the
                // last item that load matched.
                index.element = indexOfItem(item.element)
                // Clearing ready stops attachView from building this item's view again.
                items?.getOrNull(index.element)?.ready = false
                // Each impression may pull queued IDs in; addPendingItems decides when.
                addPendingItems()

                items?.getOrNull(index.element)?.let { item ->
                    listener?.onCarouselImpression(
                        info.element?.adNetworkKey ?: "",
                        AdfurikunCarouselImpressionCallback(item)
                    )
                }
                LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "cntVimp:$impressionCount cntErr:$errorCount loadingSize:${waitingAppId?.size} compare:" + ((items?.size ?: 0) + errorCount + impressionCount))

                // 読み込んでるAdsが全て置き換わった場合
                if ((items?.size ?: 0) + errorCount + impressionCount == waitingAppId?.size) {
                    LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "cntVimp:$impressionCount cntErr:$errorCount loadingSize:${waitingAppId?.size}")
                }
            }
            override fun onAdfurikunNativeVideoStart(nativeAd: AdfurikunLightNativeAd?) {}

            override fun onAdfurikunNativeVideoEnd(nativeAd: AdfurikunLightNativeAd?) {}

            override fun onAdfurikunNativeClickAd(nativeAd: AdfurikunLightNativeAd?, adInfo: AdfurikunNativeAdInfo?) {
                index.element = indexOfItem(item.element)
                items?.getOrNull(index.element)?.let { item ->
                    listener?.onCarouselClick(
                        info.element?.adNetworkKey ?: "",
                        AdfurikunCarouselClickCallback(item)
                    )
                }
            }
        })

        return ad
    }

    fun pause() {
        this.items?.forEach { it.ad?.pause() }
    }

    fun resume() {
        this.items?.forEach { it.ad?.resume() }
    }

    //viewを入れ替えていく
    internal fun addPendingItems() {
        // New items are appended after the current ones, at most visibleCount more, capped by the
        // total number of IDs held.
        var index = items?.size ?: 0
        val countMax = index + this.visibleCount
        LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "cntVimp[$impressionCount] check:[${(impressionCount % 3)}]")
        // Loads more on every third impression while the queue is non-empty, and on other
        // impressions only when fewer than three IDs wait. An empty queue then adds nothing.
        // Example: impressionCount 3, four items and two waiting give countMax 8 and sumIds 6, so
        // two ads are added and loaded.
        val needToReplace = when {
            !waitingAppId.isNullOrEmpty() && (impressionCount % 3) == 0 -> true
            (impressionCount % 3) != 0 && waitingAppId != null && waitingAppId!!.size < 3 -> true
            else -> false
        }

        if (needToReplace) {
            val item = waitingAppId

            item?.let {
                val sumIds = if (it.size > 0) {
                    this.items?.let {item -> it.size + item.size } ?: 0
                } else {
                    0
                }

                var tempCountMax = countMax
                if (tempCountMax > sumIds) {
                    tempCountMax = sumIds
                }

                if (it.size > 0) {
                    LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "add load page!!")
                    // Each pass takes the queue head, appends and loads it, then drops it from the
                    // queue, so index keeps pace with the list size.
                    while (index < tempCountMax) {
                        val appId: String? = it.getOrNull(0)

                        appId?.let { id ->
                            //mItemsに入れてそのあとに読み込んで、waitingAppIdから削除する
                            items?.add(Item(id, createNativeAd(id))) //readyがfalseのものを次の分にする
                            items?.get(index)?.ad?.load()
                            waitingAppId?.remove(appId)
                        }
                        index++
                    }
                } else {
                    LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "no ads to add page!!")
                }
            }
        }
    }

    /**
     * Stores the ready item's view in childViewMap, then adds a batch to the layout once enough
     * views exist: all items when nothing waits, otherwise visibleCount past the current child
     * count. Example: four items, an empty queue and no children yet add nothing until the fourth
     * view arrives; then all four go in by index.
     */
    private fun attachView(item: Item?) {
        this.childViews?.let { linear ->
            //Viewのセット作成
            if (item != null && item.ready) {
                val childView = AdfurikunCarouselChildViewTamplate(context, item.ad, item.adInfo, itemWidth, itemHeight).adView

                val index = items?.indexOf(item)
                index?.let { indx ->
                    childViewMap?.let {
                        // 同じindex
                        it[indx] = childView

                        val count = linear.childCount

                        val size = if (waitingAppId?.size == 0) {
                            items?.size ?: 0
                        } else {
                            count + this.visibleCount
                        }

                        // LinearLayoutにアイテムを追加
                        if (size == it.size || items?.size == it.size) {
                            LogUtil.detail("adfurikun/" + AdfurikunCarousel.CAR_TAG, "attach childview group!")
                            for (addIndex in count until size) {
                                // Indexes with no view in the map are skipped, so a batch may add
                                // fewer than size views.
                                val v = it[addIndex]
                                v?.let { childView ->
                                    linear.addView(childView)
                                }
                            }
                        } else {
                            layoutChildren()
                            return
                        }
                    }
                }
            }
        }

        // Margins and borders are applied again to every child after each change, because the last
        // child's margin depends on the current count.
        layoutChildren()
    }

    private fun layoutChildren() {
        val itemContainer = this.childViews

        itemContainer?.let {
            if (it.childCount > 0) {
                for (index in 0 until itemContainer.childCount) {
                    styleChildView(index)
                }
            }
            it.requestLayout()
        }
    }

    /**
     * The first child gets an 8 dp start margin only when startMargin is set. Every child gets an
     * 8 dp end margin, except the last when endMargin is false. Only children that are
     * AdfurikunCarouselChildViewTamplate get the rounded, white, bordered background.
     */
    private fun styleChildView(index: Int) {
        val scrollView = this.scrollView
        val itemContainer = this.childViews
        scrollView?.let {
            itemContainer?.let {
                val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

                var startMar = 0
                if (index == 0) {  //端の場合
                    // startMarginがtrueなら上から見てマージンを入れる。
                    if (this.startMargin) {
                        startMar = Util.convertDpToPx(itemContainer.context, 8)
                    }
                }

                var rightMar = Util.convertDpToPx(itemContainer.context, 8)
                if (index == itemContainer.childCount - 1) {  //端の場合
                    // endMarginがfalseなら画面の右端にAdViewを引っ付ける
                    val endMar = this.endMargin
                    if (!endMar) {  // ItemsEndMarginがfalse
                        rightMar = 0
                    }
                }

                params.setMargins(startMar, 0, rightMar, 0)

                val itemView = itemContainer.getChildAt(index)
                itemView?.layoutParams = params

                val child = itemContainer.getChildAt(index)
                (child as? AdfurikunCarouselChildViewTamplate)?.let { itemContainerChild ->

                    //CarouselViewに枠線を付ける
                    val drawable = GradientDrawable()
                    drawable.cornerRadius = 15f
                    drawable.setStroke(3, Color.parseColor("#e3e3e3"))
                    drawable.setColor(Color.WHITE)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        itemContainerChild.background = drawable
                    } else {
                        @Suppress("DEPRECATION")
                        itemContainerChild.setBackgroundDrawable(drawable)
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when the item is not in the list, and 0 only when items is null.
     */
    private fun indexOfItem(item: Item?): Int {
        return items?.indexOf(item) ?: 0
    }

    /**
     * A failed item is replaced by the first waiting ID, so the item count stays the same, and the
     * callback receives true. The removed ad is released. errorCount is raised before this call,
     * so with no waiting ID the callback receives false.
     */
    internal fun removeItemAt(index: Int, function: (Boolean) -> Unit) {
        items?.let { list ->
            list.removeAt(index).ad?.remove()
            LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "mItems.remove($index)")
            val appId = waitingAppId?.getOrNull(0)
            if (waitingAppId != null && appId != null) {
                // 読み込みに失敗した場合、新たに用意したAppIdを読み直す(Item数は変わらない)
                val newAd = createNativeAd(appId)
                // The replacement goes to the end of the list, not to the freed position, so the
                // items after the removed one shift down by one.
                list.add(Item(appId, newAd))
                waitingAppId?.removeAt(0)
                newAd.load()
                function(true)
                return
            }

            // When waitingAppId is null, no callback runs at all.
            if (errorCount > 0) {
                if (waitingAppId?.size == 0) {
                    function(false)
                }
            }
        }
    }

    /**
     * Returns, as text, the layout position of the child whose ad has the same appId as
     * items[index], or UNKNOWN when no child matches.
     */
    private fun findViewIndex(index: Int): String {
        this.childViews?.let {
            val childViewLength = it.childCount
            for (i in 0 until childViewLength) {
                val child = it.getChildAt(i)
                (child as? AdfurikunCarouselChildViewTamplate)?.let { it ->
                    val nativeAd = it.nativeAd
                    if (nativeAd?.appId == items?.get(index)?.id) {
                        LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "same view indexOf[$i]")
                        return i.toString()
                    }
                }
            }
        }
        return "UNKNOWN"
    }

    /**
     * The loaded ads are released and items becomes null, so load, play, pause and resume do
     * nothing after this point.
     */
    fun destroy() {
        removeAllViews()
        this.items?.forEach { it.ad?.remove() }

        this.items = null
        this.listener = null
    }

    fun setAdfurikunCarouselShowListener(listener: AdfurikunCarouselListener?) {
        this.listener = listener
    }

    fun setStartMargin(startMargin: Boolean) {
        this.startMargin = startMargin
    }

    fun setEndMargin(endMargin: Boolean) {
        this.endMargin = endMargin
    }

    /**
     * Starts playback only for ads from networks other than the three listed keys, but passes
     * every item to attachView, which skips those not ready.
     */
    fun play(params: Map<String, String>?) {
        LogUtil.debug("adfurikun/" + AdfurikunCarousel.CAR_TAG, "play")
        items?.forEach {
            if (it.adInfo?.adNetworkKey != mainNetworkKey && it.adInfo?.adNetworkKey != "6019" && it.adInfo?.adNetworkKey != "6060") {
                it.ad?.play(params)
            }
            attachView(it)
        }

        this.scrollView?.let {
            // An x of 0 brings the strip back to its first item.
            it.scrollTo(0, it.bottom)
        }
    }
}
