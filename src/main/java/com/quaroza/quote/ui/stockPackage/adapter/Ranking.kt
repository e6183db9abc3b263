/*
 * Shows stock rankings in a RecyclerView: the adapter inflates one market row per position and
 * passes that position's StockItem to its holder. The holder fills the name lines, price and two
 * ranking columns, then sets a click handler. On a click that ViewUtil does not treat as a fast
 * click, the handler builds an IBContract from the item. It records the item's ranking key as the
 * page position when a hosting activity can be found, then opens stock detail.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class Ranking {
    class StockRankingAdapter() : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(),
        PinnedSectionRecyclerView.Adapter {

        /**
         * Returning false for every position means PinnedSectionRecyclerView pins no row in this
         * list.
         */
        override fun isPinnedSectionItem(position: Int): Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // bind accepts null, and a null item skips all assignments, so the row keeps whatever
            // it showed before.
            holder.bind(get(position))
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, so each bind only assigns text, colour and
         * visibility.
         */
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)
        var delay: ImageView = itemView.findViewById(R.id.image_delay)

        fun bind(item: MarketDataset.StockItem?) {
            item?.also { stock ->
                text1.text = stock.firstLineInfo
                text2.text = stock.secondLineInfo
                // Portfolio membership is checked by the item's key on every bind, so the icon
                // follows the current portfolio whenever the row is rebound.
                portfolio.visibleOrGone(KernelService.getQuoteService().isInPortfolio(stock.key))

                // The hot icon and text1's right margin are reset on every bind, whatever the
                // item.
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)

                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, stock.region)

                text3.text = stock.portfolioPriceText

                text4.text = stock.ranking3rdColumnText
                // Each ranking column takes its colour from the item, resolved with the view's
                // context on every bind.
                text4.setTextColor(stock.getRankingColumnTextColor(text4.context))

                text5.text = stock.ranking4thColumnText
                text5.setTextColor(stock.getRankingColumn2TextColor(text5.context))
                // The listener is replaced on every bind, so it captures the stock currently shown
                // in this row.
                itemView.setOnClickListener {
                    if (!ViewUtil.isFastClick()) {
                        val contract = IBContract(stock.symbol, stock.nameCN, stock.region)
                        // Unwrap wrapper contexts to reach the hosting activity
                        val context = itemView.context
                        val originalContext = when (context) {
                            is FontScaleContext -> context.originalContext
                            is TigerThemeContext -> context.originalContext
                            else -> context
                        }
                        // This is an Activity type check on the unwrapped context; any other
                        // context gives null.
                        val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) {
                            originalContext as Activity
                        } else {
                            null
                        }
                        if (activity != null) {
                            // The key is passed as a lambda rather than as a value.
                            TrackPageUtils.setPagePosition(activity, { stock.rankingKey })
                        }
                        // Navigation always runs, even when no activity was found for tracking,
                        // and it uses the view's own context rather than the unwrapped one.
                        IQuoteNavigations.startStockDetail(itemView.context, contract)
                    }
                }
            }
        }
    }
}
