/*
 * Runs a paper-trading trade page where one pinned-section list shows either holdings or today's
 * orders, below the capital view and paper trading entries. onViewCreated starts the list on the
 * holdings adapter and wires the two tab texts, which swap the list's adapter and then recompute
 * the empty state. loadDataOnCreate, also used by pull-to-refresh, starts the asset load and the
 * subclass loaders. The receivers registered in onCreateEventHandler feed onHoldingUpdate,
 * onOrderListCancelled and onOrderHistory. Each of those handlers ends by recomputing the empty
 * state and tab counts from the adapters and the stored data status for segType.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.app.lazyFind
import base.stock.app.quickLazy
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.gone
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.PaperOptionsViews

import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.NetworkErrorView

/**
 * Trade page of a paper-trading (virtual) account: capital view, the paper trading entries and one
 * pinned-section list that swaps between holdings and today's orders. Subclasses give the segment
 * (securities or futures), the adapters, the capital view and the loaders.
 */
abstract class BaseVirtualTradeFragment(layoutRes: Int) : BaseTradePageFragment(layoutRes), View.OnClickListener {

    companion object {
        fun newVirtualStockInstance(): VirtualStockTradeFragment = VirtualStockTradeFragment()

        fun newVirtualFutureInstance(): VirtualFutureTradeFragment = VirtualFutureTradeFragment()
    }

    abstract val segType: SegType

    abstract val latestHoldings: Map<String, Holding>

    /**
     * Built by the subclass on first access, which may be onVisible or the first matching
     * ASSETS_UPDATE.
     */
    protected val capitalView: BaseCapitalView by quickLazy { loadCapitalView() }

    private val pinnedSecRV: PinnedSectionRecyclerView by lazyFind(R.id.ptf_list_position)

    private val refreshLayout: RefreshNestedLayout by lazyFind(R.id.refresh_layout)

    protected val layoutEmptyView: View by lazyFind(R.id.layout_holding_empty)

    protected val emptyNetError: NetworkErrorView by lazyFind(R.id.view_net_error)

    protected val emptyView: CommonEmptyView by lazyFind(R.id.layout_empty_view)

    private val tradeTabHoldings: TextView by lazyFind(R.id.trade_holding)

    private val tradeTabOrders: TextView by lazyFind(R.id.trade_orders)

    override val tradeAd: View by lazyFind(R.id.trade_ad_layout)

    override val tradeAdPic: ImageView by lazyFind(R.id.trade_ad_pic)

    override val tradeAdClose: ImageView by lazyFind(R.id.trade_ad_close)

    protected val tradeEntries: PaperOptionsViews by lazyFind(R.id.trade_entry_point_layout)

    /** Tab counts and the empty state follow full data-set changes of either adapter. */
    protected val holdingAdapter: TradeHoldingAdapter by quickLazy {
        // The observer is registered once, when the adapter is first built; the first access is
        // setAdapter in onViewCreated.
        loadHoldingAdapter(pinnedSecRV).apply { registerAdapterDataObserver(HoldingAdapterDataObserver(this@BaseVirtualTradeFragment)) }
    }

    protected val orderAdapter: TradeOrderAdapter by quickLazy {
        // Built on first use, which can be updateTabs or an order handler, not only the orders
        // tab, since updateTabs reads both adapters.
        loadOrderAdapter(pinnedSecRV).apply { registerAdapterDataObserver(OrderAdapterDataObserver(this@BaseVirtualTradeFragment)) }
    }

    protected val activeOrderStore = ArrayList<Order>()
    /**
     * Replaced as a whole on each successful order-history or cancelled-order result and handed to
     * orderAdapter.
     */
    private val orderHistoryStore = ArrayList<Order>()
    private val cancelledOrderStore = ArrayList<Order>()

    abstract fun loadCapitalView(): BaseCapitalView

    abstract fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView): TradeHoldingAdapter

    abstract fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter

    abstract fun loadHoldings()

    abstract fun loadOrders()

    abstract fun onOrderListUpdate(intent: Intent?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pinnedSecRV.layoutManager = LinearLayoutManager(context)
        // The paging slop makes a drag travel further before the list starts scrolling.
        pinnedSecRV.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        pinnedSecRV.setAdapter(holdingAdapter)
        // A pull reloads assets, holdings and orders together.
        refreshLayout.setOnRefreshListener { loadDataOnCreate() }
        tradeTabHoldings.setOnClickListener(this)
        tradeTabOrders.setOnClickListener(this)
        // Marks the holdings tab to match the adapter set just above.
        updateTradeTabsStatus(true)
    }

    /**
     * Swapping adapters keeps each adapter's data. updateEmptyView must run after setAdapter
     * because it decides which list is shown from the adapter now on the list.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trade_holding -> {
                pinnedSecRV.setAdapter(holdingAdapter)
                updateTradeTabsStatus(true)
                updateEmptyView()
            }
            R.id.trade_orders -> {
                pinnedSecRV.setAdapter(orderAdapter)
                updateTradeTabsStatus(false)
                updateEmptyView()
            }
        }
    }

    /**
     * Selection and bold follow one flag, so exactly one tab is marked at a time.
     */
    private fun updateTradeTabsStatus(isHoldingSelected: Boolean) {
        tradeTabHoldings.isSelected = isHoldingSelected
        TextViewUtil.setTextBold(tradeTabHoldings, isHoldingSelected)
        tradeTabOrders.isSelected = !isHoldingSelected
        TextViewUtil.setTextBold(tradeTabOrders, !isHoldingSelected)
    }

    fun updateTabs() {
        // The labels are format strings filled with the adapters' counts; for example, 3 holdings
        // puts 3 into the holdings label.
        tradeTabHoldings.text = ResourceUtil.getString(R.string.common_my_portfoliod, holdingAdapter.holdingCount)
        tradeTabOrders.text = ResourceUtil.getString(R.string.common_todays_orderss, orderAdapter.getOrdersCountCompat())
    }

    /**
     * Pull-to-refresh lands here too: assets, holdings and orders are all reloaded.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        ElmeRioModel.loadTotalAssets()
        loadHoldings()
        loadOrders()
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadAd()
    }

    /**
     * Each time the page becomes visible, the capital figures, asset visibility and entries are
     * redrawn from current data.
     */
    override fun onVisible() {
        super.onVisible()
        capitalView.updateView()
        capitalView.updateAssetVisible()
        tradeEntries.refresh()
    }

    override fun onAccountStatusChanged() {
        super.onAccountStatusChanged()
        tradeEntries.updateViews()
    }

    private fun onRefreshComplete() {
        // The broadcast lets other listeners hide their refresh indicator as well; then this
        // page's own indicator is stopped.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_HIDE_REFRESH))
        refreshLayout.onRefreshComplete()
    }

    protected open fun onHoldingUpdate(intent: Intent?, byPush: Boolean = false) {
        // The refresh indicator stops first, even on failure, so a failed load never leaves it
        // spinning.
        onRefreshComplete()
        // The adapter takes latestHoldings on success, and also when the stored holding status is
        // an error. byPush is true only for push quote updates.
        if (IntentUtil.isSuccessWithoutError(intent) ||
            ElmeRioDataModel.currentStorage().getDataStatusHolding(segType).isError) {
            holdingAdapter.updateHoldingStore(this, latestHoldings, byPush)
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * On failure the previous cancelled orders stay; a list that cannot be parsed clears them.
     */
    protected fun onOrderListCancelled(intent: Intent?) {
        // On failure nothing is cleared; the tabs and empty state are still recomputed below.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            cancelledOrderStore.clear()
            Order.listFromJson(IntentUtil.extractMsg(intent))?.let {
                cancelledOrderStore.addAll(ElmeRioDataModel.sortOrders(it as List<Order?>?, false))
            }
            orderAdapter.updateCancelledOrders(cancelledOrderStore)
        }
        updateEmptyView()
        updateTabs()
    }

    protected fun onOrderHistory(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            orderHistoryStore.clear()
            // The history is stored in the order received, while cancelled orders are sorted
            // first.
            Order.listFromJson(IntentUtil.extractMsg(intent))?.let { orderHistoryStore.addAll(it) }
            orderAdapter.updateOrderHistory(orderHistoryStore)
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * The empty state follows the list on screen: the network error when offline or when loading
     * failed, the empty text once loaded with nothing to show.
     */
    fun updateEmptyView() {
        // The list wraps whatever adapter was set, so the wrapped adapter is compared to tell
        // which tab is showing.
        val isHoldings = pinnedSecRV.adapter?.wrappedAdapter == holdingAdapter
        if (isHoldings) {
            ViewUtil.setVisibleOrGone(layoutEmptyView, holdingAdapter.isEmpty)
            // The retry action reloads only the list on screen.
            emptyNetError.onRefresh { loadHoldings() }
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_positio_1))
        } else {
            ViewUtil.setVisibleOrGone(layoutEmptyView, orderAdapter.isEmpty())
            emptyNetError.onRefresh { loadOrders() }
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_orde))
        }
        val storage = ElmeRioDataModel.currentStorage()
        val dataStatus = if (isHoldings) storage.getDataStatusHolding(segType) else storage.getDataStatusOrder(segType)
        // Inside the empty layout, the error view shows when offline or on an error status.
        // Otherwise the empty text shows only once the status is success, so while loading
        // (connected, no error, not yet success) both stay hidden.
        if (AndroidUtil.isNetworkConnected(context) && !dataStatus.isError) {
            emptyNetError.gone()
            emptyView.visibleOrGone(dataStatus.isSuccess)
        } else {
            emptyNetError.visible()
            emptyView.gone()
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Segment-scoped events are accepted when the intent carries no segment or this
                // page's segType.
                if (intent != null && intent.isSegTypeNullOr(segType) && IntentUtil.isSuccessWithoutError(intent)) {
                    capitalView.updateView()
                }
            }
        })
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    onHoldingUpdate(intent, false)
                }
            }
        })
        registerEvent(Event.POSITION_QUOTE_UPDATE_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Push quote updates carry no segment filter and always reach onHoldingUpdate with
                // byPush set.
                onHoldingUpdate(intent, true)
            }
        })
        registerEvent(Event.TAB_TRADE_REFRESH_POSITION, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) loadHoldings()
            }
        })
        registerEvent(Event.TAB_TRADE_REFRESH_ORDER, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Orders are reloaded for any segment on this event.
                loadOrders()
            }
        })
        registerEvent(Event.TAB_TRADE_ASSET_VISIBILITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The stored asset-visibility preference is applied to both the holdings rows and
                // the capital view.
                holdingAdapter.setAssetVisibleWithNotify(TradePrefs.getTradeAssetVisible())
                capitalView.updateAssetVisible()
            }
        })
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A cancel is turned into TAB_TRADE_REFRESH_ORDER, which the receiver above
                // answers with loadOrders, as do any other listeners of that event.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_REFRESH_ORDER))
            }
        })
    }
}
