/*
 * Builds the text lines of the floating marker shown when the user touches the ask/bid ratio
 * chart. The touched entry's x value is turned into a position that indexes three sources at once:
 * the quota balance data, the bid entries and the ask entries. All three must therefore stay
 * aligned by position. Four lines are added in order: date, buy ratio, sell ratio and total traded
 * value.
 */
package com.quaroza.quote.ui.stockPackage.activity

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.market.R
import com.quaroza.quote.data.MarketConnect

class AskBidMarkerRenderer(
    private val quotaBalance: MarketConnect.DailyQuotaBalanceBean,
    private val bidEntries: ArrayList<Entry>,
    private val askEntries: ArrayList<Entry>,
    colors: IntArray,
    shapes: Array<Shape>
) : FloatMarkerHighlightRenderer(colors, shapes) {

    override fun refreshContent(
        highlight: Highlight,
        touchPointValue: IEntry,
        titleValues: MutableList<in CharSequence>
    ) {
        // The x value is truncated, so an x of 3.0 gives index 3, and that index is reused for
        // every lookup below. A missing data list or item falls back to 0. The bid and ask lists
        // are indexed directly, with no such fallback.
        val index = touchPointValue.x.toInt()
        // The time is formatted in the zone named by TIME_ZONE_ID_BJT, whatever the device's zone
        // is.
        val time = quotaBalance.data?.get(index)?.time ?: 0L
        titleValues.add(TimeUtil.toDate(time, TimeUtil.TIME_ZONE_ID_BJT))
        titleValues.add(
            ResourceUtil.getString(R.string.common_buy_amount_ratio) + " " + NumberUtil.doubleToPercentageString(
                bidEntries[index].y.toDouble()
            )
        )
        titleValues.add(
            ResourceUtil.getString(R.string.common_sold_ratio) + " " + NumberUtil.doubleToPercentageString(
                askEntries[index].y.toDouble()
            )
        )
        // The total traded value falls back to 0.0 when the data list or its item is null, so this
        // line is always added.
        titleValues.add(
            ResourceUtil.getString(R.string.common_total_amount_1) + " " + NumberUtil.doubleBigToStringWithUnit(
                quotaBalance.data?.get(index)?.tradeTotalValue ?: 0.0, true
            )
        )
    }
}
