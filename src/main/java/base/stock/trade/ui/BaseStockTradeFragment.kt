/*
 * Drives a stock trading page for the SEC segment. The page has a capital summary, a row of trade
 * entry buttons, and one pinned-section list that shows either holdings or today's orders,
 * depending on the selected tab. Loading starts in loadDataOnCreate and loadDataOnResume. Replies
 * arrive as broadcasts registered in onCreateEventHandler and are routed into the holding adapter,
 * or into the four order stores and the order adapter. Each result handler ends by recomputing the
 * empty or network-error view and the tab counts, so the page header follows whichever adapter is
 * attached. Subclasses supply the adapters, the capital view and the actual holding and order
 * requests.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.BaseTradeEntriesLayout
import base.stock.trade.ui.widget.OnStockTradeEntryClickListener
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.toDeferred2
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.bill.BillEntryActivity
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.reddot.DotModel
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.NetworkErrorView
import base.stock.tools.lazyFind

/**
 * Abstract base for the stock trade pages. It handles entry-button clicks itself and is also the
 * click listener for the holdings, orders and settings tabs.
 */
abstract class BaseStockTradeFragment(layoutRes: Int) :
    BaseTradePageFragment(layoutRes),
    OnStockTradeEntryClickListener, View.OnClickListener {

    /**
     * Factories that return the concrete subclasses, so callers can create any page variant
     * through this base type.
     */
    companion object {
        fun newGlobalStockInstance(): GlobalStockTradeFragment {
            return GlobalStockTradeFragment()
        }

        fun newOmnibusStockInstance(): OmnibusStockTradeFragment {
            return OmnibusStockTradeFragment()
        }

        fun newOmnibusTBSGFundInstance(): OmnibusTBSGFundTradeFragment {
            return OmnibusTBSGFundTradeFragment()
        }
    }

    /**
     * Fixed to SEC and passed to navigation, position settings and broadcast filtering. Several
     * data reads below name SegType.SEC directly instead of using this field.
     */
    private val segType = SegType.SEC

    /**
     * Built by the subclass on first access, so it must not be read before the fragment's view
     * exists.
     */
    protected val capitalView: BaseCapitalView by lazyFind {
        loadCapitalView()
    }

    /**
     * Resolved through requireView, so first access must come after the view is created. Both
     * adapters are attached to this same list in turn, and the attached one decides what
     * updateEmptyView shows.
     */
    private val pinnedSecRV: PinnedSectionRecyclerView by lazyFind {
        requireView().findViewById<PinnedSectionRecyclerView>(R.id.ptf_list_position).apply {
            recycledViewPool.setMaxRecycledViews(0, 10)
            setShadowVisible(false)
        }
    }

    private val refreshLayout: RefreshNestedLayout by lazyFind<RefreshNestedLayout>(R.id.refresh_layout)

    protected val layoutEmptyView: View by lazyFind<View>(R.id.layout_holding_empty)

    protected val emptyNetError: NetworkErrorView by lazyFind<NetworkErrorView>(R.id.view_net_error)

    protected val emptyView: CommonEmptyView by lazyFind<CommonEmptyView>(R.id.layout_empty_view)

    private val tradeTabHoldings: TextView by lazyFind<TextView>(R.id.trade_holding)
    private val tradeTabOrders: TextView by lazyFind<TextView>(R.id.trade_orders)

    private val tradeTabSetting: View by lazyFind<View>(R.id.trade_setting)

    override val tradeAd: View by lazyFind<View>(R.id.trade_ad_layout)

    override val tradeAdPic: ImageView by lazyFind<ImageView>(R.id.trade_ad_pic)

    override val tradeAdClose: ImageView by lazyFind<ImageView>(R.id.trade_ad_close)

    protected val chooseTab: View by lazyFind<View>(R.id.trade_switch_view)

    protected val tradeEntries: BaseTradeEntriesLayout by lazyFind<BaseTradeEntriesLayout>(R.id.trade_entry_point_layout)

    /**
     * Any full data change in the holdings adapter re-renders both tab labels. Because updateTabs
     * also reads orderAdapter, the first such change creates the order adapter if it does not
     * exist yet.
     */
    protected val holdingAdapter: TradeHoldingAdapter by lazyFind {
        loadHoldingAdapter(pinnedSecRV).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateTabs()
                }
            })
        }
    }

    /**
     * Mirrors the holding adapter: a full data change re-renders the tab counts, which also reads
     * holdingAdapter.
     */
    protected val orderAdapter: TradeOrderAdapter by lazyFind {
        loadOrderAdapter(pinnedSecRV).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateTabs()
                }
            })
        }
    }

    /**
     * Each store is cleared and refilled only when a successful order reply arrives, so it always
     * holds the latest response alone. activeOrderStore is protected so subclasses can read the
     * orders that are neither cancelled nor filled.
     */
    protected val activeOrderStore = ArrayList<Order>()
    private val orderAllStore = ArrayList<Order>()
    private val orderHistoryStore = ArrayList<Order>()
    private val cancelledOrderStore = ArrayList<Order>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pinnedSecRV.setShadowVisible(false)
        pinnedSecRV.layoutManager = LinearLayoutManager(context)
        pinnedSecRV.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        // Holdings is the default tab: its adapter is attached and its tab styled as selected
        // before any data has arrived.
        pinnedSecRV.setAdapter(holdingAdapter)
        // Pull-to-refresh reruns the full create-time load. The spinner is stopped in
        // onRefreshComplete, which runs when a holding reply arrives, not when orders or assets
        // arrive.
        refreshLayout.setOnRefreshListener {
            loadDataOnCreate()
        }
        tradeTabHoldings.setOnClickListener(this)
        tradeTabOrders.setOnClickListener(this)
        tradeTabSetting.setOnClickListener(this)
        updateTradeTabsStatus(true)
        updateTradeEntries()
        // The tab switcher shows unless the app is in trade-up mode and data-field settings are
        // unsupported for SEC. In trade-up mode the orders tab itself is hidden.
        ViewUtil.setVisibleOrGone(chooseTab,
                !KernelService.getAndroidService().isTradeUp ||
                        PositionSettingsModel.isDataFieldSettingsSupported(segType))
        tradeTabOrders.visibleOrGone(!KernelService.getAndroidService().isTradeUp)
        ViewUtil.setViewHeightByRatio(this.tradeAd, 4.928571428571429)
    }

    /**
     * Labels take their counts from each adapter, so this runs after every data update and on
     * every adapter change notification.
     */
    fun updateTabs() {
        tradeTabHoldings.text = ResourceUtil.getString(R.string.common_my_portfoliod, holdingAdapter.holdingCount)
        tradeTabOrders.text = ResourceUtil.getString(R.string.common_todays_orderss, orderAdapter.getOrdersCountCompat())
    }

    /**
     * A null view is ignored, and ids other than the three tab views do nothing.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.trade_holding -> switchToHoldingTab()
            R.id.trade_orders -> switchToOrdersTab()
            R.id.trade_setting -> TradeNavigationsImpl.startPositionSettingPage(v.context, segType, null)
        }
    }

    /**
     * Swapping the adapter on the shared list is what changes the tab content. updateEmptyView
     * must run after the swap because it picks its branch from the attached adapter.
     */
    private fun switchToHoldingTab() {
        pinnedSecRV.setAdapter(holdingAdapter)
        updateTradeTabsStatus(true)
        updateEmptyView()
        TrackUtils.onAppBehavior(getSubAccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("我的持仓"))
    }

    /**
     * Same sequence as the holding tab, but with the orders adapter. The click is tracked only
     * while an activity is attached.
     */
    private fun switchToOrdersTab() {
        pinnedSecRV.setAdapter(orderAdapter)
        updateTradeTabsStatus(false)
        updateEmptyView()
        activity?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it), "今日订单按钮",
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    private fun updateTradeEntries() {
        tradeEntries.onStockTradeEntryClickListener = this
    }

    /**
     * Exactly one of the two tabs is selected and bold at a time.
     */
    private fun updateTradeTabsStatus(isHoldingSelected: Boolean) {
        tradeTabHoldings.isSelected = isHoldingSelected
        TextViewUtil.setTextBold(tradeTabHoldings, isHoldingSelected)
        tradeTabOrders.isSelected = !isHoldingSelected
        TextViewUtil.setTextBold(tradeTabOrders, !isHoldingSelected)
    }

    /**
     * Requests go out in order: assets, then holdings together with option quotes, then orders.
     * Each reply arrives later as a broadcast handled in onCreateEventHandler.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadAssets()
        updateHoldings()
        loadOrders()
    }

    /**
     * The ad and the IPO tip flag are refreshed on every resume, not only at creation.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadAd()
        DotModel.updateIpoTips(false, null)
    }

    /**
     * Subclasses may override this to request assets another way. The result comes back through
     * ASSETS_UPDATE.
     */
    protected open fun loadAssets() {
        ElmeRioModel.loadTotalAssets()
    }

    /**
     * After an account change the entry row is rebuilt, from the cached config or a fresh request.
     */
    override fun onAccountStatusChanged() {
        super.onAccountStatusChanged()
        refreshEntry()
    }

    /**
     * A failed or error intent leaves the capital view unchanged.
     */
    fun onAssetsUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            capitalView.updateView()
            // The profit-and-loss guide popup is shown only on the omnibus stock page.
            if (this is OmnibusStockTradeFragment) {
                showPnlPopupsGuide(capitalView, GuideHelper.GuideEvent.OMNI_STOCK_POSITION_PNL, SegType.SEC)
            }
        }
    }

    /**
     * TAB_TRADE_SHOW_REFRESH is sent after the requests start. The matching TAB_TRADE_HIDE_REFRESH
     * is sent from onRefreshComplete.
     */
    private fun updateHoldings() {
        loadHoldings()
        loadOptionsQuote()
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_SHOW_REFRESH))
    }

    /**
     * Builds the quote request from the holdings already stored for the current account, not from
     * the loadHoldings reply, which may not have arrived yet. Example: one plain holding plus a
     * multi-leg holding with three legs gives four entries. A multi-leg holding with null
     * legPositions is sent as itself. The reply is signalled by TRADE_OPTION_DETAILS.
     */
    private fun loadOptionsQuote() {
        val list = ArrayList<Holding>()
        val holdings = ElmeRioDataModel.getCurrentAccountHoldings()
        for ((_, value) in holdings) {
            // Multi-leg positions are quoted by their legs
            if (value.isMLEG && value.legPositions != null) {
                list.addAll(value.legPositions)
            } else list.add(value)
        }
        KernelService.getQuoteService().loadOptionsQuote(list, Event.TRADE_OPTION_DETAILS)
    }

    /**
     * Each time the page becomes visible, the capital view is redrawn from stored data and the
     * entries are refreshed, with no new holding or order request.
     */
    override fun onVisible() {
        super.onVisible()
        capitalView.updateView()
        capitalView.updateAssetVisible()
        refreshEntry()
    }

    override fun onResume() {
        super.onResume()
        orderAdapter.refreshOrderGroupMem()
        // When position settings have changed, the horizontal scroll is reset. A new layout
        // manager replaces the old one, dropping its scroll position and laying the rows out
        // again.
        if (PositionSettingsModel.isSettingChangedOnce(SegType.SEC)) {
            holdingAdapter.resetHScrollPosition()
            pinnedSecRV.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * If the pro module config is already cached, the entries and red dots refresh at once and no
     * request is made.
     */
    private fun refreshEntry() {
        if (PortfolioConfigModel.getBffConfigModulePro().isNotEmpty()) {
            tradeEntries.refresh()
            updateRedDot()
            return
        }
        // Otherwise the config is fetched in a coroutine. The functions are stored only when u is
        // null, but the entries and red dots are refreshed either way.
        launch {
            (BFFModel.getConfigByModuleType("portfolioFunctionModulePro").toDeferred2()).await().let {
                if (it.u == null) {
                    PortfolioConfigModel.setFunctionsPro(it.t?.portfolioFunctionModulePro)
                }
                tradeEntries.refresh()
                updateRedDot()
            }
        }
    }

    /**
     * Each entry handler opens its destination. When an activity is attached, it also sends a
     * click-tracking event tagged with the current account type.
     */
    override fun onClickOrder() {
        IOrderNavigations.startOrders(activity, segType)
        activity?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it), "订单按钮",
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    override fun onClickAnalysis() {
        IPNLNavigations.startProfitAndLoss(requireActivity(), segType, null)
        activity?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it), "分析按钮",
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    override fun onClickStockRI() {
        IStockRINavigations.startStockRIHomePage(requireContext())
    }

    override fun onClickExchange() {
        ITradeNavigations.startCurrencyExchange(requireActivity())
        activity?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it), "换汇按钮",
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    /**
     * The IPO tip flag is set to true here and back to false in loadDataOnResume.
     */
    override fun onClickIpo() {
        TrackUtils.onAppBehavior(getSubAccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("IPO"))
        Navigations.startIpoHome(context, Region.OTHER)
        DotModel.updateIpoTips(true, null)
    }

    override fun onClickNotes() {
        Navigations.startMain(context, StartMainParams(1, "FCNFragment"))
    }

    override fun onClickStatement() {
        BillEntryActivity.start(requireContext())
        activity?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it), "账单按钮",
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    override fun onClickAccount() {
        // Unwrap themed or font-scaled contexts to reach the hosting activity
        val baseContext = requireContext()
        val originalContext = when (baseContext) {
            is FontScaleContext -> baseContext.originalContext
            is TigerThemeContext -> baseContext.originalContext
            else -> baseContext
        }
        // If the unwrapped context is not an Activity, the page position and click tracking are
        // skipped. Navigation still goes through requireActivity.
        val hostActivity = originalContext as? Activity
        hostActivity?.let {
            TrackPageUtils.setPagePosition(it, { "账户按钮" })
        }
        // The last flag is true only when some cash balance in the SEC assets is below zero and
        // the stored isReadLoadAlert is false.
        ITradeNavigations.startAssetDetailPage(requireActivity(), false, SegType.SEC, false,
                ElmeRioDataModel.getAssets(SegType.SEC).isAnyCashLessThan0 && !ElmeRioDataModel.currentStorage().isReadLoadAlert)
        hostActivity?.let {
            TrackUtils.onActionClick(TrackPageUtils.getPageName(it), "账户按钮",
                    mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    /**
     * Hides both the tab-level refresh indicator and the pull-to-refresh spinner. It is called on
     * every holding reply, successful or not.
     */
    protected fun onRefreshComplete() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_HIDE_REFRESH))
        refreshLayout.onRefreshComplete()
    }

    /**
     * byPush is true only for POSITION_QUOTE_UPDATE_BY_PUSH. The spinner is stopped before any
     * check, so a failed reply still ends the refresh.
     */
    protected open fun onHoldingUpdate(intent: Intent?, byPush: Boolean = false) {
        onRefreshComplete()
        // The list is also rebuilt when the stored holding status is an error. In that case
        // getLatestHoldings supplies whatever the subclass still holds.
        if (IntentUtil.isSuccessWithoutError(intent) ||
                ElmeRioDataModel.currentStorage().getDataStatusHolding(SegType.SEC).isError) {
            val holdings = getLatestHoldings()
            holdingAdapter.updateHoldingStore(this, holdings, byPush)
            if (holdings.isNotEmpty()) showGuide()
            // The outer settings entry is shown or hidden again from the current holdings on every
            // accepted reply.
            tradeTabSetting.visibleOrGone(PositionSettingsModel.showOuterSettingEntry(holdings.values, segType))
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * Shown only while this page is the visible pager page and the account uses omnibus. The list
     * is the popup's anchor.
     */
    private fun showGuide() {
        if (isVisibleInViewPager() && TigerAccountModel.isUsingOmnibus()) {
            val component = PopupComponent2(context, R.drawable.guide_pop_down_center,
                    ResourceUtil.getString(R.string.common_slide_right_to_see_more), 2, 48, 0, DensityUtil.dp2px(30f))
            GuideHelper.showPopupGuide(GuideHelper.GuideEvent.SLIDE_SHOW_MORE_POSITION, activity, pinnedSecRV, component, false)
        }
    }

    /**
     * Subclasses decide how an order reply is handled. onOrderListCancelled, onOrderHistory and
     * onOrderAll are shared helpers for that.
     */
    abstract fun onOrderListUpdate(intent: Intent?)

    /**
     * On success, the cancelled store is replaced with the sorted parsed orders. If the JSON
     * parses to null, the adapter receives an empty list. On failure the store is untouched, but
     * the empty view and tabs still refresh.
     */
    protected fun onOrderListCancelled(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            cancelledOrderStore.clear()
            val s = IntentUtil.extractMsg(intent)
            val orders: List<Order>? = Order.listFromJson(s)
            if (orders != null) {
                val orders1 = ElmeRioDataModel.sortOrders(orders as List<Order?>?, false)
                cancelledOrderStore.addAll(orders1)
            }
            orderAdapter.updateCancelledOrders(cancelledOrderStore)
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * Same flow as cancelled orders, except the history orders keep their parsed order and are not
     * sorted.
     */
    protected fun onOrderHistory(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            orderHistoryStore.clear()
            val s = IntentUtil.extractMsg(intent)
            val orders: List<Order>? = Order.listFromJson(s)
            if (orders != null) {
                orderHistoryStore.addAll(orders)
            }
            orderAdapter.updateOrderHistory(orderHistoryStore)
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * All four stores are cleared together, so a successful reply replaces every order list at
     * once.
     */
    protected fun onOrderAll(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            orderAllStore.clear()
            activeOrderStore.clear()
            orderHistoryStore.clear()
            cancelledOrderStore.clear()
            val s = IntentUtil.extractMsg(intent)
            val orders: List<Order>? = Order.listFromJson(s)
            if (orders != null) {
                // Only orderAllStore receives the sorted list. The three partitions below are
                // filled from the parsed list in its original order.
                val orders1 = ElmeRioDataModel.sortOrders(orders as List<Order?>?, false)
                orderAllStore.addAll(orders1)
                // Canceled is checked before filled. Anything with neither flag, including a null
                // status, counts as active. Example: statuses canceled, filled and null give one
                // cancelled, one history and one active order.
                for (it in orders) {
                    if (it.status?.isCanceled == true) {
                        cancelledOrderStore.add(it)
                    } else if (it.status?.isFilled == true) {
                        orderHistoryStore.add(it)
                    } else {
                        activeOrderStore.add(it)
                    }
                }
            }
            orderAdapter.updateAllOrders(orderAllStore, activeOrderStore, orderHistoryStore, cancelledOrderStore)
        }
        updateEmptyView()
        updateTabs()
    }

    /**
     * The attached adapter picks the branch. Any adapter other than the holding one, including
     * none at all, is treated as the orders tab.
     */
    open fun updateEmptyView() {
        val isNetworkConnected = AndroidUtil.isNetworkConnected(context)
        val dataStatus: DataStatus
        if (pinnedSecRV.adapter?.wrappedAdapter == holdingAdapter) {
            ViewUtil.setVisibleOrGone(layoutEmptyView, holdingAdapter.isEmpty)
            // The retry action is rebound on every call, so it reloads the data of the tab shown
            // at that moment.
            emptyNetError.onRefresh {
                loadHoldings()
                TrackUtils.onActionClick("持仓", "持仓-我的持仓-立即刷新",
                        mapOf("account_type" to TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())))
            }
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_positio_1))
            dataStatus = ElmeRioDataModel.currentStorage().getDataStatusHolding(SegType.SEC)
        } else {
            ViewUtil.setVisibleOrGone(layoutEmptyView, orderAdapter.isEmpty())
            emptyNetError.onRefresh {
                loadOrders()
                TrackUtils.onActionClick("持仓", "持仓-今日订单-立即刷新",
                        mapOf("account_type" to TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())))
            }
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_orde))
            dataStatus = ElmeRioDataModel.currentStorage().getDataStatusOrder(SegType.SEC)
        }
        // Example: connected with a success status, the empty message shows and the error view
        // hides. Connected with a status that is neither error nor success, both hide. Offline or
        // in error, the error view shows whatever the adapter holds.
        if (isNetworkConnected && !dataStatus.isError) {
            emptyNetError.gone()
            emptyView.visibleOrGone(dataStatus.isSuccess)
        } else {
            emptyNetError.visible()
            emptyView.gone()
        }
    }

    /**
     * Applies the stored visibility preference to both the holding rows and the capital view.
     * Triggered by TAB_TRADE_ASSET_VISIBILITY.
     */
    open protected fun updateAssetVisibility() {
        holdingAdapter.setAssetVisibleWithNotify(TradePrefs.getTradeAssetVisible())
        capitalView.updateAssetVisible()
    }

    /**
     * Empty by default. It is called after every entry refresh and on DOT_HELPER_STATUS_CHANGE.
     */
    open protected fun updateRedDot() {}

    open protected fun onTradeDateStorageClear() {}

    /**
     * Used as the account label in app-behavior tracking for the holding tab and IPO clicks.
     */
    abstract fun getSubAccountName(): String

    /**
     * Called once, lazily, with the shared list. The returned adapter is then observed for tab
     * count updates.
     */
    abstract fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView): TradeHoldingAdapter

    abstract fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter

    abstract fun loadCapitalView(): BaseCapitalView

    /**
     * Called by updateHoldings and by the holdings retry action.
     */
    abstract fun loadHoldings()

    /**
     * Called at create time, on TAB_TRADE_REFRESH_ORDER and by the orders retry action.
     */
    abstract fun loadOrders()

    /**
     * Read in onHoldingUpdate. The map goes whole to the adapter, and its values decide whether
     * the settings entry shows.
     */
    abstract fun getLatestHoldings(): Map<String, Holding>

    /**
     * Receivers registered here turn broadcast replies into view updates. Events that can carry a
     * segment pass the isSegTypeNullOr(segType) check first.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TRADE_OPTION_DETAILS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The adapter is repainted at once with the current data, then again when the
                // option stock quotes load. The completion is scheduled with the fragment
                // lifecycle, and a null quote result leaves the map as it was.
                holdingAdapter.loadOptionStockQuote().scheduleUIResumed(lifecycle).whenComplete { quotes, _ ->
                    quotes?.let {
                        holdingAdapter.setStockQuoteMap(quotes)
                        holdingAdapter.notifyDataSetChanged()
                    }
                }
                holdingAdapter.notifyDataSetChanged()
            }
        })
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    onAssetsUpdate(intent)
                }
            }
        })
        // Exchange-rate changes take the same path as asset updates, but without the segment
        // check.
        registerEvent(Event.EXCHANGE_RATES_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onAssetsUpdate(intent)
            }
        })
        // Push quote updates go through onHoldingUpdate with byPush true and no segment check.
        registerEvent(Event.POSITION_QUOTE_UPDATE_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onHoldingUpdate(intent, true)
            }
        })
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    onHoldingUpdate(intent, false)
                    // Trade-up accounts using FD or ND refresh the capital view along with positions
                    if (KernelService.getAndroidService().isTradeUp && KernelService.getTradeService().isUsingFdOrNd) {
                        capitalView.updateView()
                    }
                }
            }
        })
        // Reloads holdings and option quotes and shows the tab refresh indicator again.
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
            override fun onReceive(context: Context?, intent: Intent?) {
                loadAd()
            }
        })
        registerEvent(Event.TAB_TRADE_ASSET_VISIBILITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateAssetVisibility()
            }
        })
        registerEvent(Event.DOT_HELPER_STATUS_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateRedDot()
            }
        })
        registerEvent(Event.UNIVERSAL_CONFIG, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateViewByI18nConfig()
            }
        })
        registerEvent(Event.TRADE_TAB_STOCK_SWITCH_TO_HOLDING_TAB, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                switchToHoldingTab()
            }
        })
        // A cancelled order triggers TAB_TRADE_REFRESH_ORDER, which this same fragment receives
        // and answers with loadOrders.
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_REFRESH_ORDER))
            }
        })
    }

    /**
     * Config updates are forwarded to the entry row only.
     */
    private fun updateViewByI18nConfig() {
        tradeEntries.updateViewByI18nConfig()
    }
}
