package base.stock.trade.ui.viewmodel

import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData

/**
 * The part of HomeWatchListViewModel one watch-list row holds: the stock it shows ([liveData]) and
 * the row's position. The row calls [bind] when it is bound to a position; the view model fills
 * [liveData] in [onChanged] and opens the stock in [onClick].
 */
abstract class HomeWatchListViewModelItem(val liveData: ViewModelWriteableLiveData<StockMarket?>) {

    /** The list position this row shows now. */
    var currentPosition: Int = 0

    fun bind(index: Int) {
        currentPosition = index
        onChanged(index)
    }

    abstract fun onChanged(index: Int)

    abstract fun onClick()
}
