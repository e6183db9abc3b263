/*
 * Draws a floating rounded box of text lines beside a highlighted chart point, with an optional
 * coloured key before each line. Subclasses fill the lines through refreshContent. onDraw calls it
 * only when the highlighted entry changes, so lines and lastEntry act as a cache across frames.
 * onDraw measures the lines, places the box in the half of the chart content away from the touch,
 * paints it, then records its bounds. isHighlightHitSameZone uses those bounds to tell whether a
 * later touch falls inside the box drawn last.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint

import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewCompat

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.utils.PointF

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

abstract class FloatMarkerHighlightRenderer : HighlightRenderer {

	/**
	 * Lazy, so valueTextSize, declared further down, is already set when this paint is built; an
	 * eager initializer would run first and read 0.
	 */
	private val valuePaint by lazy{
		TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.FILL
			color = ChartConfig.HIGHLIGHT_TEXT_COLOR
			textSize = this@FloatMarkerHighlightRenderer.valueTextSize
			textAlign = Paint.Align.LEFT
			typeface = ChartConfig.TYPE_FACE
		}
	}
	private val bgPaint by lazy{
		Paint().apply {
			style = Paint.Style.FILL
			color = ChartConfig.HIGHLIGHT_RECT_BG
			alpha = 230
		}
	}
	private val formPaint by lazy{
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			strokeWidth = 3f
			typeface = ChartConfig.TYPE_FACE
		}
	}

	/**
	 * Also serves as padding: the box is 2 × 30 px wider than the text, and text starts 30 px in
	 * from its left edge.
	 */
	private val valueTextSize = 30f
	private val fiveDP = 15f

	// 上次显示的entry
	internal var lastEntry: IEntry? = null
	// 每次高亮时计算需要绘制的内容
	internal var lines = mutableListOf<CharSequence>()
	internal var mOffset: PointF? = null
	/**
	 * Bounds of the box from the last onDraw, or null when nothing was drawn; it reuses
	 * tmpLatestDrawRoundRect as its storage.
	 */
	private var latestDrawRoundRect: RectF? = null
	private val tmpLatestDrawRoundRect = RectF()
	// 限制坐标开关
	var alsoConsiderPosY = false

	var formColors: IntArray? = null
	private var formShapes: Array<Shape>? = null

	constructor()

	constructor(formColors: IntArray){
		this.formColors = formColors
	}

	constructor(formColors: IntArray, formShape: Shape){
		this.formColors = formColors
		// One shape is repeated for every colour, so each row that has a colour also finds a
		// shape.
		this.formShapes = Array(formColors.size){ formShape }
	}

	constructor(formColors: IntArray, formShapes: Array<Shape>){
		this.formColors = formColors
		this.formShapes = formShapes
	}

	/**
	 * Called with lines already cleared; implementations append one CharSequence per row, and an
	 * empty list makes onDraw draw nothing.
	 */
	abstract fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>)

	/**
	 * True only when a box was drawn on the last onDraw and the highlight point lies inside it.
	 */
	override fun isHighlightHitSameZone(highlight: Highlight?) = highlight != null
			&& latestDrawRoundRect?.contains(highlight.x, highlight.y) == true

	override fun onDraw(canvas: Canvas, highlight: Highlight, entry: IEntry) {
		// Cleared first so an early return below leaves no hit zone.
		latestDrawRoundRect = null
		// Lines are rebuilt only for an entry that is not equal to the last one; a new highlight
		// position on the same entry reuses the cached lines.
		if (lastEntry != entry) {
			lines.clear()
			refreshContent(highlight, entry, lines)
			lastEntry = entry
		}

		if (lines.isEmpty()) return
		val chartContent = transformer.chartContent

		var centerTextHeight = 0f
		var centerTextWidth = 0
		lines.forEach {
			// Running maximum of line widths, each capped at 165 dp; a wider line wraps inside its
			// StaticLayout, so heights come from the layout and not the text size.
			centerTextWidth =
				max(centerTextWidth.toFloat(), min(valuePaint.measureText(it, 0, it.length), DensityUtil.dp2px(165f).toFloat())).toInt()
			val mCenterTextLayout = ViewCompat.buildStaticLayout(
				it, 0, it.length, valuePaint,
				max(ceil(centerTextWidth.toDouble()), 1.0).toInt(),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
			)
			centerTextHeight += mCenterTextLayout.height + 10
		}
		if (formColors != null) {
			centerTextWidth += fiveDP.toInt() + 5
		}

		// 绘制起始点
		val drawPosX = if (highlight.x > chartContent.centerX()) {
			chartContent.left
		} else {
			chartContent.right - centerTextWidth - valueTextSize * 2
		}
		// Without alsoConsiderPosY the box sits at y 0; with it, the box moves to the vertical
		// half away from the touch in the same way.
		val drawPosY = if (!alsoConsiderPosY) 0f else {
			if (highlight.y > chartContent.centerY()) {
				chartContent.top
			} else {
				chartContent.bottom - centerTextHeight - valueTextSize
			}
		}

		// 绘制背景
		RectF(
			drawPosX,
			drawPosY,
			drawPosX + centerTextWidth + valueTextSize * 2,
			drawPosY + centerTextHeight + valueTextSize / 2 + 5
		).let {
			canvas.drawRoundRect(it, ChartConfig.RECT_RADIUS, ChartConfig.RECT_RADIUS, bgPaint)
			tmpLatestDrawRoundRect.set(it)
			latestDrawRoundRect = tmpLatestDrawRoundRect
		}

		// 绘制文字
		var drawPosY1 = drawPosY + valueTextSize
		val drawPosX1 = drawPosX + valueTextSize
		val size = lines.size
		for (index in 0 until size) {
			val line = lines[index]
			val textHeight = valuePaint.textSize.toInt()
			val mCenterTextLayout = ViewCompat.buildStaticLayout(
				line, 0, line.length, valuePaint,
				max(ceil(centerTextWidth.toDouble()), 1.0).toInt(),
				Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
			)
			// save/restore keeps each row's translate from adding to the previous one.
			canvas.save()
			if (formColors != null) {
				// Rows beyond formColors get colour 0.
				formPaint.color = if (index < 0 || index >= formColors!!.size) {
					0
				} else {
					formColors!![index]
				}
				// draw the key
				when (formShapes?.getOrNull(index)) {
					Shape.RECT -> {
						canvas.drawRect((drawPosX1).toFloat(), drawPosY1 - 5, drawPosX1 + 10, drawPosY1 + 5, formPaint)
					}
					Shape.CIRCLE -> {
						canvas.drawCircle(drawPosX1 + 5, drawPosY1 + 2f, 5f, formPaint)
					}
					Shape.LINE -> {
						val formSize = DensityUtil.dp2px(2f).toFloat()
						val formLineLength = DensityUtil.dp2px(5f)
						val formYOffset = drawPosY1 - formSize
						canvas.drawRoundRect(
							RectF(drawPosX1, formYOffset, drawPosX1 + formLineLength, formYOffset + formSize),
							formSize, formSize,
							formPaint
						)
					}
					else -> {
						canvas.drawCircle(drawPosX1 + 5, drawPosY1 + 2f, 5f, formPaint)
					}
				}
				// Shifts the text past the key by 10 + fiveDP = 25 px; the vertical shift is
				// textHeight / 2 - valueTextSize = 15 - 30 = -15, so the first row's layout top is
				// 15 px below the box top.
				canvas.translate(drawPosX1 + 10 + fiveDP, drawPosY1 + textHeight / 2 - valueTextSize)
			}else {
				canvas.translate(drawPosX1,drawPosY1 + textHeight/2 - valueTextSize)
			}
			mCenterTextLayout.draw(canvas)
			canvas.restore()
			// Steps by the layout height plus the same 10 px gap used when summing the box height.
			drawPosY1 += (mCenterTextLayout.height + 10).toFloat()
		}


	}

	companion object {
		private const val RADIUS = 5
	}
}
