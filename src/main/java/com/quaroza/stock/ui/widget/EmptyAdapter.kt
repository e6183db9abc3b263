package com.quaroza.stock.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A single-row adapter showing the view made by [emptyViewCreator] (e.g. createEmptyView's
 * "no data" row); EmptyWrapperAdapter shows it in place of an empty list.
 */
class EmptyAdapter(
    private val emptyViewCreator: (Context, ViewGroup) -> View
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(emptyViewCreator(parent.context, parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1
}
