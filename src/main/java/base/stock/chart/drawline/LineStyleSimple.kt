/*
 * A small view that previews a line style. It draws a horizontal stroke across its full width at
 * half its measured height. lineStyle is read as bit flags: 2 adds a left arrowhead, 4 a right
 * arrowhead and 8 makes the stroke dashed. For example, 14 (2|4|8) gives a dashed line with both
 * arrowheads. The stroke width comes from the instance's lineWidth, but the color comes from the
 * companion's lineColor, which all instances share.
 */
package base.stock.chart.drawline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import base.stock.tools.PaintFactory

class LineStyleSimple(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    var paint: Paint = PaintFactory.createPaint(context, 1F, Color.WHITE)
    var dashLinePath = Path()
    /**
     * Dash pattern of 8px drawn and 5px skipped, starting 1px into the pattern.
     */
    var pathDashEffect = DashPathEffect(floatArrayOf(8F, 5F), 1F)
    //lineStyle :: 2  left ,4 right, 6 bothSide ,8 虚线
    @set:JvmName("assignLineStyle")
    var lineStyle = 1
    fun setLineStyle(value: Int) {
        this.lineStyle = value
    }
    var lineWidth = 2F

    companion object {
        /**
         * Shared by every instance; changing it recolors all previews the next time they draw.
         */
        var lineColor = Color.WHITE
    }

    init {
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mHeight = measuredHeight / 2F
        paint.strokeWidth = lineWidth
        paint.color = lineColor
        // The dash effect is set or cleared on each draw, because the same Paint is reused and
        // would otherwise keep the previous style.
        if (lineStyle and 8 == 8){
            paint.pathEffect = pathDashEffect
        } else {
            paint.pathEffect = null
        }
        //左箭头
        if (lineStyle and 2 == 2) {
            // Each arrowhead is two strokes from the end point that reach ARROW_WIDTH inward and
            // ARROW_WIDTH/2 above or below the center line.
            canvas.drawLine(0F, mHeight, LineStyle.ARROW_WIDTH, mHeight - LineStyle.ARROW_WIDTH / 2, paint)
            canvas.drawLine(0F, mHeight, LineStyle.ARROW_WIDTH, mHeight + LineStyle.ARROW_WIDTH / 2, paint)
        }
        //右箭头
        if (lineStyle and 4 == 4) {
            canvas.drawLine(measuredWidth.toFloat(), mHeight, measuredWidth - LineStyle.ARROW_WIDTH, mHeight - LineStyle.ARROW_WIDTH / 2, paint)
            canvas.drawLine(measuredWidth.toFloat(), mHeight, measuredWidth - LineStyle.ARROW_WIDTH, mHeight + LineStyle.ARROW_WIDTH / 2, paint)
        }
        //普通直线
        this.dashLinePath.reset()
        this.dashLinePath.moveTo(0F, mHeight)
        this.dashLinePath.lineTo(measuredWidth.toFloat(), mHeight)
        canvas.drawPath(this.dashLinePath, paint)
    }
}
