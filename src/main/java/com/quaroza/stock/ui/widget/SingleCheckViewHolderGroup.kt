/*
 * Tracks the one checked holder of a radio group through a weak reference, so the group does not
 * keep holders alive.
 */
package com.quaroza.stock.ui.widget

import java.lang.ref.WeakReference

class SingleCheckViewHolderGroup {
    private var currentCheck: WeakReference<SingleCheckViewHolder>? = null

    fun setCheck(viewHolder: SingleCheckViewHolder?) {
        val current = currentCheck?.get()
        if (current == viewHolder) return

        // Unchecking happens before the new holder is stored, so any clear this triggers is
        // overwritten.
        current?.isChecked = false
        currentCheck = if (viewHolder != null) WeakReference(viewHolder) else null
    }

    fun clearIfCurrentChecked(viewHolder: SingleCheckViewHolder) {
        val check = currentCheck?.get()
        if (check == viewHolder) {
            currentCheck = null
        }
    }
}
