/*
 * Loads global index quotes in one request, for every market when id is "ALL" or for a single
 * market otherwise, and fills the row and header adapters. There is no paging, because onLoadMore
 * does nothing and onRefresh always starts at page 0, so each result replaces the rows.
 * onLoadDataComplete also hides the action bar progress and reports the list state to the
 * activity.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import androidx.activity.ComponentActivity

import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.Indices
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.activity.PackageStockHorizontalScrollListActivity
import com.quaroza.quote.ui.stockPackage.adapter.GlobalIndicesAdapter
import com.quaroza.quote.ui.stockPackage.adapter.StockListHorizontalScrollHeaderAdapter

import java.util.Locale

class GlobalIndicesPresenter(var id: String, var headerAdapter: StockListHorizontalScrollHeaderAdapter, var adapter: GlobalIndicesAdapter, var activity: PackageStockHorizontalScrollListActivity) : BaseStockListHorizontalScrollPresenter() {
    /**
     * Does nothing, so the refresh request is the only source of rows.
     */
    override fun onLoadMore() {
    }

    override fun onRefresh() {
        page = 0
        val flowable = if (id == "ALL")
            UniversalQuoteModel.loadMarketGlobalIndices(compareField, sortStateParam)
        else
            UniversalQuoteModel.loadMarketGlobalIndices(compareField, sortStateParam, id)
        // Only the first item's data is shown, and a null result or an empty item list becomes an
        // empty list.
        flowable.scheduleUIResumed(activity as ComponentActivity).whenComplete { t, u ->
            onLoadDataComplete(t?.items?.firstOrNull()?.data ?: emptyList())
        }
    }

    private fun onLoadDataComplete(data: List<Indices.Data>) {
        // The has-more flag passed to the activity is the inverse of this, so it is true whenever
        // any rows arrived.
        val isEnd = data.isNullOrEmpty()
        if (!CollectionUtil.isEmpty(data)) {
            adapter.addAll(data, page == 0)
            // Unlike the forex header rows, these contracts carry only the symbol and name.
            headerAdapter.addAll(data.map { IBContract(it.symbol, it.nameCN) }, page == 0)
        }
        page++
        activity.hideActionBarProgress()
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
    }

    override fun onAppBehavior(id: String?) {
        // "si" in any case becomes "sg". For example, "SI" logs "package_index_sg" and "US" logs
        // "package_index_us", while a null id gives "package_index_null".
        var marketId = id
        if (marketId.equals("si", true)) {
            marketId = "sg"
        }
        TrackUtils.onAppBehavior("行情", "全球Tab", "package_index_${marketId?.lowercase(Locale.getDefault())}")
    }

}
