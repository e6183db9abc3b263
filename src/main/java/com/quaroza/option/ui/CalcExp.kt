/*
 * Computes the expiry-day P&L line: builds parameters for the chart's last date over the sampled
 * underlying prices, runs the strategy calculation and writes the result back through Ref holders
 * that serve as out-parameters.
 */
package com.quaroza.option.ui

import base.stock.data.Region
import base.stock.tools.L
import com.quaroza.kernel.data.quote.OptionDetail
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import kotlin.jvm.internal.Ref

internal suspend fun OptionComboAnalysisFragment.calcExp(
        expPnlUnderLyingList: Ref.ObjectRef<List<Double>>,
        expPnlLineResult: Ref.ObjectRef<CalcOptionComboStrategyResult?>,
        firstOptionDetail: Ref.ObjectRef<OptionDetail?>
) {
    // 计算到期的数据。
    val param = buildOptionComboStrategyParamOfExpPnlLine(pnlChartLastDateTime, expPnlUnderLyingList.element)
    if (param != null) {
        param.needSetBreakEvens = true
        L.d("option_calculation_jni", "-\n-\n-\n-\n--------- 计算末日线 ---------")
        val first = expPnlUnderLyingList.element.firstOrNull()
        val last = expPnlUnderLyingList.element.lastOrNull()
        val size = expPnlUnderLyingList.element.size
        L.d("option_calculation_jni", "采样点范围: $first ~ $last  ${size}个点")
        // Requires firstOptionDetail to be set and legs to be non-empty; the region comes from the
        // first leg's symbol.
        expPnlLineResult.element = doCalcOptionComboStrategy(firstOptionDetail.element!!.openAndCloseTimeList, Region.getRegionBySymbol(legs[0].symbol), param)
    }
    // Assigned even when param is null, so a failed build clears the earlier value.
    this.expPnlLineInitParam = param
}
