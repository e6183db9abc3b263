/*
 * Shows a two-sided order book as a ScrollView holding ask rows above a center text and bid rows
 * below, each side a RecyclerView driven by its own StockOrderBookAdapter. updateContract must run
 * first: it stores the contract, rebuilds the US level-2 source popup, applies the permission mask
 * and pads both adapters to a fixed row count with NaN placeholder rows. Each onLoadFinished then
 * replaces both sides' rows, keeping the previous rows so every OrderBookViewHolder can flash when
 * its price or volume changes. The contract and the previous close price live on the outer view
 * and are read by the inner adapter and holder classes.
 */
package com.quaroza.quotechart.tradedata

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.data.UsLv2DataSource
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R
import com.quaroza.quotechart.component.adapter.QuoteType
import com.quaroza.quotechart.component.adapter.QuoteTypeAdapter
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.quote.IMarketGroupOrderBook
import com.quaroza.stock.utils.UIUtils

/**
 * Implements IMarketGroupOrderBook, so updateContract and onLoadFinished are the entry points;
 * setDefaultData resets the view between contracts.
 */
class OrderBookViewChartComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IMarketGroupOrderBook {

    private val orderListViewScrollParent: ScrollView
    private val usLv2Type: TextView
    private val layoutUsLv2Mask: View
    private val layoutQuoteTypeSwitch: View
    private val tvCenterText: TextView
    private val orderListViewAsk: RecyclerView
    private val orderListViewBid: RecyclerView
    private val bidListAdapter: StockOrderBookAdapter
    private val askListAdapter: StockOrderBookAdapter
    var itemClickListener: MarketTradeItemClickListener3? = null
    /**
     * Set again by setDefaultData; cleared only after the delayed centering scroll has actually
     * run.
     */
    private var needScrollCenter = true
    internal var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * Refreshed on every onLoadFinished and read by each holder to color prices against the
     * previous close.
     */
    private var preClose: Double = 0.0

    init {
        inflate(context, R.layout.layout_stock_detail_order_book_chart_component, this)
        orderListViewScrollParent = findViewById(R.id.order_book_list_scrollview)
        usLv2Type = findViewById(R.id.tv_us_lv2_type)
        layoutUsLv2Mask = findViewById(R.id.layout_us_arca_lv2_mask)
        layoutQuoteTypeSwitch = findViewById(R.id.layout_quote_type_switch)
        tvCenterText = findViewById(R.id.tv_center_text)
        orderListViewAsk = findViewById(R.id.order_book_ask)
        orderListViewAsk.layoutManager = LinearLayoutManager(context)
        orderListViewBid = findViewById(R.id.order_book_bid)
        orderListViewBid.layoutManager = LinearLayoutManager(context)
        // Keeps up to 40 spare rows of view type 0, matching the adapter's default row count of
        // 40.
        orderListViewAsk.recycledViewPool.setMaxRecycledViews(0, 40)
        orderListViewBid.recycledViewPool.setMaxRecycledViews(0, 40)
        bidListAdapter = StockOrderBookAdapter(BID)
        askListAdapter = StockOrderBookAdapter(ASK)
        orderListViewAsk.adapter = askListAdapter
        orderListViewBid.adapter = bidListAdapter

        findViewById<View>(R.id.text_quote_lv2_obtain).setOnClickListener { _->
            Navigations.startInnerBrowser(context, WebApi.URL_MARKET_ARCA_LV2, "", 5, false, false, false)
        }
        tvCenterText.setOnClickListener {
            // For CN contracts at the level-0 quote tier, a tap asks for a refresh by broadcast;
            // any other contract opens transaction statistics.
            if (contract.isCn && AccountKernelModel.isAQuoteLv0()) {
                val intent = IntentUtil.makeIntent(Event.STOCK_DETAIL_A_REFRESH_EVENT)
                BroadcastUtil.sendBroadcast(intent)
            } else {
                Navigations.startTransactionStatistics(context, contract, 0)
            }
        }
    }


    private val quoteTypes: List<QuoteType>
        get() {
            // Only US stocks get level-2 source choices; any other contract gets an empty list,
            // which hides the switch.
            if (contract.isUs && contract.isStock) {
                val types = ArrayList<QuoteType>()
                types.add(QuoteType(UsLv2DataSource.Arca, true, false))
                if (contract.overnightSupported) {
                    types.add(QuoteType(UsLv2DataSource.OverNight, true, false))
                }
                types.add(QuoteType(UsLv2DataSource.TotalView, AccountKernelModel.getInstance().hasTotalViewPermission(), AccountKernelModel.isLimitedDevice()))

                val hasPermissionQuote = types.filter { it.hasPermission }
                // Reading this property has side effects: when exactly one source has permission,
                // it becomes the active source. For example, with no overnight support and no
                // TotalView permission, only Arca qualifies and is selected.
                if (hasPermissionQuote.size == 1) { //只有一项有行情权限，则切换dataSource并设置权限
                    QuoteModel.setUsLv2DataSource(hasPermissionQuote[0].dataSource)
                    QuoteModel.setPermissionByUsLv2DataSource(contract, hasPermissionQuote[0].dataSource)
                }
                // Limited entries are dropped only after the permission count, so a limited
                // TotalView still counts toward it.
                return types.filter { !it.limited }
            }
            return emptyList()
        }


    fun setCenterText(@StringRes textId: Int) {
        tvCenterText.setText(textId)
    }

    fun disableCenterTextClick() {
        tvCenterText.isEnabled = false
        tvCenterText.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
    }

    fun enableCenterTextClick() {
        tvCenterText.isEnabled = true
        tvCenterText.setTextColor(ResourceUtil.getColor(R.color.blue_44))
    }

    private fun initQuoteTypesPopupMenu() {
        val quoteTypeAdapter = QuoteTypeAdapter(context)
        // Runs on every updateContract, so a new popup and new click listeners replace the
        // previous ones for the new contract.
        val quoteTypes = this.quoteTypes
        // The switch is also hidden for digital-currency contracts, even when quote types exist.
        ViewUtil.setVisibleOrGone(layoutQuoteTypeSwitch, !CollectionUtil.isEmpty(quoteTypes) && !contract.isDigiccy)
        if (!CollectionUtil.isEmpty(quoteTypes)) {
            usLv2Type.text = QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).name
            quoteTypeAdapter.addAllAfterClear(quoteTypes)
            val listView = ViewUtil.newInstance(context, R.layout.layout_quote_type_popup) as ListView
            //动态计算dropWidth宽度
            val dropWidth = ViewUtil.measureContentWidth(context, quoteTypeAdapter) + DensityUtil.dp2px(20f)
            val dropHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            val popupWindow = PopupWindow(listView, dropWidth, dropHeight)
            popupWindow.animationStyle = R.style.dropdown_menu_anim_style
            listView.adapter = quoteTypeAdapter

            layoutQuoteTypeSwitch.setOnClickListener { v ->
                quoteTypeAdapter.addAllAfterClear(quoteTypes)
                popupWindow.showAsDropDown(layoutQuoteTypeSwitch, -10, -10)
            }
            listView.setOnItemClickListener { parent, view, position, id ->
                val quoteType = quoteTypeAdapter.getItem(position)
                // Without permission, the tap opens the region's price-level page, built from the
                // lowercased region name, instead of switching.
                if (quoteType != null && quoteType.hasQuotePermission()) {
                    //去除老的数据源
                    KernelService.getQuoteService().unsubUsLv2Tape(contract.key, contract.overnightSupported)

                    QuoteModel.setUsLv2DataSource(quoteType.dataSource)
                    QuoteModel.setPermissionByUsLv2DataSource(contract, quoteType.dataSource)
                    usLv2Type.text = QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).name
                    BroadcastUtil.delayBroadcast(KernelService.getAndroidService().getAppHandler(),
                            IntentUtil.makeIntent(Event.STOCK_DETAIL_SWITCH_QUOTE_TYPE),
                            300)
                } else {
                    Navigations.startInnerBrowser(context, WebApi.URL_QUOTE_LEVEL + "/docs/" + contract.region.toString().lowercase(java.util.Locale.getDefault()) + "-price", "", 5, false, false, false)
                }
                popupWindow.dismiss()

                //通过masked进行报价权限的分发
                updateLv2Mask()
            }
            ViewUtil.setPopupClickOutsideDismiss(popupWindow)
        }
    }

    private fun updateLv2Mask() {
        // While the mask shows, the order rows, the switch and the center text are hidden.
        // Clearing it restores only the rows; setDefaultData brings back the other two.
        val show = AbOrderBookView.showGiftMask(contract)
        layoutUsLv2Mask.visibleOrGone(show)
        ViewUtil.setMarginTop(layoutUsLv2Mask, if (contract.overnightSupported) R.dimen.dp_20 else 0)
        if (show) {
            gone(orderListViewScrollParent)
            gone(layoutQuoteTypeSwitch)
            gone(tvCenterText)
        } else {
            visible(orderListViewScrollParent)
        }
        // Runs after the masking branch, so overnight-capable contracts keep the source switch
        // visible even while masked, with the mask pushed down by dp_20.
        if (contract.overnightSupported) {
            visible(layoutQuoteTypeSwitch)
        }
    }

    override fun updateContract(contract: IBContract, size: Int) {
        // Stored first because the popup, the mask and the holders' price formatting all read this
        // contract.
        this.contract = contract

        initQuoteTypesPopupMenu()
        updateLv2Mask()

        // Old snapshots are cleared so the first data for the new contract does not flash against
        // the previous contract's rows. The forced setSizeLimited then pads both sides to size
        // with NaN rows.
        bidListAdapter.clearOldData()
        askListAdapter.clearOldData()
        bidListAdapter.setSizeLimited(size, true)
        askListAdapter.setSizeLimited(size, true)
    }

    fun setDefaultData() {
        bidListAdapter.clear()
        askListAdapter.clear()
        visible(layoutQuoteTypeSwitch)
        visible(tvCenterText)
        needScrollCenter = true
        enableCenterTextClick()
    }

    override fun onLoadFinished(data: MarketAskBidTape) {
        if (data != null) {
            // Invalid data is replaced by 10 default entries only while the ask side is still
            // empty; otherwise the update is dropped and the rows already shown stay.
            if (data.isInvalidData(contract)) {
                if (askListAdapter.data.isEmpty()) {
                    // 无效信息，默认数据
                    data.createDefaultData(10)
                } else {
                    return
                }
            }
        }
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        // Falls back to the contract's own preClose when no stock detail is cached for this key.
        preClose = if (stockDetail != null) stockDetail.realPreClose else contract.preClose
        // The target scroll puts the center text's bottom at the view's vertical middle. For
        // example, a bottom of 900 px in a 600 px tall view gives a scrollY of 600. The 500 ms
        // delay lets the rows lay out before the scroll.
        if (needScrollCenter && orderListViewScrollParent.scrollY != tvCenterText.bottom - measuredHeight / 2) {
            // 延迟滚动到中间位置
            orderListViewScrollParent.postDelayed({
                orderListViewScrollParent.scrollTo(0, tvCenterText.bottom - measuredHeight / 2)
                needScrollCenter = false
            }, 500)
        }
        // Asks are reversed before display, so their order is flipped relative to the incoming
        // list.
        val askList = data?.ask?.reversed()
        askListAdapter.setAllData(askList)
        bidListAdapter.setAllData(data?.bid)
    }

    /**
     * type is BID or ASK. It decides where placeholder rows go, how row labels are numbered and
     * which side the click listener reports.
     */
    inner class StockOrderBookAdapter constructor(val type: Int) : RecyclerArrayAdapter<MarketAskBidTape.Item, OrderBookViewHolder>() {

        private var listener: MarketTradeItemClickListener3? = null
        /**
         * When set, row labels show each item's code instead of a level number.
         */
        private var isUSOptionL2 = false
        private var size = 40
        /**
         * The rows shown before the latest setAllData, matched to current rows by position for
         * change flashes.
         */
        private var oldData = ArrayList<MarketAskBidTape.Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderBookViewHolder {
            // Holders take the outer itemClickListener, not this adapter's own listener field.
            return OrderBookViewHolder(ViewUtil.newInstance(parent, R.layout.item_stock_detail_order_book_bid_tiny), itemClickListener, type)
        }

        override fun onBindViewHolder(holder: OrderBookViewHolder, position: Int) {
            val item = get(position)
            val pre = if (type == ASK) {
                holder.itemView.context.getString(R.string.common_sell_2)
            } else {
                holder.itemView.context.getString(R.string.common_buy_1)
            }
            val sec = if (isUSOptionL2) item?.code ?: "" else {
                // Ask labels count down from size and bid labels count up. With size 10, ask
                // position 9 reads sell 1 and position 0 reads sell 10, while bid position 0 reads
                // buy 1.
                if (type == ASK) (size - position).toString() else (position + 1).toString()
            }
            holder.bindData(item, pre + sec, CollectionUtil.getItemNullable(oldData, position))
        }

        fun setAllData(list: List<MarketAskBidTape.Item>?) {
            // The current rows are copied into oldData before they are replaced, so the next binds
            // compare new against previous by position.
            oldData.clear()
            oldData.addAll(data)
            data.clear()
            if (CollectionUtil.isEmpty(list)) {
                data = null
            } else {
                addAll(list!!)
                // Re-pads the new rows up to the current size so each side keeps a fixed row
                // count.
                setSizeLimited(size, true)
            }
        }

        /**
         * 固定item size
         */
        fun setSizeLimited(size: Int, forceUpdate: Boolean = false) {
            if (this.size == size && !forceUpdate) return
            this.size = size
            // Adds one NaN row whenever the count is below i, which tops the list up to exactly
            // size rows. For example, with 3 rows and size 5, i = 4 and i = 5 each add one row.
            // Lists already at or above size are left unchanged.
            for (i in 0..size) {
                if (CollectionUtil.getCount(data) < i) {
                    val price = Double.NaN
                    val volume = Double.NaN

                    // Bid placeholders go at the head of the list and ask placeholders at the
                    // tail.
                    if (type == BID) {
                        data.add(0, MarketAskBidTape.Item(price, volume))
                    } else {
                        data.add(MarketAskBidTape.Item(price, volume))
                    }
                }
            }
            notifyDataSetChanged()
        }

        fun setItemClickListener(listener: MarketTradeItemClickListener3?) {
            this.listener = listener
        }

        fun clearOldData() {
            oldData.clear()
            data.clear()
        }

        /**
         * 美股期权布局更新
         */
        fun updateViewLayout(usOptionLevel2: Boolean) {
            setUSOptionL2(usOptionLevel2)
        }

        private fun setUSOptionL2(usOptionL2: Boolean) {
            isUSOptionL2 = usOptionL2
        }
    }

    inner class OrderBookViewHolder constructor(view: View, val listener: MarketTradeItemClickListener3?, val type: Int) : RecyclerView.ViewHolder(view) {

        private val positionView: TextView
        private val priceView: TextView
        private val volumeView: TextView
        private val animationView: View
        private val objectAnimation: ObjectAnimator
        private val priceFormatCache = HashMap<Double, String>()
        private var priceString = ""
        private var cachedContract: IBContract? = null

        init {
            this.positionView = view.findViewById<TextView>(R.id.order_item_position)
            this.priceView = view.findViewById<TextView>(R.id.order_item_price)
            this.volumeView = view.findViewById<TextView>(R.id.order_item_volume)
            this.animationView = view.findViewById(R.id.animation_view)
            // Alpha goes 0 → 0.1 → 0 over 700 ms, a brief tint over the row in the color set just
            // before start.
            this.objectAnimation = ObjectAnimator.ofFloat(animationView, "alpha", 0f, 0.1f, 0f)
            objectAnimation.duration = 700
        }

        fun bindData(data: MarketAskBidTape.Item?, position: String, oldData: MarketAskBidTape.Item?) {
            if (data == null) {
                // A missing item shows dashes for price and volume and still shows its label.
                positionView.text = position
                priceView.text = "--"
                volumeView.text = "--"
                return
            }
            itemView.setOnClickListener { listener?.onMarketItemClicked(data.price, type == BID) }
            // Each holder caches the formatted string of its latest price only, so repeated binds
            // of an unchanged price skip formatContract.formatPrice.
            if (cachedContract !== contract || !priceFormatCache.containsKey(data.price)) {
                priceFormatCache.clear()
                cachedContract = contract
            }
            if (!priceFormatCache.containsKey(data.price)) {
                priceFormatCache[data.price] = contract.formatPrice(data.price)
            }
            priceString = priceFormatCache[data.price]!!

            val dataPriceEmpty = data.price.isNaN()
            // Flashes only when both the new and old prices are real numbers. A price change picks
            // the rise or fall color by direction; at the same price, a volume change does the
            // same by volume.
            if (!dataPriceEmpty && oldData != null && !oldData.price.isNaN() && "--" != priceString) {
                if (oldData.price != data.price) {
                    animationView.setBackgroundColor(ColorConfigs.getColor(data.price > oldData.price))
                    objectAnimation.start()
                } else {
                    if (!oldData.volume.isNaN() && !data.volume.isNaN() &&
                            oldData.volume != data.volume) {
                        animationView.setBackgroundColor(ColorConfigs.getColor(data.volume > oldData.volume))
                        objectAnimation.start()
                    }
                }
            }

            positionView.text = position

            // A zero volume shows dashes rather than a formatted zero.
            volumeView.text = if (data.volume != 0.0) data.getVolumeString() else "--"
            // The price text is colored by its change from the previous close; for example, with a
            // previous close of 10.5, a price of 10.8 gives a change of 0.3. A zero price is
            // treated as unchanged rather than as a fall to zero.
            var changed = data.price - preClose
            if (data.price == 0.0) {
                changed = 0.0
            }
            UIUtils.setTextWithColor(priceView, priceString, changed)
        }
    }

    companion object {

        /**
         * Passed to onMarketItemClicked as the is-bid flag (type == BID), and also picks the label
         * text and the placeholder position.
         */
        const val BID = 1
        const val ASK = 2
    }
}
