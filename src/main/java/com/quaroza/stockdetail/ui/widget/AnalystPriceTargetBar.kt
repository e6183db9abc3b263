/*
 * Draws an analyst price-target chart in one row: a full-width grey track, a gradient span from
 * the lowest to the highest target, a ringed dot and label for the current price, and a ringed dot
 * and label for the average target. setData stores the contract and four prices. onDraw maps each
 * price to an x coordinate across the view width, over a range widened to include the current
 * price, then passes the shared midline and those coordinates to the three draw helpers. Paints
 * and drawables are built lazily on first use through the top-level factory functions, and the
 * gradient direction is chosen on every draw from KernelPrefs.isRedDown().
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.stockdetail.R

import kotlin.math.max
import kotlin.math.min

class AnalystPriceTargetBar : View {
    /**
     * Used only to format the prices shown in the labels.
     */
    private var contract: IBContract = IBContract.DEFAULT_CONTRACT
    private var lowestPrice: Double = 0.0
    private var highestPrice: Double = 0.0
    private var averagePrice: Double = 0.0
    private var currentPrice: Double = 0.0

    /**
     * Vertical gap between the midline and the label rows: the average label sits one gap above,
     * the low/high labels one gap below, and the current-price label two gaps below.
     */
    private val space: Float = DensityUtil.dp2px(20f).toFloat()
    private val circleRadius: Float = DensityUtil.dp2px(4f).toFloat()
    /**
     * Half the bar thickness: bounds run from midY - barWidth to midY + barWidth, so the bar is
     * 4dp tall.
     */
    private val barWidth: Float = DensityUtil.dp2px(2f).toFloat()

    private val drawableBar: Drawable by lazy { createDrawableBar(this) }
    private val drawableBarRedDown: Drawable by lazy { createDrawableBarRedDown(this) }
    private val drawableBarGrey: Drawable by lazy { createDrawableBarGrey(this) }
    private val lowHighPricePaint: Paint by lazy { createLowHighPricePaint(this) }
    /**
     * Background-coloured paint for the full-radius circle under the blue current-price dot, which
     * leaves a background-coloured ring around it.
     */
    private val currentPriceEdgePaint: Paint by lazy {
        PaintFactory.createPaint(context, 12f, ResourceUtil.getColorFromTheme(context, android.R.attr.colorBackground)).also {
            it.strokeWidth = 3f
        }
    }
    private val currentPricePaint: Paint by lazy {
        PaintFactory.createPaint(context, 12f, ResourceUtil.getColor(R.color.blue_44)).also {
            it.strokeWidth = 3f
        }
    }
    private val averagePricePaint: Paint by lazy {
        PaintFactory.createPaint(context, 12f, ResourceUtil.getColor(R.color.yellow_9122)).also {
            it.strokeWidth = 3f
        }
    }
    /**
     * Filled at circleRadius - 2 over the yellow average dot, so that dot shows as a ring with a
     * 2px rim.
     */
    private val hollowCirclePaint: Paint by lazy {
        PaintFactory.createPaint(context, 12f, ResourceUtil.getColorFromTheme(context, R.attr.colorA1)).also {
            it.strokeWidth = 3f
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setData(contract: IBContract, lowestPrice: Double, highestPrice: Double, currentPrice: Double, averagePrice: Double) {
        this.contract = contract
        this.lowestPrice = lowestPrice
        this.highestPrice = highestPrice
        this.currentPrice = currentPrice
        this.averagePrice = averagePrice
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) return

        // The range is widened to take in the current price so its marker maps inside the width.
        // Example: low 90, high 110, current 80, width 300 gives range 80..110; low maps to 100px,
        // high to 300px, current to 0 and an average of 100 to 200px.
        val minPrice = min(lowestPrice, currentPrice)
        val maxPrice = max(highestPrice, currentPrice)
        val totalRange = maxPrice - minPrice
        val midY = measuredHeight / 2

        val averagePriceX = (averagePrice - minPrice) / totalRange * measuredWidth
        val colorfulStartX = (lowestPrice - minPrice) / totalRange * measuredWidth
        val colorfulEndX = (highestPrice - minPrice) / totalRange * measuredWidth
        val drawableColorfulBar = if (KernelPrefs.isRedDown())
            drawableBarRedDown else drawableBar
        // The grey track spans the whole width and is drawn before the coloured span, so the span
        // paints over it.
        drawableBarGrey.setBounds(0, (midY - barWidth).toInt(), measuredWidth, (midY + barWidth).toInt())

        drawableColorfulBar.setBounds(colorfulStartX.toInt(), (midY - barWidth).toInt(), colorfulEndX.toInt(), (midY + barWidth).toInt())
        drawableBarGrey.draw(canvas)
        drawableColorfulBar.draw(canvas)

        drawCurrentPrice(minPrice, totalRange, canvas)

        drawAveragePrice(midY, canvas, averagePriceX)

        drawLowestHighestPrice(midY, canvas, colorfulStartX, colorfulEndX)
    }

    private fun drawLowestHighestPrice(midY: Int, canvas: Canvas, colorfulStartX: Double, colorfulEndX: Double) {
        var colorfulStartXFinal = colorfulStartX
        var colorfulEndXFinal = colorfulEndX
        val lowHighTextY = midY + space
        val textHighest = ResourceUtil.getString(R.string.mobile_comm_common_highesttargetprice) + " " + contract.formatPrice(highestPrice)
        val textLowest = ResourceUtil.getString(R.string.mobile_comm_common_lowesttargetprice) + " " + contract.formatPrice(lowestPrice)
        // Only the highest label is measured, and that width stands for both labels in the spacing
        // loop.
        val measureText = lowHighPricePaint.measureText(textHighest)
        // Widen the span between the two labels until both texts fit without overlapping
        var diff = colorfulEndXFinal - colorfulStartX
        // Each pass moves one edge out by a quarter of the label width: the end moves right while
        // the start plus a label width lies left of centre, otherwise the start moves left.
        // Example: label 100, start 100, end 150, width 600 takes 8 passes, ending at 350 with a
        // span of 250 ≥ 230.
        while (diff < measureText * 2.3) {
            if (colorfulStartX + measureText < measuredWidth / 2) {
                colorfulEndXFinal += measureText / 4
            } else {
                colorfulStartXFinal -= measureText / 4
            }
            diff = colorfulEndXFinal - colorfulStartXFinal
        }

        // The lowest label starts at the left edge of the span, and the highest label ends at the
        // right edge.
        canvas.drawText(textLowest, colorfulStartXFinal.toFloat(), lowHighTextY, lowHighPricePaint)
        canvas.drawText(textHighest, (colorfulEndXFinal - measureText).toFloat(), lowHighTextY, lowHighPricePaint)
    }

    private fun drawAveragePrice(midY: Int, canvas: Canvas, averagePriceX: Double) {
        val averageTextY = midY - space
        // The marker line runs up from the dot and stops half a text size below the label, whose
        // baseline is raised one full text size above averageTextY.
        val averageY = averageTextY - currentPricePaint.textSize / 2
        canvas.drawLine(averagePriceX.toFloat(), averageY, averagePriceX.toFloat(), midY.toFloat(), averagePricePaint)
        canvas.drawCircle(averagePriceX.toFloat(), midY.toFloat(), circleRadius, averagePricePaint)
        canvas.drawCircle(averagePriceX.toFloat(), midY.toFloat(), circleRadius - 2f, hollowCirclePaint)
        val textAverage = ResourceUtil.getString(R.string.mobile_comm_common_averagetargetprice) + " " + contract.formatPrice(averagePrice)
        // Only the label centre is clamped to [half text width, width - half text width], so the
        // text stays inside the view while the line and dot keep the raw x. Example: width 300,
        // text 80, x 290 gives centre 260, with the text spanning 220..300.
        var averagePriceX1 = min(averagePriceX, (measuredWidth - averagePricePaint.measureText(textAverage) / 2).toDouble())
        averagePriceX1 = max(averagePriceX1, averagePricePaint.measureText(textAverage) / 2.0)
        canvas.drawText(textAverage, averagePriceX1.toFloat() - averagePricePaint.measureText(textAverage) / 2, averageTextY - averagePricePaint.textSize, averagePricePaint)
    }

    private fun drawCurrentPrice(minPrice: Double, totalRange: Double, canvas: Canvas) {
        val midY = measuredHeight / 2
        val currentPriceX = (this.currentPrice - minPrice) / totalRange * measuredWidth
        val currentPriceTextY = midY + space * 2
        // The dot centre is kept at least one radius from each edge so the whole circle stays
        // visible.
        var currentPriceX1 = min(currentPriceX, (measuredWidth - circleRadius).toDouble())
        currentPriceX1 = max(currentPriceX1, circleRadius.toDouble())
        canvas.drawCircle(currentPriceX1.toFloat(), midY.toFloat(), circleRadius, currentPriceEdgePaint)
        canvas.drawCircle(currentPriceX1.toFloat(), midY.toFloat(), circleRadius - 2f, currentPricePaint)
        // The line hangs down from the dot and stops one text size above the label baseline below
        // the bar.
        canvas.drawLine(currentPriceX1.toFloat(), currentPriceTextY - currentPricePaint.textSize, currentPriceX1.toFloat(), midY.toFloat(), currentPricePaint)
        val textCurrent = ResourceUtil.getString(R.string.mobile_comm_common_currentprice) + " " + contract.formatPrice(currentPrice)
        // The label is clamped again from the clamped dot position, so it stays inside the view
        // like the average label.
        var currentPriceX2 = min(currentPriceX1, (measuredWidth - currentPricePaint.measureText(textCurrent) / 2).toDouble())
        currentPriceX2 = max(currentPriceX2, currentPricePaint.measureText(textCurrent) / 2.0)
        canvas.drawText(textCurrent, currentPriceX2.toFloat() - currentPricePaint.measureText(textCurrent) / 2, currentPriceTextY, currentPricePaint)
    }
}

/** A rounded bar as thick as the bounds it is drawn in, filled left to right with [colors]. */
private fun createRoundBar(vararg colors: Int): Drawable =
    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
        // A 2dp corner radius is half the 4dp bar height, which gives the bar round ends.
        cornerRadius = DensityUtil.dp2px(2f).toFloat()
    }

/** The lowest-to-highest target span: the fall colour (green) at the low end, the rise colour (red) at the high end. */
private fun createDrawableBar(view: View): Drawable =
    createRoundBar(ResourceUtil.getColor(R.color.bar_chart_green), ResourceUtil.getColor(R.color.bar_chart_red))

/** The same span when red stands for a fall: red at the low end, green at the high end. */
private fun createDrawableBarRedDown(view: View): Drawable =
    createRoundBar(ResourceUtil.getColor(R.color.bar_chart_red), ResourceUtil.getColor(R.color.bar_chart_green))

/** The full-width track under the span. */
private fun createDrawableBarGrey(view: View): Drawable {
    // The same colour at both stops gives a flat fill through the gradient helper.
    val grey = ResourceUtil.getColorFromTheme(view.context, R.attr.colorA3)
    return createRoundBar(grey, grey)
}

/** The paint of the lowest / highest target labels under the bar. */
private fun createLowHighPricePaint(view: View): Paint =
    PaintFactory.createPaint(view.context, 12f, ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorTertiary))
