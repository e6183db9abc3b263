/*
 * Shows a two-tab panel, holdings and active orders, in one RecyclerView, filtered by a market
 * region picked from a popup. updateHoldings and updateOrders store the full lists in holdings and
 * activeOrders, then pass only the entries for the popup's selected region to HoldingAdapter or
 * OrderAdapter. Tab titles show the adapter counts, and the empty view follows whichever tab is
 * current. Clicks on the symbol, MKT and PNL headers change the shared sortColumn and sortOrder
 * fields, which HoldingAdapter's comparator reads. Order rows can open an actions panel, one row
 * at a time, tracked in a map keyed by order id.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.AppBehaviorCons
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.PositionsAndOrdersGroupPopupWindow
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.HoldingLinkView
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.order.utils.OrderListRender
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.order.widget.OrderActionsView
import com.quaroza.stock.order.widget.OrderListItemTagsView
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.DashLineView
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.UIUtils

import java.util.Collections
import java.util.LinkedHashMap

/**
 * @hide
 * 下单页中的 持仓和订单切换组件
 */
open class POPositionsAndOrdersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener,
        PositionsAndOrdersProvider {

    protected val tabLayout: SingleChoiceView by lazyFind(R.id.place_order_holdings_and_orders_single_choice_view)
    protected val marketTrigger: TextView by lazyFind(R.id.place_order_holdings_and_orders_market)
    private val emptyView: TextView by lazyFind(R.id.place_order_holding_order_empty)

    /**
     * These labels are rewritten by selectHoldings each time the holdings tab is shown, based on
     * the selected region, the cost algorithm and pnl support.
     */
    private val holdingColumn2: TextView by lazyFind(R.id.text_holding_list_header_column2)
    private val holdingColumn3: TextView by lazyFind(R.id.text_holding_list_header_column3)
    private val holdingColumn4: TextView by lazyFind(R.id.text_holding_list_header_column4)
    private val marketLayout: FrameLayout by lazyFind(R.id.place_order_holdings_and_orders_market_layout)
    private val holdingsHeader: View by lazyFind(R.id.place_order_holdings_header)
    private val ordersHeader: View by lazyFind(R.id.place_order_orders_header)
    protected val column1: TextView by lazyFind(R.id.text_order_list_header_column1)
    protected val column2: TextView by lazyFind(R.id.text_order_list_header_column2)
    protected val column3: TextView by lazyFind(R.id.text_order_list_header_column3)
    protected val column4: TextView by lazyFind(R.id.text_order_list_header_column4)

    /**
     * columnMKT and columnPNL resolve the same ids as holdingColumn2 and holdingColumn4. The
     * holdingColumn fields set the header text, and these fields carry the sort click listeners
     * and the sort arrow drawables.
     */
    private val columnSymbol: TextView by lazyFind(R.id.text_holding_list_header_column1)
    private val columnMKT: TextView by lazyFind(R.id.text_holding_list_header_column2)
    private val columnPNL: TextView by lazyFind(R.id.text_holding_list_header_column4)

    private val recyclerView: RecyclerView by lazyFind(R.id.place_order_recycler_view)
    /**
     * The popup owns the region list and the current selection. getSelectedItem() is the region
     * used to filter both holdings and orders.
     */
    protected val groupPopupWindow: PositionsAndOrdersGroupPopupWindow =
            PositionsAndOrdersGroupPopupWindow(context)
    protected val holdingAdapter: HoldingAdapter = HoldingAdapter(context)
    protected val orderAdapter: OrderAdapter = OrderAdapter(context)
    /**
     * activeOrders and holdings always keep the unfiltered data from the last update. The adapters
     * only get region-filtered copies, so changing the region can re-filter without new data.
     */
    protected val activeOrders: MutableList<Order> = mutableListOf()
    private val holdings: MutableList<Holding> = mutableListOf()

    // 0-holding 1-order
    private var tabIndex = 1
    /**
     * Together with sortColumn, this is the sort state shared by all three header click handlers,
     * the comparator and updateSortIcon. Index with ASC means holdings ordered by their index
     * field.
     */
    private var sortOrder: SortOrder = SortOrder.ASC
    private var sortColumn: SortColumn = SortColumn.Index
    /**
     * The list order matters to updateSortIcon: slot 0 is the neutral up-down icon, slot 1 is the
     * DESC icon and slot 2 is the ASC icon.
     */
    private val sortDrawableIds: List<Int>

    init {
        // Every view found through lazyFind lives in this layout, so it has to be inflated before
        // any of those fields is touched below.
        LinearLayout.inflate(context, R.layout.widget_po_positions_and_orders, this)
        sortOrder = SortOrder.ASC
        sortColumn = SortColumn.Index
        sortDrawableIds = listOf(
            ResourceUtil.getDrawableResId(context, R.attr.sortUpDownIcon),
            ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon),
            ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon))
        // Turns a tab change into tabIndex plus onTabSelected. Choosing the tab that is already
        // current is ignored, so headers and tracking events are not re-sent.
        tabLayout.onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                if (tabIndex == pos) return
                tabIndex = pos
                onTabSelected()
            }
        }
        // The listener handles region picks from the popup. It is this class's own
        // provideOnGroupedItemClickListener, which subclasses can override.
        groupPopupWindow.setOnGroupedItemClickListener(provideOnGroupedItemClickListener())
        marketLayout.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // reset fills the popup regions, clears all data and sets the tab titles before any tab is
        // selected, so the adapters and counts start empty.
        reset()
        // Orders (position 1) is the default tab. With isTradeUp, reset sets only the holdings
        // title, and position 0 is selected instead.
        tabLayout.setSelectedPos(1, false)
        if (KernelService.getAndroidService().isTradeUp) {
            tabLayout.setSelectedPos(0, false)
        }
        column1.setText(TradeUiUtils.getNameSymbolStringRes())
        columnSymbol.setText(TradeUiUtils.getNameSymbolStringRes())
        // Symbol sorting is only wired up for omnibus or virtual trade accounts. For other
        // accounts, clicking the symbol header does nothing.
        if (isPositionSymbolSortAble()) {
            // Each click moves through a cycle. From another column it switches to SYMBOL DESC,
            // DESC then becomes ASC, and ASC returns to Index. For example, three clicks give
            // SYMBOL DESC, then SYMBOL ASC, then Index. sortOrder is left at ASC, so Index sorts
            // ascending.
            columnSymbol.setOnClickListener {
                if (sortColumn == SortColumn.SYMBOL) {
                    if (sortOrder == SortOrder.DESC) {
                        sortOrder = SortOrder.ASC
                    } else {
                        sortColumn = SortColumn.Index
                    }
                } else {
                    sortColumn = SortColumn.SYMBOL
                    sortOrder = SortOrder.DESC
                }
                // sortData re-sorts the adapter's copy, redraws the header arrows and refreshes
                // the list. Only the holdings adapter depends on this sort state.
                holdingAdapter.sortData()
            }
        }
        // This uses the same three-step cycle as the symbol header: DESC first, then ASC, then
        // back to Index order.
        columnMKT.setOnClickListener {
            if (sortColumn == SortColumn.MKT) {
                if (sortOrder == SortOrder.DESC) {
                    sortOrder = SortOrder.ASC
                } else {
                    sortColumn = SortColumn.Index
                }
            } else {
                sortColumn = SortColumn.MKT
                sortOrder = SortOrder.DESC
            }
            holdingAdapter.sortData()
        }
        // This uses the same DESC, ASC, Index cycle for the pnl column. Because the state is
        // shared, choosing this column drops any sort on the other two.
        columnPNL.setOnClickListener {
            if (sortColumn == SortColumn.PNL) {
                if (sortOrder == SortOrder.DESC) {
                    sortOrder = SortOrder.ASC
                } else {
                    sortColumn = SortColumn.Index
                }
            } else {
                sortColumn = SortColumn.PNL
                sortOrder = SortOrder.DESC
            }
            holdingAdapter.sortData()
        }
    }

    /**
     * When a region is picked, the handler compares the trigger's text with the region's
     * marketString. If they match, it stops early. Otherwise it updates the label, re-filters both
     * adapters from the full lists and rebuilds the tab titles from the new counts. The
     * one-argument setData keeps the current place-order contract, so pinned sorting survives the
     * region change.
     */
    override fun provideOnGroupedItemClickListener(): OnGroupedItemClickListener? {
        return object : OnGroupedItemClickListener {
            override fun onGroupSelected(region: Region, position: Int) {
                // 该选项已经选中
                if (marketTrigger.text == region.marketString) return
                // 选中了别的option
                marketTrigger.text = region.marketString

                // 更新持仓数据
                holdingAdapter.setData(getHoldingsFrom(region))
                // 更新订单数据
                orderAdapter.setData(getOrdersFrom(region))
                // Titles carry the counts after filtering. For example, 3 holdings and 2 orders in
                // the new region produce titles formatted with 3 and 2. With isTradeUp there is
                // only the holdings title.
                if (KernelService.getAndroidService().isTradeUp) {
                    tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1,
                        holdingAdapter.itemCount)))
                } else {
                    tabLayout.setData(listOf(
                        context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount),
                        getOrderTabTitle(orderAdapter.itemCount)
                    ))
                }
                // This re-runs even when the tab did not change, because the holdings header
                // labels depend on the newly selected region and the empty view depends on the new
                // counts.
                onTabSelected()
            }
        }
    }

    /**
     * The order tab title picks one of two string resources based on
     * ElmeRioModel.isUsingOmnibus(), and both are formatted with the given count.
     */
    protected fun getOrderTabTitle(count: Int): String {
        return context.getString(
            if (ElmeRioModel.isUsingOmnibus()) R.string.common_todays_orders_d else R.string.common_todays_ordersd,
            count
        )
    }

    /**
     * The listener is called for holding rows, except NOTE holdings, and for order rows only when
     * the new action style is off.
     */
    private var onItemClickListener: OnContractItemClickListener? = null
    override fun setOnContractItemClickListener(listener: OnContractItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Called with the current tabIndex (0 or 1) at the end of each onTabSelected, before the empty
     * view is refreshed.
     */
    private var onTabSelectedListener: ((Int) -> Unit)? = null

    /**
     * Any tabIndex other than 1 is treated as the holdings tab. The select methods swap the
     * RecyclerView adapter and headers, the listener is told, and then the empty view is checked
     * against the adapter now on screen.
     */
    protected fun onTabSelected() {
        // 1-订单 0-持仓
        if (tabIndex == 1) {
            selectOrders()
        } else {
            selectHoldings()
        }
        onTabSelectedListener?.invoke(tabIndex)
        updateEmptyView()
    }

    /**
     * Steps run in this order: popup regions, then clearing both full lists and both adapters,
     * then zero-count tab titles, then onTabSelected. The popup is set to its first region only
     * after the tab has been redrawn.
     */
    override fun reset() {
        groupPopupWindow.setData(getSupportedRegions())
        holdings.clear()
        activeOrders.clear()
        // Passing null for the contract also clears the current place-order contract, so the
        // comparator stops pinning related holdings until updateHoldings supplies a new one.
        holdingAdapter.setData(null, null)
        orderAdapter.setData(null)
        if (KernelService.getAndroidService().isTradeUp) {
            tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, 0)))
        } else {
            tabLayout.setData(listOf(
                context.getString(R.string.common_my_portfoliod_1, 0),
                getOrderTabTitle(0)
            ))
        }
        onTabSelected()
        groupPopupWindow.setSelection(0)
        updateEmptyView()
    }

    /**
     * With isTradeUp, only US and HK are offered. Otherwise the five listed regions are offered.
     * FUT, SI, CC, AU and NZ are never in this list, so those holdings only show under OTHER.
     */
    override fun getSupportedRegions(): List<Region> {
        return if (KernelService.getAndroidService().isTradeUp) {
            mutableListOf(Region.US, Region.HK)
        } else listOf(
                Region.US, Region.HK, Region.CN, Region.UK, Region.OTHER)
    }

    /**
     * Maps a contract to a region using the first check that matches, so the order of branches
     * matters. A CN future maps to CN, while a HK future maps to FUT because isFuture is tested
     * before isHk. A null contract does nothing.
     */
    fun selectRegion(contract: IBContract?) {
        contract?.let {
            val newRegion = when {
                it.isCn -> Region.CN
                it.isFuture -> Region.FUT
                it.isHk -> Region.HK
                it.isUs -> Region.US
                it.isUk -> Region.UK
                it.isSi && !it.isDigiccy -> Region.SI
                it.isDigiccy -> Region.CC
                it.isAu -> Region.AU
                it.isNz -> Region.NZ
                else -> Region.OTHER
            }
            // If the mapped region is not in the popup list, for example FUT with the default
            // regions, indexOf returns -1. The range check then leaves the current selection
            // unchanged.
            val index = groupPopupWindow.getDataList().indexOf(newRegion)
            if (index in 0 until groupPopupWindow.getDataList().size) {
                groupPopupWindow.setSelection(index)
            }
        }
    }

    /**
     * Replaces the full order list, and null means no orders. Then it re-filters by the selected
     * region and refreshes titles and the empty view. It does not call onTabSelected, so the
     * visible tab and adapter stay as they are.
     */
    override fun updateOrders(orders: List<Order>?) {
        activeOrders.clear()
        orders?.apply {
            activeOrders.addAll(this)
        }
        orderAdapter.setData(getFilteredOrders())
        if (KernelService.getAndroidService().isTradeUp) {
            tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount)))
        } else {
            tabLayout.setData(listOf(
                context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount),
                getOrderTabTitle(orderAdapter.itemCount)
            ))
        }
        updateEmptyView()
    }

    /**
     * Builds a lookup contract field by field, with the passed contract taking priority over the
     * market data for each field. If both are null, the contract is null. The contract is used
     * only by HoldingAdapter to pin related holdings to the top.
     */
    override fun updateHoldings(data: List<Holding>?, contract: IBContract?,
                                stockMarket: StockMarket?) {
        val currContract = (if (stockMarket != null || contract != null) IBContract().also {
            it.symbol = contract?.symbol ?: stockMarket?.symbol
            it.secType = contract?.secType ?: stockMarket?.secType
            // For a warrant whose market data is a WIDetail, the underlying comes from its ul
            // field. Otherwise it is the first non-null value of the contract's underlying, the
            // market underlying and the underlying stock's symbol.
            it.underlyingSymbol = if (it.secType == SecType.WAR && stockMarket is WIDetail) {
                stockMarket.ul
            } else {
                contract?.underlyingSymbol ?: stockMarket?.underlyingSymbol ?: stockMarket?.ulStockContract?.symbol
            }

            it.expiry = contract?.expiry ?: stockMarket?.expiry
            it.strike = contract?.strike ?: stockMarket?.strike
            it.right = contract?.right ?: stockMarket?.right
        } else null)
        // Always replaces, never merges: a null list empties the holdings.
        holdings.clear()
        data?.apply {
            holdings.addAll(this)
        }

        // The adapter receives only the holdings of the popup's selected region, but the pinned
        // contract is stored no matter which region it belongs to.
        holdingAdapter.setData(getHoldingsFrom(groupPopupWindow.getSelectedItem()), currContract)
        if (KernelService.getAndroidService().isTradeUp) {
            tabLayout.setData(listOf(context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount)))
        } else {
            tabLayout.setData(listOf(
                context.getString(R.string.common_my_portfoliod_1, holdingAdapter.itemCount),
                getOrderTabTitle(orderAdapter.itemCount)
            ))
        }
        updateEmptyView()
    }

    /**
     * The empty hint depends on the adapter attached to the current tab, not the full lists. An
     * order list can be empty for the selected region while other regions still have orders. If
     * tabIndex is neither 0 nor 1, the view is left as it is.
     */
    private fun updateEmptyView() {
        if (tabIndex == 1) {
            if (orderAdapter.isEmpty()) {
                emptyView.visible()
                emptyView.setText(R.string.mobile_comm_common_base_no_data)
                val empty = ResourceUtil.getDrawableFromTheme(context, R.attr.stockPoolEmpty)
                emptyView.setCompoundDrawablesWithIntrinsicBounds(null, empty, null, null)
            } else {
                emptyView.gone()
            }
        } else if (tabIndex == 0) {
            if (holdingAdapter.isEmpty()) {
                emptyView.visible()
                emptyView.setText(R.string.mobile_comm_common_base_no_data)
                val empty = ResourceUtil.getDrawableFromTheme(context, R.attr.stockPoolEmpty)
                emptyView.setCompoundDrawablesWithIntrinsicBounds(null,
                    empty, null, null)
            } else {
                emptyView.gone()
            }
        }
    }

    /**
     * 根据给定的 region, 来获取持仓列表.
     */
    protected fun getHoldingsFrom(region: Region): List<Holding> {
        // Returns a new list in the stored order. Sorting happens later in the adapter, so
        // holdings itself is never reordered.
        return holdings.filter { filterHolding(it, region) }
    }

    /**
     * 筛选当前选中的region的所有活跃订单.
     */
    override fun getFilteredOrders(): List<Order> {
        // Uses the popup's current selection, so after a region change callers get the orders of
        // that new region.
        return getOrdersFrom(groupPopupWindow.getSelectedItem())
    }

    /**
     * 根据给定的 region, 来获取挂单列表
     */
    protected fun getOrdersFrom(region: Region): List<Order> {
        // Keeps each active order for which filter(region) is true. The stored order is preserved,
        // which matters because OrderViewHolder links a row to the next row.
        return activeOrders.filter { it.filter(region) }
    }

    /**
     * NOTE holdings are dropped for every region before the region test.
     */
    private fun filterHolding(holding: Holding, targetRegion: Region): Boolean {
        if (holding.secGroupType == "NOTE") {
            return false
        }
        return holding.filter(targetRegion)
    }

    /**
     * Futures belong only to FUT, and digital currency only to CC. SI excludes digital currency.
     * OTHER takes anything not US, HK, CN or UK, which also includes futures, digital currency,
     * SI, AU and NZ. For example, an AU holding passes both AU and OTHER.
     */
    private fun Contract.filter(targetRegion: Region): Boolean {
        return when (targetRegion) {
            Region.FUT -> isFuture
            Region.US -> isUs && !isFuture
            Region.HK -> isHk && !isFuture
            Region.CN -> isCn && !isFuture
            Region.UK -> isUk && !isFuture
            Region.SI -> isSi && !isDigiccy && !isFuture
            Region.AU -> isAu && !isFuture
            Region.NZ -> isNz && !isFuture
            Region.CC -> isDigiccy
            else -> !isUs && !isHk && !isCn && !isUk
        }
    }

    /**
     * Tapping the market area first notifies onMarketTriggerClickListener and then shows the
     * region popup under the trigger. A tap while the popup is already showing is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.place_order_holdings_and_orders_market_layout -> {
                if (!groupPopupWindow.isShowing) {
                    onMarketTriggerClickListener?.invoke()
                    groupPopupWindow.showAsDropDown(marketTrigger)
                }

            }
        }
    }

    /**
     * Header labels follow the selected region. A future region changes the second column, an
     * average cost algorithm changes the third, and pnl support changes the fourth. Then the
     * holdings adapter is attached and a tracking event is logged.
     */
    override fun selectHoldings() {
        marketLayout.visible()
        holdingsHeader.visible()
        val selRegion = groupPopupWindow.getSelectedItem()
        // The cost algorithm is looked up for the segment type derived from the selected region,
        // so different regions can show different cost labels.
        val costType = PositionSettingsModel.getCostAlgo(base.stock.data.SegType.fromRegion(selRegion))
        holdingColumn2.text = ResourceUtil.getString(if (selRegion.isFuture) R.string.common_position_6 else R.string.common_position_mkt_val)
        holdingColumn3.text = ResourceUtil.getString(if (costType.isAverage) R.string.common_last_and_price else R.string.common_last_cost)
        holdingColumn4.text = ResourceUtil.getString(if (PositionSettingsModel.isPositionPnlSupported()) R.string.common_pl_5 else R.string.mobile_comm_common_unrealized_pl)
        ordersHeader.gone()
        recyclerView.adapter = holdingAdapter
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("持仓股票"), false)

    }

    /**
     * For non-omnibus accounts, the region trigger is made invisible rather than gone, so the
     * header keeps its space while regions cannot be changed from the orders tab.
     */
    override fun selectOrders() {
        marketLayout.visibleOrInvisible(TigerAccountModel.isUsingOmnibus())
        ordersHeader.visible()
        holdingsHeader.gone()
        recyclerView.adapter = orderAdapter
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("未成交订单"), false)
    }

    /**
     * Replaces any previous listener. Null stops the callbacks.
     */
    override fun setTabSelectedListener(onTabSelectedListener: ((Int) -> Unit)?) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    /**
     * Called just before the region popup opens, and only if it was not already showing.
     */
    private var onMarketTriggerClickListener: (() -> Unit)? = null
    override fun setMarketTriggerClickListener(onMarketTriggerClickListener: (() -> Unit)?) {
        this.onMarketTriggerClickListener = onMarketTriggerClickListener
    }

    /**
     * ASC keeps the comparator's natural result and DESC negates it.
     */
    private enum class SortOrder {
        DESC,
        ASC
    }

    /**
     * Index is the unsorted state, ordering by each holding's index field.
     */
    private enum class SortColumn {
        Index,
        MKT,
        PNL,
        SYMBOL
    }

    /**
     * Keeps its own sorted copy of the filtered holdings plus the contract being ordered. Every
     * setData re-sorts, so the list is never shown unsorted.
     */
    protected inner class HoldingAdapter(val context: Context) : RecyclerView.Adapter<HoldingAdapter.HoldingViewHolder>() {

        private val adapterHoldings: MutableList<Holding> = mutableListOf()
        private var currPlaceOrderContract: IBContract? = null

        /**
         * Keeps the previously stored contract, which lets region changes re-filter without losing
         * the pinning.
         */
        fun setData(data: List<Holding>?) {
            setData(data, currPlaceOrderContract)
        }

        fun setData(data: List<Holding>?, currPlaceOrderContract: IBContract?) {
            this.currPlaceOrderContract = currPlaceOrderContract
            adapterHoldings.clear()
            data?.apply {
                adapterHoldings.addAll(data)
            }
            sortData()
        }

        /**
         * Sorts in place with a fresh comparator that reads the outer sort state at call time,
         * then redraws the header icons and refreshes all rows.
         */
        fun sortData() {
            Collections.sort(adapterHoldings, HoldingsComparator())
            updateSortIcon()
            notifyDataSetChanged()
        }

        /**
         * 数据排序
         */
        private inner class HoldingsComparator : Comparator<Holding> {

            /**
             * For omnibus or virtual accounts, holdings with the same underlying as the current
             * contract come first. Among those, stocks go first, then exact matches of the
             * contract, and exact matches are ordered by index ascending whatever the user picked.
             * For example, if current contract C has underlying U, then a U stock comes before a
             * held C option, which comes before other U options. All remaining holdings follow the
             * header sort.
             */
            override fun compare(holding1: Holding, holding2: Holding): Int {
                if (KernelService.getTradeService().isUsingOmnibus ||
                    KernelService.getTradeService().isUsingVirtual) {
                    if (isSameUnderlying(holding1, currPlaceOrderContract)
                        && !isSameUnderlying(holding2, currPlaceOrderContract)) {
                        return -1
                    }
                    if (!isSameUnderlying(holding1, currPlaceOrderContract)
                        && isSameUnderlying(holding2, currPlaceOrderContract)) {
                        return 1
                    }
                    // Two related holdings that are both non-stocks, or both stocks, and neither
                    // an exact match, fall through to the header sort below.
                    if (isSameUnderlying(holding1, currPlaceOrderContract)
                        && isSameUnderlying(holding2, currPlaceOrderContract)) {
                        if (holding1.isStock && !holding2.isStock) {
                            return -1
                        }

                        if (!holding1.isStock && holding2.isStock) {
                            return 1
                        }

                        if (isCurrPlaceOrderContract(holding1) && !isCurrPlaceOrderContract(holding2)) {
                            return -1
                        }
                        if (!isCurrPlaceOrderContract(holding1) && isCurrPlaceOrderContract(holding2)) {
                            return 1
                        }
                        if (isCurrPlaceOrderContract(holding1) && isCurrPlaceOrderContract(holding2)) {
                            return compareBySortColumn(holding1, holding2, SortColumn.Index, SortOrder.ASC)
                        }
                    }
                }
                return compareBySortColumn(holding1, holding2)
            }

            private fun compareBySortColumn(holding1: Holding, holding2: Holding): Int {
                return compareBySortColumn(holding1, holding2, sortColumn, sortOrder)
            }

            /**
             * Gives a three-way result and negates it for DESC. For example, with MKT DESC and
             * market values 100 and 250, the result -1 becomes 1, so 250 comes first. Equal values
             * give 0 in every column.
             */
            private fun compareBySortColumn(holding1: Holding, holding2: Holding,
                                            sortColumn: POPositionsAndOrdersView.SortColumn,
                                            sortOrder: SortOrder): Int {
                val res = when (sortColumn) {
                    SortColumn.SYMBOL -> {
                        when {
                            holding1.symbol > holding2.symbol -> 1
                            holding1.symbol >= holding2.symbol -> 0
                            else -> -1
                        }
                    }
                    SortColumn.MKT -> {
                        when {
                            holding1.marketValue > holding2.marketValue -> 1
                            !(holding1.marketValue < holding2.marketValue) -> 0
                            else -> -1
                        }
                    }
                    SortColumn.PNL -> {
                        when {
                            holding1.positionPnl > holding2.positionPnl -> 1
                            !(holding1.positionPnl < holding2.positionPnl) -> 0
                            else -> -1
                        }
                    }
                    SortColumn.Index -> {
                        when {
                            holding1.index > holding2.index -> 1
                            holding1.index >= holding2.index -> 0
                            else -> -1
                        }
                    }
                }
                return if (sortOrder == SortOrder.ASC) res else -res
            }

            /**
             * 是否是相同的underlying
             */
            private fun isSameUnderlying(contract1: IBContract?, contract2: IBContract?): Boolean {
                if (contract1 == null || contract2 == null) {
                    return false
                }
                if (contract1.symbol == contract2.symbol) {
                    return true
                }
                if (contract1.underlyingSymbol.isNullOrBlank() &&
                    contract2.underlyingSymbol.isNullOrBlank()) {
                    return false
                }
                // 持仓的underlying为空或者underlying为当前订单页的正股
                if (!contract1.underlyingSymbol.isNullOrBlank() && !contract2.underlyingSymbol.isNullOrBlank()) {
                    return contract1.underlyingSymbol == contract2.underlyingSymbol
                } else {
                    return if (contract1.underlyingSymbol.isNullOrBlank()) {
                        contract2.underlyingSymbol == contract1.pureSymbol
                    } else {
                        contract1.underlyingSymbol == contract2.pureSymbol
                    }
                }
            }

            /**
             * An exact match needs equal secType and symbol, and an equal expiry and strike. For
             * expiry and strike, null and blank count as equal to each other. The right has to be
             * strictly equal, so null against an empty right is not a match.
             */
            private fun isCurrPlaceOrderContract(holding: Holding): Boolean {
                if (currPlaceOrderContract == null) {
                    return false
                }
                if (holding.secType != currPlaceOrderContract?.secType) {
                    return false
                }
                if (holding.symbol != currPlaceOrderContract?.symbol) {
                    return false
                }
                if (holding.expiry != currPlaceOrderContract?.expiry) {
                    // The empty branch lets a blank value on both sides pass, for example a null
                    // expiry against an empty one.
                    if (holding.expiry.isNullOrBlank() && currPlaceOrderContract?.expiry.isNullOrBlank()) {

                    } else {
                        return false
                    }
                }
                if (holding.strike != currPlaceOrderContract?.strike) {
                    if (holding.strike.isNullOrBlank() && currPlaceOrderContract?.strike.isNullOrBlank()) {

                    } else {
                        return false
                    }
                }
                return holding.right == currPlaceOrderContract?.right
            }
        }

        private fun getItem(position: Int): Holding {
            return adapterHoldings[position]
        }

        fun isEmpty(): Boolean {
            return adapterHoldings.isEmpty()
        }

        /**
         * Each row inflates the place-order position layout. Leg rows are added inside it later as
         * needed.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingViewHolder {
            val view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_position_place_order, parent, false)
            return HoldingViewHolder(view)
        }

        override fun getItemCount(): Int {
            return adapterHoldings.size
        }

        override fun onBindViewHolder(holder: HoldingViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        /**
         * A row has a main part, a container of leg parts for MLEG holdings, and a link view bound
         * to both so it can draw the connection between them.
         */
        inner class HoldingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            private val partMain: HoldingViewHolderPart
            private val partLegs: ViewGroup
            private val dashLine: HoldingLinkView

            init {
                partMain = HoldingViewHolderPart(view.findViewById(R.id.position_part_main))
                partLegs = view.findViewById(R.id.position_part_legs)
                dashLine = view.findViewById(R.id.dash_line)
                TextViewUtil.setTextMedium(partMain.name, true)
                // The link view gets its own parent along with the main and leg views, which
                // suggests it positions itself relative to them.
                val parent = dashLine.parent as View
                dashLine.bindMainAndLegs(
                    parent,
                    partMain.itemView,
                    partLegs
                )
            }

            /**
             * Leg views are reused from earlier binds. The container is grown when needed, and
             * surplus children are hidden instead of removed. For example, a row that showed 4
             * legs and now binds 2 keeps children 3 and 4 as gone.
             */
            fun bind(item: Holding) {
                partMain.bind(item)
                if (item.isMLEG) {
                    partLegs.visible()
                    val legPositions = item.legPositions
                    ensureLegsView(legPositions?.size ?: 0)
                    for (i in 0 until partLegs.childCount) {
                        val partLeg = partLegs.getChildAt(i)
                        val legPosition = legPositions?.getOrNull(i)
                        if (legPosition != null) {
                            partLeg.visible()
                            (partLeg.tag as? HoldingViewHolderPart)?.bind(legPosition, item)
                        } else {
                            partLeg.gone()
                        }
                    }
                    dashLine.visible()
                } else {
                    partLegs.gone()
                    dashLine.gone()
                }
            }

            /**
             * Only ever adds views, never removes them. Each new part is stored in its view's tag
             * so bind can find it again by child index.
             */
            private fun ensureLegsView(size: Int) {
                val d = size - partLegs.childCount
                if (d > 0) {
                    for (i in 0 until d) {
                        val view = ViewUtil.newInstance(partLegs, R.layout.list_item_position_part_place_order)
                        val partLeg = HoldingViewHolderPart(view)
                        partLeg.itemView.tag = partLeg
                        partLegs.addView(partLeg.itemView)
                    }
                }
            }
        }

        /**
         * Shared by main rows and leg rows, so every field is reset on each bind to undo the state
         * left by the previous holding.
         */
        inner class HoldingViewHolderPart(view: View) {

            val itemView: View

            private val region: ImageView = view.findViewById(R.id.image_holding_region)
            val name: TextView = view.findViewById(R.id.text_position_name)
            private val code: TextView = view.findViewById(R.id.text_position_code)
            private val pnl: TextView = view.findViewById(R.id.text_position_profit_and_loss)
            private val pnlr: TextView = view.findViewById(R.id.text_position_profit_and_loss_ratio)
            private val holdingCount: TextView = view.findViewById(R.id.text_position_holding_count)
            private val buyPrice: TextView = view.findViewById(R.id.text_position_buying_price)
            private val currPrice: TextView = view.findViewById(R.id.text_position_current_price)
            private val marketValue: TextView = view.findViewById(R.id.text_position_holding_market_value)
            private val tagOptionsCombo: TextView = view.findViewById(R.id.tag_options_combo)
            private val futureMark = view.findViewById<TextView>(R.id.text_future_mark)

            init {
                this.itemView = view
                ViewUtil.setTextSize(code, R.dimen.text_size_trade_list_code_big)
            }

            /**
             * The click listener is replaced on every bind so it captures the current item. NOTE
             * holdings ignore taps.
             */
            fun bind(item: Holding, mlegHoldingParent: Holding? = null) {

                itemView.setOnClickListener {
                    if (item.isNOTE()) {
                        // NOTE 类持仓不响应点击
                        return@setOnClickListener
                    }
                    onItemClickListener?.onContractItemClick(item)
                }

                // Option names are built with a limit of 12. When the combo tag is shown, the name
                // is cut to 10 to leave room for the tag.
                if (item.isOption) {
                    val firstLineInfo = item.getOptionNameString(12)
                    name.text = firstLineInfo
                    if (showOptionCombo(item)) {
                        name.text = StringUtil.cutStringByLen(firstLineInfo, 10)
                        name.textSize = 15f
                    } else {
                        name.text = firstLineInfo
                        name.textSize = 15f
                    }
                } else {
                    val firstLineInfo = item.firstLineInfo
                    name.text = firstLineInfo
                    name.textSize = 15f
                }

                val secondLineInfo = item.secondLineInfo
                code.text = secondLineInfo
                // The length is counted in UTF-16 units. More than 12 switches the code to the
                // tiny size, so a 13-unit code uses tiny and a 12-unit code does not.
                if (StringUtil.getLengthUtf16(secondLineInfo) > 12) {
                    ViewUtil.setTextSize(code, R.dimen.text_size_tiny)
                } else {
                    ViewUtil.setTextSize(code, R.dimen.text_dual_line_small)
                }

                // Futures and digital currency get fixed icons ahead of the region lookup, so a
                // future never shows its exchange region icon.
                if (item.isFuture) {
                    region.setImageResource(R.drawable.ic_region_future)
                } else if (item.isDigiccy) {
                    region.setImageResource(R.drawable.ic_region_digiccy)
                } else {
                    UIUtils.setRegionIcon(region, item.region)
                }
                // Only top-level, non-MLEG, non-NOTE rows show the icon. Leg rows (with a parent
                // holding) and combo parents hide it.
                region.visibleOrGone(!item.isMLEG && mlegHoldingParent == null && !item.isNOTE())
                holdingCount.text = item.positionString
                marketValue.text = item.marketValueString
                // Both price texts receive the negation of isUsingFdOrNd.
                buyPrice.text = item.getAverageCostPerShareText(!ElmeRioModel.isUsingFdOrNd())
                currPrice.text = item.getLatestPriceString(!ElmeRioModel.isUsingFdOrNd())
                // The tag is shown only for an option combo that is not MLEG and is not in
                // portfolio strategy mode for the current contract's segment. The name falls back
                // to the raw comboType.
                if (showOptionCombo(item)) {
                    tagOptionsCombo.visible()
                    tagOptionsCombo.text = item.comboTypeName ?: item.comboType
                    tagOptionsCombo.background = RoundedRectColorDrawable(
                            0, DensityUtil.dp2px(2f),
                            ColorUtil.getAlphaColor(0.5f, ResourceUtil.getColor(R.color.orange_ff68)),
                            DensityUtil.dp2px(1f))
                    tagOptionsCombo.setOnClickListener {
                        // The tap shows an explanation dialog only when the combo is covered.
                        // Other combos ignore the tap.
                        if (item.isOptionComboCovered()) {
                            MessageDialogs.showMessage(
                                    it.context, 0, R.string.common_your_positions_have_constituted_an_1,
                                    R.string.common_ok_4, null)
                        }
                    }
                } else {
                    tagOptionsCombo.gone()
                }

                // Reset to visible first, because a recycled row may have been made invisible by a
                // previous holding, and the branches below only ever hide it.
                pnlr.visible()
                // Pnl values and their color come from position pnl when supported, and from
                // unrealized pnl otherwise.
                if (PositionSettingsModel.isPositionPnlSupported()) {
                    val pnlColor = ColorConfigs.getColor(item.positionPnl)
                    pnl.text = item.positionPnlString
                    pnlr.text = item.positionPnlrString
                    pnl.setTextColor(pnlColor)
                    pnlr.setTextColor(pnlColor)
                    // For non-futures, the ratio is hidden unless the securities cost algorithm is
                    // diminishing.
                    if (!item.isFuture) {
                        val cost = PositionSettingsModel.getCostAlgo(base.stock.data.SegType.SEC)
                        if (!cost.isDiminish) {
                            pnlr.invisible()
                        }
                    }

                } else {
                    val pnlColor = item.upnlColor
                    pnl.text = item.unrealPnlString
                    pnlr.text = item.unrealPnlrString
                    pnl.setTextColor(pnlColor)
                    pnlr.setTextColor(pnlColor)
                }
                // Futures override the pnl block: market value is blanked and the ratio slot shows
                // the currency in the secondary text color. This has to run after the pnl block to
                // win.
                if (item.isFuture) {
                    val currency = item.currency
                    marketValue.text = ""
                    pnlr.text = currency
                    pnlr.setTextColor(
                            ResourceUtil.getColor(
                                    ResourceUtil.getResIdByAttr(pnlr.context, android.R.attr.textColorSecondary)
                            )
                    )
                    futureMark.visible()
                    // The marks are checked against server time in order LTC, LTD, FND, and the
                    // first that matches is shown. If none match, the mark is hidden.
                    when {
                        item.isFutureLTC(BaseQuoteTime.serverTime) -> {
                            futureMark.setText(R.string.common_ltc)
                            futureMark.setBackgroundResource(R.drawable.bg_future_mark_ltc)
                            futureMark.setTextColor(ResourceUtil.getColor(R.color.future_ltc))
                        }
                        item.isFutureLTD(BaseQuoteTime.serverTime) -> {
                            futureMark.setText(R.string.common_ltd)
                            futureMark.setBackgroundResource(R.drawable.bg_future_mark_ltd)
                            futureMark.setTextColor(ResourceUtil.getColor(R.color.future_ltd))
                        }
                        item.isFutureFND(BaseQuoteTime.serverTime) -> {
                            futureMark.setText(R.string.common_fnd)
                            futureMark.setBackgroundResource(R.drawable.bg_future_mark_fnd)
                            futureMark.setTextColor(ResourceUtil.getColor(R.color.future_fnd))
                        }
                        else -> {
                            futureMark.gone()
                        }
                    }
                } else {
                    futureMark.gone()
                }
            }

            /**
             * The combo tag depends on the adapter's current place-order contract, so the same
             * holding can show or hide it after updateHoldings changes the contract.
             */
            private fun showOptionCombo(item: Holding): Boolean {
                return item.isOptionCombo() && !item.isMLEG &&
                        !PositionSettingsModel.isPortfolioStrategyMode(
                                base.stock.data.SegType.fromContract(currPlaceOrderContract)
                        )
            }
        }
    }

    /**
     * Used both to wire the symbol header click and to give the symbol header a sort icon. Other
     * accounts get neither.
     */
    private fun isPositionSymbolSortAble(): Boolean {
        return KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService().isUsingVirtual
    }

    /**
     * Resets every sortable header to the neutral icon, then marks the active column: DESC gets
     * slot 1 and ASC gets slot 2. For Index, every header stays neutral.
     */
    private fun updateSortIcon() {
        // 针对 omnibus 真实帐号及虚拟帐号
        if (isPositionSymbolSortAble()) {
            columnSymbol.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDrawableIds[0], 0)
        }
        columnMKT.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDrawableIds[0], 0)
        columnPNL.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDrawableIds[0], 0)

        when (sortColumn) {
            SortColumn.SYMBOL -> columnSymbol
            SortColumn.MKT -> columnMKT
            SortColumn.PNL -> columnPNL
            else -> null
        }?.also { column ->
            when (sortOrder) {
                SortOrder.DESC -> {
                    column.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDrawableIds[1], 0)
                }
                SortOrder.ASC -> {
                    column.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDrawableIds[2], 0)
                }
            }
        }
    }

    /**
     * Holds the filtered orders in the order given, plus the collapsed map. A true value in that
     * map means that order's actions panel is shown.
     */
    protected inner class OrderAdapter(val context: Context) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

        private val adapterOrders: MutableList<Order> = mutableListOf()
        /**
         * Entries are only ever added or flipped, never removed, so the open or closed state of an
         * order survives later setData calls.
         */
        private val collapsed: MutableMap<Long, Boolean> = LinkedHashMap()

        /**
         * While true, tapping a row toggles its actions panel instead of calling
         * onItemClickListener.
         */
        private var useNewOrderActionStyle = true

        /**
         * New order ids start closed, while ids already in the map keep their state. For example,
         * if order 7 was open and a refresh still contains it, it stays open.
         */
        fun setData(data: List<Order>?) {
            adapterOrders.clear()
            data?.apply {
                adapterOrders.addAll(data)
            }
            for (i in 0 until itemCount) {
                val order = getItem(i)
                if (!collapsed.containsKey(order.orderId)) {
                    collapsed[order.orderId] = false
                }
            }
            notifyDataSetChanged()
        }

        private fun getItem(position: Int): Order {
            return adapterOrders[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_order, parent, false)
            return OrderViewHolder(view)
        }

        override fun getItemCount(): Int {
            return adapterOrders.size
        }

        fun isEmpty(): Boolean {
            return adapterOrders.isEmpty()
        }

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            holder.bind(getItem(position), position)
        }

        /**
         * Rows read their neighbours through getItem(idx + 1) to decide the link placeholder, so
         * the adapter's list order matters.
         */
        inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val region: ImageView = view.findViewById(R.id.image_region)
            val orderType: ImageView = view.findViewById(R.id.image_order_type)
            val name: TextView = view.findViewById(R.id.text_order_item_name)
            val code: TextView = view.findViewById(R.id.text_order_item_code)
            private val typeAndPrice: TextView = view.findViewById(R.id.text_order_item_type_price)
            private var typeAndPriceModify: TextView = view.findViewById(R.id.text_order_item_type_price_modify)
            private val currPrice: TextView = view.findViewById(R.id.text_order_item_current_price)
            private val currPriceModify: TextView = view.findViewById(R.id.text_order_item_current_price_modify)
            val totalQuantity: TextView = view.findViewById(R.id.text_order_item_total_quantity)
            private val totalQuantityModify: TextView = view.findViewById(R.id.text_order_item_total_quantity_modify)
            private val filledQuantity: TextView = view.findViewById(R.id.text_order_item_filled_quantity)
            val orientation: TextView = view.findViewById(R.id.text_order_item_orientation)
            val state: TextView = view.findViewById(R.id.text_order_item_state)
            private val vTags: OrderListItemTagsView = view.findViewById(R.id.tags)
            private val statusDesc = view.findViewById<TextView>(R.id.text_status_desc)
            var placeHolder: FrameLayout = view.findViewById(R.id.place_holder)
            var placeHolderLine: DashLineView = view.findViewById(R.id.place_holder_line)
            private var actionsLayout: OrderActionsView = view.findViewById(R.id.order_actions_layout)

            fun bind(item: Order, idx: Int) {
                OrderListRender.renderRegion(item, region)
                name.text = item.firstLineInfo
                code.text = item.secondLineInfo
                vTags.bind(item)
                // An icon resource of 0 means there is no icon, and the image is hidden.
                OrderUtils.getOrderTypeIconRes(item).takeIf {
                    it != 0
                }?.apply {
                    orderType.setImageResource(this)
                    orderType.visible()
                } ?: orderType.gone()
                // For omnibus accounts, a main order shows the placeholder link when the next row
                // is one of its own additional orders, matched by parentId. The line is solid.
                if (item.isMainOrder()) {
                    if (ElmeRioModel.isUsingOmnibus() && idx + 1 < itemCount && getItem(idx + 1).isAdditional &&
                            item.orderId == getItem(idx + 1).parentId) {
                        ViewUtil.setVisibleOrInvisible(placeHolder, true)
                    } else {
                        ViewUtil.setVisibleOrInvisible(placeHolder, false)
                    }
                    placeHolderLine.enableDash(false)
                } else if (item.isAdditional) {
                    // A profit additional order links with a dashed line to the next row when that
                    // row is the loss order of the same parent. Any other additional order shows
                    // no link.
                    if (item.isAdditionalProfit) {
                        if (idx + 1 < itemCount && getItem(idx + 1).isAdditionalLoss &&
                            getItem(idx + 1).parentId == item.parentId) {
                            ViewUtil.setVisibleOrInvisible(placeHolder, true)
                            placeHolderLine.enableDash(true)
                        } else {
                            ViewUtil.setVisibleOrInvisible(placeHolder, false)
                        }
                    } else {
                        ViewUtil.setVisibleOrInvisible(placeHolder, false)
                    }
                } else if (item.isOca) {
                    // For omnibus accounts, adjacent OCA orders from the same group are linked
                    // with a solid line.
                    placeHolderLine.enableDash(false)
                    if (ElmeRioModel.isUsingOmnibus() && idx + 1 < itemCount && getItem(idx + 1).isOca &&
                            item.ocaGroupId == getItem(idx + 1).ocaGroupId) {
                        ViewUtil.setVisibleOrInvisible(placeHolder, true)
                    } else {
                        ViewUtil.setVisibleOrInvisible(placeHolder, false)
                    }
                } else {
                    // Plain orders hide the placeholder with gone, while the linked order types
                    // above use invisible and keep its space.
                    ViewUtil.setVisibleOrGone(placeHolder, false)
                }
                // Futures show the stop price in secondary color and the limit price, replace the
                // code with the type text, and show only the limit-price modify field.
                if (item.isFuture) {
                    typeAndPrice.text = item.futureStopPriceString
                    typeAndPrice.setTextColor(ResourceUtil.getColorFromTheme(
                        context, android.R.attr.textColorSecondary
                    ))
                    currPrice.text = item.futureLimitPriceString
                    code.text = item.typeText
                    code.setTextColor(item.getFutureTypeTextColor(context))
                    currPriceModify.text = item.getModifyLimitPriceString(!ElmeRioModel.isUsingFdOrNd())
                    currPriceModify.visible()
                    typeAndPriceModify.gone()
                } else {
                    // Other orders show price with type and the latest price, and show only the
                    // price modify field.
                    typeAndPrice.text = item.priceAndTypeString
                    typeAndPrice.setTextColor(item.getTypeTextColor(
                            context
                    ))
                    currPrice.text = item.latestPriceString
                    code.setTextColor(ResourceUtil.getColorFromTheme(
                        context, android.R.attr.textColorSecondary
                    ))
                    typeAndPriceModify.text = item.getModifyPriceString(!TigerAccountModel.isUsingFdOrNd())
                    typeAndPriceModify.visible()
                    currPriceModify.gone()
                }
                totalQuantityModify.text = item.getModifyQuantityOrCashAmountString(!TigerAccountModel.isUsingFdOrNd())
                totalQuantity.text = item.totalQuantityOrCashAmountWithUnit
                filledQuantity.text = item.filledQuantityOrCashAmountWithUnit
                // MLEG orders have no single side, so "--" is shown.
                orientation.text = if (item.isMLEG) "--" else item.orientation?.displayString
                state.text = item.statusString
                val status = item.status
                // The status note picks the first case that applies: a cancel reason from the
                // remark, then the server message with tappable links, then two Hong Kong session
                // notes for omnibus accounts based on the order time. Otherwise it is hidden.
                if (!TextUtils.isEmpty(item.remark) && status != null && status.isCanceled()) {
                    statusDesc.visible()
                    statusDesc.text = ResourceUtil.getString(R.string.common_reasons, item.remark)
                } else if (!TextUtils.isEmpty(item.message)) {
                    statusDesc.visible()
                    // Links in the message open in the in-app browser, using the outer view's
                    // context.
                    val reason = UIUtils.parseLinks(item.message) { _, link ->
                        Navigations.startInnerBrowser(this@POPositionsAndOrdersView.context, link)
                    }
                    statusDesc.text = reason
                    // A fully transparent highlight stops the tapped link from drawing a colored
                    // background.
                    statusDesc.highlightColor = 0x00000000
                    TextViewUtil.setLinkMovementMethod(statusDesc)
                } else if (TigerAccountModel.isUsingOmnibus() && item.isHk && TimeUtil.isHKPreRthLate2(item.timestamp)) {
                    statusDesc.visible()
                    statusDesc.setText(R.string.common_from_to_the)
                } else if (TigerAccountModel.isUsingOmnibus() && item.isHk && TimeUtil.isHKPostRth(item.timestamp)) {
                    statusDesc.visible()
                    statusDesc.setText(R.string.common_postmarket_trading_session_the_hong)
                } else {
                    statusDesc.gone()
                }

                ViewUtil.setVisibleOrGone(actionsLayout,
                    useNewOrderActionStyle
                        && collapsed.containsKey(item.orderId)
                        && collapsed[item.orderId] == true)

                // When the panel is open, the actions view is given its tracking position label
                // and refreshed for this order.
                if (useNewOrderActionStyle) {
                    val showActions = collapsed.containsKey(item.orderId)
                        && (collapsed[item.orderId] == true)
                    actionsLayout.visibleOrGone(showActions)
                    if (showActions) {
                        actionsLayout.setPosition("交易下单页-今日订单")
                        actionsLayout.updateView(item, true)
                    }
                }

                // Taps within 300 ms of the last one are dropped.
                itemView.setOnClickListener {
                    if (ViewUtil.isFastClick(300L, false)) {
                        return@setOnClickListener
                    }

                    if (!useNewOrderActionStyle) {
                        onItemClickListener?.onContractItemClick(item)
                    } else {

                        // Cash exchange orders never open the panel. For others, every entry is
                        // closed and then this order is flipped from its old state. For example,
                        // with A open, tapping B opens B and closes A, and tapping B again closes
                        // all.
                        if (!item.isCashExchange() && useNewOrderActionStyle) {
                            val c = collapsed.containsKey(item.orderId) && collapsed[item.orderId] == true
                            for (en in collapsed.entries) {
                                en.setValue(false)
                            }
                            collapsed[item.orderId] = !c
                            // A full refresh is needed because closing the previously open row
                            // changes a different position than the one tapped.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

}
