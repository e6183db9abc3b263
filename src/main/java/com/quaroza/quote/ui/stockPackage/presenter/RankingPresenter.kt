/*
 * Loads ranked stock-package pages through MarketModel and applies the replies, which arrive as
 * MARKET_STOCK_PACKAGE_RANK broadcasts caught by the receiver from registerEvent. onRefresh resets
 * page to 0 and onLoadMore requests the current page. onLoadDataComplete parses the reply, sends
 * headers to the activity, gives items to the adapter and advances page. The base class's page and
 * sortState are shared by the request methods, the header click handler and the reply handler.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.Ranking

import java.util.Comparator

class RankingPresenter(var id: String, var region: Region,
                       var adapter: Ranking.StockRankingAdapter, var activity: BaseStockPackageListActivity) : BaseStockListPresenter() {

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_stock_ranking
    }

    override fun onLoadMore() {
        MarketModel.loadStockPackageRank(id, page, 20, sortState, region)
    }

    override fun onRefresh() {
        page = 0
        // Cn regions fetch a first page of 50 rows and other regions 20; onLoadMore fetches later
        // pages at 20 in every region.
        if (region.isCn) {
            MarketModel.loadStockPackageRank(id, page, 50, sortState, region)
        } else {
            MarketModel.loadStockPackageRank(id, page, 20, sortState, region)
        }
    }

    override fun registerEvent() {
        // loadStockPackageRank does not return the data; without this receiver, loaded rows never
        // reach the adapter.
        viewBroadCastHelper.registerEvent(Event.MARKET_STOCK_PACKAGE_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val col1 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
        val col2 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
        val col3 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)
        // Nothing is rendered with fewer than three headers, and any headers after the third are
        // ignored.
        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            col1.text = headers[0]
            col2.text = headers[1]
            col3.text = headers[2]
            // Cn regions get plain column titles with no sort icon and no click handler.
            if (region.isCn)
                return
            ViewUtil.setTextViewDrawableByAttr(col3, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
            col3.setOnClickListener {
                // sortState toggles between 0 and 1: from 1, ++ gives 2 and % 2 gives 0, which
                // selects the down icon.
                sortState++
                sortState %= 2
                ViewUtil.setTextViewDrawableByAttr(col3, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                if (region.isCn) {
                    val cpr = Comparator<MarketDataset.MarketBaseItem> { itemOne, itemTwo ->
                        if (sortState == 0)
                            itemTwo.rankingValue.compareTo(itemOne.rankingValue)
                        else
                            itemOne.rankingValue.compareTo(itemTwo.rankingValue)
                    }
                    adapter.sort(cpr)
                } else {
                    // The new order comes from requesting the list again from page 0 with the
                    // updated sortState, not from a local sort.
                    onRefresh()
                }
            }
        }
    }

    private fun onLoadDataComplete(intent: Intent) {
        var isHasMoreItem = false
        var isParseFailed = false
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val data = MarketDataset.fromJson(msg)
                isHasMoreItem = data?.topicsDataHasMoreData() ?: false
                val dataNr = data?.topics
                if (data != null && !CollectionUtil.isEmpty(dataNr)) {
                    val dataTopic = data.topics[0]
                    if (dataTopic != null) {
                        if (!CollectionUtil.isEmpty(dataTopic.headers))
                            activity.renderHeaderView(dataTopic.headers)

                        if (!CollectionUtil.isEmpty(dataTopic.items)) {
                            dataTopic.items.forEach { item ->
                                item.delay = data.delay
                            }
                            // The second argument is true only for the reply to a page-0 request,
                            // which is the one onRefresh issues.
                            adapter.addAll(data.topics[0].items, page == 0)
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception while parsing or applying the reply is logged and flags the reply
                // as failed, so it does not escape the receiver.
                Log.e("RankingPresenter", "Failed to apply stock ranking response", e)
                isParseFailed = true
            }
        }
        // The progress and refresh indicators are cleared for every response, including failed or
        // unparsable ones; the page only advances when the response was applied.
        if (!isParseFailed)
            page += 1
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        // The first flag is true when the adapter holds no rows after this reply. isHasMoreItem
        // stays false for unsuccessful or failed replies.
        activity.onLoadMoreFinish(adapter.size() <= 0, isHasMoreItem)
    }

}
