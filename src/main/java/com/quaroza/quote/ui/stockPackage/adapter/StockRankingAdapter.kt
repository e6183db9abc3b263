/*
 * Feeds a pinned-section RecyclerView table of ranked stocks, where each row is a StockItem. A row
 * equal to the tableHeader sentinel becomes the pinned header. getItemViewType tells header from
 * content by that equality, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * passes the row's item to it. Because the header holder takes its scrollable columns from
 * itemHeaderView, that view has to be set (through the constructor or setHeaderView) before the
 * first header holder is created.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.table.TableAdapter
import com.quaroza.stock.ui.table.TableRowHorizontalScrollableColumns
import com.quaroza.stock.utils.UIUtils

class StockRankingAdapter(val recyclerView: RecyclerView, var itemHeaderView: View? = null) : TableAdapter<MarketDataset.StockItem, RecyclerView.ViewHolder>(recyclerView), PinnedSectionRecyclerView.Adapter {
    /**
     * Sentinel item: any row equal to it under StockItem's == is treated as the table header.
     */
    val tableHeader = MarketDataset.StockItem("", "", Region.US)

    fun setHeaderView(headerView: View) {
        this.itemHeaderView = headerView
    }

    override fun isPinnedSectionItem(position: Int): Boolean {
        return getItemViewType(position) == VIEW_TYPE_HEADER
    }

    /**
     * Header rows get an empty FrameLayout, and their column scrolling is tied to the adapter's
     * header view rather than to this item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            val itemView = FrameLayout(recyclerView.context)
            HeaderViewHolder(itemView)
        } else {
            val itemView = ViewUtil.newInstance(parent, R.layout.list_item_market_ri)
            ContentViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind()
        } else if (holder is ContentViewHolder) {
            holder.bind(get(position))
        }
    }

    /**
     * Every position is typed by comparing its item with tableHeader, so any item not equal to the
     * sentinel renders as a stock row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (get(position) == tableHeader) VIEW_TYPE_HEADER else VIEW_TYPE_CONTENT_STOCK
    }

    /**
     * If itemHeaderView is null or has no R.id.scrollable_columns, null is passed as the
     * scrollable columns.
     */
    inner class HeaderViewHolder(itemView: View) : TableAdapter<MarketDataset.StockItem, RecyclerView.ViewHolder>.TableRowViewHolder(itemView, TABLE_ID, itemHeaderView?.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {

        fun bind() {

        }
    }

    inner class ContentViewHolder(itemView: View) : TableAdapter<MarketDataset.StockItem, RecyclerView.ViewHolder>.TableRowViewHolder(itemView, TABLE_ID, itemView.findViewById<TableRowHorizontalScrollableColumns>(R.id.scrollable_columns)) {
        var text1Layout: View
        var text1: TextView
        var text2: TextView
        var text3: TextView
        var text4: TextView
        var text5: TextView
        var region: ImageView
        var portfolio: ImageView
        /**
         * Available width is the screen width minus 30dp. The name area takes 3/7 of it and each
         * of the three value columns takes 2/7. For example, 1080px at density 3 leaves 990px,
         * which gives 424px and 282px after integer division. Together these widths span 9/7 of
         * the available width.
         */
        private val itemNameWidth: Int = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f)) * 3 / 7
        private val itemWidth: Int = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f)) * 2 / 7

        init {
            text1Layout = itemView.findViewById(R.id.text_market_1_layout)
            text1 = itemView.findViewById(R.id.text_item_market_1)
            text2 = itemView.findViewById(R.id.text_item_market_2)
            text3 = itemView.findViewById(R.id.text_item_market_3)
            text4 = itemView.findViewById(R.id.text_item_market_4)
            text5 = itemView.findViewById(R.id.text_item_market_5)
            region = itemView.findViewById(R.id.image_stock_market_region)
            portfolio = itemView.findViewById(R.id.image_in_portfolio)

            text1Layout.layoutParams.width = itemNameWidth
            text3.layoutParams.width = itemWidth
            text4.layoutParams.width = itemWidth
            text5.layoutParams.width = itemWidth
        }

        fun bind(item: MarketDataset.StockItem) {
            text1.text = item.firstLineInfo
            text2.text = item.secondLineInfo

            // These views are reset on every bind because holders are recycled: the name gets no
            // right margin, the region icon is shown, and the portfolio mark is hidden while
            // keeping its space.
            ViewUtil.setMarginRight(text1, 0)
            region.visibility = View.VISIBLE
            UIUtils.setRegionIcon(region, item.region)
            ViewUtil.setVisibleOrInvisible(portfolio, false)

            text3.text = item.ranking2rdColumnText
            text3.setTextColor(item.getRankingColumn0TextColor(text3.context))
            text4.text = item.ranking3rdColumnText
            text4.setTextColor(item.getRankingColumnTextColor(text4.context))
            // The fourth value column appears only when the item has a non-empty second ranking
            // key.
            text5.visibleOrGone(!item.rankingKey2.isNullOrEmpty())
            text5.text = item.ranking4thColumnText
            text5.setTextColor(item.getRankingColumn2TextColor(text5.context))
            text1Layout.setOnClickListener {
                // Taps that isFastClick reports as too quick after a previous one are ignored.
                if (!ViewUtil.isFastClick()) {
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    // Unwrap themed/font-scaled context wrappers to reach the hosting activity
                    val context: Context = itemView.context
                    val originalContext = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    // The page position is recorded only when the unwrapped context is an
                    // Activity, while navigation below still uses the item view's own context.
                    val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) originalContext as Activity else null
                    activity?.let {
                        // The position value is supplied lazily as the item's rankingKey.
                        TrackPageUtils.setPagePosition(it, fun(): String? {
                            return item.rankingKey
                        })
                    }
                    IQuoteNavigations.startStockDetail(itemView.context, contract)
                    TrackUtils.onActionClick("美股定投榜单页", "定投榜单tag按钮", mutableMapOf(
                            "symbol_name" to item.symbol
                    ))
                }
            }
        }
    }

    companion object {
        /**
         * View type ids: only VIEW_TYPE_HEADER rows are pinned. TABLE_ID is passed by both header
         * and content holders.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CONTENT_STOCK = 2
        const val TABLE_ID = 0
    }
}
