/*
 * Shows today's IPO stocks as a header plus a list of rows. onRefresh asks MarketModel for the
 * data, and the reply arrives later as a MARKET_TODAY broadcast that onCreateEventHandler routes
 * to onLoadDataComplete. That method parses the reply, sends the header strings to
 * renderHeaderView and the tab2 items to IPOStockAdapter. The adapter builds a ViewHolder for each
 * row, and each row opens the stock detail screen when tapped. The adapter is created in onCreate,
 * and onLoadDataComplete dereferences it with !!.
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
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTodayData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class PackageTodayIPOActivity : BaseStockPackageListActivity() {
    /**
     * Nullable because it is only created in onCreate, after construction.
     */
    private var adapter: IPOStockAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = IPOStockAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_today_ipo
    }

    /**
     * Left empty because one refresh request loads the whole list, so there is nothing to page.
     */
    override fun onLoadMore() {
    }

    override fun onRefresh() {
        showActionBarProgress()
        // The call returns before any data arrives; the result is delivered through the
        // MARKET_TODAY receiver registered below.
        MarketModel.loadMarketStockToday(region, id, 0, -1, 0,null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_TODAY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        // A failed broadcast skips parsing but still reaches the progress and refresh cleanup at
        // the end of the method.
        if (IntentUtil.isSuccess(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                val data = MarketTodayData.Ipo.fromJson(msg)
                if (data != null) {
                    val account = KernelService.getTradeService().currentAccountType()
                    if (!CollectionUtil.isEmpty(data.headers)) {
                        // The header is only touched when headers is non-empty. renderHeaderView
                        // then sets the three subtitles only when there are at least three, but it
                        // sets both link texts on every call.
                        renderHeaderView(header, data!!.headers!!, data!!.getPurchaseString(account), data!!.getToBeListedString(account))
                    }
                    if (data.tab2 != null && !CollectionUtil.isEmpty(data.tab2!!.items)) {
                        // Rows are only changed when tab2 exists and has items. A reply with no
                        // tab2 leaves the adapter's current rows as they are.
                        adapter!!.addAll(data.tab2!!.items, true)
                    }
                }
            } catch (e: Exception) {
                // Any parse or rendering exception is logged and swallowed, so the cleanup below
                // still runs.
                Log.e("PackageTodayIPOActivity", "Failed to handle IPO response", e)
            }

        }
        // Runs after success and failure alike, so the progress indicator and refresh state always
        // end.
        hideActionBarProgress()
        onRefreshCompleted()
        onLoadMoreFinish(false, false)
    }

    private fun renderHeaderView(headerView: View?, headers: List<String>, purchase: String, toList: String) {
        if (headerView != null) {
            val header1 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
            val header2 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
            val header3 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)

            // With fewer than three entries, for example ["Name", "Price"], no subtitle is set and
            // the earlier texts stay.
            if (CollectionUtil.moreOrEqualThan(headers, 3)) {
                header1.text = headers[0]
                header2.text = headers[1]
                header3.text = headers[2]
            }

            val textPurchase = findViewById<TextView>(R.id.text_purchase)
            val textToList = findViewById<TextView>(R.id.text_to_list)
            textPurchase.text = purchase
            textToList.text = toList

            // Listeners are set again on each render and replace the earlier ones. A limited
            // account gets no navigation. The region name is lowercased first, so "HK" becomes
            // "hk".
            textPurchase.setOnClickListener {
                if (KernelService.getAccountService().isAccountPermissionLimited(context)) {
                    return@setOnClickListener
                }
                Navigations.startIpoListing(context, region!!.name.lowercase())
            }
            textToList.setOnClickListener {
                if (KernelService.getAccountService().isAccountPermissionLimited(context)) {
                    return@setOnClickListener
                }
                Navigations.startIpoUnlisted(context, region!!.name.lowercase())
            }
        }

    }

    inner class IPOStockAdapter : RecyclerArrayAdapter<MarketTodayData.Ipo, ViewHolder>(), PinnedSectionRecyclerView.Adapter {

        /**
         * No row is a pinned section, so every position is drawn as an ordinary stock row.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market_today_ipo))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = get(position)
            holder.bind(item)
        }

    }

    /**
     * Inner so the click handler can reach the activity's context.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var region: ImageView
        var name: TextView
        var symbol: TextView
        var latestPrice: TextView
        var listedPrice: TextView
        var ratio: TextView
        var portfolio: ImageView

        init {
            region = itemView.findViewById(R.id.image_stock_market_region)
            name = itemView.findViewById(R.id.name)
            symbol = itemView.findViewById(R.id.symbol)
            latestPrice = itemView.findViewById(R.id.text_latest_price)
            listedPrice = itemView.findViewById(R.id.text_listed_price)
            ratio = itemView.findViewById(R.id.text_ratio)
            portfolio = itemView.findViewById(R.id.image_in_portfolio)
        }

        fun bind(item: MarketTodayData.Ipo?) {
            if (item != null) {
                // Sets a fixed starting size before autoFitText runs, so every bind begins from
                // the same 16 size.
                name.textSize = 16f
                TextViewUtil.autoFitText(name, item.name, 21)
                symbol.text = item.symbol
                UIUtils.setRegionIcon(region, Region.convertRegion(item.market))
                // The icon's visibility comes from the quote service's portfolio check for this
                // row's symbol.
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.symbol))
                latestPrice.text = NumberUtil.formatPrice(item.latestPrice)
                listedPrice.text = NumberUtil.formatPrice(item.listedPrice)
                ratio.text = item.totalChangeRateText
                // The colour is chosen from the numeric change rate, while the shown text comes
                // from the separate text field.
                ratio.setTextColor(CommonPrefs.getDisplayColor(item.totalChangeRate))

                itemView.setOnClickListener {
                    // Repeated fast taps are ignored so the detail screen is not opened twice.
                    if (ViewUtil.isFastClick()){
                        return@setOnClickListener
                    }
                    // The market string is turned into a Region with fromString here, while the
                    // icon above uses convertRegion.
                    val contract = IBContract(item.symbol, item.name, Region.fromString(item.market))
                    Navigations.startStockDetail(context, contract)
                }
            }
        }
    }
}
