/*
 * Keeps the fragment's PnL card in step with the chart highlight, reading the same index from
 * fragment.myRatio and fragment.otherRatio so that both series show one point.
 */
package com.quaroza.stock.pnl

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.renderer.LineChartRenderer

class PnlHighlightListener(val lineChartRenderer: LineChartRenderer, val fragment: PnlAccountAnalysisFragment): ChartHighlightChangedListener {

    override fun onHighlightClear(chart: Chart) {
        // Clearing the highlight shows each series' last value; a null or empty list passes null.
        fragment.updatePnlCard(fragment.myRatio?.lastOrNull(), fragment.otherRatio?.lastOrNull())
    }

    override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
        val i = lineChartRenderer.getHighlightEntry(Highlight(x, y))?.x?.toInt() ?: -1
        fragment.updatePnlCard(fragment.myRatio?.getOrNull(i), fragment.otherRatio?.getOrNull(i))
    }
}
