/*
 * Shows a ranked ETF list inside the shared package-list screen. Refresh and load-more ask
 * MarketModel.loadETFRanking for data, and the answer comes back as a MARKET_ETF_RANK broadcast.
 * onLoadDataComplete parses that answer, renders the three-column header, updates the title and
 * paging fields, and feeds the items into HotStockAdapter, whose ViewHolder binds each row and
 * opens stock detail on tap. sortState is shared by the header click, which flips it and
 * refreshes, and by both request paths, which send "desc" for 0 and "asc" for 1.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.text.TextUtils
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
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.ViewUtil.isFastClick
import base.stock.tools.view.ViewUtil.setMarginRight
import base.stock.tools.view.ViewUtil.setTextViewDrawableByAttr
import base.stock.tools.view.ViewUtil.setVisibleOrGone
import base.stock.tools.view.ViewUtil.setVisibleOrInvisible

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.market.R.id as Id
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class PackageUSStockETFActivity : BaseStockPackageListActivity() {

    /**
     * Sort direction: 0 means descending and 1 means ascending; only the sort-header click changes
     * it.
     */
    private var sortState = 0
    /**
     * Set to 0 on refresh, then replaced by the page the response reports; load-more requests page
     * + 1, and page == 0 is the flag passed to adapter.addAll.
     */
    var page = 0
    var totalPage = 0

    private var adapter: HotStockAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIconRight2(ResourceUtil.getDrawableResId(this, R.attr.abSettingIcon))
        // Created right after super.onCreate; onLoadDataComplete relies on it being non-null
        // through adapter!!.
        adapter = HotStockAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)
        // In the UK region the second right icon is hidden, so the leverage filter entry is not
        // offered there.
        if (region === Region.UK) {
            setIconRight2Gone()
        }
    }

    override fun onClickIconRight2() {
        IMarketUiNavigations.startETFLeverageFilterActivity(activity)
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        // Every resume reloads from page 0 rather than keeping the list that is already loaded.
        onRefresh()
    }

    override fun onLoadMore() {
        // Keeps the current sort direction; for example, after a response reporting page 2, this
        // asks for page 3. Only the region form of the call takes a page.
        MarketModel.loadETFRanking(region, if (sortState == 0) "desc" else "asc", page + 1)
    }

    override fun onRefresh() {
        showActionBarProgress()
        page = 0
        // UK and SI load by region with an explicit page 0; other regions load by package id
        // without a page argument.
        when (region) {
            Region.UK, Region.SI -> MarketModel.loadETFRanking(region, if (sortState == 0) "desc" else "asc", page)
            else -> MarketModel.loadETFRanking(id, if (sortState == 0) "desc" else "asc")
        }

    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Results of both refresh and load-more arrive through this one event.
        registerEvent(Event.MARKET_ETF_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }

        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        // Stays false on a failed intent, a parse error or an empty topic list, so
        // onLoadMoreFinish reports no further pages.
        var hasMore = false
        if (IntentUtil.isSuccess(intent)) {
            try {
                val rawJsonData = IntentUtil.extractMsg(intent)
                val model = MarketDataset.fromJson(rawJsonData)
                // Only the first topic of the dataset is used.
                if (model != null && !CollectionUtil.isEmpty(model.topics)) {
                    val data = model.topics[0]
                    if (data != null) {
                        if (!CollectionUtil.isEmpty(data.headers)) {
                            renderHeaderView(header, data.headers)
                        }
                        if (!TextUtils.isEmpty(data.name)) {
                            updateTitle(data.name)
                        }
                        hasMore = data.hasMore()
                        totalPage = data.totalPage
                        page = data.page
                        if (!CollectionUtil.isEmpty(data.items)) {
                            // The flag is true only for the first page, which is how refreshed
                            // data is told apart from an appended page.
                            adapter!!.addAll(data.items, page == 0)
                        }
                    }
                }

            } catch (t: Exception) {
                // A parse failure is only logged; control still reaches the indicator cleanup
                // below.
                Log.e("PackageUSStockETFActivity", "Failed to load ETF ranking", t)

            }

        }
        // Runs on every outcome, so progress, refresh and load-more indicators are always cleared.
        hideActionBarProgress()
        onRefreshCompleted()
        onLoadMoreFinish(false, hasMore)
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_hot_block
    }

    private fun renderHeaderView(headerView: View?, headers: List<String>) {
        if (headerView == null) return
        val header1 = headerView.findViewById<TextView>(Id.text_item_market_package_subtitle_1)
        val header2 = headerView.findViewById<TextView>(Id.text_item_market_package_subtitle_2)
        val header3 = headerView.findViewById<TextView>(Id.text_item_market_package_subtitle_3)
        val tips = headerView.findViewById<TextView>(Id.text_tips)
        // Case-insensitive match on the VIX package id; only then is the tips text set and shown.
        if (ETF_ID.equals(id, true)) {
            tips.setText(R.string.common_the_vix_index_is_the)
            setVisibleOrGone(tips, true)
        }

        // At least three headers are needed; with fewer, the header texts and the sort click are
        // left as they were.
        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]
            setTextViewDrawableByAttr(header3, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)

            // Adds 1 modulo 2 (0→1→0), swaps the sort icon and reloads from page 0. Every header
            // render sets a new listener in place of the old one.
            header3.setOnClickListener {
                sortState++
                sortState %= 2
                setTextViewDrawableByAttr(header3, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                onRefresh()
            }
        }
    }

    /**
     * Plain list adapter; no row is ever a pinned section.
     */
    inner class HotStockAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(),
            PinnedSectionRecyclerView.Adapter {

        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }
    }

    /**
     * Row views are looked up once when the holder is created and reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(Id.text_item_market_1) as TextView
        var text2: TextView = itemView.findViewById(Id.text_item_market_2) as TextView

        var text3: TextView = itemView.findViewById(Id.text_item_market_3) as TextView
        var text4: TextView = itemView.findViewById(Id.text_item_market_4) as TextView
        var text5: TextView = itemView.findViewById(Id.text_item_market_5) as TextView

        var hot: ImageView = itemView.findViewById(Id.image_hot) as ImageView
        var region: ImageView = itemView.findViewById(Id.image_stock_market_region) as ImageView
        var portfolio: ImageView = itemView.findViewById(Id.image_in_portfolio) as ImageView

        fun bind(item: MarketDataset.MarketBaseItem?) {
            // A null item leaves the recycled row showing whatever it was bound to before.
            if (item == null) return
            text1.setTextSize(16f)
            TextViewUtil.autoFitText(text1, item.nameCN, 21)
            text2.text = item.getCode()
            hot.setVisibility(View.GONE)

            setMarginRight(text1, 0)
            region.setVisibility(View.VISIBLE)
            UIUtils.setRegionIcon(region, item.getRegion())
            // Invisible rather than gone, so the portfolio icon keeps its space and the row layout
            // stays aligned.
            setVisibleOrInvisible(portfolio, KernelService.quoteService.isInPortfolio(item.key))
            text3.text = item.portfolioPriceText
            text4.text = item.changeRatioString
            text4.setTextColor(item.changeColor)
            setVisibleOrGone(text5, false)
            itemView.setOnClickListener {
                // Rapid repeat taps are ignored, so only one stock detail screen opens.
                if (isFastClick()) return@setOnClickListener
                val contract = IBContract(item.symbol, item.nameCN, item.getRegion())
                Navigations.startStockDetail(context, contract)
            }
        }

    }

    companion object {
        private const val ETF_ID = "package_us_etf_vix"
    }
}
