/*
 * Shows one row of quote figures for each StockChinaAndStarItem: price, change, volume, turnover,
 * amplitude, volume ratio, P/E, P/B and market value. The adapter holds the items and an id. Each
 * ViewHolder keeps a reference to its adapter, so a row click can read every item in the adapter
 * at that moment, along with the adapter's id. A click records the page position against the
 * hosting Activity when one can be found, then opens stock detail for the tapped contract together
 * with the list of all contracts.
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
 * The id is mutable and is read only inside the lambda given to TrackPageUtils.setPagePosition, so
 * the value recorded is whatever id holds at click time.
 */
class USChinaAndStarAdapter(
        var id: String?
) : RecyclerArrayAdapter<StockChinaAndStarItem, USChinaAndStarAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The holder receives this adapter so that its click handler can walk all current items
        // and read id.
        return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_china_and_star), this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If get returns null, bind changes nothing, and the recycled row keeps the texts and
        // click listener from its previous item.
        holder.bind(get(position))
    }

///////////////////////////////////////////////////////////////////////////
// ViewHolder
///////////////////////////////////////////////////////////////////////////

    class ViewHolder(itemView: View, var hotStockAdapter: USChinaAndStarAdapter) : RecyclerView.ViewHolder(itemView) {

        /**
         * All views are looked up once per holder, so repeated binds do no findViewById work.
         */
        private val priceView: TextView = itemView.findViewById(R.id.text_item_price)
        private val changeRatio: TextView = itemView.findViewById(R.id.text_item_change_ratio)
        private val priceChange: TextView = itemView.findViewById(R.id.text_item_price_change)
        private val volumeView: TextView = itemView.findViewById(R.id.text_item_volume)
        private val turnoverAmount: TextView = itemView.findViewById(R.id.text_item_turnover_amount)
        private val turnoverRate: TextView = itemView.findViewById(R.id.text_item_turnover_rate)
        private val amplitudeView: TextView = itemView.findViewById(R.id.text_item_amplitude)
        private val volumeRatio: TextView = itemView.findViewById(R.id.text_item_volume_ratio)
        private val conditionPE: TextView = itemView.findViewById(R.id.text_item_condition_pe)
        private val pbRateView: TextView = itemView.findViewById(R.id.text_item_pb_rate)
        private val marketCap: TextView = itemView.findViewById(R.id.text_item_market_cap)

        fun bind(item: StockChinaAndStarItem?) {
            if (item != null) {
                // Each nullable figure is replaced by NaN, so the formatters always receive a
                // Double.
                priceView.text = NumberUtil.formatNumber(item.latestPrice ?: Double.NaN, 2)
                UIUtils.setRatioWithColor(changeRatio, item.changeRate ?: Double.NaN)
                val price = NumberUtil.formatPriceWithSign(item.change ?: Double.NaN, 2, 2)
                // The colour comes from the raw change value, not from the formatted string.
                UIUtils.setTextWithColor(priceChange, price, item.change ?: Double.NaN)
                // volume is not a Double and is converted before formatting; a null volume becomes
                // NaN.
                volumeView.text = NumberUtil.doubleBigToStringWithUnit(item.volume?.toDouble() ?: Double.NaN, false)
                turnoverAmount.text = NumberUtil.doubleBigToStringWithUnit(item.amount ?: Double.NaN, false)
                turnoverRate.text = NumberUtil.doubleToPercentageString(item.turnoverRate ?: Double.NaN, 2)
                amplitudeView.text = NumberUtil.doubleToPercentageString(item.amplitude ?: Double.NaN, 2)
                volumeRatio.text = NumberUtil.formatNumber(item.volumeRatio ?: Double.NaN, 2)
                // The loss label replaces P/E when either peRate or eps is negative; nulls count
                // as 0.0 here. For example, peRate 15.0 with eps -0.2 shows the loss label, while
                // peRate null with eps null falls through to formatNumber(NaN, 2).
                conditionPE.text = if ((item.peRate ?: 0.0) < 0 || (item.eps ?: 0.0) < 0) {
                    ResourceUtil.getString(R.string.common_loss_2)
                } else {
                    NumberUtil.formatNumber(item.peRate ?: Double.NaN, 2)
                }
                pbRateView.text = NumberUtil.formatNumber(item.pbRate ?: Double.NaN, 2)
                marketCap.text = NumberUtil.doubleBigToStringWithUnit(item.marketValue ?: Double.NaN, false)
                // The listener is replaced on each bind, so it captures the item currently shown
                // in this row.
                itemView.setOnClickListener {
                    // Rapid repeated taps are dropped before any work is done.
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    val contractList = ArrayList<IBContract>()
                    // The contract list is built from every non-null item in adapter order at
                    // click time. Null entries are skipped, so list positions can differ from
                    // adapter positions.
                    for (i in 0 until hotStockAdapter.size()) {
                        val tempStockItem = hotStockAdapter.get(i)
                        if (tempStockItem != null) {
                            val quickContract = IBContract(
                                    tempStockItem.symbol,
                                    tempStockItem.nameCN,
                                    tempStockItem.region
                            )
                            contractList.add(quickContract)
                        }
                    }
                    // Font-scale and theme wrapper contexts are unwrapped one level to reach the
                    // underlying context, which may be the Activity.
                    val context = when (itemView.context) {
                        is FontScaleContext -> (itemView.context as FontScaleContext).originalContext
                        is TigerThemeContext -> (itemView.context as TigerThemeContext).originalContext
                        else -> itemView.context
                    }
                    // This is a runtime Activity check. When no Activity is found, page tracking
                    // is skipped but navigation still happens.
                    val activity = if (Activity::class.java.isAssignableFrom(context.javaClass)) context as Activity else null
                    if (activity != null) TrackPageUtils.setPagePosition(
                            activity,
                            { hotStockAdapter.id }
                    )
                    // Navigation uses itemView.context as is, not the unwrapped context used for
                    // tracking.
                    IQuoteNavigations.startStockDetail(
                            itemView.context, contract,
                            false, false, null, contractList,
                            false,
                            null, null, null
                    )
                }
            }
        }
    }
}
