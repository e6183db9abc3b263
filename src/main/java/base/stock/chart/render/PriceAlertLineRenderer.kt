/*
 * Draws a dashed horizontal line plus a bell icon for each price in alertLineData, but only while
 * the drawable flag is true. Each price goes into the y slot of a reused point and is converted by
 * the data provider's transformPointArray. The converted y is then the pixel row for both the line
 * and the icon.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint

import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.dataprovider.DataProvider

class PriceAlertLineRenderer(val dp: DataProvider) {
    val alertLinePaint: Paint = PaintFactory.createPaint(dp.context, 0f, ResourceUtil.getColorFromTheme(dp.context, R.attr.colorB10))
    /**
     * Dashes are 8px drawn, then 8px skipped, starting 1px into the pattern.
     */
    val dashPathEffect = DashPathEffect(floatArrayOf(8F, 8F), 1F)

    init {
        alertLinePaint.strokeWidth = ResourceUtil.getDimensionPixelSize(R.dimen.time_line_width).toFloat()
    }

    var drawable = false
    var alertLineData: MutableList<Double> = mutableListOf()

    fun onDraw(mDrawCanvas: Canvas) {
        if (!drawable) {
            return
        }

        val points = floatArrayOf(0F, 0F)
        alertLineData.forEach {
            // Only points[1] is reset for each price; the x slot is not read after the transform.
            points[1] = it.toFloat()
            dp.transformPointArray(points)

            alertLinePaint.pathEffect = dashPathEffect
            mDrawCanvas.drawLine(0f, points[1], dp.contentRect.right.toFloat(), points[1], alertLinePaint)
            drawPriceAlertBell(points, mDrawCanvas)
        }

    }

    private fun drawPriceAlertBell(points: FloatArray, mDrawCanvas: Canvas) {
        val drawable = ResourceUtil.getDrawable(R.drawable.chart_btn_added_alert)
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val endLeft = dp.contentRect.right - DensityUtil.dp2px(5F)
        drawable.setBounds(endLeft - drawableWidth, points[1].toInt() - drawableHeight / 2, endLeft, points[1].toInt() + drawableHeight / 2)
        drawable.draw(mDrawCanvas)
    }
}
