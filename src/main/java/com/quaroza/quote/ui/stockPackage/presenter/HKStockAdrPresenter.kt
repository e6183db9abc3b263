/*
 * Drives a paged, sortable ADR stock list. onRefresh and onLoadMore request pages from
 * MarketModel, and the receiver set up in registerEvent passes each broadcast reply to
 * onLoadDataComplete, which fills the adapter and tells the activity whether more pages exist. The
 * page counter and sortState are shared by the requests and the fourth header column, whose click
 * flips the direction and restarts from page 0.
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

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.ChinaAndStarStockListActivity
import com.quaroza.quote.ui.stockPackage.adapter.HKStockAdr

class HKStockAdrPresenter(var id: String, var region: Region,
                          var adapter: HKStockAdr.HKStockAdrAdapter,
                          var activity: ChinaAndStarStockListActivity) : BaseStockListPresenter() {

    /**
     * Set by onLoadMore and cleared after any reply, so repeated scroll events cannot send a
     * second page request while one is pending; onRefresh neither checks nor sets it.
     */
    private var loading: Boolean = false

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_market_4_columns
    }

    override fun onLoadMore() {
        if (loading) return

        loading = true
        MarketModel.loadMarketUSStockAdrData(page, 20, sortState)
    }

    override fun onRefresh() {
        page = 0
        MarketModel.loadMarketUSStockAdrData(page, 20, sortState)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_US_STOCK_ADR, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        // Defaults to true, so a failed or unparsable reply reports that no further page can be
        // loaded.
        var isEnd = true
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val topic = MarketDataset.Topic.fromJson(msg)
                isEnd = topic == null || CollectionUtil.isEmpty(topic.items) || !topic.hasMore()
                topic?.apply {
                    if (!CollectionUtil.isEmpty(headers)) {
                        activity.renderHeaderView(headers)
                    }
                    if (!CollectionUtil.isEmpty(items)) {
                        // The flag is true only for page 0, the first reply after onRefresh, which
                        // marks a fresh list apart from an appended page.
                        adapter.addAll(items, page == 0)
                    }
                }
            } catch (ex: Exception) {
                //ignore
            }
        }
        // The page advances after every reply, success or not: the reply to a refresh arrives at
        // page 0 and moves it to 1, so the next onLoadMore asks for page 1.
        page++
        loading = false

        activity.hideActionBarProgress()
        // The first argument is true when the list is still empty, the second when the server
        // reported more pages.
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val header1 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_1)
        val header2 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_2)
        val header3 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_3)
        val header4 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_4)
        val column3 = headerView.findViewById<View>(R.id.layout_item_market_subtitle_3)

        // Four headers fill every column; with three, the third column is hidden and the third
        // title goes to the fourth, sortable header.
        if (CollectionUtil.moreOrEqualThan(headers, 4)) {
            column3.visibility = View.VISIBLE
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]
            header4.text = headers[3]

        } else if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            column3.visibility = View.GONE
            header1.text = headers[0]
            header2.text = headers[1]
            header4.text = headers[2]
        }

        ViewUtil.setTextViewDrawableByAttr(header4,
                if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon,
                2)

        // toggle between the two sort directions and reload
        header4.setOnClickListener {
            // sortState only alternates between 0 and 1, which picks the down or up icon.
            sortState++
            sortState %= 2
            ViewUtil.setTextViewDrawableByAttr(header4,
                    if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon,
                    2)
            onRefresh()
        }
    }

}
