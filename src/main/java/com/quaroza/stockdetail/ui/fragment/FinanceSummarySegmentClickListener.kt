/*
 * Handles taps on the pie chart. It selects the tapped slice, redraws, and checks the summary list
 * row with the same name. Touch-up and move events are ignored.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.listener.ChartOnClickListener
import com.quaroza.chart.renderer.PieChartRenderer

/**
 * 饼图扇区点击监听器
 */
internal class FinanceSummarySegmentClickListener(
    private val pieChartRenderer: PieChartRenderer<PieEntry>,
    private val holder: CommonStockDetailFinanceFragment.FinanceSummaryViewHolder
): ChartOnClickListener {
    override fun onClick(x: Float, mappedValue: Float) {
        pieChartRenderer.selectSlice(x.toInt())
        holder.pieChart.invalidate()
        // x is truncated to a slice index. Rows are matched by name, so i is -1 when no row in
        // listData shares the slice's name.
        val i: Int = holder.listData.indexOfFirst { b -> b.name == holder.pieChartData[x.toInt()].name }
        // Tapping the slice of an already checked row unchecks it, and lastCheckedPosition records
        // i either way.
        holder.listSummaryDetail.setItemChecked(i, i != holder.listSummaryDetail.checkedItemPosition)
        holder.lastCheckedPosition = i
    }

    override fun onTouchUp() { }

    override fun onTouchMove(x: Float, y: Float) { }
}
