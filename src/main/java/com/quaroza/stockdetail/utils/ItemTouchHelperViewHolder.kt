package com.quaroza.stockdetail.utils

/**
 * A row that can be dragged (ModuleCustomCallBack): told when the drag starts and ends.
 */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()

    fun isDragEnabled(): Boolean
}
