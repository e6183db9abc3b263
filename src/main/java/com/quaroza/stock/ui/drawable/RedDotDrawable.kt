/*
 * Draws a badge: a rounded rectangle in dotPaint's color, optionally holding short white bold text
 * such as a count. Its size is measured into drawBounds whenever the text or padding changes. draw
 * then moves a copy of that rect to the bounds' top-right corner and shifts it by the margins. The
 * intrinsic width and height report the badge size only while enableIntrinsicMeasure is true.
 */
package com.quaroza.stock.ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import androidx.annotation.IntDef

import base.stock.tools.hardware.DensityUtil

/**
 * Margin defaults are in dp and are converted to pixels here; the negative defaults move the dot
 * left and down from the corner.
 */
class RedDotDrawable constructor(context: Context,
                                 dotMarginLeft: Float = -11f,
                                 dotMarginBottom: Float = -8f) : Drawable() {

    private val dotPaint: Paint
    private val textPaint: TextPaint

    /**
     * While this is false the intrinsic size is -1, so whoever hosts the drawable sizes it only
     * through its bounds.
     */
    var enableIntrinsicMeasure = false

    private var text = ""
    /**
     * draw repositions the dot only for exactly TOP or END; any other gravity leaves it at the
     * canvas origin before the margin shift.
     */
    private var gravity = Gravity.END or Gravity.TOP

    /**
     * This is horizontal room around the text; for empty or single-character text the badge is
     * later squared into a circle.
     */
    private var dotPaddingLeftRight = DensityUtil.dp2px(3f).toFloat()
    private var dotPaddingTopBottom = 0f

    private var dotMarginLeft = 0f
    private var dotMarginBottom = 0f

    private val drawBounds: RectF

    private var textWidth = 0f
    private var textHeight = 0f

    init {
        this.dotMarginLeft = DensityUtil.dp2px(dotMarginLeft).toFloat()
        this.dotMarginBottom = DensityUtil.dp2px(dotMarginBottom).toFloat()

        drawBounds = RectF()
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.parseColor("#F94E50") }
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textSize = DensityUtil.sp2px(context, 9f).toFloat()
            isFakeBoldText = true
        }
        measureText()
    }

    fun setDotColor(color: Int) {
        if (dotPaint.color != color) {
            dotPaint.color = color
            invalidateSelf()
        }
    }

    fun setGravity(@GravityDef gravity: Int) {
        if (this.gravity != gravity) {
            this.gravity = gravity
            invalidateSelf()
        }
    }

    /**
     * Margins here are taken as pixels, unlike the constructor's dp values. Bottom is applied
     * upward, so a positive bottom raises the dot. Position does not affect size, so no remeasure
     * is needed.
     */
    fun setDotMargin(left: Float = dotMarginLeft,
                     top: Float = 0f,
                     right: Float = 0f,
                     bottom: Float = dotMarginBottom) {
        dotMarginLeft = left
        dotMarginBottom = bottom
        invalidateSelf()
    }

    fun setDotPadding(left: Float = dotPaddingLeftRight,
                      top: Float = dotPaddingTopBottom,
                      right: Float = dotPaddingLeftRight,
                      bottom: Float = dotPaddingTopBottom) {
        // Opposite sides are averaged into one symmetric value; e.g. left 4 and right 8 give 6 on
        // both sides. The bounds are then remeasured because padding changes the badge size.
        dotPaddingLeftRight = (left + right) / 2
        dotPaddingTopBottom = (top + bottom) / 2
        measureDrawBounds()
        invalidateSelf()
    }

    /**
     * Returns this for chaining, and skips measuring when the text is unchanged.
     */
    fun setText(text: String): RedDotDrawable {
        if (!TextUtils.equals(this.text, text)) {
            this.text = text
            measureText()
        }
        return this
    }

    private fun measureText() {
        textWidth = textPaint.measureText(text)
        // Height uses the font's full top-to-bottom extent rather than the glyphs, so it does not
        // vary with the characters.
        textHeight = Math.abs(textPaint.fontMetrics.bottom - textPaint.fontMetrics.top)
        measureDrawBounds()
        invalidateSelf()
    }

    private fun measureDrawBounds() {
        var dotWidth = dotPaddingLeftRight * 2 + (if (isDrawText) textWidth else 0f)
        var dotHeight = dotPaddingTopBottom * 2 + (if (isDrawText) textHeight else 0f)
        // Zero or one character makes the badge square using the larger side; e.g. 3px padding
        // with a 5px-wide glyph gives width 11, height 0 + 12 = 12, and both become 12.
        if (text.length <= 1) {
            dotWidth = Math.max(dotWidth, dotHeight)
            dotHeight = dotWidth
        }
        drawBounds.set(0f, 0f, dotWidth, dotHeight)
    }

    /**
     * The float size is truncated to an Int here.
     */
    override fun getIntrinsicWidth(): Int = if (enableIntrinsicMeasure) drawBounds.width().toInt() else -1

    override fun getIntrinsicHeight(): Int = if (enableIntrinsicMeasure) drawBounds.height().toInt() else -1

    private val isDrawText: Boolean
        get() = !TextUtils.isEmpty(text)

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val dotRect = RectF(drawBounds)
        // The rect's bottom-left lands on the bounds' top-right corner, which puts the dot fully
        // outside the bounds until the margins shift it.
        if (gravity == Gravity.TOP or Gravity.END) {
            dotRect.offsetTo(bounds.right.toFloat(), bounds.top - dotRect.height())
        }

        dotRect.offset(dotMarginLeft, -dotMarginBottom)

        val cornorRadius = dotRect.height() / 1
        canvas.drawRoundRect(dotRect, cornorRadius, cornorRadius, dotPaint)
        if (isDrawText) {
            // The text is centered horizontally by its measured width and vertically by its font
            // extent; adding the absolute top turns the box top into a baseline.
            canvas.drawText(text,
                    dotRect.left + (dotRect.width() - textWidth) / 2,
                    dotRect.top + (dotRect.height() - textHeight) / 2 + Math.abs(textPaint.fontMetrics.top),
                    textPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Only textPaint's alpha is compared, and both paints then receive the same value.
        if (textPaint.alpha != alpha) {
            dotPaint.alpha = alpha
            textPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    @IntDef(Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.START, Gravity.END, Gravity.RIGHT,
            Gravity.TOP or Gravity.END, Gravity.BOTTOM or Gravity.END, UNSPECIFIED_GRAVITY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class GravityDef
    companion object {

        const val UNSPECIFIED_GRAVITY = -0x1
        /**
         * Three characters long, so passing it to setText gives a wide rounded badge rather than
         * the squared circle.
         */
        const val RED_DOT_ELLIPSIS = "99+"
    }
}
