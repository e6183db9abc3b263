/*
 * Binds one holding-ratio item into a RecyclerView row holder. It fills the same view IDs as the
 * list-adapter holder, but shows the raw name and symbol and the rate with no percent sign, and
 * formats the volume with the false flag. Click handling is installed in bind, not in the
 * constructor.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.MarketConnectHoldingRatio
import com.quaroza.stock.utils.UIUtils

class HoldingRatioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val inPortfolio: ImageView = view.findViewById(R.id.image_in_portfolio)
    val region: ImageView = view.findViewById(R.id.image_stock_market_region)
    val name: TextView = view.findViewById(R.id.text_name)
    val code: TextView = view.findViewById(R.id.text_code)
    val ratio: TextView = view.findViewById(R.id.text_holding_ratio)
    val volume: TextView = view.findViewById(R.id.text_holding_volume)
    val compare: TextView = view.findViewById(R.id.text_compare)

    fun bind(item: MarketConnectHoldingRatio.ItemBean.HoldingRatioItem?) {
        // Setting the listener here means each bind replaces the previous one. A recycled holder
        // therefore opens detail for the item it shows now, using a contract built from the symbol
        // and name only.
        if (item != null) {
            // On item click
            itemView.setOnClickListener {
                Navigations.startStockDetail(itemView.context, IBContract(item.symbol, item.name))
            }
            // In-portfolio mark
            ViewUtil.setVisibleOrGone(inPortfolio, KernelService.getQuoteService().isInPortfolio(item.symbol))
            // Stock market region
            UIUtils.setRegionIcon(region, Region.getRegionBySymbol(item.symbol))
            // Stock name
            name.text = item.name
            // Stock code
            code.text = item.symbol
            // Holding ratio
            ratio.text = item.rate.toString()
            // Holding volume
            volume.text = NumberUtil.doubleBigToStringWithUnit(item.volume, false)
            // Compare
            compare.text = NumberUtil.doubleBigToStringWithUnit(item.changeVolume, false)
            // The colour comes from ColorConfigs for the same change volume shown in the text.
            compare.setTextColor(ColorConfigs.getColor(item.changeVolume))
        }
    }
}
