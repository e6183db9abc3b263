/*
 * Shows the same StockChinaAndStarItem type as header cells: two text lines plus delay,
 * in-portfolio and market-region icons, with the hot icon always hidden. As in the row adapter,
 * each ViewHolder keeps its adapter, so a click can collect every item's contract and read the
 * adapter's id. A click is debounced, records the page position on the hosting Activity when one
 * exists, and then opens stock detail for the tapped contract with the full contract list.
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
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.quote.data.StockChinaAndStarItem
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

/**
 * id is only read lazily inside the click handler's tracking lambda, so later reassignments take
 * effect on the next click.
 */
class USChinaAndStarHeaderAdapter(
    var id: String?
) : RecyclerArrayAdapter<StockChinaAndStarItem, USChinaAndStarHeaderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_header_item_china_and_star), this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item leaves the recycled cell showing its previous content and click listener.
        holder.bind(get(position))
    }

    class ViewHolder(itemView: View, var hotStockAdapter: USChinaAndStarHeaderAdapter): RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)
        var delay: ImageView = itemView.findViewById(R.id.image_delay)

        fun bind(item: StockChinaAndStarItem?) {
            if (item != null) {
                text1.text = item.firstLineInfo
                text2.text = item.secondLineInfo
                // The hot icon is hidden and text1's right margin is reset to 0 on every bind, so
                // recycled holders never carry either over.
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)
                // The delay icon shows only when delay is strictly positive; a delay of 0 hides
                // it.
                delay.visibleOrGone(item.delay > 0)
                // Portfolio membership is queried from quoteService at bind time only, so the icon
                // changes only when the cell is rebound.
                portfolio.visibleOrGone(KernelService.quoteService.isInPortfolio(item.symbol))
                // region is made visible unconditionally before the icon for item.region is
                // applied.
                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, item.region)
                itemView.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    val contractList = ArrayList<IBContract>()
                    // The contract list holds every non-null item in adapter order at click time,
                    // skipping nulls.
                    for (i in 0 until hotStockAdapter.size()) {
                        val tempStockItem = hotStockAdapter.get(i)
                        if (tempStockItem != null) {
                            val quickContract = IBContract(tempStockItem.symbol, tempStockItem.nameCN, tempStockItem.region)
                            contractList.add(quickContract)
                        }
                    }
                    // Wrapper contexts are unwrapped one level so that an underlying Activity can
                    // be detected.
                    val context = when (itemView.context) {
                        is FontScaleContext -> (itemView.context as FontScaleContext).originalContext
                        is TigerThemeContext -> (itemView.context as TigerThemeContext).originalContext
                        else -> itemView.context
                    }
                    val activity = if (Activity::class.java.isAssignableFrom(context.javaClass)) context as Activity else null
                    // Tracking happens only when an Activity was found; the id is supplied through
                    // a lambda.
                    if (activity != null) TrackPageUtils.setPagePosition(activity, { hotStockAdapter.id })
                    // Navigation always runs after the debounce check and receives the possibly
                    // wrapped itemView.context.
                    IQuoteNavigations.startStockDetail(itemView.context, contract, false,
                        false, null, contractList,
                        false,
                        null, null, null)
                }
            }
        }
    }
}
