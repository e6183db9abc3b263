package com.quaroza.stockdetail.ui.widget

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.LineBackgroundSpan
import android.widget.TextView
import base.stock.tools.hardware.DensityUtil

/**
 * Draws a dashed underline of the given colour under the spanned text of textView, on every line
 * it covers; it marks a cell whose text is cut off (a click shows it whole).
 */
class DashedUnderlineSpan(private val textView: TextView, private val color: Int) : LineBackgroundSpan {

    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dp2px(1f).toFloat()
        pathEffect = DashPathEffect(floatArrayOf(DensityUtil.dp2px(2f).toFloat(), DensityUtil.dp2px(2f).toFloat()), 0f)
    }
    private val path = Path()

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int,
                                bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int) {
        val layout = textView.layout
        val lineEnd = if (layout != null && lineNumber < layout.lineCount) {
            // The text after an ellipsis is not drawn, so the line ends where the ellipsis starts.
            val ellipsisStart = layout.getEllipsisStart(lineNumber)
            if (layout.getEllipsisCount(lineNumber) > 0) start + ellipsisStart else end
        } else end
        val xStart: Float
        val xEnd: Float
        if (layout != null && lineNumber < layout.lineCount) {
            xStart = layout.getPrimaryHorizontal(start)
            xEnd = if (lineEnd <= start) xStart
            else if (lineEnd < end) layout.getPrimaryHorizontal(lineEnd)
            else layout.getLineRight(lineNumber)
        } else {
            xStart = left.toFloat()
            xEnd = xStart + paint.measureText(text, start, lineEnd.coerceAtLeast(start))
        }
        if (xEnd <= xStart) return
        val y = baseline + paint.descent() / 2 + dashPaint.strokeWidth
        dashPaint.color = color
        path.reset()
        path.moveTo(xStart, y)
        path.lineTo(xEnd, y)
        canvas.drawPath(path, dashPaint)
    }
}
