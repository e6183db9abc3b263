/*
 * Shows live cross-border connect figures in two sides picked by the top tab: position 0 uses the
 * IDHK ids and the "southbound_quota" block, and position 1 uses the IDCN ids and the
 * "northbound_quota" block. Four single-choice views each hold two labels, and the selected
 * position indexes currentIDs to choose which id a section loads. onCreate wires every tab,
 * sub-tab and choice listener to one loader. Each loader starts a request through
 * scheduleUIResumed and writes the reply into views inside whenComplete. The constituent loaders
 * capture the sub-tab when the request starts and drop replies that arrive after the user has
 * moved to another sub-tab.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import base.stock.app.BasicActivity
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.legend.DrawableEle
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.DailyMarketConnect
import com.quaroza.quote.data.MarketConnect
import com.quaroza.quote.data.HkStockMarketData
import com.quaroza.quote.data.isSuccess
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.MarketNavigations
import com.quaroza.quote.ui.stockPackage.adapter.BuyInLayoutAdapter
import com.quaroza.quote.ui.stockPackage.adapter.ConstituentLayoutAdapter
import com.quaroza.quote.ui.stockPackage.adapter.FundFlowLayoutAdapter
import com.quaroza.quote.ui.stockPackage.adapter.HoldingRatioLayoutAdapter
import com.quaroza.quote.ui.stockPackage.adapter.TurnoverTopLayoutAdapter
import com.quaroza.quote.ui.widget.HKExchangeInflowChart
import com.quaroza.quote.ui.widget.TigerProgressBar
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.TabBar
import java.util.Arrays

class MarketConnectDetailActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * Parent of the column-header rows. loadConsitituentList hides every child, then the chosen
     * sub-tab's loader shows its own header.
     */
    private val listHeaders: ViewGroup by lazyFind(R.id.layout_list_header)

    private val listHeaderHoldingRatioRate: TextView by lazyFind(R.id.header_holding_ratio)

    private val titleBoardFund: TextView by lazyFind(R.id.title_board_fund)

    private val titleConstituents: TextView by lazyFind(R.id.title_constituents)

    /**
     * Each header matches one adapter that can sit in consitituentList. Only the matching header
     * is made visible when that list loads.
     */
    private val listHeaderTurnoverTop: ViewGroup by lazyFind(R.id.list_header_turnover_top10)
    private val listHeaderBuyIn: ViewGroup by lazyFind(R.id.list_header_buy_in)
    private val listHeaderConstituent: ViewGroup by lazyFind(R.id.list_header_constituent)
    private val listHeaderHoldingRatio: ViewGroup by lazyFind(R.id.list_header_holding_ratio)


    /**
     * loadNetInflowChart fills this chart with line data when the period tab is 0 and with bar
     * data for every other period.
     */
    private val inflowChart: HKExchangeInflowChart by lazyFind(R.id.chart_inflow)

    /**
     * Both charts are filled by loadVolumePieChartData. The pie uses the final entry of the daily
     * series, and the bar chart uses the whole series.
     */
    private val volumePieChart: Chart by lazyFind(R.id.pie_chart_volume)
    private val volumeBarChart: Chart by lazyFind(R.id.bar_chart_volume)

    /**
     * setSingleChoiceData relabels these keys whenever the top tab changes, so the SH and SZ rows
     * name the current direction.
     */
    private val tvConnectSHKey: TextView by lazyFind(R.id.tv_connect_sh)
    private val tvConnectSZKey: TextView by lazyFind(R.id.tv_connect_sz)

    /**
     * Its currentPosition (0 or 1) drives currentIDs, the choice labels, the group visibility and
     * which quota block loadData reads.
     */
    private val topTabBar: PagerSlidingTabStrip by lazyFind(R.id.top_tabbar)

    /**
     * Shown only when a reply carries non-empty connectCloseText. loadData and loadChangeRatioList
     * both set it.
     */
    private val marketClose: TextView by lazyFind(R.id.text_market_close)
    /**
     * The selected index of this tab bar indexes PERIOD, which has six entries. Index 0 is
     * "minute" and selects the line chart.
     */
    private val tabBarInflowPeriod: TabBar by lazyFind(R.id.tabbar_inflow)
    /**
     * The selected index of this tab bar indexes FLOW_PERIOD, which has five entries, so index 0
     * here means "day".
     */
    private val tabBarBoardPeriod: TabBar by lazyFind(R.id.tabbar_board)
    /**
     * Sub-tab 0 loads the turnover top 10, 1 loads the change-ratio list and 2 loads the holding
     * ratio.
     */
    private val tabBarConsitituents: TabBar by lazyFind(R.id.tabbar_consitituents)

    /**
     * Written by both setMarketConnectSz and setMarketConnnectSh, so the row handled last in
     * loadData sets the shown time.
     */
    private val tvNetFlowInUpdateTime: TextView by lazyFind(R.id.title_update_time)
    private val tvConnectShValue: TextView by lazyFind(R.id.tv_connect_sh_value)
    private val tvConnectSzValue: TextView by lazyFind(R.id.tv_connect_sz_value)
    private val tvConnectShLimit: TextView by lazyFind(R.id.tv_connect_sh_limit)
    private val tvConnectSzLimit: TextView by lazyFind(R.id.tv_connect_sz_limit)
    private val tvMarketConnectTitle: TextView by lazyFind(R.id.tv_net_flow_in)
    private val tvMarketConnectTotalFlow: TextView by lazyFind(R.id.tv_net_flow_in_value)
    private val tvMarketConnectTotalFlowUnit: TextView by lazyFind(R.id.tv_unit)


    /**
     * The total is set to moneyFlow plus dailyBalance and the progress to moneyFlow, so the bar
     * shows how much of that sum is used.
     */
    private val progressDailySh: TigerProgressBar by lazyFind(R.id.pg_connect_sh)
    private val progressDailySz: TigerProgressBar by lazyFind(R.id.pg_connect_sz)

    /**
     * Each view holds the two direction labels from setSingleChoiceData. Its selectedPos (0 or 1)
     * indexes currentIDs.
     */
    private val inflowChoiceView: SingleChoiceView by lazyFind(R.id.single_choice_flow_change)
    private val volumeChoiceView: SingleChoiceView by lazyFind(R.id.single_choice_volume)
    private val consitituentsChoiceView: SingleChoiceView by lazyFind(R.id.single_choice_consitituents)
    private val boardChoiceView: SingleChoiceView by lazyFind(R.id.single_choice_board)

    /**
     * The inflow and pie legends are reset and rebuilt on every load. The bar legend is filled
     * once in onCreate.
     */
    private val inflowChartLegend: HorizontalLegendView by lazyFind(R.id.inflow_chart_legend)
    private val pieChartLegend: HorizontalLegendView by lazyFind(R.id.pie_chart_volume_lg)
    private val barChartLegend: HorizontalLegendView by lazyFind(R.id.bar_chart_legend)

    /**
     * Each list shows up to five boards, because both requests in loadBoardFlowFund ask for offset
     * 0 and count 5.
     */
    private val boardInflowList: FullHeightListView by lazyFind(R.id.board_inflow)
    private val boardOutflowList: FullHeightListView by lazyFind(R.id.board_outflow)

    /**
     * This list's adapter is swapped by sub-tab: turnover top, change ratio or holding ratio. Its
     * item click listener is swapped with it.
     */
    private val consitituentList: FullHeightListView by lazyFind(R.id.list_constituent)

    /**
     * Shows the date of the current constituent list. On sub-tab 0 it carries a dropdown icon, and
     * a click opens the history-date popup.
     */
    private val textConsititentsDate: TextView by lazyFind(R.id.text_update_date)
    private val textConsititentsTitle: TextView by lazyFind(R.id.text_constituents_next)

    /**
     * setSingleChoiceData toggles both groups by top tab, by isHkQuoteLv2 and by isTradeUp.
     */
    private val layoutConstituent: Group by lazyFind(R.id.layout_constituent)
    private val layoutBoardFund: Group by lazyFind(R.id.layout_board_fund)

    /**
     * These labels show the dates of the inflow, volume and board sections. The inflow and volume
     * dates are formatted in the Asia/Shanghai zone.
     */
    private val flowChangeTime: TextView by lazyFind(R.id.text_flow_change_time)
    private val volumeTime: TextView by lazyFind(R.id.title_volume_time)
    private val fundsTime: TextView by lazyFind(R.id.title_board_fund_time)
    private val titleBoardFundDetail: TextView by lazyFind(R.id.title_board_fund_detail)

    /**
     * Starts as IDHK[0] and is overwritten from the intent extras. extractBundleExtra uses it only
     * to pick the starting top tab.
     */
    private var id = IDHK[0]
    /**
     * Read from the "name" extra when a bundle is present.
     */
    private var name: String? = null

    private var buyInLayoutAdapter: BuyInLayoutAdapter? = null

    /**
     * Passed as the order argument, with sort key "rate", to the holding-ratio and net-buy-in
     * requests.
     */
    private var constituentListOrder: String = "desc"

    /**
     * Installed in consitituentList in onCreate, so it is the first list shown. It is refilled by
     * loadTurnOverTop10.
     */
    private var turnoverTopLayoutAdapter: TurnoverTopLayoutAdapter? = null

    /**
     * Created in onCreate but installed only when sub-tab 2 loads.
     */
    private var holdingRatioLayoutAdapter: HoldingRatioLayoutAdapter? = null

    /**
     * Created in onCreate but installed only when sub-tab 1 loads.
     */
    private var changeRatioAdapter: ConstituentLayoutAdapter? = null

    /**
     * The inflow adapter is built with flag true and the outflow adapter with flag false.
     * loadBoardFlowFund gives each one its connectId and period before filling it.
     */
    private var fundInFlowLayoutAdapter: FundFlowLayoutAdapter? = null
    private var fundOutFlowLayoutAdapter: FundFlowLayoutAdapter? = null

    /**
     * Maps a choice position to an id on the current side. For example, top tab 1 with choice
     * position 1 gives "connect_hk_sz".
     */
    val currentIDs: Array<String>
        get() = if (topTabBar.currentPosition == 0) IDHK else IDCN

    companion object {

        /**
         * The element order matters: index 0 is the SH direction and index 1 is the SZ direction,
         * matching the choice labels built in setSingleChoiceData.
         */
        val IDHK = arrayOf("connect_sh_hk", "connect_sz_hk")
        val IDCN = arrayOf("connect_hk_sh", "connect_hk_sz")
        /**
         * The tab bars index these arrays directly, so the inflow tab bar must not offer more than
         * six tabs and the board tab bar not more than five.
         */
        private val PERIOD = arrayOf<String>("minute", "day", "week", "month", "quarter", "year")
        private val FLOW_PERIOD = arrayOf<String>("day", "week", "month", "quarter", "year")

        /**
         * Both southbound ids map to one code, while the northbound ids map to separate SH and SZ
         * codes. For example, "connect_hk_sz" gives "package_szntl", and any unknown code falls
         * back to "package_hkntl".
         */
        fun getNTLCode(code: String): String {
            when (code) {
                IDHK[0] -> return "package_hkntl"
                IDHK[1] -> return "package_hkntl"
                IDCN[0] -> return "package_shntl"
                IDCN[1] -> return "package_szntl"
            }
            return "package_hkntl"
        }
    }

    /**
     * setContentView must run before any lazyFind field is read. extractBundleExtra selects the
     * top tab before setSingleChoiceData, so the labels and groups match the starting side.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_connect)

        extractBundleExtra()
        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.shareIcon))
        setTitle(R.string.common_shhk_stock_connect)
        titleView.setTypeface(ResourceUtil.getMediumFont(context), Typeface.BOLD)
        setSingleChoiceData()
        // Choosing a direction reloads only the volume pie and bar charts, for that direction's
        // id.
        volumeChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                loadVolumePieChartData(currentIDs[pos])
            }
        })
        // Combines the chosen direction with the current period tab, so both inputs reach
        // loadNetInflowChart.
        inflowChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                loadNetInflowChart(
                    PERIOD[tabBarInflowPeriod.selectedTab],
                    currentIDs[pos]
                )
            }
        })
        // Changing the period keeps the current inflow direction and swaps only the period string.
        tabBarInflowPeriod.setTabSelectedListener { v, position ->
            loadNetInflowChart(
                PERIOD[position],
                currentIDs[inflowChoiceView.selectedPos]
            )
        }
        // loadBoardFlowFund reads both the direction and the period itself, so either listener
        // only needs to trigger it.
        boardChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                loadBoardFlowFund()
            }
        })
        tabBarBoardPeriod.setTabSelectedListener { v, position -> loadBoardFlowFund() }

        // The legend order matches setAskBidBarChart: rise color for the bid ratio line, down
        // color for the ask ratio line, and blue_44 for the total bars.
        barChartLegend.addElement(FormEle(Shape.LINE, ColorConfigs.getRiseColor()))
        barChartLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_buy_amount_ratio)))
        barChartLegend.addElement(FormEle(Shape.LINE, ColorConfigs.getDownColor()))
        barChartLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_sold_ratio)))
        barChartLegend.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.blue_44)))
        barChartLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_total_amount_1)))

        // Each adapter is also registered as its list's item click listener, so taps are handled
        // by the adapter.
        fundInFlowLayoutAdapter = FundFlowLayoutAdapter(context, true)
        boardInflowList.setAdapter(fundInFlowLayoutAdapter!!)
        boardInflowList.setOnItemClickListener(fundInFlowLayoutAdapter)

        fundOutFlowLayoutAdapter = FundFlowLayoutAdapter(context, false)
        boardOutflowList.setAdapter(fundOutFlowLayoutAdapter!!)
        boardOutflowList.setOnItemClickListener(fundOutFlowLayoutAdapter)

        turnoverTopLayoutAdapter = TurnoverTopLayoutAdapter(context)
        consitituentList.setAdapter(turnoverTopLayoutAdapter!!)
        consitituentList.setOnItemClickListener(turnoverTopLayoutAdapter)

        holdingRatioLayoutAdapter = HoldingRatioLayoutAdapter(context)

        changeRatioAdapter = ConstituentLayoutAdapter(context)

        // Tab order fixes the meaning of position 0 (HK connect, IDHK) and position 1 (A-share
        // connect, IDCN) used throughout the class.
        topTabBar.setTabs(
            Arrays.asList(
                ResourceUtil.getString(R.string.common_hk_connect),
                ResourceUtil.getString(R.string.common_ashare_connect)
            )
        )
        // After a side switch, the labels are rebuilt and the header figures reloaded. Each choice
        // view is then reselected so its section loads again for the new side's ids. A tracking
        // event records which side was chosen.
        topTabBar.setOnTabClickListener { pos ->
            setSingleChoiceData()
            loadData()
            inflowChoiceView.reselect()
            volumeChoiceView.reselect()
            boardChoiceView.reselect()
            consitituentsChoiceView.reselect()
            TrackUtils.onAppBehavior(
                "港股Tab", if (pos == 0) "沪深港通-港股通" else "沪深港通-A股通"
            )
        }

        // Any sub-tab change reloads the constituent area through one dispatcher.
        tabBarConsitituents.setTabSelectedListener { v, position -> loadConsitituentList() }

        consitituentsChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                loadConsitituentList()
            }
        })
        titleBoardFund.setOnClickListener {
            MarketNavigations.startFundFlowDetail(
                context,
                currentIDs[boardChoiceView.selectedPos]
            )
        }
        titleBoardFundDetail.setOnClickListener {
            MarketNavigations.startFundFlowDetail(
                context,
                currentIDs[boardChoiceView.selectedPos]
            )
        }


        // The date popup works only on sub-tab 0 and only when more than one history date is
        // known. For example, a single stored date shows no popup.
        textConsititentsDate.setOnClickListener { v ->
            if (tabBarConsitituents.selectedTab != 0) {
                return@setOnClickListener
            }
            if (CollectionUtil.moreThan(historyDates, 1)) {
                showDatePopup(v, historyDates!!)
            }
        }
        // Both titles open the same detail page. They pass currentIDs indexed by the top tab
        // position and, separately, the constituent choice position.
        titleConstituents.setOnClickListener {
            val markettConnects = ResourceUtil.getString(R.string.common_constituent_stock)
            Navigations.startMarketConnectDetailPage(
                context,
                "", markettConnects,
                currentIDs[topTabBar.currentPosition],
                consitituentsChoiceView.selectedPos
            )
        }
        textConsititentsTitle.setOnClickListener {
            val markettConnects = ResourceUtil.getString(R.string.common_constituent_stock)
            Navigations.startMarketConnectDetailPage(
                context,
                "", markettConnects,
                currentIDs[topTabBar.currentPosition],
                consitituentsChoiceView.selectedPos
            )
        }
        // In the isTradeUp build, the board-fund detail label is cleared to an empty text.
        if (KernelService.getAndroidService().isTradeUp()) {
            titleBoardFundDetail.text = ""
        }
    }

    /**
     * Set only by loadTurnOverTop10 and only when a reply holds more than one date. A shorter list
     * leaves the previous value in place.
     */
    private var historyDates: List<String>? = null


    /**
     * Builds the two choice labels for the current side and writes them into all four choice views
     * and the SH and SZ key labels. It also decides which sections are shown.
     */
    private fun setSingleChoiceData() {
        var choiceData: List<String> = Arrays.asList<String>(
            ResourceUtil.getString(R.string.common_sh_to_hk),
            ResourceUtil.getString(R.string.common_sz_to_hk)
        )
        if (topTabBar.currentPosition != 0) {
            choiceData = Arrays.asList(
                ResourceUtil.getString(R.string.mobile_comm_common_hk_to_sh),
                ResourceUtil.getString(R.string.mobile_comm_common_hk_to_sz)
            )
        }

        if (topTabBar.currentPosition == 0) {
            tvConnectSHKey.setText(R.string.common_sh_to_hk)
            tvConnectSZKey.setText(R.string.common_sz_to_hk)
            tvMarketConnectTitle.setText(R.string.common_net_flow_to_hk)
        } else {
            tvConnectSHKey.setText(R.string.mobile_comm_common_hk_to_sh)
            tvConnectSZKey.setText(R.string.mobile_comm_common_hk_to_sz)
            tvMarketConnectTitle.setText(R.string.common_net_flow_to_ashare)
        }
        inflowChoiceView.setData(choiceData)
        volumeChoiceView.setData(choiceData)
        boardChoiceView.setData(choiceData)
        consitituentsChoiceView.setData(choiceData)

        // When isTradeUp is true, constituents need Lv2 and top tab 0, and the board group shows
        // only on tab 0. When it is false, && binds tighter than ||, so the constituent group
        // shows for (Lv2 and tab 0) or for tab 1, and the board group is left as it is.
        if (KernelService.getAndroidService().isTradeUp()) {
            layoutConstituent.visibleOrGone(
                AccountKernelModel.isHkQuoteLv2()
                        && topTabBar.currentPosition == 0
            )
            layoutBoardFund.visibleOrGone(
                topTabBar.currentPosition == 0
            )
        } else {
            layoutConstituent.visibleOrGone(
                (AccountKernelModel.isHkQuoteLv2()
                        && topTabBar.currentPosition == 0 || topTabBar.currentPosition == 1)
            )
        }
    }

    /**
     * Hides every list header first, so only the header the chosen loader makes visible remains.
     */
    private fun loadConsitituentList() {
        for (i in 0 until listHeaders.childCount) {
            listHeaders.getChildAt(i).gone()
        }
        // Only sub-tab 0, whose date can be changed through the popup, gets the triangle icon. The
        // other sub-tabs pass 0.
        val iconId = if (tabBarConsitituents.selectedTab == 0) R.attr.triangleDownIcon else 0
        ViewUtil.setTextViewDrawableByAttr(textConsititentsDate, iconId, 2)
        when (tabBarConsitituents.selectedTab) {
            0 -> loadTurnOverTop10(null)
            1 -> {
                ViewUtil.setTextViewDrawableByAttr(textConsititentsDate, 0, 2)
                listHeaderConstituent.visible()

                loadChangeRatioList()
            }
            2 -> loadHoldingRatio()
        }
    }

    /**
     * Selects position 0 on each choice view before loadData fills the header figures.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        inflowChoiceView.initReselect(0)
        volumeChoiceView.initReselect(0)
        boardChoiceView.initReselect(0)
        consitituentsChoiceView.initReselect(0)
        consitituentsChoiceView.initReselect(0)
        loadData()
    }

    /**
     * The share screenshot includes the action bar, the top tab bar, the update time and the
     * content layout, passed in as a vararg of views.
     */
    override fun onClickIconRight() {
        KernelService.getShareService().makeScreenShot(
            activity as BasicActivity,
            null, null, null, null,
            false,
            false,
            true,
            null,
            null,
            false,
            true,
            true,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            *arrayOf<View>(
                actionBarView,
                topTabBar,
                tvNetFlowInUpdateTime,
                findViewById(R.id.layout_content_view)
            )
        )
    }

    /**
     * Sends two independent requests. The first uses the side's first id to show the market-close
     * notice. The second reads the market-wide list and fills the SH and SZ rows and the total net
     * flow only from the block that matches the top tab.
     */
    private fun loadData() {
        var id =
            IDHK[0]
        if (topTabBar.currentPosition == 1) {
            id =
                IDCN[0]
        }
        // The same id is passed in both id positions of the request.
        scheduleUIResumed(UniversalQuoteModel.getMarketConnect(Region.HK, id, id), this)
            .whenComplete { t, err ->
                if (t != null) {
                    marketClose.visibleOrGone(!TextUtils.isEmpty(t.connectCloseText))
                    marketClose.text = t.connectCloseText
                }
            }
        scheduleUIResumed(UniversalQuoteModel.getHKStockMarket(Region.HK), this)
            .whenComplete { t, err ->
                if (t != null) {
                    val marketwide = t.marketwide
                    if (marketwide != null) {
                        for (it in marketwide) {
                            // For example, on top tab 0 only the "southbound_quota" block is read,
                            // and its "connect_sh_hk" and "connect_sz_hk" items fill the SH and SZ
                            // rows. Items without data are skipped.
                            if (it.id.equals("southbound_quota") && topTabBar.currentPosition == 0) {
                                val data = it.data
                                if (data != null) {
                                    for (item in data) {
                                        if (item.id.equals("connect_sz_hk") && item.data != null) {
                                            setMarketConnectSz(item)
                                        } else if (item.id.equals("connect_sh_hk") && item.data != null) {
                                            setMarketConnnectSh(item)
                                        }

                                        // The pair's second value is a unit suffix. It is stripped
                                        // from the first value so the number and the unit go into
                                        // separate views. For example, ("1.5X", "X") gives "1.5"
                                        // and "X".
                                        val rt =
                                            NumberUtil.doubleBigToStringWithUnit(
                                                it.moneyFlowTotal,
                                                true, true
                                            )
                                        val suffix = rt.second
                                        val relValue = rt.first.replace(suffix, "")
                                        tvMarketConnectTotalFlow.text = relValue
                                        tvMarketConnectTotalFlow.setTextColor(
                                            ColorConfigs.getColor(it.moneyFlowTotal)
                                        )
                                        tvMarketConnectTotalFlowUnit.setTextColor(
                                            ColorConfigs.getColor(it.moneyFlowTotal)
                                        )
                                        tvMarketConnectTotalFlowUnit.text = suffix
                                    }
                                }
                            } else if (it.id
                                    .equals(
                                        "northbound_quota"
                                    ) && topTabBar.currentPosition == 1
                            ) {
                                val data = it.data
                                if (data != null) {
                                    for (item in data) {
                                        if (item.id.equals("connect_hk_sz") && item.data != null) {
                                            setMarketConnectSz(item)
                                        } else if (item.id.equals("connect_hk_sh") && item.data != null) {
                                            setMarketConnnectSh(item)
                                        }
                                    }
                                }
                                // The northbound branch formats the block total once, after its
                                // items, in the same way and with the same coloring as the
                                // southbound branch.
                                val rt =
                                    NumberUtil.doubleBigToStringWithUnit(
                                        it.moneyFlowTotal,
                                        true, true
                                    )
                                val suffix = rt.second
                                val relValue = rt.first.replace(suffix, "")
                                tvMarketConnectTotalFlow.text = relValue
                                tvMarketConnectTotalFlowUnit.text = suffix

                                tvMarketConnectTotalFlow.setTextColor(
                                    ColorConfigs.getColor(it.moneyFlowTotal)
                                )
                                tvMarketConnectTotalFlowUnit.setTextColor(
                                    ColorConfigs.getColor(it.moneyFlowTotal)
                                )
                            }
                        }
                    }

                }
            }
    }

    /**
     * Callers check item.data for null first, which keeps the !! here from failing. For example,
     * moneyFlow 3 with dailyBalance 7 gives a total of 10 and progress 3, and the limit text shows
     * 10 with its unit.
     */
    private fun setMarketConnectSz(item: HkStockMarketData.MarketWideBean.DataBeanX) {
        tvConnectSzValue.text =
            NumberUtil.doubleToSignedStringWithUnit(item.data!!.moneyFlow, true)
        tvConnectSzValue.setTextColor(ColorConfigs.getColor(item.data!!.moneyFlow))
        val limit = item.data!!.moneyFlow + item.data!!.dailyBalance
        progressDailySz.setTotal((limit).toFloat())
        progressDailySz.setProgress(item.data!!.moneyFlow.toFloat())
        tvNetFlowInUpdateTime.text = TimeUtil.toDate(item.data!!.datetime,"Asia/Shanghai" )
        tvConnectSzLimit.text = NumberUtil.doubleBigToStringWithUnit(limit, true)
    }

    /**
     * Fills the SH row the same way as setMarketConnectSz: the signed flow, the flow plus balance
     * as the limit, and the shared update time.
     */
    private fun setMarketConnnectSh(item: HkStockMarketData.MarketWideBean.DataBeanX) {
        tvConnectShValue.text =
            NumberUtil.doubleToSignedStringWithUnit(item.data!!.moneyFlow, true)
        tvConnectShValue.setTextColor(ColorConfigs.getColor(item.data!!.moneyFlow))
        val limit = item.data!!.moneyFlow + item.data!!.dailyBalance
        progressDailySh.setTotal((limit).toFloat())
        progressDailySh.setProgress(item.data!!.moneyFlow.toFloat())
        tvNetFlowInUpdateTime.text = TimeUtil.toDate(item.data!!.datetime,"Asia/Shanghai" )
        tvConnectShLimit.text = NumberUtil.doubleBigToStringWithUnit(limit, true)
    }

    /**
     * With no bundle, id stays IDHK[0] and tab 0 is selected. A bundle without "id" gives "",
     * which is not in IDHK, so tab 1 is selected.
     */
    private fun extractBundleExtra() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            id = bundle.getString("id") ?: ""
            name = bundle.getString("name")
        }
        topTabBar.selectTab(if (!IDHK.contains(id)) 1 else 0)
    }

    /**
     * The sub-tab is captured at request time so that a reply arriving after the user switched
     * sub-tabs is dropped. A list with more than 20 constituents is cut to its first 20.
     */
    private fun loadChangeRatioList() {
        val id = currentIDs[consitituentsChoiceView.selectedPos]
        val curentTab = tabBarConsitituents.selectedTab
        scheduleUIResumed(UniversalQuoteModel.getMarketConnect(Region.HK, id, id), this)
            .whenComplete { t, err ->
                if (t != null && tabBarConsitituents.selectedTab == curentTab) {
                    var cons = t.constituents?.getItems()
                    if (CollectionUtil.moreThan(cons, 20)) {
                        cons = cons?.subList(0, 20)
                    }
                    marketClose.visibleOrGone(!TextUtils.isEmpty(t.connectCloseText))
                    marketClose.text = t.connectCloseText

                    changeRatioAdapter!!.addAllAfterClear(cons)
                    consitituentList.setAdapter(changeRatioAdapter!!)
                    consitituentList.setOnItemClickListener(changeRatioAdapter)

                    if (t.minuteQuotaBalance != null) {
                        textConsititentsDate.text = TimeUtil.toDate(t.minuteQuotaBalance!!.datetime, "Asia/Shanghai")
                    }

                }
            }
    }

    /**
     * Asks for page 0 with 20 rows sorted by "rate". The list is replaced only on a non-null reply
     * for the same sub-tab.
     */
    private fun loadHoldingRatio() {
        listHeaderHoldingRatio.visible()
        val id = currentIDs[consitituentsChoiceView.selectedPos]
        val curentTab = tabBarConsitituents.selectedTab
        scheduleUIResumed(
            UniversalQuoteModel.getHoldingRatio(
                Region.HK,
                id, 0, 20, id, constituentListOrder, "rate"
            ),
            this
        )
            .whenComplete { t, err ->
                if (t != null && curentTab == tabBarConsitituents.selectedTab) {
                    holdingRatioLayoutAdapter!!.addAllAfterClear(t.item?.items)
                    consitituentList.setAdapter(holdingRatioLayoutAdapter!!)
                    consitituentList.setOnItemClickListener(holdingRatioLayoutAdapter)
                }

                // This runs only while the same sub-tab is selected. A missing date shows "--",
                // and dashes in a date become slashes.
                if (curentTab == tabBarConsitituents.selectedTab) {
                    val date = t?.item?.date
                    val updateTime = if (date == null) "--" else date.replace("-", "/")
                    textConsititentsDate.text = updateTime
                }
            }
    }

    /**
     * Builds the same request as the holding ratio with the same paging and sort. The completion
     * handler discards the reply, so nothing on screen changes.
     */
    private fun loadNetBuyIn() {
        val id = currentIDs[consitituentsChoiceView.selectedPos]

        scheduleUIResumed(
            UniversalQuoteModel.getNetBuyIn(
                Region.HK,
                id, 0, 20, id, constituentListOrder, "rate"
            ), this
        )
            .whenComplete { _, _ -> }
    }


    /**
     * A null date asks for the default list, while the history popup passes a chosen date. Ten
     * rows are requested, and the reply's date is shown with "-" replaced by "/".
     */
    private fun loadTurnOverTop10(date: String?) {
        listHeaderTurnoverTop.visible()
        val id = currentIDs[consitituentsChoiceView.selectedPos]
        val tab = tabBarConsitituents.selectedTab
        scheduleUIResumed(UniversalQuoteModel.getTurnOverTop10(Region.HK, id, 10, id, date), this)
            .whenComplete { t, err ->
                if (t != null && tab == tabBarConsitituents.selectedTab) {
                    textConsititentsDate.text = t.item?.date?.replace("-", "/")
                    if (CollectionUtil.moreThan(t.item?.historyDates, 1)) {
                        historyDates = t.item?.historyDates
                    }
                    turnoverTopLayoutAdapter!!.addAllAfterClear(t.item?.items)
                    consitituentList.setAdapter(turnoverTopLayoutAdapter!!)
                    consitituentList.setOnItemClickListener(turnoverTopLayoutAdapter)
                }
            }
    }

    /**
     * Sends two parallel requests, one for inflow and one for outflow, each for the top five
     * boards. Both write fundsTime, so the reply that arrives last sets it. connectId and period
     * are read when each reply arrives, not when the request is sent.
     */
    private fun loadBoardFlowFund() {
        scheduleUIResumed(
            UniversalQuoteModel.getBoardFlowFund(
                Region.HK, "inflow",
                FLOW_PERIOD[tabBarBoardPeriod.selectedTab],
                currentIDs[boardChoiceView.selectedPos], 0, 5
            ), this
        )
            .whenComplete { t, err ->
                if (t.isSuccess()) {
                    fundInFlowLayoutAdapter!!.connectId = currentIDs[boardChoiceView.selectedPos]
                    fundInFlowLayoutAdapter!!.period = FLOW_PERIOD[tabBarBoardPeriod.selectedTab]
                    fundInFlowLayoutAdapter!!.addAllAfterClear(t.item?.fundFlows)
                    if (!TextUtils.isEmpty(t.item?.date)) {
                        fundsTime.text = t.item?.date?.replace("-", "/")
                    }
                }
            }

        scheduleUIResumed(
            UniversalQuoteModel.getBoardFlowFund(
                Region.HK, "outflow",
                FLOW_PERIOD[tabBarBoardPeriod.selectedTab],
                currentIDs[boardChoiceView.selectedPos], 0, 5
            ), this
        )
            .whenComplete { t, err ->
                if (t.isSuccess()) {
                    fundOutFlowLayoutAdapter!!.connectId = currentIDs[boardChoiceView.selectedPos]
                    fundOutFlowLayoutAdapter!!.period = FLOW_PERIOD[tabBarBoardPeriod.selectedTab]
                    fundOutFlowLayoutAdapter!!.addAllAfterClear(t.item?.fundFlows)
                    if (!TextUtils.isEmpty(t.item?.date)) {
                        fundsTime.text = t.item?.date?.replace("-", "/")
                    }
                }
            }
    }

    /**
     * Uses the getNetInflow overload without a period. The pie uses only the final element of
     * dailyQuotaBalance.data, and the bar chart uses every element.
     */
    private fun loadVolumePieChartData(id: String) {
        scheduleUIResumed(UniversalQuoteModel.getNetInflow(Region.HK, id), this).whenComplete { t, err ->
            if (t.isSuccess()) {
                val dailyQuotaBalance = t.dailyQuotaBalance
                if (dailyQuotaBalance != null) {
                    if (t.minuteQuotaBalance != null) {
                        volumeTime.text =
                            TimeUtil.toDate(t.minuteQuotaBalance!!.datetime, "Asia/Shanghai")
                    }
                    val data = dailyQuotaBalance.data
                    if (data != null) {
                        setPieVolumeChart(data.last())
                    }
                    setAskBidBarChart(dailyQuotaBalance)
                }
            }
        }
    }

    /**
     * The index line's name depends on the side and the direction: top tab 0 uses the HSI name,
     * and top tab 1 uses SSE for choice 0 and the Shenzhen index for choice 1. Each branch resets
     * its legend before adding elements, so repeated loads do not pile up entries.
     */
    private fun loadNetInflowChart(period: String, id: String) {
        scheduleUIResumed(UniversalQuoteModel.getNetInflow(Region.HK, period, id), this).whenComplete { t, err ->
            if (t.isSuccess()) {
                var indexName: Int
                if (topTabBar.currentPosition == 0) {
                    indexName = R.string.common_hsi_index
                } else {
                    if (inflowChoiceView.selectedPos == 0) {
                        indexName = R.string.common_sse
                    } else {
                        indexName = R.string.common_shenzhen_stock_index
                    }
                }
                val quotaInflow = t.quotaInflow
                if (quotaInflow != null) {
                    flowChangeTime.text = TimeUtil.toDate(t.quotaInflow!!.datetime,"Asia/Shanghai")
                    // Tab 0 is "minute" in PERIOD, so intraday data is drawn as a line with the
                    // side's region. Every longer period is drawn as bars.
                    if (tabBarInflowPeriod.selectedTab == 0) {
                        inflowChart.setInflowLineChartData(
                            quotaInflow,
                            if (topTabBar.currentPosition == 0) Region.HK else Region.CN,
                            indexName
                        )
                        inflowChartLegend.resetLegendElement()

                        inflowChartLegend.addElement(
                            DrawableEle.createLineLegend(
                                ResourceUtil.getResources(),
                                ResourceUtil.getDrawableResId(context, R.attr.icLegendRiseDown)
                            )
                        )
                        inflowChartLegend.addElement(
                            LabelEle(
                                ResourceUtil.getString(
                                    R.string.mobile_comm_common_funds_capital
                                )
                            )
                        )
                        inflowChartLegend.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.orange_ff)))
                        inflowChartLegend.addElement(LabelEle(ResourceUtil.getString(indexName)))
                    } else {
                        inflowChart.setInflowBarChartData(quotaInflow, indexName)
                        inflowChartLegend.resetLegendElement()

                        inflowChartLegend.addElement(
                            DrawableEle.createBarLegend(
                                ResourceUtil.getResources(),
                                ResourceUtil.getDrawableResId(context, R.attr.icLegendRiseDown)
                            )
                        )
                        inflowChartLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_funds)))
                        inflowChartLegend.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.orange_ff)))
                        inflowChartLegend.addElement(LabelEle(ResourceUtil.getString(indexName)))
                    }
                }
            }
        }
    }

    /**
     * Returns without showing anything for a null view or an empty list. Each date becomes one
     * item with no preselected index, and picking an item reloads the turnover list for that
     * item's date.
     */
    private fun showDatePopup(view: View?, dates: List<String>) {
        if (view == null) {
            return
        }
        if (CollectionUtil.isEmpty(dates)) {
            return
        }
        val popup = DropdownPopupWindow(context)
        var indexSelected = -1
        val popupItems = ArrayList<DropdownPopupWindow.ItemData>()
        for (i in dates.indices) {
            val date = dates[i]
            popupItems.add(DropdownPopupWindow.ItemData(null, 0, date, null, false))
        }
        popup.setData(popupItems, indexSelected)
        popup.setOnDropdownItemClickListener { (_, _, date) ->
            loadTurnOverTop10(date)
        }
        popup.showAsDropDown(view)
    }

    /**
     * For each index i, the bar is tradeTotalValue and the two lines are turnover ratios. For
     * example, a total of 100 with ask 40 and bid 60 gives an ask point of 0.4 and a bid point of
     * 0.6, labeled as percentages on the right axis.
     */
    private fun setAskBidBarChart(it: MarketConnect.DailyQuotaBalanceBean) {
        val barChartData = ArrayList<BarEntry>()
        val askData = ArrayList<Entry>()
        val bidData = ArrayList<Entry>()

        val data = it.data
        if (data != null) {
            data.forEachIndexed { i, dataBean ->
                barChartData.add(BarEntry(i, dataBean.tradeTotalValue))
                askData.add(Entry(i, dataBean.askAccumulatedTurnover / dataBean.tradeTotalValue))
                bidData.add(Entry(i, dataBean.bidAccumulatedTurnover / dataBean.tradeTotalValue))
            }
        }

        val barChartRenderer = BarChartRenderer(DataSet(barChartData, ResourceUtil.getColor(R.color.blue_44)))
        barChartRenderer.setDrawValue(false)
        barChartRenderer.addLabelRenderer(
            LeftYLabelRenderer(6) { value ->
                NumberUtil.doubleBigToStringWithUnit(value, true)
            }
        )

        val askDataSet = DataSet(askData, ColorConfigs.getDownColor())
        val bidDataSet = DataSet(bidData, ColorConfigs.getRiseColor())

        val lineChartRenderer = LineChartRenderer(Data(askDataSet, bidDataSet))
        lineChartRenderer.addLabelRenderer(RightYLabelRenderer(6) { value -> NumberUtil.doubleToPercentageString(value) })

        // The vertical highlight line follows integer x indexes, which matches the index-based
        // entries built above.
        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

        // colors and shapes are paired by index for AskBidMarkerRenderer, so both arrays must
        // keep the same length and order.
        val colors = intArrayOf(
            Color.TRANSPARENT
            , ColorConfigs.getColor(1.0),
            ColorConfigs.getColor(-1.0),
            ResourceUtil.getColor(R.color.blue_44)
        )
        val shapes = arrayOf(
            Shape.CIRCLE,
            Shape.LINE,
            Shape.LINE,
            Shape.RECT
        )
        barChartRenderer.addHighlightRenderer(
            AskBidMarkerRenderer(
                it,
                bidData,
                askData,
                colors,
                shapes
            )
        )
        // The bar renderer is the chart's main renderer and the line renderer is added on top. The
        // RendererAlign connector binds the two renderers and is added to the chart.
        volumeBarChart.setChartRenderer(barChartRenderer)
        volumeBarChart.addRenderer(lineChartRenderer)
        val connector =
            RendererAlign().bind(barChartRenderer, lineChartRenderer)
        volumeBarChart.addConnector(connector)
    }

    /**
     * Makes two slices, ask in the down color and bid in the rise color. Each slice label divides
     * its value by tradeTotalValue, so ask 40 out of 100 is formatted from 0.4. The legend lists
     * bid first and ask second, each with its amount.
     */
    private fun setPieVolumeChart(last: MarketConnect.DailyQuotaBalanceBean.DataBean) {
        val data = ArrayList<PieEntry>()
        data.add(PieEntry(ColorConfigs.getDownColor(), last.askAccumulatedTurnover))
        data.add(PieEntry(ColorConfigs.getRiseColor(), last.bidAccumulatedTurnover))

        val dataSet = DataSet(data)
        dataSet.setValueFormatter { value -> NumberUtil.doubleToPercentageString(value / last.tradeTotalValue) }
        val renderer = PieChartRenderer(dataSet)
        renderer.setCenterText(
            ResourceUtil.getString(R.string.common_total_amount_1) + ":" + NumberUtil.doubleBigToStringWithUnit(
                last.tradeTotalValue,
                true
            )
        )
        volumePieChart.setChartRenderer(renderer)

        pieChartLegend.resetLegendElement()
        pieChartLegend.addElement(FormEle(Shape.CIRCLE, ColorConfigs.getRiseColor()))
        pieChartLegend.addElement(
            LabelEle(
                ResourceUtil.getString(R.string.common_buy_amount)
                        + NumberUtil.doubleBigToStringWithUnit(
                    last.bidAccumulatedTurnover,
                    true
                )
            )
        )
        pieChartLegend.addElement(FormEle(Shape.CIRCLE, ColorConfigs.getDownColor()))
        pieChartLegend.addElement(
            LabelEle(
                ResourceUtil.getString(R.string.common_sell_amount)
                        + NumberUtil.doubleBigToStringWithUnit(
                    last.askAccumulatedTurnover,
                    true
                )
            )
        )
    }

    /**
     * Required by View.OnClickListener. The clicks on this screen are handled by the per-view
     * listeners set in onCreate.
     */
    override fun onClick(v: View) {

    }
}
