/*
 * Drives one market package list, identified by id and region. Pages are requested through
 * MarketModel, and results arrive as MARKET_PACKAGE_DATA broadcasts, so registerEvent must run
 * before any response is handled. Each response is parsed as a MarketDataset. Its first topic's
 * headers go to the activity and its items to the adapter. The page then advances and the activity
 * is told the load finished. Tapping the price or change-rate header switches compareField,
 * toggles direction and reloads from page 0.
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

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.ChinaAndStar

class ChinaAndStarPresenter(var id: String, var region: Region, var adapter: ChinaAndStar.ChinaAndStarAdapter, var activity: BaseStockPackageListActivity) : BaseStockListPresenter() {
    override fun getHeaderResourceId(): Int = R.layout.list_header_hot_stock
    override fun onLoadMore() {
        // Requests the current page; page is only advanced when the response is handled.
        MarketModel.loadMarketPackageData(id, page, DEFAULT_PAGE_SIZE, sortState, compareField, null, region)
    }

    override fun onRefresh() {
        // Resetting to 0 makes the response pass true as addAll's second argument, the first-page
        // case.
        page = 0
        MarketModel.loadMarketPackageData(id, page, DEFAULT_PAGE_SIZE, sortState, compareField, null, region)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_PACKAGE_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        // hasMore stays false when the request failed, the data is null, or parsing throws.
        var hasMore = false
        if (IntentUtil.isSuccess(intent)) {
            try {
                val data = MarketDataset.fromJson(IntentUtil.extractMsg(intent))
                hasMore = if (data == null) {
                    false
                } else {
                    data.topicsDataHasMoreData()
                }
                // Only the first topic is used; any others are ignored.
                if (data!= null && !CollectionUtil.isEmpty(data.topics)) {
                    val topic: MarketDataset.Topic? = data.topics[0]
                    if (topic != null) {
                        if (!CollectionUtil.isEmpty(topic.headers)) {
                            activity.renderHeaderView(topic.headers)
                        }
                        if (!CollectionUtil.isEmpty(topic.items)) {
                            // The flag is true only when this response is for page 0.
                            adapter.addAll(data.topics[0].items, page == 0)
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        // page advances after every response, including failed ones, so the next onLoadMore asks
        // for the following page. The completion calls below run in every case.
        page++
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        // Passes whether the adapter is empty and whether more data exists.
        activity.onLoadMoreFinish(adapter.size() <= 0, hasMore)
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val header1 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
        val header2 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
        val header3 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)
        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]
            // The active column shows the current direction and the other shows state 2. With the
            // default CHANGERATE, header3 is active.
            if (compareField == LATESTPRICE) {
                setSortIcon(header2, sortState)
                setSortIcon(header3, 2)
            } else {
                setSortIcon(header3, sortState)
                setSortIcon(header2, 2)
            }
            // From change rate, the compareField setter sets sortState to 1, then 1+1=2 and 2%2=0
            // gives descending. If price was already active, 0 and 1 simply toggle.
            header2.setOnClickListener {
                compareField = LATESTPRICE
                sortState += 1
                sortState = sortState % 2
                setSortIcon(header2, sortState)
                onRefresh()
            }
            // Mirrors the price header: a switch starts at 0 (descending), a repeat tap toggles
            // the direction.
            header3.setOnClickListener {
                compareField = CHANGERATE
                sortState += 1
                sortState = sortState % 2
                setSortIcon(header3, sortState)
                onRefresh()
            }
        }
    }
}
