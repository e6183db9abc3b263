/*
 * Shows a ranked list of stocks in one plate and lets the user flip the sort order of one header
 * column. Launch parameters written by addExtra are read back in extractBundleExtra, and a
 * non-empty connect id switches the screen into a net-flow mode with a period, a fifth row value
 * and a fourth header column. onRefresh asks MarketModel for the rank, and the result arrives as a
 * MARKET_PLATE_RANK broadcast handled by onLoadDataComplete, which fills the adapter and builds
 * the header. The header's sort column and the adapter's comparator share sortState and connectId,
 * so a click on the column re-sorts the loaded rows without a new request.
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
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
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

class PackagePlateActivity : BaseStockPackageListActivity() {

    // param
    private var connectId: String? = null
    /**
     * Sort direction shared by the header icon and the comparator: 0 sorts descending with the
     * down icon, 1 sorts ascending with the up icon.
     */
    private var sortState = 0
    /**
     * Only filled in net-flow mode, and passed unchanged to the rank request, so it stays null
     * otherwise.
     */
    private var period: String? = null

    // data & adapter
    private var adapter: PlateStockAdapter? = null

    /**
     * Period and order are read only when a connect id is present, which matches addExtra. Without
     * one, sortState keeps its default of 0, so ordinary plates start in descending order.
     */
    override fun extractBundleExtra() {
        super.extractBundleExtra()
        val extra = intent.extras
        if (extra != null) {
            connectId = extra.getString(EXTRA_CONNECT_ID)
            // The order flag defaults to true here, so a net-flow launch that omits it starts
            // ascending (sortState 1).
            if (!TextUtils.isEmpty(connectId)) {
                //资金流入 显示period
                period = extra.getString(EXTRA_PERIOD)
                //资金流入是否需要排序
                sortState = if (extra.getBoolean(EXTRA_IS_ORDER_ASC, true)) 1 else 0
            }
        }
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_package_palete
    }


    /**
     * The adapter must exist before any broadcast arrives, because onLoadDataComplete and
     * renderHeaderView dereference it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = PlateStockAdapter()
        pinnedSectionRecyclerView.setAdapter(adapter)
    }

    /**
     * The whole rank arrives in one response, so there are no further pages to fetch.
     */
    override fun onLoadMore() {
        // do nothing
    }

    /**
     * The reply is not returned here; it comes back through the MARKET_PLATE_RANK receiver
     * registered in onCreateEventHandler.
     */
    override fun onRefresh() {
        showActionBarProgress()
        MarketModel.loadMarketPlateRank(id, connectId, period, null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_PLATE_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }


    /**
     * ****************************************** data get && render *******************************************
     */

    private fun onLoadDataComplete(intent: Intent) {
        // Every path, whether the request failed, the topic is null or parsing threw, still falls
        // through to the progress and refresh cleanup below, so the spinner never stays on.
        if (IntentUtil.isSuccess(intent)) {
            try {
                val topic = MarketDataset.Topic.fromJson(IntentUtil.extractMsg(intent))
                if (topic != null) {
                    if (!CollectionUtil.isEmpty(topic.items)) {
                        adapter!!.addAll(topic.items, true)
                    }
                    // The header is only rebuilt when the response carries column titles, so a
                    // response without them leaves the earlier titles and sort arrow in place.
                    if (!CollectionUtil.isEmpty(topic.headers)) {
                        val header = header
                        renderHeaderView(header, topic.headers)
                    }
                }
            } catch (e: Exception) {
                Log.e("PackagePlateActivity", "failed to render plate rank", e)
            }

        }

        hideActionBarProgress()
        onRefreshCompleted()
        onLoadMoreFinish(false, false)
        updateListFooterTips()
    }

    /**
     * Fewer than three titles leaves the header untouched and applies no sort, so rows keep the
     * order they were added in.
     */
    private fun renderHeaderView(headerView: View?, headers: List<String>) {
        if (headerView != null) {
            val header1 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_1)
            val header2 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_2)
            val header3 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_3)

            val header4 = headerView.findViewById<TextView>(R.id.text_item_market_package_subtitle_4)
            val header4Layout = headerView.findViewById<ViewGroup>(R.id.text_item_subtitle_4_layout)

            if (CollectionUtil.moreOrEqualThan(headers, 3)) {
                header1.text = headers[0]
                header2.text = headers[1]

                header3.text = headers[2]
                var sortView: TextView = header3
                // The fourth column and its sort arrow are used only in net-flow mode with at
                // least four titles. In every other case the third column carries the arrow and
                // the fourth column's layout is hidden.
                if (!TextUtils.isEmpty(connectId) && headers.size >= 4) {
                    ViewUtil.setVisibleOrGone(header4Layout, true)
                    header4.text = headers[3]
                    sortView = header4
                } else {
                    ViewUtil.setVisibleOrGone(header4Layout, false)
                }

                // The arrow and the order are applied on each render, so fresh data is sorted to
                // match the arrow the user last chose.
                ViewUtil.setTextViewDrawableByAttr(sortView, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                adapter!!.sortByChange(sortState)

                val finalSortView = sortView
                sortView.setOnClickListener {
                    // Toggles between 0 and 1: from 1, the increment gives 2 and the modulo
                    // returns 0. The listener replaces any earlier one on the same view, so
                    // repeated renders do not stack clicks.
                    sortState++
                    sortState %= 2
                    ViewUtil.setTextViewDrawableByAttr(finalSortView, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
                    if (adapter != null) {
                        adapter!!.sortByChange(sortState)
                    }
                }

            }
        }
    }

    /**
     * ************************************        adapter &ViewHolder        *******************************************
     */


    inner class PlateStockAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>()
            , PinnedSectionRecyclerView.Adapter {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }

        /**
         * No row in this list is ever pinned as a section header.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {

            return false
        }

        fun sortByChange(sortState: Int) {
            // Rows with headers sort ahead of rows without them, and rows that both have headers
            // compare equal. Among rows without headers, inactive ones go last, and the rest
            // compare by value times -1 for descending. For example, with sortState 0 and percents
            // 2.5 and 1.0, the difference 1.5 gives signum 1, then -1, so the 2.5 row comes first.
            sort { o1, o2 ->
                when {
                    //如果有停牌的股票则放在最后
                    CollectionUtil.isEmpty(o1?.headers) -> if (!CollectionUtil.isEmpty(o2?.headers)) 1 else if (o1?.isInactive == true && o2?.isInactive == true) 0 else if (o1?.isInactive == true) 1 else if (o2?.isInactive == true) -1 else {
                        if (TextUtils.isEmpty(connectId)) {
                            // The ratio is used when the first row's percent is empty. A missing
                            // value becomes NaN, signum keeps NaN, and NaN.toInt() is 0, so such
                            // pairs compare equal rather than throwing.
                            Math.signum(if (TextUtils.isEmpty(o1?.percent)) (o1?.ratio
                                    ?: Double.NaN) - (o2?.ratio
                                    ?: Double.NaN) else NumberUtil.parseDouble(o1?.percent) - NumberUtil.parseDouble(o2?.percent)).toInt() * if (sortState == 0) -1 else 1
                        } else {
                            // In net-flow mode, rows are ordered by netFlow alone, with the same
                            // NaN-to-0 rule for missing values.
                            Math.signum((o1?.netFlow
                                    ?: Double.NaN) - (o2?.netFlow
                                    ?: Double.NaN)).toInt() * if (sortState == 0) -1 else 1
                        }
                    }
                    else -> if (CollectionUtil.isEmpty(o2?.headers)) -1 else 0
                }
            }
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)

        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        /**
         * Views are reused by the RecyclerView, so each visibility and text is set explicitly here
         * rather than left from an earlier row.
         */
        fun bind(item: MarketDataset.StockItem?) {
            if (item == null) return

            text1.text = item.firstLineInfo
            text2.text = item.secondLineInfo

            hot.visibility = View.GONE
            ViewUtil.setMarginRight(text1, 0)

            region.visibility = View.VISIBLE
            UIUtils.setRegionIcon(region, item.region)

            // Invisible rather than gone keeps the row layout from shifting between stocks that
            // are and are not in the portfolio.
            ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.key))

            text3.text = item.portfolioPriceText
            text4.text = item.changeRatioString
            text4.setTextColor(item.changeColor)

            // The fifth value shows net flow, and only in net-flow mode. Its colour comes from
            // ColorConfigs based on the flow value.
            if (TextUtils.isEmpty(connectId)) {
                ViewUtil.setVisibleOrGone(text5, false)
            } else {
                val flow = NumberUtil.doubleBigToStringWithUnit(item.netFlow, false)
                text5.text = flow
                text5.setTextColor(ColorConfigs.getColor(item.netFlow))
                ViewUtil.setVisibleOrGone(text5, true)
            }

            itemView.setOnClickListener {
                // Rapid repeat taps are dropped so one tap opens a single detail screen. The
                // detail contract is built from the row's symbol, Chinese name and region.
                if (ViewUtil.isFastClick()) return@setOnClickListener
                val contract = IBContract(item.symbol, item.nameCN, item.region)
                Navigations.startStockDetail(context, contract)
            }
        }
    }

    companion object {


        const val EXTRA_PERIOD = "extra_period"
        const val EXTRA_IS_ORDER_ASC = "is_order_asc"
        const val EXTRA_CONNECT_ID = "connect_id"

        /**
         * Writes the extras that extractBundleExtra reads. Empty connect id and period are not
         * written, so the screen opens in plain mode, while the order flag is always written.
         */
        fun addExtra(intent: Intent?, id: String?, name: String?, region: Region?, connectId: String?, isOrderAsc: Boolean, period: String?) {
            if (intent != null) {

                BaseStockPackageListActivity.addExtra(intent, id, name, region)
                if (!TextUtils.isEmpty(connectId)) {
                    intent.putExtra(EXTRA_CONNECT_ID, connectId)
                }
                intent.putExtra(EXTRA_IS_ORDER_ASC, isOrderAsc)
                if (!TextUtils.isEmpty(period)) {
                    intent.putExtra(EXTRA_PERIOD, period)
                }
            }
        }
    }
}
