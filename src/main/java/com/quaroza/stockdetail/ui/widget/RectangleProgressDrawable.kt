/*
 * Fills its bounds with the color only up to a progress fraction of the width, clipped on the
 * right; height is reported as intrinsic height.
 */
package com.quaroza.stockdetail.ui.widget

import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable

/**
 * Description： 矩形进度条 Drawable
 */
class RectangleProgressDrawable(var progress: Double, color: Int) : ColorDrawable(color) {

    /**
     * 用于控制进度条的高度，作为固有高度返回
     */
    var height = -1

    override fun draw(canvas: Canvas) {
        // With left 10, width 200 and progress 0.25, right is 60.
        val right = bounds.left + bounds.width() * this.progress.toFloat()
        canvas.save()
        canvas.clipRect(bounds.left.toFloat(), bounds.top.toFloat(), right, bounds.bottom.toFloat())
        super.draw(canvas)
        canvas.restore()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

}
