package com.quaroza.option.ui

import android.graphics.PointF
import androidx.lifecycle.lifecycleScope
import base.stock.data.Region
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.stock.ui.BaseLoaderFragment
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OptionComboAnalysisFragment : BaseLoaderFragment() {
    private var hasNoMoreChartDataRight = false
    private var hasNoMoreChartDataLeft = false
    private var calcOptionComboStrategyJob: Job? = null
    private var currentSelectedStrategyKey: String? = null

    private val legsOptionDetailMap: MutableMap<String, OptionDetail> = mutableMapOf()

    /**
     * Templates for later pages; they stay null until the first calculation supplies them, and
     * paging does nothing for a line while its template or step is null.
     */
    private var expPnlLineInitParam: CalcOptionComboStrategyParam? = null
    private var pnlLineInitParam: CalcOptionComboStrategyParam? = null

    /**
     * Spacing between successive underlying prices when extending that line.
     */
    private var expPnlUnderLyingStep: Double? = null
    private var pnlUnderLyingStep: Double? = null

    private fun onPnlChartLoadMore(isLeft: Boolean) {
        // Once a side has returned no points, that side is never requested again, so the flags are
        // the only stop for paging in that direction.
        if (isLeft && hasNoMoreChartDataLeft || !isLeft && hasNoMoreChartDataRight) return

        // only starts a new page once the previous calculation has finished
        if (calcOptionComboStrategyJob?.isCompleted == true) {
            calcOptionComboStrategyJob?.cancel()

            calcOptionComboStrategyJob = lifecycleScope.launch {
                // exp pnl param
                val expPlnLineParam: CalcOptionComboStrategyParam?

                // pnl param
                val plnLineParam: CalcOptionComboStrategyParam?

                // get x data range
                val xValueRange = floatArrayOf(0f, 0f) // start, end
                // Fills the array with the x start and end of the data already plotted.
                pAndLChart.getTotalXValueRange(xValueRange)
                val xValueRangeStart = xValueRange[0]
                val xValueRangeEnd = xValueRange[1]

                // gen exp line param
                if (expPnlLineInitParam != null && expPnlUnderLyingStep != null && legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])] != null) {
                    val page = getExpPnlLinePageSize()
                    val newUnderLyingList = mutableListOf<Double>()
                    // Leftward pages walk down from the lowest x already on the chart. Prices at
                    // or below zero are skipped, and each value is inserted at the front so the
                    // list stays ascending. Example: start 10, step 2 gives [2, 4, 6, 8]; 0 and
                    // below are dropped. Rightward pages walk up from the highest x with no upper
                    // bound.
                    var element = if (isLeft) xValueRangeStart.toDouble() else xValueRangeEnd.toDouble()
                    for (i in 0 until page) {
                        if (isLeft) {
                            element -= expPnlUnderLyingStep!!
                            if (element <= 0) continue
                            newUnderLyingList.add(0, element)
                        } else {
                            element += expPnlUnderLyingStep!!
                            newUnderLyingList.add(element)
                        }
                    }
                    // An empty list, such as left paging that has reached zero, yields no param,
                    // so no calculation runs for this line.
                    expPlnLineParam = if (newUnderLyingList.isNotEmpty()) expPnlLineInitParam!!.let {
                        // Copies the initial param and replaces only the underlying prices. Greeks
                        // are off because only pnl is plotted.
                        CalcOptionComboStrategyParam(
                            newUnderLyingList.toDoubleArray(),
                            it.riskFreeRate,
                            it.dividendYield,
                            it.exerciseType,
                            it.settlementArray,
                            it.optionContractArray,
                            it.stockContract,
                            needGreeks = false
                        )
                    }
                    else null
                } else expPlnLineParam = null

                // Both calculations need this first-leg detail. The exp line condition checks the
                // same map key, so a non-null expPlnLineParam implies optionDetail is non-null and
                // the !! below holds.
                val optionDetail: OptionDetail? = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
                // gen pnl line param
                if (pnlLineInitParam != null && pnlUnderLyingStep != null && optionDetail != null) {
                    val page = getPnlLinePageSize()
                    val newUnderLyingList = mutableListOf<Double>()
                    var element = if (isLeft) xValueRangeStart.toDouble() else xValueRangeEnd.toDouble()
                    for (i in 0 until page) {
                        if (isLeft) {
                            element -= pnlUnderLyingStep!!
                            if (element <= 0) continue
                            newUnderLyingList.add(0, element)
                        } else {
                            element += pnlUnderLyingStep!!
                            newUnderLyingList.add(element)
                        }
                    }
                    plnLineParam = if (newUnderLyingList.isNotEmpty()) pnlLineInitParam!!.let {
                        CalcOptionComboStrategyParam(
                            newUnderLyingList.toDoubleArray(),
                            it.riskFreeRate,
                            it.dividendYield,
                            it.exerciseType,
                            it.settlementArray,
                            it.optionContractArray,
                            it.stockContract,
                            needGreeks = false
                        )
                    }
                    else null
                } else plnLineParam = null

                // exp pnl result
                val expPnlLineResult: CalcOptionComboStrategyResult? = expPlnLineParam?.let {
                    doCalcOptionComboStrategy(
                        optionDetail!!.openAndCloseTimeList,
                        Region.getRegionBySymbol(legs[0].symbol),
                        it
                    )
                }

                // pnl result
                val pnlLineResult: CalcOptionComboStrategyResult? = plnLineParam?.let {
                    doCalcOptionComboStrategy(
                        optionDetail!!.openAndCloseTimeList,
                        Region.getRegionBySymbol(legs[0].symbol),
                        it
                    )
                }

                // gen exp pnl chart data
                val expPnlLineChartDataList: List<PointF> =
                    expPlnLineParam?.underlyingArray?.let { underlyingArray ->
                        expPnlLineResult
                            ?.performances
                            ?.mapIndexed { index, performance ->
                                PointF(
                                    underlyingArray[index].toFloat(),
                                    performance.pnl.toFloat()
                                )
                            }
                            ?.filter { it.x.isFinite() && it.y.isFinite() }
                            ?: emptyList()
                    } ?: emptyList()

                // gen pnl line chart data
                val pnlLineChartDataList: List<PointF> =
                    plnLineParam?.underlyingArray?.let { underlyingArray ->
                        pnlLineResult
                            ?.performances
                            ?.mapIndexed { index, performance ->
                                PointF(
                                    underlyingArray[index].toFloat(),
                                    performance.pnl.toFloat()
                                )
                            }
                            ?.filter { it.x.isFinite() && it.y.isFinite() }
                            ?: emptyList()
                    } ?: emptyList()

                // render data
                if (expPnlLineChartDataList.isEmpty() && pnlLineChartDataList.isEmpty()) {
                    // Set when neither line produced a finite point: no calculation ran, or every
                    // result was NaN or infinite. Further load-more calls for this side return at
                    // once.
                    if (isLeft) hasNoMoreChartDataLeft = true else hasNoMoreChartDataRight = true
                }
                else pAndLChart.appendData(isLeft, pnlLineChartDataList, expPnlLineChartDataList)
            }
        }
    }

    /**
     * Vertical spreads page 31 points at a time; every other strategy pages 301.
     */
    private fun getPnlLinePageSize() =
        if (currentSelectedStrategyKey == "bullVertical" || currentSelectedStrategyKey == "bearVertical")
            31
        else
            301
    private fun getExpPnlLinePageSize() = 301
}
