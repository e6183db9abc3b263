/*
 * Shows today's stock notices of the kind named by the activity's id: additional, bonus, resumed
 * or suspension. A refresh asks MarketModel for the region's data, and the MARKET_TODAY receiver
 * passes the response to onLoadDataComplete. That method picks a parser by id, puts the
 * description behind a tappable action-bar title, fills two header labels and hands the rows to
 * CNStockNoticeAdapter. Each ViewHolder builds its description line from whichever Item subtype it
 * holds. A tap opens that stock's detail page. The adapter is created in onCreate and must exist
 * before any response arrives.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTodayData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class PackageTodayCNStockNoticeActivity : BaseStockPackageListActivity() {

    /**
     * Set once in onCreate and read with !! in onLoadDataComplete.
     */
    private var adapter: CNStockNoticeAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CNStockNoticeAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_market_today
    }

    /**
     * Empty because all rows come from one request; each response ends load-more through
     * onLoadMoreFinish.
     */
    override fun onLoadMore() {}

    override fun onRefresh() {
        // Progress stays visible until onLoadDataComplete hides it after the response.
        showActionBarProgress()
        MarketModel.loadMarketStockToday(region, id, 0, -1, 0, null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each MARKET_TODAY broadcast is passed to onLoadDataComplete.
        registerEvent(Event.MARKET_TODAY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                var data: MarketTodayData<*>? = null
                // The id picks the parser, and both "temporary_suspension" and "suspension" use
                // Suspension. Any other id leaves data null, so nothing is rendered, but the
                // refresh still finishes below.
                if ("additional" == id) {
                    data = MarketTodayData.Additional.fromJson(msg)
                } else if ("bonus" == id) {
                    data = MarketTodayData.Bonus.fromJson(msg)
                } else if ("resumed" == id) {
                    data = MarketTodayData.Resumed.fromJson(msg)
                } else if ("temporary_suspension" == id || "suspension" == id) {
                    data = MarketTodayData.Suspension.fromJson(msg)
                }

                if (data != null) {
                    if (!TextUtils.isEmpty(data.desc)) {
                        // A non-empty description puts the activity name and an info icon on the
                        // action bar. If name is null, !! throws and the catch below logs it.
                        setTitle(name!!, data.desc)
                    }
                    if (!CollectionUtil.isEmpty(data.headers)) {
                        renderHeaderView(header, data.headers)
                    }
                    if (!CollectionUtil.isEmpty(data.items)) {
                        // Copies the star-projected items into a list typed as Item so it fits the
                        // adapter's element type.
                        val list = ArrayList<MarketTodayData.Item>(data.items)
                        adapter!!.addAll(list, true)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and swallowed, so the finishing calls below still run.
                Log.e("PackageTodayCNStockNotice", "Failed to handle notice response", e)
            }
        }
        // These calls run after every response, successful or not, so progress and the refresh and
        // load-more states always end.
        hideActionBarProgress()
        onRefreshCompleted()
        onLoadMoreFinish(false, false)
    }

    /**
     * Does nothing when there is no action bar view. The icon is resolved from the theme attribute
     * explanationIcon. Tapping the title layout shows the description in a message dialog, and a
     * later call replaces that listener with one for the new text.
     */
    private fun setTitle(title: String, description: String) {
        val actionBar: FakeActionBar? = actionBarView
        actionBar?.apply {
            showNoticeIcon(ResourceUtil.getDrawableResId(this@PackageTodayCNStockNoticeActivity.context, R.attr.explanationIcon))
            setTitle(title)
            titleLayout.setOnClickListener {
                MessageDialogs.showMessage(this@PackageTodayCNStockNoticeActivity.activity, null, description, null, null, null, null)
            }
        }
    }

    /**
     * Sets the two column titles only when at least two headers came. With one, both keep their
     * layout text, and a third header is ignored.
     */
    private fun renderHeaderView(headerView: View?, headers: List<String>) {
        if (headerView != null) {
            val header1 = headerView.findViewById<View>(R.id.text_item_market_today_subtitle_1) as TextView
            val header2 = headerView.findViewById<View>(R.id.text_item_market_today_subtitle_2) as TextView
            if (CollectionUtil.moreOrEqualThan(headers, 2)) {
                header1.text = headers[0]
                header2.text = headers[1]
            }
        }
    }

    inner class CNStockNoticeAdapter : RecyclerArrayAdapter<MarketTodayData.Item, ViewHolder>(), PinnedSectionRecyclerView.Adapter {
        /**
         * No row is pinned as a section header.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market_today_real))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }

    }

    /**
     * Looks up the row's views once when the holder is created, so bind only sets values on them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var region = itemView.findViewById<View>(R.id.image_stock_market_region) as ImageView
        var name = itemView.findViewById<View>(R.id.name) as TextView
        var symbol = itemView.findViewById<View>(R.id.symbol) as TextView
        var description = itemView.findViewById<View>(R.id.text_desc) as TextView

        fun bind(item: MarketTodayData.Item?) {
            if (item != null) {
                name.text = item.firstLineInfo
                symbol.text = item.secondLineInfo
                UIUtils.setRegionIcon(region, Region.convertRegion(item.market))
                // Bonus shows detail, Resumed and Suspension show reason, and Additional shows
                // four lines. Because this when is a statement, an Item matching none of these
                // branches leaves the description untouched.
                when (item) {
                    is MarketTodayData.Bonus -> {
                        description.text = item.detail
                    }
                    is MarketTodayData.Resumed -> {
                        description.text = item.reason
                    }
                    is MarketTodayData.Suspension -> {
                        description.text = item.reason
                    }
                    is MarketTodayData.Additional -> {
                        description.text = item.result
                        // Each newline starts a new line, so result, price, volume and amount
                        // appear one per line.
                        description.append("\n")
                        description.append(item.price)
                        description.append("\n")
                        description.append(item.volume)
                        description.append("\n")
                        description.append(item.amount)
                    }
                }
                itemView.setOnClickListener {
                    // A tap that follows the previous one too closely is dropped, so the detail
                    // page does not open twice.
                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    val contract = IBContract(item.symbol, item.name, Region.fromString(item.market))
                    // Opens the detail page with only this stock and no list for switching.
                    Navigations.startStockDetail(context, contract)
                }
            }
        }
    }
}
