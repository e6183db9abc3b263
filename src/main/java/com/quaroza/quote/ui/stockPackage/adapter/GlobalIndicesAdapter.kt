/*
 * Fills rows of a horizontally scrolling list of global indices and opens the index detail screen
 * on tap. Unlike the forex adapter, bind first builds an IBContract from the item's symbol, name
 * and market. It then formats every price column through that contract and reuses the same
 * contract object for navigation.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.Indices
import com.quaroza.kernel.navigations.Navigations

/**
 * This list includes 52-week high and low, while the forex list has bid, ask and month columns
 * instead.
 */
class GlobalIndicesAdapter : StockListHorizontalScrollContentAdapter<Indices.Data>(
        listOf(
            SortType.PRICE, SortType.CHANGE_RATE, SortType.PRICE_CHANGE,
            SortType.HIGH, SortType.LOW, SortType.OPEN_PRICE, SortType.PRECLOSE,
            SortType.CHANGE_RATE_YTD, SortType.CHANGE_RATE_5DAY, SortType.CHANGE_RATE_20DAY,
            SortType.WEEK_52_HIGH, SortType.WEEK_52_LOW, SortType.AMPLITUDE
        )) {

    override fun bind(holder: ViewHolder, item: Indices.Data) {
        // The contract is built once per bind. The click handler captures it, so navigation uses
        // the market known at bind time.
        val contract = IBContract(item.symbol, item.nameCN, item.market)
        (holder.viewMap[SortType.PRICE] as TextView?)?.text = contract.formatPrice(item.latestPrice)
        (holder.viewMap[SortType.CHANGE_RATE] as TextView?)?.setTextColor(ColorConfigs.getColor(item.change))
        (holder.viewMap[SortType.CHANGE_RATE] as TextView?)?.text = NumberUtil.doubleToSignPercentageString(item.changeRate)
        (holder.viewMap[SortType.AMPLITUDE] as TextView?)?.text = NumberUtil.doubleToSignPercentageString(item.amplitude)
        (holder.viewMap[SortType.PRICE_CHANGE] as TextView?)?.setTextColor(ColorConfigs.getColor(item.change))
        (holder.viewMap[SortType.PRICE_CHANGE] as TextView?)?.text = NumberUtil.formatNumber(item.change, contract.getPriceAccuracy(item.latestPrice))
        (holder.viewMap[SortType.HIGH] as TextView?)?.text = contract.formatPrice(item.high)
        (holder.viewMap[SortType.LOW] as TextView?)?.text = contract.formatPrice(item.low)
        (holder.viewMap[SortType.OPEN_PRICE] as TextView?)?.text = contract.formatPrice(item.open)
        (holder.viewMap[SortType.PRECLOSE] as TextView?)?.text = contract.formatPrice(item.preClose)

        (holder.viewMap[SortType.CHANGE_RATE_YTD] as TextView?)?.apply {
            // Each period rate sets its text and then its colour from the same field.
            text = NumberUtil.doubleToSignPercentageString(item.changeRateYTD)
        }
        (holder.viewMap[SortType.CHANGE_RATE_YTD] as TextView?)?.setTextColor(ColorConfigs.getColor(item.changeRateYTD))


        (holder.viewMap[SortType.CHANGE_RATE_5DAY] as TextView?)?.apply {
            text = NumberUtil.doubleToSignPercentageString(item.changeRate5Day)
        }
        (holder.viewMap[SortType.CHANGE_RATE_5DAY] as TextView?)?.setTextColor(ColorConfigs.getColor(item.changeRate5Day))

        (holder.viewMap[SortType.CHANGE_RATE_20DAY] as TextView?)?.apply {
            text = NumberUtil.doubleToSignPercentageString(item.changeRate20Day)
        }
        (holder.viewMap[SortType.CHANGE_RATE_20DAY] as TextView?)?.setTextColor(ColorConfigs.getColor(item.changeRate20Day))

        (holder.viewMap[SortType.WEEK_52_HIGH] as TextView?)?.apply {
            // The 52-week extremes go through contract.formatPrice like the daily prices, so they
            // share that precision rule.
            text = contract.formatPrice(item.week52High)
        }
        (holder.viewMap[SortType.WEEK_52_LOW] as TextView?)?.apply {
            text = contract.formatPrice(item.week52Low)
        }

        // The listener is replaced on each bind, and taps flagged by isFastClick are dropped.
        holder.itemView.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                Navigations.startStockDetail(holder.itemView.context, contract)
            }
        }
    }
}
