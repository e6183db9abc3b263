/*
 * Rebuilds the holder's legend from a data table as three swatch and label pairs, for title
 * indices 1 to 3, in the colours and shapes BalanceHolderChartHighlight uses.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.kernel.data.quote.fundamental.DataTable
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

internal class BalanceHolderLegend(private val holder: AbsFinanceHolder) : (DataTable?) -> Unit {
    override fun invoke(dataTable: DataTable?) {
        // The legend is cleared first so repeated calls don't stack elements, and a null table
        // leaves it empty.
        holder.legendView.resetLegendElement()
        if (dataTable != null) {
            val titles = dataTable.titles
            holder.legendView.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.chart_color_5)))
            // Title 0 is skipped. Titles must be non-null with at least four entries, or the !! or
            // the indexing throws.
            holder.legendView.addElement(LabelEle(titles!![1]))
            holder.legendView.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.chart_color_7)))
            holder.legendView.addElement(LabelEle(titles[2]))
            holder.legendView.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.line_chart_finance_tab)))
            holder.legendView.addElement(LabelEle(titles[3]))
        }
    }
}
