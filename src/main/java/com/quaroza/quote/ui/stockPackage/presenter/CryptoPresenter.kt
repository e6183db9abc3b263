/*
 * Shows a crypto ranking picked by rankId, loading it through CryptoModelRetrofit and passing each
 * reply's headers, rows and name to the activity and the adapter. Here page counts pages of 20
 * rows already fetched, so a refresh that reloads several pages moves the counter ahead by that
 * many.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import androidx.activity.ComponentActivity

import com.quaroza.kernel.data.quote.CryptoRankData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.model.CryptoModelRetrofit
import com.quaroza.quote.ui.market.adapter.SimpleCryptoAdapter
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity

class CryptoPresenter(
    var rankId: String,
    var adapter: SimpleCryptoAdapter,
    var activity: BaseStockPackageListActivity
) : BaseStockListPresenter() {
    override fun onLoadMore() {
        loadData(page)
    }

    override fun onRefresh() {
        page = 0
        loadData(page)
    }

    /**
     * size is based on the page field, not p. On refresh with 45 rows shown, it requests 60 rows
     * (whole pages of 20) for page 0.
     */
    private fun loadData(p: Int) {
        // on refresh, reload as many items as are already shown
        val size = if (page == 0 && adapter.size() > 0) ((adapter.size() + 19) / 20) * 20 else 20
        scheduleUIResumed(CryptoModelRetrofit.getCryptoRank(rankId, p, size), activity as ComponentActivity)
            .whenComplete { t, _ ->
                var isEnd = false
                // Any exception in reading the reply is swallowed; isEnd then stays false and page
                // is left unchanged.
                try {
                    val data = t.data as CryptoRankData?
                    data?.let { rankData ->
                        isEnd = if (rankData.page == rankData.totalPage) {
                            // Paging ends when the reply's page equals totalPage, or otherwise
                            // when its data is null or empty.
                            true
                        } else {
                            rankData.data.isNullOrEmpty()
                        }
                        rankData.headers?.let { headers ->
                            if (headers.isNotEmpty()) activity.renderHeaderView(headers.toMutableList())
                        }
                        rankData.data?.let { d ->
                            if (d.isNotEmpty()) adapter.addAll(rankData.data, page == 0)
                        }
                        rankData.name?.let {
                            if (it.isNotEmpty()) activity.setTitle(rankData.name)
                        }
                        // Moves on from p by the number of 20-row pages just requested: a refresh
                        // of 60 rows sets page to 3, and the next load more asks for page 3 with
                        // 20 rows.
                        page = p + size / 20
                    }
                } catch (ignore: java.lang.Exception) {
                }
                // Advanced only when data was returned.
                activity.hideActionBarProgress()
                activity.onRefreshCompleted()
                activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
            }
    }

    override fun getHeaderResourceId(): Int = R.layout.list_header_stock_ranking
}
