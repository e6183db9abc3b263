/*
 * Keeps one horizontal scroll offset per table id and applies it to every registered scrollable
 * row with that id, so those rows scroll together. Each TableRowViewHolder registers its row at
 * construction: it assigns the id, moves the row to the stored offset and subscribes this adapter
 * as the row's listener. When a row reports a new position, onViewPositionChanged stores the
 * offset and pushes it to all rows of the same table. Rows are held weakly and cleared entries are
 * pruned on each push.
 */
package com.quaroza.stock.ui.table

import android.util.SparseIntArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.table.TableRowHorizontalScrollableColumns.OnViewPositionChangedListener
import java.lang.ref.WeakReference

abstract class TableAdapter<T, VH : RecyclerView.ViewHolder>(private val recyclerView: RecyclerView) : RecyclerArrayAdapter<T, VH>(), OnViewPositionChangedListener {

  /**
   * Maps each table id to its last offset; an id that was never stored reads as 0.
   */
  private val tableIdOffsets = SparseIntArray()

  /**
   * Weak references let discarded row views be collected; entries whose referent is gone are
   * removed in setTableOffset.
   */
  private val scrollableTableRows = mutableListOf<WeakReference<TableRowHorizontalScrollableColumns>>()

  private fun updateOrAddTableOffset(tableId: Int, offset: Int) {
    tableIdOffsets.put(tableId, offset)
  }

  private fun getTableOffsetByTableId(tableId: Int): Int {
    return tableIdOffsets.get(tableId, 0)
  }

  fun resetTableOffset(tableId: Int) {
    setTableOffset(tableId, 0)
  }

  fun setTableOffset(tableId: Int, contentOffset: Int) {
    updateOrAddTableOffset(tableId, contentOffset)
    // Scroll every live row of this table and drop rows that have been collected
    scrollableTableRows.removeAll {
      val view = it.get()
      view?.apply {
        if (this.tableId == tableId) {

          // Detach the listener while scrolling so the row does not report the offset back
          val l: OnViewPositionChangedListener? = this.onViewPositionChangedListener
          this.onViewPositionChangedListener = null

          this.scrollToOffset(contentOffset)

          this.onViewPositionChangedListener = l

        }
      }
      // The lambda's result decides removal, so only collected rows are dropped and live rows of
      // other tables stay in the list.
      view == null
    }

    recyclerView.invalidate()
  }

  override fun onViewPositionChanged(view: TableRowHorizontalScrollableColumns, contentOffset: Int) {
    // The reporting row is in the list too, so it is scrolled to its own offset while its listener
    // is detached.
    setTableOffset(view.tableId, contentOffset)
  }

  open inner class TableRowViewHolder(itemView: View, tableId: Int, val horizontalScrollableTableRow: TableRowHorizontalScrollableColumns?) : RecyclerView.ViewHolder(itemView) {

    init {

      horizontalScrollableTableRow?.apply {
        this.tableId = tableId
        this.scrollToOffset(getTableOffsetByTableId(tableId))
        // The listener is set after the initial scroll, so that scroll cannot reach this adapter's
        // onViewPositionChanged.
        this.onViewPositionChangedListener = this@TableAdapter

        scrollableTableRows.add(WeakReference(this))
      }

      horizontalScrollableTableRow?.also {
        it.tableId = tableId
      }
    }
  }
}
