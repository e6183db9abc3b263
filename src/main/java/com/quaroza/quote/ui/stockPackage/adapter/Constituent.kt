/*
 * Shows market stock items as RecyclerView rows, with names, region icon, portfolio flag, price,
 * colored change ratio and, for Hong Kong items, a contribution value. The adapter inflates
 * list_item_market rows and hands its id to each holder. The holder uses that id to decide whether
 * the contribution column shows. Tapping a row records the adapter position against the hosting
 * activity, if one is found, and then opens stock detail for the item's symbol, name and region.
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

class Constituent {
    /**
     * id is copied from the adapter when the holder is created, so reassigning the adapter's id
     * later does not reach holders that already exist.
     */
    class ViewHolder(itemView: View, var id: String?): RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView =  itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)
        var delay: ImageView = itemView.findViewById(R.id.image_delay)

        fun bind(item: MarketDataset.StockItem?) {
            // A null item leaves the row exactly as the previous bind left it, including its old
            // click listener.
            if (item != null) {
                text1.text = item.firstLineInfo
                text2.text = item.secondLineInfo
                // Each non-null bind resets the hot icon and text1's right margin, so a recycled
                // row does not carry earlier values.
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)
                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, item.region)
                portfolio.visibleOrGone(KernelService.getQuoteService().isInPortfolio(item.key))
                text3.text = item.portfolioPriceText
                text4.text = item.changeRatioString
                text4.setTextColor(item.changeColor)
                // text5 shows only for Hong Kong items whose id differs, case-insensitively, from
                // the constant; a null id counts as differing, so a Hong Kong item with id null
                // shows the column.
                ViewUtil.setVisibleOrGone(text5, item.isHk && !"QNETCN".equals(id, true))
                // For non-Hong Kong items text5 is hidden and its text is left stale rather than
                // cleared.
                if (item.isHk) {
                    text5.text = item.contributionString
                }
                // The listener is replaced on every non-null bind, so it always captures the item
                // currently shown.
                itemView.setOnClickListener {
                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // unwrap font-scale / theme wrappers to reach the hosting activity
                    val context = itemView.context
                    // Only one wrapper layer is unwrapped; a wrapper nested inside another stays a
                    // non-Activity and skips tracking.
                    val originalContext = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    // Equivalent to an is-Activity check; any other context yields null.
                    val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) {
                        originalContext as Activity
                    } else {
                        null
                    }
                    if (activity != null) {
                        // Position is passed as a lambda, so it is read when the tracker invokes
                        // it, not when the row was bound.
                        TrackPageUtils.setPagePosition(activity, { adapterPosition })
                    }
                    val ibContract = IBContract(item.symbol, item.nameCN, item.region)
                    // Navigation uses the possibly wrapped itemView context, not the unwrapped
                    // activity.
                    IQuoteNavigations.startStockDetail(itemView.context, ibContract)
                }
            }
        }
    }

    class ConstituentListAdapter(var id: String?) : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(), PinnedSectionRecyclerView.Adapter {

        /**
         * No row is ever pinned, so the pinned-section list behaves as a plain list.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market)
            // Every holder receives the adapter's id as it stands at creation time.
            return ViewHolder(view,id)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // bind accepts null, so a null entry from get just leaves the recycled row unchanged.
            holder.bind(get(position))
        }

    }
}
