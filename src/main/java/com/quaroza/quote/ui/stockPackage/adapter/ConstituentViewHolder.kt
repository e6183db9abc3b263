/*
 * Binds an IBContract to a market row showing region icon, name, symbol, price and signed change
 * percentage. A tap opens stock detail unless it is rejected as a fast click.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.stock.utils.UIUtils

class ConstituentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var text1: TextView = view.findViewById(R.id.text_item_market_1)
    var text2: TextView = view.findViewById(R.id.text_item_market_2)
    var text3: TextView = view.findViewById(R.id.text_item_market_3)
    var text4: TextView = view.findViewById(R.id.text_item_market_4)
    var region: ImageView = view.findViewById(R.id.image_stock_market_region)
    var portfolio: ImageView = view.findViewById(R.id.image_in_portfolio)

    fun bind(item: IBContract?) {
        // A null contract skips everything, so the row keeps its previous text and listener.
        item?.let {
            UIUtils.setRegionIcon(region, it.region);
            text1.text = it.nameCN
            text2.text = it.symbol
            text3.text = NumberUtil.priceToString(it.latestPrice)
            text4.text = NumberUtil.doubleToSignedPercentageString(it.changeField)
            // Text and color both derive from changeField, so the shown sign and the color always
            // come from the same value.
            text4.setTextColor(ColorConfigs.getColor(it.changeField))
            // The listener captures this bind's contract and is replaced on each non-null bind.
            itemView.setOnClickListener { view ->
                if (!ViewUtil.isFastClick()) {
                    Navigations.startStockDetail(view.context,it);
                }
            }
        }
    }
}
