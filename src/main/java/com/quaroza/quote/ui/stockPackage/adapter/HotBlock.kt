/*
 * Groups a hot-block row holder and the RecyclerView adapter that creates and binds it. The
 * adapter keeps a current region and hands it to each holder on creation and again before each
 * bind. When a tap arrives, the holder's click handler reads that region to choose where to
 * navigate. No position is ever a pinned section.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.market.R
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class HotBlock {

    /**
     * The region is set when the holder is created and refreshed from the adapter on each bind.
     */
    class ViewHolder(itemView: View, var region: Region) : RecyclerView.ViewHolder(itemView) {
        var blockName: TextView = itemView.findViewById(R.id.text_a_stock_block_name)
        var percent: TextView = itemView.findViewById(R.id.text_a_stock_block_ratio)
        var stockName: TextView = itemView.findViewById(R.id.text_a_stock_block_stock_name)
        var stockChange: TextView = itemView.findViewById(R.id.text_a_stock_block_stock_change)
        var delay: ImageView = itemView.findViewById(R.id.image_delay)

        fun bind(item: MarketDataset.Block?) {
            if (item != null) {
                // The delay icon shows only when delay is above zero; zero or a negative value
                // hides it.
                delay.visibleOrGone(item.delay > 0)
                blockName.text = item.name
                UIUtils.setChangePercentAndColor(percent, item.changePercent)
                stockName.text = item.hotStock.name
                UIUtils.setChangePercentAndColor(stockChange, item.hotStock.changePercent)
                // The listener reads the holder's region property at click time, so it uses
                // whatever the adapter last wrote during bind. Taps that ViewUtil.isFastClick()
                // flags are dropped.
                itemView.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    // A block flagged isBK, in a region that has a BK detail region, opens stock
                    // detail with the block id as symbol. Every other case opens the hot-stock
                    // package list for that block id.
                    if (item.isBK && region.hasBKDetailRegion()) {
                        IQuoteNavigations.startStockDetail(itemView.context, IBContract(item.id, item.name, region))
                    } else {
                        IMarketUiNavigations.startPackageListPage(itemView.context, PackageType.HOT_STOCK, item.id, item.name, region)
                    }
                }
            }
        }
    }

    class HotBlockAdapter(region: Region) :
            RecyclerArrayAdapter<MarketDataset.Block, ViewHolder>(),
            PinnedSectionRecyclerView.Adapter {

        private var region: Region = region

        fun getRegion(): Region = region

        /**
         * Only holders bound after this call get the new region. Nothing here triggers a rebind.
         */
        fun setRegion(region: Region) {
            this.region = region
        }

        override fun isPinnedSectionItem(position: Int): Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_hot_block), region)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The region is overwritten before binding because a holder recycled after setRegion
            // still carries the region from its creation.
            holder.region = region
            holder.bind(get(position))
        }

    }

}
