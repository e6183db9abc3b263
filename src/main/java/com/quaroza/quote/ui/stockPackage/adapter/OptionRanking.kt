/*
 * Shows option ranking rows in a RecyclerView with the list_item_market layout, in the order the
 * adapter holds them, with no sorting hook. StockRankingAdapter only creates and binds
 * ViewHolders. Each holder fills up to five columns, and the item itself supplies the colors of
 * the two ranking columns. A tap opens the stock detail screen for that item, records its ranking
 * key as the page position on the hosting activity when one is found, and logs a behavior event
 * when the item's region maps to a tab name.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.utils.OptionRankingUtil
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class OptionRanking {

    class StockRankingAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(), PinnedSectionRecyclerView.Adapter {

        /**
         * Every position returns false, so no row is pinned as a section header.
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
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        /**
         * Makes the fifth column visible once per holder; bind then hides it again for items that
         * have no fourth-column text.
         */
        init {
            text5.visible()
        }

        fun bind(item: MarketDataset.StockItem?) {
            // A null item leaves the row and any earlier click listener as they were.
            item?.let {
                text1.text = item.firstLineInfo
                text2.text = item.secondLineInfo
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)
                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, item.region)
                // Gone rather than invisible, so text5 takes no space when the item has no fourth
                // ranking column.
                text5.visibleOrGone(item.has4thColumnText())
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.quoteService.isInPortfolio(item.key))
                text3.text = item.portfolioPriceText
                text4.text = item.ranking3rdColumnText
                // The colors come from the item and take the view's context, so they are set on
                // each bind rather than once in init.
                text4.setTextColor(item.getRankingColumnTextColor(text4.context))
                text5.text = item.ranking4thColumnText
                text5.setTextColor(item.getRankingColumn2TextColor(text5.context))
                itemView.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    // Unwrap context wrappers to reach the hosting activity
                    val context = itemView.context
                    // Unwraps only one layer. When the result is not an Activity, no page position
                    // is recorded, but navigation still runs.
                    val originalContext: Context = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) originalContext as Activity else null
                    activity?.let {
                        // Unlike the hot stock list, the page position here is per item, taken
                        // from rankingKey rather than from a value shared by the adapter.
                        TrackPageUtils.setPagePosition(it, {
                            item.rankingKey
                        })
                    }
                    // No quick-switch list is built here; only the tapped contract is passed,
                    // together with the "OPTION" argument.
                    IQuoteNavigations.startStockDetail(itemView.context, contract, false, false, "OPTION")
                    val tabName = OptionRankingUtil.getTabNameByRegion(item.region)
                    // The tracking event is sent only for regions that OptionRankingUtil maps to a
                    // tab name; items from other regions navigate without it.
                    if(tabName != null){
                        TrackUtils.onAppBehaviorWithParam12(tabName, "期权首页_点击跳转",item.code, "")
                    }
                }
            }
        }
    }
}
