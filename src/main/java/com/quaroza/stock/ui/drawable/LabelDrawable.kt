/*
 * Draws a row of text labels spread across its bounds and vertically centered. The first label is
 * left-aligned at the left edge, the last is right-aligned at the right edge, and any labels in
 * between are centered at equal steps.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextPaint

class LabelDrawable(textColor: Int,
                    private val textPaint: TextPaint,
                    private var labels: Array<String>) : Drawable() {

    /**
     * This writes to the caller's TextPaint object, so every other user of that paint sees the new
     * color.
     */
    init {
        textPaint.color = textColor
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        if (labels.isEmpty()) {
            return
        }

        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text box is centered on the bounds.
        val y = bounds.centerY() - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
        var x = bounds.left.toFloat()
        // With one label the divisor is 0, but that label is drawn left-aligned before step is
        // ever used.
        val step = bounds.width().toFloat() / (labels.size - 1)
        for (i in labels.indices) {
            if (i == 0) {
                textPaint.textAlign = Paint.Align.LEFT
            } else if (i == labels.size - 1) {
                textPaint.textAlign = Paint.Align.RIGHT
                // The last label is pinned to the right edge instead of relying on the summed
                // steps.
                x = bounds.right.toFloat()
            } else {
                textPaint.textAlign = Paint.Align.CENTER
            }
            canvas.drawText(labels[i], x, y, textPaint)
            x += step
        }
    }
}
