/*
 * Binds the constituent stocks of a plate in a recycler list and opens the stock detail page on
 * tap. Each row shows price, change ratio, turnover rate, a PE cell and market cap. The
 * constructor's id is read back at click time as the page position for tracking. Clicking builds a
 * quick-switch list from every non-null item the adapter holds, tags the host activity, then
 * navigates.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.quote.data.StockChinaAndStarItem
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

/**
 * The id is var and is read when a row is clicked, so changing it later affects later taps. A null
 * id is recorded as an empty string.
 */
class PlateConstituentStockListAdapter(var id:String?) : RecyclerArrayAdapter<StockChinaAndStarItem,PlateConstituentStockListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.list_item_plate_detail)
        return ViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(get(position))
    }


    /**
     * The holder keeps its adapter to reach both the item list and the id on click.
     */
    class ViewHolder(itemView: View, var hotStockAdapter: PlateConstituentStockListAdapter) : RecyclerView.ViewHolder(itemView) {
        private var priceView: TextView = itemView.findViewById(R.id.text_item_price)
        private var changeRatio: TextView = itemView.findViewById(R.id.text_item_change_ratio)
        private var turnoverRate: TextView = itemView.findViewById(R.id.text_item_turnover_rate)
        private var conditionPE: TextView = itemView.findViewById(R.id.text_item_condition_pe)
        private var marketCap: TextView = itemView.findViewById(R.id.text_item_market_cap)

        /**
         * A null item leaves the row's old content and click listener as they were.
         */
        fun bind(item: StockChinaAndStarItem?) {

            if (item != null) {
                priceView.text = NumberUtil.formatNumber(item.latestPrice?: Double.NaN, 2)
                UIUtils.setRatioWithColor(changeRatio,item.changeRate ?: Double.NaN)
                turnoverRate.text = NumberUtil.doubleToPercentageString(item.turnoverRate ?: Double.NaN, 2)
                // The loss text shows if either PE or EPS is negative. A missing value counts as
                // 0, so it never triggers the loss text by itself. For example, PE 12.5 with EPS
                // -0.3 shows the loss text.
                if ((item.peRate?: 0.0)<0 || (item.eps ?: 0.0) < 0) {
                    conditionPE.text = ResourceUtil.getString(R.string.common_loss_2)
                } else {
                    // When PE is null and EPS is not negative, NaN is what gets formatted.
                    conditionPE.text = NumberUtil.formatNumber(item.peRate ?: Double.NaN, 2)
                }
                marketCap.text = NumberUtil.doubleBigToStringWithUnit(item.marketValue ?: Double.NaN,false)

                itemView.setOnClickListener {
                    // Taps that come too soon after the previous one are dropped, so the detail
                    // page is not opened twice.
                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    val quickSwitch: MutableList<IBContract> = java.util.ArrayList()
                    // The quick-switch list keeps adapter order and includes the tapped stock,
                    // which lets the detail page move between all constituents.
                    for (index in 0 until hotStockAdapter.size()) {
                        val hotItem = hotStockAdapter.get(index)
                        hotItem?.let {
                            quickSwitch.add(IBContract(hotItem.symbol, hotItem.nameCN, hotItem.region))
                        }


                    }
                    // Unwrap wrapper contexts to reach the hosting activity
                    val ctx = itemView.getContext()
                    // Only a single FontScaleContext or TigerThemeContext wrapper is removed
                    // before the Activity check.
                    val context = if (ctx is FontScaleContext) ctx.originalContext else if (ctx is TigerThemeContext) ctx.originalContext else ctx
                    // Page tracking runs only when the unwrapped context is an Activity.
                    // Navigation happens either way.
                    val activity: Activity? = if (Activity::class.java.isAssignableFrom(context.javaClass)) context as Activity else null
                    activity?.let { it1 ->
                        TrackPageUtils.setPagePosition(it1, { hotStockAdapter.id ?: "" })
                    }
                    // Navigation is given the view's context as it is, not the unwrapped one.
                    IQuoteNavigations.startStockDetail(itemView.context, contract, quickSwitch = quickSwitch)
                }
            }
        }
    }

}
