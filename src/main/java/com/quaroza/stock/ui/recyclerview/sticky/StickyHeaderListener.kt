package com.quaroza.stock.ui.recyclerview.sticky

/** Says which adapter positions are section headers that stick to the top of the list. */
fun interface StickyHeaderListener {
    fun isStickyHeader(position: Int): Boolean
}
