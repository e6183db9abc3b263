/*
 * Keeps a watch list of stocks for a wide-screen list, tracks which contract is selected, and
 * polls brief quote data every 6 seconds for the part of the list in view. Items made by the
 * builder read stockMarketList by position. When an item's position changes, it refreshes its
 * stock and selection and may move currentPage, which triggers an immediate reload. loadData fills
 * the list from the portfolio watch list when it is empty, updates the StockMarket entries in
 * place, and then pushes them back to every bound item.
 */
package com.quaroza.stockdetail.ui.widget.viewModel

import base.stock.Contexts
import base.stock.tools.L
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.utils.launch
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.QuoteModelKt.loadStockBriefData
import com.quaroza.stock.ui.viewModel.ViewModelItemBuilder

class WideScreenStockListViewModel : BaseViewModel() {

    val itemCount = createLiveData<Int>(0)

    val currentContract = createLiveData<IBContract?>(null)

    val stockMarketList = ArrayList<StockMarket>()

    private var currentPage = 0
    private var needLoading = false

    /**
     * Removing its own callbacks first keeps at most one run pending, even when run is called
     * directly. It reschedules itself only while needLoading is true.
     */
    private val loadRunnable = object : Runnable {
        override fun run() {
            val handler = Contexts.getHandler()
            handler.removeCallbacks(this)
            if (needLoading) {
                loadData()
                handler.postDelayed(this, 6000)
            }
        }
    }

    val builder = ViewModelItemBuilder<WideScreenStockListViewModelItem> {
        object : WideScreenStockListViewModelItem(
                createLiveData(null),
                createLiveData(false)) {
            override val stockListViewModel get() = this@WideScreenStockListViewModel
            override fun onChanged(position: Int) {
                // The position can exceed the list after updateStockList shrinks it, and such an
                // item keeps its old values.
                if (position >= stockMarketList.size) {
                    return
                }

                val itemContract = stockMarketList[position]
                liveDataSelected.setDistinctValue(isCurrentContract(itemContract))
                liveDataStock.setValue(itemContract)

                checkCurrentPage()
            }
        }
    }

    internal fun checkCurrentPage() {
        // The page is derived from the topmost bound item. With no items, there is nothing to
        // check.
        val minPosition = builder.items.minOfOrNull { it.currentPosition } ?: return
        if (minPosition <= 0) {
            return
        }

        // For example, minPosition 45 / 20 gives page 2.
        val minPage = minPosition / ITEMS_IN_PAGE
        if (minPage != currentPage) {
            currentPage = minPage
            //User has scrolled to another page, reload it
            loadRunnable.run()
        }
    }

    fun startPolling() {
        needLoading = true
        loadRunnable.run()
    }

    fun stopPolling() {
        needLoading = false
        Contexts.getHandler().removeCallbacks(loadRunnable)
    }

    internal fun isCurrentContract(contract: IBContract): Boolean {
        val current = currentContract.value
        // Contracts are matched by fullSymbol, not by identity, so a new object with the same
        // symbol counts as current.
        return current?.fullSymbol == contract.fullSymbol
    }

    /**
     * Returns -1 when the current contract is not in the list.
     */
    fun getCurrentSymbolPosition() = stockMarketList.indexOfFirst { isCurrentContract(it) }

    fun updateStockList(stocks: List<IBContract>) {
        L.d(TAG, "updateStockList, size:${stocks.size}, this:$this")
        stockMarketList.clear()
        // Each contract gets a new StockMarket, so any quote data loaded earlier is dropped.
        stockMarketList.addAll(stocks.map { StockMarket(it) })
        itemCount.setDistinctValue(stockMarketList.size)
    }

    fun updateCurrentStock(contract: IBContract) {
        // Skips the work for the same symbol, so selection is only recomputed on a real change.
        if (isCurrentContract(contract)) {
            return
        }
        currentContract.setDistinctValue(contract)

        builder.items.forEach {
            it.liveDataStock.value?.let { itemStock ->
                it.liveDataSelected.setDistinctValue(isCurrentContract(itemStock))
            }
        }
    }

    fun loadData() {
        if (CollectionUtil.isEmpty(stockMarketList)) {
            updateStockList(PortfolioModel.getAllWatchList())
        }

        // The window spans the current page and the next one. For page 2 it is indices 40 to 80,
        // clamped to the size, so a list of 50 gives 40 to 50.
        val fromIndex = (currentPage * ITEMS_IN_PAGE).coerceAtMost(stockMarketList.size)
        // The copy keeps the request's list fixed if stockMarketList is cleared while loading.
        val subList = stockMarketList.subList(fromIndex, (fromIndex + 2 * ITEMS_IN_PAGE).coerceAtMost(stockMarketList.size)).toList()
        val keys = subList.map { it.key }

        L.d(TAG, "loadData, size:${subList.size}, position:$fromIndex")
        launch {
            // A null result means the whole update is skipped, and the next poll retries.
            val stockBriefResult = loadStockBriefData(keys).awaitOrNull()
                    ?: return@launch

            // Entries missing from the response keep their previous data.
            val resultMap = stockBriefResult.associateBy { it.key }
            subList.forEach {
                resultMap[it.key]?.let { response ->
                    it.update(response, true, true)
                }
            }

            // Entries were changed in place, so they are set again on each bound item to let
            // observers see the new quotes.
            builder.items.forEach {
                val position = it.currentPosition
                if (position in 0 until stockMarketList.size) {
                    it.liveDataStock.setValue(stockMarketList[it.currentPosition])
                }
            }
        }
    }

    companion object {
        /**
         * Page size in items. Each load covers two pages.
         */
        const val ITEMS_IN_PAGE = 20
        const val TAG = "WideScreenStock"
    }

    fun createItem() = builder.build()
}
