/*
 * Shows a stock's chip-distribution summary: average cost, pressure, support, profit-chip ratio
 * and date in labels, plus a chart fed with the distribution and the contract's latest price.
 * Whether the whole view is visible is decided separately by
 * updateChipsDistributionLayoutVisibility. updateChipsData fills the labels and chart, and
 * setDefaultData returns everything to a placeholder. The history button navigates using the
 * activity property, so that property should be set before the button is tapped.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.data.ChartPeriod
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.formatPrice
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.data.ChipsDistribution
import com.quaroza.quotechart.chips.ChipsChart
import com.quaroza.stockdetail.R

class StockDetailChipsChartView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val chipsDistributionChart: ChipsChart by lazyFind(R.id.chart_chips_distribution)
    private val chipAvgCost: TextView by lazyFind(R.id.tv_avg_cost_value_page)
    private val chipSupport: TextView by lazyFind(R.id.tv_support_value_page)
    private val chipPressure: TextView by lazyFind(R.id.tv_pressure_value_page)
    private val chipProfitRatio: TextView by lazyFind(R.id.tv_profit_ratio_value_page)
    private val chipDate: TextView by lazyFind(R.id.tv_date_page)
    private val chipHistory: TextView by lazyFind(R.id.btn_chip_distribution_history)

    private val defaultText: String

    /**
     * Passed to the navigation call when the history button is tapped, and stays null unless a
     * caller assigns it.
     */
    var activity: Activity? = null
    init {
        inflate(context, R.layout.layout_stock_detail_chips_chart,this)
        // The placeholder string is read once here and reused by setDefaultData.
        defaultText = ResourceUtil.getString(R.string.common_22)
    }

    fun updateChipsDistributionLayoutVisibility(contract: IBContract, stockDetail: StockDetail?, isEnable: Boolean) {
        // Visible only when isEnable holds and the contract is either digiccy, or an HK/US stock
        // that is not OTC, has no BK detail and is not isNz. A null stockDetail counts as not OTC,
        // so a US stock with no detail yet, no BK detail and isEnable true is shown.
        this.visibleOrGone(isEnable && (contract.isDigiccy || (contract.isHKUSStock && (stockDetail == null || !stockDetail.isOTC) && !contract.hasBKDetail() && !contract.isNz)))
    }

    fun updateChipsData(distribution: ChipsDistribution?, contract: IBContract, isEnable: Boolean) {
        // The click listener is rebound on every call, even when the data below is skipped.
        chipHistory.setOnClickListener {
            Navigations.startStockDetailLandscapePageFromPortrait(activity,contract,ChartPeriod.dayK, null,true)
            ContractTrackUtils.onActionClick("标的详情页","筹码分布-查看更多",contract)
        }
        // When disabled or given no distribution, the labels and chart keep their previous
        // content; setDefaultData is the way to clear them.
        if (isEnable && distribution != null) {
            val ratio = distribution.getProfitChipRatio(contract.latestPrice)
            chipAvgCost.text  = distribution.avgPrice.formatPrice()
            // Pressure is shown only while the profit ratio is below 0.95, and support only at
            // 0.05 or above. For example, a ratio of 0.97 shows "--" for pressure but a price for
            // support.
            chipPressure.text = if(ratio < 0.95) distribution.pressure.formatPrice() else "--"
            chipSupport.text  = if(ratio >= 0.05) distribution.support.formatPrice() else "--"
            // The date is parsed from the yyyy-MM-dd form and reformatted after the localized
            // "date" label.
            chipDate.text =
                ResourceUtil.getString(R.string.mobile_comm_common_date) + " " + TimeUtil.toDate(TimeUtil.fromString(distribution.date,"yyyy-MM-dd"))
            chipProfitRatio.text =
                NumberUtil.doubleToPercentageString(distribution.getProfitChipRatio(contract.latestPrice))
            chipsDistributionChart.setDistributionAndPrice(contract, distribution, contract.latestPrice)
        }
    }

    fun setDefaultData() {
        chipDate.text = defaultText
        chipAvgCost.text = defaultText
        chipSupport.text = defaultText
        chipPressure.text = defaultText
        chipProfitRatio.text = defaultText
        chipsDistributionChart.clearData()
        chipsDistributionChart.reset()
    }


}
