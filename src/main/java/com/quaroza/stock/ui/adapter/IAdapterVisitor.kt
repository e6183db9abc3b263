package com.quaroza.stock.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/** An adapter made of other adapters, which finds the inner adapter and position behind a position. */
interface IAdapterVisitor {
    fun findAdapterAndPosition(position: Int): Pair<RecyclerView.Adapter<*>, Int>?
}
