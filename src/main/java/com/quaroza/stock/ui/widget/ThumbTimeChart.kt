/*
 * Draws a small, non-touchable line chart of price points. The points come either from the
 * ThumbChartData cached in ChartDataContainer under a symbol, or from a list passed in. Each
 * setSymbol call replaces the single data set and pins the x range to 0..total-1. It can also set
 * a vertical gradient on the shadow renderer and place a limit line at the previous close. The
 * shadow renderer wraps the main line renderer, and the limit line is attached to the main
 * renderer only once and then moved on later calls.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import base.stock.tools.ResourceUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.LimitLineRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.common.ChartDataContainer
import com.quaroza.kernel.data.quote.ThumbChartData

/**
 * Small time chart that draws the data held in ChartDataContainer
 */
class ThumbTimeChart(context: Context, attrs: AttributeSet) : Chart(context, attrs) {

    companion object {
        const val SHADOW_ALPHA = 80
    }

    val data = Data(DataSet<Entry>())
    val renderer = LineChartRenderer(data)
    /**
     * This stays null until setAdditionRendererOnce creates it, and it is never replaced
     * afterwards.
     */
    var preCloseLineRenderer: LimitLineRenderer? = null
    private var shadowLineChartRenderer: ShadowLineChartRenderer

    init {
        // The main renderer is installed first, because the shadow renderer is built around it.
        setChartRenderer(renderer)
        shadowLineChartRenderer = ShadowLineChartRenderer(SHADOW_ALPHA, renderer)
        addRenderer(shadowLineChartRenderer)
        disableTouch()
    }

    fun setSymbol(symbol: String, color: Int) {
        setSymbol(symbol, color, null, 0.0, true)
    }

    fun setSymbol(
        symbol: String, color: Int, shaderColor: IntArray?,
        preCloseLine: Double = 0.0, showPreCloseLine: Boolean = true
    )
            : Boolean {
        // An uncached symbol yields null, which leaves the chart untouched and returns false.
        val thumbChartData = ChartDataContainer.getQuoteData()[symbol] as ThumbChartData?
        thumbChartData?.let {
            // If price is null, the data is still cleared below, so the chart is emptied while the
            // call returns true.
            val timeData = it.price?.mapIndexed { index, value -> Entry(index, value) }
                    ?.toMutableList()
            data.clearData()
            timeData?.let { data.add(DataSet(it, color)) }
            renderer.setLeftRightChartMargin(0f)
            // Fixing the x range to the full session length makes partial data fill only the left
            // part. For example, 60 prices with total 240 cover the first quarter of the width.
            renderer.setCustomMaxX((thumbChartData.total - 1).toFloat())
            renderer.setCustomMinX(0f)
            updateLineShader(shaderColor)
            // Passing false does not remove a limit line that an earlier call already added. That
            // line keeps its last position.
            if (showPreCloseLine) {
                setAdditionRendererOnce(preCloseLine)
                preCloseLineRenderer?.setYPositionValue(preCloseLine.toFloat())
            }
        }
        return thumbChartData != null
    }

    fun setSymbol(
        datas: List<Double>?, totalSize: Int, color: Int, shaderColor: IntArray?,
        preCloseLine: Double = 0.0, showPreCloseLine: Boolean = true
    )
            : Boolean {
        datas?.let {
            val timeData = it.mapIndexed { index, value -> Entry(index, value) }
                    .toMutableList()
            data.clearData()
            data.add(DataSet(timeData, color))
            renderer.setLeftRightChartMargin(0f)
            // As above, totalSize sets the full axis width, so a shorter list is drawn from the
            // left.
            renderer.setCustomMaxX((totalSize - 1).toFloat())
            renderer.setCustomMinX(0f)
            updateLineShader(shaderColor)
            if (showPreCloseLine) {
                setAdditionRendererOnce(preCloseLine)
                preCloseLineRenderer?.setYPositionValue(preCloseLine.toFloat())
            }
        }
        return datas != null
    }

    /**
     * A null shaderColor keeps whatever shader was set before. The gradient runs top to bottom
     * over layoutParams.height, with colors spread evenly because no positions are given.
     */
    private fun updateLineShader(shaderColor: IntArray?) {
        shaderColor?.let {
            val shader: Shader =
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    layoutParams.height.toFloat(),
                    it,
                    null,
                    Shader.TileMode.MIRROR
                )
            shadowLineChartRenderer.setLineShader(shader)
        }
    }

    private fun setAdditionRendererOnce(preCloseLine: Double) {
        // A previous close of 0.0 means no line. Any existing addition renderer, not only this
        // one, blocks creation.
        if (renderer.additionRenderers.isEmpty() && preCloseLine != 0.0) {
            val preCloseLineColor = ResourceUtil.getColorFromTheme(
                context,
                android.R.attr.textColorTertiary
            )
            preCloseLineRenderer = LimitLineRenderer(
                preCloseLine.toFloat(),
                preCloseLineColor, "", true
            )
            renderer.addAdditionRenderer(preCloseLineRenderer!!)
        }
    }

}
