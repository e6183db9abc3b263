/*
 * Draws a full-size overlay in the configured color with a rounded-rectangle hole at guideTarget's
 * rect. It reports a click only when a touch both starts and ends inside that rect. The overlay is
 * painted into an offscreen bitmap, where a DST_OUT draw erases the hole, and that bitmap is then
 * drawn onto the view. Touches that start outside the rect go to the default View handling.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import base.stock.tools.component.AndroidUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.data.GuideTarget

/**
 *引导用户某个 view 用的指示View（界面背景+目标镂空+目标点击）。
 */
class GuideWithTargetView : View {
    val screenWidth: Int = AndroidUtil.getScreenWidth()
    val screenHeight: Int = AndroidUtil.getScreenHeight()
    val paint = Paint()
    private val drawPaint = Paint()
    private val transparentPaint = Paint()

    /**
     * Redraws only when the new target differs from the current one, so reassigning an equal
     * target causes no invalidate.
     */
    var guideTarget: GuideTarget? = null
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private var isTouchInner = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {

        val ta = context.obtainStyledAttributes(attr, R.styleable.GuideWithTargetView)
        // Without the attribute the color is 0, which makes the overlay fully transparent.
        val backgroundColor = ta.getColor(R.styleable.GuideWithTargetView_guide_background_color, 0)
        ta.recycle()

        drawPaint.isAntiAlias = true
        drawPaint.color = backgroundColor
        transparentPaint.isAntiAlias = true
    }

    /**
     * Returning isTouchInner on ACTION_DOWN claims the gesture only when it starts inside the
     * target. Otherwise this view does not get the later ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                handleActionDown(event.rawX, event.rawY)
                return isTouchInner
            }
            MotionEvent.ACTION_UP -> {
                handleActionUp(event.rawX, event.rawY)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleActionDown(x: Float, y: Float) {
        isTouchInner = innerTouched(x, y)
    }

    private fun handleActionUp(x: Float, y: Float) {
        if (!isTouchInner) return
        if (innerTouched(x, y)) {
            guideTarget?.onInnerClickListener?.onClick()
        }
    }

    /**
     * Compares raw screen coordinates straight against rect, bounds inclusive, so the rect must be
     * in screen coordinates. With no target this is false.
     */
    private fun innerTouched(x: Float, y: Float) = guideTarget?.let {
        with(it) {
            x in rect.left..rect.right && y in rect.top..rect.bottom
        }
    } ?: false


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawTarget(canvas)
    }

    /**
     * Drawing into a separate bitmap makes DST_OUT clear only the overlay's own pixels inside the
     * hole.
     */
    private fun drawTarget(canvas: Canvas?) = canvas?.let {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(bitmap)

        bitmapCanvas.drawRect(0f, 0f, it.width.toFloat(), it.height.toFloat(), drawPaint)
        guideTarget?.let {
            transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            bitmapCanvas.drawRoundRect(it.rect, it.radius, it.radius,transparentPaint)
        }
        it.drawBitmap(bitmap, 0f, 0f, null)
    }

}
