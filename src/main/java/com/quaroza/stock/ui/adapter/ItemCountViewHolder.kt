/*
 * Holder that pushes a position to its observing view whenever the view is attached, and on bind
 * only if it is already attached, so a bind followed by an attach does not push twice.
 */
package com.quaroza.stock.ui.adapter

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class ItemCountViewHolder<V>(val view: V)
    : RecyclerView.ViewHolder(view), View.OnAttachStateChangeListener
        where V : View, V : Observer<Int> {

    init {
        view.addOnAttachStateChangeListener(this)
    }

    fun onBind(position: Int) {
        //attach时也会回调，此处保证不重复刷新
        if (view.isAttachedToWindow) {
            view.onChanged(position)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // Uses the holder's current adapter position rather than the bind position, which
        // RecyclerView reports as NO_POSITION once the holder is no longer bound.
        view.onChanged(bindingAdapterPosition)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
