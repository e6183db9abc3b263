/*
 * Shows a floating add target in the host's bottom-right corner during a slide-exit gesture.
 * touch() sets isTouching and, on down and move, repositions the target and updates its selected
 * state. draw() paints it only while a touch is active. On up or cancel, onAdd fires if the target
 * is still selected. Every action is gated by the switch, and a missing switch counts as disabled.
 * The target view is inflated once on first use, measured as a 160dp square, and given a
 * background that depends on its selection.
 */
package com.quaroza.stock.ui

import android.graphics.Canvas
import android.graphics.drawable.StateListDrawable
import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.toColorInt

import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.stock.ui.drawable.SectorDrawable

import kotlin.math.max
import kotlin.math.min

/**
 * 滑动退出时，右下方悬浮窗的代理类。
 */
class FloatSliderOverlay(
    private val hostView: ExitSlider,
) : ExitSlider.SliderOverlay {
    /**
     * The margin insets the unselected background and also shrinks the selection radius in
     * settleFloatWindow.
     */
    private val bgMargin = DensityUtil.dp2px(20f) //背景圆弧的margin
    private var floatWindow: View? = null //右下方的悬浮窗
    private var isTouching = false

    private var floatWindowSwitch: FloatWindowSwitch? = null

    fun setFloatWindowSwitch(floatWindowSwitch: FloatWindowSwitch?) {
        this.floatWindowSwitch = floatWindowSwitch
    }

    interface FloatWindowSwitch {
        fun isEnabled(): Boolean
        fun onAdd()
    }

    /**
     * With no switch set, the overlay neither moves, draws nor fires onAdd.
     */
    private fun isFloatWindowEnabled() = floatWindowSwitch?.isEnabled() ?: false

    override fun touch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                if (isFloatWindowEnabled()) {
                    settleFloatWindow(event.x, event.y)
                }
            }
            // Up and cancel both act on the selection left by the last down or move, so a
            // cancelled gesture over the target still calls onAdd.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isTouching = false
                if (isFloatWindowEnabled()) {
                    val fL = getFloatWindow()
                    if (fL.isSelected) {
                        floatWindowSwitch?.onAdd()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isFloatWindowEnabled()) {
                    settleFloatWindow(event.x, event.y)
                }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        if (isFloatWindowEnabled() && isTouching) {
            val fW = getFloatWindow()
            canvas.save()
            // The view has no parent, so it is drawn by hand at its laid-out position by
            // translating the canvas to it.
            canvas.translate(fW.left.toFloat(), fW.top.toFloat())
            fW.draw(canvas)
            canvas.restore()
        }
    }

    private fun getFloatWindow(): View {
        if (floatWindow == null) {
            floatWindow = ViewUtil.newInstance(hostView, R.layout.layout_float_window_add)

            val widthAndHeight = DensityUtil.dp2px(160f) // 包围盒的边长
            floatWindow!!.measure(
                View.MeasureSpec.makeMeasureSpec(widthAndHeight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(widthAndHeight, View.MeasureSpec.EXACTLY)
            )
            val bgColor = "#99000000".toColorInt()
            // The selected sector fills the box, while the unselected one is inset by bgMargin on
            // both axes, so the target visibly grows when selected.
            floatWindow!!.background = StateListDrawable().run {
                addState(intArrayOf(android.R.attr.state_selected), SectorDrawable().apply {
                    setColor(bgColor)
                })
                addState(intArrayOf(-android.R.attr.state_selected), SectorDrawable().apply {
                    setColor(bgColor)
                    setMargin(bgMargin, bgMargin)
                })
                this
            }
        }
        return floatWindow!!
    }

    //移动floatWindow的位置，并更新floatWindow的选中状态。
    private fun settleFloatWindow(eventX: Float, eventY: Float) {
        val fL = getFloatWindow()
        // The ratio rises from 0 to 1 as the host's originViewOffset moves from one sixth to two
        // sixths of its width. For example, with width 600, an offset of 150 gives (150 - 100) /
        // 100 = 0.5. Offsets of 100 or less give 0, and 200 or more give 1.
        val ratio = max(
            0f,
            min(
                1f,
                (hostView.originViewOffset - hostView.measuredWidth / 6f) / (hostView.measuredWidth / 6f)
            )
        )
        // At ratio 0 the box sits just past the host's right and bottom edges; at ratio 1 it fits
        // fully in the corner. For example, a 480px box at ratio 0.5 gets left = width - 240.
        val left = hostView.measuredWidth - (fL.measuredWidth * ratio).toInt()
        val top = hostView.measuredHeight - (fL.measuredHeight * ratio).toInt()
        fL.layout(left, top, left + fL.measuredWidth, top + fL.measuredHeight)

        val dX = eventX - fL.right
        val dY = eventY - fL.bottom
        // The target is selected when the touch lies within a radius of (measuredWidth - bgMargin)
        // from the box's bottom-right corner. For example, a 480px box with a 60px margin has a
        // radius of 420px.
        fL.isSelected = dX * dX + dY * dY < (fL.measuredWidth - bgMargin) * (fL.measuredWidth - bgMargin)
    }
}
