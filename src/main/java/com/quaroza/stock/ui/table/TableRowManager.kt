/*
 * Keeps the scrollable column groups of all registered rows in step horizontally. Each group is
 * keyed by an id that packs a table id and a column index. The last offset for each id is stored,
 * so rows registered later start at the same position. scrollHorizontallyBy computes one clamped
 * offset from the first matching column and applies it to every column with that id in rows of the
 * same table.
 */
package com.quaroza.stock.ui.table

import android.util.SparseIntArray

/**
 * 一个可水平滚动列的id由tableId和columnsId组成
 */
class TableRowManager {

    companion object {
        const val INVALID_TABLECOLUMNSID = -1

        @JvmStatic
        fun makeTableColumnsId(tableId: Int, columnsId: Int): Int {
            if (tableId !in 0..15 || columnsId !in 0..15) throw IllegalArgumentException("tableId/columnsId 应该在0-15之间取值")
            // Example: tableId 2 and columnsId 3 give (2 shl 4) or 3 = 35; getTableId(35) returns
            // 2 and getColumnsId(35) returns 3. Values outside 0..15 throw because they would not
            // fit the 4-bit fields.
            return (tableId shl 4) or columnsId
        }

        @JvmStatic
        fun getTableId(tableColumnsId: Int): Int {
            return (tableColumnsId and 0xF0) shr 4
        }

        @JvmStatic
        fun getColumnsId(tableColumnsId: Int): Int {
            return tableColumnsId and 0x0F
        }
    }

    private val tableColumnsIdOffsets = SparseIntArray()
    private val scrollableTableRows = mutableListOf<TableRowViewHolder2>()


    fun addTableRows(tableRow: TableRowViewHolder2) {
        tableRow.scrollableColumns.forEachIndexed { index, tableColumn ->
            val tableColumnsId = tableRow.getTableColumnsId(index, tableColumn)
            // SparseIntArray returns 0 for an id that was never scrolled, so new columns start
            // unscrolled.
            val offset = tableColumnsIdOffsets.get(tableColumnsId)
            tableColumn.scrollToOffset(offset)
        }
        scrollableTableRows.add(tableRow)
    }

    fun resetOffset() {
        // Clearing the map also makes rows registered later start at 0.
        tableColumnsIdOffsets.clear()
        scrollableTableRows.forEach { ityRow ->
            ityRow.scrollableColumns.forEach { it.resetOffset() }
        }
    }

    /**
     * 滚动指定[tableColumnsId]的所有非固定列
     */
    fun scrollHorizontallyBy(tableColumnsId: Int, dx: Int): Int {
        val tableId = getTableId(tableColumnsId)

        // Offsets computed below are never positive, so this sentinel cannot collide with a real
        // one.
        val invalidContentOffset = Int.MAX_VALUE

        var oldContentOffset = invalidContentOffset
        var newContentOffset = invalidContentOffset

        //遍历所有表格行
        scrollableTableRows.forEach {
            if (tableId == it.tableId) {
                //遍历所有内容列
                it.scrollableColumns.forEachIndexed { index, tableColumn ->
                    if (it.getTableColumnsId(index, tableColumn) == tableColumnsId) {
                        // Only the first matching column decides the offset, using its own
                        // minContentOffset, and only it stores the value; every later match copies
                        // it.
                        if (newContentOffset == invalidContentOffset) {
                            oldContentOffset = tableColumn.contentOffset
                            // Example: old -10, dx 30 and min -100 give -40, and the method
                            // returns 30. Old -10 with dx -20 is capped at 0 and returns -10.
                            newContentOffset = Math.max(tableColumn.minContentOffset,
                                    Math.min(0, oldContentOffset - dx))
                            tableColumnsIdOffsets.put(tableColumnsId, newContentOffset)
                        }
                        tableColumn.scrollToOffset(newContentOffset)
                    }
                }
            }
        }

        // Returns the distance actually consumed, or 0 when no column had this id.
        return if (newContentOffset != invalidContentOffset) oldContentOffset - newContentOffset else 0
    }


}
