/*
 * Fills the whole view with a pill shape in the color from the UlTypeView_color attribute. That
 * color defaults to transparent, which draws nothing visible.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.quaroza.common.ui.R

import kotlin.math.min

class UlTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mRect = RectF()
    private val mPaint: Paint

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UlTypeView, defStyleAttr, 0)
        val color = typedArray.getColor(R.styleable.UlTypeView_color, Color.TRANSPARENT)
        typedArray.recycle()
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.FILL
        mPaint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // Half the shorter side makes the short ends fully round. For example, 60x20 gives radius
        // 10, and a square becomes a circle.
        val radius = min(mRect.width(), mRect.height()) / 2f
        canvas.drawRoundRect(mRect, radius, radius, mPaint)
    }
}
