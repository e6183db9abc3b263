/*
 * Turns a list of values into chart renderers that share a left Y axis, with one renderer per
 * builder. Each builder creates its renderer. When there are several, the lowest and highest
 * non-NaN values across every builder's render elements become a common Y range for all of them.
 * One label renderer, formatted by label and coloured from the theme, is then attached to the
 * first renderer only.
 */
package com.quaroza.stock.utils

import android.content.Context
import base.stock.tools.ResourceUtil
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.renderer.ChartRenderer
import com.quaroza.chart.renderer.labelrenderer.LabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer

class AxisYBuilder<T>(
        var label: (Double) -> String?,
        val chartRendererBuilders: List<ChartRendererBuilder<T>>
) : RendererCreator<T, List<ChartRenderer<*>>> {

    constructor(
            label: (Double) -> String?,
            chartDrawables: ChartRendererBuilder<T>
    ) : this(label, listOf(chartDrawables))

    override fun createRenderer(context: Context, values: List<T>): List<ChartRenderer<*>> {
        val renders = chartRendererBuilders.map { it.createRenderer(context, values) }
        // A lone renderer keeps its own range. An element whose values are all NaN yields (+inf,
        // -inf), so it never wins the min or the max. For example, elements spanning 1..5 and
        // -2..3 give a shared range of -2..5.
        if (renders.size > 1) {
            // Share one Y range (ignoring NaN) across all renderers
            val minMaxList = chartRendererBuilders.flatMap { it.renderElements }.map {
                (values.map { r ->
                    it.value(r).toDouble()
                }.filterNot { r -> r.isNaN() }.minOrNull()?.toFloat() ?: Float.POSITIVE_INFINITY) to
                        (values.map { r -> it.value(r).toDouble() }.filterNot { r -> r.isNaN() }.maxOrNull()?.toFloat()
                            ?: Float.NEGATIVE_INFINITY)
            }
            val minValue = minMaxList.map { it.first.toFloat() }.minOrNull()!!
            val maxValue = minMaxList.map { it.second.toFloat() }.maxOrNull()!!
            renders.forEach {
                it.setCustomMinY(minValue)
                it.setCustomMaxY(maxValue)
            }
        }

        renders.first().addLabelRenderer(createLabelRenderer(context))
        return renders
    }

    private fun createLabelRenderer(context: Context): LabelRenderer {
        val labelRenderer = LeftYLabelRenderer(6)
        labelRenderer.valueFormatter = IValueFormatter { label(it) }
        labelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        return labelRenderer
    }
}
