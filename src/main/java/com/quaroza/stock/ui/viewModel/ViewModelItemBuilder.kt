package com.quaroza.stock.ui.viewModel

/**
 * Makes the per-row items of a list view model (one per row view, see ViewModelItemForViewDelegate)
 * and keeps them, so the view model can push new data to every row it made: items is the live
 * list of all items built so far.
 */
class ViewModelItemBuilder<T>(private val factory: () -> T) {

    private val itemList = ArrayList<T>()

    /** Every item built so far (the same list object, growing as rows are made). */
    val items: List<T>
        get() = itemList

    fun build(): T {
        val item = factory()
        itemList.add(item)
        return item
    }
}
