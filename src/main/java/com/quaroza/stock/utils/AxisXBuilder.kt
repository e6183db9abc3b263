/*
 * Builds an x-axis label renderer whose label text comes from the label function, applied to each
 * value and its index.
 */
package com.quaroza.stock.utils

import android.content.Context
import com.quaroza.chart.renderer.labelrenderer.LabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer

class AxisXBuilder<T>(
    var label: (T, Int) -> String,
    var count: Int = 4,
    var minDataCount: Int = 0
) : RendererCreator<T, LabelRenderer> {

    /** Label read from the value alone (the index is not needed); labelCount labels along the axis. */
    constructor(label: T.() -> String, labelCount: Int = 4, minDataCount: Int = 0) :
            this({ value: T, _: Int -> value.label() }, labelCount, minDataCount)

    override fun createRenderer(context: Context, values: List<T>): LabelRenderer {
        // Custom positions are used only with more values than count and a positive count.
        val xLabelRenderer = if (values.size > count && count > 0) object : XLabelRenderer() {

            override fun generateLabels(min: Float, max: Float) {
                val spacing = (max - min) / (count - 1)
                val labels = FloatArray(count) {
                    // Evenly spaced, last pinned to max: min 0, max 9, count 4 gives spacing 3 and
                    // labels 0, 3, 6, 9; with count 1 the only label is max.
                    if (it == count - 1) max else it * spacing + min
                }
                setLabels(labels)
            }
        } else {
            XLabelRenderer()
        }

        xLabelRenderer.setValueFormatter {
            // The axis value is truncated to an index; indexes past the list get an empty label.
            if (it < values.size) label(values[it.toInt()], it.toInt()) else ""
        }
        return xLabelRenderer
    }
}
