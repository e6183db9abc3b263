/*
 * Wraps a TimeIndexChart inside an AbTimeIndexChart container so callers can use the abstract
 * chart API. The init block creates the inner chart and adds it as a child view, and each override
 * forwards its call to that chart.
 */
package com.quaroza.quote.ui.widget.share

import android.content.Context
import android.util.AttributeSet
import base.stock.chart.TimeIndexChart
import base.stock.data.ChartPeriod
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.stock.interfaces.AbTimeIndexChart
import java.util.HashMap

open class TimeIndexChartShare(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AbTimeIndexChart(context, attrs, defStyleAttr) {

    var timeIndexChart: TimeIndexChart?=null

    init {
        timeIndexChart = TimeIndexChart(context)
        timeIndexChart?.let {
            addView(it)
        }
    }

    override fun setData(timeData: TimeData?, refreshLabel: Boolean) {
        timeIndexChart?.setData(
                timeData, refreshLabel
        )
    }

    override fun resetData() {
        timeIndexChart?.resetData()
    }

    override fun setNoData(periodInfo: ChartPeriod?) {
        // A null period or a null trade map is dropped rather than forwarded, so the inner chart
        // keeps whatever it showed before.
        periodInfo?.let { timeIndexChart?.setNoData(it) }
    }

    override fun setTradeRecords(tradeRecords: HashMap<String, String>?) {
        tradeRecords?.let { timeIndexChart?.setTradeRecords(it) }
    }

    override fun clearCache() {
        timeIndexChart?.clearCache()
    }
}
