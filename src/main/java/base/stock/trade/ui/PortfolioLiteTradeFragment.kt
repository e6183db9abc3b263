/*
 * Shows a lite portfolio page with the net liquidation and P&L header, the asset allocation bar,
 * horizontal pending orders, and a sectioned holdings list, and lets the user switch currency,
 * hide figures, pull to refresh and jump to sections. Data comes from ElmeRioModel requests and
 * ElmeRioDataModel caches, in one of two modes chosen by usePortfolioIndependent. In
 * single-portfolio mode every read goes to the cached segment data, and the header renders on the
 * ASSETS_UPDATE broadcast. In multi-portfolio mode the consolidated responses are kept in fields
 * and rendered when they arrive. notifyAssetUpdate lets only the source that matches the mode
 * through, and the scroll view's touch-down and the tab clicks switch the autoAnchor flag on and
 * off.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedAsset
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition
import base.stock.tiger.trade.model.OrdersForexService
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeService
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.ColorUtil
import base.stock.tools.DrawableUtils
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.formatSignPercent
import base.stock.tools.formatSignedFloor
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.currecyexchange.IRepayment
import base.stock.trade.ui.currecyexchange.RepaymentFragment
import base.stock.trade.ui.portfoliosection.lite.PortfolioLiteSection
import base.stock.trade.ui.portfoliosection.lite.PortfolioLiteSectionAdapter
import base.stock.trade.ui.widget.PortfolioLiteAssetAllocationView
import base.stock.trade.ui.widget.PortfolioLiteAssetChart
import base.stock.trade.utils.TradeUiUtils
import base.stock.trade.utils.VirtualAccountAsset
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.common.StringsData
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.SecGroupType
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.toDeferred2
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.IFoldable
import com.quaroza.stock.ui.scollDispatch.ScrollDispatchParentView
import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.ui.widget.MultiScrollNumberTextView
import com.quaroza.stock.utils.formatCurrency
import com.quaroza.stock.utils.UIUtils

/**
 * Also serves as the click listener for its own header and section views, dispatching by view id
 * in onClick. The child fragments (more functions, trade tips, repayment) are attached in
 * onViewCreated with commitAllowingStateLoss.
 */
class PortfolioLiteTradeFragment : BaseTradePageFragment(R.layout.fragment_trade_portfolio_lite), View.OnClickListener {

    /**
     * Segment for the cached single-portfolio asset and holdings, and the filter for the
     * ASSETS_UPDATE and position broadcasts.
     */
    private val segType = SegType.CONSOLIDATED

    /**
     * SEC segment, used where requests, navigation and the repayment fragment take the securities
     * segment.
     */
    private val segTypeCompat = SegType.SEC

    private val refreshLayout by lazyFind<RefreshNestedLayout>(R.id.refresh_layout)

    private val vLayoutTabBar by lazyFind<View>(R.id.layout_tab_bar)

    private val vTabBar by lazyFind<PagerSlidingTabStrip>(R.id.tab_bar)

    private val vScrollView by lazyFind<ScrollDispatchParentView>(R.id.scroll_view)

    private val vScrollContent by lazyFind<View>(R.id.scroll_content)

    private val vLayoutAsset by lazyFind<View>(R.id.layout_asset)

    private val vCapitalVisible by lazyFind<ImageView>(R.id.capital_visible)

    private val vCurrency by lazyFind<TextView>(R.id.currency)

    private val vRisk by lazyFind<TextView>(R.id.risk)

    private val vNetLiquidation by lazyFind<MultiScrollNumberTextView>(R.id.net_liquidation)

    private val vLayoutAssetTitle by lazyFind<View>(R.id.layout_asset_title)

    private val layoutTodayPnl by lazyFind<View>(R.id.layout_asset_today_pnl)

    private val vImgRise by lazyFind<ImageView>(R.id.img_rise)

    private val vTodayPnl by lazyFind<TextView>(R.id.asset_today_pnl)

    private val vTodayPnlKey by lazyFind<TextView>(R.id.asset_today_pnl_key)

    private val vAssetChart by lazyFind<PortfolioLiteAssetChart>(R.id.asset_chart_container)

    private val vAssetAllocation by lazyFind<PortfolioLiteAssetAllocationView>(R.id.asset_allocation)

    private val vPendingInvestmentsModule by lazyFind<View>(R.id.pending_investments_module)

    private val vPendingInvestmentsTitleLayout by lazyFind<View>(R.id.pending_investments_title_layout)

    private val vPendingInvestmentsArrow by lazyFind<View>(R.id.pending_investments_arrow)

    private val vPendingInvestmentsTitle by lazyFind<TextView>(R.id.pending_investments_title)

    private val vPendingInvestmentsList by lazyFind<RecyclerView>(R.id.pending_investments_list)

    /**
     * Created with the fragment rather than looked up lazily, so it exists before the view and is
     * attached to the list in onViewCreated.
     */
    private val vPendingInvestmentsAdapter = PortfolioLitePendingInvestmentsAdapter()

    private val vSecuritiesModule by lazyFind<View>(R.id.securities_module)

    private val vHoldingList by lazyFind<RecyclerView>(R.id.holding_list)

    /**
     * Its section is cast to PortfolioLiteSection in many places below, so the adapter must always
     * hold that section type.
     */
    private val sectionAdapter = PortfolioLiteSectionAdapter()

    private val vLayoutCreditLimit by lazyFind<LinearLayout>(R.id.layout_credit_limit)

    private val vBuyingPower by lazyFind<LeftRightTextView>(R.id.buying_power)

    private val vCreditLimit by lazyFind<LeftRightTextView>(R.id.credit_limit)

    private val vResetVirtualBtn by lazyFind<AppCompatTextView>(R.id.lite_asset_top_reset_btn)

    /**
     * Debounces holding renders caused by POSITION_UPDATE broadcasts; see MSG_RENDER_HOLDING.
     */
    private val renderHandler = RenderHandler()

    /**
     * Header asset for multi-portfolio mode, taken from the consolidated response: the portfolio
     * id -1 entry, else the 0 entry. It is null before the first success and after cleanData.
     */
    private var consolidatedAsset: OmnibusAsset? = null
    /**
     * Full consolidated list as received; portfolioAssets_ converts it to the selected currency on
     * every read.
     */
    private var portfolioAssets: List<PortfolioConsolidatedAsset>? = null
    private var portfolioPositions: List<PortfolioConsolidatedPosition>? = null
    /**
     * Per-currency loan status; it is replaced only when the request ends without an exception,
     * and it may become null.
     */
    private var loanStatus: List<ForexCurrency>? = null

    /**
     * Kept so updateLayoutAssetBackground can swap corner radii in place without building a new
     * drawable.
     */
    private var assetBackground: GradientDrawable? = null
    private var assetBackgroundCornerRadiiNormal: FloatArray? = null
    /**
     * Same radii as normal but with square top corners, used while the banner above has children.
     */
    private var assetBackgroundCornerRadiiPinned: FloatArray? = null

    /**
     * Set true on each touch-down in the scroll view and false on each tab click; only
     * updateTabBarSelection reads it.
     */
    private var autoAnchor = false
    /**
     * Sections that currently have a tab; tab i (i >= 1) maps to element i - 1, because tab 0 is
     * the total assets header.
     */
    private var sectionsAnchorable: List<BaseSectionAdapter.BaseSection>? = null

    private var moreFunFragment: PortfolioLiteMoreFunctionsFragment? = null

    private var iRepayment: IRepayment? = null

    /**
     * Only wires views, listeners, child fragments and adapters, then renders from cached data;
     * requests start later from loadDataOnVisible or pull to refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout.setOnRefreshListener {
            // A manual pull passes byHand = true, which is the only path here that also reloads
            // the chart.
            loadData(true)
        }

        // Clicks are ignored until updateTabBar has set sectionsAnchorable. Tab 0 hides the pinned
        // tab bar and returns to the top; tab 3, for example, scrolls to sectionsAnchorable[2].
        vTabBar.setOnTabClickListener { i ->
            val sa = sectionsAnchorable ?: return@setOnTabClickListener
            // Turned off so that this programmatic scroll is not treated as a user scroll; the
            // next touch-down turns it back on.
            autoAnchor = false
            if (i == 0) {
                vLayoutTabBar.gone()
                vScrollView.scrollTo(0, 0)
            } else {
                scrollToSection(sa.getOrNull(i - 1))
            }
            // The tracking label is fixed text for tab 0, otherwise the log text of the section
            // name; either may be null, hence orEmpty.
            val positionType =
                if (i == 0) {
                    "总资产"
                } else {
                    val section = sa.getOrNull(i - 1)
                    SecGroupType.getLogText(section?.sectionName)
                }
            TrackUtils.onActionClick(
                "Lite持仓页",
                "顶部辐条",
                mapOf("positionType" to positionType.orEmpty())
            )
        }

        // Rounded theme-coloured background whose bottom padding matches the brokers tips height.
        vScrollContent.background = RoundedRectColorDrawable(
            ResourceUtil.getColorFromTheme(view.context, R.attr.colorA4)
        ).setPadding(
            0, 0, 0, ResourceUtil.getDimension(R.dimen.height_brokers_tips_trade_bottom).toInt()
        )

        // Must run before onVisible, because updateLayoutAssetBackground only changes the drawable
        // that is stored here.
        ensureLayoutAssetBackground()

        // In this mode the currency label drops its background and dropdown icon, and onClick also
        // ignores currency taps, so the label is read-only.
        if (KernelService.getAndroidService().isTradeUp) {
            vCurrency.background = null
            vCurrency.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        vNetLiquidation.setTextSize(26F)

        // Both child fragments replace placeholder containers, and each one is flagged with
        // enableFlagBehaviorResumeOnlyCurrentFragment.
        moreFunFragment = PortfolioLiteMoreFunctionsFragment().also {
            BaseFragment.enableFlagBehaviorResumeOnlyCurrentFragment(it)
            childFragmentManager.beginTransaction().replace(R.id.more_functions_container, it)
                .commitAllowingStateLoss()
        }

        val fragment = ICommunityNavigations.createTradeTipsFragment().also {
            BaseFragment.enableFlagBehaviorResumeOnlyCurrentFragment(it)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.trade_tips_container, fragment)
            .commitAllowingStateLoss()

        vCapitalVisible.setOnClickListener(this)
        vCurrency.setOnClickListener(this)
        vRisk.setOnClickListener(this)
        // Tapping an allocation slice looks up the holdings section by group type and portfolio
        // id; if nothing matches, scrollToSection returns on null.
        vAssetAllocation.setOnAssetAllocClick { _, data ->
            scrollToSection((sectionAdapter.section as PortfolioLiteSection).getSection(data.secGroupType, data.portfolioId))
        }
        vBuyingPower.setOnClickListener(this)
        vCreditLimit.setOnClickListener(this)
        vResetVirtualBtn.setOnClickListener(this)

        vResetVirtualBtn.background = DrawableUtils.createRectBorderShape(
            DensityUtil.dp2px(4F).toFloat(),
            DensityUtil.dp2px(0.5F),
            ResourceUtil.getColorFromTheme(vResetVirtualBtn.context, R.attr.dividerWhiteBg)
        )

        vPendingInvestmentsTitleLayout.setOnClickListener(this)
        vPendingInvestmentsArrow.setOnClickListener(this)

        // The expanded state is persisted under the key PENDING_INVESTMENTS with portfolio id -1:
        // 0 degrees means expanded and 180 means collapsed, the same mapping the toggle in onClick
        // uses.
        val pendingInvestmentsVisible =
            TradePrefs.getPortfolioLiteSectionExpand("PENDING_INVESTMENTS", -1L)
        vPendingInvestmentsArrow.rotation = if (pendingInvestmentsVisible) 0f else 180f
        vPendingInvestmentsList.visibleOrGone(pendingInvestmentsVisible)

        vPendingInvestmentsList.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        vPendingInvestmentsList.adapter = vPendingInvestmentsAdapter
        vHoldingList.layoutManager = LinearLayoutManager(context)
        vHoldingList.adapter = sectionAdapter

        // Added by tag without a container, so it has no view here. It is shared with
        // sectionAdapter, and loadDataOnVisible asks it for a pending refresh state.
        iRepayment = RepaymentFragment.newFragment(segTypeCompat).also {
            childFragmentManager.beginTransaction()
                .add(it, "repaymentFragment")
                .commitAllowingStateLoss()

            BaseFragment.enableFlagBehaviorResumeOnlyCurrentFragment(it)

            sectionAdapter.iRepayment = it
        }

        setAssetChartVisibility()
        // While the user scrubs the chart, the header shows the touched point's values; cancelling
        // re-renders the current asset with the default arguments.
        vAssetChart.setListener(object : PortfolioLiteAssetChart.LiteAssetChartListener {
            override fun onInteractive(
                netLiq: Double?,
                pnl: Double?,
                pnlRatio: Double?,
                periodStr: String
            ) {
                renderAsset(true, netLiq, pnl, pnlRatio, periodStr)
            }

            override fun onInteractiveCancel() {
                renderAsset()
            }
        })
        // A touch-down re-enables automatic tab anchoring; returning false leaves touch dispatch
        // unchanged.
        vScrollView.setOnDispatchTouchEventListener { _, event ->
            if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
                autoAnchor = true
            }
            false
        }

        // Fills the header, allocation and currency section from whatever is cached so they are
        // not blank before the first response.
        renderAsset()
        renderAssetAllocation()
        renderCurrency()
    }

    private fun setAssetChartVisibility() {}

    /**
     * Clears both the base class refresh indicator started in loadAssets and the pull-to-refresh
     * spinner.
     */
    private fun onRefreshComplete() {
        hideRefresh()
        refreshLayout.onRefreshComplete()
    }

    /**
     * Re-registers the banner listener on every visibility change and re-applies the corner radii,
     * because the banner may have changed while hidden.
     */
    override fun onVisible() {
        super.onVisible()

        setOnBannersChangedListener()
        updateLayoutAssetBackground()

        renderCapitalVisibleView()
        refreshMoreFuns()
        // The chart gets lifecycle calls only when it is shown.
        if (vAssetChart.isVisible) vAssetChart.onVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
        vAssetChart.onInvisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        vAssetChart.onDestroy()
    }

    /**
     * Radii arrays follow GradientDrawable's order (top-left, top-right, bottom-right,
     * bottom-left, with x and y for each). At density 3 the normal set is
     * [48,48,48,48,24,24,24,24] and the pinned set is [0,0,0,0,24,24,24,24].
     */
    private fun ensureLayoutAssetBackground() {
        val color = ResourceUtil.getColorFromTheme(context, R.attr.colorA1)
        val radiiTop = DensityUtil.dp2px(16F).toFloat()
        val radiiBottom = DensityUtil.dp2px(8F).toFloat()
        val cornerRadiiNormal =
            floatArrayOf(
                radiiTop,
                radiiTop,
                radiiTop,
                radiiTop,
                radiiBottom,
                radiiBottom,
                radiiBottom,
                radiiBottom
            )
        val cornerRadiiPinned =
            floatArrayOf(0F, 0F, 0F, 0F, radiiBottom, radiiBottom, radiiBottom, radiiBottom)
        // A gradient of one colour twice gives a solid fill that still supports per-corner radii.
        val background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, color)).apply {
            cornerRadii = cornerRadiiNormal
        }
        vLayoutAsset.background = background
        // These views start hidden. In this class the tab bar later appears only through
        // updateTabBarSelection, and the today-P&L row only while the chart is interactive.
        vLayoutTabBar.gone()
        vAssetAllocation.gone()
        layoutTodayPnl.gone()
        vNetLiquidation.gone()
        vRisk.gone()
        vAssetChart.gone()
        vLayoutAssetTitle.gone()
        vTabBar.gone()
        assetBackground = background
        assetBackgroundCornerRadiiNormal = cornerRadiiNormal
        assetBackgroundCornerRadiiPinned = cornerRadiiPinned
    }

    /**
     * for banner showing
     */
    private fun setOnBannersChangedListener() {
        (parentFragmentFix as? MainTradeFragment2)?.getBannerView()?.setOnBannersChangedListener {
            // A banner change can switch the card between the pinned and normal corners.
            updateLayoutAssetBackground()
        }
    }

    /**
     * for banner showing
     */
    private fun updateLayoutAssetBackground() {
        // Pinned radii apply only when the parent is a MainTradeFragment2 whose banner has
        // children; in any other case, including no such parent, the normal radii apply.
        assetBackground?.cornerRadii =
            if ((parentFragmentFix as? MainTradeFragment2)?.getBannerView()?.hasChildren() == true) {
                assetBackgroundCornerRadiiPinned
            } else {
                assetBackgroundCornerRadiiNormal
            }
    }

    /**
     * Loads everything right away. If the repayment fragment reports a refresh state, assets and
     * loan status are requested a second time 1200 ms later; this is skipped when the view is
     * already gone.
     */
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        loadData()
        if ((iRepayment?.consumeRefreshState()).orFalse()) {
            view?.postDelayed({
                loadAssets()
                loadLoanStatus()
            }, 1200L)
        }
    }

    /**
     * The four loads are independent requests, so their order does not decide the order of
     * rendering.
     */
    private fun loadData(byHand: Boolean = false) {
        loadAssets()
        loadLoanStatus()
        if (byHand) vAssetChart.loadData()
        loadPendingOrders()
        loadHoldings()
    }

    /**
     * True when the account cannot hold several portfolios; this selects between cached segment
     * data and consolidated responses in every read below.
     */
    private val usePortfolioIndependent
        get() = !TigerAccountModel.canHaveMultiPortfolios()

    private val asset: OmnibusAsset
        get() {
            // Multi-portfolio mode never returns null: before the first response it converts an
            // empty OmnibusAsset, so renderAsset can always read its fields.
            return if (usePortfolioIndependent) {
                independentAsset
            } else {
                (consolidatedAsset ?: OmnibusAsset())
                    .exchange(TradePrefs.getAssetCurrency())
            }
        }

    private val independentAsset: OmnibusAsset
        get() = ElmeRioDataModel.getOmnibusAsset(segType, TradePrefs.getAssetCurrency())

    private val independentPosition: Collection<Holding>
        get() = ElmeRioDataModel.getHoldings(segType).values

    private val portfolioAssets_
        get() = PortfolioConsolidatedAsset.exchange(portfolioAssets?.toMutableList(), TradePrefs.getAssetCurrency())

    /**
     * Clears only the multi-portfolio and loan fields; the single-portfolio data lives in
     * ElmeRioDataModel and is not touched here.
     */
    private fun cleanData() {
        consolidatedAsset = null
        portfolioAssets = null
        portfolioPositions = null
        loanStatus = null
    }

    private fun loadAssets() {
        // Single-portfolio accounts always request total assets, since their render comes from the
        // ASSETS_UPDATE event. Otherwise they are only requested when the cached SEC net
        // liquidation is NaN, which is how an unloaded asset is represented here.
        if (usePortfolioIndependent ||
            ElmeRioDataModel.currentStorage().getAsset(segTypeCompat).netLiquidation.isNaN()
        ) {
            ElmeRioModel.loadTotalAssets()
        }
        // The request may be null, in which case no callback runs. On success the header asset
        // prefers portfolio id -1 and falls back to 0, and the whole list is kept for allocation
        // and currency rendering. A failure leaves the previous values and does not call
        // notifyAssetUpdate.
        ElmeRioModel.loadPortfolioConsolidatedAssets()?.scheduleUIResumed(this)?.whenComplete { t, _ ->
            if (t != null && t.isSuccess) {
                consolidatedAsset =
                    (t.data as? List<PortfolioConsolidatedAsset>)?.find { it.portfolioId == -1L }?.assetDetails
                if (consolidatedAsset == null) {
                    consolidatedAsset =
                        (t.data as? List<PortfolioConsolidatedAsset>)?.find { it.portfolioId == 0L }?.assetDetails
                }
                portfolioAssets = t.data as? List<PortfolioConsolidatedAsset>

                // Passing false means this call is ignored in single-portfolio mode, where the
                // ASSETS_UPDATE broadcast drives the render instead.
                notifyAssetUpdate(false)
            }
        }
        // Started after the requests are sent; notifyAssetUpdate clears it when the source for the
        // current mode reports.
        showRefresh()
    }

    /**
     * Lets only one source through per mode: the broadcast in single-portfolio mode (fromEvent
     * true) and the consolidated response in multi-portfolio mode (fromEvent false). So each asset
     * update renders once.
     */
    private fun notifyAssetUpdate(fromEvent: Boolean) {
        if (fromEvent && !usePortfolioIndependent) {
            return
        }
        if (!fromEvent && usePortfolioIndependent) {
            return
        }
        onRefreshComplete()
        // While the chart is being scrubbed, the header shows the touched point, so a re-render is
        // skipped to avoid overwriting it; onInteractiveCancel renders the current values later.
        // The chart is still notified.
        if (!vAssetChart.isInteractive) {
            renderAsset()
            renderAssetAllocation()
            renderCurrency()
            updateTabBar()
            showAssetHint()
        }
        if (vAssetChart.isVisible) vAssetChart.onAssetUpdate()
    }

    private fun loadLoanStatus() {
        // Passes the SEC segment name. A null response sets loanStatus to null, and the cash
        // section is re-rendered with that.
        OrdersForexService.currencies(segTypeCompat.name).scheduleUIResumed(this)
            .whenComplete { t, u ->
                if (u == null) {
                    loanStatus = t?.data
                    renderLoanStatus()
                }
            }
    }

    private fun loadHoldings() {
        // Requests SEC holdings only while their cached status is not a success. The consolidated
        // positions request below is sent every time.
        if (!ElmeRioDataModel.currentStorage().getDataStatusHolding(SegType.SEC).isSuccess) {
            ElmeRioModel.loadHoldings()
        }
        // The request may be null, leaving no callback. On success renderHolding runs in either
        // mode; single-portfolio mode then reads from the cache instead of this response.
        ElmeRioModel.loadPortfolioConsolidatePositions()?.scheduleUIResumed(this)?.whenComplete { t, _ ->
            if (t != null && t.isSuccess) {
                portfolioPositions = t.data as? List<PortfolioConsolidatedPosition>
                renderHolding()
            }
        }
    }

    /**
     * Runs in a coroutine and awaits the SEC request before sending the FUND request, so despite
     * their names both values are plain order lists. Portfolio id 0 is used in single-portfolio
     * mode and -1 otherwise. A failed request adds nothing, and an empty total still renders,
     * which hides the module.
     */
    private fun loadPendingOrders() = launch {
        val orders = mutableListOf<Order>()
        val portfolioId = if (usePortfolioIndependent) 0L else -1L
        val secDeferred =
            TradeService.ordersActive(SegType.SEC.name, portfolioId).toDeferred2().await()
                .t?.let {
                    OmnibusOrder.array2Orders(it.data, it.timestamp)
                }
        val fundDeferred =
            TradeService.ordersActive(SegType.FUND.name, portfolioId).toDeferred2().await()
                .t?.let {
                    OmnibusOrder.array2Orders(it.data, it.timestamp)
                }
        secDeferred?.let { orders.addAll(it) }
        fundDeferred?.let { orders.addAll(it) }
        renderPendingOrders(orders)
    }

    /**
     * Returns the saved asset currency unless it is Currency.NULL, in which case it returns
     * defCurrency.
     */
    private fun getTotalAssetCurrency(defCurrency: Currency): Currency = TradePrefs.getAssetCurrency().takeIf {
        it != Currency.NULL
    } ?: defCurrency

    /**
     * Tab 0 is always total assets, followed by one tab per anchorable section, labelled with its
     * IFoldable text when it has one. If three sections become one while tab 3 is selected, 3 >= 2
     * resets the selection to tab 0 before the new tabs are set.
     */
    private fun updateTabBar() {
        val tabs = mutableListOf(ResourceUtil.getString(R.string.mobile_comm_common_est_total_assets))
        sectionsAnchorable = (sectionAdapter.section as PortfolioLiteSection).getSectionsAnchorable()
        sectionsAnchorable?.forEach {
            tabs.add((it as? IFoldable)?.text ?: it.sectionName)
        }
        if (vTabBar.currentSelectPosition >= tabs.size) {
            vTabBar.selectTab(0)
        }
        vTabBar.setTabs(tabs)
    }

    private fun updateTabBarSelection() {
        if (!autoAnchor) return
        val sa = sectionsAnchorable ?: return
        val offset = ResourceUtil.getDimension(R.dimen.tab_bar_height)
        if (vScrollView.scrollY >= vAssetAllocation.top - offset) {
            vLayoutTabBar.visible()
            if (vScrollView.scrollY < vSecuritiesModule.top - offset) {
                vTabBar.selectTab(0)
            } else {
                val first = (vHoldingList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val last = (vHoldingList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                for (i in first..last) {
                    val child = (vHoldingList.layoutManager as LinearLayoutManager).getChildAt(i - first)!!
                    if (child.top <= offset && child.bottom > offset) {
                        updateTabBarSelectedItem(sa, i)
                        break
                    }
                }
            }
        } else {
            vLayoutTabBar.gone()
            vTabBar.selectTab(0)
        }
    }

    private fun updateTabBarSelectedItem(sections: List<BaseSectionAdapter.BaseSection>, pos: Int) {
        for (i in sections.indices) {
            val sectionIndex = sectionAdapter.section.indexOf(sections[i])
            if (pos in (sectionIndex until sectionIndex + sections[i].getItemCount())) {
                if (i + 1 <= vTabBar.tabs.size) vTabBar.selectTab(i + 1)
                break
            }
        }
    }

    private fun renderCapitalVisibleView() {
        // The selected state of the eye icon follows the persisted visibility flag.
        vCapitalVisible.isSelected = TradePrefs.getTradeAssetVisible()
    }

    /**
     * Called with defaults for the current asset, or by the chart listener with its touched values
     * and isInteractive = true.
     */
    private fun renderAsset(
        isInteractive: Boolean = false,
        activeNetLiq: Double? = null,
        activePnl: Double? = null,
        activePnlRatio: Double? = null,
        periodStr: String = ""
    ) {
        val asset = asset
        vCurrency.text = asset.currency.name.orEmpty()
        if (TradePrefs.getTradeAssetVisible()) {
            var netLiq =
                if (isInteractive) {
                    // A null value becomes NaN, which fails the comparison. So null and any
                    // magnitude below 1 take the (2, 4) formatting: 0.37 uses (2, 4) and -3.2 uses
                    // (2, 2).
                    if (Math.abs(activeNetLiq ?: Double.NaN) >= 1.0) {
                        activeNetLiq.formatFloor(2, 2)
                    } else {
                        activeNetLiq.formatFloor(2, 4)
                    }
                } else {
                    asset.getNetLiquidationString()
                }
            vNetLiquidation.setTextColor(
                ResourceUtil.getColorFromTheme(
                    vNetLiquidation.context,
                    R.attr.valueTextColor
                )
            )
            vNetLiquidation.isSelected = true
            vNetLiquidation.setText(asset.currency.symbol + netLiq, isInteractive)
            vImgRise.visible()
            // Virtual accounts show unrealized P&L without a ratio, and the reset button follows
            // the model. Other accounts show today's P&L and ratio, or the chart's values while
            // interactive, with a null P&L treated as 0 for the arrow and colour.
            if (TigerAccountModel.isUsingVirtual()) {
                vImgRise.setImageDrawable(
                    UIUtils.getIconArrowRiseDown(
                        vImgRise.context,
                        asset.unrealizedPnl
                    )
                )
                vTodayPnl.text = asset.currency.symbol + asset.unrealizedPnl.formatSignedFloor()
                vTodayPnl.setTextColor(ColorConfigs.getColor(asset.unrealizedPnl))
                vResetVirtualBtn.visibleOrGone(
                    VirtualAccountModel.isCanResetVirtualAccount(ElmeRioModel.getVirtualAccount())
                )
            } else {
                vResetVirtualBtn.gone()
                val pnl = if (isInteractive) activePnl else asset.todayPnl
                val pnlRatio = if (isInteractive) activePnlRatio else asset.todayPnlPercent
                vImgRise.setImageDrawable(UIUtils.getIconArrowRiseDown(vImgRise.context, pnl ?: 0.0))
                vTodayPnl.text =
                    asset.currency.symbol + pnl.formatSignedFloor() + "(" + pnlRatio.formatSignPercent() + ")"
                vTodayPnl.setTextColor(ColorConfigs.getColor(pnl ?: 0.0))
            }
        } else {
            // Hidden mode masks every figure with asterisks and the default colour, and removes
            // the arrow.
            vNetLiquidation.setTextColor(ColorConfigs.getDefaultColor())
            vNetLiquidation.isSelected = false
            vNetLiquidation.setText("******", false)
            vImgRise.gone()
            vTodayPnl.text = "***(***)"
            vTodayPnl.setTextColor(ColorConfigs.getDefaultColor())
        }
        // Sets the label of the P&L row: the unrealized label for virtual accounts, the today
        // label with an optional explanation link otherwise, or the chart's period text while
        // interactive.
        if (TigerAccountModel.isUsingVirtual()) {
            vTodayPnlKey.text = ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
            ViewUtil.setTextViewDrawables(vTodayPnlKey, null, null, null, null)
            vTodayPnlKey.setOnClickListener(null)
        } else {
            if (!isInteractive) {
                vTodayPnlKey.text = ResourceUtil.getString(R.string.mobile_comm_common_today)
                val url = WebApi.getLiteHoldingTodayPNLUrl()
                if (url != null) {
                    ViewUtil.setTextViewDrawables(
                        vTodayPnlKey,
                        null,
                        null,
                        ResourceUtil.getDrawableFromTheme(context, R.attr.explanationIcon),
                        null
                    )
                    vTodayPnlKey.setOnClickListener { Navigations.startInnerBrowser(context, url) }
                } else {
                    ViewUtil.setTextViewDrawables(vTodayPnlKey, null, null, null, null)
                    vTodayPnlKey.setOnClickListener(null)
                }
            } else {
                vTodayPnlKey.text = periodStr
                // Only a period text that contains the estimated string gets a question icon;
                // tapping it opens the real-time estimate message.
                if (periodStr.contains(ResourceUtil.getString(R.string.mobile_comm_common_estimated))) {
                    ViewUtil.setTextViewDrawables(
                        vTodayPnlKey,
                        null,
                        null,
                        ResourceUtil.getDrawableFromAttr(
                            vTodayPnlKey,
                            R.attr.questionBigIcon
                        ),
                        null
                    )
                    vTodayPnlKey.setOnClickListener {
                        MessageDialogs.showMessage(
                            it.context,
                            ResourceUtil.getString(R.string.mobile_comm_common_estimated_data_real_time)
                        )
                    }
                } else {
                    ViewUtil.setTextViewDrawables(vTodayPnlKey, null, null, null, null)
                    vTodayPnlKey.setOnClickListener(null)
                }
            }
        }
        // This feature flag overrides every branch above and removes any icon and click handler
        // from the label.
        if (FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            vTodayPnlKey.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            vTodayPnlKey.setOnClickListener(null)
        }
        // The P&L row is visible only while interactive and otherwise invisible, so its space in
        // the layout is kept.
        layoutTodayPnl.visibleOrInvisible(isInteractive)
        // Buying power and credit limit do not change with chart scrubbing, so they are refreshed
        // only on normal renders.
        if (!isInteractive) renderCreditLimit()
    }

    private fun renderRisk() {
        val asset = independentAsset
        if (asset.isMarginAccount) {
            val info = AccountRisk.accountRiskIntradayFrom(asset)
            val riskBackground = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    ColorUtil.getAlphaColor(0.08F, info.getRiskColor(requireContext())),
                    ColorUtil.getAlphaColor(0.08F, info.getRiskColor(requireContext()))
                )
            ).apply {
                cornerRadii = floatArrayOf(
                    DensityUtil.dp2px(99F).toFloat(),
                    DensityUtil.dp2px(99F).toFloat(),
                    0F,
                    0F,
                    0F,
                    0F,
                    DensityUtil.dp2px(99F).toFloat(),
                    DensityUtil.dp2px(99F).toFloat()
                )
            }
            vRisk.background = riskBackground
            vRisk.setCompoundDrawablesWithIntrinsicBounds(
                TradeUiUtils.getBalloonDrawable(info), null, null, null
            )
            vRisk.text = info.text
            vRisk.setTextColor(info.getRiskColor(requireContext()))
            vRisk.visible()
        } else {
            vRisk.gone()
        }
    }

    private fun renderCreditLimit() {
        // Shown only for contra accounts. The values always come from the independent asset,
        // whatever the portfolio mode, and are masked when figures are hidden.
        if (TigerAccountModel.isUsingContra()) {
            val asset = independentAsset
            vLayoutCreditLimit.visible()
            vCreditLimit.setTextLeft(StringsData.getTotalBuyLimitRes())
            if (TradePrefs.getTradeAssetVisible()) {
                vBuyingPower.setTextRight(
                    NumberUtil.formatNumber(asset.tradeBuyingPower, true).formatCurrency(
                        asset.currency
                    )
                )
                vCreditLimit.setTextRight(asset.creditLineAmount.format().formatCurrency(asset.currency))
            } else {
                vBuyingPower.setTextRight("******")
                vCreditLimit.setTextRight("******")
            }
        } else {
            vLayoutCreditLimit.gone()
        }
    }

    private fun showAssetHint() {
        // This is a one-time hint. It is skipped in trade-up mode, when the page is not visible in
        // the pager, after scrolling more than 60 dp, or when there is no fund asset.
        if (KernelService.getAndroidService().isTradeUp) return
        if (!isVisibleInViewPager) return
        if (vScrollView.scrollY > DensityUtil.dp2px(60F)) return
        if (!ElmeRioDataModel.hasOmnibusFundAsset()) return
        // 记录showed
        if (TradePrefs.getPortfolioLiteHintAsset()) return
        // The flag is saved before the delayed post, so the hint is never offered again even if
        // the post does not run.
        TradePrefs.setPortfolioLiteHintAsset(true)
        val anchorView = vNetLiquidation
        anchorView.postDelayed({
            TradeUiUtils.showHint(
                anchorView,
                ResourceUtil.getString(R.string.mobile_comm_common_lite_fund_asset_hint),
                1,
                DensityUtil.dp2px(-29F)
            )
        }, 120L)
    }

    /**
     * true refreshes only the allocation view's masking after the eye toggle. Otherwise new data
     * is set per mode: the single asset, or the converted consolidated list.
     */
    private fun renderAssetAllocation(notifyAssetVisiblityChanged: Boolean = false) {
        if (!notifyAssetVisiblityChanged) {
            if (usePortfolioIndependent) {
                vAssetAllocation.setAsset(independentAsset, null)
            } else {
                vAssetAllocation.setAsset(null, portfolioAssets_)
            }
        } else {
            vAssetAllocation.notifyAssetVisiblityChanged()
        }
    }

    private fun renderPendingOrders(orders: List<Order>) {
        (sectionAdapter.section as PortfolioLiteSection).setPendingOrders(orders)
        if (orders.isNotEmpty()) {
            vPendingInvestmentsModule.visible()
            vPendingInvestmentsAdapter.setData(orders)
            // One item uses the singular title, and two or more use the plural.
            vPendingInvestmentsTitle.text =
                ResourceUtil.getString(if (vPendingInvestmentsAdapter.itemCount <= 1) R.string.mobile_comm_common_pending_investment else R.string.mobile_comm_common_pending_investments)
        } else {
            vPendingInvestmentsModule.gone()
        }
    }

    private fun renderCurrency() {
        (sectionAdapter.section as PortfolioLiteSection).apply {
            if (usePortfolioIndependent) {
                setPortfolioConsolidatedAssets(independentAsset, null)
            } else {
                setPortfolioConsolidatedAssets(null, portfolioAssets_)
            }
        }
        sectionAdapter.notifyDataSetChanged()
    }

    private fun renderLoanStatus() {
        // Runs after cleanData too, in which case the cash section receives null.
        sectionAdapter.section.cashSection.updateLoanStatus(loanStatus)
    }

    private fun renderHolding() {
        (sectionAdapter.section as PortfolioLiteSection).apply {
            if (usePortfolioIndependent) {
                setPortfolioPositions(independentPosition, null)
            } else {
                setPortfolioPositions(null, portfolioPositions)
            }
        }
        sectionAdapter.notifyDataSetChanged()
    }

    private fun refreshMoreFuns() {
        moreFunFragment?.refresh()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.capital_visible -> onCapitalVisibleClick()
            R.id.currency -> {
                if (!KernelService.getAndroidService().isTradeUp) {
                    onCurrencyClick(v)
                }
            }
            R.id.risk -> onRiskClick(v)
            R.id.buying_power -> {
                // The last argument is true only when some SEC cash balance is below 0 and the
                // loan alert has not been read yet.
                ITradeNavigations.startAssetDetailPage(
                    v.context,
                    false,
                    segTypeCompat,
                    false,
                    ElmeRioDataModel.getAssets(segTypeCompat).isAnyCashLessThan0 && !ElmeRioDataModel.currentStorage().isReadLoadAlert
                )
                TrackUtils.onActionClick("Lite持仓页", "Lite购买力按钮")
            }
            R.id.credit_limit -> {
                ITradeNavigations.startContraTradeLimitActivity(v.context, segTypeCompat, "Lite额度管理按钮")
                TrackUtils.onActionClick("Lite持仓页", "Lite额度管理按钮")
            }
            R.id.lite_asset_top_reset_btn -> {
                TrackUtils.onActionClick(
                    "app持仓页-lite持仓页", "重置模拟账户",
                    mapOf(
                        "track_sign" to "aholdings.b1719.d15873.behavior.action",
                        "requirement_id" to "145"
                    )
                )
                VirtualAccountAsset.showResetDemoAccountDialog(requireContext())
            }
            R.id.pending_investments_title_layout, R.id.pending_investments_arrow -> {
                // Toggles the same preference that onViewCreated reads, then applies the same
                // arrow and visibility mapping to the new value.
                val visible =
                    TradePrefs.getPortfolioLiteSectionExpand("PENDING_INVESTMENTS", -1L)
                TradePrefs.setPortfolioLiteSectionExpand(!visible, "PENDING_INVESTMENTS", -1L)
                vPendingInvestmentsArrow.rotation = if (!visible) 0f else 180f
                vPendingInvestmentsList.visibleOrGone(!visible)
                TrackUtils.onActionClick(
                    "Lite持仓页",
                    "持仓模块展开收起",
                    mapOf("positionType" to SecGroupType.getLogText("PENDING_INVESTMENTS").orEmpty())
                )
            }
        }
    }

    /**
     * Ignores null sections and positions outside the adapter. The first section puts the
     * securities module one tab bar height below the top with the list at offset 0; later sections
     * put the module at the top and offset the item by the tab bar height so the pinned bar does
     * not cover it.
     */
    private fun scrollToSection(section: BaseSectionAdapter.BaseSection?) {
        if (section == null) return
        val pos = sectionAdapter.section.indexOf(section)
        if (pos < 0 || pos >= sectionAdapter.itemCount) return

        val layoutManager = vHoldingList.layoutManager
        if (layoutManager !is LinearLayoutManager) return

        if (pos == 0) {
            vScrollView.scrollTo(
                0, vSecuritiesModule.top -
                ResourceUtil.getDimension(R.dimen.tab_bar_height).toInt()
            )
            layoutManager.scrollToPositionWithOffset(pos, 0)
        } else {
            vScrollView.scrollTo(0, vSecuritiesModule.top)
            layoutManager.scrollToPositionWithOffset(
                pos,
                ResourceUtil.getDimension(R.dimen.tab_bar_height).toInt()
            )
        }
    }

    /**
     * Persists the toggle first, because every render reads the flag from TradePrefs; the
     * allocation view gets only a visibility update.
     */
    private fun onCapitalVisibleClick() {
        TradePrefs.toggleTradeAssetVisible()
        renderCapitalVisibleView()
        renderAsset()
        renderAssetAllocation(true)
        TrackUtils.onActionClick("Lite持仓页", "眼睛按钮")
    }

    private fun onCurrencyClick(v: View) {
        val pop = AssetExchangeWindow(v.context)
        val builder = AssetExchangeWindow.AssetItemBuilder()
        // Preselects the saved currency, or the SEC asset currency when none is saved.
        val cur = getTotalAssetCurrency(ElmeRioDataModel.getAssets(segTypeCompat).currency)
        val items = builder.getAssetItem(cur, true)
        pop.setData(items, builder.getCurrentIndex(items, cur))
        pop.setOnDropdownItemClickListener { (_, currency) ->
            TradePrefs.setAssetCurrency(currency)
            renderAsset()
            if (vAssetChart.isVisible) vAssetChart.changeCurrency()
            renderAssetAllocation()
            TrackUtils.onActionClick(
                "Lite持仓页",
                "币种切换按钮",
                mapOf(Pair("currency", cur.name))
            )
        }
        pop.showAsDropDown(v)
    }

    private fun onRiskClick(v: View) {
        ITradeNavigations.startOmnibusAccountRiskActivity(v.context, segTypeCompat)
        TrackUtils.onActionClick("Lite持仓页", "风险状态按钮")
    }

    /**
     * Clears the previous account's data and re-renders every part from the empty or cached state
     * so old figures do not stay on screen; only loan status is requested again here.
     */
    override fun onAccountStatusChanged() {
        super.onAccountStatusChanged()

        cleanData()

        renderCapitalVisibleView()
        renderAsset()
        vAssetChart.onAccountStatusChanged()
        renderAssetAllocation()
        renderCurrency()
        renderLoanStatus()
        renderHolding()
        refreshMoreFuns()
        setAssetChartVisibility()

        loadLoanStatus()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.BFF_PERSONALIZE_RULE_LIST_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                refreshMoreFuns()
            }
        })

        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents are filtered with isSegTypeNullOr(segType) and passed on as fromEvent =
                // true, so they render only in single-portfolio mode.
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    notifyAssetUpdate(true)
                }
            }
        })

        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only single-portfolio mode reacts. A render that is already queued absorbs later
                // events: three broadcasts within 500 ms give one renderHolding.
                if (usePortfolioIndependent) {
                    if (intent != null && intent.isSegTypeNullOr(segType) && !renderHandler.hasMessages(
                            MSG_RENDER_HOLDING
                        )
                    ) {
                        renderHandler.sendEmptyMessageDelayed(
                            MSG_RENDER_HOLDING,
                            500L
                        )
                    }
                }
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Reloads assets for any intent, with no segment check.
                loadAssets()
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_POSITION, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.isSegTypeNullOr(segType)) {
                    loadHoldings()
                }
            }
        })

        registerEvent(Event.TAB_TRADE_REFRESH_ORDER, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Reloads both SEC and FUND pending orders for any intent.
                loadPendingOrders()
            }
        })

        registerEvent(Event.VIRTUAL_ACCOUNTS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                vResetVirtualBtn.visibleOrGone(
                    VirtualAccountModel.isCanResetVirtualAccount(ElmeRioModel.getVirtualAccount())
                )
            }
        })

        registerEvent(Event.PNL_OMNIBUS_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Forwards the P&L data intent only while the chart is shown.
                if (vAssetChart.isVisible) vAssetChart.onLoadDataComplete(intent)
            }
        })
    }

    /**
     * Runs on the main looper, and renders only while the fragment is still added, because a
     * delayed message can arrive after it was removed.
     */
    private inner class RenderHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_RENDER_HOLDING -> {
                    if (isAdded) {
                        renderHolding()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The message code that POSITION_UPDATE queues and that RenderHandler answers with a
         * holdings render.
         */
        const val MSG_RENDER_HOLDING = 100
    }
}
