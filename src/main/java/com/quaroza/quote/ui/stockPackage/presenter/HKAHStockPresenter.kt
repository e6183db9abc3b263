/*
 * Pages through an AH stock ranking 40 rows at a time and shows it in a four-column list.
 * loadMarketAHRank returns nothing here. Instead the result arrives as a broadcast for
 * Event.MARKET_HK_STOCK_RANK, so registerEvent has to have installed its receiver for responses to
 * reach onLoadDataComplete. That method fills the adapter, renders the headers and advances the
 * page. Tapping the fourth header flips the sort direction and refreshes from the first page.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.AHStock

import org.json.JSONObject

class HKAHStockPresenter (
        var id: String,
        var region: Region,
        var adapter: AHStock.HKAHStockAdapter,
        var activity: BaseStockPackageListActivity
) : BaseStockListPresenter() {

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_market_4_columns
    }

    override fun onLoadMore() {
        // Sends the current page and sortState inherited from the base presenter.
        MarketModel.loadMarketAHRank(page, 40, sortState, null)
    }

    override fun onRefresh() {
        // Resetting to page 0 makes the next response replace the rows instead of appending.
        page = 0
        MarketModel.loadMarketAHRank(page, 40, sortState, null)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_HK_STOCK_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        // Starts true, so a failed response reports that there is no more data.
        var isOver = true
        if (IntentUtil.isSuccess(intent)) {
            // Any parse exception is swallowed. isOver keeps whatever value it had, and page still
            // advances.
            try {
                val msg = IntentUtil.extractMsg(intent)
                val jsonObject = JSONObject(msg)
                val topic = MarketModel.parseHKStockTopicItem(jsonObject)
                // Ends paging when the response has no items or reports that there are no more.
                isOver = CollectionUtil.isEmpty(topic.items) || !topic.hasMore()
                if (!CollectionUtil.isEmpty(topic.headers)) {
                    activity.renderHeaderView(topic.headers)
                }
                if (!CollectionUtil.isEmpty(topic.items)) {
                    adapter.addAll(topic.items, page == 0)
                }
            } catch (e: Exception) {
            }

            // Advances only on a successful response, so a failed load asks for the same page
            // again.
            page++
        }
        // These calls run for both success and failure, so the loading indicators always stop.
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        activity.onLoadMoreFinish(adapter.size() <= 0, !isOver)
        activity.updateListFooterTips()
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val header1 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_1)
        val header2 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_2)
        val header3 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_3)
        val header4 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_4)

        // With fewer than four headers the texts stay unchanged and no sort listener is set.
        if (CollectionUtil.moreOrEqualThan(headers, 4)) {
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]
            header4.text = headers[3]

            // A sortState of 0 shows the down icon, and any other value shows the up icon.
            ViewUtil.setTextViewDrawableByAttr(header4, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
            header4.setOnClickListener {
                // Toggles between 0 and 1; for example, 1 becomes 2 and then 2 % 2 gives 0.
                sortState++
                sortState %= 2
                ViewUtil.setTextViewDrawableByAttr(header4, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                // Reloads from page 0 so the list is rebuilt in the new order.
                onRefresh()
            }
        }
    }
}
