/*
 * Lets the user reorder the customize list by long-press drag. ItemTouchHelper asks
 * getMovementFlags whether a row may move, and onMove passes each swap of positions to the
 * adapter. Through ItemTouchHelperViewHolder, the row is told when its drag starts and ends.
 */
package com.quaroza.stockdetail.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reorders the modules of the customize list by a long-press drag, in any direction (the list may
 * be a grid); rows that are not drag-enabled neither move nor let others take their place. No
 * swiping.
 */
class ModuleCustomCallBack(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags mean ItemTouchHelper never starts a drag on this row.
        if (!isDraggable(viewHolder)) return makeMovementFlags(0, 0)
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // Refusing a fixed target keeps it in place, so no row can be dropped over it.
        if (!isDraggable(target)) return false
        return adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A non-idle state means a row was just picked up. The idle call can come with a null
        // holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
    }

    /**
     * Rows that do not implement ItemTouchHelperViewHolder count as fixed.
     */
    private fun isDraggable(viewHolder: RecyclerView.ViewHolder): Boolean =
        (viewHolder as? ItemTouchHelperViewHolder)?.isDragEnabled() ?: false
}
