/*
 * Rebuilds the holder's quarter grid from a data table on each call, sizing it by the number of
 * data entries. Column 0 has weight 1 and each data column has weight 6. Each cell is inflated
 * from one shared layout, given the theme text colour and micro size, and added right away in
 * row-then-column order. Its text or image is filled in afterwards according to its row.
 */
package com.quaroza.stockdetail.ui.fragment

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.fundamental.DataTable
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

internal class BalanceHolderTableQuarters(private val holder: AbsFinanceHolder, private val fragment: CommonStockDetailFinanceFragment) : (DataTable?) -> Unit {
    override fun invoke(dataTable: DataTable?) {
        // Old cells are removed first so each call rebuilds the grid without duplicates.
        holder.tableQuarters.removeAllViews()
        // dataTable must be non-null or the !! throws. A null or empty data list gives a single
        // column, so only the swatches show. For example, five entries give 4 rows by 6 columns.
        holder.tableQuarters.setRowColCount(4, (dataTable!!.data?.size ?: 0) + 1)
        for (col in 0 until holder.tableQuarters.colCount) {
            // With five entries the weights total 1 + 5 × 6 = 31, so the swatch column gets 1/31
            // of the width.
            holder.tableQuarters.setColWeight(col, if (col == 0) 1 else 6)
        }
        // Row 0 holds dates, rows 1-2 bar values, row 3 rates; column 0 shows the legend swatch of each row.
        for (row in 0 until holder.tableQuarters.rowCount) {
            for (col in 0 until holder.tableQuarters.colCount) {
                // The cell is added before its content is set, so the add order alone fixes its
                // grid position.
                val cell = ViewUtil.newInstance(holder.tableQuarters, R.layout.table_cell_text_view)
                val cellText: TextView = cell.findViewById(R.id.table_cell_text)
                val cellImage: ImageView = cell.findViewById(R.id.table_cell_Image)
                // The primary theme text colour is the default here, and only row 3 below may
                // override it.
                cellText.setTextColor(ResourceUtil.getColorFromTheme(holder.tableQuarters.context, android.R.attr.textColorPrimary))
                ViewUtil.setTextSize(cellText, R.dimen.text_size_micro)
                holder.tableQuarters.addView(cell)
                when (row) {
                    0 -> if (col > 0) {
                        // Column col shows data entry col - 1. A missing entry or date leaves the
                        // text null.
                        cellText.text = dataTable.data?.getOrNull(col - 1)?.date
                    }
                    1 -> if (col > 0) {
                        // A missing entry, value list or first value becomes NaN before
                        // formatting, so the cell is still filled.
                        cellText.text = NumberUtil.doubleBigToStringWithUnit(dataTable.data?.getOrNull(col - 1)?.values?.getOrNull(0) ?: Double.NaN, false)
                    } else {
                        // In the swatch column the text is hidden and only the image shows, as a 5
                        // by 5 dp square in the holder's first bar colour.
                        gone(cellText)
                        val drawable = ShapeDrawable()
                        drawable.shape = RectShape()
                        drawable.paint.color = holder.barColorFirst
                        drawable.intrinsicHeight = DensityUtil.dp2px(5f)
                        drawable.intrinsicWidth = DensityUtil.dp2px(5f)
                        cellImage.setImageDrawable(drawable)
                    }
                    2 -> if (col > 0) {
                        // Same as row 1, but it reads the second value of each entry.
                        cellText.text = NumberUtil.doubleBigToStringWithUnit(dataTable.data?.getOrNull(col - 1)?.values?.getOrNull(1)
                                ?: Double.NaN, false)
                    } else {
                        gone(cellText)
                        val drawable = ShapeDrawable()
                        drawable.shape = RectShape()
                        // The square uses the holder's second bar colour.
                        drawable.paint.color = holder.barColorSecond
                        drawable.intrinsicHeight = DensityUtil.dp2px(5f)
                        drawable.intrinsicWidth = DensityUtil.dp2px(5f)
                        cellImage.setImageDrawable(drawable)
                    }
                    3 -> if (col > 0) {
                        // A missing entry, rates list or first rate shows as --.
                        val textSpan = dataTable.data?.getOrNull(col - 1)?.rates?.getOrNull(0) ?: "--"
                        cellText.text = textSpan
                        val proportion = NumberUtil.parsePercent2Double(textSpan)
                        // Only a strictly positive or negative parsed value changes the colour, so
                        // exactly 0.0 keeps the theme colour set above.
                        if (proportion > 0.0) {
                            cellText.setTextColor(ColorConfigs.getRiseColor())
                        } else if (proportion < 0.0) {
                            cellText.setTextColor(ColorConfigs.getDownColor())
                        }
                    } else {
                        gone(cellText)
                        val drawable = ShapeDrawable()
                        drawable.shape = RectShape()
                        // The rate row uses a flat 5 by 2 dp bar instead of a square, in the same
                        // colour the legend draws with its line shape.
                        drawable.paint.color = ResourceUtil.getColor(R.color.line_chart_finance_tab)
                        drawable.intrinsicWidth = DensityUtil.dp2px(5f)
                        drawable.intrinsicHeight = DensityUtil.dp2px(2f)
                        cellImage.setImageDrawable(drawable)
                    }
                }
            }
        }
    }
}
