/*
 * Builds the marker for a stock-versus-peers chart by looking up the touched entry in a map from
 * entries to comparison items. When an item is found, it lists the item's name, its factor value
 * and its market cap.
 */
package com.quaroza.analysis.ui.fragment

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.stockdetail.R

class StockComparisonMarkerRenderer(
        private val entryToItem: Map<out IEntry, ValuationDetail.IndustryCompare.Item>,
        private val factor:String?,
        private val fragment: StockValuationDetailFragment
) : FloatMarkerHighlightRenderer() {
    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        // The lookup uses the entry as a map key, so it depends on IEntry equality. An entry not
        // in the map adds no lines at all.
        entryToItem[touchPointValue]?.let { item ->
            lines.add(item.name ?: "")
            lines.add("${factor ?: ""}: ${fragment.numberToString(item.value)}")
            lines.add("${ResourceUtil.getString(R.string.common_mkt_cap)}: ${NumberUtil.doubleBigToStringWithUnit(item.marketCap, false)}")
        }
    }
}
