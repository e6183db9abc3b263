/*
 * Draws a horizontal progress bar as two rounded rectangles: a background that spans the whole
 * view and a front bar whose width is progress divided by total. Setting either value invalidates
 * the view to trigger a redraw. onLayout fixes the background rectangle, and onDraw scales the
 * front bar from it.
 */
package com.quaroza.quote.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import base.stock.R
import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil

class TigerProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val barBgPaint: Paint = PaintFactory.createPaint(context, 0f,
        ResourceUtil.getColorFromTheme(context, R.attr.cardColorSecondary))

    private val barFrontPaint: Paint = PaintFactory.createPaint(context, 0f,
        ResourceUtil.getColor(R.color.blue_00))
    
    private var rectF: RectF = RectF()
    private var rectFFront = RectF()

    /**
     * JvmName renames the generated property setters, so the explicit setTotal and setProgress
     * functions below can keep those JVM names without a signature clash.
     */
    @set:JvmName("assignTotal")
    var total: Float = 0f
        set(value) {
            field=value
            invalidate()
        }
    fun setTotal(value: Float) {
        this.total = value
    }

    @set:JvmName("assignProgress")
    var progress: Float = 0f
        set(value) {
            field=value
            invalidate()
        }
    fun setProgress(value: Float) {
        this.progress = value
    }

    init {
        // Both bars are drawn as filled shapes, not outlines.
        barFrontPaint.style=Paint.Style.FILL
        barBgPaint.style=Paint.Style.FILL
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rectangle is in the view's own coordinates, from the origin to the width and height.
        // The front copy is reset here and narrowed on each draw.
        rectF.top=0f
        rectF.left=0f
        rectF.bottom=(bottom-top).toFloat()
        rectF.right=(right-left).toFloat()
        rectFFront.set(rectF)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With total 0 nothing is drawn, not even the background, and the division below is
        // skipped.
        if(total==0f){
            return
        }
        // For example, width 200, progress 30 and total 120 give a rate of 0.25 and a front bar
        // ending at 50. The rate is not clamped, so progress above total or below zero puts the
        // right edge outside 0 to width.
        val progressRate=progress/total
        rectFFront.right=rectF.right*progressRate
        // The corner radius equals the measured height in both directions for both bars. The
        // background is drawn first, so the front bar lies on top.
        canvas.drawRoundRect(rectF,
                measuredHeight.toFloat(),measuredHeight.toFloat(), barBgPaint)
        canvas.drawRoundRect(rectFFront, 
                measuredHeight.toFloat(),measuredHeight.toFloat(), barFrontPaint)
    }
}
