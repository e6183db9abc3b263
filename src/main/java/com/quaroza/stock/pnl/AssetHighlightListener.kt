/*
 * Keeps the fragment's asset card in step with the chart highlight: a highlighted point's x is
 * used as an index into assetHistories, and clearing the highlight shows the last history.
 */
package com.quaroza.stock.pnl

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.kernel.data.trade.AssetHistory

class AssetHighlightListener(val lineChartRenderer: AssetLineChartRenderer, val fragment: PnlAccountAnalysisFragment, val assetHistories: List<AssetHistory>): ChartHighlightChangedListener {

    override fun onHighlightClear(chart: Chart) {
        fragment.updateAssetCard(assetHistories.lastOrNull())

    }

    override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
        // With no entry the index is -1, which getOrNull turns into null.
        val i = lineChartRenderer.getHighlightEntry(Highlight(x, y))?.x?.toInt() ?: -1
        fragment.updateAssetCard(assetHistories.getOrNull(i))
    }
}
