/*
 * Draws a two-axis chart of long/short items. A left line shows the ratio, a right line shows the
 * closing price, left bars show the net value, and the x axis is labelled with each item's date.
 * The series are set up once in init through LineAndBarChart's builder. update reverses the
 * incoming list before passing it to the base class.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.fundamental.HKIndexAnalysisData.LongShortCompareItem
import com.quaroza.stockdetail.R

/**
 * 多空比图表：多空比与收盘价折线，多空净值柱状
 */
class LongShortCompareChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LineAndBarChart<LongShortCompareItem>(context, attrs, defStyleAttr) {

    init {
        initChart {
            lineLeft {
                value = { it.compare.toFloat() }
                // Ratio labels are shown with two decimals.
                label = { NumberUtil.formatNumber(it.toDouble(), 2) }
                legendText = ResourceUtil.getString(R.string.common_longshort_ratio_2)
            }
            lineRight {
                value = { it.price.toFloat() }
                label = { NumberUtil.formatPrice(it.toDouble()) }
                legendText = ResourceUtil.getString(R.string.common_closing_price)
            }
            barLeft {
                value = { it.income.toFloat() }
                // Bar labels are written with a magnitude unit instead of full digits.
                label = { NumberUtil.doubleBigToStringWithUnit(it.toDouble(), false) }
                legendText = ResourceUtil.getString(R.string.common_net_value_of_long_and)
            }
            axisX {
                label = { item, _ -> item.date }
            }
        }
    }

    override fun update(dataList: List<LongShortCompareItem>?) {
        // A null or empty list clears the chart, and the base update is still called, with an
        // empty list.
        if (CollectionUtil.isEmpty(dataList)) {
            clear()
        }
        // Reverses the order, so an input of [d3, d2, d1] reaches the base chart as [d1, d2, d3].
        super.update(dataList.orEmpty().reversed())
    }

}
