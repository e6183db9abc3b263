package com.quaroza.stockdetail.ui.fragment

import base.stock.app.BasicActivity
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.utils.launch
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SymbolMedia
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.TradeContractInfo
import com.quaroza.kernel.data.user.PushSetting
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar.TabType
import com.quaroza.stockdetail.ui.widget.floatwindow.FloatWindowManager
import com.quaroza.stockdetail.utils.StockDetailUIUtil

/**
 * Portrait stock detail screen; it routes bottom-menu and trade-bar clicks to their pages and
 * tracks float window state for the current contract.
 */
open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {

    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var bottomActionBar: StockDetailBottomMenu

    internal lateinit var contract: IBContract
    protected var contractInfo: ContractInfo? = null
    private var stockDetail: StockDetail? = null
    private var floatWindowId: Int? = null
    private var symbolMedia: SymbolMedia? = null
    private var isFoldDisplay = false
    private var tabTypeToAnchor: TabType? = null

    internal var currentFragment: BaseStockDetailFragment? = null

    override fun onResume() {
        super.onResume()
        activity?.let {
            TrackPageUtils.setPagePosition(it, { TrackPageUtils.PAGE_POSITION_QUOTE_DETAIL }, true)
            TrackPageUtils.setPageContentId(it) {
                // contract is lateinit, so it is read only after isInitialized; reading it before
                // it is set would throw.
                val ibContract = if (::contract.isInitialized) contract else null
                // Fall back to the contract passed in the arguments while none has been set yet
                (if ((ibContract == null || ibContract == IBContract.DEFAULT_CONTRACT) && arguments != null) {
                    IBContract.fromString(arguments?.getString("contract"))
                } else ibContract)?.symbol
            }
        }
    }

    private fun consumeFloatWindowId() {
        // Yields null when the host activity is not a BasicActivity, so the screen is then treated
        // as not opened from a float window.
        floatWindowId = FloatWindowManager.consumeFloatWindowId(activity as? BasicActivity)
    }

    override fun isFromFloatWindow(): Boolean = floatWindowId != null

    fun newFloatWindow() {
        // Passes the existing floatWindowId, which may be null, and the selected tab's name, which
        // is null when no tab is selected.
        FloatWindowManager.applyOrShowFloatWindow(requireContext(), contract, topTabBar.currentTab?.name, floatWindowId)
    }

    fun showFloatWindow() {
        FloatWindowManager.showFloatWindow(floatWindowId)
    }

    private fun removeFloatWindow() {
        FloatWindowManager.removeFloatWindow(floatWindowId, false)
        // Cleared so that isFromFloatWindow reports false from now on.
        floatWindowId = null
    }

    private fun loadSymbolMedia() {
        scheduleUIResumed(KernelService.getCommunityService().loadSymbolMedia(contract.symbol), this).whenComplete { t, _ ->
            symbolMedia = t
            // The error argument is ignored; the enterprise entry shows only when a non-null media
            // result arrives.
            bottomActionBar.setShowEnterPrise(symbolMedia != null)
        }
    }

    private fun setPriceAlertBtnState(hasAlert: Boolean) {
        bottomActionBar.setPriceAlertBtnState(hasAlert)
    }

    private fun setMonitorButtonState(hasMonitor: Boolean) {
        // Lit only when the global quote-watch switch is also on, whatever hasMonitor says.
        bottomActionBar.setMonitorBtnState(PushSetting.isQuoteWatchSwitchOpen(requireContext()) && hasMonitor)
    }

    override fun onClick(type: StockDetailBottomMenu.Buttons) {
        when (type) {
            StockDetailBottomMenu.Buttons.SETTING -> onClickSetting()
            StockDetailBottomMenu.Buttons.SHARE -> onClickShare()
            StockDetailBottomMenu.Buttons.ALERT -> onClickPriceAlert()
            StockDetailBottomMenu.Buttons.PORTFOLIO -> onClickTogglePortfolio()
            StockDetailBottomMenu.Buttons.TWEET -> onClickPostTweet()
            StockDetailBottomMenu.Buttons.DISCUSS -> onClickDiscuss()
            StockDetailBottomMenu.Buttons.HISTORIC_ORDERS -> onClickHistoricOrders()
            StockDetailBottomMenu.Buttons.QUOTE -> onClickQuote()
            StockDetailBottomMenu.Buttons.WI -> startStockWarPage(stockDetail, requireContext())
            StockDetailBottomMenu.Buttons.ENTERPRISE_ACCOUNT -> onClickEnterPrise()
            StockDetailBottomMenu.Buttons.OPTION -> startStockOptionPage(contract)
            StockDetailBottomMenu.Buttons.WI_OPTION -> startStockOptionPage(contract)
            StockDetailBottomMenu.Buttons.PNL -> {
                IPNLNavigations.startPnlDetail(context, contract)
                TrackUtils.onAppBehavior("个股盈亏明细页", "页面曝光", mapOf(
                        "entrance_type" to "标的详情页更多个股盈亏按钮",
                        "sec_type" to contract.secTypeString
                ))
            }
            StockDetailBottomMenu.Buttons.CLASSIC -> {
                IDiscoveryNavigations.startStockPeriodSelectActivity(context, contract)
                TrackUtils.onAppBehavior("标的详情页", "形态选股btn")
            }
            StockDetailBottomMenu.Buttons.SIMILAR -> {
                IDiscoveryNavigations.startStockPredictionDetailPage(requireContext(), contract)
                TrackUtils.onAppBehavior("标的详情页", "相似K线btn")
            }
            StockDetailBottomMenu.Buttons.VALUATION -> {
                Navigations.startValuationAnalysis(context, contract, true, null, null, null, null)
                TrackUtils.onAppBehavior("标的详情页", "估值分析btn")
            }
            StockDetailBottomMenu.Buttons.FLOAT -> {
                // The window is built before finishing, since it needs the context and the current
                // tab.
                newFloatWindow()
                activity?.finish()
                TrackUtils.onAppBehavior("标的详情页", "浮窗按钮")
            }
            StockDetailBottomMenu.Buttons.FLOAT_CLOSE -> {
                removeFloatWindow()
                activity?.finish()
                TrackUtils.onAppBehavior("标的详情页", "关闭浮窗按钮")
            }
            // Does nothing until stockDetail has loaded.
            StockDetailBottomMenu.Buttons.ALIAS -> stockDetail?.let { IQuoteNavigations.startStockAliasEditPage(requireContext(), it) }
            StockDetailBottomMenu.Buttons.MONITOR -> {
                val isAccountPermissionLimited = KernelService.getAccountService().isAccountPermissionLimited(requireContext(), false)
                // Returns from onClick itself, so a limited account gets neither the page nor the
                // tracking event.
                if (isAccountPermissionLimited) return
                Navigations.startMonitorSettingPage(this, contract, stockDetail?.optionSymbol)
                TrackUtils.onAppBehavior("标的详情页", "更多-大单侦测点击")
            }
            StockDetailBottomMenu.Buttons.BIGSCREEN -> {
                TrackUtils.onAppBehavior("行情", "标的详情页", "底部“大屏”Tab")
                IQuoteNavigations.startStockLargeScreenActivity2(requireActivity(), IBContract.toString(contract))
            }
            StockDetailBottomMenu.Buttons.RI -> {
                IStockRINavigations.startStockRITradePage(context, contract)
                TrackUtils.onActionClick("标的详情页", "买卖-定投按钮")
            }
            StockDetailBottomMenu.Buttons.CDP_SELL -> launch {
                // Proceed unless the CDP selection was explicitly declined
                if (IAuthNavigations.selectCDP(requireContext()) != false) {
                    onClickBottomTrade(OrderSide.CDP_SELL)
                }
            }
            else -> {}
        }
    }

    override fun onTradeClick(action: OrderOrientation?) {
        // onClickBottomTrade runs only if the interceptor invokes this callback; a null action
        // becomes a null OrderSide.
        SDKInterceptors.tradeActionInterceptor.onClickTradeCallBack(contract.symbol, contract.region, contract.secType,
                TradeContractInfo(stockDetail?.isEtf() == true, action?.name)) {
            onClickBottomTrade(action?.let { OrderSide.from(it) })
        }
    }

    override fun onTradeLongClick() {
        TrackUtils.onAppBehavior(KernelService.getTradeService().currentAccountType(),
                AppBehaviorCons.Trade.getQuickTradeAction("入口", "长摁交易Tab"), false)
        // For any other child fragment, a long press is only tracked and opens no dialog.
        if (currentFragment is StockDetailQuoteFragment) {
            // Falls back to the contract's latest price while stockDetail is not loaded.
            showQuickPlaceOrderDialog(stockDetail?.realLatestPrice ?: contract.latestPrice)
        } else if (currentFragment is StockDetailIpoFragment) {
            (currentFragment as StockDetailIpoFragment).showQuickPlaceOrderDialog()
        }
    }

    override fun isTradable(): Boolean = KernelService.getTradeService().isTradable(stockDetail, contractInfo)
    /**
     * A virtual account never counts as undeposited; otherwise it does when the account is
     * unopened or has no deposit.
     */
    override fun isUnDeposit(): Boolean = !KernelService.getTradeService().isUsingVirtual() && (!KernelService.getTradeService().isOpened() || !KernelService.getTradeService().isDeposit())
    override fun showWI(): Boolean = StockDetailUIUtil.showWI(stockDetail)
    override fun showOption(): Boolean = StockDetailUIUtil.showOptionTab(stockDetail)

    private fun isOpenWithActivity(type: TabType?): Boolean {
        // On a fold display, every tab except QUOTE and OPTION opens in an activity, and this
        // includes a null type.
        return isFoldDisplay && type != TabType.QUOTE && type != TabType.OPTION
    }

    fun clearTabTypeToAnchor() {
        // The anchor is set to QUOTE rather than null, so the quote tab stays the target.
        tabTypeToAnchor = TabType.QUOTE
        topTabBar.selectTab(TabType.QUOTE)
    }

    fun updateContract(contract: IBContract) {
        // Reset comes first so the old contract's state is cleared before the new one is set and
        // its data loaded.
        resetAfterReopen()
        setContract(contract)
        loadDataOnSwitchContract()
    }
}
