/*
 * Fills one quarter of an oval, its upper-left quadrant, with a single paint.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class SectorDrawable : Drawable() {
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	
	private var leftMargin = 0
	private var topMargin = 0
	
	init {
		paint.style = Paint.Style.FILL
	}
	
	fun setColor(color: Int) {
		paint.color = color
	}
	
	/**
	 * The margins take effect at the next draw, because no invalidation is requested here.
	 */
	fun setMargin(leftMargin: Int, topMargin: Int) {
		this.leftMargin = leftMargin
		this.topMargin = topMargin
	}
	
	override fun draw(canvas: Canvas) {
		// 这里的角度比较奇怪，-90正好是上方，-180 正好是上左方
		val bound = RectF(bounds.left + leftMargin.toFloat(), bounds.top + topMargin.toFloat(), bounds
				.right * 2f - bounds.left - leftMargin, bounds.bottom * 2f - bounds.top - topMargin)
		// The oval is centered on the bottom-right corner of the bounds and reaches back to the
		// margins, so the quarter from top to left fills the area. With bounds 0..100 and
		// leftMargin 10, x spans 10..190 around the center at 100.
		canvas.drawArc(bound, -90f, -90f, true, paint)
	}
	
	override fun setAlpha(alpha: Int) {
		if (paint.alpha != alpha) {
			paint.alpha = alpha
		}
	}
	
	override fun getOpacity(): Int {
		return PixelFormat.TRANSLUCENT
	}
	
	override fun setColorFilter(colorFilter: ColorFilter?) {
		if (paint.colorFilter != colorFilter) {
			paint.colorFilter = colorFilter
		}
	}
}
