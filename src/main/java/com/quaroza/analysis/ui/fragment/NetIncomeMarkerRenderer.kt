/*
 * Fills the marker for a net-income chart grouped by fiscal year. The x value picks a group, and
 * the date of that group's first entry gives the year heading. Each entry in the group is then
 * listed with its date, value, and the unit and currency from the shared ratio bean.
 */
package com.quaroza.analysis.ui.fragment

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.kernel.data.quote.fundamental.PEPBHistoryDetail
import com.quaroza.stockdetail.R

class NetIncomeMarkerRenderer(
        private val netIncomeGroup: ArrayList<ArrayList<PEPBHistoryDetail.PbPeRatioBean.NetIncomeAssetsBean>>,
        private val data: PEPBHistoryDetail.PbPeRatioBean
) : FloatMarkerHighlightRenderer() {

    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        val x = touchPointValue.x.toInt()
        // first() throws on an empty group, so every group needs at least one entry, and x must
        // index netIncomeGroup.
        lines.add("${TimeUtil.toYear(netIncomeGroup[x].first().date)}${ResourceUtil.getString(R.string.common_fiscal_year)}")
        netIncomeGroup[x].forEach {
            lines.add(TimeUtil.toDate(it.date)+":"+it.doubleValue+data.netIncomeAssetUnit+data.netIncomeAssetCurrency)
        }
    }
}
