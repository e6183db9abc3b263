/*
 * Row holder for an FCN list entry: it fills the region-tagged name, strike, tenor, coupon and
 * optional arrow from an FCNItem.
 */
package com.quaroza.stock.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.Region
import base.stock.tools.visibleOrGone
import base.stock.widget.SimpleViewHolder
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.quote.FCNItem
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.utils.UIUtils

class FCNHotHolder(itemView: View, val page: String, val component: String, private val withArrow: Boolean) : SimpleViewHolder(itemView) {

    private val symbol: TextView = itemView.findViewById(R.id.txt_symbol)
    private val strike: TextView = itemView.findViewById(R.id.txt_strike)
    private val tenor: TextView = itemView.findViewById(R.id.txt_tenor)
    private val coupon: TextView = itemView.findViewById(R.id.txt_coupon)
    private val arrow: ImageView = itemView.findViewById(R.id.imv_arrow)

    fun bindData(item: FCNItem) {
        UIUtils.setRegionIconAndContent(symbol, Region.fromString(item.market), item.name)
        strike.text = item.getStrikePriceString()
        tenor.text = item.tenor.toString()
        coupon.text = item.getCouponPercentageString()
        arrow.visibleOrGone(withArrow)
        // The listener is replaced on each bind, so it always acts on the latest item. It logs a
        // tracking event with item.name under the "symbol" key, then opens the detail screen using
        // item.symbol.
        itemView.setOnClickListener {
            TrackUtils.onActionClick(page, component, mapOf("symbol" to item.name))
            IQuoteNavigations.startFCNDetailActivity(itemView.context, item.symbol)
        }
    }
}
