package com.quaroza.stock.ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextPaint
import android.util.TypedValue
import kotlin.math.ceil

/**
 * A one-line text tag as a drawable (e.g. "Debit" after an amount): the text with padding around
 * it, on an optional rounded background that is filled or only outlined. Its intrinsic size fits
 * the text, so `setBounds(0, 0, intrinsicWidth, intrinsicHeight)` shows it whole.
 */
class TextDrawable(private val context: Context) : Drawable() {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var hasBackground = false
    private var cornerRadius = 0f
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    private val rect = RectF()
    private var textAlign = Layout.Alignment.ALIGN_CENTER

    var text: CharSequence? = null
        set(value) {
            field = value
            invalidateSelf()
        }

    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidateSelf()
    }

    /** Size in sp. */
    fun setTextSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setTextSize(unit: Int, size: Float) {
        textPaint.textSize = TypedValue.applyDimension(unit, size, context.resources.displayMetrics)
        invalidateSelf()
    }

    /** Where the text sits between the left and right padding when the bounds are wider than it (centred by default). */
    fun setTextAlign(align: Layout.Alignment) {
        textAlign = align
        invalidateSelf()
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        invalidateSelf()
    }

    /** FILL fills the background; STROKE only outlines it, [strokeWidth] px wide. */
    fun setBackgroundStyle(style: Paint.Style, strokeWidth: Int) {
        backgroundPaint.style = style
        backgroundPaint.strokeWidth = strokeWidth.toFloat()
        invalidateSelf()
    }

    /** A background of [color] with corners of [radius] px. */
    fun setBackground(color: Int, radius: Int) {
        hasBackground = true
        backgroundPaint.color = color
        cornerRadius = radius.toFloat()
        invalidateSelf()
    }

    private fun textWidth(): Int {
        val t = text ?: return 0
        return ceil(textPaint.measureText(t, 0, t.length)).toInt()
    }

    private fun textHeight(): Int {
        val fm = textPaint.fontMetrics
        return ceil(fm.descent - fm.ascent).toInt()
    }

    override fun getIntrinsicWidth(): Int = paddingLeft + textWidth() + paddingRight

    override fun getIntrinsicHeight(): Int = paddingTop + textHeight() + paddingBottom

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (hasBackground) {
            val inset = if (backgroundPaint.style == Paint.Style.FILL) 0f else backgroundPaint.strokeWidth / 2
            rect.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        }
        val t = text ?: return
        val fm = textPaint.fontMetrics
        val contentTop = b.top + paddingTop
        val contentHeight = b.height() - paddingTop - paddingBottom
        val baseline = contentTop + (contentHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent
        val room = b.width() - paddingLeft - paddingRight - textWidth()
        val x = b.left + paddingLeft + when (textAlign) {
            Layout.Alignment.ALIGN_NORMAL -> 0f
            Layout.Alignment.ALIGN_OPPOSITE -> room.toFloat()
            else -> room / 2f
        }
        canvas.drawText(t, 0, t.length, x, baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        backgroundPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
