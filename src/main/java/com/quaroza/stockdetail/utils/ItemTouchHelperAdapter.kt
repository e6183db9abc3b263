package com.quaroza.stockdetail.utils

/**
 * An adapter whose items can be reordered by dragging (ModuleCustomCallBack).
 */
interface ItemTouchHelperAdapter {
    /** Moves the item at fromPosition to toPosition; true when the move was handled. */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
