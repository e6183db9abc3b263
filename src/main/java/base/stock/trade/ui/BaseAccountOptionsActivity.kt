/*
 * Shows a grouped list of app functions in a RecyclerListView, with a tab strip above it that
 * follows the list as it scrolls and jumps the list when a tab is tapped. The groups come from the
 * subclass's groupedAccountOptions, which runs only after a remote module config load finishes. At
 * that point the adapter and the tab titles are refreshed together. A tap on an option reaches
 * onOptionClick through the adapter. That hands the label's string resource id to the companion's
 * onTriggerOption, which maps each id to a navigation call and analytics events. selectedPos is
 * the state shared between the scroll listener and the tab strip; onCreate has to wire the views
 * before the load callback fills them.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.model.MembershipModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.reddot.DotModel
import com.quaroza.stock.ui.widget.EWBDisclosureWidget
import com.quaroza.stock.utils.InnerBrowserUtil

/**
 * 全部功能页面
 */
abstract class BaseAccountOptionsActivity : BaseStockActivity(), OnOptionClickListener {

    /**
     * First visible adapter position last pushed to the tab strip. Only the scroll listener
     * updates it, and it starts at 0 to match the selectTab(0) that follows each data load.
     */
    var selectedPos = 0
    /**
     * Lazily found on first access, so it must not be touched before setContentView in onCreate
     * has inflated the layout.
     */
    val tab : PagerSlidingTabStrip by lazy {
        findViewById(R.id.tab_bar)
    }

    /**
     * Lazy for the same reason as tab. onCreate is the first place that reads it, right after
     * setContentView.
     */
    private val recyclerView: RecyclerListView by lazy { findViewById(R.id.account_options_recycler_view) }
    /**
     * Starts with an empty group list and this activity as both context and click listener. The
     * real groups are assigned later, in the loadDataOnCreate callback.
     */
    protected val adapter: GroupAccountOptionAdapter by lazy { GroupAccountOptionAdapter(this, emptyList(), this) }

    /**
     * onTriggerOption and the page-source lambdas live in the companion, so dispatching an option
     * needs only an Activity and a resource id, not an instance of this class.
     */
    companion object {
        //组合账户或模拟账户时使用综合账户，否则使用环球账户
        val statisticsName: String
            get() = if (KernelService.tradeService!!.isUsingOmnibus || KernelService.tradeService!!.isUsingVirtual) "综合账户-证券" else "环球账户"

        /**
         * Dispatches on the string resource id of the tapped option's label. Ids come from both
         * this module's R and base.stock.consts.R, and some branches accept two ids for the same
         * behaviour. The when has no else, so an unmatched id does nothing. Most branches navigate
         * first and then log one or more click events. The !! on KernelService services throws
         * NullPointerException if the service is null.
         */
        fun onTriggerOption(context: Activity, strRes: Int) {
            when (strRes) {
                R.string.common_currency_conversion -> {
                    ITradeNavigations.startCurrencyExchange(context)
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("货币兑换"))
                }
                R.string.common_deposit -> {
                    // isTradeUp picks a native deposit page; otherwise the web deposit URL is
                    // opened through the trade navigation.
                    if (KernelService.androidService!!.isTradeUp) {
                        ITradeUPNavigations.startDepositPage(context)
                    } else {
                        val url = WebApi.URL_WEB_DEPOSIT
                        ITradeNavigations.startDepositPage(context, url)
                    }
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "存入资金按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "存入资金")
                }
                R.string.common_withdraw -> {
                    if (KernelService.androidService!!.isTradeUp) {
                        ITradeUPNavigations.startWithdrawalPage(context)
                    } else {
                        InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_WEB_WITHDRAW, true, true)
                    }
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "提取资金按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "提取资金")
                }
                R.string.common_funding_history -> {
                    // Only a non-TradeUp user on an omnibus account goes through
                    // TradeDialogs.verifyTrade, which receives the H5 record page as a callback.
                    // Every other combination opens the native record page directly.
                    if (!KernelService.androidService!!.isTradeUp && KernelService.tradeService!!.isUsingOmnibus) {
                        TradeDialogs.verifyTrade(context) { ITradeNavigations.startWithdrawDepositRecordH5Page(context) }
                    } else {
                        ITradeNavigations.startWithdrawDepositRecord(context)
                    }
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "出入金记录按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "出入金记录")
                }
                R.string.common_accrued_interest -> {
                    ITradeNavigations.startAccruedInterest(context)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "应计利息按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "应计利息")
                }
                R.string.common_corporate_actions -> {
                    // Virtual accounts get their own corporate-action URL; all other accounts use
                    // the regular one.
                    if (KernelService.tradeService!!.isUsingVirtual) {
                        InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_COMPANY_ACTION_VIRTUAL)
                    } else {
                        InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_COMPANY_ACTION)
                    }
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "公司行动按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "公司行动")
                }
                R.string.common_sharesntransfer_in -> {
                    InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_WEB_TRANSFER_ACCOUNT)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "转入股票按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "转入股票")
                }
                R.string.common_transfer_2 -> {
                    ITradeUPNavigations.startPositionTransfer(context)
                    TrackUtils.onActionClick("全部功能页", "账户转移")
                }
                R.string.common_account -> {
                    // The page position is recorded on the calling activity before the asset
                    // detail page is started.
                    TrackPageUtils.setPagePosition(context, accountPageSource)
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("账户"))
                    // The last argument is true only when some cash balance is below zero and the
                    // current storage's isReadLoadAlert is false. For example, negative cash with
                    // the alert not yet read gives true, while the same cash with the alert
                    // already read gives false.
                    ITradeNavigations.startAssetDetailPage(
                            context,
                            false, SegType.SEC, false,
                            ElmeRioDataModel.getAssets(false).isAnyCashLessThan0 && !ElmeRioDataModel.currentStorage().isReadLoadAlert)
                    TrackUtils.onActionClick("全部功能页", "账户")
                }
                R.string.common_order_1 -> {
                    IOrderNavigations.startOrders(context)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "订单按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "订单")
                }
                R.string.mobile_comm_common_securities_analysis -> {
                    IPNLNavigations.startProfitAndLoss(context, SegType.SEC)
                    TrackUtils.onActionClick("全部功能页", "分析")
                    TrackUtils.onActionClick("更多", "分析")
                }
                R.string.common_currency_exchange_1 -> {
                    ITradeNavigations.startCurrencyExchange(context)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "换汇按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "换汇")
                }
                R.string.common_ipo_1 -> {
                    Navigations.startIpoHome(context, Region.OTHER)
                    // Passes true here, while onResume passes false on every return to this
                    // screen.
                    DotModel.updateIpoTips(true, null)
                    TrackUtils.onAppBehavior(statisticsName, AppBehaviorCons.Trade.getTradeHoldingAction("IPO"))
                    TrackUtils.onActionClick("全部功能页", "IPO")
                }
                R.string.common_fund_2 -> {
                    IFundNavigations.startFundHomePage(context)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "基金按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "基金")
                }
                base.stock.consts.R.string.common_tiger_vault, base.stock.consts.R.string.mobile_comm_common_tiger_vault_hk -> {
                    IFundNavigations.startTigerVaultPage(context)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "老虎钱袋子按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "老虎钱袋子")
                }
                R.string.common_bank_account -> {
                    Navigations.startBankAccountPage(context)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "银行账户按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "银行账户")
                }
                base.stock.consts.R.string.common_fund_details_1, base.stock.consts.R.string.mobile_comm_common_cash_transaction_details -> {
                    ITradeNavigations.startMoneyDetailPage(context,SegType.SEC, null, null)
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "资金明细按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "资金明细")
                }
                base.stock.consts.R.string.mobile_comm_common_transfer_between_accounts -> {
                    Navigations.startMultiAccountTransferPage(context)
                    TrackUtils.onActionClick("全部功能页", "账户间转账")
                }
                base.stock.consts.R.string.common_change_trading_password -> {
                    if (TigerAccountModel.needSetTradePassword()) {
                        ITradeNavigations.startCreateTradePassword(context)
                    } else {
                        Navigations.startModifyTradePasswordPage(context)
                    }
                    TrackUtils.onActionClick(TrackPageUtils.getPageName(context), "修改交易密码按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
                    TrackUtils.onActionClick("全部功能页", "修改交易密码")
                }
                base.stock.consts.R.string.mobile_comm_common_recurring_investment -> {
                    // Unwraps at most one layer: either wrapper context type is replaced by its
                    // originalContext. The result is then kept only if it is an Activity. When it
                    // is not, the page position is skipped, but the rest of the branch still runs.
                    val activity: Activity? = (context as Context).let {
                        (if (it is FontScaleContext) it.originalContext else if (it is TigerThemeContext) it.originalContext else it)
                    }.let {
                        (if (it is Activity) it else null)
                    }
                    activity?.let { TrackPageUtils.setPagePosition(activity, recurringInvestmentPageSource) }
                    // The preference is cleared before the broadcast goes out. When this
                    // activity's DOT_HELPER_STATUS_CHANGE receiver rebinds the list, the
                    // recurring-investment dot therefore already reads false.
                    TradePrefs.setShowAllFunRIRedDot(false)
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DOT_HELPER_STATUS_CHANGE))
                    IStockRINavigations.startStockRIHomePage(context)
                    TrackUtils.onActionClick("全部功能页", "定投")
                }
                base.stock.consts.R.string.mobile_comm_common_screener -> {
                    IDiscoveryNavigations.startStrategyListActivity(context, "首页")
                    TrackUtils.onActionClick("全部功能页", "选股器")
                }
                R.string.mobile_comm_common_options_demo -> {
                    IMarketUiNavigations.startOptionTabOrActivity(context)
                }
                base.stock.consts.R.string.mobile_comm_common_option_screener -> {
                    // Without option quote permission the user is sent to the disabled-option
                    // screen instead. The click is tracked in both cases.
                    if (AccountKernelModel.isOptionQuotePermitted()) {
                        IDiscoveryNavigations.startStrategyList2Activity(context, 1, "首页")
                    } else {
                        IDiscoveryNavigations.startOptionDisableActivity(context)
                    }
                    TrackUtils.onActionClick("全部功能页", "期权选股器")
                }
                base.stock.consts.R.string.mobile_comm_common_calender -> {
                    Navigations.startMain(context, StartMainParams(1, "Discovery", "FinanceCalendarProFragment"))
                    TrackUtils.onActionClick("全部功能页", "财经日历")
                }
                base.stock.consts.R.string.mobile_comm_common_prepostmarket -> {
                    Navigations.starHourTradingRankActivity(context)
                    TrackUtils.onActionClick("全部功能页", "盘前盘后榜")
                }
                R.string.common_active_stocks, base.stock.consts.R.string.mobile_comm_common_movers_shakers_list -> {
                    ITradeNavigations.startActiveStockListPage(context, Region.US)
                    TrackUtils.onActionClick("全部功能页", "明星异动榜")
                }
                base.stock.consts.R.string.mobile_comm_common_global_etf -> {
                    IMarketUiNavigations.startGlobalETFActivity(context, Region.US.name)
                    TrackUtils.onActionClick("全部功能页", "全球ETF")
                }
                base.stock.consts.R.string.mobile_comm_common_alert -> {
                    TrackUtils.onActionClick("全部功能页", "价格预警")
                }
                base.stock.consts.R.string.mobile_comm_common_market_data_store -> {
                    InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_MARKET_BUY_FEE_DESC)
                    TrackUtils.onActionClick("全部功能页", "行情权限商店")
                }
                base.stock.consts.R.string.mobile_comm_common_theme_settings -> {
                    Navigations.startThemeSwitchActivity(context)
                    TrackUtils.onActionClick("全部功能页", "主题设置")
                }
                base.stock.consts.R.string.mobile_comm_common_language_settings -> {
                    Navigations.startSelectLanguageActivity(context)
                    TrackUtils.onActionClick("全部功能页", "语言设置")
                }
                base.stock.consts.R.string.mobile_comm_common_pro_lite_settings -> {
                    Navigations.startProLiteSettingsPage(context, null, null)
                    TrackUtils.onActionClick("全部功能页", "Pro/Lite设置")
                }
                base.stock.consts.R.string.mobile_comm_common_default_page -> {
                    Navigations.startDefaultPageSetting(context, false)
                    TrackUtils.onActionClick("全部功能页", "默认首页设置")
                }
                base.stock.consts.R.string.mobile_comm_common_home_tab_settings -> {
                    Navigations.startHomeSettingPage(context)
                    TrackUtils.onActionClick("全部功能页", "首页设置")
                }
                base.stock.consts.R.string.mobile_comm_common_trade_settings -> {
                    ITradeNavigations.startTradeSettingPage(context)
                    TrackUtils.onActionClick("全部功能页", "交易设置")
                }
                base.stock.consts.R.string.mobile_comm_common_quotes_settings -> {
                    Navigations.startQuoteSettingPage(context)
                    TrackUtils.onActionClick("全部功能页", "行情设置")
                }
                base.stock.consts.R.string.mobile_comm_common_community_settings -> {
                    ICommunityNavigations.startCommunitySettingsActivity(context)
                    TrackUtils.onActionClick("全部功能页", "社区设置")
                }
                base.stock.consts.R.string.mobile_comm_common_security_settings -> {
                    ITradeNavigations.startSecuritySetting(context)
                    TrackUtils.onActionClick("全部功能页", "安全设置")
                }
                base.stock.consts.R.string.mobile_comm_common_membership_title -> {
                    Navigations.startMembershipHome(context, MembershipModel.getMemberShipProduct()?.isSVip ?: false)
                    TrackUtils.onActionClick("全部功能页", "老虎会员")
                }
                base.stock.consts.R.string.mobile_comm_common_campaign_center -> {
                    InnerBrowserUtil.startInnerBrowser(context, WebApi.getCampaignCenterUrl(), true, true)
                    TrackUtils.onActionClick("全部功能页", "活动中心")
                }
                base.stock.consts.R.string.mobile_comm_common_rewards_center -> {
                    InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_REWARD, false, true)
                    TrackUtils.onActionClick("全部功能页", "奖励中心")
                }
                base.stock.consts.R.string.mobile_comm_common_tiger_coin_center -> {
                    Navigations.startScoreMallHome(context)
                    TrackUtils.onActionClick("全部功能页", "虎币中心")
                }
                base.stock.consts.R.string.mobile_comm_common_notes -> {
                    IMarketUiNavigations.startFCNTabOrActivity(context)
                    TrackUtils.onActionClick("全部功能页", "票据")
                }
                base.stock.consts.R.string.mobile_comm_common_bond -> {
                    IQuoteNavigations.startBondsRankListActivity(context)
                    TrackUtils.onActionClick("全部功能页", "债券")
                }
                base.stock.consts.R.string.mobile_comm_common_demo_trade -> {
                    // Three outcomes. If the virtual account is not opened locally, the open page
                    // is shown. If it is open and already in use, startMain is called with 3. If
                    // it is open but not in use, MainTradeFragment2.showAccountSwitch is set
                    // before the same startMain call.
                    if (!VirtualAccountModel.isVirtualLocalOpen()) {
                        IOpenNavigations.startOpenVirtualPage(context)
                    } else {
                        if (KernelService.tradeService!!.isUsingVirtual) {
                            Navigations.startMain(context, 3)
                        } else {
                            MainTradeFragment2.showAccountSwitch = true
                            Navigations.startMain(context, 3)
                        }
                    }
                    TrackUtils.onActionClick("全部功能页", "模拟交易")
                }
                base.stock.consts.R.string.mobile_comm_common_hk_etf -> {
                    IMarketUiNavigations.startPackageETFMallPage(context)
                    TrackUtils.onActionClick("全部功能页", "香港ETF")
                }
                base.stock.consts.R.string.mobile_comm_common_margin_trading -> {
                    val marginTradingLink = WebApi.getMarginTradingHelpUrl()
                    // A null or empty help link shows the not-supported toast instead of a
                    // browser. The click event is logged in both cases.
                    if (!marginTradingLink.isNullOrEmpty()) {
                        InnerBrowserUtil.startInnerBrowser(context, marginTradingLink)
                    } else Toasts.show(base.stock.consts.R.string.common_not_supported)
                    TrackUtils.onActionClick("全部功能页", "融资融券")
                }
                base.stock.consts.R.string.mobile_comm_common_star_investor -> {
                    ICommunityNavigations.go2StarInvestorHomePage(context, false)
                    TrackUtils.onActionClick("全部功能页", "交易分享")
                }
                base.stock.consts.R.string.mobile_comm_common_fund_rsp -> {
                    IFundNavigations.startFundTspZonePage(context)
                    TrackUtils.onActionClick("全部功能页", "基金定投")
                }
                base.stock.consts.R.string.mobile_comm_common_my_fund_rsp -> {
                    IFundNavigations.startFundMyRspPage(context)
                    TrackUtils.onActionClick("全部功能页", "我的基金定投")
                }
                base.stock.consts.R.string.mobile_comm_common_fractional_shares -> {
                    // The plate code is passed with the localized option title and Region.US to
                    // the plate constituent page.
                    val plateCode= "BK4588"
                    val plateTitle = ResourceUtil.getString(base.stock.consts.R.string.mobile_comm_common_fractional_shares)
                    IMarketUiNavigations.startPlateConstituentStockPage(context, plateCode, plateTitle, Region.US)
                    TrackUtils.onActionClick("全部功能页", "碎股")
                }
                base.stock.consts.R.string.common_hot_list_3 -> {
                    IDiscoveryNavigations.startHotTradeRankList(context, 0)
                }
                base.stock.consts.R.string.common_college -> {
                    val startMainParams = StartMainParams(2, "CollegeFragment")
                    Navigations.startMain(context, startMainParams)
                }
                base.stock.consts.R.string.common_professional_investor_certification -> {
                    KernelService.tradeService!!.piCertification(context)
                    TrackUtils.onActionClick("全部功能页", "专业投资者认证")
                }
                base.stock.consts.R.string.mobile_comm_common_idle_cash_interest -> {
                    ITradeNavigations.startIdleCashPage(context)
                }
                base.stock.consts.R.string.mobile_comm_common_24h -> {
                    Navigations.starOverNightRankActivity(context)
                }
                base.stock.consts.R.string.mobile_comm_common_homesearch_tradeseason -> {
                    Navigations.startTradeSeasonPage(context)
                }
            }
        }

        /**
         * Each read returns a new lambda that yields an empty string, so positions are recorded
         * without a source value.
         */
        private val pageSource: () -> String
            get() = { "" }
        private val accountPageSource: () -> String
            get() = { "" }
        private val recurringInvestmentPageSource: () -> String
            get() = { "" }
    }

    /**
     * The order matters: setContentView has to run before the lazy tab and recyclerView are read
     * below. setBackEnabled, useA1Mode and setTitle then configure the base activity's chrome.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_options)
        setBackEnabled(true)
        useA1Mode()
        setTitle(R.string.common_all_functions)


        // The cast assumes the layout gives the list a LinearLayoutManager; any other type throws
        // ClassCastException. The same instance is captured by both the scroll listener and the
        // tab click handler.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        recyclerView.setAdapter(adapter)

        // On every scroll event, compares the first visible position with selectedPos and acts
        // only when it changed. The tab selection is posted to the tab's queue rather than done
        // inside the scroll callback. Example: scrolling until item 2 is at the top makes
        // firstVisibleItem 2, so selectTab(2) is posted and selectedPos becomes 2.
        val scrollListener: RecyclerView.OnScrollListener =  object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if(selectedPos != firstVisibleItem) {
                    tab.post {
                        tab.selectTab(firstVisibleItem)
                    }
                    selectedPos = firstVisibleItem
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
        // A disclosure widget is appended as a list footer, full width and wrapped to its content
        // height, after all group rows.
        val widget = EWBDisclosureWidget(context, null)
        widget.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        recyclerView.addFooterView(widget)
        // The scroll listener is detached before the programmatic jump, so positions passed during
        // the jump do not select other tabs. It is re-attached after 300 ms. selectedPos is not
        // updated here. Example: tapping tab 3 while selectedPos is 0 jumps the list to 3. The
        // next scroll event after re-attach sees 3 != 0, reselects 3 and stores it.
        tab.setOnTabClickListener{
            pos ->
                recyclerView.removeOnScrollListener(scrollListener)
                layoutManager.scrollToPositionWithOffset(pos, 0)
                tab.selectTab(pos)
                tab.postDelayed({
                    recyclerView.addOnScrollListener(scrollListener)
                },300)

                // Maps the tapped position's group label to a tracking name. If the position is
                // past the end of the groups, or the group's label is not one of these six,
                // clickTab stays empty and no event is logged.
                val groupRes = adapter.groups.getOrNull(pos)?.groupRes
                var clickTab = ""
                if (groupRes == R.string.common_trade) { //交易分组
                    clickTab = "交易Tab"
                } else if (groupRes == R.string.mobile_comm_common_funds_capital) { //资金分组
                    clickTab = "资金Tab"
                } else if (groupRes == R.string.common_account) { //账户分析
                    clickTab = "账户Tab"
                } else if (groupRes == R.string.mobile_comm_common_quotes) { //行情
                    clickTab = "行情Tab"
                } else if (groupRes == R.string.mobile_comm_common_settings) { //设置
                    clickTab = "设置Tab"
                } else if (groupRes == R.string.mobile_comm_common_others) { //其他
                    clickTab = "其他Tab"
                }

                if(!TextUtils.isEmpty(clickTab)) {
                    TrackUtils.onActionClick("全部功能页",clickTab)
                }
        }
        // Logged once per onCreate, together with where the page was reached from.
        TrackUtils.onPageView("全部功能页", FragmentPageArriveFromUtil.getArriveFrom(getActivity()))

    }

    /**
     * The module type depends only on whether the omnibus account is in use. The config load is
     * scheduled through scheduleUIResumed with this activity.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        val moduleType = if (KernelService.tradeService!!.isUsingOmnibus) {
            "AllFunction_OMNIBUS"
        } else {
            "AllFunction_IB"
        }
        // Both callback arguments are ignored, so the groups are rebuilt the same way whatever the
        // load returned. Adapter data is replaced and fully refreshed before the tabs are rebuilt.
        scheduleUIResumed(KernelService.androidService!!.loadBffConfigAndSave(false, moduleType), this)
                .whenComplete { _, _ ->
                    adapter.groups = groupedAccountOptions()
                    adapter.notifyDataSetChanged()
                    // Every group gets a tab titled with its groupRes string, except the group
                    // labelled common_open_a_prime_account_to. The tab is then reset to 0;
                    // selectedPos is not touched here.
                    tab.setTabs(
                            adapter.groups.filter { it.groupRes != R.string.common_open_a_prime_account_to }
                            .map { ResourceUtil.getString(it.groupRes) }, )
                    tab.selectTab(0)
                }
    }

    /**
     * Runs on every return to the screen. It passes false to the IPO tip update, records the page
     * position with pageSource and reloads trade permission.
     */
    override fun onResume() {
        super.onResume()
        DotModel.updateIpoTips(false, null)
        TrackPageUtils.setPagePosition(this, pageSource, true)
        AccountStatusModel.loadTradePermission()
    }

    /**
     * Registers for DOT_HELPER_STATUS_CHANGE, the same event the recurring-investment branch of
     * onTriggerOption broadcasts after clearing its dot preference.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.DOT_HELPER_STATUS_CHANGE,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        updateRedDot()
                    }
                })
    }

    /**
     * Keeps no dot state of its own. It rebinds every row so the adapter reads the current dot
     * state again.
     */
    private fun updateRedDot() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Supplies the groups and their options. It is called only from the loadDataOnCreate callback,
     * after the config load completes.
     */
    abstract fun groupedAccountOptions(): List<GroupAccountOptions>

    /**
     * The adapter was built with this activity as its listener, so every option tap arrives here
     * and is forwarded with the current activity as the navigation context.
     */
    override fun onOptionClick(strRes: Int) {
        onTriggerOption(getActivity(), strRes)
    }
}
