/*
 * Loads a paged ranking list through MarketModel, with results arriving through the
 * MARKET_US_RI_LIST_DATA broadcast, so registerEvent must run before any load can finish. Each
 * result is parsed into a topic whose headers, keys, sort field and sort direction replace the
 * stored ones. The activity is then asked to redraw the header, and the items are appended.
 * renderHeaderView binds up to four header columns to those headers and keys, sizes them, and
 * wires a sort click to every column except the first. Clicking a column cycles its sort through
 * descending, ascending and the server default, then reloads from page 1.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.compoundDrawable

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.StockRankingAdapter

class RIPresenter(var id: String,
                  var region: Region,
                  var adapter: StockRankingAdapter,
                  var activity: BaseStockPackageListActivity) : BaseStockListPresenter() {

    private var sort: String? = null
    private var sortField: String? = null
    private var headerViews: MutableList<TextView> = mutableListOf()
    private val headers: MutableList<String> = mutableListOf()
    private val keys: MutableList<String> = mutableListOf()
    private val emptyIntent = Intent()
    /**
     * Both widths use integer division: with a 1080 px screen and 30 dp = 90 px, the name column
     * gets 990*3/7 = 424 px and each other column gets 990*2/7 = 282 px.
     */
    private val itemNameWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f)) * 3 / 7
    private val itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f)) * 2 / 7

    init {
        emptyIntent.putExtra("is_success", true)
    }

    override fun getHeaderResourceId(): Int = R.layout.list_header_market_ri_ranking

    override fun onLoadMore() {
        // The request uses the current page, 20 rows, and the sort and field last set by the
        // server or by a header click.
        MarketModel.loadMarketRIList(id, region.name, page, 20, sort, sortField)
    }

    override fun onRefresh() {
        page = 1
        MarketModel.loadMarketRIList(id, region.name, page, 20, sort, sortField)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_US_RI_LIST_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        var isEnd = true
        if (IntentUtil.isSuccess(intent)) {
            try {
                // The list is cleared before parsing, so if parsing page 1 throws, the list stays
                // empty.
                if (page == 1) {
                    adapter.clear()
                }
                val riTopic = MarketDataset.Topic.fromJson(IntentUtil.extractMsg(intent))
                riTopic.setRIData()
                if (riTopic.headers != null) {
                    headers.clear()
                    headers.addAll(riTopic.headers!!)
                }
                if (riTopic.keys != null) {
                    keys.clear()
                    keys.addAll(riTopic.keys!!)
                }
                sortField = riTopic.sortField
                sort = riTopic.sort
                // The end is detected only when the page number exactly equals the server's
                // totalPage.
                isEnd = page == riTopic.totalPage
                activity.renderHeaderView(headers, page == 1 && riTopic.items.isEmpty())
                // An empty adapter is filled with setData, keeping its existing tableHeader;
                // otherwise the rows are appended.
                if (adapter.data.isEmpty()) {
                    adapter.setData(adapter.tableHeader, riTopic.items)
                } else {
                    adapter.addAll(riTopic.items)
                }

                activity.onLoadFinishSuccess()
            } catch (e: Exception) {
                L.exception(e)
            }
        }

        // The page advances even when the broadcast reports failure or parsing throws.
        page += 1
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        headerViews = arrayListOf<TextView>(
                headerView.findViewById(R.id.text_item_market_package_subtitle_1),
                headerView.findViewById(R.id.text_item_market_package_subtitle_2),
                headerView.findViewById(R.id.text_item_market_package_subtitle_3),
                headerView.findViewById(R.id.text_item_market_package_subtitle_4))
        headerViews.forEach {
            it.visibleOrGone(headers.isNotEmpty())
        }
        // When the counts differ, the columns keep their old text, widths and listeners, because
        // keys[index] is read for every column that has a header.
        if (headers.size != keys.size) {
            return
        }
        // This is a snapshot of all four views, because headerViews is trimmed below and later
        // indexes must still reach the original views.
        val views = headerViews.toList()
        headerViews[0].layoutParams.width = itemNameWidth
        headerViews[1].layoutParams.width = itemWidth
        headerViews[2].layoutParams.width = itemWidth
        headerViews[3].layoutParams.width = itemWidth
        when {
            headers.size > 0 -> headerViews[0].text = headers[0]
            else -> {
                headerViews[0].gone()
                // Each missing header removes one view from the end, so headerViews ends up
                // holding exactly the visible columns: with 2 headers, two removals leave indexes
                // 0 and 1. setSortState relies on this when it indexes keys.
                headerViews.clear()
            }
        }
        when {
            headers.size > 1 -> {
                headerViews[1].text = headers[1]
                // Column 0 never gets a sort listener; only columns 1 to 3 can be sorted.
                headerViews[1].setOnClickListener { onClickHeaderSort(keys[1]) }
            }
            else -> {
                views[1].gone()
                views[1].setOnClickListener(null)
                headerViews.removeLastOrNull()
            }
        }
        when {
            headers.size > 2 -> {
                headerViews[2].text = headers[2]
                headerViews[2].setOnClickListener { onClickHeaderSort(keys[2]) }
            }
            else -> {
                views[2].gone()
                views[2].setOnClickListener(null)
                headerViews.removeLastOrNull()
            }
        }
        when {
            headers.size > 3 -> {
                headerViews[3].text = headers[3]
                headerViews[3].setOnClickListener { onClickHeaderSort(keys[3]) }
            }
            else -> {
                views[3].gone()
                views[3].setOnClickListener(null)
                headerViews.removeLastOrNull()
            }
        }

        setSortState()
    }

    private fun setSortState() {
        headerViews.forEachIndexed { index, textView ->
            if (index != 0) {
                // The arrow follows sort only for the column whose key equals sortField; every
                // other column shows the neutral up/down icon.
                val arrow = if (sortField == keys[index]) {
                    when (sort) {
                        "asc" -> R.attr.sortUpIcon
                        "desc" -> R.attr.sortDownIcon
                        else -> R.attr.sortUpDownIcon
                    }
                } else {
                    R.attr.sortUpDownIcon
                }
                textView.compoundDrawable(right = ResourceUtil.getDrawableFromTheme(textView.context, arrow))
            }
        }
    }

    private fun onClickHeaderSort(key: String) {
        // Clicking the active column moves "desc" to "asc", then "asc" to no sort field, which
        // lets the server choose the order; any other sort value becomes "desc". A different
        // column always starts at "desc".
        if (sortField == key) {
            when (sort) {
                "asc" -> {
                    sort = null
                    sortField = null
                }
                "desc" -> sort = "asc"
                else -> sort = "desc"
            }
        } else {
            sortField = key
            sort = "desc"
        }
        setSortState()
        // The reload starts again from page 1, and the server's reply overwrites sort and
        // sortField again in onLoadDataComplete.
        onRefresh()
    }
}
