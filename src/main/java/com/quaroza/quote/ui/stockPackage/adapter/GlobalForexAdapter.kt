/*
 * Fills rows of a horizontally scrolling forex quote list and opens a forex detail screen when a
 * row is tapped. The base adapter gets the list of SortType columns, and each row's holder exposes
 * viewMap, keyed by the same SortType values. bind looks up each column's view, writes a price
 * formatted to the item's maxScale or a signed percentage, and colours the change columns by the
 * sign of their rate. It then replaces the row's click listener.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.format
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.ForexItem
import com.quaroza.kernel.navigations.Navigations

/**
 * The SortType list given to the base adapter names the columns this adapter shows, and each of
 * these keys is written in bind.
 */
class GlobalForexAdapter : StockListHorizontalScrollContentAdapter<ForexItem>(
        listOf(
            SortType.PRICE, SortType.CHANGE_RATE, SortType.PRICE_CHANGE, SortType.ASK_PRICE, SortType.BID_PRICE,
            SortType.HIGH, SortType.LOW, SortType.OPEN_PRICE, SortType.PRECLOSE, SortType.CHANGE_RATE_YTD,
            SortType.CHANGE_RATE_5DAY , SortType.CHANGE_RATE_20DAY, SortType.AMPLITUDE, SortType.MONTH_HIGH, SortType.MONTH_LOW
        )) {

    /**
     * Each lookup is cast to TextView?, so a key missing from viewMap gives null and the safe call
     * skips that column. PRICE_CHANGE takes its colour from changeRate, not from change, so it
     * always matches the CHANGE_RATE column.
     */
    override fun bind(holder: ViewHolder, item: ForexItem) {
        (holder.viewMap[SortType.PRICE] as TextView?)?.text = item.latestPrice.format(item.maxScale)
        (holder.viewMap[SortType.CHANGE_RATE] as TextView?)?.setTextColor(ColorConfigs.getColor(item.changeRate))
        (holder.viewMap[SortType.CHANGE_RATE] as TextView?)?.text = NumberUtil.doubleToSignPercentageString(item.changeRate)
        (holder.viewMap[SortType.AMPLITUDE] as TextView?)?.text = NumberUtil.doubleToSignPercentageString(item.amplitude)
        (holder.viewMap[SortType.PRICE_CHANGE] as TextView?)?.setTextColor(ColorConfigs.getColor(item.changeRate))
        (holder.viewMap[SortType.PRICE_CHANGE] as TextView?)?.text = item.change.format(item.maxScale)
        (holder.viewMap[SortType.HIGH] as TextView?)?.text = item.high.format(item.maxScale)
        (holder.viewMap[SortType.LOW] as TextView?)?.text = item.low.format(item.maxScale)
        (holder.viewMap[SortType.OPEN_PRICE] as TextView?)?.text = item.open.format(item.maxScale)
        (holder.viewMap[SortType.PRECLOSE] as TextView?)?.text = item.preClose.format(item.maxScale)

        (holder.viewMap[SortType.MONTH_HIGH] as TextView?)?.apply {
            // The month high and low use the same maxScale formatting as the daily prices, so
            // every price column in a row shows the same number of decimals.
            text = item.monthHigh.format(item.maxScale)
        }

        (holder.viewMap[SortType.MONTH_LOW] as TextView?)?.apply {
            text = item.monthLow.format(item.maxScale)
        }

        (holder.viewMap[SortType.CHANGE_RATE_YTD] as TextView?)?.apply {
            // The year-to-date, 5-day and 20-day rates are each coloured by their own value, so
            // these columns can differ in colour from CHANGE_RATE and from one another.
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

        (holder.viewMap[SortType.BID_PRICE] as TextView?)?.apply {
            // Bid and ask get text only and no colour, like the other price columns.
            text = item.bidPrice.format(item.maxScale)
        }
        (holder.viewMap[SortType.ASK_PRICE] as TextView?)?.apply {
            text = item.askPrice.format(item.maxScale)
        }

        // The listener is set again on every bind, so a recycled row always opens the item it now
        // shows.
        holder.itemView.setOnClickListener {
            // Taps that ViewUtil.isFastClick reports are ignored, and nothing is navigated.
            if (!ViewUtil.isFastClick()) {
                // The contract is built only at click time from symbol and nameCN, with no market
                // argument, and its secType is set to FOREX before navigation.
                val contract = IBContract(item.symbol, item.nameCN).apply {
                    secType = SecType.FOREX
                }
                Navigations.startStockDetail(holder.itemView.context, contract)
            }
        }
    }
}
