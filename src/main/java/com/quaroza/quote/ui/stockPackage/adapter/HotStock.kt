/*
 * Shows a sortable list of market stock items in a RecyclerView using the list_item_market row
 * layout. HotStockAdapter creates a ViewHolder for each row and passes it the region, the id and
 * the adapter itself, and bind fills the row from one StockItem. When a row is tapped, the holder
 * collects the items currently in the adapter, in their present order, into a quick-switch list of
 * contracts. It then records id as the page position on the hosting activity when one can be
 * found, and opens the stock detail screen for the tapped item.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class HotStock {
    /**
     * Each holder gets its own copy of region and id when it is created, so a later change to
     * these fields reaches only holders created after the change.
     */
    class HotStockAdapter(var region: Region, var id: String) : RecyclerSortArrayAdapter<MarketDataset.StockItem, ViewHolder>(), PinnedSectionRecyclerView.Adapter {

        /**
         * Every position returns false, so the pinned-section list shows only plain rows and no
         * section headers.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market)
            return ViewHolder(view, region, this, id)
        }

        /**
         * Reorders the items with the comparator chosen for sortState. The click handler reads the
         * adapter by index, so the quick-switch list follows this order.
         */
        override fun sortByChange(sortState: Int) {
            sort(BaseStockPackageListActivity.getComparator(sortState))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }
    }

    class ViewHolder(itemView: View,var region: Region,var adapter: HotStockAdapter, var id: String) : RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var regionView: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        /**
         * A null item leaves the row's views as they were, including any click listener set by an
         * earlier bind.
         */
        fun bind(item: MarketDataset.StockItem?) {
            item?.let {
                // Sets 16sp on every bind before the auto-fit call, so each row starts from the
                // same size whatever a recycled view held before.
                text1.textSize = 16F
                TextViewUtil.autoFitText(text1, item.firstLineInfo, 21)
                text2.text = item.secondLineInfo
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)
                regionView.visibility = View.VISIBLE
                UIUtils.setRegionIcon(regionView, item.region)
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.quoteService.isInPortfolio(item.key))
                text3.text = item.portfolioPriceText
                text4.text = item.changeRatioString
                text4.setTextColor(item.getChangeColor())
                // This list hides the fifth column; only the price and change-ratio columns appear
                // next to the name lines.
                ViewUtil.setVisibleOrGone(text5, false)
                itemView.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    val quickSwitch= mutableListOf<IBContract>()
                    // The list is built at click time from the adapter's entries, so with three
                    // rows shown the detail screen gets three contracts in displayed order, the
                    // tapped one included.
                    for (i in 0 until adapter.size()) {
                        val it = adapter[i]!!
                        quickSwitch.add(IBContract(it.symbol, it.nameCN, it.region))
                    }
                    // Unwrap context wrappers to reach the hosting activity
                    val context = itemView.context
                    val originalContext: Context = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    // Only one wrapper layer is removed. If the result is not an Activity,
                    // activity is null and no page position is recorded.
                    val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) originalContext as Activity else null
                    activity?.let {
                        TrackPageUtils.setPagePosition(it, {
                            id
                        })
                    }
                    // Navigation uses itemView.context as it is and runs whether or not an
                    // activity was found above.
                    IQuoteNavigations.startStockDetail(itemView.context, contract, false, false, null, quickSwitch)
                }
            }
        }
    }
}
