/*
 * Shows a stock's fund flow in one chart, switching between a trend line and period bar charts
 * through a tab bar. Setting contract or picking a tab asks FundamentalModel to load data, and the
 * results come back as broadcast events whose handlers parse the message and fill the chart. For
 * CN contracts, tab positions map straight onto FLOW_PERIOD; otherwise tab 0 is the line and later
 * tabs shift by one. onCreateView must run before contract is set, because the setter reads
 * tabBar.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError

import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stockdetail.R

class FundFlowView : BaseLoaderFragment() {
    lateinit var tabBar: TabBar
    private lateinit var fundFlowChart: StockFundFlowChart
    /**
     * Last bar-chart period requested. The contract setter reuses it, so a new contract reloads
     * the same period the user last picked.
     */
    private var flowPeriod = "day"
    var contract: IBContract? = null
        set(value) {
            field = value
            // For non-CN contracts, reload whatever the selected tab shows: tab 0 is the trend
            // line and any other tab is a bar chart.
            if (!contract!!.isCn()) {
                if (tabBar.selectedTab == 0)
                    FundamentalModel.loadStockFundFlowLine(contract)
                else FundamentalModel.loadStockFundBarChart(contract, flowPeriod)
            } else {
                FundamentalModel.loadStockFundBarChart(contract, flowPeriod)
            }

            // Only CN contracts get the five period labels, in the same order as FLOW_PERIOD.
            if (value!!.isCn()) {
                tabBar.update(ResourceUtil.getString(R.string.common_sun_1),
                        ResourceUtil.getString(R.string.common_week),
                        ResourceUtil.getString(R.string.common_month),
                        ResourceUtil.getString(R.string.common_quarter),
                        ResourceUtil.getString(R.string.common_year))
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.layout_fund_flow, container, false)
        tabBar = inflate.findViewById(R.id.tabbar_inflow)
        fundFlowChart = inflate.findViewById(R.id.chart_fund_flow)
        // The chart is cleared before each load, so the old data is gone while the new request is
        // pending.
        tabBar.setTabSelectedListener { _, pos ->
            fundFlowChart.clearChart()
            // CN stocks have no flow-line tab, so tab positions map directly to periods
            if (contract!!.isCn()) {
                flowPeriod = FLOW_PERIOD[pos]
                FundamentalModel.loadStockFundBarChart(contract, flowPeriod)
            } else {
                if (pos == 0) {
                    FundamentalModel.loadStockFundFlowLine(contract)
                } else {
                    // For example, non-CN tab 2 gives FLOW_PERIOD[1], which is "week".
                    flowPeriod = FLOW_PERIOD[pos - 1]
                    FundamentalModel.loadStockFundBarChart(contract, flowPeriod)
                }
            }
        }
        return inflate
    }

    companion object {
        /**
         * Order matters: the index equals the tab position for CN contracts and the position minus
         * one for others.
         */
        val FLOW_PERIOD = arrayOf("day", "week", "month", "quarter", "year")
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_FUND_LINE_DATA,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        onLoadFundLineChartComplete(intent)
                    }
                })
        registerEvent(Event.STOCK_DETAIL_FUND_BAR_DATA,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        onLoadFundBarChartComplete(intent)
                    }
                })
    }

    private fun onLoadFundLineChartComplete(intent: Intent) {
        if (intent.isSuccessWithoutError()) {
            val stockFundMergeData = StockFundMergeData.fromJson(intent.extractMsg())
            // The chart is filled only when trend items are present. A failed or empty response
            // leaves the chart as the tab switch cleared it.
            if (stockFundMergeData?.fundFlowTrend?.items != null) {
                fundFlowChart.setInflowLineChartData(stockFundMergeData.fundFlowTrend.items, contract)
            }
        }
    }

    private fun onLoadFundBarChartComplete(intent: Intent) {
        if (intent.isSuccessWithoutError()) {
            val stockFundMergeData = StockFundMergeData.fromJson(intent.extractMsg())
            // A bar response without periodFundFlow is ignored in the same way.
            if (stockFundMergeData?.periodFundFlow != null) {
                fundFlowChart.setInflowBarChartData(stockFundMergeData.periodFundFlow)
            }
        }
    }
}
