/*
 * Draws the highlight overlay for an indicator sub-chart: after the base highlight drawing, it
 * picks an x index and shows the indicator's values at that index. The x index is the highlighted
 * point, or the last visible index when nothing is highlighted. The label, value texts and paints
 * either go to indexOnDrawCallback or, when no callback is set, are drawn as an inline legend at
 * the content's top-left. The chart index object is cached between draws and fetched again from
 * GarviDexProvider whenever the index type changes. For VOL the maximum volume string is also
 * drawn, and y-axis highlight labels are formatted according to the index type.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import base.stock.chart.utils.FormatUtil
import base.stock.data.ChartPeriod
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.utils.XLabels
import com.garvidex.GarviDexProvider
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.garvidex.type.Calculator
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.CandleEntry
import com.quaroza.kernel.data.chart.Entry
import com.quaroza.kernel.data.chart.Highlight
import com.quaroza.kernel.data.chart.IndexEntry
import com.quaroza.stock.utils.ChartResourceUtils

import mellelia.ResultEntry

import kotlin.math.min

open class HighlightRendererIndexChart(
    private val dataProvider: DP
) : HighlightRendererBaseStockChart(dataProvider) {

    /**
     * Cached per index type; showIndex replaces it when dataProvider.indexType differs from its
     * indexType.
     */
    private var chartIndex: IChartIndex? = null
    var indexOnDrawCallback: ChartIndexValueOnDrawCallback? = null
    /**
     * Pixel gap, converted from 2 dp, between the content rect's top-left corner and the inline
     * legend or max-volume text.
     */
    private val innerLegendContentRegionOffset = DensityUtil.dp2px(dataProvider.context, INNER_LEGEND_CONTENT_REGION_OFFSET)

    override fun drawHighlights(mDrawCanvas: Canvas, mXLabels: XLabels) {
        // Bitmap caching, keyed by this class, runs only while a highlight exists and is stopped
        // otherwise, before any drawing.
        if (dataProvider.hasHighlight()) {
            dataProvider.startCacheBitmap(javaClass)
        } else {
            dataProvider.stopCacheBitmap(javaClass)
        }
        super.drawHighlights(mDrawCanvas, mXLabels)

        // Without a highlight, the right visible boundary is clamped to the last label, e.g.
        // boundary 120 with 100 labels gives 99; with no data nothing more is drawn. With a
        // highlight, the first highlight's xIndex is used.
        val xIndex = if (!dataProvider.hasHighlight()) {
            if (dataProvider.getData() == null) return
            val leftRightBoundary = dataProvider.indexBoundary
            min(leftRightBoundary.second, dataProvider.getData()!!.xLabelCount - 1)
        } else {
            val indicesToHighlight = dataProvider.indicesToHighlight[0]
            indicesToHighlight.xIndex
        }

        showIndex(mDrawCanvas, xIndex, dataProvider.indexType)
        // For VOL this draws the max-volume text in addition to whatever showIndex produced.
        if (dataProvider.indexType == IndexType.VOL) {
            drawMaxVolume(mDrawCanvas)
        }
    }

    override fun drawHighlightYLabels(mDrawCanvas: Canvas, pts: FloatArray, ptsTouch: FloatArray, rect: Rect, mHighlightBgPaint: Paint, indicesToHighlight: Highlight, entry: Entry, xIndex: Int) {
        // Skipped for real-time periods; a null data or period also skips, since null is not equal
        // to false.
        if (drawHighlightYLabelEnabled && dataProvider.getData()?.period?.isRealTime == false) {
            val infoPadding = dataProvider.infoPadding
            val yValue: Double
            val y: Float
            // Uses either the touched y position and its value, or the entry's own value at its
            // transformed point.
            if (highlightTouchOrCurrentY) {
                yValue = indicesToHighlight.`val`.toDouble()
                y = ptsTouch[1]
            } else {
                yValue = entry.`val`
                y = pts[1]
            }

            // Values outside the current y range get no label.
            if (yValue >= dataProvider.yChartMin && yValue <= dataProvider.yChartMax) {
                drawText(mDrawCanvas, rect, mHighlightBgPaint, infoPadding, yValue, y)
            }
        }
    }

    private fun drawText(mDrawCanvas: Canvas, rect: Rect, mHighlightBgPaint: Paint, infoPadding: Float, yValue: Double, y: Float) {
        // VOL uses the provider's volume formatter, IV a two-decimal percentage, and every other
        // type a two-decimal number.
        val yLabel = when(dataProvider.indexType) {
            IndexType.VOL -> dataProvider.formatVolume(yValue)
            IndexType.IV -> NumberUtil.doubleToPercentageString(yValue, 2)
            else -> NumberUtil.formatNumber(yValue, 2)
        }

        val yLabelPaint = dataProvider.highlightLabelPaint
        yLabelPaint.getTextBounds(yLabel, 0, yLabel.length, rect)
        val yLabelXPos = dataProvider.contentRect.left.toFloat()
        // Centers the text on y by moving up half its height, halved with integer shift, so a
        // height of 21 moves it by 10.
        val yPixelY = y - (rect.height() shr 1).toFloat()

        // The background starts one padding right of the content's left edge and is two paddings
        // wider than the text; the baseline yPixelY - rect.top puts the text top at yPixelY.
        val bgRect = RectF(
                yLabelXPos + infoPadding,
                yPixelY - infoPadding,
                yLabelXPos + rect.width() + 3 * infoPadding,
                yPixelY + rect.height() + infoPadding)
        mDrawCanvas.drawRoundRect(bgRect, 5f, 5f, mHighlightBgPaint)
        mDrawCanvas.drawText(yLabel, bgRect.left + infoPadding, yPixelY - rect.top, yLabelPaint)
    }

    private fun showMaxVolume() {
        // Passes the max-volume string to the callback under the common volume label, using the
        // plain index label paint.
        val label = dataProvider.maxVolumeString
        val labelPaint = dataProvider.indexLabelPaint
        indexOnDrawCallback?.onSetChartIndexValue(ResourceUtil.getString(R.string.common_vol), arrayListOf(label), arrayOf(labelPaint))
    }

    private fun drawMaxVolume(mDrawCanvas: Canvas) {
        val label = dataProvider.maxVolumeString
        val labelPaint = dataProvider.indexLabelB2Paint
        // A baseline of top plus text size keeps the glyphs inside the content area.
        mDrawCanvas.drawText(label, (dataProvider.contentRect.left + innerLegendContentRegionOffset).toFloat(), dataProvider.contentRect.top + labelPaint.textSize, labelPaint)
    }

    /**
     * 指标值
     */
    protected open fun showIndex(mDrawCanvas: Canvas, xIndex: Int, indexType: IndexType) {
        val entry = dataProvider.getEntry(xIndex) as IndexEntry?
        val pts = floatArrayOf(xIndex + 0.5f, 0f)
        dataProvider.transformPointArray(pts)

        var texts = mutableListOf<String>()
        if (chartIndex != null) {
            // A new chart index is fetched only when the requested type differs from the cached
            // one.
            if (chartIndex!!.indexType != indexType) {
                chartIndex = GarviDexProvider.getInstance().getChartIndex(indexType)
            }
        } else {
            chartIndex = GarviDexProvider.getInstance().getChartIndex(indexType)
        }

        // Produces "NAME(params)", or just the type name when the shown params are null or empty.
        var label = indexType.getName() + "(" + chartIndex!!.getShowedParams() + ")"
        if (chartIndex?.getShowedParams().isNullOrEmpty()) {
            label = indexType.getName()
        }

        // For VOL the label is the entry's formatted volume, or 0 when there is no entry. Without
        // a highlight, real-time and five-day periods show the total volume instead. VOL goes only
        // to the callback, never to the canvas.
        if (indexType == IndexType.VOL) {
            label = dataProvider.formatVolume(entry?.volume ?: 0.0)
            if (!dataProvider.hasHighlight()) {
                if (dataProvider.getData()?.period?.isRealTime == true) {
                    label = dataProvider.totalVolumeString
                } else if (dataProvider.getData()?.period == ChartPeriod.fiveDays) {
                    label = dataProvider.totalVolumeString
                }
            }
            indexOnDrawCallback?.onSetChartIndexValue(ResourceUtil.getString(R.string.common_vol), arrayListOf(label), arrayOf(dataProvider.indexLabelPaint))
        } else {
            val data = dataProvider.getData()!!
            val resultEntries = data.entries as List<CandleEntry>
            // Computes every series over all entries; filterResult then drops series whose names
            // fail StringUtil.isUpper.
            var result = Calculator.getInstance().calculateWithCodeCache(indexType, resultEntries)
            result = filterResult(result)
            if (result.size == 1) {
                // Indexes the series values by xIndex, so xIndex must lie within that series'
                // value count.
                val value = NumberUtil.formatNumber(result[0].values()[xIndex].toDouble(), false)
                texts.add(value)
            } else {
                putResultInArray(xIndex, texts, result)
            }

            val paints = ChartResourceUtils.getPaintArray(indexType)
            indexOnDrawCallback?.onSetChartIndexValue(label, texts, paints)
            // The inline legend is drawn only when no callback is set, with four trailing spaces
            // separating the label and each value.
            if (null == indexOnDrawCallback) {
                label = "$label    "
                texts = texts.map { "$it    " }.toMutableList()
                drawIndexLabelText(mDrawCanvas, texts, label)
            }
        }
    }

    protected fun drawIndexLabelText(mDrawCanvas: Canvas, texts: List<String>, label: String?) {
        val labelText = StringBuilder()
        // The joined label and values are used only to measure the legend's width and height.
        FormatUtil.concatString(labelText, label, texts)

        val mContentRect = dataProvider.contentRect
        val paints = dataProvider.getPaintArray(dataProvider.indexType)
        val labelPaint = dataProvider.indexLabelPaint
        val rect = Rect()
        val rectf = RectF()
        labelPaint.getTextBounds(labelText.toString(), 0, labelText.length, rect)
        // The text is measured again after a possible shrink so the background fits the final text
        // size.
        updateTextSize(mContentRect, rect, paints, labelPaint)
        labelPaint.getTextBounds(labelText.toString(), 0, labelText.length, rect)

        val x = (mContentRect.left + innerLegendContentRegionOffset).toFloat()
        // rect.top is negative above the baseline, so with a content top of 100, a rect.top of -20
        // and an offset of 4, the baseline is 124 and the text top sits 4 px below the content.
        val y = (mContentRect.top - rect.top + innerLegendContentRegionOffset).toFloat()
        // Moves the baseline-relative bounds into canvas coordinates to form the background.
        rect.top += y.toInt()
        rect.bottom += y.toInt()
        rect.left += x.toInt()
        rect.right += x.toInt()
        rectf.set(rect)
        mDrawCanvas.drawRoundRect(rectf, 5f, 5f, dataProvider.indexBgPaint!!)

        mDrawCanvas.drawText(label!!, x, y, labelPaint)
        val labelWidth = labelPaint.measureText(label)
        // Values start right after the measured label width, drawn with the per-series paints.
        drawIndexValue(mDrawCanvas, texts, paints, x + labelWidth, y)
    }

    private fun updateTextSize(mContentRect: Rect, rect: Rect, paints: Array<Paint>, labelPaint: Paint) {
        var textSize = labelPaint.textSize
        // If the joined legend is wider than the content, all paints switch to
        // miniLandscapeTextSize. Otherwise they take the label paint's current size, so a size set
        // once stays on later draws.
        if (rect.width() > mContentRect.width()) {
            textSize = dataProvider.miniLandscapeTextSize
        }
        for (i in paints.indices) {
            paints[i].textSize = textSize
        }
        labelPaint.textSize = textSize
    }

    /**
     * Copy-on-write: the caller's list is not modified, and a copy is made at the first removal.
     * After removeAt(i--), the following i++ checks the element that shifted into the same slot.
     */
    private fun filterResult(cache: MutableList<ResultEntry>): MutableList<ResultEntry> {
        var result = cache
        var changed = false
        var i = 0
        while (i < result.size) {
            val name = result[i].name
            if (!StringUtil.isUpper(name)) {
                if (!changed) {
                    changed = true
                    result = ArrayList(result)
                }
                result.removeAt(i--)
            }
            i++
        }
        return result
    }

    companion object {
        const val INNER_LEGEND_CONTENT_REGION_OFFSET = 2f
    }

    /**
     * Supplies the data, paints, text and caching hooks this renderer reads on every draw.
     */
    interface DP : HighlightRendererBaseStockChart.DP {

        override fun getData(): BaseChartData<*>?
        val indexType: IndexType
        val indexBgPaint: Paint?
        val indexLabelPaint: Paint
        val totalVolumeString: String
        val maxVolumeString: String
        val indexLabelB2Paint: Paint
        fun getPaintArray(indexType: IndexType): Array<Paint>
        fun formatVolume(volume: Double): String
        /**
         * Bitmap caching is started and stopped per renderer class.
         */
        fun startCacheBitmap(clazz: Class<*>)
        fun stopCacheBitmap(clazz: Class<*>)
        val miniLandscapeTextSize: Float
    }

    interface ChartIndexValueOnDrawCallback {

        /**
         * Receives the label together with the value texts and their paints, both in matching
         * order.
         */
        fun onSetChartIndexValue(label: String, ma: List<String>, maPaints: Array<Paint>)
    }
}
