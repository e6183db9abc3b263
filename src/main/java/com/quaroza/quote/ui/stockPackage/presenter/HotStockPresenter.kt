/*
 * Shows a ranked stock package list whose reply handling depends on the region. Hong Kong lists
 * are paged and appended, with ETF packages and other Hong Kong ranks sent to two handlers of the
 * same shape, while other regions load a single page. Every request goes to
 * MarketModel.loadMarketStockRank with the shared page, sortState and compareField, and replies
 * arrive through the receiver set in registerEvent. onRefresh does nothing until registerEvent has
 * run, and that first registerEvent call starts the initial load itself.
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
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.HotStock

class HotStockPresenter(var id: String, var region: Region,
                        var adapter: HotStock.HotStockAdapter,
                        var activity: BaseStockPackageListActivity) : BaseStockListPresenter() {

    /**
     * Gates onRefresh so that no request goes out before the receiver exists; only the first
     * registerEvent call sets it.
     */
    var isRegisterEvent = false

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_hot_stock
    }

    override fun onLoadMore() {
        // Only Hong Kong lists are paged. The page advances before the request, so after a refresh
        // at page 0 the first call asks for page 1; there is no pending-request guard, so every
        // call advances it again.
        if (region.isHk) {
            page++
            MarketModel.loadMarketStockRank(region, page, 20,
                    id, sortState, compareField)
        }
    }

    override fun onRefresh() {
        if (!isRegisterEvent) return
        page = 0
        MarketModel.loadMarketStockRank(region, page, 20,
                id, sortState, compareField)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_STOCK_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Replies are routed by region first, then by whether id belongs to the Hong Kong
                // ETF package set.
                if (region.isHk) {
                    if (PackageType.STOCK_HK_ETF.contains(id)) {
                        onLoadHkEtfDataComplete(intent)
                    } else {
                        onLoadHkRankDataComplete(intent)
                    }
                } else {
                    onLoadDataComplete(intent)
                }
            }
        })
        // Only the first registration starts the initial refresh; later calls only register the
        // receiver again.
        if (!isRegisterEvent) {
            isRegisterEvent = true
            onRefresh()
        }
    }

    private fun onLoadDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val topic = MarketDataset.Topic.fromJson(msg)
                topic?.apply {
                    if (!CollectionUtil.isEmpty(headers)) {
                        activity.renderHeaderView(headers)
                    }
                    if (!CollectionUtil.isEmpty(items)) {
                        adapter.addAll(items, true)
                        // For mainland lists, the adapter is sorted again locally in the current
                        // direction after its contents are replaced.
                        if (region.isCn) {
                            adapter.sortByChange(sortState)
                        }
                    }
                }
            } catch (ex: Exception) {
                //ignore
            }
        }

        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        activity.onLoadMoreFinish(false, false)
        activity.updateListFooterTips()
    }

    private fun onLoadHkEtfDataComplete(intent: Intent) {
        var isEnd = true
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val topic = MarketDataset.Topic.fromJson(msg)
                topic?.apply {
                    // No more pages when the items came back empty or hasMore is false; a null
                    // topic or a failure keeps the default true.
                    isEnd = CollectionUtil.isEmpty(items) || !hasMore()
                    if (!CollectionUtil.isEmpty(headers)) {
                        activity.renderHeaderView(headers)
                    }
                    if (!CollectionUtil.isEmpty(items)) {
                        adapter.addAll(items, page == 0)
                    }
                }
            } catch (ex: Exception) {
                //ignore
            }
        }

        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
        activity.updateListFooterTips()
    }

    private fun onLoadHkRankDataComplete(intent: Intent) {
        var isEnd = true
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val topic = MarketDataset.Topic.fromJson(msg)
                topic?.apply {
                    isEnd = CollectionUtil.isEmpty(items) || !hasMore()
                    if (!CollectionUtil.isEmpty(headers)) {
                        activity.renderHeaderView(headers)
                    }
                    if (!CollectionUtil.isEmpty(items)) {
                        // The flag is true only for page 0, which tells a refreshed first page
                        // apart from an appended one.
                        adapter.addAll(items, page == 0)
                    }
                }
            } catch (ex: Exception) {
                //ignore
            }
        }

        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
        activity.updateListFooterTips()
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val header1 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
        val header2 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
        val header3 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)

        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]

            // compareField decides which column carries the current direction icon; the other
            // column is given state 2.
            if (compareField == "latestPrice") {
                setSortIcon(header2, sortState)
                setSortIcon(header3, 2)
            } else {
                setSortIcon(header3, sortState)
                setSortIcon(header2, 2)
            }

            header2.setOnClickListener {
                // sortState is shared by both columns, so switching columns also flips the
                // direction. For example, with change rate sorted at state 0, a price click sorts
                // by price at state 1. The listener updates only the clicked header's icon.
                compareField = "latestPrice"
                sortState++
                sortState %= 2

                setSortIcon(header2, sortState)
                onRefresh()
            }

            if (region.isCn) {

                // setOnClickListener above makes the view clickable, so clickability must be
                // cleared after it. Clearing the drawable leaves mainland price headers with no
                // sort icon.
                ViewUtil.setTextViewDrawableByAttr(header2, 0, 2)
                header2.isClickable = false
            }

            header3.setOnClickListener {
                compareField = "changeRate"

                sortState++
                sortState %= 2
                setSortIcon(header3, sortState)
                onRefresh()
            }
        }
    }
}
