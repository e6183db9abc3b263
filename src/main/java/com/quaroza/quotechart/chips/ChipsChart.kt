/*
 * Draws a chip distribution as a bar chart, with one bar per price level built from that level's
 * price and lot count, each colored by the stock price minus the level. The setters store the
 * contract, distribution, price and an optional y range, then call bindData. bindData builds a new
 * renderer, adds a label renderer and average, pressure and support lines, and installs it.
 * clearData only drops the stored values and does not redraw.
 */
package com.quaroza.quotechart.chips

import android.content.Context
import android.util.AttributeSet
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.renderer.ChipsChartRenderer
import com.quaroza.chart.renderer.additionRenderer.LimitLineRenderer
import com.quaroza.chart.renderer.additionRenderer.MaxMinInsideChartRightYLabelRenderer
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.data.ChipsDistribution
import com.quaroza.quotechart.R

class ChipsChart(context: Context, attrs: AttributeSet?) : Chart(context, attrs) {

    private var distribution: ChipsDistribution? = null

    private var contract: IBContract = IBContract.DEFAULT_CONTRACT

    private var stockPrice: Double = 0.0

    private var yMin = Double.NaN
    private var yMax = Double.NaN

    /**
     * The range applies only when both bounds are non-NaN. Passing NaN for either one leaves the
     * renderer on its own scaling when the chart is rebuilt.
     */
    fun setYChartRange(yMin: Double, yMax: Double) {
        this.yMin = yMin
        this.yMax = yMax
        bindData(distribution)
    }

    fun setDistributionAndPrice(contract: IBContract, chipsDistribution: ChipsDistribution?, stockPrice: Double) {
        this.contract = contract
        this.distribution = chipsDistribution
        this.stockPrice = stockPrice
        bindData(distribution)
    }

    /**
     * This calls neither reset nor bindData, so the last installed renderer stays on screen until
     * the next bind.
     */
    fun clearData() {
        this.distribution = null
        this.stockPrice = 0.0
    }

    /**
     * A new renderer is made on every bind that gets past the empty checks. It stays uninitialized
     * if the first bind returns early.
     */
    private lateinit var barChartRenderer: ChipsChartRenderer

    fun bindData(distribution: ChipsDistribution?) {
        // Reset runs before the null and empty checks, so a null or empty distribution leaves the
        // chart cleared.
        reset()
        distribution ?: return
        if ((distribution.cumPdfList?.size ?: 0) <= 0) {
            return
        }
        barChartRenderer = ChipsChartRenderer(mapData(distribution.cumPdfList))

        if (!yMin.isNaN() && !yMax.isNaN()) {
            barChartRenderer.customMinY = yMin.toFloat()
            barChartRenderer.customMaxY = yMax.toFloat()
        }

        barChartRenderer.setStartAtZero(true)
        barChartRenderer.setOffset2ValueWidth(0)
        barChartRenderer.setDrawValue(false)
        barChartRenderer.setLimitRange(true)


        MaxMinInsideChartRightYLabelRenderer(false, false, false, 5).apply {
            paint.typeface = ResourceUtil.getDefaultFont(context)
            paint.color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
            barChartRenderer.addAdditionRenderer(
                this
            )
        }


        // The pressure and support lines depend on this ratio. For example, 0.5 draws both, 0.97
        // draws only support, and 0.02 draws only pressure.
        val ratio = distribution.getProfitChipRatio(stockPrice)

        // 平均线一直画
        barChartRenderer.addAdditionRenderer(
            LimitLineRenderer(
                distribution.avgPrice.toFloat(),
                ResourceUtil.getColor(R.color.yellow_9122),
                "",
                drawSymbolCircle = false
            )
        )

        if (ratio < 0.95) {

            barChartRenderer.addAdditionRenderer(
                LimitLineRenderer(
                    distribution.pressure.toFloat(),
                    ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                    "",
                    drawSymbolCircle = true
                )
            )

        }

        if (ratio >= 0.05) {
            barChartRenderer.addAdditionRenderer(
                LimitLineRenderer(
                    distribution.support.toFloat(),
                    ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                    "",
                    drawSymbolCircle = false
                )
            )
        }
        setChartRenderer(barChartRenderer)

    }

    private fun mapData(originalList: List<ChipsDistribution.CumPdfListBean>?): Data<BarEntry> {
        val valueList = ArrayList<BarEntry>()
        val colorList = ArrayList<Int>()
        if (originalList?.isNotEmpty() == true)
            for (i in originalList.indices) {
                // The color comes from stockPrice minus the level, so stockPrice must be set
                // before binding. For example, price 10.0 and level 9.5 passes 0.5.
                colorList.add(ColorConfigs.getColor(stockPrice - originalList[i].price))
                valueList.add(BarEntry(originalList[i].price.toFloat(), originalList[i].lot.toDouble()))
            }
        val dataSet: DataSet<BarEntry> = DataSet(valueList, colorList)
        // bindData turns value drawing off, but the lambda still reads the current contract each
        // time it formats a value.
        dataSet.valueFormatter = IValueFormatter {
            contract.formatPrice(it)
        }
        return Data(dataSet)
    }

}
