/*
 * Shows an HK stock's reportable short positions as a chart plus four figures, or an empty-state
 * message when there is no data. init inflates the layout, finds the views, configures the chart
 * once through HKShortAnalysisChart and sets the HTML empty text. update then switches between the
 * empty text and the data group, and fills both the chart and the figures.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stock.utils.HtmlUtils
import com.quaroza.stock.utils.setTextWithStockColor
import com.quaroza.stockdetail.R

/**
 * Shows the reportable short position data of an HK stock.
 */
class HKShortPositionReportPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val stockReportChart: LineAndBarChart<HKShortAnalysisData.ReportablePositionItem>
    private val valueReportAmount: TextView
    private val valueAvgCost: TextView
    private val valueTotalRequire: TextView
    private val valueAvgProfit: TextView
    private val positionEmpty: TextView
    /**
     * Holds the chart and the figures; it is shown only while positionEmpty is hidden.
     */
    private val visibleGroup: View

    init {
        View.inflate(context, R.layout.hk_stock_detail_analysis_position_report, this)
        stockReportChart = findViewById(R.id.position_report_chart)
        valueReportAmount = findViewById(R.id.value_report_amount)
        valueAvgCost = findViewById(R.id.value_avg_cost)
        valueTotalRequire = findViewById(R.id.value_total_require)
        valueAvgProfit = findViewById(R.id.value_total_avg_profit)
        positionEmpty = findViewById(R.id.positon_empty)
        visibleGroup = findViewById(R.id.visible_goup)

        // The chart is set up once here, before any update feeds it items.
        HKShortAnalysisChart.initPositionReportChart(stockReportChart)

        positionEmpty.text = HtmlUtils.fromHtml(ResourceUtil.getString(R.string.common_cdata_pthe_current_short_position))
    }

    fun update(positionData: HKShortAnalysisData.ReportablePositionData?) {
        // A null object and an empty item list are treated alike: the empty text shows and nothing
        // else is updated.
        if (positionData == null || positionData.items.isNullOrEmpty()) {
            visible(positionEmpty)
            gone(visibleGroup)
            return
        }
        gone(positionEmpty)
        visible(visibleGroup)
        // Items go to the chart in reverse of the received order. The figures below come from the
        // data object itself, not from this list.
        val list = positionData.items.reversed()
        Log.d("HKShort", GsonHelper.toJson(list).orEmpty())
        stockReportChart.update(list)

        valueReportAmount.text = NumberUtil.integerToStringWithUnit(positionData.volume.toLong())
        valueTotalRequire.text = NumberUtil.formatInteger(positionData.amount, true)
        valueAvgCost.text = NumberUtil.formatPriceThreeDecimal(positionData.shortAvgPrice)
        // shortProfit is a fraction, shown as a percent with two decimals and coloured by its
        // sign, so 0.1234 becomes 12.34%.
        valueAvgProfit.setTextWithStockColor(NumberUtil.formatNumber(positionData.shortProfit * 100, 2) + "%", positionData.shortProfit)
    }

}
