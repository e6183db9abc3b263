/*
 * Runs a futures trade page that shows assets plus two tabs, holdings and today's orders.
 * loadDataOnCreate fires asset, holding and order requests through ElmeRioModel, and the broadcast
 * receivers registered in onCreateEventHandler route each reply to onAssetsUpdate, onHoldingUpdate
 * or onOrderAll. Those handlers fill capitalView and the two adapters. Each adapter's data
 * observer then recomputes the tab titles and the empty state. updateEmptyView picks its data and
 * retry action from whichever adapter is currently attached, so tab switches and data replies both
 * pass through it.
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
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.FutureCapitalView
import base.stock.trade.ui.widget.FutureTradeEntriesLayout
import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.NetworkErrorView

/**
 * Futures trade page with two tabs, holdings and today's orders, that share one RecyclerView by
 * swapping its adapter. Data is requested through ElmeRioModel, and the results arrive as
 * broadcasts handled in onCreateEventHandler.
 */
abstract class BaseFutureTradeFragment : BaseTradePageFragment(R.layout.fragment_trade_refresh_dispatch_future), View.OnClickListener {

    /**
     * Fixed to futures; it filters incoming broadcasts and selects which holdings, orders and data
     * statuses are read from ElmeRioDataModel.
     */
    private val segType = SegType.FUT

    private var isFirstLoad = true
    private val refreshLayout: RefreshNestedLayout by lazyFind(R.id.refresh_layout)

    private val layoutEmptyView by lazyFind<View>(R.id.layout_holding_empty)
    private val emptyNetError by lazyFind<NetworkErrorView>(R.id.view_net_error)
    private val emptyView by lazyFind<CommonEmptyView>(R.id.layout_empty_view)

    private val tradeTabHoldings by lazyFind<TextView>(R.id.trade_holding)
    private val tradeTabOrders by lazyFind<TextView>(R.id.trade_orders)
    private val tradeTabSetting by lazyFind<View>(R.id.trade_setting)
    override val tradeAd by lazyFind<View>(R.id.trade_ad_layout)
    override val tradeAdPic by lazyFind<ImageView>(R.id.trade_ad_pic)
    override val tradeAdClose by lazyFind<ImageView>(R.id.trade_ad_close)
    protected val tradeEntries by lazyFind<FutureTradeEntriesLayout>(R.id.trade_entry_point_layout)

    private val capitalView by lazyFind<FutureCapitalView>(R.id.trade_assets_layout)
    /**
     * Built on first use with requireView(), so touching it before the view exists throws
     * IllegalStateException. The pool keeps up to 10 recycled views of view type 0.
     */
    private val pinnedSecRV by quickLazy {
        requireView().findViewById<PinnedSectionRecyclerView>(R.id.ptf_list_position).apply {
            recycledViewPool.setMaxRecycledViews(0, 10)
            setShadowVisible(false)
        }
    }

    /**
     * The observer only overrides onChanged, which RecyclerView calls for notifyDataSetChanged, so
     * tab counts and the empty view follow full-data-set notifications, not item-range ones.
     */
    private val holdingAdapter by quickLazy {
        TradeHoldingAdapter(requireActivity(), parentFragmentManager, pinnedSecRV, true, SegType.FUT).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateTabs()
                    updateEmptyView()
                }
            })
        }
    }
    /**
     * Mirrors the holding adapter's observer, so either adapter's content change refreshes both
     * tab titles and the empty state for the attached tab.
     */
    private val orderAdapter by quickLazy {
        TradeOrderAdapter(requireActivity(), parentFragmentManager, pinnedSecRV, true, true).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateTabs()
                    updateEmptyView()
                }
            })
        }
    }

    /**
     * Reused buffers that onOrderAll clears and refills on every order reply: one sorted full list
     * plus three lists split by order status.
     */
    private val orderAllStore = arrayListOf<Order>()
    private val activeOrderStore = arrayListOf<Order>()
    private val orderHistoryStore = arrayListOf<Order>()
    private val cancelledOrderStore = arrayListOf<Order>()

    /**
     * Passed as the first argument of the tab-click tracking calls in onClick.
     */
    abstract val subaccountName: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pinnedSecRV.setShadowVisible(false)
        pinnedSecRV.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Holdings is the initial tab; updateTradeTabsStatus(true) below keeps the tab selection
        // in line with this adapter.
        pinnedSecRV.setAdapter(holdingAdapter)

        // Pull-to-refresh reloads assets, holdings and orders, but the spinner is stopped only in
        // onHoldingUpdate, so it ends when the holdings reply arrives.
        refreshLayout.setOnRefreshListener { loadDataOnCreate() }

        tradeTabHoldings.setOnClickListener(this)
        tradeTabOrders.setOnClickListener(this)
        // The settings entry is shown only when field settings are supported for futures.
        visibleOrGone(tradeTabSetting, PositionSettingsModel.isDataFieldSettingsSupported(segType))
        tradeTabSetting.setOnClickListener(this)

        updateTradeTabsStatus(true)
    }

    /**
     * Titles embed live counts read from the adapters, so they are correct only after an adapter
     * has received its data; with 3 holdings the holdings title is formatted with 3.
     */
    internal fun updateTabs() {
        tradeTabHoldings.text = ResourceUtil.getString(R.string.common_my_portfoliod, holdingAdapter.holdingCount)
        tradeTabOrders.text = ResourceUtil.getString(R.string.common_todays_orderss, orderAdapter.getOrdersCountCompat())
    }
    /**
     * Switching tabs swaps the adapter without reloading. The empty view must be recomputed
     * because its content and retry action depend on the attached adapter.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trade_holding -> {
                pinnedSecRV.setAdapter(holdingAdapter)
                updateTradeTabsStatus(true)
                updateEmptyView()
                TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("我的持仓"))
            }
            R.id.trade_orders -> {
                pinnedSecRV.setAdapter(orderAdapter)
                updateTradeTabsStatus(false)
                updateEmptyView()
                TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("今日订单"))
            }
            R.id.trade_setting -> {
                // v is non-null here, because a null view gives a null id that matches no branch.
                TradeNavigationsImpl.startPositionSettingPage(v!!.context, segType, null)
            }
        }
    }

    /**
     * Exactly one of the two tabs is selected at a time.
     */
    private fun updateTradeTabsStatus(isHoldingSelected: Boolean) {
        tradeTabHoldings.isSelected = isHoldingSelected
        tradeTabOrders.isSelected = !isHoldingSelected
    }

    /**
     * Only sends requests; results come back asynchronously through the receivers registered in
     * onCreateEventHandler.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadAssets()
        updateHoldings()
        loadOrders()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the settings check below.
        orderAdapter.refreshOrderGroupMem()
        // After the position settings change, reset the horizontal scroll and rebind the layout manager
        if (PositionSettingsModel.isSettingChangedOnce(SegType.FUT)) {
            holdingAdapter.resetHScrollPosition()
            pinnedSecRV.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadAd()
    }

    private fun loadOrders() {
        ElmeRioModel.loadOrderAllToday(segType)
    }

    private fun loadAssets() {
        ElmeRioModel.loadTotalAssets()
    }

    /**
     * Ignores failed or error replies. The PnL guide is shown only when the runtime type is
     * FutureTradeFragment, so other subclasses get the capital update without the guide.
     */
    fun onAssetsUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            capitalView.updateView()

            if (this is FutureTradeFragment) {
                showPnlPopupsGuide(capitalView, GuideHelper.GuideEvent.OMNI_FUT_POSITION_PNL, SegType.FUT)
            }
        }
    }

    private fun updateHoldings() {
        ElmeRioModel.loadOmnibusHoldings(segType)
        // Tells the trade tab to show its refresh indicator; the matching hide is sent from
        // onRefreshComplete when the holding reply arrives.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_SHOW_REFRESH))
    }

    /**
     * Ends the refresh even on failure. On failure the adapter keeps its previous holdings, but
     * the empty view and titles are still recomputed so the error state can appear.
     */
    protected open fun onHoldingUpdate(intent: Intent?) {
        onRefreshComplete()
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val holdingFutures: Map<String, Holding> = ElmeRioDataModel.getOmnibusHoldings(segType)
            holdingAdapter.updateHoldingStore(this, holdingFutures)
        }
        updateEmptyView()
        updateTabs()
    }

    private fun onRefreshComplete() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_HIDE_REFRESH))
        refreshLayout.onRefreshComplete()
    }

    /**
     * Redraws the capital view from data already loaded, without sending a request.
     */
    override fun onVisible() {
        super.onVisible()
        capitalView.updateView()
        capitalView.updateAssetVisible()
    }

    /**
     * Clearing first means a failed or unparsable reply leaves all four lists empty, and that
     * emptiness is still pushed to the adapter.
     */
    protected fun onOrderAll(intent: Intent?) {
        orderAllStore.clear()
        activeOrderStore.clear()
        orderHistoryStore.clear()
        cancelledOrderStore.clear()

        if (IntentUtil.isSuccessWithoutError(intent)) {
            val orders = Order.listFromJson(IntentUtil.extractMsg(intent))
            if (orders != null) {
                // Only the full list is sorted; the three split lists keep the order of the parsed
                // reply.
                orderAllStore.addAll(ElmeRioDataModel.sortOrders(orders, false))

                orders.forEach {
                    // Cancelled is checked before filled, so an order flagged as both goes to the
                    // cancelled list. An order with a null status, or one neither cancelled nor
                    // filled, counts as active.
                    when {
                        it.status?.isCanceled == true -> {
                            cancelledOrderStore.add(it)
                        }
                        it.status?.isFilled == true -> {
                            orderHistoryStore.add(it)
                        }
                        else -> {
                            activeOrderStore.add(it)
                        }
                    }
                }
            }
        }

        orderAdapter.updateAllOrders(orderAllStore, activeOrderStore, orderHistoryStore, cancelledOrderStore)
        updateEmptyView()
        updateTabs()
    }

    /**
     * Checks the adapter wrapped by the list against holdingAdapter to tell which tab is showing,
     * then sets the empty container's visibility, the retry action and the description for that
     * tab. The retry lambda is replaced on every call, so it always reloads the current tab's
     * data.
     */
    internal fun updateEmptyView() {
        val isNetWorkAvailable = AndroidUtil.isNetworkConnected(context)
        val dataStatus: DataStatus
        if (pinnedSecRV.adapter?.wrappedAdapter == holdingAdapter) {
            ViewUtil.setVisibleOrGone(layoutEmptyView, holdingAdapter.isEmpty)
            emptyNetError.onRefresh {
                updateHoldings()
                TrackUtils.onActionClick("持仓", "持仓-我的持仓-立即刷新", mapOf("account_type" to TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())))
            }
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_positio_1))
            dataStatus = ElmeRioDataModel.currentStorage().getDataStatusHolding(segType)
        } else {
            ViewUtil.setVisibleOrGone(layoutEmptyView, orderAdapter.isEmpty())
            emptyNetError.onRefresh {
                loadOrders()
                TrackUtils.onActionClick("持仓", "持仓-今日订单-立即刷新", mapOf("account_type" to TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())))
            }
            emptyView.setDescription(ResourceUtil.getString(R.string.common_you_dont_have_any_orde))
            dataStatus = ElmeRioDataModel.currentStorage().getDataStatusOrder(segType)
        }

        // Offline or an error status shows the network error view. Otherwise the empty message
        // shows only on success, so while loading neither appears. For example, online with a
        // successful but empty holding reply gives the container plus the no-positions text.
        if (!isNetWorkAvailable || dataStatus.isError) {
            visible(emptyNetError)
            gone(emptyView)
        } else {
            gone(emptyNetError)
            visibleOrGone(emptyView, dataStatus.isSuccess)
        }
    }
    /**
     * Asset, position and refresh-position events are accepted only when they carry no segment
     * type or the futures one. The other events act without a segment check.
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
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    onHoldingUpdate(intent)
                }
            }
        })
        // This event is specific to omnibus futures orders, so no segment filter is applied.
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderAll(intent)
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_POSITION, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {//交易模块收到事件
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
    }
    /**
     * Reads the stored asset-visibility preference and applies it to both the holdings list and
     * the capital view, keeping them consistent.
     */
    private fun updateAssetVisibility() {
        holdingAdapter.setAssetVisibleWithNotify(TradePrefs.getTradeAssetVisible())
        capitalView.updateAssetVisible()
    }

    companion object {
        /**
         * Always returns the concrete FutureTradeFragment subclass, whatever subclass this
         * companion is reached through.
         */
        fun newInstance(): FutureTradeFragment {
            return FutureTradeFragment()
        }
    }
}
