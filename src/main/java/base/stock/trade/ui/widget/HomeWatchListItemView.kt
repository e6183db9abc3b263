/*
 * Shows one stock row of the home watch list. The row receives its list position through
 * onChanged, binds its item to that position, and subscribes to the item's liveData while attached
 * to a window. Because observeForever is used, the removal in onDetachedFromWindow is what ends
 * the updates.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import base.stock.trade.ui.viewmodel.HomeWatchListViewModel
import base.stock.trade.ui.viewmodel.HomeWatchListViewModelItem
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.ui.viewModel.ViewModelItemForViewDelegate

/**
 * One row of the home watch list (WatchListView's ItemCountAdapter): name, latest price and change
 * of the stock at the bound position. The row's item comes from the HomeWatchListViewModel of the
 * view tree; it is observed while the row is attached, and a click opens the stock.
 */
class HomeWatchListItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Observer<Int> {

    /**
     * Supplied by ViewModelItemForViewDelegate from HomeWatchListViewModel through createItem. It
     * is read again on each access, and observe compares it with the observed item.
     */
    private val item: HomeWatchListViewModelItem by ViewModelItemForViewDelegate(HomeWatchListViewModel::class.java) { it.createItem() }

    private val nameView = TextView(context)
    private val priceView = TextView(context).apply { gravity = Gravity.END }
    private val changeView = TextView(context).apply { gravity = Gravity.END }

    /**
     * The item whose liveData currently holds stockObserver; null while the row is detached.
     */
    private var observed: HomeWatchListViewModelItem? = null
    private val stockObserver = Observer<StockMarket?> { show(it) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(priceView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(changeView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        setOnClickListener { item.onClick() }
    }

    /**
     * bind records the position and lets the item fill its liveData. Subscribing afterwards covers
     * an item that changed.
     */
    override fun onChanged(value: Int) {
        item.bind(value)
        observe()
    }

    /**
     * Reattaching resubscribes, because detaching removed the observer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observe()
    }

    override fun onDetachedFromWindow() {
        observed?.liveData?.removeObserver(stockObserver)
        observed = null
        super.onDetachedFromWindow()
    }

    private fun observe() {
        val current = item
        // The identity check avoids adding the same observer twice when both onChanged and
        // onAttachedToWindow run.
        if (observed === current) return
        observed?.liveData?.removeObserver(stockObserver)
        observed = current
        current.liveData.observeForever(stockObserver)
    }

    private fun show(stock: StockMarket?) {
        // A null stock clears the texts. The name falls back to the symbol.
        nameView.text = stock?.nameCN ?: stock?.symbol ?: ""
        priceView.text = stock?.realLatestPriceString ?: ""
        changeView.text = stock?.realChangeRatioString ?: ""
        // Colors change only for a non-null stock; otherwise the last colors remain.
        stock?.let {
            priceView.setTextColor(it.realChangeColor)
            changeView.setTextColor(it.realChangeColor)
        }
    }
}
