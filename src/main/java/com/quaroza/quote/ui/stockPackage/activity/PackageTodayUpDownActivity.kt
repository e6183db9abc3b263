/*
 * Shows a paged list of one package's stocks ranked by today's change, sorted up or down.
 * onRefresh and onLoadMore ask MarketModel for a page, and the Event.MARKET_TODAY broadcast
 * returns the result. The receiver sends CN regions to one handler and all others to another. The
 * non-CN handler fills the adapter page by page and advances page. The CN handler always passes
 * true to addAll and reports no further pages, so its sort toggle reorders the loaded rows locally
 * instead of reloading. sortState is shared by the header icon, the requests and the local
 * comparator.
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
import com.quaroza.kernel.data.quote.MarketDataset.MarketBaseItem
import com.quaroza.kernel.data.quote.MarketDataset.StockItem
import com.quaroza.kernel.data.quote.MarketDataset.Topic
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class PackageTodayUpDownActivity : BaseStockPackageListActivity() {
    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
        private const val ID_TOP = "top"
        private const val ID_DROP = "drop"
    }

    /**
     * Index of the next page to request. onRefresh resets it to 0, and only the non-CN handler
     * advances it.
     */
    private var page: Int = 0
    /**
     * Set just before opening the filter page, so that onResume reloads once after the user comes
     * back.
     */
    private var isNeedRefresh = false
    /**
     * Holds 0 or 1. A value of 0 shows sortDownIcon and 1 shows sortUpIcon. The value is sent with
     * every request and is also used for the local CN sort.
     */
    private var sortState = 0
    private var adapter: UpDownStockAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = UpDownStockAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)

        // An id of "top" starts at 0 and "drop" starts at 1. Any other id keeps the default 0.
        if (ID_TOP == id) sortState = 0
        else if (ID_DROP == id) sortState = 1
    }

    override fun onClickIconRight2() {
        super.onClickIconRight2()
        isNeedRefresh = true
        IMarketUiNavigations.startMarketListFilterPage(this, id, name, region)
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh) {
            // The flag is cleared before refreshing, so later resumes without a filter visit do
            // not reload.
            isNeedRefresh = false
            onRefresh()
        }
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_hot_block
    }

    override fun onLoadMore() {
        // With a null region no request is made, and the load-more state is then never finished by
        // a response.
        region?.let {
            MarketModel.loadMarketStockToday(it, id, page, DEFAULT_PAGE_SIZE, sortState, null)
        }
    }

    override fun onRefresh() {
        showActionBarProgress()
        // Resetting page first makes the handler pass true to addAll for this response.
        page = 0
        region?.let {
            MarketModel.loadMarketStockToday(it, id, page, DEFAULT_PAGE_SIZE, sortState, null)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_TODAY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A null region takes the non-CN path.
                if (region?.isCn() == true) {
                    onLoadCNDataComplete(intent)
                } else {
                    onLoadStockDataComplete(intent)
                }
            }
        })
    }

    private fun onLoadStockDataComplete(intent: Intent) {
        var hasMore = false
        if (IntentUtil.isSuccess(intent)) {
            try {
                val data = IntentUtil.extractMsg(intent)
                val topic = Topic.fromJson(data)
                // A response that fails to parse counts as having no more pages.
                hasMore = topic != null && topic.hasMore()
                topic?.run {
                    if (!CollectionUtil.isEmpty(headers)) {
                        renderHeaderView(header, headers)
                    }
                    if (!CollectionUtil.isEmpty(items)) {
                        // Passes true only for the first page and false for later pages.
                        adapter!!.addAll(this.items, page == 0)
                    }
                }
                // The page advances only after a successfully parsed response.
                if (topic != null) page++
            } catch (e: Exception) {
                Log.e("PackageTodayUpDown", "Failed to handle up/down response", e)
            }
        }
        hideActionBarProgress()
        onRefreshCompleted()
        // Elvis binds tighter than <=, so this reads (size ?: 0) <= 0. For example, 0 loaded rows
        // gives true, and 20 rows gives false.
        onLoadMoreFinish(adapter?.size() ?: 0 <= 0, hasMore)

        updateListFooterTips()
    }

    private fun onLoadCNDataComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            try {
                val data = IntentUtil.extractMsg(intent)
                val topic = Topic.fromJson(data)
                topic?.run {
                    if (!CollectionUtil.isEmpty(headers)) {
                        renderHeaderView(header, headers)
                    }
                    if (!CollectionUtil.isEmpty(items)) {
                        // Every CN response is passed with true, whatever the page.
                        adapter!!.addAll(items, true)
                    }
                }
            } catch (e: Exception) {
                Log.e("PackageTodayUpDown", "Failed to handle up/down response", e)
            }
        }
        hideActionBarProgress()
        onRefreshCompleted()
        // CN results arrive as a single batch, so load-more is always told there is nothing
        // further.
        onLoadMoreFinish(false, false)
    }

    private fun renderHeaderView(headerView: View?, headers: List<String>?) {
        headerView?.run {
            val header1 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
            val header2 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
            val header3 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)

            // Fewer than three headers leaves the header texts, the icon and the click listener
            // unchanged.
            if (CollectionUtil.moreOrEqualThan(headers, 3)) {
                header1.text = headers?.get(0)
                header2.text = headers?.get(1)
                header3.text = headers?.get(2)
                ViewUtil.setTextViewDrawableByAttr(header3,
                        if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon,
                        2)

                // Each render sets a new listener, which replaces the one from the previous
                // response.
                header3.setOnClickListener {
                    // Toggles between 0 and 1. For example, 0 becomes 1, and 1 becomes 2 % 2 = 0.
                    sortState += 1
                    sortState %= 2
                    ViewUtil.setTextViewDrawableByAttr(header3,
                            if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon,
                            2)
                    // Non-CN lists are reloaded from page 0 with the new sortState. CN lists are
                    // reordered in memory using the comparator for that state.
                    if (!region!!.isCn()) {
                        onRefresh()
                    } else {
                        adapter!!.sortByChange(sortState)
                    }
                }
            }
        }
    }

    inner class UpDownStockAdapter : RecyclerArrayAdapter<StockItem, ViewHolder>(),
            PinnedSectionRecyclerView.Adapter {

        /**
         * No row is ever pinned, so the list has no section headers.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }

        fun sortByChange(sortState: Int) {
            // Reorders the rows already loaded, using the base class comparator chosen by
            // sortState.
            sort(BaseStockPackageListActivity.getComparator(sortState))
        }
    }

    /**
     * Binds one stock row. The click handler reads the whole adapter, so every loaded row is
     * offered to the detail page.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        fun bind(item: MarketBaseItem?) {
            item?.run {
                text1.textSize = 16f
                // Fits the first line into the view, with 21 passed as the size argument. The
                // textSize of 16 is reset on every bind first, so recycled views start from the
                // same size.
                TextViewUtil.autoFitText(text1, firstLineInfo, 21)
                text2.text = secondLineInfo
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)

                // Qualified with this@ViewHolder because the item and the activity also expose a
                // region, and an unqualified name inside run would not resolve to this ImageView.
                this@ViewHolder.region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(this@ViewHolder.region, item.region)
                // Portfolio membership is checked again on each bind, so a recycled row shows the
                // current state.
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(key))

                text3.text = portfolioPriceText
                text4.text = changeRatioString
                text4.setTextColor(changeColor)
                ViewUtil.setVisibleOrGone(text5, false)

                itemView.setOnClickListener {
                    // Repeated quick taps are ignored, so the detail page opens only once.
                    if (ViewUtil.isFastClick()) return@setOnClickListener

                    val contract = IBContract(symbol, nameCN, item.region)
                    val quickSwitch = ArrayList<IBContract>()
                    // Builds the quick-switch list from every loaded row in adapter order. The
                    // detail page can then move through the same list the user was viewing.
                    for (index in 0 until adapter!!.size()) {
                        val item = adapter!![index]
                        quickSwitch.add(IBContract(item.symbol, item.nameCN, item.region))
                    }
                    IQuoteNavigations.startStockDetail(context, contract,
                            quickSwitch = quickSwitch)
                }
            }
        }

    }
}
