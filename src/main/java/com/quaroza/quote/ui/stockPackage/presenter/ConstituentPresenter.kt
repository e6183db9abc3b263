/*
 * Loads a package's constituent stocks from MarketModel in pages of 20 and feeds each reply,
 * received as a broadcast, to the list adapter and the hosting activity. onRefresh or onLoadMore
 * sends the request, and the reply comes back separately in onLoadDataComplete through the
 * receiver set up in registerEvent. So page is advanced in this file only when a reply is handled.
 * The sort column and direction are kept in compareField and sortState, which the header click
 * handlers change before reloading from the first page.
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

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.Constituent

class ConstituentPresenter(
    var id: String,
    var name: String,
    var region: Region,
    var adapter: Constituent.ConstituentListAdapter,
    var activity: BaseStockPackageListActivity
) : BaseStockListPresenter() {
    /**
     * Requests whatever page currently holds; the counter moves on after each reply, so after a
     * refresh and its reply this asks for page 1.
     */
    override fun onLoadMore() {
        MarketModel.loadConstituentStock(
            IBContract(id, name, region),
            page, 20, sortState, compareField, null
        )
    }

    override fun onRefresh() {
        // Resetting to 0 makes the next reply count as the first page.
        page = 0
        MarketModel.loadConstituentStock(
            IBContract(id, name, region),
            page, 20, sortState, compareField, null
        )
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(
            Event.MARKET_CONSTITUENT_PACKAGE_DATA,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadDataComplete(intent)
                }
            }
        )
    }

    private fun onLoadDataComplete(intent: Intent) {
        // Starts as true so that a failed request or an unparsable reply reports no further pages.
        var isEnd = true
        if (IntentUtil.isSuccess(intent)) {
            try {
                val json = IntentUtil.extractMsg(intent)
                val marketData = MarketDataset.fromJson(json)
                // isEnd becomes false only when a dataset was parsed and reports more topic data.
                isEnd = marketData == null || !marketData.topicsDataHasMoreData()
                // Only the first topic is read: its headers go to the activity and its items to
                // the adapter, and the second addAll argument is true only for page 0.
                if (marketData != null && !CollectionUtil.isEmpty(marketData.topics)) {
                    val topicItem = marketData.topics[0]
                    if (topicItem != null) {
                        if (!CollectionUtil.isEmpty(topicItem.headers)) {
                            activity.renderHeaderView(topicItem.headers)
                        }
                        if (!CollectionUtil.isEmpty(topicItem.items)) {
                            adapter.addAll(topicItem.items, page == 0)
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        // Runs whether or not the reply succeeded, so a failed refresh still leaves the next load
        // more asking for page 1.
        page++
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        // Passes whether the adapter holds no rows, and !isEnd, which is true only for a parsed
        // reply that reported more data.
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
        activity.updateListFooterTips()
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_market_4_columns
    }

    /**
     * Sets the column titles and wires sorting. Each click toggles sortState between 0 and 1,
     * while 2 is given to the sortable columns that are not the active one.
     */
    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val sub1 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_1)
        val sub2 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_2)
        val sub3 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_3)
        val sub4 = headerView.findViewById<TextView>(R.id.text_item_market_subtitle_4)
        val layout3 = headerView.findViewById<View>(R.id.layout_item_market_subtitle_3)
        val layout4 = headerView.findViewById<View>(R.id.layout_item_market_subtitle_4)
        // HK constituents show an extra sortable contribution column
        if (Region.HK == region) {
            // HK needs at least four headers and otherwise leaves the header untouched; other
            // regions need three and hide the fourth column.
            if (CollectionUtil.moreOrEqualThan(headers, 4)) {
                sub1.text = headers[0]
                sub2.text = headers[1]
                sub3.text = headers[2]
                sub4.text = headers[3]
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                setSortIcon(sub2, 2)
                setSortIcon(sub3, 2)
                setSortIcon(sub4, 2)
                // Any compareField other than the two named here, including contribution, marks
                // the fourth column as active.
                if ("changeRate" == compareField) {
                    setSortIcon(sub3, sortState)
                } else if ("latestPrice" == compareField) {
                    setSortIcon(sub2, sortState)
                } else {
                    setSortIcon(sub4, sortState)
                }
                // A click flips the direction, switches the field and reloads from page 0; the
                // direction carries over between columns, so with sortState at 1 a click on
                // another column gives 0.
                sub2.setOnClickListener {
                    sortState++
                    sortState %= 2
                    compareField = "latestPrice"
                    setSortIcon(sub2, sortState)
                    onRefresh()
                }
                sub3.setOnClickListener {
                    sortState++
                    sortState %= 2
                    compareField = "changeRate"
                    setSortIcon(sub3, sortState)
                    onRefresh()
                }
                sub4.setOnClickListener {
                    sortState++
                    sortState %= 2
                    compareField = "contribution"
                    setSortIcon(sub4, sortState)
                    onRefresh()
                }
            }
        } else {
            if (CollectionUtil.moreOrEqualThan(headers, 3)) {
                sub1.text = headers[0]
                sub2.text = headers[1]
                sub3.text = headers[2]
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.GONE
                if ("changeRate" == compareField) {
                    setSortIcon(sub3, sortState)
                    setSortIcon(sub2, 2)
                } else {
                    setSortIcon(sub2, sortState)
                    setSortIcon(sub3, 2)
                }
                sub2.setOnClickListener {
                    sortState++
                    sortState %= 2
                    compareField = "latestPrice"
                    setSortIcon(sub2, sortState)
                    onRefresh()
                }
                sub3.setOnClickListener {
                    sortState++
                    sortState %= 2
                    compareField = "changeRate"
                    setSortIcon(sub3, sortState)
                    onRefresh()
                }
            }
        }
    }
}
