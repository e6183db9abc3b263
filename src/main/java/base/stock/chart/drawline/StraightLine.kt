/*
 * A two-point straight line segment on the chart. Its two TouchPoints are the draggable handles
 * returned to the base class. Hit-testing uses the base line test and then keeps only touches
 * whose x lies within the segment's x-range widened by 2·WIDTH on each side. It draws only after
 * both handles have a point.
 */
package base.stock.chart.drawline

import android.graphics.Canvas
import com.github.mikephil.charting.mod.dataprovider.DataProvider
import kotlin.math.max
import kotlin.math.min

class StraightLine(dataProvider: DataProvider) : ChartLines(dataProvider) {

    override fun getLineType(): LinesType {
        return LinesType.StraightLine
    }

    override fun getTouchPoints(): List<TouchPoint> {
        return listOf(touchPoint1, touchPoint2)
    }

    var touchPoint1 = TouchPoint(dataProvider)
    var touchPoint2 = TouchPoint(dataProvider)

    override fun isTouchedLine(x: Float, y: Float): Boolean {
        val touchedLine = isTouchedLine(x, y, touchPoint1.pos, touchPoint2.pos)
        val minX = min(touchPoint1.pos[0], touchPoint2.pos[0])
        val maxX = max(touchPoint1.pos[0], touchPoint2.pos[0])
        // With endpoints at x 300 and 100, a touch counts only if x is strictly between
        // 100-2·WIDTH and 300+2·WIDTH. The result is also stored in isTouchLine for later use.
        isTouchLine = touchedLine && (x > minX - WIDTH * 2 && x < maxX + WIDTH * 2)
        return isTouchLine
    }

    override fun drawLines(canvas: Canvas) {
        // Until both handles have been placed, nothing is drawn; pos supplies the pixel
        // coordinates.
        if (touchPoint1.point != null && touchPoint2.point != null)
            drawLine(canvas, touchPoint1.pos[0], touchPoint1.pos[1], touchPoint2.pos[0], touchPoint2.pos[1])
    }

}
