/*
 * Shows a list of stocks with their 52-week high, low, last price and change percent. A refresh
 * asks MarketModel for today's data for the current region and id. The answer comes later as a
 * MARKET_TODAY broadcast, which the receiver registered in onCreateEventHandler hands to
 * onLoadDataComplete. That method parses it, fills three header labels and passes the rows to
 * Week52StockAdapter. The adapter is created in onCreate and must exist before any response
 * arrives, since both the handler and every row's click read it. Tapping a row opens that stock's
 * detail page with all listed rows offered for switching.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTodayData
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class PackageToday52WeekHighLowActivity : BaseStockPackageListActivity() {

    /**
     * Set once in onCreate and read with !! afterwards, so it must not be used before onCreate has
     * run.
     */
    private var adapter: Week52StockAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = Week52StockAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_week52
    }

    /**
     * Left empty because the whole list comes in one request; each response closes the load-more
     * state through onLoadMoreFinish instead.
     */
    override fun onLoadMore() {}

    override fun onRefresh() {
        // Progress is shown even when region is null and no request goes out; onLoadDataComplete
        // hides it after a response.
        showActionBarProgress()
        if (region != null) {
            MarketModel.loadMarketStockToday(region, id, 0, -1, 0, null)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Every MARKET_TODAY broadcast lands here and is passed on to onLoadDataComplete.
        registerEvent(Event.MARKET_TODAY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    /**
     * Parses the response as Week52New. Headers are rendered only when the list is non-empty, and
     * rows go to adapter.addAll only when there are any, so an empty response leaves the list as
     * it was.
     */
    private fun onLoadDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val data = MarketTodayData.Week52New.fromJson(msg)
                if (data != null) {
                    if (!CollectionUtil.isEmpty(data.headers)) {
                        renderHeaderView(header, data.headers)
                    }
                    if (!CollectionUtil.isEmpty(data.items)) {
                        adapter!!.addAll(data.items, true)
                    }
                }
            } catch (e: Exception) {
                // A parse or render error is logged and swallowed, so the finishing calls below
                // still run.
                Log.e("PackageToday52WeekHighLow", "Failed to handle 52-week response", e)
            }
        }
        // These three calls run on success, failure and exceptions alike, so progress and the
        // refresh and load-more states always end after a response.
        hideActionBarProgress()
        onRefreshCompleted()
        onLoadMoreFinish(false, false)
    }

    /**
     * Sets the three column titles only when at least three headers came. With two, for example,
     * all three labels keep their layout text, and headers past the third are ignored. A null
     * header view does nothing.
     */
    private fun renderHeaderView(headerView: View?, headers: List<String>) {
        if (headerView != null) {
            val header1 = headerView.findViewById<View>(R.id.text_item_market_package_subtitle_1) as TextView
            val header2 = headerView.findViewById<View>(R.id.text_item_market_package_subtitle_2) as TextView
            val header3 = headerView.findViewById<View>(R.id.text_item_market_package_subtitle_3) as TextView
            if (CollectionUtil.moreOrEqualThan(headers, 3)) {
                header1.text = headers[0]
                header2.text = headers[1]
                header3.text = headers[2]
            }
        }
    }

    inner class Week52StockAdapter : RecyclerArrayAdapter<MarketTodayData.Week52New, ViewHolder>(), PinnedSectionRecyclerView.Adapter {
        /**
         * No row is a pinned section, so nothing sticks to the top while scrolling.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market_today_week52_real))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so bind only sets values on them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var region: ImageView = itemView.findViewById<View>(R.id.image_stock_market_region) as ImageView
        var name: TextView = itemView.findViewById<View>(R.id.name) as TextView
        var symbol: TextView = itemView.findViewById<View>(R.id.symbol) as TextView
        var maxPrice: TextView = itemView.findViewById<View>(R.id.text_price_to) as TextView
        var minPrice: TextView = itemView.findViewById<View>(R.id.text_price_from) as TextView
        var curPrice: TextView = itemView.findViewById<View>(R.id.text_price_cur) as TextView
        var pPercent: TextView = itemView.findViewById<View>(R.id.text_percent_p) as TextView
        var portfolio: ImageView = itemView.findViewById<View>(R.id.image_in_portfolio) as ImageView

        fun bind(item: MarketTodayData.Week52New?) {
            if (item != null) {
                // The size is reset on every bind, so a recycled row starts from 16sp again before
                // autoFitText fits the new text.
                name.textSize = 16f
                TextViewUtil.autoFitText(name, item.firstLineInfo, 21)
                symbol.text = item.secondLineInfo
                UIUtils.setRegionIcon(region, Region.convertRegion(item.market))
                // The portfolio icon is shown only when the quote service reports this symbol as
                // being in the portfolio.
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.symbol))
                maxPrice.text = item.week52High
                minPrice.text = item.week52Low
                curPrice.text = item.lastPrice
                pPercent.text = item.percent
                pPercent.setTextColor(item.changeColor)
                itemView.setOnClickListener(View.OnClickListener {
                    // A tap that follows the previous one too closely is dropped, so the detail
                    // page does not open twice.
                    if (ViewUtil.isFastClick()) {
                        return@OnClickListener
                    }
                    // The market string goes through Region.fromString here, while the region icon
                    // above uses Region.convertRegion.
                    val contract = IBContract(item.symbol, item.name, Region.fromString(item.market))
                    // every listed stock is offered for quick switching on the detail page
                    val quickSwitch = mutableListOf<IBContract>()
                    // Reads the adapter at tap time, so the list matches the rows shown then. Null
                    // rows are skipped and order is kept; five rows with one null give four
                    // contracts.
                    run {
                        var i = 0
                        val size = adapter!!.size()
                        while (i < size) {
                            val week52New = adapter!!.get(i)
                            if (week52New != null) {
                                val contract = week52New.toContract()
                                quickSwitch.add(contract)
                            }
                            i++
                        }
                    }
                    IQuoteNavigations.startStockDetail(context, contract, quickSwitch = quickSwitch)
                })
            }
        }
    }
}
