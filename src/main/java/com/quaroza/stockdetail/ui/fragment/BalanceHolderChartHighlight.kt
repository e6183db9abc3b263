/*
 * Collects four parallel highlight colours and shapes and passes them to the holder's chart
 * renderer, with the selected table's non-null rows and its titles.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import com.quaroza.chart.legend.Shape
import com.quaroza.kernel.data.quote.fundamental.DataTable
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

internal class BalanceHolderChartHighlight(private val holder: AbsFinanceHolder) : (DataTable?) -> Unit {
    override fun invoke(selectedItem: DataTable?) {
        val highLightColors = ArrayList<Int>()
        // Slot 0 has colour 0 and a null shape. Slots 1 to 3 match title indices 1 to 3, which
        // BalanceHolderLegend shows with the same resource colours and shapes.
        highLightColors.add(0)
        highLightColors.add(ResourceUtil.getColor(R.color.chart_color_5))
        highLightColors.add(ResourceUtil.getColor(R.color.chart_color_7))
        highLightColors.add(ResourceUtil.getColor(R.color.line_chart_finance_tab))
        val highLightShape = ArrayList<Shape?>()
        highLightShape.add(null)
        highLightShape.add(Shape.RECT)
        highLightShape.add(Shape.RECT)
        highLightShape.add(Shape.LINE)
        // A null selection passes null data and titles. filterNotNull drops null rows, so
        // positions in the passed list can differ from positions in the original list.
        holder.renderUsFinanceChart(holder.combinedChart, selectedItem?.data?.filterNotNull(), selectedItem?.titles, highLightColors, highLightShape)
    }
}
