/*
 * Draws vertical lines spaced by Fibonacci multiples of a unit: the pixel gap between two touch
 * points. drawLines and isTouchedLine walk the same sequence, so hit testing matches what is
 * drawn.
 */
package base.stock.chart.drawline

import android.graphics.Canvas

import com.github.mikephil.charting.mod.dataprovider.DataProvider

import kotlin.math.max

class FibonacciLine(dataProvider: DataProvider) :
    ChartLines(dataProvider) {


    private var touchPoint1 = TouchPoint(dataProvider)
    private var touchPoint2 = TouchPoint(dataProvider)
    private val fibArray = intArrayOf(1, 1, 2, 3, 5, 8, 13, 21)

    override fun getLineType() = LinesType.FibonacciLine

    override fun isTouchedLine(x: Float, y: Float): Boolean {
        val firstX = touchPoint1.pos[0]
        // The unit stays at least one pixel even when the second point lies left of the first.
        val distanceUnit = max(touchPoint2.pos[0] - firstX, 1f)
        var nextX = firstX
        // Tests the line at nextX before advancing, so the first line is included; the last
        // advanced position is tested after the loop.
        fibArray.forEach {
            val line = it * distanceUnit
            if (touchPoint1.pos[0] + line < dataProvider.contentRect.right) {
                if (isTouchedLine(
                        x,
                        y,
                        floatArrayOf(nextX, 0.0f),
                        floatArrayOf(nextX, dataProvider.contentRect.bottom.toFloat())
                    )
                ) {
                    return true
                }
                nextX += line
            }
        }
        return isTouchedLine(
            x,
            y,
            floatArrayOf(nextX, 0.0f),
            floatArrayOf(nextX, dataProvider.contentRect.bottom.toFloat())
        )
    }

    override fun moveY(x: Double, y: Double) {
        super.moveY(x, y)

        if (touchPoint1.point == null || touchPoint2.point == null) {
            return
        }

        // Keeps touchPoint2 at least one x unit right of touchPoint1 in chart coordinates.
        if (touchPoint2.point!!.x < touchPoint1.point!!.x + 1) {
            touchPoint2.move(touchPoint1.point!!.x + 1, 0.0)
        }

    }

    override fun drawLines(canvas: Canvas) {
        val canvasHeight = dataProvider.contentRect.bottom.toFloat()
        drawLine(canvas, touchPoint1.pos[0], 0.0f, touchPoint1.pos[0], canvasHeight)
        val firstX = touchPoint1.pos[0]
        val distanceUnit = max(touchPoint2.pos[0] - firstX, 1f)
        var nextX = firstX
        // For example, firstX 100, unit 10 and right edge 1000 give lines at 100, 110, 120, 140,
        // 170, 220, 300, 430 and 640. The bound test uses this step's length, not the running
        // position.
        fibArray.forEach {
            val line = it * distanceUnit
            if (touchPoint1.pos[0] + line < dataProvider.contentRect.right) {
                nextX += line
                drawLine(canvas, nextX, 0.0f, nextX, canvasHeight)
            }
        }

    }

    override fun getTouchPoints(): List<TouchPoint> {
        val verticalCenter = getChartVerticalCenter()
        // Both handles sit at the chart's vertical center; only their x matters here.
        touchPoint1.point?.y = verticalCenter
        touchPoint2.point?.y = verticalCenter
        return listOf(touchPoint1, touchPoint2)
    }

}
