/*
 * Draws a vertical line anchored by a single TouchPoint, from the top of the content area down to
 * a time label near its bottom. Hit-testing checks a segment at the point's screen x.
 */
package base.stock.chart.drawline

import android.graphics.Canvas
import android.view.MotionEvent

import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.github.mikephil.charting.mod.utils.PointD

class VerticalLine(dataProvider: DataProvider) : ChartLines(dataProvider) {
    var touchPoint: TouchPoint = TouchPoint(dataProvider)

    /**
     * A consumed touch makes this line's only point the focused one.
     */
    override fun isConsumeTouch(ev: MotionEvent, point: PointD): Boolean {
        val result = super.isConsumeTouch(ev, point)
        if (result) {
            setFocusePoint(touchPoint)
        }
        return result
    }

    override fun getLineType(): LinesType {
        return LinesType.VerticalLine
    }

    override fun isTouchedLine(x: Float, y: Float): Boolean {
        return isTouchedLine(x, y, floatArrayOf(this.touchPoint.pos[0], 0F),
                floatArrayOf(this.touchPoint.pos[0], dataProvider.contentRect.bottom.toFloat()))
    }

    override fun drawLines(canvas: Canvas) {
        val pX = touchPoint.pos[0]
        val xLabel = touchPoint.getXLabel()
        getTextBounds(xLabel)
        /// 添加时间显示
        val posY = dataProvider.contentRect.bottom - bgTextPadding * 2
        drawLine(canvas, pX, 0F, pX, posY.toFloat())
        drawTextBlock(canvas, xLabel, pX.toInt() - textBounds.width() / 2, posY)
    }

    override fun getTouchPoints(): List<TouchPoint> {
        // The y value is pinned to the middle of the visible range, e.g. max 120 and min 80 give
        // 100, so only x carries meaning.
        touchPoint.point?.y = ((dataProvider.yChartMax + dataProvider.yChartMin) / 2).toDouble()
        return listOf(touchPoint)
    }

}
