/*
 * Provides TextView extensions that replace the view's background with chart axis labels. Each
 * picks which indices to label, asks getLabel for their strings, and draws them with a
 * LabelDrawable that uses the view's own paint and default text color, paired with the chart
 * through ContentAlignDrawable.
 */
@file:JvmName("LabelDrawableKt")

package com.quaroza.stock.ui.drawable

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.quaroza.chart.Chart
import kotlin.math.roundToInt

fun TextView.addXLabels(chart: Chart,
                        size: Int,
                        labelCount: Int = 4,
                        getLabel: (Int) -> String) {
    // Up to labelCount points each get a label; beyond that, labelCount indices are spread evenly
    // from 0 to size-1, e.g. size 10 and labelCount 4 give 0, 3, 6, 9.
    val labels = if (size <= labelCount)
        Array(size, getLabel)
    else
        Array(labelCount, { getLabel(Math.round((size - 1) * (it / (labelCount - 1.0))).toInt()) })
    val labelsDrawable = arrayOf(LabelDrawable(textColors.defaultColor, paint, labels))
    background = ContentAlignDrawable(chart, *labelsDrawable)
}

fun TextView.addXSeparatorLabels(chart: Chart, @ColorInt colorDash: Int, size: Int, getLabel: (Int) -> String) {
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    // Size 10 gives x = 3.33, so x1 = 2, x2 = 6 and the labels fall on 0, 2, 6, 9.
    val x = size / 3f
    val x1 = (x - 1).roundToInt()
    val x2 = (size - x - 1).roundToInt()

    // Negative indices become 0 and out-of-range ones are dropped, but duplicates stay: size 1
    // yields index 0 four times, and size 0 yields no labels.
    val labels = listOf(0, x1, x2, size - 1).map { it.coerceAtLeast(0) }.filter { it < size }.map { getLabel(it) }
    val labelsDrawable = arrayOf<Drawable>(
            ContentAlignDrawable(chart, LabelDrawable(textColors.defaultColor, paint, labels.toTypedArray()))
    )
    background = DoubleSeparatorDrawable(colorDash, *labelsDrawable)
}
