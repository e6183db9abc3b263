/*
 * Holds a dropdown's items, click callback and selected index (default -1) for RecyclerView
 * adapters, whose item count is the list size.
 */
package com.quaroza.stock.ui.widget

import androidx.recyclerview.widget.RecyclerView

abstract class BaseDropdownAdapter<T, R : RecyclerView.ViewHolder>(
        val list: List<T> = listOf(),
        val listener: ((T, Int) -> Unit)? = null,
        val indexSelected: Int = -1)
    : RecyclerView.Adapter<R>() {
    override fun getItemCount(): Int {
        return list.size
    }
}
