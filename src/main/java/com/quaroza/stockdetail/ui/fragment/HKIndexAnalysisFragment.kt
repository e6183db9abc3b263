/*
 * Shows a Hong Kong index's analysis tab with four sections: fund net inflow, Stock Connect
 * inflow, a long/short comparison and, for HSI only, a short-ratio board. Also hosts a
 * related-products child fragment. onRefresh calls loadData, which starts several async requests.
 * Each request stores its result in a field (fundAnalysisInflow, inflowData, longShortData) and
 * calls renderUI, and onUIRender then binds those fields to the view holders. The long/short
 * result comes back as a broadcast, not a future. periodIndex and marketIndex are shared between
 * the inflow holder's selectors and loadInflowData.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.IndexFundInflow
import com.quaroza.kernel.data.quote.fundamental.HKIndexAnalysisData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.quote.data.MarketConnectInflow
import com.quaroza.quote.model.FundAnalysisModel
import com.quaroza.quote.model.HKShortModel
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.HKIndexLongShortCompareActivity
import com.quaroza.stockdetail.ui.widget.FundAnalysisInflowFundsView
import com.quaroza.stockdetail.ui.widget.HKExchangeInflowChart
import com.quaroza.stockdetail.ui.widget.HKShortAnalysisChart
import com.quaroza.stockdetail.ui.widget.LineOrBarChart
import com.quaroza.stockdetail.ui.widget.LongShortCompareChart
import com.quaroza.stockdetail.ui.widget.StockDetailBoard
import com.quaroza.stockdetail.ui.widget.TabViewHolder

class HKIndexAnalysisFragment : BaseStockDetailFragment() {

    override val rootLayoutId = R.layout.fragment_hk_index_analysis

    /**
     * Created once. It is attached to the container on the first refresh while this fragment is
     * added, and refreshed on every refresh after that.
     */
    private val relatedProductsFragment by lazy { RelatedProductsFragment() }

    /**
     * The holders are lazy because they call requireView(), which throws if the view does not
     * exist. Touch them only after onViewCreated, as onResume and onUIRender do.
     */
    private val fundAnalysisInflowViewHolder by lazy {
        FundAnalysisInflowViewHolder(requireView().findViewById(R.id.layout_fund_inflow))
    }

    private val cashFlowHolder by lazy {
        InflowViewHolder(requireView().findViewById(R.id.layout_cash_flow))
    }

    private val longShortHolder by lazy {
        LongShortViewHolder(requireView().findViewById(R.id.layout_long_short))
    }


    // Board showing the short ratio of HSI constituents
    val hsiRatioBoard by lazyFind<StockDetailBoard>(R.id.hsi_ratio_board)
    /**
     * This chart is set up in onViewCreated and filled in loadData only when the contract is HSI.
     * For other indexes it is never initialised.
     */
    val hsiRatioChart by lazyFind<LineOrBarChart<HKShortAnalysisData.AllInterestHSIShortPercent>>(R.id.hsi_ratio)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For any other symbol the board gets no listeners and no chart setup.
        if (contract.symbol == IBContract.HSI_CONTRACT.symbol) { // short ratio is only shown for HSI
            hsiRatioBoard.setOnClickQuestionListener {
                MessageDialogs.showMessage(context, R.string.common_hsi_constituent_stocks_short_rati, R.string.common_short_turnover_hsi_short).show()
            }
            hsiRatioBoard.setOnClickRightListener(false) {
                Navigations.startShortAnalysisPage(it!!.context, null, 1)
                TrackUtils.onAppBehavior("标的详情页", "恒指成份股做空占比")
            }

            HKShortAnalysisChart.initHSIShortPercentChart(hsiRatioChart)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // MarketModel.loadHKIndexLongShortCompare returns nothing to loadData. Its result arrives
        // as this event, and the receiver hands the intent to the parser.
        registerEvent(Event.MARKET_HK_INDEX_LONG_SHORT_COMPARE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadHKIndexLongShortCmpComplete(intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Registering exposure targets reads each holder's itemView, so this is also where the
        // lazy holders are first created.
        KernelService.getAndroidService().addExposureTarget(
                fundAnalysisInflowViewHolder.itemView, "行情", "标的详情页", "行情Tab-资金净流入")

        KernelService.getAndroidService().addExposureTarget(
                cashFlowHolder.itemView, "行情", "标的详情页", "行情Tab-港股通")

        KernelService.getAndroidService().addExposureTarget(
                longShortHolder.itemView, "行情", "标的详情页", "行情Tab-多空对弈")
    }


    fun loadData() {
        // Returns early before the view exists, because later steps reach the lazy holders and
        // lazyFind views.
        if (view == null) {
            return
        }

        loadInflowData()
        loadValuationAnalysis()

        // HSCCI never requests long/short data. onUIRender hides that section for HSCCI in any
        // case.
        if (!TextUtils.equals(contract.symbol, IBContract.HSCCI_CONTRACT.symbol)) {
            MarketModel.loadHKIndexLongShortCompare(contract.symbol)
        }

        // The result is kept only when ret is 0 and data is non-null. A failure leaves the
        // previous value, so the section keeps showing the old data or stays hidden.
        FundAnalysisModel.getNetInflow(Region.HK).scheduleUIResumed(this)
                .whenComplete { t, err ->
                    if (t != null && t.ret == 0) {
                        t.data?.let {
                            fundAnalysisInflow = it
                            renderUI()
                        }
                    }
                }

        if (contract.symbol == IBContract.HSI_CONTRACT.symbol) { // short ratio data is only loaded for HSI
            // The error argument is ignored. On failure the board keeps whatever visibility it
            // already had.
            HKShortModel.getAllInterest(Region.HK).scheduleUIResumed(this)
                    .whenComplete { t, e ->
                        if (t.isSuccess()) {
                            // An empty list hides the whole board, and the chart is not updated.
                            if (t.data.hsiShortPercent.isEmpty()) {
                                hsiRatioBoard.visibleOrGone(false)
                            } else {
                                hsiRatioBoard.visibleOrGone(true)
                                hsiRatioChart.update(t.data.hsiShortPercent)
                            }
                        }
                    }
        }
    }


    /**
     * These index PERIOD and MARKET and are set by the InflowViewHolder selectors. For example,
     * tab 1 with choice 1 requests "day" for "connect_sz_hk".
     */
    var periodIndex = 0
    var marketIndex = 0

    var inflowData: MarketConnectInflow.QuotaInflowBean? = null

    fun loadInflowData() {
        // If the call fails, t is null and inflowData becomes null. onUIRender binds only non-null
        // data, so the chart keeps showing its last data.
        UniversalQuoteModel.getNetInflow(Region.HK, PERIOD[periodIndex], MARKET[marketIndex])
                .scheduleUIResumed(this)
                .whenComplete { t, e ->
                    inflowData = t?.quotaInflow
                    renderUI()
                }
    }

    var peChartIndex = 0
    private fun loadValuationAnalysis() {
        contract.isIndex()
    }


    override fun onRefresh() {
        loadData()
        // The isAdded check on the child prevents a second add on later refreshes.
        // commitAllowingStateLoss lets the transaction run even after state has been saved.
        if (!relatedProductsFragment.isAdded && isAdded) {
            relatedProductsFragment.run {
                contract = this@HKIndexAnalysisFragment.contract
                stockDetail = this@HKIndexAnalysisFragment.stockDetail
                this@HKIndexAnalysisFragment.childFragmentManager.beginTransaction().replace(R.id.layout_quote_analysis_container, this).commitAllowingStateLoss()
            }
        }
        relatedProductsFragment.onRefresh()
    }


    var fundAnalysisInflow: IndexFundInflow.IndexFundInflowItem? = null


    var longShortData: HKIndexAnalysisData.LongShortCompare? = null
    private fun onLoadHKIndexLongShortCmpComplete(intent: Intent) {
        // Reads the "item" element from the message JSON. If it is missing, the method returns and
        // the previous longShortData is left in place.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val itemsJson = GsonHelper.getAsJsonElement(IntentUtil.extractMsg(intent), "item")
            itemsJson ?: return
            longShortData = HKIndexAnalysisData.LongShortCompare.fromJson(itemsJson)
            renderUI()
        }
    }


    /**
     * The fund-inflow section is visible only once data has arrived. The inflow section is never
     * hidden here; it is just not rebound until data exists.
     */
    override fun onUIRender() {
        fundAnalysisInflowViewHolder.itemView.visibleOrGone(fundAnalysisInflow != null)
        fundAnalysisInflow?.let { fundAnalysisInflowViewHolder.bindData(it) }

        inflowData?.let { cashFlowHolder.bindData(it) }

        // The section is shown only when the symbol is not HSCCI and data exists. HSI with data is
        // shown; HSCCI is always hidden.
        longShortHolder.itemView.visibleOrGone(contract.symbol != IBContract.HSCCI_CONTRACT.symbol && longShortData != null)
        longShortData?.let { longShortHolder.bindData(it) }
    }


    companion object {
        /**
         * The order matches the period TabBar positions. Position 0 ("minute") is the one
         * InflowViewHolder draws as a line chart.
         */
        private val PERIOD = arrayOf("minute", "day", "week", "month", "quarter", "year")

        /**
         * The selector lists only two names (Shanghai and Shenzhen to Hong Kong), which correspond
         * to the first two entries.
         */
        private val MARKET = arrayOf("connect_sh_hk", "connect_sz_hk", "connect_hk_sh", "connect_hk_sz")
    }


    inner class InflowViewHolder(val itemView: View) {
        private val column: View = itemView.findViewById(R.id.layout_title)
        private val tabBarPeriod: TabBar = itemView.findViewById(R.id.tabbar_inflow)
        private val inflowChart: HKExchangeInflowChart = itemView.findViewById(R.id.chart_inflow)

        init {
            // Tab 0 matches the default periodIndex of 0, so the first load and the displayed tab
            // agree.
            tabBarPeriod.currentTab = 0
            // Any tab change reloads the data. The result comes back through renderUI into
            // bindData.
            tabBarPeriod.setTabSelectedListener { _, pos ->
                periodIndex = pos
                loadInflowData()
            }
            // Southbound connect choices
            val nameList = mutableListOf<String>()
            nameList.add(ResourceUtil.getString(R.string.common_sh_to_hk))
            nameList.add(ResourceUtil.getString(R.string.common_sz_to_hk))

            val singleChoiceView = itemView.findViewById<SingleChoiceView>(R.id.single_choice)
            singleChoiceView.setData(nameList)
            // Position 0 matches the default marketIndex. The listener is attached afterwards, so
            // this call starts no reload.
            singleChoiceView.setSelectedPos(0)
            singleChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    marketIndex = pos
                    loadInflowData()

                    if (pos == 1) {
                        TrackUtils.onAppBehavior("标的详情页", "行情Tab-港股通（深）btn")
                    }
                }
            })
        }

        fun bindData(inflow: MarketConnectInflow.QuotaInflowBean?) {
            inflow ?: return
            // The listener is replaced on every bind. It captures this inflow's name, but
            // MARKET[marketIndex] is read at click time.
            column.setOnClickListener {
                IMarketUiNavigations.startConnectDetailPage(context,
                        MARKET[marketIndex], inflow.name)

                TrackUtils.onAppBehavior("标的详情页", "行情Tab-港股通二级页btn")
            }
            // The minute tab draws a line chart over time; every other period draws a bar chart.
            if (tabBarPeriod.selectedTab == 0) {
                inflowChart.setInflowLineChartData(inflow, Region.HK, R.string.common_hsi_index)
            } else {
                inflowChart.setInflowBarChartData(inflow, R.string.common_hsi_index)
            }
        }
    }

    inner class LongShortViewHolder(val itemView: View) {
        private val dateView: TextView = itemView.findViewById(R.id.date)
        private val chart: LongShortCompareChart = itemView.findViewById(R.id.chart)

        init {
            val title: TextView = itemView.findViewById(R.id.layout_title)

            // Level-2 HK quote users get an arrow and navigation to the detail activity. Others
            // get the drawable cleared. This check runs only once, when the holder is created.
            if (AccountKernelModel.isHkQuoteLv2()) {
                ViewUtil.setTextViewDrawable(title, ResourceUtil.getDrawableResId(context,
                        com.quaroza.stockdetail.R.attr.arrowRightIcon), 2)

                title.setOnClickListener {
                    val intent = Intent(context, HKIndexLongShortCompareActivity::class.java)
                    HKIndexLongShortCompareActivity.putExtras(intent, contract.symbol)
                    Navigations.startActivity(context, intent)
                }
            } else {
                ViewUtil.setTextViewDrawable(title, null, 2)
            }
        }

        fun bindData(data: HKIndexAnalysisData.LongShortCompare?) {
            // Null data or an empty item list clears both the chart and the date, so stale values
            // are not shown.
            if (data == null || CollectionUtil.isEmpty(data.items)) {
                chart.update(null)
                dateView.text = ""
            } else {
                // Dashes in the date become slashes, for example "a-b-c" is shown as "a/b/c".
                dateView.text = data.date.replace("-", "/")
                chart.update(data.items)
            }
        }
    }


    /**
     * itemView is nullable here, so every lookup below is null-safe and a missing view is skipped
     * without error.
     */
    inner class FundAnalysisInflowViewHolder(itemView: View?) : TabViewHolder<IndexFundInflow.IndexFundInflowItem?>(itemView) {


        private val fundInflow: FundAnalysisInflowFundsView? = itemView?.findViewById(R.id.fund_inflow)


        override fun onClickItem(context: Context?, item: IndexFundInflow.IndexFundInflowItem?) {

        }

        /**
         * The chart view draws the item, including a null item, when the view exists.
         */
        override fun bindData(item: IndexFundInflow.IndexFundInflowItem?) {
            fundInflow?.showChart(item)

        }

        init {
            // Tapping the section title opens the full fund analysis page from the host activity.
            itemView?.findViewById<View>(R.id.layout_title)?.let {
                it.setOnClickListener {
                    Navigations.startFundAnalysisPage(activity)
                    TrackUtils.onAppBehavior("标的详情页", "行情Tab-资金净流入二级页btn")
                }
            }
        }

    }


}
