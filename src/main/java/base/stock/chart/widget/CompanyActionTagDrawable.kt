/*
 * Draws a tag string centred inside a stroked circle, both in the given color, sized from the
 * width of the drawable's bounds; one paint is reconfigured on every draw call.
 */
package base.stock.chart.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CompanyActionTagDrawable(var tag: String, var color: Int) : Drawable() {
    private var mCompanyActionPaint: Paint

    init {
        mCompanyActionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 3f
            textAlign = Paint.Align.CENTER
        }
    }

    override fun draw(canvas: Canvas) {
        // Text size follows the bounds width: bounds 30 px wide give 21 px text, and the circle
        // below gets a radius of 13 px.
        mCompanyActionPaint.textSize = (bounds.width() - 9).toFloat()
        mCompanyActionPaint.color = color
        mCompanyActionPaint.style = Paint.Style.STROKE
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), (bounds.width().toFloat()) / 2  - 2, mCompanyActionPaint)
        // Fill style is restored before the text so glyphs are solid; the stroke style above
        // applies only to the circle outline.
        mCompanyActionPaint.style = Paint.Style.FILL
        // The baseline sits half the text size below centre, minus half the descent, so the glyphs
        // sit roughly centred vertically in the circle.
        canvas.drawText(tag, bounds.centerX().toFloat(),
                bounds.centerY() + mCompanyActionPaint.textSize / 2 - mCompanyActionPaint.descent() / 2,
                mCompanyActionPaint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
