/*
 * Draws a filled circle stretched to the view's bounds, in a colour taken from android:color or
 * set through setColor.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.quaroza.common.ui.R

class CircleDotView : View {
    private var dotColor = 0
    private val viewBound = RectF()
    private val mPaint = Paint()

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val shapeAttr = context?.obtainStyledAttributes(attrs, R.styleable.CircleDotView)
        if (shapeAttr != null) {
            // Opaque black is used when the attribute is absent.
            val color = shapeAttr.getColor(R.styleable.CircleDotView_android_color, 0xFF_000000.toInt())
            setColor(color)
        }
        shapeAttr?.recycle()
    }

    fun setColor(color: Int) {
        dotColor = color
        mPaint.color = dotColor
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the drawing bounds equal to the view size, so a non-square view draws an ellipse.
        viewBound.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 360-degree arc drawn with useCenter gives a full filled disc.
        canvas.drawArc(viewBound, 0f, 360f, true, mPaint)
    }
}
