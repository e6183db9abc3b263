/*
 * A row view holder that registers its scrollable columns with the shared TableRowManager when it
 * is built, so each new row picks up the current offsets. It maps a touch point to the id of the
 * column under it and passes horizontal scrolls on to the manager.
 */
package com.quaroza.stock.ui.table

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class TableRowViewHolder2(itemView: View,
                               val scrollableColumns: Array<TableRowHorizontalScrollableColumns2>,
                               val tableId: Int,
                               val tableRowManager: TableRowManager)
    : RecyclerView.ViewHolder(itemView) {

    init {
        tableRowManager.addTableRows(this)
    }

    fun getTableColumnsId(index: Int, scrollableColumn: TableRowHorizontalScrollableColumns2): Int {
        // The array index serves as columnsId, so more than 16 columns make makeTableColumnsId
        // throw.
        return TableRowManager.makeTableColumnsId(tableId, index)
    }

    /**
     * 找到(x, y)触摸位置下是哪个内容列
     */
    fun findTableColumnsIdUnder(x: Float, y: Float): Int {
        // The touch point is shifted by the item view's position before it is compared with each
        // column's bounds.
        val rowX = x - itemView.left
        val rowY = y - itemView.top
        scrollableColumns.forEachIndexed { index, tableColumn ->
            if (rowX >= tableColumn.left && rowX <= tableColumn.right &&
                    rowY >= tableColumn.top && rowY <= tableColumn.bottom) {
                // Returns the first column hit, and its edges count as inside.
                return getTableColumnsId(index, tableColumn)
            }
        }
        return TableRowManager.INVALID_TABLECOLUMNSID
    }

    fun scrollHorizontallyBy(tableColumnsId: Int, dx: Int): Int {
        return tableRowManager.scrollHorizontallyBy(tableColumnsId, dx)
    }
}
