/*
 * Draws a filled rounded rectangle with an optional outline, inset from its bounds by a per-side
 * padding and by half the stroke width. The paints are set from the public properties on every
 * draw, so a change to color, radius, stroke or alpha shows at the next redraw. The bounds come
 * from onBoundsChange.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import base.stock.tools.hardware.DensityUtil

/**
 * 圆角矩形背景
 * radius : rect的圆角半径
 * strokeColor : 圆角背景的边线颜色
 */
class RoundedRectColorDrawable(var color : Int, var radius : Int = 0,
                               var strokeColor : Int? = null,
                               var strokeWidth: Int = DensityUtil.dp2px(1f),
                               var drawableAlpha : Int? = null) : Drawable() {
	private var paddingLeft = 0
	private var paddingTop = 0
	private var paddingRight = 0
	private var paddingBottom = 0
	private val bounds = RectF()
	private val backgroundPaint = Paint(
			Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
	}
	
	private val strokePaint = Paint(
			Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.STROKE
	}
	
	/**
	 * Invalidates only when at least one side actually changes, and returns this so calls can be
	 * chained.
	 */
	fun setPadding(left : Int, top : Int, right : Int, bottom : Int) : RoundedRectColorDrawable {
		if(left != paddingLeft || top != paddingTop || right != paddingRight || bottom != paddingBottom) {
			this.paddingLeft = left
			this.paddingTop = top
			this.paddingRight = right
			this.paddingBottom = bottom
			invalidateSelf()
		}
		return this
	}
	
	override fun setAlpha(alpha : Int) {
		
	}

	override fun setColorFilter(colorFilter : ColorFilter?) {
		backgroundPaint.colorFilter = colorFilter
		strokePaint.colorFilter = colorFilter
	}
	
	override fun getOpacity() : Int = PixelFormat.TRANSLUCENT
	
	override fun onBoundsChange(bounds : Rect) {
		this.bounds.set(bounds)
	}
	
	override fun draw(canvas : Canvas) {
		backgroundPaint.color = color
		// A null drawableAlpha keeps the alpha that the color assignment just above has set from
		// the color.
		drawableAlpha?.let {
			backgroundPaint.alpha = it
		}
		strokePaint.color = strokeColor ?: 0
		strokePaint.strokeWidth = strokeWidth.toFloat()
		drawableAlpha?.let {
			strokePaint.alpha = it
		}
		// A stroke is centered on its path, so the half-stroke inset keeps the outline inside the
		// padded area. For strokeWidth 2 and paddingLeft 4, the left edge is bounds.left + 5. The
		// fill uses the same rectangle.
		canvas.drawRoundRect(bounds.left + paddingLeft + strokeWidth / 2f, bounds.top + paddingTop + strokeWidth / 2f,
		                     bounds.right - paddingRight - strokeWidth / 2f,
		                     bounds.bottom - paddingBottom - strokeWidth / 2f, radius.toFloat(), radius.toFloat(),
		                     backgroundPaint)
		
		
		// The outline is drawn after the fill, so it sits on top of it, and only when strokeColor
		// is set.
		strokeColor?.let {
            canvas.drawRoundRect(bounds.left + paddingLeft + strokeWidth / 2f, bounds.top + paddingTop + strokeWidth / 2f,
                    bounds.right - paddingRight - strokeWidth / 2f,
                    bounds.bottom - paddingBottom - strokeWidth / 2f, radius.toFloat(), radius.toFloat(),
                    strokePaint)
		}
		
		
	}
	
	
}
