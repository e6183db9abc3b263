/*
 * Shows market index quotes for one region, either as a one-line carousel that steps through that
 * region's indices every three seconds or, when expanded, as a list under a region tab strip.
 * Index lists come from the network load in doLoad and from a broadcast event; both store them in
 * indexCache by region and call updateUI, which reads the cache for currentQuoteMarket. The host
 * drives onResume and onPause, which start and stop the polling runnable and the index quote
 * subscription. isFold picks which layout updateUI shows, and doLoad needs
 * viewBroadCastHelper.lifecycle to be non-null because it uses !!.
 */
package com.quaroza.portfolio.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.widget.PagerSlidingTabStrip

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.R
import com.quaroza.quote.data.MarketIndicesCarouseData
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

/**
 * The context given to LinearLayout is the one returned by
 * FontScaleUtil.createContextWithMaxScale, so this.context, and every view inflated or created
 * from it, uses that wrapped context.
 */
class PortfolioStockCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr), View.OnClickListener, ViewBroadCastHelper.OnRegisterEvent {
    companion object {
        /**
         * Delay in milliseconds between two carousel steps posted by switchData.
         */
        private const val REFRESH_INTERVAL = 3000L
        private val GRAVITY_END = 8388613 //Gravity.END
        /**
         * Used as the gravity of the TextViews made by the Carouse factories: the name switcher
         * aligns to the start, the three value switchers to the end.
         */
        private val GRAVITY_START = 8388611 //Gravity.START
    }

    /** 判断当前账户支持的Region集合 */
    private val supportRegionSet: Collection<Region> by  lazy {
        // This set is lazy, so it is first computed when updateRegionList runs during init. The
        // first branch limits regions to US and HK; the other builds the full list, adding NZ only
        // when enabled, and passes it through FeaturesConfigModel.filterByMarket.
        if (KernelService.getAndroidService().isTradeUp()) {
            setOf(Region.US, Region.HK)
        } else {
            val list = mutableListOf<Region>().apply {
                add(Region.US)
                add(Region.HK)
                add(Region.CN)
                add(Region.UK)
                add(Region.SI)
                add(Region.AU)
                if (AccountKernelModel.isNzQuoteEnable()) {
                    add(Region.NZ)
                }
            }
            FeaturesConfigModel.filterByMarket(list) {
                it
            }
        }
    }
    private val recyclerView:RecyclerView by lazyFind(this,R.id.market_index_list)
    private val layoutCarousel : View by lazyFind(this,R.id.carousel_bar)
    private val textStockType : TextSwitcher by lazyFind(this,R.id.text_stock_type)
    private val textStockIndex:TextSwitcher by lazyFind(this,R.id.text_stock_index)
    private val textStockChange:TextSwitcher by lazyFind(this,R.id.text_stock_change)
    private val textStockChangePercent:TextSwitcher by lazyFind(this,R.id.text_stock_change_percent)
    private val layoutViewPager:View by lazyFind(this,R.id.layout_chart_view)
    private val btnHide: ImageView by lazyFind(this,R.id.btn_hide)
    private val pageTab: PagerSlidingTabStrip by lazyFind(this,R.id.pager_tab)

    /** 指数缓存 */
    public val indexCache: HashMap<Region, List<MarketIndicesCarouseData.IndiceItem>> = HashMap()

    /** 当前市场计数 */
    private var currentIndex = 0

    /** 当前市场区域 */

    private var currentQuoteMarket: Region? = null

    var priceColor = 0

    var index: IBContract = IBContract()

    /** 要显示的列表，有序  */
    private var regionList: List<Region> = emptyList()

    /**  是否收起 */
    private var isFold = true

    private var isPaused = true

    private var viewBroadCastHelper = ViewBroadCastHelper(this)

    /**
     * Forms a loop: startTimer posts it, switchData re-posts it after REFRESH_INTERVAL, and
     * stopTimer removes the pending post.
     */
    private val pollingData = Runnable { this.switchData() }

    /**
     * Backs the expanded list. It is attached to recyclerView, wrapped in EmptyWrapperAdapter, the
     * first time updateUI runs while unfolded.
     */
    private val listAdapter = DslAdapter<MarketIndicesCarouseData.IndiceItem>().apply {
        val resId = R.layout.item_portfolio_list_carousel
        onInvoked { parent: ViewGroup ->
            val itemView: ViewGroup = if (resId == -1) {
                ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(parent.context, null)
            } else {
                // attachToRoot is false because RecyclerView attaches item views itself.
                LayoutInflater.from(parent.context).inflate(resId, parent, false) as ViewGroup
            }
            DslBindableInflater<MarketIndicesCarouseData.IndiceItem, ViewGroup, RecyclerView>(itemView, mutableListOf()).apply {
                val textStockType: TextView by lazyFind(itemView, R.id.text_stock_type)
                val textStockIndex: TextView by lazyFind(itemView, R.id.text_stock_index)
                val textStockChange: TextView by lazyFind(itemView, R.id.text_stock_change)
                val textStockChangePercent: TextView by lazyFind(itemView, R.id.text_stock_change_percent)
                onBind { item: MarketIndicesCarouseData.IndiceItem ->
                    val priceColor = item.getChangeColor()
                    textStockType.text = item.name
                    textStockType.setTextSize(14f)
                    // Drops to 10sp when the name, measured at 14sp, is wider than the screen
                    // minus 255dp. For example, on a 1080px screen at density 3, 255dp is 765px,
                    // so names wider than 315px shrink.
                    if(textStockType.paint.measureText(item.name) > (DensityUtil.getScreenWidth() - DensityUtil.dp2px(255f))) {
                        textStockType.setTextSize(10f)
                    }
                    // Keeps only the text before the first space. A string without spaces is kept
                    // whole.
                    textStockChange.text = item.changeString.split(" ")[0]
                    textStockChange.setTextColor(priceColor)
                    textStockChangePercent.text = item.changeRatioString
                    textStockChangePercent.setTextColor(priceColor)
                    textStockIndex.text = item.latestPriceString
                    textStockIndex.setTextColor(priceColor)
                    // The listener is set again on every bind, so a click always opens the
                    // contract of the item bound last. isFastClick drops repeated taps.
                    itemView.setOnClickListener {
                        if(!ViewUtil.isFastClick()) {
                            Navigations.startStockDetail(itemView.context, item.contract)
                        }
                    }

                }
                // Only applies when inflation gave the view no layout params. It casts parent to
                // RecyclerView and requires its layout manager to be set.
                if(itemView.getLayoutParams() == null) {
                    val layoutManager = (parent as RecyclerView).getLayoutManager()
                    itemView.setLayoutParams(layoutManager!!.generateDefaultLayoutParams())
                }

                this.setLayoutParams()
                if (resId == -1) {
                    notifyOnFinishInflate(itemView)
                }
            }
        }
    }

    /**
     * The same two animation objects are shared by all four switchers.
     */
    private val inAnimation: Animation = ResourceUtil.getAnimation(this.context, R.anim.slide_bottom_in)
    private val outAnimation: Animation = ResourceUtil.getAnimation(this.context, R.anim.slide_up_out)

    init {
        orientation = LinearLayout.VERTICAL
        // The layout must be inflated before any lazyFind property below is read.
        inflate(this.context, R.layout.layout_portfolio_list_carousel, this)

        textStockType.outAnimation = outAnimation
        textStockType.inAnimation = inAnimation

        textStockIndex.outAnimation = outAnimation
        textStockIndex.inAnimation = inAnimation

        textStockChange.outAnimation = outAnimation
        textStockChange.inAnimation = inAnimation

        textStockChangePercent.outAnimation = outAnimation
        textStockChangePercent.inAnimation = inAnimation

        val color = ResourceUtil.getColor(R.color.transparent)
        background = ColorDrawable(color)

        // A ViewSwitcher holds at most two children, and setFactory creates them. The guard skips
        // setting factories when the switcher already has two children.
        if(textStockType.childCount < 2) {
            val tf = ResourceUtil.getMediumFont(this.context)
            // getMediumFont must return a font here, since the !! throws on null.
            textStockType.setFactory(Carouse(GRAVITY_START, tf!!))
            textStockIndex.setFactory(Carouse(GRAVITY_END, tf))
            textStockChange.setFactory(Carouse(GRAVITY_END, tf))
            textStockChangePercent.setFactory(Carouse(GRAVITY_END, tf))
        }

        layoutCarousel.setOnClickListener(this)
        btnHide.setOnClickListener(this)

        // This fills regionList and picks the initial market, so it must run before the tab titles
        // are built from regionList below.
        updateRegionList()

        // On a tab click, it unsubscribes the old region's index quotes, switches region, redraws
        // from whatever is cached, then fetches fresh data.
        pageTab.setOnTabClickListener { position ->
            pageTab.selectTab(position)
            currentQuoteMarket?.let { KernelService.getQuoteService().unSubQuoteIndex(listOf(it.name)) }
            currentQuoteMarket = regionList[position]
            updateUI()
            doLoad()
        }
        pageTab.setTabs(regionList.map { it.marketString })
    }

    /**
     * Returns an empty list when no market is chosen or the region has not been cached yet.
     */
    private fun getIndices(): List<MarketIndicesCarouseData.IndiceItem> {
        return indexCache[currentQuoteMarket] ?: emptyList()
    }

    private fun startTimer() {
        // getHandler is null while the view is detached, so nothing is posted then.
        handler?.post(pollingData)
    }

    private fun stopTimer() {
        handler?.removeCallbacks(pollingData)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    fun onResume() {
        isPaused = false

        // startTimer posts pollingData at once, so switchData advances the carousel right away and
        // then keeps re-posting.
        doLoad()
        startTimer()
    }

    fun onPause() {
        isPaused = true
        stopTimer()

        // Ends the live index subscription that doLoad opened for this region.
        if(currentQuoteMarket != null) {
            KernelService.getQuoteService().unSubQuoteIndex(listOf(currentQuoteMarket!!.name))
        }
    }

    private fun switchData() {
        // Returns without re-posting, so an empty region list ends the loop until the next
        // startTimer.
        if(regionList.isEmpty()) {
            return
        }
        val indices = getIndices()
        if (!CollectionUtil.isEmpty(indices)) {
            // Wraps around. With 4 indices, currentIndex 3 becomes 4 % 4 = 0. While the cache is
            // empty, the index stays put but the loop keeps re-posting, so the carousel resumes
            // once data arrives.
            currentIndex++
            currentIndex %= indices.size
            updateUI()
        }
        handler?.postDelayed(pollingData, REFRESH_INTERVAL)
    }

    private fun updateUI() {
        val indices = getIndices()
        // With no data, it clears the list and hides the carousel bar. layoutViewPager keeps its
        // current visibility.
        if(indices.isEmpty()) {
            //Hide Carousel
            listAdapter.clear()
            listAdapter.notifyDataSetChanged()
            layoutCarousel.setVisibility(View.GONE)
            return
        }

        layoutViewPager.visibleOrGone(!isFold)
        layoutCarousel.visibleOrGone(isFold)

        if(isFold) {
            // 当前是收起状态
            val switchIndices = getIndices()
            if(!CollectionUtil.isEmpty(switchIndices)) {
                // The modulo is needed again because the cache may have been replaced by a shorter
                // list after currentIndex last advanced. For example, currentIndex 5 with 3 items
                // selects item 2.
                val index = switchIndices[currentIndex % switchIndices.size]

                // The color goes on nextView before setText, so the view that slides in already
                // has the new color.
                priceColor = index.getChangeColor()
                (textStockIndex.nextView as TextView).setTextColor(priceColor)
                (textStockChange.nextView as TextView).setTextColor(priceColor)
                (textStockChangePercent.nextView as TextView).setTextColor(priceColor)
                // If the same index name is already shown, only the values are replaced in place,
                // with no slide animation. Otherwise setText animates all four switchers to the
                // next index.
                if(TextUtils.equals((textStockType.currentView as TextView).text, index.name)) {
                    (textStockIndex.currentView as TextView).setTextColor(priceColor)
                    (textStockChange.currentView as TextView).setTextColor(priceColor)
                    (textStockChangePercent.currentView as TextView).setTextColor(priceColor)
                    textStockChange.setCurrentText(index.changeString)
                    textStockChangePercent.setCurrentText(index.changeRatioString)
                    textStockIndex.setCurrentText(index.latestPriceString)
                } else {
                    textStockType.setText(index.name)
                    textStockChange.setText(index.changeString)
                    textStockChangePercent.setText(index.changeRatioString)
                    textStockIndex.setText(index.latestPriceString)
                }
            }
        } else {
            if(recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(EmptyWrapperAdapter(listAdapter))
            }
            updateData(indices)
        }
    }

    private fun doLoad() {
        if(regionList.isEmpty()) {
            return
        }
        // With no market chosen, it requests Region.ALL.
        val s = currentQuoteMarket?.name ?: Region.ALL.name
        // The result is cached under the region parsed from the first entry's market, not the
        // requested one, and only that first entry's indices are kept.
        UniversalQuoteModel.getMarketIndices(s, true).scheduleUIResumed(viewBroadCastHelper.lifecycle!!).whenComplete { t, u ->
            val list:List<MarketIndicesCarouseData.Indice>? = t?.indices
            if(!CollectionUtil.isEmpty(list)) {
                val region = Region.fromString(list!![0].market)
                indexCache[region] = list[0].indices

                updateUI()
            }
        }

        // Each call subscribes again for the current region, and nothing here unsubscribes first.
        if(currentQuoteMarket != null) {
            KernelService.getQuoteService().subQuoteIndex(listOf(currentQuoteMarket!!.name))
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.carousel_bar -> {
                showViewPager()
            }
            R.id.btn_hide -> {
                hideViewPager()
            }
            else->{
                return
            }
        }
    }

    /**
     * Expands: it notifies the listener with false, reloads, then redraws. updateUI shows
     * layoutViewPager and hides the carousel bar.
     */
    private fun showViewPager() {
        isFold = false
        if(switchListener != null) {
            switchListener!!.onSwitch(false)
        }

        doLoad()
        updateUI()

        TrackUtils.onAppBehavior("自选Tab", "自选指数条")
    }

    /**
     * Collapses: it notifies the listener with true, reloads, and redraws the carousel.
     */
    private fun hideViewPager() {
        isFold = true
        if(switchListener != null) {
            switchListener!!.onSwitch(true)
        }

        doLoad()
        updateUI()

        TrackUtils.onAppBehavior("自选Tab", "自选指数条")
    }

    private var switchListener : OnSwitchListener?=null

    fun setOnSwitchListener(listener: OnSwitchListener?) {
        switchListener = listener
    }

    /**
     * The listener is notified here and again inside hideViewPager or showViewPager, with the same
     * value each time.
     */
    fun  callOnSwitchListener(isFold: Boolean) {
        if(switchListener != null) {
            switchListener!!.onSwitch(isFold)
        }

        if(isFold) {
            hideViewPager()
        } else {
            showViewPager()
        }
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    public override fun registerEvent() {
        // Handles the same data as doLoad's callback: only the first Indice is cached, keyed by
        // its market. A null parse result returns early.
        viewBroadCastHelper.registerEvent(Event.PORTFOLIO_LIST_INDEX, object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                val success = IntentUtil.isSuccessWithoutError(intent)
                if (success) {
                    val msg = IntentUtil.extractMsg(intent)
                    val data = GsonHelper.listFromJson(msg, MarketIndicesCarouseData.Indice::class.java) ?: return
                    if (!CollectionUtil.isEmpty(data)) {
                        val region = Region.fromString(data[0].market)
                        indexCache[region] = data[0].indices
                        updateUI()
                    }

                }
            }
        })
        // A change of built-in portfolio group realigns the selected region through checkRegion.
        viewBroadCastHelper.registerEvent(Event.PORTFOLIO_SWITCH_BUILTIN_GROUP, object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                checkRegion()
            }
        })
    }

    fun updateRegionList() {
        updateRegionList(true)
    }

    /**
     * Order follows the visible market sequence, filtered to supported regions. When resolveMarket
     * is set, it picks the first region now in trading hours, or the first region otherwise. For
     * example, with [US, HK, CN] and only HK trading, HK is chosen and tab 1 is selected.
     */
    private fun updateRegionList(resolveMarket: Boolean = true) {
        val sequenceKey = MarketSequenceModel.getMarketSequencesVisible()
        regionList = sequenceKey.map { Region.fromString(it) }
                .filter { supportRegionSet.contains(it) }
                .toMutableList()

        //Tab
        if(resolveMarket && !regionList.isEmpty()) {
            var market = regionList.firstOrNull {
                QuoteTime.isDuringMarket(it)
            }
            if(market == null) {
                market = regionList[0]
            }
            currentQuoteMarket = market
            val index = regionList.indexOf(market)
            pageTab.selectTab(index)
        }
    }

    /**
     * Acts only when the current group's region is already in regionList. It rebuilds the list
     * without re-picking a market, then selects that region's tab. It calls neither doLoad nor
     * updateUI, so the display changes on the next switchData tick or data arrival.
     */
    fun checkRegion() {
        val currentRegion = Region.fromString(PortfolioModel.getCurrentGroupType().name)
        if(!regionList.contains(currentRegion)) return
        updateRegionList(false)
        val index = regionList.indexOf(currentRegion)
        pageTab.selectTab(index)
        currentQuoteMarket = currentRegion
    }

    private fun updateData(list: List<MarketIndicesCarouseData.IndiceItem>) {
        listAdapter.clear()
        listAdapter.run {
            addAll(list)
            notifyDataSetChanged()
        }

    }

    /**
     * Reflects only the expanded list adapter, which updateUI also clears when the current region
     * has no cached data.
     */
    fun isEmpty(): Boolean {
        return listAdapter.isEmpty()
    }

    /**
     * Makes the two TextViews of each switcher: single line, 15sp, using the given gravity and
     * typeface.
     */
    inner class Carouse(val gravity:Int, val tf: Typeface = ResourceUtil.getDefaultFont(this@PortfolioStockCarouselView.context)): ViewSwitcher.ViewFactory {
        override fun makeView(): View {
            val textView = TextView(this@PortfolioStockCarouselView.context)
            textView.typeface = tf
            textView.textSize = 15f

            textView.gravity = gravity
            textView.maxLines = 1

            return textView
        }
    }

    /**
     * fold is true when the view collapses to the carousel and false when it expands to the list.
     */
    interface  OnSwitchListener {
        fun onSwitch(fold: Boolean)
    }
}
