package com.quaroza.quote.ui.stockPackage.adapter

import androidx.recyclerview.widget.RecyclerView

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * A RecyclerArrayAdapter whose rows the list's header can reorder by change: the header's sort
 * toggle calls [sortByChange] with its state (see BaseStockPackageListActivity.getComparator).
 */
abstract class RecyclerSortArrayAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerArrayAdapter<T, VH>() {

    /** Reorders the current rows for [sortState] and redraws them. */
    abstract fun sortByChange(sortState: Int)
}
