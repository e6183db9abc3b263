/*
 * Runs the trade page for the digital-currency segment: a capital summary, an entry bar of
 * navigation shortcuts, and one pinned-section list that the holdings and orders tabs switch
 * between two adapters. Subclasses supply the capital view, both adapters and the actual loading
 * of holdings and orders, while results come back as broadcasts registered in
 * onCreateEventHandler. Those broadcasts are routed to onAssetsUpdate, onHoldingUpdate and the
 * order handlers, and each ends by refreshing the empty view and the tab counts. Order data is
 * kept in four lists that onOrderAll rebuilds from scratch and the narrower handlers patch.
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
import base.stock.app.quickLazy
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.DigiccyTradeEntriesLayout
import base.stock.trade.ui.widget.OnStockTradeEntryClickListener
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerViewAdapter
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout
import com.quaroza.stock.ui.widget.CommonEmptyView

abstract class BaseDigiccyTradeFragment : BaseTradePageFragment(R.layout.fragment_trade_refresh_dispatch_digiccy),
    OnStockTradeEntryClickListener, View.OnClickListener {

    /**
     * Fixed to DIGI; it gates the settings tab and filters the seg-typed broadcasts, while several
     * navigation calls below pass SegType.DIGI directly with the same value.
     */
    private val segType = SegType.DIGI
    private val capitalView: BaseCapitalView by quickLazy { loadCapitalView() }
    /**
     * Looked up through requireView, so it may only be touched while the fragment has a view; the
     * pool lets up to ten scrapped holders of view type 0 be reused.
     */
    private val pinnedSecRV: PinnedSectionRecyclerView by quickLazy {
        requireView().findViewById<PinnedSectionRecyclerView>(R.id.ptf_list_position).apply {
            recycledViewPool.setMaxRecycledViews(0, 10)
            setShadowVisible(false)
        }
    }
    private val refreshLayout: RefreshNestedLayout by lazyFind(R.id.refresh_layout)
    private val emptyView: CommonEmptyView by lazyFind(R.id.layout_empty_view)

    private val tradeTabHoldings: TextView by lazyFind(R.id.trade_holding)
    private val tradeTabOrders: TextView by lazyFind(R.id.trade_orders)

    private val tradeTabSetting: View by lazyFind(R.id.trade_setting)

    override val tradeAd: View by lazyFind(R.id.trade_ad_layout)
    override val tradeAdPic: ImageView  by lazyFind(R.id.trade_ad_pic)
    override val tradeAdClose: ImageView  by lazyFind(R.id.trade_ad_close)

    protected val tradeEntries: DigiccyTradeEntriesLayout by lazyFind(R.id.trade_entry_point_layout)

    /**
     * Built on first use, which is the setAdapter call in onViewCreated; only onChanged is
     * overridden, so only whole-set change notifications from the adapter reach updateTabs and
     * updateEmptyView.
     */
    private val holdingAdapter: TradeHoldingAdapter by quickLazy {
        loadHoldingAdapter(pinnedSecRV).also {
            // keep tab titles and empty view in sync with the holdings list
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateTabs()
                    updateEmptyView()
                }
            })
        }
    }
    /**
     * Also built lazily, but updateTabs reads it, so the first tab update creates it even if the
     * orders tab is never opened.
     */
    protected val orderAdapter: TradeOrderAdapter by quickLazy {
        loadOrderAdapter(pinnedSecRV).also {
            // keep tab titles and empty view in sync with the order list
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateTabs()
                    updateEmptyView()
                }
            })
        }
    }

    /**
     * orderAllStore holds the full sorted list and the next three are its split by status in
     * onOrderAll; onOrderHistory and onOrderListCancelled also rewrite the history and cancelled
     * lists on their own.
     */
    private val orderAllStore = ArrayList<Order>()
    protected val activeOrderStore = ArrayList<Order>()
    private val orderHistoryStore = ArrayList<Order>()
    private val cancelledOrderStore = ArrayList<Order>()

    /**
     * The list starts on the holdings tab, matching updateTradeTabsStatus(true) at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pinnedSecRV.apply {
            setShadowVisible(false)
            layoutManager = LinearLayoutManager(this@BaseDigiccyTradeFragment.context, RecyclerView.VERTICAL, false)
            setAdapter(holdingAdapter)
        }
        // Pull-to-refresh reruns the full load of assets, holdings and orders; the spinner is
        // stopped in onRefreshComplete, which onHoldingUpdate calls.
        refreshLayout.setOnRefreshListener { loadDataOnCreate() }
        tradeEntries.onStockTradeEntryClickListener = this
        tradeTabHoldings.setOnClickListener(this)
        tradeTabOrders.setOnClickListener(this)
        // The settings tab is shown only when position field settings are supported for this
        // segment.
        tradeTabSetting.visibleOrGone(PositionSettingsModel.isDataFieldSettingsSupported(segType))
        tradeTabSetting.setOnClickListener(this)
        updateTradeTabsStatus(true)
    }

    /**
     * Both titles are rebuilt from the live adapter counts, e.g. three holdings and five orders
     * put 3 and 5 into the two string resources.
     */
    internal fun updateTabs() {
        tradeTabHoldings.text = ResourceUtil.getString(R.string.common_my_portfoliod, holdingAdapter.holdingCount)
        tradeTabOrders.text = ResourceUtil.getString(R.string.common_todays_orderss, orderAdapter.getOrdersCountCompat())
    }

    /**
     * Switching tabs swaps the adapter on the same list; updateEmptyView must run after setAdapter
     * because it decides which message to show from the adapter now attached.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trade_holding -> {
                pinnedSecRV.setAdapter(holdingAdapter)
                updateTradeTabsStatus(true)
                updateEmptyView()
                TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("我的持仓"))
            }
            R.id.trade_orders -> {
                pinnedSecRV.setAdapter(orderAdapter)
                updateTradeTabsStatus(false)
                updateEmptyView()
                TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("今日订单"))
            }
            R.id.trade_setting -> {
                TradeNavigationsImpl.startPositionSettingPage(v.context, segType, null)
            }
        }
    }

    private fun updateTradeTabsStatus(isHoldingSelected: Boolean) {
        tradeTabHoldings.isSelected = isHoldingSelected
        tradeTabOrders.isSelected = !isHoldingSelected
    }

    /**
     * Assets, holdings and orders are requested in that order; each result arrives later through
     * its own broadcast.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadAssets()
        updateHoldings()
        loadOrders()
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadAd()
    }

    private fun loadAssets() {
        ElmeRioModel.loadTotalAssets()
    }

    /**
     * A failed or null intent leaves the capital view showing its previous values.
     */
    fun onAssetsUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            capitalView.updateView()
        }
    }

    /**
     * The show-refresh broadcast sent here is paired with the hide-refresh broadcast in
     * onRefreshComplete.
     */
    private fun updateHoldings() {
        loadHoldings()
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_SHOW_REFRESH))
    }

    /**
     * The capital view is redrawn on every visibility change, not only after an assets broadcast.
     */
    override fun onVisible() {
        super.onVisible()
        capitalView.apply {
            updateView()
            updateAssetVisible()
        }
    }

    override fun onClickOrder() {
        TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("订单"))
        IOrderNavigations.startOrders(requireActivity(), SegType.DIGI)
    }

    override fun onClickAnalysis() {
        TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("分析"))
        IPNLNavigations.startProfitAndLoss(requireActivity(), SegType.DIGI)
    }

    override fun onClickStockRI() {
    }

    override fun onClickExchange() {
        TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("换汇"))
        ITradeNavigations.startCurrencyExchange(requireActivity(), SegType.DIGI, null, null)
    }

    override fun onClickIpo() {
        TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("IPO"))
        Navigations.startIpoHome(context, Region.OTHER)
    }

    override fun onClickNotes() {
        //TODO ($subaccountName.tradeFragment.onClickNotes) 结构化票据(包含卡片类型) 点击的tracker还没加
        if (!ViewUtil.isFastClick()) {
            ITradeNavigations.startStructuredNotesInquiryActivity(context, null, "")
        }
    }

    override fun onClickAccount() {
        TrackUtils.onAppBehavior(getSubaccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("账户"))
        // The last argument is true only when some DIGI cash balance is below zero and the current
        // storage's isReadLoadAlert is false.
        ITradeNavigations.startAssetDetailPage(
            requireActivity(),
            false,
            SegType.DIGI,
            false,
            ElmeRioDataModel.getAssets(SegType.DIGI).isAnyCashLessThan0 && !ElmeRioDataModel.currentStorage().isReadLoadAlert
        )
    }

    protected fun onRefreshComplete() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_HIDE_REFRESH))
        refreshLayout.onRefreshComplete()
    }

    /**
     * The refresh spinner is stopped even when the update failed, but the holding store is
     * replaced only on success.
     */
    protected fun onHoldingUpdate(intent: Intent?) {
        onRefreshComplete()
        if (IntentUtil.isSuccessWithoutError(intent)) {
            holdingAdapter.updateHoldingStore(this, getLatestHoldings())
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * Received orders are sorted and appended without clearing, so two existing cancelled orders
     * plus three received give five, and repeats are not removed; only onOrderAll empties this
     * list, and on failure the adapter gets the current list unchanged.
     */
    protected fun onOrderListCancelled(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            Order.listFromJson(msg)?.let { orders ->
                val sortOrders = ElmeRioDataModel.sortOrders(orders, false)
                cancelledOrderStore.addAll(sortOrders)
            }
            orderAdapter.updateCancelledOrders(cancelledOrderStore)
        } else {
            orderAdapter.updateCancelledOrders(cancelledOrderStore)
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * The list is cleared before the success check, so a failed broadcast hands the adapter an
     * empty history; orders stored here are not sorted, unlike in the other handlers.
     */
    protected fun onOrderHistory(intent: Intent?) {
        orderHistoryStore.clear()
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            Order.listFromJson(msg)?.let { orders ->
                orderHistoryStore.addAll(orders)
            }
        }
        orderAdapter.updateOrderHistory(orderHistoryStore)
        updateEmptyView()
        updateTabs()
    }
    /**
     * All four lists are emptied first, so a failed or unparsable broadcast leaves every order
     * list empty.
     */
    protected fun onOrderAll(intent: Intent?) {
        orderAllStore.clear()
        activeOrderStore.clear()
        orderHistoryStore.clear()
        cancelledOrderStore.clear()
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            // Example: sorted orders A filled, B with null status and C cancelled give all [A, B,
            // C], history [A], active [B] and cancelled [C].
            Order.listFromJson(msg)?.let { orders ->
                val sortOrders = ElmeRioDataModel.sortOrders(orders, false)
                orderAllStore.addAll(sortOrders)
                // The split walks the sorted list, so the three sub-lists keep the sorted order.
                // Cancelled is checked before filled, and any
                // other status, including a null one, counts as active.
                for (i in sortOrders){
                    if (i.status?.isCanceled == true){
                        //订单被取消
                        cancelledOrderStore.add(i)
                    }else if (i.status?.isFilled == true){
                        //订单已成交
                        orderHistoryStore.add(i)
                    } else{
                        activeOrderStore.add(i)
                    }
                }
            }
        }
        // The adapter gets all four lists in one call, so the tabs and empty view are updated once
        // after the whole split.
        orderAdapter.updateAllOrders(orderAllStore, activeOrderStore, orderHistoryStore, cancelledOrderStore)
        updateEmptyView()
        updateTabs()
    }

    /**
     * The list's adapter is compared through wrappedAdapter, so the check sees the adapter passed
     * to setAdapter; anything else, including no adapter at all, is treated as the orders tab.
     */
    internal fun updateEmptyView() {
        val pinnedAdapter = pinnedSecRV.adapter
        if (pinnedAdapter?.wrappedAdapter == holdingAdapter) {
            ViewUtil.setVisibleOrGone(emptyView, holdingAdapter.isEmpty)
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_positio_1))
        } else {
            ViewUtil.setVisibleOrGone(emptyView, orderAdapter.isEmpty())
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_orde))
        }
    }

    /**
     * Reads the saved asset-visibility preference and applies it to both the holdings list and the
     * capital view.
     */
    private fun updateAssetVisibility() {
        holdingAdapter.setAssetVisibleWithNotify(TradePrefs.getTradeAssetVisible())
        capitalView.updateAssetVisible()
    }

    /**
     * Assets, position and position-refresh broadcasts are handled only when they carry no seg
     * type or this one; exchange-rate, order, asset, ad and visibility broadcasts are handled for
     * any seg type.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    onAssetsUpdate(intent)
                }
            }
        })
        registerEvent(Event.EXCHANGE_RATES_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onAssetsUpdate(intent)
            }
        })

        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    onHoldingUpdate(intent)
                }
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_POSITION, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    updateHoldings()
                }
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_ORDER, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                loadOrders()
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                loadAssets()
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_AD, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) = loadAd()
        })

        registerEvent(Event.TAB_TRADE_ASSET_VISIBILITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateAssetVisibility()
            }
        })
    }

    /**
     * Callers get the concrete OmnibusDigiccyTradeFragment through this factory without naming it.
     */
    companion object {
        fun newInstance() = OmnibusDigiccyTradeFragment()
    }

    /**
     * loadHoldings and loadOrders are called from loadDataOnCreate and the refresh broadcasts,
     * getLatestHoldings feeds the holdings adapter after a successful position update, and
     * onOrderListUpdate is not called anywhere in this class.
     */
    abstract fun loadCapitalView(): BaseCapitalView
    abstract fun loadHoldings()
    abstract fun loadOrders()
    abstract fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView): TradeHoldingAdapter
    abstract fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter
    abstract fun onOrderListUpdate(intent: Intent?)
    abstract fun getLatestHoldings(): Map<String, Holding>
    abstract fun getSubaccountName(): String?
}
