/*
 * Draws an index chart whose IV and OPEN_INT values come from a presenter rather than being
 * computed from candles. renderIndex picks the presenter for the index type. calcIndexMinMax and
 * drawCodeIndex both have the presenter map the entries into result series, one to find the y
 * range and one to draw lines. The highlight renderer asks the presenter for the single value
 * under the touch point. With no presenter, the range falls back to the defaults and nothing is
 * drawn.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Pair

import base.stock.chart.IndexChart

import com.garvidex.IndexType
import com.garvidex.interfaces.ICandleEntry
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.CandleEntry
import com.quaroza.stock.utils.ChartResourceUtils

import kotlin.math.max
import kotlin.math.min

class NonCalIndexChart(context: Context, attrs: AttributeSet?) : IndexChart<CandleData>(context, attrs) {

    /**
     * Only IV and OPEN_INT assign this, so any other index type keeps whatever presenter was set
     * before.
     */
    var nonCalIndexChartPresenter: NonCalIndexChartPresenter? = null

    override fun initialize(context: Context) {
        super.initialize(context)
        setHardwareAccelerated(NonCalIndexChart::class.java, false)
        // The lambda reads the presenter when it runs, so it follows later presenter swaps; with
        // no presenter the highlight value is 0.
        highlightRenderer = OptionHighlightRendererIndexChart(this, { entry: CandleEntry ->
            nonCalIndexChartPresenter?.entryToValue(entry) ?: 0.0f
        })
        highlightRenderer.setDrawHighlightXLabelEnabled(true)
        highlightRenderer.setDrawHighlightYLabelEnabled(false)
        highlightRenderer.setDrawHighlightInfoEnabled(false)
        highlightRenderer.setDrawHighlightCurrentPointEnabled(false)
        highlightRenderer.setHighlightTouchOrCurrentY(true)
    }

    override fun renderIndex(indexType: IndexType?) {
        super.renderIndex(indexType)
        when (indexType) {
            IndexType.IV -> {
                nonCalIndexChartPresenter = IVIndexChartPresenter(this, contract)
            }
            IndexType.OPEN_INT -> {
                nonCalIndexChartPresenter = OpenIntIndexChartPresenter(this, contract)
            }
            else -> {
            }
        }
    }

    /**
     * Scans every mapped series and keeps values whose position lies in the inclusive range
     * [xLeft, xRight], skipping NaN. Because max starts at DEFAULT_MAX and min at DEFAULT_MIN, the
     * range can only widen past the defaults. For example, values [2, NaN, 5, 9] with boundary (1,
     * 2) skip the NaN and count only 5, giving (min(DEFAULT_MIN, 5), max(DEFAULT_MAX, 5)).
     */
    override fun calcIndexMinMax(): Pair<Double, Double> {
        val leftRightBoundary = indexBoundary
        val xLeft = leftRightBoundary.first
        val xRight = leftRightBoundary.second
        if (data == null || nonCalIndexChartPresenter == null) {
            return Pair(DEFAULT_MIN, DEFAULT_MAX)
        } else {
            val data = data as CandleData
            // Only the first data set is read, and a value's position in a series is compared
            // directly with the x boundary.
            val entries = data.getDataSetByIndex(0).entries

            var max = DEFAULT_MAX
            var min = DEFAULT_MIN

            nonCalIndexChartPresenter!!.mapData(entries).forEach { it ->
                it.values().forEachIndexed { index, fl ->
                    if (!(index < xLeft || index > xRight)) {
                        if (!fl.isNaN()) {
                            max = max(fl.toDouble(), max)
                            min = min(fl.toDouble(), min)
                        }
                    }
                }
            }

            return Pair(min, max)
        }
    }

    /**
     * Returns without drawing when there are no entries or no presenter; otherwise it refreshes
     * the paints for the current index type before drawLine uses them.
     */
    override fun drawCodeIndex(xLeft: Int, xRight: Int, entries: List<ICandleEntry>?) {
        if (entries.isNullOrEmpty() || nonCalIndexChartPresenter == null) {
            return
        }
        val indexType: IndexType = indexType
        paintArray = ChartResourceUtils.getPaintArray(indexType)

        val ivResult = nonCalIndexChartPresenter!!.mapData(entries)

        drawLine(xLeft, xRight, entries, ivResult)
    }

}
