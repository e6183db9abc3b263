/*
 * Reacts to switching the main-business pie between its two views. It asks the holder to refresh
 * the period data and chart data, then stores the new total in the shared DoubleRef. It resets the
 * pie chart, reattaches the renderer only when slices exist, and logs which button was chosen.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.SingleChoiceView
import kotlin.jvm.internal.Ref

/**
 * 主营构成业务/地区切换监听器
 */
internal class FinanceSummaryChoiceListener(
    private val holder: CommonStockDetailFinanceFragment.FinanceSummaryViewHolder,
    private val item: MainBusinessSummary,
    private val pieData: MutableList<PieEntry>,
    private val pieChartRenderer: PieChartRenderer<PieEntry>,
    private val sumValue: Ref.DoubleRef
): SingleChoiceView.OnChoiceChangedListener {
    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        holder.updatePeriod(item, pieData, pieChartRenderer)
        // The DoubleRef is a mutable box shared with whoever created this listener, so they see
        // the updated sum.
        sumValue.element = holder.updateChartData(pieData, item, pieChartRenderer)
        holder.pieChart.reset()
        // With an empty slice list, the reset chart is left without a renderer.
        if (pieData.isNotEmpty())
            holder.pieChart.setChartRenderer(pieChartRenderer)
        // Position 0 is tracked as the business button and any other position as the region
        // button.
        if (pos == 0) {
            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-业务btn")
        } else {
            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-地区btn")
        }
    }
}
