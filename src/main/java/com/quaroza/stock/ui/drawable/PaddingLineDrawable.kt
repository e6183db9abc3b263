/*
 * Draws divider lines along any mix of the four bounds edges, chosen by the LEFT, TOP, RIGHT and
 * BOTTOM bit flags in line. Color and thickness come from theme and dimension resources, and
 * setMode switches them between a list style and a block style. Each line is shortened at both
 * ends by the padding from setPadding.
 */
package com.quaroza.stock.ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import base.stock.tools.ResourceUtil

import com.quaroza.common.ui.R

/**
 * 带边框分割线, 可用于左、上、右、下
 */
class PaddingLineDrawable(private val context: Context, private val line: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineRect = RectF()
    /**
     * Padding only shortens lines along their length: vertical lines use the top and bottom
     * values, horizontal lines use the left and right values.
     */
    private var paddingTop = 0
    private var paddingBottom = 0
    private var paddingLeft = 0
    private var paddingRight = 0

    init {
        paint.color = ResourceUtil.getColorFromTheme(context, R.attr.listDividerColor)
        paint.strokeWidth = ResourceUtil.getDimension(R.dimen.divider_height)

        // The default inset is the global horizontal padding.
        setPadding(ResourceUtil.getDimension(R.dimen.padding_global_horizontal).toInt())
    }

    /**
     * No redraw is requested here, so the new color and width appear on the next draw.
     */
    fun setMode(blockMode: Boolean) {
        if (blockMode) {
            paint.color = ResourceUtil.getColorFromTheme(context, R.attr.dividerBlockBg)
            paint.strokeWidth = ResourceUtil.getDimension(R.dimen.block_divider_height)
        } else {
            paint.color = ResourceUtil.getColorFromTheme(context, R.attr.listDividerColor)
            paint.strokeWidth = ResourceUtil.getDimension(R.dimen.divider_height)
        }
    }

    /**
     * Each axis is set only if one of its flags is present; e.g. line = LEFT sets only top and
     * bottom, and left and right keep their previous value (0 unless set before).
     */
    fun setPadding(padding: Int) {
        if (line and LEFT == LEFT || line and RIGHT == RIGHT) {
            paddingTop = padding
            paddingBottom = padding
        }
        if (line and TOP == TOP || line and BOTTOM == BOTTOM) {
            paddingLeft = padding
            paddingRight = padding
        }
    }

    override fun draw(canvas: Canvas) {
        val halfStrokeWidth = paint.strokeWidth / 2
        // Each edge is pulled in by half the stroke width so that centered strokes stay inside the
        // bounds; e.g. a 2px stroke on bounds starting at x = 0 puts the left line at x = 1.
        lineRect.set(bounds.left + paddingLeft.toFloat() + halfStrokeWidth, bounds.top + paddingTop.toFloat() + halfStrokeWidth,
                bounds.right - paddingRight.toFloat() - halfStrokeWidth, bounds.bottom - paddingBottom.toFloat() - halfStrokeWidth)
        if (line and LEFT == LEFT) {
            canvas.drawLine(lineRect.left, lineRect.top, lineRect.left, lineRect.bottom, paint)
        }
        if (line and TOP == TOP) {
            canvas.drawLine(lineRect.left, lineRect.top, lineRect.right, lineRect.top, paint)
        }
        if (line and RIGHT == RIGHT) {
            canvas.drawLine(lineRect.right, lineRect.top, lineRect.right, lineRect.bottom, paint)
        }
        if (line and BOTTOM == BOTTOM) {
            canvas.drawLine(lineRect.left, lineRect.bottom, lineRect.right, lineRect.bottom, paint)
        }
    }

    /**
     * Alpha is applied and triggers a redraw, while setColorFilter below does nothing with its
     * argument.
     */
    override fun setAlpha(alpha: Int) {
        if (paint.alpha != alpha) {
            paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    companion object {
        /**
         * The flags combine with or; e.g. LEFT or BOTTOM = 9.
         */
        const val LEFT = 1 shl 0 // 1
        const val TOP = 1 shl 1 // 2
        const val RIGHT = LEFT shl 2 // 4
        const val BOTTOM = TOP shl 2 // 8
    }
}
