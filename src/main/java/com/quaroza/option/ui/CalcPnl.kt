/*
 * Computes the non-expiry P&L line only while now has not passed the chart's last trading time or
 * date. It builds parameters for one day before the chart time, runs the strategy calculation and
 * returns the result through a Ref holder.
 */
package com.quaroza.option.ui

import base.stock.data.Region
import base.stock.tools.L
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.quote.OptionDetail
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import kotlin.jvm.internal.Ref
import java.util.TimeZone

internal suspend fun OptionComboAnalysisFragment.calcPnl(
        firstOptionDetail: Ref.ObjectRef<OptionDetail?>,
        pnlChartDateTime: Ref.LongRef,
        pnlUnderLyingList: Ref.ObjectRef<List<Double>>,
        pnlLineResult: Ref.ObjectRef<CalcOptionComboStrategyResult?>
) {
    // 非末日线：当前时间已超过最后的交易时间时不计算
    var exceedLastTime = false
    val nowMs = System.currentTimeMillis()
    // Dereferenced before any check, so firstOptionDetail must already be set.
    val openAndCloseTimeList = firstOptionDetail.element!!.openAndCloseTimeList
    if (openAndCloseTimeList.isNotEmpty()) {
        // End of the last trading session; an empty last session list would throw here.
        val lastTradingEnd = openAndCloseTimeList.last().last()
        // && binds tighter than ||: true when the chart's last day matches the last session's day
        // and now is past its end, or when TimeUtil.daysBetween gives a positive count in the
        // first leg's time zone.
        if (TimeUtil.isInSameDay(lastTradingEnd, pnlChartLastDateTime, firstLegTimeZone) && nowMs > lastTradingEnd
                || TimeUtil.daysBetween(nowMs, pnlChartLastDateTime, TimeZone.getTimeZone(firstLegTimeZone)) > 0) {
            // 当前时间比收益率线最后的交易时间或日期还晚
            exceedLastTime = true
        }
    }
    if (!exceedLastTime) {
        // 计算非到期的数据，时间取前一天（86400000 毫秒）。
        val param = buildOptionComboStrategyParamOfExpPnlLine(pnlChartDateTime.element - 86400000L, pnlUnderLyingList.element)
        if (param != null) {
            L.d("option_calculation_jni", "-\n-\n-\n-\n--------- 计算非末日线 ---------")
            val first = pnlUnderLyingList.element.firstOrNull()
            val last = pnlUnderLyingList.element.lastOrNull()
            val size = pnlUnderLyingList.element.size
            L.d("option_calculation_jni", "采样点范围: $first ~ $last  ${size}个点")
            pnlLineResult.element = doCalcOptionComboStrategy(firstOptionDetail.element!!.openAndCloseTimeList, Region.getRegionBySymbol(legs[0].symbol), param)
        }
        // Only updated when not exceeded, so the earlier param stays otherwise.
        pnlLineInitParam = param
    }
}
