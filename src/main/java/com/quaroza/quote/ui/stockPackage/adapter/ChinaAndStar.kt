/*
 * Shows market stock rows in a RecyclerView and opens a stock detail page when a row is tapped.
 * The adapter inflates one row layout per item and passes each item to a ViewHolder, which fills
 * the row's texts, region icon and portfolio marker. Each ViewHolder keeps a reference to its
 * adapter, so its click handler can read every item the adapter holds at tap time and send them to
 * the detail page along with the tapped one.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class ChinaAndStar {


    class ChinaAndStarAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(),
        PinnedSectionRecyclerView.Adapter {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market)
            // The adapter passes itself so the holder's click handler can read the whole list when
            // a row is tapped.
            return ViewHolder(view, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null item makes bind return before touching any view.
            holder.bind(get(position))
        }

        override fun isPinnedSectionItem(position: Int): Boolean {
            // No row is ever reported as a pinned section header.
            return false
        }

    }

    class ViewHolder(itemView: View, var hotStockAdapter: ChinaAndStarAdapter) :
        RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        /**
         * The adapter passes a StockItem here; only MarketBaseItem members are read for display.
         */
        fun bind(item: MarketDataset.MarketBaseItem?) {
            if (item == null) {
                return
            }
            text1.text = item.firstLineInfo
            text2.text = item.secondLineInfo
            // These resets run on every bind, so a recycled row does not keep settings from its
            // last item.
            hot.visibility = View.GONE
            ViewUtil.setMarginRight(text1, 0)
            region.visibility = View.VISIBLE
            UIUtils.setRegionIcon(region, item.region)
            // The marker stays invisible rather than gone, so the row layout keeps its space
            // either way.
            ViewUtil.setVisibleOrInvisible(portfolio, KernelService.quoteService.isInPortfolio(item.key))
            text3.text = item.portfolioPriceText
            text4.text = item.changeRatioString
            text4.setTextColor(item.changeColor)
            ViewUtil.setVisibleOrGone(text5, false)

            // Each bind sets a new listener that captures this row's item.
            itemView.setOnClickListener {
                // Taps that ViewUtil counts as too quick are ignored.
                if (ViewUtil.isFastClick()) {
                    return@setOnClickListener
                }
                val currentContract = IBContract(item.symbol, item.nameCN, item.region)
                // Every item of the list, so the detail page can switch between them
                val quickSwitch = ArrayList<IBContract>()
                for (index in 0 until hotStockAdapter.size()) {
                    val stockItem = hotStockAdapter[index]!!
                    quickSwitch.add(IBContract(stockItem.symbol, stockItem.nameCN, stockItem.region))
                }
                IQuoteNavigations.startStockDetail(
                    itemView.context, currentContract, quickSwitch = quickSwitch
                )

            }
        }


    }
}
