/*
 * Draws one horizontal line across the chart at a touch point's height, labelled at the left edge
 * with that point's formatted price.
 */
package base.stock.chart.drawline

import android.graphics.Canvas
import android.view.MotionEvent

import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.github.mikephil.charting.mod.utils.PointD

class HorizontalLine(dataProvider: DataProvider) :
    ChartLines(dataProvider) {

    var touchPoint: TouchPoint = TouchPoint(dataProvider)

    override fun getLineType() = LinesType.HorizontalLine

    override fun isConsumeTouch(ev: MotionEvent, point: PointD): Boolean {
        if (super.isConsumeTouch(ev, point)) {
            // Once the base class accepts the touch, this focuses the single touch point so the
            // drag moves it.
            setFocusePoint(touchPoint)
            return true
        }
        return false
    }

    override fun isTouchedLine(x: Float, y: Float): Boolean {
        return isTouchedLine(
            x,
            y,
            floatArrayOf(0.0f, touchPoint.pos[1]),
            floatArrayOf(dataProvider.contentRect.right.toFloat(), touchPoint.pos[1])
        )
    }

    override fun drawLines(canvas: Canvas) {
        val priceStr = dataProvider.formatValue(touchPoint.price)
        // This runs before textBounds is read below. The label's y is the line's y plus half the
        // text height.
        getTextBounds(priceStr)
        val pointY = touchPoint.pos[1]
        drawLine(canvas, 0.0f, pointY, dataProvider.contentRect.right.toFloat(), pointY)
        drawTextBlock(canvas, priceStr, 0, (textBounds.height() / 2 + pointY).toInt())
    }

    override fun getTouchPoints(): List<TouchPoint> {
        val indexBoundary = dataProvider.indexBoundary
        // Keeps the handle horizontally centered: an index boundary of 20 to 80 puts x at 50.0.
        touchPoint.point?.x = (indexBoundary.first + indexBoundary.second) / 2.0
        return listOf(touchPoint)
    }


}
