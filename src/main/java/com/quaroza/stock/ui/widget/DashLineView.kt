/*
 * Draws one line centered along the view's longer axis, horizontal when wider than tall and
 * vertical otherwise, squares included. Color, stroke width and dashing come from XML attributes;
 * setColor and enableDash change them later and redraw.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R

class DashLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 3dp dash followed by 3dp gap, phase 0; built once and shared by init and enableDash.
     */
    private val dashPathEffect =
            DashPathEffect(floatArrayOf(DensityUtil.dp2px(context, 3f).toFloat(),
                    DensityUtil.dp2px(context, 3f).toFloat()), 0f)

    init {
        paint.style = Paint.Style.STROKE
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView,
                defStyleAttr, 0)
        val color = typedArray.getColorStateList(R.styleable.DashLineView_tt_sdk_lineColor)
        // Uses only the list's default color, so state-dependent colors are ignored; without the
        // attribute it falls back to a color resolved from the theme's textColorPrimary.
        paint.color = color?.defaultColor?: ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        paint.strokeWidth = typedArray.getDimension(R.styleable.DashLineView_lineWidth, DensityUtil.dp2px(1f).toFloat())
        // Dashing defaults on when the attribute is absent.
        if (typedArray.getBoolean(R.styleable.DashLineView_enableDash, true)) {
            paint.pathEffect = dashPathEffect
        }
        typedArray.recycle()
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    fun enableDash(enable: Boolean) {
        if (enable) {
            paint.pathEffect = dashPathEffect
        } else {
            paint.pathEffect = null
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (width > height) {
            // Integer division: a height of 5 puts the line at y 2, not 2.5.
            val y = height / 2
            canvas.drawLine(0f, y.toFloat(), width.toFloat(), y.toFloat(), paint)
        } else {
            val x = width / 2
            canvas.drawLine(x.toFloat(), 0f, x.toFloat(), height.toFloat(), paint)
        }
    }
}
