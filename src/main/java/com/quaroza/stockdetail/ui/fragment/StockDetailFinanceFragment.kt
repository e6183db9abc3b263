package com.quaroza.stockdetail.ui.fragment

import com.quaroza.stock.interfaces.BaseStockDetailFragment

/**
 * Base of the stock detail's finance tab: each refresh of the tab loads its finance data, whose
 * replies then render the tab.
 */
abstract class StockDetailFinanceFragment : BaseStockDetailFragment() {

    /** Requests the finance data of the current contract. */
    abstract fun loadFinanceTabData()

    override fun onRefresh() {
        loadFinanceTabData()
    }
}
