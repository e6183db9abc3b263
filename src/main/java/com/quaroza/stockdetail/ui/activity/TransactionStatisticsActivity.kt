/*
 * Shows trade statistics for one contract: up to three pager pages (order-book levels, tick
 * details, price distribution) under a tab bar, plus a combined layout that hosts its own level,
 * tick and distribution fragments side by side. onCreate reads the contract and tab index from the
 * intent extras, decides from market type and account permissions whether a level page comes
 * first, then wires the pager, the tabs and the combined fragments. While resumed, a Timer runs a
 * check every 6000 ms and reloads stock detail when quote loop loading is on and the market is in
 * extended hours; onPause cancels it. Loaded data comes back through the STOCK_DETAIL_DATA
 * broadcast, which updates the title, subtitle and ask/bid views. The companion object writes and
 * reads the "contract" and "tab_id" extras that callers use to open the screen.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.ActivityUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.TransactionDistributionFragment
import com.quaroza.stockdetail.ui.fragment.TransactionLevelFragment
import com.quaroza.stockdetail.ui.fragment.TransactionTickFragment
import com.quaroza.stockdetail.ui.widget.StockDetailSelectTimeView

import java.util.Timer
import java.util.TimerTask

/**
 * 成交统计activity
 *
 */
class TransactionStatisticsActivity : BaseStockActivity() {
    /**
     * Replaced in onCreate from the "contract" extra before any view, fragment or permission check
     * uses it; all loads and refreshes are keyed by it.
     */
    private var contract = IBContract.DEFAULT_CONTRACT

    private lateinit var viewPager: ViewPager
    private lateinit var tabBar: TabBar
    /**
     * Pager pages in tab order; onClickIconRight2 indexes it with viewPager.currentItem, so the
     * order addFragment is called in must match the tab titles.
     */
    private val fragmentList = ArrayList<Fragment>()

    /**
     * Combined layout; onClickIconRight2 shows either this or viewPagerView and hides the other.
     */
    private val comboView by lazyFind<View>(R.id.layout_combo_tick)
    private val viewPagerView by lazyFind<View>(R.id.layout_viewpager_tick)

    private val askBidPriceAmount by lazyFind<AskBidPriceAmountView>(R.id.ask_bid_amount_activity)
    private val askBidBar by lazyFind<AskBidBar>(R.id.ask_bid_bar_activity)

    private val llTimeLocation by lazyFind<View>(R.id.ll_location_container)
    private val ivTimeLocationIcon by lazyFind<ImageView>(R.id.iv_location_icon)
    private val stockDetailTimeSelectView by lazyFind<StockDetailSelectTimeView>(R.id.stock_detail_select_time)

    /**
     * Created or reused in onResume and cancelled and cleared in onPause, so a new Timer is made
     * on each resume.
     */
    private var timer: Timer? = null

    /**
     * Instances separate from the pager pages, placed in the combined containers;
     * onClickIconRight2 switches their comboMode.
     */
    private var levelFragment: Fragment? = null
    private var tickFragment: Fragment? = null


    private fun trackAppBehavior(behaviorBtn: String) {
        TrackUtils.onAppBehaviorWithSuffix("行情", "标的详情页", behaviorBtn)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_statics)

        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))

        // Read first because the time selector and every permission branch below depend on the
        // contract.
        contract = extractContract(intent)
        viewPager = findViewById(R.id.vp)
        tabBar = findViewById(R.id.tabbar)
        // Default two tabs (details, price) used when no level page is added; initPriceLevelTab
        // replaces them with three.
        tabBar.setTabCount(2)
        tabBar.update(ResourceUtil.getString(R.string.common_details_1), ResourceUtil.getString(R.string.common_price_2))
        if (ThemeManager.isLightMode(context)) {
            ivTimeLocationIcon.setImageDrawable(ResourceUtil.getDrawable(
                context,
                R.drawable.time_location_white
            ))
        } else {
            ivTimeLocationIcon.setImageDrawable(ResourceUtil.getDrawable(
                context,
                R.drawable.time_location_blue
            ))
        }
        llTimeLocation.setOnClickListener {
            stockDetailTimeSelectView.visibility = View.VISIBLE
            trackAppBehavior("成交明细时间选择")
        }
        // The selector gets the lifecycle and contract before bindDataToView so it binds data for
        // this contract.
        stockDetailTimeSelectView.registerLifeCycle(lifecycle)
        stockDetailTimeSelectView.contract = contract
        stockDetailTimeSelectView.bindDataToView()

        // Added to the requested tab index; -1 when no level page leads, so tab_id 1 becomes page
        // 0, the tick page. The option branch leaves it at 0.
        var tabPosDiff = 0

        val stockDetail = QuoteModel.getStockDetail(contract.key)
        // && binds tighter than ||: entered for OTC with US OTC level 2, for overnight-supported
        // contracts, or for non-OTC US stocks with US level 2 or with neither Arca permission nor
        // a finished professional questionnaire.
        if (stockDetail?.isOTC == true && AccountKernelModel.getInstance().isUSOTCLV2 ||
            contract.overnightSupported ||
            ((stockDetail?.isOTC == false && ((contract.isUs && contract.isStock && AccountKernelModel.getInstance().isUsLv2) ||
                    (contract.isUs && contract.isStock && !AccountKernelModel.getInstance().hasArcaPermission() &&
                            !AccountKernelModel.getInstance().isProfessionalQuestionnaireDone))))) {

            // Even when eligible, no level page is added for isTradeUp or when HighLevelQuoteHide
            // is on and the account has neither Arca nor TotalView permission.
            if (KernelService.getAndroidService().isTradeUp || (FeaturesConfigModel.isTrue("HighLevelQuoteHide") &&
                        !AccountKernelModel.getInstance().hasArcaPermission() &&
                        !AccountKernelModel.getInstance().hasTotalViewPermission())) {
                tabPosDiff = -1
            } else {
                addFragment(TransactionLevelFragment::class.java)
                initPriceLevelTab()
                tabBar.setTabTitle(0, R.string.common_depth)
                setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))
            }

        } else if (contract.isOption) {
            // A saved selection without a "size" key counts as "1"; no saved selection gives null,
            // which is not "1", so the level page is still added for US level-2 option quotes.
            val orderBookSelectedPermission = QuotePrefs.getOrderBookSelectedPermission(contract)
            val optionLevelSize: String? = if (orderBookSelectedPermission != null) orderBookSelectedPermission["size"] ?: "1" else null

            if (contract.isUs && AccountKernelModel.isOptionQuoteLv2() && optionLevelSize != "1") {
                addFragment(TransactionLevelFragment::class.java)
                tabBar.setTabTitle(0, R.string.common_depth)
                // Options keep two tabs, depth then details, since no distribution page is added
                // for them.
                tabBar.setTabTitle(1, R.string.common_details_1)
                setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))
            }
            if (contract.isHk && AccountKernelModel.getInstance().isHkOptionLv2) {
                addFragment(TransactionLevelFragment::class.java)
                tabBar.setTabTitle(0, R.string.common_depth)
                tabBar.setTabTitle(1, R.string.common_details_1)
                setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))
            }

        } else if (contract.isFuture && AccountKernelModel.getInstance().isFutureQuoteLv2(contract)) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_tenth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isHk && AccountKernelModel.getInstance().isHkLv2) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_tenth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isDigiccy && AccountKernelModel.getInstance().isDigiccyQuoteLv2) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_depth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isAu && (AccountKernelModel.isAuLv2OrL0())) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_depth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isNz && (AccountKernelModel.isNzLv2OrL0())) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_depth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isSi && AccountKernelModel.isSiQuoteLv2()) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_depth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isFuture && AccountKernelModel.isFutureQuoteLv2(contract)) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_depth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else if (contract.isCn && (AccountKernelModel.getInstance().isAQuoteLv1() || AccountKernelModel.getInstance().isAQuoteLv0())) {
            addFragment(TransactionLevelFragment::class.java)
            initPriceLevelTab()
            tabBar.setTabTitle(0, R.string.common_depth)
            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))

        } else {
            tabPosDiff = -1
        }

        // The tick page is always added, after the optional level page.
        addFragment(TransactionTickFragment::class.java)

        // Options get no distribution page; if the tick page is then the only page, the tab bar is
        // hidden.
        if (!contract.isOption) {
            addFragment(TransactionDistributionFragment::class.java)
        } else {
            if (fragmentList.size == 1) { //没有五档和十档
                tabBar.gone()
            }
        }

        viewPager.adapter = PagesAdapter(supportFragmentManager, fragmentList)
        tabBar.setViewPager(viewPager)

        if ((contract.isHk || contract.isUs) && contract.isStock) {
            // Only for HK and US stocks. Tabs are matched by title, not position, because the
            // details tab is at 0 or 1 depending on whether a level page exists.
            tabBar.setTabSelectedListener { _, position ->
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.STOCK_DETAIL_ON_REFRESH,
                        true,
                        viewPager.currentItem.toString()
                    )
                )
                //tab 选中
                val tab = tabBar.getTabString(position)

                // Level tabs hide the time location entry and the selector; only the details tab
                // shows the entry.
                if (tab == ResourceUtil.getString(R.string.common_tenth) || tab == ResourceUtil.getString(
                        R.string.common_depth
                    )) {
                    llTimeLocation.gone()
                    stockDetailTimeSelectView.gone()
                    trackAppBehavior("盘口二级页-买卖档")
                } else if (tab == ResourceUtil.getString(R.string.common_details_1)) {
                    llTimeLocation.visible()
                    trackAppBehavior("盘口二级页-明细")
                } else if (tab == ResourceUtil.getString(R.string.common_price_2)) {
                    stockDetailTimeSelectView.gone()
                    llTimeLocation.gone()
                    trackAppBehavior("盘口二级页-分价")
                }
            }
            // Selecting tab 0 after the listener is set makes the initial visibility match the
            // first tab.
            tabBar.selectTab(0)
        }

        // With at most three pages, a limit of two keeps every page created while any page is
        // shown.
        viewPager.offscreenPageLimit = 2

        // Example: tab_id 2 with a level page opens page 2, the distribution page; with no level
        // page and a non-option contract it opens page 1, the same distribution page.
        viewPager.currentItem = extractTabPos(intent) + tabPosDiff

        // The combined fragments are created in every case, with the same extras as the pager
        // pages.
        levelFragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            TransactionLevelFragment::class.java.name
        )
        with(levelFragment!!) {
            arguments = intent.extras
        }
        ActivityUtil.replaceFragment(supportFragmentManager, levelFragment!!, R.id.combo_level_fragment)

        tickFragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            TransactionTickFragment::class.java.name
        )
        tickFragment?.apply {
            arguments = intent.extras
        }
        (tickFragment as TransactionTickFragment).comboMode = true
        ActivityUtil.replaceFragment(supportFragmentManager, tickFragment!!, R.id.combo_tick_fragment)

        // More than two tabs means initPriceLevelTab ran; otherwise the combined distribution
        // container is hidden even if the pager has a distribution page.
        if (tabBar.tabCount > 2) {
            val distributionFragment = supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                TransactionDistributionFragment::class.java.name
            )
            distributionFragment.arguments = intent.extras
            ActivityUtil.replaceFragment(
                supportFragmentManager,
                distributionFragment,
                R.id.combo_distribution_fragment
            )
        } else {
            findViewById<View>(R.id.combo_distribution_fragment).gone()
        }
    }

    /**
     * Acts only when the selected tab is the depth tab, and applies to the combined level
     * fragment, not the pager page.
     */
    private fun updateUsLv2Mask() {
        val isLv2 = (ResourceUtil.getString(R.string.common_depth) == tabBar.getTabString(tabBar.currentSelectedPosition))
        val fragment = levelFragment
        if (isLv2 && fragment is TransactionLevelFragment) fragment.updateUsLv2Mask()
    }

    /**
     * Three tabs in the order pages are added: depth, details, price.
     */
    private fun initPriceLevelTab() {
        tabBar.setTabCount(3)
        tabBar.update(ResourceUtil.getString(R.string.common_depth), ResourceUtil.getString(R.string.common_details_1), ResourceUtil.getString(R.string.common_price_2))
    }

    /**
     * Pages are built through the fragment factory and receive the activity's extras, so each
     * reads the same "contract" and "tab_id".
     */
    private fun addFragment(clz: Class<out Fragment>) {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, clz.name)
        fragment.arguments = intent.extras
        fragmentList.add(fragment)
    }

    /**
     * Overridden so both the initial load and the refresh button go through refreshData.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        refreshData()
    }

    /**
     * The detail result arrives later as STOCK_DETAIL_DATA; TAB_MARKET_REFRESH carries the current
     * page index. Progress is posted with runOnUiThread because the Timer task also calls this
     * method off the main thread.
     */
    private fun refreshData() {
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        val intent = IntentUtil.makeIntent(Event.TAB_MARKET_REFRESH, true, viewPager.currentItem.toString())
        BroadcastUtil.sendBroadcast(intent)
        runOnUiThread { showActionBarProgress() }
    }

    override fun onPause() {
        super.onPause()
        timer!!.cancel()
        timer = null
    }

    /**
     * The mask is updated first so the depth tab reflects current permissions after returning to
     * the screen.
     */
    override fun onResume() {
        super.onResume()
        updateUsLv2Mask()
        if (timer == null) {
            timer = Timer()
        }
        // First run is immediate (delay 0), then every 6000 ms on the Timer thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Skips the tick entirely when quote loop loading is off for the region.
                if (!QuoteModel.isQuoteLoopLoad(contract.region)) {
                    return
                }

                if (QuoteTime.isDuringExtendedMarket(contract.region)) {
                    refreshData()
                }
            }
        }, 0, 6000L)
    }


    /**
     * loadDataOnCreate already sends TAB_MARKET_REFRESH through refreshData, so this click sends
     * it a second time along with STOCK_DETAIL_ON_REFRESH.
     */
    override fun onClickIconRight() {
        super.onClickIconRight()
        trackAppBehavior("盘口二级页-刷新")
        loadDataOnCreate()
        val intent = IntentUtil.makeIntent(Event.TAB_MARKET_REFRESH, true, viewPager.currentItem.toString())
        BroadcastUtil.sendBroadcast(intent)
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_ON_REFRESH, true, viewPager.currentItem.toString()))
    }

    /**
     * Switches between the pager and combined layouts based on whether comboView is currently
     * shown.
     */
    override fun onClickIconRight2() {
        super.onClickIconRight()
        // Leaving the combined view: comboMode is turned off and, if the current pager page is the
        // level page, its merge button text and content are rebuilt.
        if (comboView.isShown) {
            comboView.gone()
            viewPagerView.visible()
            (levelFragment as TransactionLevelFragment).comboMode = false
            (tickFragment as TransactionTickFragment).comboMode = false

            setIconRight2(ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticList))
            (fragmentList[viewPager.currentItem] as? TransactionLevelFragment)?.updateMergeButtonText()
            (fragmentList[viewPager.currentItem] as? TransactionLevelFragment)?.initViewContent()
            TrackUtils.onAppBehavior("标的详情页", "行情Tab-买卖档明细分价综合屏按钮")

        } else {
            // Entering the combined view: pages are told to refresh, the mask is updated and both
            // combined fragments switch to comboMode.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_ON_REFRESH, true, viewPager.currentItem.toString()))
            comboView.visible()
            viewPagerView.gone()
            updateUsLv2Mask()
            (levelFragment as TransactionLevelFragment).comboMode = true
            (tickFragment as TransactionTickFragment).comboMode = true
            val iconId = ResourceUtil.getResIdByAttr(this, R.attr.icTransactionStatisticCombo)
            setIconRight2(iconId)

            // HK stocks without HK level-2 quotes get the combined level view hidden, only after
            // that view has been created.
            if (!AccountKernelModel.isHkQuoteLv2() && contract.isHk && contract.isStock && levelFragment != null && levelFragment!!.view != null) {
                levelFragment!!.view!!.gone()
            }
            TrackUtils.onAppBehavior("标的详情页", "行情Tab-买卖档明细分价独立显示按钮")
        }
        // Evaluated after the toggle, so the ask/bid views show only in the combined view for US
        // stocks.
        askBidPriceAmount.visibleOrGone(comboView.isShown && contract.isUs && contract.isStock)
        askBidBar.visibleOrGone(comboView.isShown && contract.isUs && contract.isStock)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Title and progress update on every load; the ask/bid views update only when the stock
        // detail is cached.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
                hideActionBarProgress()
                val stockDetail = QuoteModel.getStockDetail(contract.key) ?: return
                // Futures use preClose as the reference price; all other contracts use
                // adjPreClose.
                askBidPriceAmount.shimmer(
                    stockDetail, if (stockDetail.isFuture) {
                        stockDetail.preClose
                    } else {
                        stockDetail.adjPreClose
                    }
                )
                askBidBar.setData(stockDetail.askSize, stockDetail.bidSize)
            }
        })
    }

    /**
     * Sets the title bar from the contract plus whichever detail is cached; if neither an option
     * nor a stock detail exists for a non-WI contract, the title and subtitle are left as they
     * were.
     */
    protected fun onLoadStockDetailComplete() {
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        val optionDetail = OptionModel.getOptionDetail(contract.key)
        val isWi = contract.isWI
        if (isWi) {
            val regionImageRes = UIUtils.getRegionImageRes(contract.region)
            ViewUtil.setTextViewDrawable(titleView, regionImageRes, 0)
            var paddingLeft = 0
            var paddingRight = 0
            // Index 0 is the left drawable and 2 the right; each one present adds 20 dp, so only a
            // left icon gives 20 dp of padding.
            if (ViewUtil.hasTextViewDrawable(titleView, 0)) {
                paddingLeft = DensityUtil.dp2px(titleView.context, 20f)
            }
            if (ViewUtil.hasTextViewDrawable(titleView, 2)) {
                paddingRight = DensityUtil.dp2px(titleView.context, 20f)
            }

            // The WI detail's name and symbol is preferred; the contract's is used when none is
            // cached.
            val wiDetail = WIModel.getWIDetail(contract.symbol)
            var fullTitle: String? = null
            if (wiDetail != null) {
                fullTitle = wiDetail.nameAndSymbol
            } else {
                fullTitle = contract.nameAndSymbol
            }
            setTitle(contract.nameCN, fullTitle, paddingLeft + paddingRight)
        } else {
            // Futures and digiccy contracts get fixed icons; others use the region icon.
            if (contract.isFuture) {
                ViewUtil.setTextViewDrawable(titleView, R.drawable.ic_region_future, 0)
            } else if (contract.isDigiccy) {
                ViewUtil.setTextViewDrawable(titleView, R.drawable.ic_region_digiccy, 0)
            } else {
                val regionImageRes = UIUtils.getRegionImageRes(contract.region)
                ViewUtil.setTextViewDrawable(titleView, regionImageRes, 0)
            }
            // An option detail takes precedence over a stock detail for the same key.
            if (optionDetail != null) {
                val fullTitle = optionDetail.nameAndSymbol
                // The shown name is shortened with cutStringByLen at 22, while the full name and
                // symbol is passed alongside it.
                val shownTitle = StringUtil.cutStringByLen(contract.nameCN, 22)
                setTitle(shownTitle, fullTitle, DensityUtil.dp2px(titleView.context, 15f))
                var priceStr = optionDetail.priceInfoString
                setSubtitle(priceStr)
            } else if (stockDetail != null) {
                val fullTitle = stockDetail.nameAndSymbol
                val shownTitle = StringUtil.cutStringByLen(contract.nameCN, 22)
                setTitle(shownTitle, fullTitle, DensityUtil.dp2px(titleView.context, 15f))
                // IPO stocks show the latest phase and time instead of price info.
                if (stockDetail.ipoDetail != null) {
                    setSubtitle(stockDetail.ipoDetail.lastPhaseString() +
                            " " + stockDetail.latestTime)
                } else {
                    setSubtitle(stockDetail?.priceInfoString)
                }
            }
        }
    }

    companion object {
        /**
         * Stores the contract as a string under "contract"; extractContract reads it back.
         */
        fun putExtra(intent: Intent, contract: IBContract) {
            intent.putExtra("contract", IBContract.toString(contract))
        }

        /**
         * The index is later shifted by tabPosDiff in onCreate, so it does not always equal the
         * opened page.
         */
        fun putTabPos(intent: Intent, pos: Int) {
            intent.putExtra("tab_id", pos)
        }

        /**
         * Missing extras, a missing key or an unparseable string all fall back to
         * DEFAULT_CONTRACT.
         */
        fun extractContract(intent: Intent): IBContract {
            return if (intent.extras != null) {
                val contractString = intent.extras!!.getString("contract")
                IBContract.fromString(contractString)
                    ?: IBContract.DEFAULT_CONTRACT
            } else {
                IBContract.DEFAULT_CONTRACT
            }
        }

        /**
         * Defaults to 0 when there are no extras or no "tab_id".
         */
        fun extractTabPos(intent: Intent): Int {
            return if (intent.extras != null) {
                intent.extras!!.getInt("tab_id", 0)
            } else {
                0
            }
        }

        /**
         * HK and CN map to 3000 ms; every other region, including a null contract, maps to 6000
         * ms.
         */
        fun getRefreshInterval(contract: IBContract?): Long {
            return when (contract?.region) {
                Region.HK,
                Region.CN -> 3000L
                else -> 6000L
            }
        }
    }
}
