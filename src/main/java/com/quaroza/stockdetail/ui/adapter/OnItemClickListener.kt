package com.quaroza.stockdetail.ui.adapter

/**
 * A click on the row at position of a list adapter (shareholder lists).
 */
interface OnItemClickListener {
    fun onItemClick(position: Int)
}
