/*
 * Draws a pulsing dot at a position the caller supplies. The dot is a solid core of fixed radius
 * under a translucent halo whose radius scales with animFactor. setPosition stores the coordinates
 * and, while the dot is enabled, makes the view visible and starts one shared looping animator
 * that drives animFactor and redraws. A null position or clear() hides the view and discards the
 * animator. Window detach cancels the animator and attach restarts it.
 */
package com.quaroza.stock.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

class RealtimeDotView(context: Context, attributeSet: AttributeSet? = null) : View(context, attributeSet) {
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var xPos = 0f
    private var yPos = 0f
    /**
     * setColor does not invalidate, so a new colour appears on the next animator frame or redraw.
     */
    private var dotColor = ResourceUtil.getColor(R.color.blue_44)
    /**
     * Core radius in pixels; at a density of 2 this is 6px, so the halo grows from 6px to 12px on
     * each cycle.
     */
    private val circleRadiusStar = DensityUtil.dp2px(3f)
    private var animFactor = 1f
    private var animator: ValueAnimator? = null

    /**
     * Toggling this only changes visibility; the animator is left running or stopped as it was.
     */
    var realtimeDotEnabled: Boolean = true
    set(value) {
        field = value
        visibleOrGone(value)
    }

    init {
        circlePaint.apply {
            strokeWidth = 2f
            style = Paint.Style.FILL
        }
    }

    fun setColor(@ColorInt color: Int) {
        dotColor = color
    }

    fun setPosition(x: Float, y: Float) {
        xPos = x
        yPos = y
        if (realtimeDotEnabled) {
            visible()
            startAnim()
        } else {
            gone()
        }
    }

    fun setPosition(pos: Pair<Float, Float>?) {
        if (pos == null) {
            xPos = 0f
            yPos = 0f
            clear()
        } else {
            xPos = pos.first
            yPos = pos.second
            if (realtimeDotEnabled) {
                visible()
                startAnim()
            } else {
                gone()
            }
        }
    }

    private fun startAnim() {
        // Only one animator may exist, so repeated setPosition calls just move the dot without
        // stacking animations.
        if (animator != null) {
            return
        }
        animator = ValueAnimator.ofFloat(1f, 2f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                // Each frame stores the halo scale and redraws, which also picks up any new colour
                // or position.
                animFactor = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /**
     * Ending and nulling the animator lets the next enabled setPosition build a fresh one.
     */
    fun clear() {
        gone()
        animator?.end()
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach cancels the animator, which leaves it unstarted, so the same instance is
        // restarted when the view returns.
        animator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // (0,0) means "no position", so a dot placed exactly at the view origin is never drawn.
        if (xPos == 0f && yPos == 0f) {
            return
        }
        circlePaint.run {
            // The halo is drawn first so the opaque core paints over its centre.
            color = ColorUtil.getAlphaColor(102, dotColor)
            canvas.drawCircle(xPos, yPos, circleRadiusStar * animFactor, this)
            color = dotColor
            canvas.drawCircle(xPos, yPos, circleRadiusStar.toFloat(), this)
        }
    }
}
