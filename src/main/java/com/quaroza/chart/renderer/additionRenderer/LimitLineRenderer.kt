/*
 * Draws a horizontal limit line from the chart content's left edge to the transformer's end x. The
 * text is placed 5 px above the line, at the left or right content edge. Stroke and fill share one
 * paint that keeps the line colour, so the label and the optional end dot are drawn in that
 * colour. The paint's style is set to stroke before the line and to fill afterwards.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.data.Highlight
import com.quaroza.tigerchart.R

/**
 * Horizontal limit line with a text label just above it. The position is recomputed from
 * yPositionValue on each draw, so changing it takes effect on the next frame. With
 * drawSymbolCircle a small dot in the line's colour marks its right end.
 */
class LimitLineRenderer @JvmOverloads constructor(
    yPositionValue: Float,
    lineColor: Int,
    private val text: String,
    isDotLine: Boolean = true,
    private val textLeft: Boolean = true,
    private val drawSymbolCircle: Boolean = false,
) : AdditionRenderer() {
    /**
     * Renaming the generated setter on the JVM prevents a clash with the explicit
     * setYPositionValue below, which has the same JVM signature.
     */
    @set:JvmName("assignYPositionValue")
    var yPositionValue: Float = yPositionValue
    /**
     * Setter exposed to Java callers under the conventional name.
     */
    fun setYPositionValue(value: Float) {
        this.yPositionValue = value
    }


    private var leftRightMargin: Float = 12f

    /**
     * Reused scratch path that is reset at the start of every draw.
     */
    private var mDrawZeroLinePath = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val pathDashEffect = DashPathEffect(floatArrayOf(8f, 5f), 1f)
        paint.style = Paint.Style.STROKE
        paint.color = lineColor
        paint.textSize = DensityUtil.dp2px(9f).toFloat()
        // The stroke is half a dp wide.
        paint.strokeWidth = ResourceUtil.getDimension(R.dimen.half_dp)
        if (isDotLine) paint.pathEffect = pathDashEffect
    }

    public override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        val linePath = mDrawZeroLinePath
        linePath.reset()
        val chartContent = transformer.getChartContent()
        val linePos = transformer.value2PosY(yPositionValue)
        // The line starts at the content's left edge rather than at the transformer's start x.
        linePath.moveTo(chartContent.left, linePos)
        linePath.lineTo(transformer.getEndXPixelPos(), linePos)
        paint.style = Paint.Style.STROKE
        canvas.drawPath(linePath, paint)
        paint.style = Paint.Style.FILL

        val textLength = paint.measureText(text)
        // The baseline is 5 px above the line. In the right-aligned case the text ends exactly at
        // the content's right edge.
        canvas.drawText(text, if (textLeft) transformer.getChartContent().left else transformer.getChartContent().right - textLength, linePos-5, paint)
        if (drawSymbolCircle) {
            val radius = DensityUtil.dp2px(2.5f).toFloat()
            // The centre is pulled in by one radius so that the dot's right edge touches the
            // line's end x. The dot is filled because the style was switched to fill above.
            canvas.drawCircle(transformer.getEndXPixelPos() - radius, linePos, radius, paint)
        }

    }
}
