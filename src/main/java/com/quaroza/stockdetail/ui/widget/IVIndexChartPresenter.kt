/*
 * Supplies implied-volatility values to a NonCalIndexChart, one float per candle, found by the
 * candle's date string in the contract's time zone. setIvList replaces the date-to-IV history.
 * addIV sets a single latest value that overrides the history for its date. Both ask the chart to
 * refresh, and that redraw reads the values again through mapData.
 */
package com.quaroza.stockdetail.ui.widget

import android.util.Pair

import base.stock.data.IContract
import base.stock.tools.TimeUtil

import com.garvidex.interfaces.ICandleEntry
import com.quaroza.quote.data.IVItem

import mellelia.ResultEntry

class IVIndexChartPresenter(nonCalIndexChart: NonCalIndexChart,
                            contract: IContract) : NonCalIndexChartPresenter(nonCalIndexChart, contract) {

    //日期 -> 隐含波动率
    private val ivData = HashMap<String, Double>()

    //保存最新的 IV 值
    private var latestIV: Pair<String, Double>? = null

    /**
     * Builds a single series named after the chart's index type, with one value per entry in input
     * order and an empty list.
     */
    override fun mapData(entries: List<ICandleEntry>): List<ResultEntry> {
        val values = entries.map { entryToValue(it) }
        val resultEntry = ResultEntry(
                nonCalIndexChart.indexType.name,
                values.toFloatArray(),
                emptyList()
        )

        return arrayListOf(resultEntry)
    }

    override fun entryToValue(entry: ICandleEntry): Float {
        val date = TimeUtil.toDate(entry.time, contract.timeZone)
        // The latest IV wins over the history entry for the same date.
        latestIV?.let {
            if (it.first == date)
                return it.second.toFloat()
        }
        return if (ivData.containsKey(date)) {
            ivData[date]!!.toFloat()
        } else {
            // A date with no IV yields NaN, not zero.
            Float.NaN
        }
    }

    fun addIV(date: String, impliedVolatility: Double) {
        latestIV = Pair(date, impliedVolatility)
        nonCalIndexChart.notifyDataSetChanged()
    }

    /**
     * Items with a null time or IV are dropped. When two items share a date, the later one
     * overwrites the earlier. latestIV is not cleared here.
     */
    fun setIvList(ivList: List<IVItem>) {
        ivData.clear()
        ivList.filter {
            it.time != null && it.impliedVol != null
        }.map {
            TimeUtil.toDate(it.time!!, contract.timeZone) to it.impliedVol!!
        }.apply {
            ivData.putAll(this)
        }
        nonCalIndexChart.notifyDataSetChanged()
    }
}
