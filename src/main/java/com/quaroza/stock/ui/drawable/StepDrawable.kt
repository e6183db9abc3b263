/*
 * Draws a step-progress indicator as the background of a ViewGroup, with one circular marker for
 * each visible child along a line at the top. The constructor installs the drawable as the group's
 * background. Each draw reads the children's current positions, so the markers follow the layout.
 * Markers and the segments between them before finishStep use the finished color, and each marker
 * shows either the ic_right icon or its 1-based step number.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

import kotlin.math.roundToInt

class StepDrawable (private val viewGroup: ViewGroup) : Drawable() {
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint= TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var colorGray = ResourceUtil.getColorFromTheme(viewGroup.context, R.attr.OAStepBackground)
    private var colorFinish = ResourceUtil.getColor(R.color.base)

    private var iconRight = ResourceUtil.getDrawable(R.drawable.ic_right)

    private var radius = DensityUtil.dp2px(8f).toFloat()
    private var lineWidth = DensityUtil.dp2px(2f).toFloat()//线的宽度

    /**
     * Setting this value triggers a redraw through invalidateSelf.
     */
    var finishStep = 1 //完成的步骤数
        set(value) {
            field = value
            invalidateSelf()
        }

    init {
        viewGroup.background = this
        paint.strokeWidth = lineWidth
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = DensityUtil.dp2px(10f).toFloat()
        textPaint.color = ResourceUtil.getColorFromTheme(viewGroup.context, R.attr.oaStepTextColor)
    }

    override fun draw(canvas: Canvas) {
        val middle = radius
        // Offsetting by half of descent plus ascent centers the digits vertically on the line at y
        // = radius.
        val baseline = middle - (textPaint.descent() + textPaint.ascent()) / 2

        val visibleChild = viewGroup.children.filter {
            it.visibility == View.VISIBLE
        }.toList()
        val centers = FloatArray(visibleChild.size)
        for (i in centers.indices) {
            val child = visibleChild[i]
            // The first marker sits one radius inside the child's left edge, and the last visible
            // one one radius inside its right edge; others use the child's center.
            centers[i] = when (i) {
                0 -> child.left + radius
                centers.lastIndex -> child.right - radius
                else -> {
                    child.left + child.width / 2f
                }
            }

        }
        // Segment i joins markers i-1 and i and uses the finished color when i < finishStep. With
        // finishStep 2 and four markers, only the first segment is finished. Fewer than two
        // markers draw no segment.
        for (i in 1..centers.lastIndex) {
            if (i < finishStep) {
                paint.color = colorFinish
            } else {
                paint.color = colorGray
            }
            canvas.drawLine(centers[i - 1], middle, centers[i], middle, paint)
        }

        for (i in centers.indices) {
            if (i < finishStep) {
                paint.color = colorFinish
            } else {
                paint.color = colorGray
            }
            canvas.drawCircle(centers[i], middle, radius, paint)
            // The first marker always shows the icon, even when finishStep is 0. Any other marker
            // shows the icon exactly when it is finished, and the rest show i + 1, so in the
            // example above markers 3 and 4 are labeled "3" and "4".
            if (i == 0 || i + 1 <= finishStep) {
                val left = (centers[i] - iconRight.intrinsicWidth / 2f).roundToInt()
                val top = (middle - iconRight.intrinsicHeight / 2f).roundToInt()
                // The Rect is built with the width and height in its right and bottom slots, then
                // shifted by left and top so they become real edges.
                Rect(left, top, iconRight.intrinsicWidth, iconRight.intrinsicHeight).let {
                    it.right += it.left
                    it.bottom += it.top
                    iconRight.bounds = it
                }
                iconRight.draw(canvas)
            } else {
                canvas.drawText("${i + 1}", centers[i], baseline, textPaint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
