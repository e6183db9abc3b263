/*
 * Draws a horizontal line across the chart at a fixed data-space y value, with a text label on a
 * filled rounded block that sits on the line at the left or right edge of the chart content. One
 * paint is reused for everything, and onDraw switches its style and colour in sequence: a stroke
 * for the line, a fill for the block, then the text colour.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.data.Highlight
import com.quaroza.tigerchart.R

class LimitLineBlockRenderer @JvmOverloads constructor(private val yPositionValue: Float, val lineColor: Int, val textColor: Int, private val text: String, isDotLine: Boolean, private val textLeft: Boolean = true) : AdditionRenderer() {

    private var leftRightMargin: Float = 12f

    /**
     * Reused on every draw and reset first, so no path is allocated per frame.
     */
    private var mDrawZeroLinePath = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Dash pattern of 8 px drawn and 5 px skipped, with a phase of 1. It is applied only when
        // isDotLine is set.
        val pathDashEffect = DashPathEffect(floatArrayOf(8f, 5f), 1f)
        paint.style = Paint.Style.STROKE
        paint.color = this.lineColor
        paint.textSize = DensityUtil.dp2px(9f).toFloat()
        paint.strokeWidth = ResourceUtil.getDimension(R.dimen.one_dp)
        if (isDotLine) paint.pathEffect = pathDashEffect
    }

    public override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        val linePath = mDrawZeroLinePath
        linePath.reset()
        val linePos = transformer.value2PosY(yPositionValue)
        linePath.moveTo(transformer.getStartXPixelPos(), linePos)
        linePath.lineTo(transformer.getEndXPixelPos(), linePos)
        paint.style = Paint.Style.STROKE
        // The previous draw left the text colour on the paint, so the line colour is put back
        // before stroking.
        paint.color = lineColor
        canvas.drawPath(linePath, paint)
        // The block is filled while the paint still holds the line colour.
        paint.style = Paint.Style.FILL

        val textLength = paint.measureText(text)
        val x = if (textLeft) transformer.getChartContent().left
        else transformer.getChartContent().right - textLength

        // The baseline sits one descent below the line, so descenders end level with the line.
        val y = linePos + paint.descent()

        // The block is as wide as the text and runs from one text size above the baseline to 5 px
        // below it. Its corner radius is 5 px.
        canvas.drawRoundRect(RectF(x, y- paint.textSize, x+textLength, y+5), 5f, 5f, paint)
        paint.color = textColor
        canvas.drawText(text, x, y, paint)
    }
}
