/*
 * Base for intraday time-share charts. setChartData takes time data for a contract and period from
 * ChartDataContainer, adjusts its baseline or price range, and hands it to the subclass through
 * setData. Before that it drops the intent unless the quote service says it matches the contract
 * and current period. It clears the cache when the intent asks for full data. Last, it records in
 * loadAll whether the data was valid.
 */
package com.quaroza.stock.interfaces

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout

import base.stock.data.ChartPeriod
import base.stock.tools.component.IntentUtil

import com.quaroza.common.ChartDataContainer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.CustomTradingTimeData
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.kernel.data.quote.StockDetail

import java.util.HashMap

/**
 * 抽象的分时指标图
 *
 */
abstract class AbTimeIndexChart constructor(context: Context,
                                            attrs: AttributeSet?,
                                            defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    // 没有缓存图表数据的标记，默认是 true，即默认没有缓存，需要请求列表加载全数据
    var loadAll = true

    fun setChartData(intent: Intent?, periodInfo: ChartPeriod?, contract: IBContract, currentPeriod: ChartPeriod?) {
        // An early return here leaves loadAll and the current chart untouched.
        if (!KernelService.getQuoteService().isChartDataMatch(intent, contract, currentPeriod)) {
            return
        }
        val chartDataContainer = ChartDataContainer.getInstance()
        val loadAllIfNeed = IntentUtil.getExtraString(intent)
        // This extra string requests a full reload, so clearCache runs before the container is
        // read.
        if ("full_chart_data" == loadAllIfNeed) {
            clearCache()
        }
        var timeData: TimeData? = chartDataContainer.getTimeData(contract, periodInfo)
        val sd = KernelService.getQuoteService().getStockDetail(contract.key)
        // For futures, the plain time data is discarded in favour of getFutureData's result. The
        // cast below assumes that result is CustomTradingTimeData, and baseY is only set when
        // preClose is non-zero.
        if (contract.isFuture) {
            timeData = chartDataContainer.getFutureData(contract, periodInfo)

            if (timeData != null && contract.preClose != 0.0) {
                (timeData as CustomTradingTimeData).baseY = contract.preClose
            }
        }
        // The range fallback applies only to non-CN, non-future details, and only when both the
        // data and the detail exist.
        if (timeData != null && sd != null
                && !sd.isCn && !sd.isFuture) {
            val h = sd.high.toFloat()
            val l = sd.low.toFloat()
            val pc = sd.preClose.toFloat()
            // 最高价或最低价为 0 时，以昨收上下 10% 作为显示范围
            if (h == 0f) {
                // For example, a preClose of 50 gives a custom max of 55 when high is 0, and a
                // custom min of 45 when low is 0.
                timeData.setCustomMax(1.1f * pc)
            }

            if (l == 0f) {
                timeData.setCustomMin(0.9f * pc)
            }
        }
        // hasPreClose is false for indexes, so subclasses can skip drawing a previous-close line
        // for them.
        setData(timeData, !StockDetail.isIndex(KernelService.getQuoteService().getStockDetail(contract.key), contract))
        // loadAll becomes true whenever the container judges this data invalid, so the next
        // request asks for the full list again.
        loadAll = !ChartDataContainer.isValid(timeData as BaseChartData<*>?)
    }

    abstract fun setNoData(periodInfo: ChartPeriod?)

    abstract fun resetData()

    abstract fun clearCache()

    abstract fun setData(timeData: TimeData?, hasPreClose: Boolean)

    abstract fun setTradeRecords(tradeRecords: HashMap<String, String>?)
}
