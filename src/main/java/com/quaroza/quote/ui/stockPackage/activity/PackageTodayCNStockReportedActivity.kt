/*
 * Shows today's stock list for one market package and lets the user flip its sort order from the
 * header. onRefresh starts a load through MarketModel. A MARKET_TODAY broadcast receiver passes
 * the result to onLoadDataComplete, which parses it into a MarketDataset.Topic, fills the header
 * texts and hands the items to StockReportedAdapter. sortState is shared by the header click
 * handler and the load path, so a chosen order survives reloads. Each row is bound by ViewHolder
 * and opens the stock detail screen when tapped.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class PackageTodayCNStockReportedActivity : BaseStockPackageListActivity() {

    private lateinit var adapter: StockReportedAdapter

    /**
     * Only ever 0 or 1. At 0 the header shows sortDownIcon and a fresh load is not re-sorted; at 1
     * it shows sortUpIcon and every load is re-sorted.
     */
    private var sortState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = StockReportedAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_hot_block
    }

    override fun onLoadMore() {
    }

    override fun onRefresh() {
        showActionBarProgress()
        // The progress shown here is hidden only in onLoadDataComplete, which runs when a
        // MARKET_TODAY broadcast arrives.
        MarketModel.loadMarketStockToday(region, id, 0, -1, 0, null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_TODAY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    /**
     * Any exception from parsing or rendering is swallowed. The three calls after the if block run
     * on success, failure and exception alike, so progress and refresh states always end.
     */
    private fun onLoadDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                val topic = MarketDataset.Topic.fromJson(IntentUtil.extractMsg(intent))
                topic?.apply {
                    if (!CollectionUtil.isEmpty(headers)) renderHeaderView(header, headers)
                    if (!CollectionUtil.isEmpty(items)) {
                        adapter.addAll(items, true)
                        // New items are re-sorted so they keep the order the user chose by tapping
                        // the header.
                        if (sortState != 0) adapter.sortByChange(sortState)
                    }
                }
            } catch (ignore: Exception) {
            }

        }
        hideActionBarProgress()
        onRefreshCompleted()
        onLoadMoreFinish(false, false)
    }


    private fun renderHeaderView(headerView: View?, headers: List<String>?) {
        headerView?.let {
            val header1 = it.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
            val header2 = it.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
            val header3 = it.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)

            // With fewer than three headers, the texts, icon and click listener stay as they were.
            // Each render replaces the previous listener on header3.
            if (CollectionUtil.moreOrEqualThan(headers, 3)) {
                header1.text = headers!![0]
                header2.text = headers[1]
                header3.text = headers[2]
                // The icon is set from the current sortState so it stays right after a reload.
                ViewUtil.setTextViewDrawableByAttr(header3, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                header3.setOnClickListener {
                    // Toggles between the two states: 0 becomes 1, and 1 becomes 2 % 2 = 0.
                    sortState += 1
                    sortState %= 2
                    ViewUtil.setTextViewDrawableByAttr(header3, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                    adapter.sortByChange(sortState)
                }
            }
        }
    }

    inner class StockReportedAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(), PinnedSectionRecyclerView.Adapter {

        override fun isPinnedSectionItem(position: Int): Boolean {
            // No row is a pinned section, so every position is a plain stock item.
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val stockItem = get(position)
            holder.bind(stockItem)
        }

        fun sortByChange(sortState: Int) {
            // The comparator for the given state comes from getComparator; the adapter reorders
            // its own list in place.
            sort(getComparator(sortState))
        }
    }

    inner class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)

        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)

        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)

        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)

        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)

        var hot: ImageView = itemView.findViewById(R.id.image_hot)

        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)

        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)


        /**
         * Views are recycled, so hot, the margin, the visibility of region and text5, and the
         * click listener are all reset on every bind. A null item leaves the old row content in
         * place.
         */
        fun bind(item: MarketDataset.MarketBaseItem?) {
            item?.apply {
                text1.text = getFirstLineInfo()
                text2.text = getSecondLineInfo()

                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)

                // The name is qualified so it means the holder's ImageView rather than the
                // activity's region or a member of item.
                this@ViewHolder.region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(this@ViewHolder.region, getRegion())
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(getKey()))

                text3.text = getPortfolioPriceText()
                text4.text = getChangeRatioString()
                text4.setTextColor(getChangeColor())

                ViewUtil.setVisibleOrGone(text5, false)

                // The listener is replaced on each bind so it captures this row's item. Clicks
                // that ViewUtil.isFastClick reports are ignored.
                itemView.setOnClickListener {
                    if (!ViewUtil.isFastClick()) {
                        val contract = IBContract(getSymbol(), getNameCN(), getRegion())
                        Navigations.startStockDetail(context, contract)
                    }
                }
            }
        }
    }
}
