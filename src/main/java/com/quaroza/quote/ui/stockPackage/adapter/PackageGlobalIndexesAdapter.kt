/*
 * Binds rows of global index quotes in a recycler list and opens the stock detail page when a row
 * is tapped. onCreateViewHolder inflates each row and hands the adapter to its ViewHolder. bind
 * fills the price, change ratio, price change and amplitude fields. Its click handler then reads
 * every item the adapter holds at tap time to build the quick-switch list, and records the page
 * position as "global_indexes" on the host activity before navigating.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.quote.data.StockChinaAndStarItem
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class PackageGlobalIndexesAdapter : RecyclerArrayAdapter<StockChinaAndStarItem, PackageGlobalIndexesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.list_item_package_global_indexes)
        return ViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(get(position))
    }


    /**
     * The holder keeps its adapter so a click can read the adapter's current items, not the ones
     * present when the row was bound.
     */
    class ViewHolder(itemView: View, var hotStockAdapter: PackageGlobalIndexesAdapter) : RecyclerView.ViewHolder(itemView) {
        var priceView: TextView = itemView.findViewById(R.id.text_item_price)
        var changeRatio: TextView = itemView.findViewById(R.id.text_item_change_ratio)
        var priceChange: TextView = itemView.findViewById(R.id.text_item_price_change)
        var amplitudeView: TextView = itemView.findViewById(R.id.text_item_amplitude)

        /**
         * A null item leaves the row's old text and click listener in place, since nothing is
         * reset here.
         */
        fun bind(item: StockChinaAndStarItem?) {

            if (item != null) {
                // Each missing field is passed as Double.NaN, so the formatters always get a
                // number.
                priceView.text = NumberUtil.formatNumber(item.latestPrice?: Double.NaN, 2)
                UIUtils.setRatioWithColor(changeRatio,item.changeRate ?: Double.NaN)
                UIUtils.setTextWithColor(priceChange,NumberUtil.formatPriceWithSign(item.change ?: Double.NaN,2,2  ),item.change  ?: Double.NaN)
                amplitudeView.text = NumberUtil.doubleToPercentageString(item.amplitude ?: Double.NaN, 2)

                itemView.setOnClickListener {
                    // Taps that come too soon after the previous one are dropped, so the detail
                    // page is not opened twice.
                    if ( ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    val quickSwitch: MutableList<IBContract> = java.util.ArrayList()
                    // The list holds every non-null item in adapter order, including the tapped
                    // row. For example, with 3 items where the second is null, it gets 2
                    // contracts.
                    for (index in 0 until hotStockAdapter.size()) {
                        val hotItem = hotStockAdapter.get(index)
                        hotItem?.let {
                            quickSwitch.add(IBContract(hotItem.symbol, hotItem.nameCN, hotItem.region))
                        }


                    }
                    // Unwrap wrapper contexts to reach the hosting activity
                    val ctx = itemView.getContext()
                    // Only one wrapper layer is removed, and only for these two wrapper types.
                    val context = if (ctx is FontScaleContext) ctx.originalContext else if (ctx is TigerThemeContext) ctx.originalContext else ctx
                    // When the context is not an Activity, page tracking is skipped, but
                    // navigation still runs.
                    val activity: Activity? = if (Activity::class.java.isAssignableFrom(context.javaClass)) context as Activity else null
                    activity?.let { it1 ->
                        TrackPageUtils.setPagePosition(it1, { "global_indexes" })
                    }
                    // Navigation uses the view's own context, not the unwrapped one.
                    IQuoteNavigations.startStockDetail(itemView.context, contract, quickSwitch = quickSwitch)
                }
            }
        }
    }

}
