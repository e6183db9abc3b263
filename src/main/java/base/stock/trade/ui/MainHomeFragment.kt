/*
 * Shows the home page as a pull-to-refresh RecyclerView whose rows are fixed data objects held in
 * fields, ordered and filtered by a module config list stored in Prefs. The first adapter row is
 * the account slot, which updateAccountData swaps between assetsData and the account data from
 * homeAccountModel. initModulesByConfig fills the rest by matching config names against
 * listViewData. Reloads come from visibility callbacks, resume, pull-to-refresh and broadcast
 * events registered in onCreateEventHandler. Many of these rebuild the module list or rebind a
 * single row. Asset loading and omnibus trade subscription happen only while the page is visible
 * and either an unminimized assets row or the portfolio row is in the adapter.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TabVisibleUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.AccountData
import base.stock.trade.data.AccountWithUserLevel
import base.stock.trade.data.BannerViewData
import base.stock.trade.data.CommunityViewData
import base.stock.trade.data.CryptoViewData
import base.stock.trade.data.HomeShortcutsData
import base.stock.trade.data.HomeTradeSparkViewData
import base.stock.trade.data.OptionViewData
import base.stock.trade.data.StockOpportunity
import base.stock.trade.data.StockViewData
import base.stock.trade.data.TigerVaultData
import base.stock.trade.data.TradeAssetsData
import base.stock.trade.data.TradePortfolioData
import base.stock.trade.data.WatchListData
import base.stock.trade.ui.viewmodel.HomeAccountModel
import base.stock.trade.ui.viewmodel.HomeAccountModelType
import base.stock.trade.ui.viewmodel.MainHomeViewModel
import base.stock.trade.ui.widget.HomeBottomViewData
import base.stock.trade.ui.widget.HomeTopBkg
import base.stock.trade.ui.widget.LongClickableRelativeLayout
import base.stock.trade.utils.Prefs
import base.stock.widget.FakeActionBarRightIcons
import base.stock.widget.TigerPAGView

import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.account.InvestorStatus
import com.quaroza.kernel.data.account.Process
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.MarketNoticeItem
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.oauth.UniversalCustomerModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.viewModel.HomeRefreshModel
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import com.quaroza.stock.ui.widget.NetworkErrorBannerView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.math.abs
import kotlin.math.max
import base.stock.tools.lazyFind

/**
 * The data fields below are created once per fragment and reused as adapter rows; adapter contains
 * and notifyItemChanged calls pass these same instances, so only accountData is ever reassigned.
 */
class MainHomeFragment : BaseLoaderFragment() {
    private lateinit var ptr: FixedPtrClassicFrameLayout
    private val homeViewListAdapter = HomeFragmentListAdapter()
    /**
     * Main-looper handler used to defer work until the current callback has returned: the
     * fingerprint check in onVisible and the header fold change in updateTradeMinimizeMode.
     */
    private val homeHandler: Handler by lazyFind { Handler(Looper.getMainLooper()) }
    private lateinit var homeList: RecyclerView
    /**
     * Current occupant of the first row. It starts as AccountData.DEFAULT and is replaced in
     * updateAccountData by either assetsData or homeAccountModel.accountData, and the new value
     * takes over the previous value's index.
     */
    private var accountData: AccountData = AccountData.DEFAULT
    private val shortcutsData = HomeShortcutsData()
    private val watchListData = WatchListData()
    private val portfolioData = TradePortfolioData()
    private val assetsData = TradeAssetsData()
    /**
     * The callback clears the banner through onHideBanner, so the row rebinds with no banner.
     */
    private val bannerViewData = BannerViewData { onHideBanner(it) }
    private val homeTradeSparkViewData = HomeTradeSparkViewData()
    private val communityViewData = CommunityViewData()
    private val optionViewData = OptionViewData()
    private val stockOpportunity = StockOpportunity()
    private val cryptoViewData = CryptoViewData()
    private val homeStockData = StockViewData()
    private val homeAccountModel = HomeAccountModel()
    private val tigerVaultData = TigerVaultData()
    /**
     * Appended after all configured modules, and only when the SDKDisclosureShow feature flag is
     * true.
     */
    private val homeBottomViewData = HomeBottomViewData { }

    /**
     * Candidate rows in fallback order. Slot 0 is the account row and is overwritten by
     * updateAccountData; the others are matched by type.name against config names in
     * initModulesByConfig. Rows outside this list, such as bannerViewData, cryptoViewData or
     * tigerVaultData, are never placed in the adapter by initModulesByConfig.
     */
    private val listViewData = arrayListOf<HomeViewItemData>(
        accountData,
        shortcutsData,
        watchListData,
        stockOpportunity,
        homeStockData,
        optionViewData,
        portfolioData
    )

    private val homeRefreshModel: HomeRefreshModel by viewModels()
    private val mainHomeViewModel: MainHomeViewModel by viewModels()
    private val headerBackground: HomeTopBkg by lazyFind(R.id.home_top_background)
    /**
     * Shown with onNoNetwork when there is no connection, and hidden again by loadHomeListData or
     * onNetworkResume once there is one.
     */
    private val viewNetErrorBanner by lazyFind<NetworkErrorBannerView>(R.id.view_net_error)

    //顶部栏
    private val layoutHeader by lazyFind<View>(R.id.layout_header)
    /**
     * Guide bubble, animation and close icon for the search entry in the header. The root layout's
     * click and action callbacks hide them.
     */
    private val guideGpt by lazyFind<View>(R.id.layout_guide)
    private val pagGpt by lazyFind<TigerPAGView>(R.id.gpt_pag)
    private val closeGpt by lazyFind<ImageView>(R.id.close_gpt)
    private val gptContainer by lazyFind<LinearLayout>(R.id.gpt_container)
    private val gptText by lazyFind<TextView>(R.id.tv_translate)

    /**
     * Unique id of the account status seen by the last ACCOUNT_STATUS_CHANGED broadcast. It is
     * null until the first one arrives, and that first broadcast always triggers the full reload.
     */
    private var currentStatusUniqueId: String? = null
    private var iconDrawableId: Int = -1
    private var listener: MainHomeScrollerListener? = null
    /**
     * Wall-clock millis of the last deposit re-check in the ACCOUNT_STATUS_CHANGED receiver. It
     * throttles that re-check to once per 6 seconds, and its starting value of 0 lets the first
     * check pass.
     */
    private var lastCheckDepositChangedTime = 0L
    /**
     * These three values are copied onto the account row in updateAccountData whenever that row is
     * an AccountWithUserLevel.
     */
    private var isSVip = false
    private var userLevel = 0
    private var showUserLevelRedDot = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main_home, container, false)
        // The cast requires root_view in fragment_main_home to be a LongClickableRelativeLayout,
        // because its onActionListener is set below.
        val rootView = view.findViewById<View>(R.id.root_view) as LongClickableRelativeLayout

        homeList = rootView.findViewById(R.id.list_home)


        // On the root layout's action callback, hides the guide, its text and the close icon, then
        // replays the search animation with repeatCount 0, but only while the container is
        // showing.
        rootView.onActionListener = object : LongClickableRelativeLayout.OnActionListener {
            override fun onAction() {
                gone(guideGpt)
                gone(gptText)
                gone(closeGpt)
                if (gptContainer.isVisible()) {
                    loadGptPag("assets://pag_ic_search_gpt.pag", 0)
                }
            }
        }

        ptr = rootView.findViewById(R.id.fragment_ptr_home_ptr_frame)
        // checkCanDoRefresh decides whether a pull starts; onRefreshBegin reloads the assets, the
        // fund data and the shared refresh model together.
        ptr.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // A pull is allowed only when homeList cannot scroll further up, so pulling down
                // does not compete with scrolling the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptr, homeList, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // The header closes after a fixed 500 ms, whether or not the loads started below
                // have finished.
                ptr.postDelayed(Runnable {
                    ptr.refreshComplete()
                }, 500)

                //刷新资产状态
                sendLoadAggregationAssetMessage(false)
                loadHomeListData()


                // Other observers of HomeRefreshModel learn that the refresh came from a pull
                // rather than from the page becoming visible.
                homeRefreshModel.refresh(HomeRefreshModel.RefreshEvent.PullToRefresh)
            }
        }
        )
        // With no item animator, the frequent notifyItemChanged calls rebind rows in place with no
        // change animation.
        homeList.itemAnimator = null
        homeList.adapter = homeViewListAdapter
        homeList.isFocusable = false
        // Blocking descendant focus stops child views from taking focus, which would make the list
        // scroll to them.
        homeList.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Row views can find this fragment as lifecycle owner and ViewModel store owner through
        // the view tree, so their holders can observe LiveData and obtain view models.
        homeList.setViewTreeLifecycleOwner(this)
        homeList.setViewTreeViewModelStoreOwner(this)
        rootView.setOnClickListener {

            gone(gptText)
            gone(closeGpt)
        }

        // Runs once now so the first row is set before any fund data arrives. It runs again on
        // every liveHomeFund emission, which supplies showTVSetUp for the assets row.
        updateAccountData()
        mainHomeViewModel.liveHomeFund.observe(viewLifecycleOwner) {
            updateAccountData()
        }

        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private var unreadCount = -1
    private var unreadBlacklistCount = -1
    private var iconItemMessage: FakeActionBarRightIcons.IconItem? = null

    private var isDarkStatusBar: Boolean? = null

    private fun showModuleCustomizeDialog() {
    }

    /**
     * Finds the config entry for the module behind the given row view and asks before hiding it.
     * The row's model class is read by reflection from the first generic interface of the view,
     * which must be a parameterized Observer<T>. T is then compared with the class of each
     * listViewData element. A null view, a view that is not an Observer, or an empty stored config
     * leaves homeViewItemData null, and the method returns with no dialog.
     */
    private fun showModuleRemovePopup(viewHolder: View?) {
        var homeViewItemData: BFFConfig? = null
        val moduleConfig = Prefs.getHomeModuleConfig()
        if (viewHolder is Observer<*>) {

            val genericInterfaces = viewHolder.javaClass.genericInterfaces
            val type: Type = (genericInterfaces.get(0) as ParameterizedType).actualTypeArguments[0]
            for (homeViewData in listViewData) {
                // When several elements share the class, the last match decides which config entry
                // is used.
                if (moduleConfig.isNotEmpty() && type == homeViewData.javaClass) {
                    homeViewItemData = moduleConfig.firstOrNull { it.name == homeViewData.type.name }
                }
            }
        }
        if (homeViewItemData == null) {
            return
        }
        MessageDialogs.showMessage(
            context,
            ResourceUtil.getString(R.string.common_are_you_sure_you_want_5, HomePageViewType.fromString(homeViewItemData!!.name).getNameString()),
            ResourceUtil.getString(R.string.common_you_can_add_it_back_1),
            ResourceUtil.getString(R.string.mobile_comm_common_confirm),
            ResourceUtil.getString(R.string.mobile_comm_common_cancel),
            { dialog, which ->
                TrackUtils.onActionClick("首页", "Remove弹窗Confirm", mapOf("modelName" to homeViewItemData?.name.orEmpty()))
                // homeViewItemData is an element of moduleConfig, so this edits the same list that
                // is counted, saved and sent below.
                homeViewItemData?.visible = false
                // If hiding this module leaves no module that is both visible and removable, a
                // toast is shown and nothing is saved, sent or rebuilt.
                val count = moduleConfig.count { it.visible && it.removable }
                if (count == 0) {
                    Toasts.show(R.string.common_select_at_least_one_widge)
                    return@showMessage
                }
                // Saved locally first, then sent to the server without waiting for the result,
                // then the list is rebuilt from the same config.
                Prefs.setHomeModuleConfig(moduleConfig)
                BFFModel.setConfigByModuleType("homeModule", ConfigAll(homeModule = moduleConfig))
                initModulesByConfig(moduleConfig)

            },
            { dialog, which -> TrackUtils.onActionClick("首页", "Remove弹窗Cancel") }
        )
    }

    /**
     * Plays the animation file at path only for logged-in, non-tourist accounts; for any other
     * account the view is left as it was.
     */
    private fun loadGptPag(path: String, repeatCount: Int) {
        if (!AccountKernelModel.isLogIn() || AccountKernelModel.isTouristAccount()) {
            return
        }
        visible(pagGpt)
        pagGpt.path = path
        pagGpt.repeatCount = repeatCount
        pagGpt.play()
    }

    private fun onClickMessageCenter() {

    }

    /**
     * Runs each time the page becomes visible. It resets isDarkStatusBar, recomputes the header
     * colour from the current scroll offset, re-evaluates the omnibus subscription and reloads the
     * account status, message counts and home fund data.
     */
    override fun onVisible() {
        super.onVisible()
        TabVisibleUtil.onTabVisible("homePage")
        homeRefreshModel.refresh(HomeRefreshModel.RefreshEvent.FragmentVisible)
        checkShowFracShareTips()
        setStatPagePosition()
        FragmentPageArriveFromUtil.pageShow(requireActivity())
        isDarkStatusBar = null
        onScrollChanged()
        tryToSubscribeOmnibusTrade()
        loadAccountStatus()
        headerBackground.updateAccountType()
        // Auth status is refreshed here only while cash-plus trade is not enabled for the account.
        if (!AccountKernelModel.getInstance().isCashPlusTradeEnable) {
            AccountStatusModel.refreshAuthStatus()
        }
        // Posted so the check runs after this callback returns. It prompts only when the page is
        // visible and either an unminimized assets row or the portfolio row is shown.
        homeHandler.post {
            tryFingerprintUnlock()
        }
        KernelService.getMessageCenterService().updateUnreadMessage()
        KernelService.getMessageCenterService().getMerReadStatus(
            Event.USER_UNREAD_MSG_COUNT
        )
        if (TigerAccountModel.isUsingVirtual()) {
            VirtualAccountModel.loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS)
        }

        //首页数据
        loadHomeListData()
        TrackUtils.onPageView("首页", FragmentPageArriveFromUtil.getArriveFrom(requireActivity()), mapOf("isDefaultPage" to if (Prefs.isUseNewHomePage()) "是" else "否"))
    }

    /**
     * On every pause, tells broadcast receivers that the home page is no longer visible to the
     * user.
     */
    override fun onPause() {
        super.onPause()
        val intent = IntentUtil.makeIntent(Event.MAIN_HOME_FRAGMENT_VISIBLE_CHANGE)
        intent.putExtra("isVisibleToUser", false)
        BroadcastUtil.sendBroadcast(intent)
    }

    private fun setStatPagePosition() {
        if (!isVisibleInViewPager) return // 页面隐藏时，不再上报
        activity?.let {
            // Registers homePageHome as the tracked page position for the hosting activity.
            TrackPageUtils.setPagePosition(it,
                { "homePageHome" },
                true
            )
        }
    }

    /**
     * Uses the same row condition as tryToSubscribeOmnibusTrade and
     * sendLoadAggregationAssetMessage: asset-bearing rows must actually be on screen.
     */
    private fun tryFingerprintUnlock() {
        if (isVisibleInViewPager && ((homeViewListAdapter.contains(assetsData) && !assetsData.isMinimized) || homeViewListAdapter.contains(portfolioData))) {
            ITradeNavigations.tryFingerprintUnlock(context)
        }
    }

    /**
     * Chooses the check by the isTradeUp flag. Both paths share the HasShowHomeFracShareTips
     * preference, so the bottom dialog appears at most once across both.
     */
    private fun checkShowFracShareTips() {
        if (!KernelService.getAndroidService().isTradeUp) {
            checkShowFracShareTipsTT()
        } else {
            checkShowFracShareTipsTradeUp()
        }
    }

    private fun checkShowFracShareTipsTradeUp() {
        // The flag is written before the dialog is shown, so it is shown at most once even if the
        // user leaves before it appears.
        if (KernelService.getAndroidService().isTradeUp && !Prefs.getHasShowHomeFracShareTips(false)) {
            Prefs.setHasShowHomeFracShareTips(true)

            SimpleBottomDialog.newInstance { }
                .show(childFragmentManager, "")
        }
    }

    /**
     * Shows the tip only when the account has the fractional-share ability, fractional trading is
     * not yet enabled and the trade service reports isFracSharePermissionManual.
     */
    private fun checkShowFracShareTipsTT() {
        if (KernelService.getAndroidService().isTradeUp) return
        if (!AccountAbilities.hasFracShareAbility()) return
        if (!AccountKernelModel.isFracShareTradeEnable() && KernelService.getTradeService().isFracSharePermissionManual)  {
            if (Prefs.getHasShowHomeFracShareTips(false)) {
                return
            }
            Prefs.setHasShowHomeFracShareTips(true)
            SimpleBottomDialog.newInstance { }
                .show(childFragmentManager, "")
        }
    }

    /**
     * Reverses onVisible: detaches the portfolio quote listener and drops the omnibus subscription
     * while the page is hidden.
     */
    override fun onInvisible() {
        super.onInvisible()
        TabVisibleUtil.onTabInvisible("homePage")
        PortfolioModel.setOnQuoteUpdateListener(null)
        TradeConnectModel.unsubOmnibusTrade()
    }

    /**
     * Subscribes or unsubscribes in one call, so each caller can simply run it after anything that
     * may change visibility, account mode or rows.
     */
    private fun tryToSubscribeOmnibusTrade() {
        if (isVisibleInViewPager
            && !KernelService.getAndroidService().isTradeUp
            && ElmeRioModel.isUsingOmnibus()
            && ((homeViewListAdapter.contains(assetsData) && !assetsData.isMinimized) || homeViewListAdapter.contains(portfolioData))
        ) {
            TradeConnectModel.subOmnibusTrade()
        } else {
            TradeConnectModel.unsubOmnibusTrade()
        }
    }

    /**
     * 根据配置排列首页的模块，默认模块也在这里面配置
     */
    private fun initModulesByConfig(moduleConfigs: List<BFFConfig>) {
        // Rebuilds the adapter from scratch: the account row first, then one row per config entry
        // in config order, and each row's index is set to its adapter position, or to -1 when it
        // is hidden. For example, configs naming the watch list (visible), the shortcuts (hidden)
        // and the portfolio (visible) give the adapter rows account, watch list and portfolio. The
        // watch list gets index 1, the portfolio index 2 and the shortcuts -1.
        homeViewListAdapter.clear()

        homeViewListAdapter.add(listViewData[0])

        var index = 1
        // Slot 0 is left out of the search, so a config entry naming the account module never adds
        // a row here; only updateTradeMinimizeMode reads it.
        val buffetListViewData = listViewData.subList(index, listViewData.size)
        for (config in moduleConfigs) {
            for (homeViewData in buffetListViewData) {
                if (config.name != homeViewData.type.name) {//配置表和数据列表每次对应时，跳过下面所有，往后找
                    continue
                }
                if (config.visible) {//模块现在设置为可见的
                    //开户流程已关闭时，暂时不显示快捷入口
                    if (homeViewData == shortcutsData) {
                        // The break skips both the add and index++, so the rows after it keep
                        // consecutive positions.
                        val processByCustomerId = KernelService.getOpenAccountService().getProcessByCustomerId(TigerAccountModel.getCurrentAccountCustomerId())
                        val processStatus = processByCustomerId?.processStatus?.status
                        if (processStatus == Process.CLOSED) {
                            homeViewData.index = -1
                            break
                        }
                    }

                    // index mirrors the adapter position. updateAccountData, setFocusedModule and
                    // the shortcuts removal lookup all rely on it.
                    homeViewData.index = index
                    homeViewListAdapter.add(homeViewData)
                    index++
                } else {
                    //不可见，则指定它的index为-1
                    homeViewData.index = -1
                }
                //找到了就跳出本次内循环，继续下次外循环
                break
            }
        }
        // Runs before the bottom row is added and before the notify, so the assets row's minimized
        // flag is current when rows bind.
        updateTradeMinimizeMode(moduleConfigs)
        //模块都添加完后看是否需要加底部discolure
        if (FeaturesConfigModel.isTrue("SDKDisclosureShow")) {
            homeViewListAdapter.add(homeBottomViewData)
        }
        // A full refresh is needed because rows may have been reordered, added or removed.
        homeViewListAdapter.notifyDataSetChanged()
        // The asset load and omnibus subscription are re-evaluated because the assets or portfolio
        // rows may have appeared or disappeared.
        sendLoadAggregationAssetMessage(false)
        tryToSubscribeOmnibusTrade()
    }

    /**
     * Takes effect only when the account row is a TradeAssetsData. hasTigerVault is true when any
     * config names TIGER_VAULT, whether that entry is visible or not. The minimized state is the
     * inverse of the account module entry's visible flag, so a hidden account entry folds the
     * assets row and the header.
     */
    private fun updateTradeMinimizeMode(moduleConfigs: List<BFFConfig>) {
        val hasTigerVault = moduleConfigs.firstOrNull {
            it.name == HomePageViewType.TIGER_VAULT.name
        } != null

        // 当前页面为交易页
        if (accountData is TradeAssetsData) {
            (accountData as TradeAssetsData).hasTigerVault = hasTigerVault
        }

        // 把折叠交易页的状态应用于首页
        val moduleConfig = moduleConfigs.firstOrNull {
            AccountData.DEFAULT.isAccountModuleName(it.name)
        }
        if (moduleConfig != null && accountData is TradeAssetsData) {
            val isMinimize = !moduleConfig.visible
            assetsData.isMinimized = isMinimize
            // The header change is posted and skipped if the fragment has no view by then, because
            // updateAccountData can call this while no view exists.
            homeHandler.post {
                if (view != null) {
                    headerBackground.setFoldMode(isMinimize)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Rebuilds the modules from the stored config on each resume. An empty stored config leaves
     * the adapter as it was.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        val moduleConfig = Prefs.getHomeModuleConfig()

        if (moduleConfig.isNotEmpty()) {
            initModulesByConfig(moduleConfig)
        }

        //查询wholesale投资者认证状态
        if (KernelService.getTradeService().isUsingOmnibus && KernelService.getTradeService().isTBKIWI) {
            val customerId = KernelService.getTradeService().getCurrentAccountCustomerId()
            if (customerId != null) {
                UniversalCustomerModel.getInvestorCertificationStatus(customerId, "wholesale_investor")
                    .scheduleUIResumed(this)
                    .whenComplete { t: AuthResponse<List<InvestorStatus>>?, u: Throwable? ->
                        if (t == null || !isSuccess(t)) {
                            return@whenComplete
                        }
                        //存在未提交的wholesale认证时，视为没有wholesale资质
                        val noHistoryWholesale =
                            t.data?.any {
                                it.type == "wholesale_investor" && it.isUnSubmit()
                            } ?: false
                        tigerVaultData.hadWholesale = !noHistoryWholesale
                        homeViewListAdapter.notifyItemChanged(tigerVaultData)
                    }
            }
        }
    }

    /**
     * Fetches the homeModule config from the server and ignores errors. It rebuilds and stores the
     * result only when it is non-empty and its JSON differs from the given config, so an unchanged
     * config causes no redraw.
     */
    private fun refreshHomeModules(moduleConfig: List<BFFConfig>) {
        BFFModel.getConfigByModuleType("homeModule").scheduleUIResumed(this)
            .whenComplete { t, u ->
                if (u != null) {
                    return@whenComplete
                }
                //有更新新数据，且和旧的本地数据不同
                if (!t.homeModule.isNullOrEmpty() && GsonHelper.toJson(t.homeModule) != GsonHelper.toJson(moduleConfig)) {
                    initModulesByConfig(t.homeModule!!)
                    Prefs.setHomeModuleConfig(t.homeModule)
                }
            }
    }

    /**
     * Shows the offline banner when there is no network, but still asks the view model to load.
     * The result reaches updateAccountData through liveHomeFund.
     */
    private fun loadHomeListData() {
        if (!AndroidUtil.isNetworkConnected(context)) {
            viewNetErrorBanner.onNoNetwork(childFragmentManager)
        } else {
            gone(viewNetErrorBanner)
        }
        mainHomeViewModel.loadHomeFund()
    }

    /**
     * Hides every config entry with the row's type name, then sends the config to the server,
     * saves it and rebuilds the list at once without waiting. A failed server save only shows a
     * toast, and the module stays hidden locally.
     */
    private fun removeItem(homeViewItemData: HomeViewItemData) {
        val moduleConfig = Prefs.getHomeModuleConfig()
        for (config in moduleConfig) {
            if (config.name == homeViewItemData.type.name) {
                config.visible = false
            }
        }
        BFFModel.setConfigByModuleType("homeModule", ConfigAll(homeModule = moduleConfig))
            .scheduleUIResumed(this)
            .whenComplete { _, throwable ->
                if (throwable != null) {
                    Toasts.show(R.string.common_save_failed)
                }
            }
        Prefs.setHomeModuleConfig(moduleConfig)
        initModulesByConfig(moduleConfig)
    }

    /**
     * Derives the header's look from the list's vertical scroll offset. The offset is capped at
     * alphaRange (60dp in pixels), and the header alpha grows linearly up to that point.
     */
    private fun onScrollChanged() {
        if (!isVisibleInViewPager) {
            return
        }
        val top = homeList.computeVerticalScrollOffset()
        listener?.let {
            // The listener hears the over-page callback once the offset exceeds one screen height,
            // and the under callback otherwise. It is called every time this method runs, not only
            // when the offset crosses that height.
            if (top > AndroidUtil.getScreenHeight()) {
                it.onScrollOverPage()
            } else {
                it.onScrollUnderOverPage()
            }
        }
        // The header background moves by the same offset, so it scrolls with the content.
        headerBackground.scrollTo(0, top)

        val colorA1Resource = ResourceUtil.getColorFromTheme(context, R.attr.colorA1)

        val alpha = top.coerceAtMost(alphaRange).toFloat() / alphaRange
        // At 3x density alphaRange is 180 px, so an offset of 90 px gives alpha 0.5. The top byte
        // becomes (255 * 0.5).toInt() = 127, that value or 0xffffff gives 0x7FFFFFFF, and the
        // final mask keeps colorA1's RGB with alpha 0x7F when colorA1 is opaque.
        val color = ((255 * alpha).toInt() shl 24 or 0xffffff) and colorA1Resource
        layoutHeader.setBackgroundColor(color)

        if (!ThemeManager.isLightMode(context) && alpha < 0.5) {
        }
    }

    /**
     * The completion handler runs whether the refresh succeeded or failed. It updates the account
     * row and the banner from whatever homeAccountModel now holds.
     */
    private fun loadAccountStatus() {
        homeAccountModel.refresh().scheduleUIResumed(this)
            .whenComplete { _, _ ->
                updateAccountData()
                bannerViewData.banner = homeAccountModel.homeBanner
                homeViewListAdapter.notifyItemChanged(bannerViewData)
            }
    }

    /**
     * Picks assetsData when the account type is DEPOSITED or a virtual account is in use, and
     * homeAccountModel.accountData otherwise. It puts that row into slot 0 of listViewData and,
     * when its index is within the adapter's size, into the adapter.
     */
    private fun updateAccountData() {
        val hasAsset = homeViewListAdapter.contains(assetsData)
        val data =
            if (homeAccountModel.accountType == HomeAccountModelType.DEPOSITED || TigerAccountModel.isUsingVirtual()) {
                assetsData
            } else {
                homeAccountModel.accountData
            }
        // The new row takes over the old row's index, so it replaces the old one at the same
        // adapter position.
        data.index = accountData.index
        accountData = data
        // Called after the assignment so the TradeAssetsData check sees the new row.
        updateTradeMinimizeMode(Prefs.getHomeModuleConfig())
        listViewData[0] = data
        if (accountData is AccountWithUserLevel) {
            (accountData as? AccountWithUserLevel)?.apply {
                this.userLevel = this@MainHomeFragment.userLevel
                this.isSVip = this@MainHomeFragment.isSVip
                this.redDot = this@MainHomeFragment.showUserLevelRedDot
            }
        }
        if (accountData is TradeAssetsData) {
            (accountData as? TradeAssetsData)?.apply {
                // showTVSetUp defaults to true until the view model has emitted fund data.
                showTVSetUp = mainHomeViewModel.liveHomeFund.value?.showTVSetUp ?: true
            }
        }
        // With an empty adapter, such as before the first module build, size is 0 and the adapter
        // is left alone; the row is still stored in listViewData for the next build.
        if (accountData.index < homeViewListAdapter.size) {
            homeViewListAdapter[data.index] = data
            homeViewListAdapter.notifyItemChanged(data)
        }

        // If this update just put the assets row into the adapter, the asset load and the
        // subscription start here, as initModulesByConfig would otherwise do.
        if (!hasAsset && homeViewListAdapter.contains(assetsData)) {
            sendLoadAggregationAssetMessage(false)
            tryToSubscribeOmnibusTrade()
        }
    }

    /**
     * The preference makes the guide show on the first call only; later calls hide it.
     * showTigerGPTGuide also checks its own GuideHelper record.
     */
    private fun checkGPT() {
        if (!Prefs.isShowSearchGptPop()) {
            showTigerGPTGuide()
            Prefs.setShowSearchGptPop(true)
        } else {
            gone(guideGpt)
        }
    }

    private fun showTigerGPTGuide() {
        val event = GuideHelper.GuideEvent.TIGER_GPT_ENTRY
        if (GuideHelper.hasFired(context, event)) {
            return
        }

        // The right margin is 65dp when neither isCHNApp nor isTradeUp holds, and 35dp otherwise.
        // The guide is marked fired right after it is shown, so it appears once.
        var length = if (!KernelService.getAndroidService().isCHNApp && !KernelService.getAndroidService().isTradeUp) 65f else 35f
        ViewUtil.setMarginRightPixel(guideGpt, DensityUtil.dp2px(length))
        visible(guideGpt)
        GuideHelper.setFired(context, event)
    }

    /**
     * Registers a receiver per event name through registerEvent. Most receivers only notify one
     * row so it rebinds; module, account and currency events trigger wider reloads.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.BFF_PERSONALIZE_RULE_LIST_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                homeViewListAdapter.notifyItemChanged(homeTradeSparkViewData)
            }
        })
        registerEvent(Event.MAIN_HOME_UPDATE_MODULE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                initModulesByConfig(Prefs.getHomeModuleConfig())
            }
        })
        registerEvent(Event.MAIN_HOME_FRAGMENT_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                homeViewListAdapter.notifyItemChanged(intent?.getIntExtra("id", 0)!!)
            }
        })
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
            }
        })
        registerEvent(Event.ASSETS_VISIBLE_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccess(intent)) {
                    homeViewListAdapter.notifyItemChanged(tigerVaultData)
                }
            }
        })
        registerEvent(Event.MARKET_DIGICCY_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessNotRepeat(intent)) {
                    val marketDataset = MarketDataset.fromJson(IntentUtil.extractMsg(intent))
                    cryptoViewData.data = marketDataset
                    homeViewListAdapter.notifyItemChanged(cryptoViewData)
                }
            }
        })
        // Captured once at registration and updated inside the receiver, so loadHomeFund runs only
        // when the actual account id changes.
        var accountId = KernelService.getTradeService().actualCurrentStatus.accountId
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val newUid = TigerAccountModel.getCurrentStatus().getUniqueId()
                // A first or changed status unique id triggers the full reload below; a repeat of
                // the same id skips it.
                if (currentStatusUniqueId == null || currentStatusUniqueId != newUid) {
                    sendLoadAggregationAssetMessage(false)
                    tryToSubscribeOmnibusTrade()
                    headerBackground.updateAccountType()
                    updateAccountData()
                    loadAccountStatus()
                    initModulesByConfig(Prefs.getHomeModuleConfig())
                    if (TigerAccountModel.isUsingVirtual()) {
                        VirtualAccountModel.loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS)
                    }
                    checkShowFracShareTips()
                }
                currentStatusUniqueId = newUid

                // Separately, when the account is not yet DEPOSITED but the trade service now
                // reports a deposit, the status and modules are reloaded at most once per 6,000
                // ms. abs keeps a clock moved backwards from blocking the re-check.
                if (homeAccountModel.accountType != HomeAccountModelType.DEPOSITED) {
                    if (KernelService.getTradeService().isDeposit) {
                        if (abs(System.currentTimeMillis() - lastCheckDepositChangedTime) > 6_000) {
                            lastCheckDepositChangedTime = System.currentTimeMillis()
                            loadAccountStatus()
                            initModulesByConfig(Prefs.getHomeModuleConfig())
                        }
                    }
                }
                if (accountId !=  KernelService.getTradeService().actualCurrentStatus.accountId) {
                    accountId =  KernelService.getTradeService().actualCurrentStatus.accountId
                    mainHomeViewModel.loadHomeFund()
                }
            }
        })
        registerEvent(Event.ACCOUNT_TYPE_SWITCH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AccountStatusModel.refreshAuthStatus()
                // On an account type switch, the sub-account list of the assets row is collapsed
                // and the row rebinds before abilities are fetched again.
                if (accountData is TradeAssetsData) {
                    (accountData as TradeAssetsData).subAccountExpend = false
                    homeViewListAdapter.notifyItemChanged(accountData)
                }
                KernelService.getTradeService().fetchAccountAbility()
            }
        })
        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                checkShowFracShareTips()
            }
        })
        registerEvent(Event.PORTFOLIO_GLOBAL_MARKET_NOTICE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    onLoadGlobalMarketNoticeComplete(intent)
                }
            }
        })

        registerEvent(Event.COMMUNITY_ACTION_TYPE_FOLLOW_STATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                homeViewListAdapter.notifyItemChanged(communityViewData)
            }
        })
        registerEvent(Event.EVENT_EDIT_HOME_MODULE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // isFastClick drops repeated events that arrive in quick succession, so only one
                // dialog opens.
                if (!ViewUtil.isFastClick()) {
                    showModuleCustomizeDialog()
                }
            }
        })
        registerEvent(Event.EVENT_REMOVE_HOME_SHORTCUTS_MODULE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (!ViewUtil.isFastClick()) {
                    // Looks up the shortcuts row view by its stored index. If that row is not laid
                    // out, findViewByPosition gives null and the popup returns without a dialog.
                    showModuleRemovePopup(homeList.layoutManager!!.findViewByPosition(shortcutsData.index))
                }
            }
        })
        registerEvent(Event.ASSETS_CURRENCY_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A currency change reloads the aggregated assets and lets the view model
                // recompute the fund data for the new currency.
                sendLoadAggregationAssetMessage(false)
                mainHomeViewModel.onCurrencyChange()
            }
        })
    }

    /**
     * Parses notices from the intent message and keeps the market-close ones that have a non-empty
     * id. Each becomes a CompanyAction whose left click shows the full title and content in a
     * dialog, and whose right click records the notice as closed in BaseUIPrefs.
     */
    private fun onLoadGlobalMarketNoticeComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        val text = IntentUtil.extractMsg(intent)
        val noticeData = MarketNoticeItem.fromJsonArray(text)?.toMutableList()
        if (CollectionUtil.isEmpty(noticeData)) {
            return
        }
        val marketCloses = MarketNoticeItem.getMarketClose(noticeData!!)
        if (CollectionUtil.isEmpty(marketCloses)) {
            return
        }
        val marketNotices = ArrayList<CompanyAction>()
        for (closeNotice in marketCloses) {
            if (closeNotice == null || TextUtils.isEmpty(closeNotice.id)) {
                continue
            }
            val leftListener = View.OnClickListener {
                MessageDialogs.showMessage(
                    context,
                    closeNotice.title,
                    closeNotice.content,
                    R.string.mobile_comm_common_got_it,
                    null
                )
            }
            val notice = CompanyAction.newMarketNotice(
                context,
                closeNotice.id,
                closeNotice.outsideTitle,
                leftListener,
                null
            )
            notice.onClickRightListener = View.OnClickListener {
                BaseUIPrefs.putCompanyActionClosed(notice.id)
            }
            marketNotices.add(notice)
        }
    }

    /**
     * The broadcast goes out only while the page is visible and the assets row is in the adapter
     * and not minimized.
     */
    private fun sendLoadAggregationAssetMessage(delayLoad: Boolean) {
        if (!isVisibleInViewPager) {
            return
        }
        if (homeViewListAdapter.contains(assetsData) && !assetsData.isMinimized) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.LOAD_AGGREGATION_ASSET))
        }
    }

    private fun getDefaultRightIcon(): Int {
        // 如果IM不显示，就不显示小铃铛
        return if (ConfigModel.isShow("community_quotemessagecenter"))
            R.attr.notificationIcon else R.attr.refreshIcon
    }


    /**
     * Clearing the banner and notifying lets the row rebind with no banner.
     */
    private fun onHideBanner(view: View) {
        bannerViewData.banner = null
        homeViewListAdapter.notifyItemChanged(bannerViewData)
    }

    companion object {
        private const val MSG_LOAD_AGGREGATION_ASSET = 1
        /**
         * Computed once, when the companion is first used, from the density at that moment; it is
         * the scroll distance in pixels at which the header becomes fully opaque.
         */
        val alphaRange = DensityUtil.dp2px(60F)
        const val NUM_LATEST_NEWS = 4
    }

    /**
     * Smooth-scrolls the list back to the account row at position 0.
     */
    fun scrollerTop() {
        homeList.smoothScrollToPosition(0)
    }

    /**
     * Callbacks from onScrollChanged, fired when the scroll offset is above or within one screen
     * height.
     */
    interface MainHomeScrollerListener {
        fun onScrollOverPage()
        fun onScrollUnderOverPage()
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setMainHomeScrollerListener(listener: MainHomeScrollerListener) {
        this.listener = listener
    }

    /**
     * On reconnect, hides the banner and rebinds every row so they can reload. When the network is
     * lost, shows the banner.
     */
    override fun onNetworkResume(hasNet: Boolean) {
        super.onNetworkResume(hasNet)
        if (hasNet) {
            gone(viewNetErrorBanner)
            homeViewListAdapter.notifyDataSetChanged()
        } else {
            viewNetErrorBanner.onNoNetwork(childFragmentManager)
        }
    }

    /**
     * Scrolls the list to the module named by homeModule, once now and again after 500 ms, so the
     * list ends at that position even if the layout changed in between. A null name does nothing.
     */
    fun setFocusedModule(homeModule: String?) {
        if (homeModule != null) {
            val moduleConfigs = Prefs.getHomeModuleConfig().filter { it.visible }
            // Names match ignoring case. The module's adapter position is used; an unknown or
            // hidden module gives -1, clamped to 0, which means no scroll.
            val name = moduleConfigs.firstOrNull { it.name.equals(homeModule, true) }?.name
            // For example, a visible watch list row with index 2 gives position 2. The account row
            // sits at 0 and so never causes a scroll.
            val position = max(listViewData.firstOrNull { it.type.name == name }?.index ?: -1, 0)
            if (position != 0) {
                homeList.scrollToPosition(position)
                homeList.postDelayed({
                    homeList.scrollToPosition(position)
                }, 500)
            }

        }
    }
}
