package com.quaroza.stock.ui.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView holder that shows one item of a SimpleRecyclerArrayAdapter. */
abstract class RecyclerArrayAdapterViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
