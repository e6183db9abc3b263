/*
 * Shows an ETF analysis tab with a risk dashboard, a fund flow chart and table, a tabbed
 * allocation pie chart with its legend, and a return-rate section. onActivityCreated sets up the
 * fixed legend items and the return-rate holder, then calls onRefresh, which asks FundamentalModel
 * for the company profile and, for US or HK ETFs, the ETF analysis. The results arrive as
 * broadcast events registered in onCreateEventHandler. Their receivers store the parsed data in
 * analysis or companyProfile and call renderUI. onUIRender draws each section from those two
 * fields and skips a section while its field is still null.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.Triple
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.chart.Chart
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.USETFAnalysisData
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.CircleDotView
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.ChartResourceUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.DashBoardView
import kotlin.math.max
import kotlin.math.min

class ETFAnalysisFragment : BaseStockDetailFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fund flow legend gets one rectangle in the same color resource as the line dataset
        // built in onUIRender, so the two colors match only while both use that resource.
        fundFlowLegend.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left)))
        fundFlowLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_change_2)))
        allocationLegend.isEnabled = false
        // returnRateView is lateinit and is only assigned here, so onUIRender must not reach
        // returnRateView.bindData before onActivityCreated has run.
        returnRateView = StockDetailMaterialFragment.ReturnRateViewHolder(this, layoutReturnRate, contract)
        tvDiagnosis.setOnClickListener { MessageDialogs.showMessage(context, R.string.common_prime_diagnosis, R.string.common_according_to_the_internal_model) }
        // The first data load starts here; every later render depends on the broadcasts that this
        // request produces.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // The allocation chart is registered as an exposure target again on every resume, with
        // fixed tracking labels.
        KernelService.getAndroidService().addExposureTarget(allocationChart, "\u884c\u60c5", "\u6807\u7684\u8be6\u60c5\u9875", "\u5206\u6790Tab-\u6784\u6210\u5206\u6790")
    }

    override fun onRefresh() {
        loadAnalysisTabData()
    }

    /**
     * Request APIs
     */
    private fun loadAnalysisTabData() {
        // The company profile is requested for every contract, while the ETF analysis request
        // below is conditional.
        FundamentalModel.loadStockCompanyProfile(contract)
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        // The ETF analysis is requested only for a US or HK contract that is not an index and
        // whose cached StockDetail exists and is marked as an ETF. If the detail is not cached
        // yet, no analysis is requested.
        if ((contract.isUs() || contract.isHk()) && !StockDetail.isIndex(stockDetail, contract)
            && stockDetail != null && stockDetail.isEtf) {
            FundamentalModel.loadUSStockETFAnalysisData(contract.symbol)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // renderUI runs even when parsing fails, and it then redraws from whatever analysis value
        // was stored before.
        registerEvent(Event.STOCK_DETAIL_US_STOCK_ETF_ANALYSIS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFBriefComplete(intent)
                renderUI()
            }
        })

        registerEvent(Event.STOCK_COMPANY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A failed or erroring profile response is ignored completely: companyProfile
                // keeps its old value and nothing is redrawn.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val msg = IntentUtil.extractMsg(intent)
                    companyProfile = CompanyProfile.fromJson(msg)
                    renderUI()
                }
            }
        })
    }

    override fun onUIRender() {
        analysis?.let { analysisData ->
            analysisData.risk?.let { risk ->
                // the score difference is truncated to a whole number before scaling to 0..1
                val progress = ((10 - risk.riskTotalScore).toInt() / 10f).toDouble()
                // For example, a riskTotalScore of 3.5 gives 10 - 3.5 = 6.5, truncated to 6, so
                // progress is 0.6. The same fraction turns the dashboard and fills the percentage
                // text.
                dashBoard.startRotate(progress)
                tvDiagnosisResult.text = ResourceUtil.getString(R.string.common_better_than_s_etf,
                    NumberUtil.doubleToPercentageString(progress))
                // Subtracting 0.01 before truncating makes a whole score n select index n - 1,
                // while fractional scores round down. A score of 3.0 gives 2.99, so index 2; a
                // score of 3.5 gives 3.49, so index 3.
                tvETFLevel.text = ResourceUtil.getStringArray(R.array.etf_level).get(risk.riskTotalScore.minus(0.01).toInt())
                // Scores above 9 replace the percentage text set just above with a fixed message,
                // so this check must stay after that assignment.
                if (risk.riskTotalScore > 9) {
                    tvDiagnosisResult.setText(R.string.common_the_etf_cannot_be_rate)
                }
                // Each sub-score maps to buckets two points wide: (0,2] goes to index 0 and (2,4]
                // goes to index 1. For example, 4.0 gives 3.99 / 2 = 1.995, so index 1, and 4.5
                // gives 4.49 / 2 = 2.245, so index 2.
                tvAssetValue.text = ResourceUtil.getStringArray(R.array.risk_volatility).get(risk.getRiskVolatility().minus(0.01).div(2).toInt())
                tvStructureValue.text = ResourceUtil.getStringArray(R.array.risk_structure).get(risk.getRiskStructure().minus(0.01).div(2).toInt())
                tvTrackValue.text = ResourceUtil.getStringArray(R.array.risk_efficiency).get(risk.getRiskEfficiency().minus(0.01).div(2).toInt())
                tvDepthValue.text = ResourceUtil.getStringArray(R.array.risk_liquidity).get(risk.getRiskLiquidity().minus(0.01).div(2).toInt())
            }
            val dataFundFlow = analysisData.fundFlows
            // When there are no fund flows, the whole section is hidden. The chart and the list
            // are then left as they were.
            if (dataFundFlow.isNullOrEmpty()) {
                layoutFundFlow.gone()
            } else {
                // The x value of each point is its position in the list, so the XLabelRenderer
                // dates at the same positions label it. The table adapter below uses the same list
                // in the same order.
                val lineData = dataFundFlow.mapIndexed { index, fundFlowsBean ->
                    Entry(index, fundFlowsBean.fundFlow)
                }.toMutableList()
                val lineChartRenderer = LineChartRenderer(DataSet(lineData, ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left)))
                // The left axis is given five labels, each formatted with a large-number unit.
                lineChartRenderer.addLabelRenderer(LeftYLabelRenderer(5, IValueFormatter {
                    NumberUtil.doubleBigToStringWithUnit(it, true)
                }))
                lineChartRenderer.addLabelRenderer(XLabelRenderer(dataFundFlow.map { it.date }))
                fundFlowChart.setChartRenderer(lineChartRenderer)
                fundFlowChart.animateXY()
                fundFlowList.adapter = FundFlowAdapter(requireContext(), dataFundFlow)
            }

            val dataAllocations = analysisData.allocations
            layoutAllocation.visibleOrGone(!dataAllocations.isNullOrEmpty())
            // A missing allocation list becomes an empty tab list instead of null, and the section
            // is hidden in that case.
            allocationTabBar.update(dataAllocations.orEmpty().map { it.name }.toList())
            allocationTabBar.setTabSelectedListener { tab, index ->
                when (index) {
                    // Only tabs 1 and 2 send a tracking event; tab 0 is not tracked.
                    1 -> TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u5206\u6790Tab-\u6784\u6210\u5206\u6790-\u677f\u5757btn")
                    2 -> TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u5206\u6790Tab-\u6784\u6210\u5206\u6790-\u884c\u4e1abtn")
                }
                // An index with no allocation entry leaves the chart and legend unchanged.
                val asset = analysisData.allocations?.getOrNull(index) ?: return@setTabSelectedListener
                val dataPieChart = asset.items.mapIndexed { idx, ettAllocationsBean ->
                    PieEntry(ChartResourceUtils.getColor(idx), min(max(ettAllocationsBean.ratio, 0.0), 100.0))
                }.toMutableList()
                val pieChartRender = PieChartRenderer(dataPieChart)
                pieChartRender.setDrawValue(false)
                pieChartRender.setCenterText(ResourceUtil.getString(R.string.common_asset_classes))
                allocationChart.setChartRenderer(pieChartRender)
                allocationChart.animateXY()

                // The legend uses the same position-based colors but shows the raw ratio, not the
                // clamped one. A new LegendAdapter is created on each tab selection.
                asset.items.mapIndexed { idx, ettAllocationsBean ->
                    Triple(ChartResourceUtils.getColor(idx), ettAllocationsBean.field, ettAllocationsBean.ratio)
                }.let { legends ->
                    allocationLegend.adapter = LegendAdapter(requireContext()).apply {
                        addAll(legends.toMutableList())
                    }
                }
            }
            // This call comes after the listener is set, so any callback it triggers for tab 0
            // reaches the listener that builds the pie and legend.
            allocationTabBar.setCurrentTabCallListener(0)
        }

        // The return-rate holder is bound only after the profile broadcast has succeeded at least
        // once.
        companyProfile?.let { returnRateView.bindData(it) }
    }

    private fun onLoadETFBriefComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            // An empty message leaves the previous analysis in place instead of clearing it.
            if (!TextUtils.isEmpty(msg)) analysis = USETFAnalysisData.fromJson(msg)
        }
    }

    /**
     * Variables
     */
    override val rootLayoutId: Int get() = R.layout.fragment_etf_analysis_tab
    /**
     * Stays null until an analysis response succeeds with a non-empty message; onUIRender draws
     * nothing from it while it is null.
     */
    private var analysis: USETFAnalysisData? = null
    private var companyProfile: CompanyProfile? = null
    private lateinit var returnRateView: StockDetailMaterialFragment.ReturnRateViewHolder

    /**
     * Views
     */
    private val dashBoard by lazyFind<DashBoardView>(R.id.dash_board)
    private val tvDiagnosisResult by lazyFind<TextView>(R.id.tv_diagnosis_result)
    private val tvAssetValue by lazyFind<TextView>(R.id.tv_asset_value)
    private val tvStructureValue by lazyFind<TextView>(R.id.tv_structure_value)
    private val tvTrackValue by lazyFind<TextView>(R.id.tv_track_value)
    private val tvDepthValue by lazyFind<TextView>(R.id.tv_depth_value)
    private val tvETFLevel by lazyFind<TextView>(R.id.etf_level)
    private val tvDiagnosis by lazyFind<TextView>(R.id.subtitle_desc_diagnosis)
    private val fundFlowChart by lazyFind<Chart>(R.id.fund_flow_chart)
    private val allocationChart by lazyFind<Chart>(R.id.allocations_chart)
    private val allocationTabBar by lazyFind<TabBar>(R.id.allocations_tab_bar)
    private val allocationLegend by lazyFind<FullHeightListView>(R.id.vertical_legend_allocations)
    private val fundFlowList by lazyFind<FullHeightListView>(R.id.fund_flow_list)
    private val fundFlowLegend by lazyFind<HorizontalLegendView>(R.id.fund_flow_legend)
    private val layoutReturnRate by lazyFind<View>(R.id.layout_return_rate)
    private val layoutFundFlow by lazyFind<ViewGroup>(R.id.layout_fund_flow)
    private val layoutAllocation by lazyFind<ViewGroup>(R.id.layout_allocations_chart)

    /**
     * Adapters
     */
    inner class FundFlowAdapter(private val context: Context, var data: List<USETFAnalysisData.FundFlowsBean>) : BaseAdapter() {
        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): USETFAnalysisData.FundFlowsBean {
            return data.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Text colors are applied only when a row is inflated, so a recycled row keeps the
            // colors it already has.
            val view = if (convertView == null) LayoutInflater.from(context).inflate(R.layout.list_item_etf_fund_flow, parent, false).also {
                TextViewUtil.setTextColorsPrimary(it)
            } else convertView
            val tadDate = view.findViewById<TextView>(R.id.tv_date)
            val tvShares = view.findViewById<TextView>(R.id.tv_shares)
            val tvNavs = view.findViewById<TextView>(R.id.tv_navs)
            val tvChange = view.findViewById<TextView>(R.id.tv_change)

            val item = getItem(position)
            tadDate.text = item.date
            tvShares.text = NumberUtil.doubleBigToStringWithUnit(item.sharesOutstanding, true)
            // The NAV is formatted with two decimal places as both arguments.
            tvNavs.text = NumberUtil.formatNumber(item.nav, 2, 2)
            tvChange.text = NumberUtil.doubleBigToStringWithUnit(item.fundFlow, true)
            return view
        }
    }

    /**
     * Each item is a Triple of slice color, field name and raw ratio, built in the tab listener of
     * onUIRender.
     */
    inner class LegendAdapter(context: Context) : MyArrayAdapter<Triple<Int, String, Double>>(context, 0) {
        private var indicator: CircleDotView? = null
        private var name: TextView? = null
        private var value: TextView? = null
        /**
         * The views are looked up again on every call and stored in the adapter's fields. Those
         * fields therefore always point at the most recently bound row.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.legend_etf_allocations, parent, false)
            }
            indicator = convertView!!.findViewById(R.id.indicator)
            name = convertView.findViewById(R.id.name)
            value = convertView.findViewById(R.id.value)
            val item = getItem(position)
            indicator!!.setColor(item.first)
            name!!.text = item.second
            // The ratio is passed to doubleToPercentageString unchanged, the same function that
            // formats the 0..1 progress value on the dashboard.
            value!!.text = NumberUtil.doubleToPercentageString(item.third)
            return convertView
        }
    }
}
