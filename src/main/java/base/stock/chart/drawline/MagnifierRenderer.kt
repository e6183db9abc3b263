/*
 * Draws a circular magnifier of the chart around a touched point. Each call first copies a 200x200
 * patch of the chart bitmap, centered on the touch, into a private bitmap clipped to a circle. It
 * then draws that bitmap onto the chart canvas scaled by scaleTimes (400x400 on screen) with a
 * stroked rim. drawLeft chooses the position: the top-left corner inset by padding, or the
 * top-right of the content rect.
 */
package base.stock.chart.drawline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.github.mikephil.charting.mod.utils.PointD

class MagnifierRenderer(dataProvider: DataProvider) {
    var dataProvider = dataProvider
    //是否可用
    var isEnabled = true
    //放大倍数
    val scaleTimes = 2f
    val padding = 50f

    /**
     * Created on first use; radius and the offscreen canvas both derive from it, so its size sets
     * the magnified area.
     */
    val newBitmap: Bitmap by lazy {
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    }

    val radius by lazy {
        (newBitmap.width / 2).toFloat()
    }
    var drawLeft = true

    private var circlePaint: Paint = PaintFactory.createPaint(dataProvider.context,0F,ResourceUtil.getColorFromTheme(dataProvider.context,R.attr.chartBg))
    private var edgePaint: Paint = PaintFactory.createPaint(dataProvider.context,0F,ResourceUtil.getColor(R.color.grey_3d))

    private var paint = Paint()
    var matrix = Matrix()
    val canvas by lazy {
        Canvas(newBitmap)
    }

    init {
        //设置放大倍数
        matrix.setScale(scaleTimes, scaleTimes)
        paint.isAntiAlias = true
        // SRC_IN 显示原图Src，且只显示Dst和Src相交部分
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        edgePaint.isAntiAlias = true
        edgePaint.style = Paint.Style.STROKE
        edgePaint.strokeWidth = 4F
    }

    fun onDraw(mDrawCanvas: Canvas, mDrawBitmap: Bitmap,touchedPoint : PointD) {
        canvas.drawCircle(radius, radius, radius, circlePaint)
        //平移画布
        val saveCount = canvas.save()
        // Shifts the source so the touched point lands at the bitmap center. For example, a touch
        // at (300,120) translates by (-200,-20), so (300,120) maps to (100,100).
        canvas.translate(-touchedPoint.x.toFloat() + radius, -touchedPoint.y.toFloat() + radius)
        //画原bitmap
        canvas.drawBitmap(mDrawBitmap,0f, 0f, paint)
        canvas.restoreToCount(saveCount)
        //图层保存1
        val save = mDrawCanvas.save()
        if (drawLeft) {
            mDrawCanvas.translate(padding, padding)
        } else {
            // The right edge minus the scaled width minus padding. With a content right of 1000, x
            // = 1000 - 400 - 50 = 550; y is the content top plus 50.
            mDrawCanvas.translate(dataProvider.getContentRect().right - newBitmap.getWidth() * scaleTimes - padding, dataProvider.getContentRect().top + padding)
        }
        //画放大区域
        mDrawCanvas.drawBitmap(newBitmap,matrix, circlePaint)
        //画边
        mDrawCanvas.drawCircle(radius * scaleTimes, radius * scaleTimes, radius * scaleTimes, edgePaint)
        //图层恢复1
        mDrawCanvas.restoreToCount(save)
    }

}
