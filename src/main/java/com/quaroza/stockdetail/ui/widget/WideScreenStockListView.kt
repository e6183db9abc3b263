/*
 * Shows a vertical list of WideScreenStockListItemView rows through an ItemCountAdapter, whose row
 * count follows the view model's itemCount live data. Polling on the view model starts on attach
 * if the list is visible and stops on detach, and setVisibleState starts or stops it when
 * visibility changes.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaroza.stock.ui.adapter.ItemCountAdapter
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stockdetail.ui.widget.viewModel.WideScreenStockListViewModel

class WideScreenStockListView : RecyclerView {

    /**
     * The adapter creates its rows from the item view class rather than from a layout.
     */
    private val stockAdapter = ItemCountAdapter(WideScreenStockListItemView::class.java)
    // View models that listen for attach events get the listener-aware delegate
    private val viewModel: WideScreenStockListViewModel by
    if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(WideScreenStockListViewModel::class.java))
        ViewModelForViewDelegateWithAttachedToWindowListener(WideScreenStockListViewModel::class.java)
    else ViewModelForViewDelegate(WideScreenStockListViewModel::class.java)
    private val lifecycleOwner by lifeCycleOwner()
    /**
     * This flag is never reset, so the scroll to the current symbol happens once per view
     * instance, even after a detach and reattach.
     */
    private var firstLoad = true
    /**
     * Starts as true, so the first attach polls unless setVisibleState(false) was called before
     * it.
     */
    private var isVisible = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(getContext())
        adapter = stockAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isVisible){
            viewModel.startPolling()
        }
        viewModel.itemCount.observe(lifecycleOwner) { number ->
            stockAdapter.notifyItemCountChanged(number)
            if (firstLoad) {
                firstLoad = false
                val position = viewModel.getCurrentSymbolPosition()
                // A negative position leaves the scroll position unchanged.
                if (position >= 0) {
                    scrollToPosition(position)
                }
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Polling stops on detach whatever the visible state is.
        viewModel.stopPolling()
    }

    fun setVisibleState(visible: Boolean) {
        // Repeated calls with the same value are ignored, so startPolling and stopPolling run only
        // when the state actually flips.
        if (this.isVisible == visible) {
            return
        }
        this.isVisible = visible
        if (visible) {
            viewModel.startPolling()
        } else {
            viewModel.stopPolling()
        }
    }
}
