/*
 * Fills the floating chart marker with the target-price forecast for the touched day. The touched
 * x is clamped to the day K-line range and used to look up a historical forecast node. That node's
 * date, previous close, average target, upside and any nonzero high and low targets become marker
 * lines, with prices formatted by the fragment's contract.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.quote.data.TargetPriceForecast
import com.quaroza.stockdetail.R

/**
 * 目标价预测popup
 */
class TargetForecastMarkerRenderer(private val dayKLine: List<Entry>, private val priceForecast: TargetPriceForecast,
                                   private val colon: String, private val fragment : StockDetailAnalysisFragment) : FloatMarkerHighlightRenderer() {
    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        val x = touchPointValue.x.toInt()
        // Clamping keeps x inside the K-line length, so x 250 with 200 entries gives 199.
        // getOrNull then yields null when historicalNodes is shorter, and no lines are added.
        val index = Math.min(x, dayKLine.size - 1)
        val dataBean = priceForecast.history.historicalNodes.getOrNull(index)
        if (dataBean != null) {
            lines.add(TimeUtil.toDate(dataBean.time))
            lines.add(ResourceUtil.getString(R.string.mobile_comm_common_prevcloseprice) + colon + fragment.contract.formatPrice(dataBean.actual))
            // A zero mean counts as no forecast, so the average and upside show "--" and the high
            // and low lines are skipped.
            if (dataBean.mean == 0.0) {
                lines.add(ResourceUtil.getString(R.string.common_average_target_price) + colon + "--")
                lines.add(ResourceUtil.getString(R.string.mobile_comm_common_upside) + colon + "--")
            }else{
                lines.add(ResourceUtil.getString(R.string.common_average_target_price) + colon + fragment.contract.formatPrice(dataBean.mean))
                val percentageString = NumberUtil.doubleToPercentageString(dataBean.upside)
                // The upside line is built as a spannable colored by
                // ColorConfigs.getColor(upside), with percentageString passed as the text to
                // color.
                lines.add(StringUtil.getColorTextSpannable(
                        ResourceUtil.getString(R.string.mobile_comm_common_upside) + colon + percentageString,
                        ColorConfigs.getColor(dataBean.upside), false, percentageString))
                // A zero high or low is left out instead of being shown as a price.
                if (dataBean.high != 0.0) {
                    lines.add(ResourceUtil.getString(R.string.mobile_comm_common_highesttargetprice) + colon + fragment.contract.formatPrice(dataBean.high))
                }
                if (dataBean.low != 0.0) {
                    lines.add(ResourceUtil.getString(R.string.mobile_comm_common_lowesttargetprice) + colon + fragment.contract.formatPrice(dataBean.low))
                }
            }
        }


    }
}
