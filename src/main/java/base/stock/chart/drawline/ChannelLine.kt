/*
 * Draws a channel: the first two touch points fix a base line stretched from the content area's
 * bottom edge to its top. An optional third point adds a parallel through it and a midline halfway
 * between. Each drawn line's bottom and top x are stored in x1Pos and x2Pos for isTouchedLine, so
 * hit tests reflect the latest drawLines call.
 */
package base.stock.chart.drawline

import android.graphics.Canvas

import com.github.mikephil.charting.mod.dataprovider.DataProvider

class ChannelLine(dataProvider: DataProvider) : ChartLines(dataProvider) {
    var touchPoint1 = TouchPoint(dataProvider)
    var touchPoint2 = TouchPoint(dataProvider)
    var touchPoint3 = TouchPoint(dataProvider)
    var x2Pos = ArrayList<Float>()
    var x1Pos = ArrayList<Float>()

    override fun getLineType(): LinesType = LinesType.ChannelLine

    override fun isTouchedLine(x: Float, y: Float): Boolean {
        // Pairs are index-aligned. Testing stops after the first hit, and the result is false when
        // no line was drawn.
        return x1Pos.foldIndexed(false) { index, isSelect, _ ->
            if (isSelect) true
            else isTouchedLine(
                x,
                y,
                floatArrayOf(x1Pos[index], dataProvider.contentRect.bottom.toFloat()),
                floatArrayOf(x2Pos[index], dataProvider.contentRect.top.toFloat())
            )
        }
    }

    override fun getTouchPoints(): List<TouchPoint> = listOf(touchPoint1, touchPoint2, touchPoint3)

    override fun drawLines(canvas: Canvas) {
        if (touchPoint1.point == null || touchPoint2.point == null) return
        // Cleared on each draw so the stored positions match only the lines drawn now.
        x2Pos.clear()
        x1Pos.clear()
        val pos1 = touchPoint1.pos
        val pos2 = touchPoint2.pos
        val slope = (pos2[1] - pos1[1]) / (pos2[0] - pos1[0])
        val b = pos2[1] - pos2[0] * slope
        // Solves y = slope·x + b at each edge: points (0,100) and (100,200) give slope 1 and b
        // 100, so bottom 300 maps to x 200.
        var x1 = (dataProvider.contentRect.bottom - b) / slope
        var x2 = (dataProvider.contentRect.top - b) / slope
        x1Pos.add(x1)
        x2Pos.add(x2)
        drawLine(canvas, x1, dataProvider.contentRect.bottom.toFloat(), x2, dataProvider.contentRect.top.toFloat())
        if (touchPoint3.point != null) {
            // Middle line halfway to the parallel through the third point, then that parallel itself
            val b3 = touchPoint3.pos[1] - touchPoint3.pos[0] * slope
            // With the third point at (0,140), b3 is 140 and the shift is 20, so the midline meets
            // bottom 300 at x 180.
            val b2 = (dataProvider.contentRect.bottom - b - ((b3 - b) / 2)) / slope
            val b4 = (dataProvider.contentRect.top - b - ((b3 - b) / 2)) / slope
            x1Pos.add(b2)
            x2Pos.add(b4)
            drawLine(canvas, b2, dataProvider.contentRect.bottom.toFloat(), b4, dataProvider.contentRect.top.toFloat())
            val b2w = (dataProvider.contentRect.bottom - b - (b3 - b)) / slope
            val b4w = (dataProvider.contentRect.top - b - (b3 - b)) / slope
            x1Pos.add(b2w)
            x2Pos.add(b4w)
            drawLine(canvas, b2w, dataProvider.contentRect.bottom.toFloat(), b4w, dataProvider.contentRect.top.toFloat())
        }
    }
}
