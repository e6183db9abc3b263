/*
 * Fetches global forex quotes 50 rows per request for the list named by id and fills both the row
 * adapter and the horizontal-scroll header adapter. onRefresh resets page to 0 before requesting,
 * while onLoadMore requests the current page. Both pass their result to onLoadDataComplete, which
 * replaces the rows on page 0, appends them otherwise, then advances the inherited page counter.
 * onAppBehavior turns the chosen option into a tracking event.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import androidx.activity.ComponentActivity

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.ForexData
import com.quaroza.kernel.data.quote.ForexItem
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.activity.PackageStockHorizontalScrollListActivity
import com.quaroza.quote.ui.stockPackage.adapter.GlobalForexAdapter
import com.quaroza.quote.ui.stockPackage.adapter.StockListHorizontalScrollHeaderAdapter

class GlobalForexPresenter(var id: String, val headerAdapter: StockListHorizontalScrollHeaderAdapter, var adapter: GlobalForexAdapter, var activity: PackageStockHorizontalScrollListActivity) : BaseStockListHorizontalScrollPresenter() {
    override fun onLoadMore() {
        // The page size of 50 must match the 50 in the has-more check in onLoadDataComplete.
        UniversalQuoteModel.loadGlobalForexData(id, compareField, sortStateParam, page, 50).scheduleUIResumed(
                activity as ComponentActivity
        ).whenComplete { t , u ->
            val data = (t as? ResponseData<ForexData>)?.data
            onLoadDataComplete(data?.items ?: emptyList())
        }
    }

    override fun onRefresh() {
        page = 0
        UniversalQuoteModel.loadGlobalForexData(id, compareField, sortStateParam, page, 50).scheduleUIResumed(
                activity as ComponentActivity
        ).whenComplete { t , u ->
            val data = (t as? ResponseData<ForexData>)?.data
            onLoadDataComplete(data?.items ?: emptyList())
        }
    }

    /**
     * For example, page 0 with 50 items replaces both lists, sets page to 1 and reports more data;
     * page 1 with 12 items appends them, sets page to 2 and reports no more.
     */
    private fun onLoadDataComplete(data: List<ForexItem>) {
        if (!CollectionUtil.isEmpty(data)) {
            adapter.addAll(data, page == 0)
            headerAdapter.addAll(data.map {
                // Header entries are built as forex contracts by passing the FOREX region and
                // security type names.
                IBContract(it.symbol, it.nameCN, Region.FOREX.name, SecType.FOREX.name)
            }, page == 0)
        }
        // Page advances even when nothing came back; has-more is true only when a full page of 50
        // or more arrived.
        page++
        activity.onLoadMoreFinish(adapter.size() <= 0, data.size >= 50)
    }

    /**
     * Only the first four options are matched, and any other id records nothing.
     */
    override fun onAppBehavior(id: String?) {
        when (id) {
            PackageType.GLOBAL_TAB_FOREX.optionList[0] -> TrackUtils.onAppBehavior("行情", "全球Tab", "package_fx_all")
            PackageType.GLOBAL_TAB_FOREX.optionList[1] -> TrackUtils.onAppBehavior("行情", "全球Tab", "package_fx_keyfx")
            PackageType.GLOBAL_TAB_FOREX.optionList[2] -> TrackUtils.onAppBehavior("行情", "全球Tab", "package_fx_basicfx")
            PackageType.GLOBAL_TAB_FOREX.optionList[3] -> TrackUtils.onAppBehavior("行情", "全球Tab", "package_fx_crossfx")
        }
    }
}
