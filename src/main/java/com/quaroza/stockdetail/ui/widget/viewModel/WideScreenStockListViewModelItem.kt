package com.quaroza.stockdetail.ui.widget.viewModel

import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData

/**
 * The view model of one row of the wide-screen stock list: the stock at the row's position and
 * whether it is the stock the page shows. A row view binds it to a position when it is (re)used.
 */
abstract class WideScreenStockListViewModelItem(
    val liveDataStock: ViewModelWriteableLiveData<StockMarket?>,
    val liveDataSelected: ViewModelWriteableLiveData<Boolean>
) {
    /** The list position the row shows, -1 before it is bound. */
    var currentPosition: Int = -1
        private set

    abstract val stockListViewModel: WideScreenStockListViewModel

    /** The row now shows the stock at position. */
    abstract fun onChanged(position: Int)

    fun bind(position: Int) {
        currentPosition = position
        onChanged(position)
    }
}
