/*
 * Shows the omnibus account's fund holdings as two lists, one fed from tigerVaultList and one from
 * positionsList, each drawn by its own adapter in a non-scrolling RecyclerView, with an empty or
 * network-error view when neither list has content. getFundOverview runs from loadAssets and from
 * the error view's refresh; it renders, caches and records a DataStatus, falling back to cached
 * data only when the first load fails. The sort field and direction are read from TradePrefs, and
 * sortAfterSelect applies them to both adapters after each user change and after every overview
 * response. Asset-update broadcasts refresh the pending-amount row, and the top banner is loaded
 * on create and paused or resumed with the lifecycle.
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
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeCacheModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.OmnibusFundCapitalView
import base.stock.trade.ui.widget.TradeEntry
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.DataStatus
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.fund.FundAssetOverviewAndPosition
import com.quaroza.kernel.data.fund.FundPositionSection
import com.quaroza.kernel.data.fund.SortField
import com.quaroza.kernel.data.fund.isSuccessWithoutError
import com.quaroza.kernel.model.DataCacheItemManager
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.IFundPositionAdapter
import com.quaroza.kernel.utils.TigerVaultUtils
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.dialogs.CommonPopupWindow
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.FundTradeTitleView

/**
 * Fund data here comes from the fund service's overview call rather than from the base class's
 * holding and order loading, so loadHoldings and loadOrders are left empty.
 */
class OmnibusTBSGFundTradeFragment : BaseStockTradeFragment(R.layout.fragment_trade_refresh_dispatch_fund_tbsg){

    private val layoutPending: View by lazyFind(R.id.layout_pending)
    private val textPending: TextView by lazyFind(R.id.text_pending)
    private val textSortField: TextView by lazyFind(R.id.text_sort_field)
    private val imageSortState: ImageView by lazyFind(R.id.image_sort_state)

    private val titleTigerVault: FundTradeTitleView by lazyFind(R.id.title_position_tiger_vault)
    private val titlePositionFund: FundTradeTitleView by lazyFind(R.id.title_position_fund)
    private val autoSweepManager: TextView by lazyFind(R.id.manage_tiger_vault)
    private val recyclerTigerVault: RecyclerView by lazyFind(R.id.recycler_position_tiger_vault)
    private val layoutTigerVault: View by lazyFind(R.id.layout_tiger_vault)
    private val layoutPositionFund: View by lazyFind(R.id.layout_position_fund)
    private val recyclerPosition: RecyclerView by lazyFind(R.id.recycler_position_fund)
    private val bannerView: CommonBannerView by lazyFind(R.id.top_banner)
    private val bannerDivider: View by lazyFind(R.id.divider_top_banner)
    /**
     * Created lazily through requireActivity, so first use must come after attach;
     * initRecyclerView is the first to touch both adapters.
     */
    private val positionAdapter: IFundPositionAdapter by lazy {
        KernelService.getFundService().createFundPositionAdapter(requireActivity())
    }
    /**
     * A second, separate adapter instance from the same factory, so each list keeps its own data
     * and sort.
     */
    private val tigerVaultAdapter: IFundPositionAdapter by lazy {
        KernelService.getFundService().createFundPositionAdapter(requireActivity())
    }
    /**
     * Starts true so the empty layout can show before any data arrives; only renderFundOverview
     * changes it, and a null cache leaves the previous value in place.
     */
    private var isEmptyList = true
    /**
     * NONE until the first overview response, SUCCESS after any successful one, and ERROR only
     * when the very first response fails; a failure after that leaves the status and the rendered
     * lists unchanged.
     */
    private var dataStatus = DataStatus.NONE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class's tab chooser is hidden because this fragment shows a single fund view.
        chooseTab?.let {
            gone(it)
        }
        initRecyclerView()

        TrackUtils.trackPageActionClick(autoSweepManager, "自动申赎管理点击")
    }

    /**
     * Holds a SortField name as text; it is persisted on each pick and parsed back with
     * SortField.fromString.
     */
    var sortBy: String = TradePrefs.getFundSortField()

    /**
     * Updates the label and arrow, then sorts both adapters with the same field and direction, so
     * the two lists always share one order.
     */
    fun sortAfterSelect() {
        val sortField = SortField.fromString(sortBy)
        textSortField.text = sortField.getDisplayName()
        // Sorting by name uses the opposite arrow direction of the numeric fields
        if (sortField == SortField.NAME) {
            imageSortState.setImageResource(ResourceUtil.getDrawableResId(
                context,
                if (sortState) R.attr.sortUpIcon else R.attr.sortDownIcon
            ))
        } else {
            imageSortState.setImageResource(ResourceUtil.getDrawableResId(
                context,
                if (sortState) R.attr.sortDownIcon else R.attr.sortUpIcon
            ))
        }

        tigerVaultAdapter.sortData(sortField, sortState)
        positionAdapter.sortData(sortField, sortState)
    }

    /**
     * Direction flag read from prefs at construction, so it is set before onViewCreated first
     * calls sortAfterSelect.
     */
    internal var sortState = TradePrefs.getFundSortState()

    /**
     * Built on first click; the negative xOffset moves the dropdown 20dp left of its anchor.
     */
    private val sortWindow by lazy {
        CommonPopupWindow<SortWindowItem>(context).apply {
            xOffset = -DensityUtil.dp2px(20f)
        }
    }

    private fun initRecyclerView() {
        sortAfterSelect()

        textSortField.setOnClickListener {
            sortWindow.apply {
                // The preselected index and the index handed back by the listener both refer to
                // SortField.values(), so the dropdown order matches the enum order.
                setData(SortField.values().map { SortWindowItem(it) }, SortField.getIndex(sortBy))
                onDropdownItemClickIndexedListener = { index, _ ->
                    sortBy = SortField.values()[index].name
                    TradePrefs.setFundSortField(sortBy)
                    sortAfterSelect()
                }
                showAsDropDown(textSortField)
                // The window's list is refreshed after showing so it reflects the data and
                // selection just set.
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        // Tapping the arrow flips only the direction and keeps the current field.
        imageSortState.setOnClickListener {
            sortState = !sortState
            TradePrefs.setFundSortState(sortState)
            sortAfterSelect()
        }

        // The two adapters get different type labels so each can tell which section it serves.
        positionAdapter.setFundType("其他基金")
        tigerVaultAdapter.setFundType("Tiger Vault")

        // The cast assumes the service returns a real RecyclerView.Adapter and throws otherwise.
        // Nested scrolling is off so the list scrolls with its outer container, and zero animation
        // durations make re-sorts and data swaps redraw at once.
        recyclerPosition.adapter = positionAdapter as RecyclerView.Adapter<*>
        recyclerPosition.isNestedScrollingEnabled = false
        recyclerPosition.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerPosition.itemAnimator!!.addDuration = 0
        recyclerPosition.itemAnimator!!.removeDuration = 0
        recyclerPosition.itemAnimator!!.changeDuration = 0
        recyclerPosition.itemAnimator!!.moveDuration = 0

        // Same settings as the list above; keep the two in step.
        recyclerTigerVault.adapter = tigerVaultAdapter as RecyclerView.Adapter<*>
        recyclerTigerVault.isNestedScrollingEnabled = false
        recyclerTigerVault.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerTigerVault.itemAnimator!!.addDuration = 0
        recyclerTigerVault.itemAnimator!!.removeDuration = 0
        recyclerTigerVault.itemAnimator!!.changeDuration = 0
        recyclerTigerVault.itemAnimator!!.moveDuration = 0

        titleTigerVault.setTitle(ResourceUtil.getString(TigerVaultUtils.getTigerVaultName()))
        titlePositionFund.setTitle(ResourceUtil.getString(R.string.common_fund_2))


        // Only the link text differs between the two cases; both route the click to onClick below.
        if (KernelService.getTradeService().isTBKIWI()){
            autoSweepManager.text = ResourceUtil.getString(R.string.mobile_comm_common_manage_auto_buy_kiwi)
        }else{
            autoSweepManager.text = ResourceUtil.getString(R.string.common_manage_auto_sweep)
        }

        autoSweepManager.setOnClickListener(this)
        // Opens the same record page as onClickFundRecord but tracks the tap under different
        // labels.
        layoutPending.setOnClickListener {
            IFundNavigations.startTBSGFundTradeRecordPage(context)
            TrackUtils.onActionClick("持仓tab-基金", "在途订单点击")
        }
    }

    /**
     * Uses requireView, so it is valid only once the view exists. renderFundOverview casts the
     * result to OmnibusFundCapitalView, so the layout must hold that type at this id.
     */
    override fun loadCapitalView(): BaseCapitalView = requireView().findViewById(R.id.trade_assets_layout)

    override fun getSubAccountName(): String = "综合账户-基金"

    override fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView) = TradeHoldingAdapter(
        requireActivity(), parentFragmentManager, recyclerView, true, SegType.FUND
    )

    override fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView) =
        TradeOrderAdapter(requireActivity(), parentFragmentManager, recyclerView, true, false)

    override fun loadOrders() {}

    override fun loadHoldings() {}

    /**
     * Holdings are read from the omnibus fund segment of ElmeRioDataModel rather than loaded by
     * this fragment.
     */
    override fun getLatestHoldings(): MutableMap<String, Holding> = ElmeRioDataModel.getOmnibusHoldings(SegType.FUND)


    override fun onClickDeposit() {
        TrackUtils.onAppBehavior(getSubAccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("入金"))
        ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
    }

    override fun onClickWithdraw() = Navigations.startInnerBrowser(context, WebApi.URL_WEB_WITHDRAW, true, true)

    override fun onClickMore() {
        TrackUtils.onAppBehavior(getSubAccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("更多"))
        TradeNavigationsImpl.startBaseAccountOptionsActivity(context, true)
    }

    override fun onClickConfirm() = ITradeUPNavigations.startTradeConfirms(context)

    /**
     * Tracking runs only while an activity is attached, after navigation has already been started.
     */
    override fun onClickOrderApproval() {
        Navigations.startInnerBrowser(context, WebApi.getFaTransactionsUrl(), false, true)
        activity?.let {
            TrackUtils.onActionClick(
                TrackPageUtils.getPageName(it), "订单审批按钮",
                mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
            )
        }

    }

    override fun onClickFundIncome() {
        IFundNavigations.startFundPositionIncomePage(context)
        activity?.let {
            TrackUtils.onActionClick(
                TrackPageUtils.getPageName(it), "收益明细按钮",
                mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
            )
        }
    }

    override fun onClickFundRecord() {
        IFundNavigations.startTBSGFundTradeRecordPage(context)
        activity?.let {
            TrackUtils.onActionClick(
                TrackPageUtils.getPageName(it), "交易记录按钮",
                mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
            )
        }
    }

    override fun onClickFundRsp() {
        IFundNavigations.startFundMyRspPage(context)
        activity?.let {
            TrackUtils.onActionClick(
                TrackPageUtils.getPageName(it), "我的定投按钮",
                mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
            )
        }
    }

    override fun onClickFundTsp() {
        IFundNavigations.startFundTspHistoryPage(context)
        TrackUtils.onTradeFund(
                Account.OMNIBUS,
                "持仓-目标计划"
        )
    }

    override fun onClickFundBp() {
        Navigations.startFundBuyingPowerPage(context)
        activity?.let {
            TrackUtils.onActionClick(
                TrackPageUtils.getPageName(it), "最大购买力按钮",
                mapOf("account_type" to TrackUtils.getCurrentAccountStatsName())
            )
        }
    }

    override fun onClickFundRiskRating() {
        val customerId = KernelService.getTradeService().getCurrentAccountCustomerId()
        val evaluationUrl = WebApi.getFundEvaluationUrl(customerId)
        Navigations.startInnerBrowser(activity, evaluationUrl)
        TrackUtils.onActionClick("持仓tab-基金", "风险测评")
    }

    /**
     * Six entries are handled; any other entry is ignored.
     */
    override fun onClickEntry(entry: TradeEntry) {
        when (entry) {
            TradeEntry.IncomeDetail -> onClickFundIncome()
            TradeEntry.TradeRecord -> onClickFundRecord()
            TradeEntry.MyAutoInvest -> onClickFundRsp()
            TradeEntry.TargetPlan -> onClickFundTsp()
            TradeEntry.MaxPurchasingPower -> onClickFundBp()
            TradeEntry.RiskRanking -> onClickFundRiskRating()
            else -> {}
        }
    }

    /**
     * The store is cleared first so repeated updates do not pile up duplicates; canceled fund
     * orders are dropped, and a null status would throw at the !! operator.
     */
    override fun onOrderListUpdate(intent: Intent?) {
        activeOrderStore.clear()
        activeOrderStore.addAll(ElmeRioDataModel.getFilteredOrders(true, SegType.FUND)
            .filter { !it.status!!.isCanceled })
        orderAdapter.updateActiveOrders(activeOrderStore)
    }

    private fun updateTigerVault (position: FundAssetOverviewAndPosition?) : Boolean {
        // The Elvis binds before the comparison, so the check is (size ?: 0) > 0. An empty list
        // with auto-sweep on still shows the section, with a count of 0.
        val showTigerVault = position?.tigerVaultList?.size ?: 0 > 0 || position?.isOpenAutoSweep == true
        if (!showTigerVault) {
            gone(layoutTigerVault)
            return false
        } else {
            visible(layoutTigerVault)

            tigerVaultAdapter.setData(position?.tigerVaultList)
            // The count is the number of items across all sections, not the number of sections.
            titleTigerVault.setCount(getItemSize(position?.tigerVaultList))
            // The manage link appears only while auto-sweep is on, even when the section is shown
            // for its list alone.
            ViewUtil.setVisibleOrGone(autoSweepManager, position?.isOpenAutoSweep == true)
            return true
        }
    }

    /**
     * Shows the section only for a non-empty positionsList and returns whether it is shown, which
     * renderFundOverview uses to judge emptiness.
     */
    private fun updateFund(position: FundAssetOverviewAndPosition?): Boolean {
        val positionList = position?.positionsList
        if (!positionList.isNullOrEmpty()) {
            visible(layoutPositionFund)
            positionAdapter.setData(position?.positionsList)
            titlePositionFund.setCount(getItemSize(position?.positionsList))
            return true
        } else {
            gone(layoutPositionFund)
            return false
        }
    }

    /**
     * Sums the items of every section: sections holding 2 and 3 items give 5, and a null list
     * gives 0.
     */
    private fun getItemSize (list: List<FundPositionSection>?): Int {
        return list?.foldRight(0) { t, r ->
            r + t.items.size
        } ?: 0
    }

    /**
     * Reads the fund asset in the preferred currency. An uncollected value of 1234.5 with currency
     * USD puts the formatted number, a space and USD into the string resource; NaN, zero or a
     * negative amount hides the row.
     */
    private fun updatePending() {
        val assets = ElmeRioDataModel.getOmnibusAsset(SegType.FUND, TradePrefs.getAssetCurrency())
        if (!assets.uncollected.isNaN() && assets.uncollected > 0) {
            val currency = assets.currency
            textPending.text = ResourceUtil.getString(R.string.mobile_comm_common_fund_pending,
                NumberUtil.formatNumber(assets.uncollected, true) + " " + currency)
            visible(layoutPending)
        } else {
            gone(layoutPending)
        }
    }

    /**
     * Only the manage link is handled here; every other click goes to the base handler.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.manage_tiger_vault -> IFundNavigations.startTigerVaultAutoSweepPage(context, false)
            else -> super.onClick(v)
        }
    }

    override fun updateRedDot() {

    }

    /**
     * After the base clear, the asset and position handlers are called directly with intents built
     * for ASSETS_UPDATE and POSITION_UPDATE, so both redraw from the cleared storage.
     */
    override fun onTradeDateStorageClear() {
        super.onTradeDateStorageClear()
        onAssetsUpdate(IntentUtil.makeIntent(Event.ASSETS_UPDATE, true))
        onHoldingUpdate(IntentUtil.makeIntent(Event.POSITION_UPDATE, true))
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The omnibus-specific clear event is routed to the same handler as a direct clear.
        registerEvent(Event.TRADE_DATA_STORAGE_CLEAR_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTradeDateStorageClear()
            }
        })
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only broadcasts with no segment type or the FUND segment, and that succeeded
                // without error, refresh the pending row.
                if (intent.isSegTypeNullOr(SegType.FUND)) {
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        updatePending()
                    }
                }
            }
        })
    }

    /**
     * The outer empty layout follows isEmptyList. Inside it, the network-error block shows when
     * offline or when dataStatus is ERROR; otherwise the no-positions view shows only on SUCCESS,
     * so with NONE neither is shown. The listeners are set again on every call.
     */
    override fun updateEmptyView() {
        ViewUtil.setVisibleOrGone(layoutEmptyView, isEmptyList)
        emptyNetError.onRefresh {
            getFundOverview()
            TrackUtils.onActionClick("持仓", ("持仓-基金-立即刷新"), mapOf(
                "account_type" to TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType())
            ))
        }
        emptyView.setIconType(CommonEmptyView.EmptyType.NoWealth)
        emptyView.setTitle(ResourceUtil.getString(R.string.common_no_positions))
        emptyView.setDescription(ResourceUtil.getString(R.string.mobile_comm_common_head_to_the_wealth))
        emptyView.setButton(ResourceUtil.getString(R.string.mobile_comm_common_explore_now)) {
            IFundNavigations.startFundHomePage(context)
        }
        val isNetWorkConnected = AndroidUtil.isNetworkConnected(context)
        if (isNetWorkConnected && !dataStatus.isError()) {
            gone(emptyNetError)
            visibleOrGone(emptyView, dataStatus.isSuccess())
        } else {
            visible(emptyNetError)
            gone(emptyView)
        }
    }

    override fun updateAssetVisibility() {
        super.updateAssetVisibility()
        positionAdapter.refreshUI()
        tigerVaultAdapter.refreshUI()
    }

    /**
     * The banner result is delivered once the UI is resumed, and errors are ignored; an empty or
     * null result clears the banner and hides its divider.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.MyFundAds)
            .scheduleUIResumed(this)
            .whenComplete { materials, _ ->
                if (!materials.isNullOrEmpty()) {
                    bannerView.showMaterials(materials)
                    visibleOrGone(bannerDivider, true)
                } else {
                    bannerView.showMaterials(emptyList())
                    visibleOrGone(bannerDivider, false)
                }
            }
    }

    private fun getInstantFundingStatus() {
        // The request is made only when both checks pass, and it is given
        // ASSETS_INSTANT_FUNDING_STATUS as its event name.
        if (KernelService.getAndroidService().isTradeUp() && KernelService.getTradeService().isUsingOmnibus()) {
            ElmeRioModel.getInstantFundingStatus(Event.ASSETS_INSTANT_FUNDING_STATUS)
        }
    }

    /**
     * The base assets load first, then the instant-funding status, then the fund overview.
     */
    override fun loadAssets() {
        super.loadAssets()
        getInstantFundingStatus()
        getFundOverview()
    }

    private fun getFundOverview() {
        // onRefreshComplete runs first so the refresh indicator stops whatever the outcome.
        // Sorting and the empty-view update run after every response, on success or failure.
        KernelService.getFundService().fundOverview.scheduleUIResumed(this).whenComplete { t, _ ->
            onRefreshComplete()
            if (t.isSuccessWithoutError() && t.data != null) {
                renderFundOverview(t.data as FundAssetOverviewAndPosition)
                TradeCacheModel.fundPositionCache.saveData(t.data as FundAssetOverviewAndPosition)
                dataStatus = DataStatus.SUCCESS
            } else if (dataStatus.isNone()) {
                // Cached data is used only when nothing has loaded yet; a null cache renders
                // nothing and still marks ERROR.
                renderFundOverview(TradeCacheModel.fundPositionCache.getData())
                dataStatus = DataStatus.ERROR
            }
            sortAfterSelect()
            updateEmptyView()
        }
    }

    /**
     * Null data returns with nothing changed. The capital view is updated only when an overview is
     * present, and the lists count as empty only when both sections end up hidden.
     */
    private fun renderFundOverview(data: FundAssetOverviewAndPosition?) {
        if (data == null) {
            return
        }
        data.overview?.let { overview ->
            (capitalView as OmnibusFundCapitalView).setOverview(overview)
            capitalView.updateView()
        }

        val showTigerVault = updateTigerVault(data)
        val showFund = updateFund(data)
        isEmptyList = !showTigerVault && !showFund
    }

    /**
     * Banner playback resumes here and pauses in onStop and onInvisible.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        bannerView.resume()
    }

    override fun onStop() {
        super.onStop()
        bannerView.pause()
    }

    /**
     * Also paused here because the fragment can become invisible while it is still started.
     */
    override fun onInvisible() {
        super.onInvisible()
        bannerView.pause()
    }

}
