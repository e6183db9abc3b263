/*
 * Extends the bar chart renderer so that an entry with quarters is drawn as one bar split into
 * stacked parts, with positive parts above zero and negative parts below. minY and maxY widen the
 * axis to the sums of the positive and negative quarters. prepareBar builds a rectangle from the
 * negative sum to the positive sum at the bar's slot in its group. drawBar then divides that
 * rectangle's pixel height among the quarters in proportion to their absolute values. NaN quarters
 * are ignored throughout, and entries that are not QuarterBarEntry, have no quarters, or sum to
 * nothing fall back to the base behavior.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.QuarterBarEntry
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class QuarterBarChartRenderer(data: Data<QuarterBarEntry>) :
    BarChartRenderer(data as Data<BarEntry>) {

    private val weightRect = RectF()

    /**
     * NaN quarters are skipped and zeros add nothing; for [3, -2, NaN, 1] the sums are 4 and -2,
     * and the smallest of those and min is returned.
     */
    override fun minY(min: Float, item: BarEntry): Float {
        if (item is QuarterBarEntry) {
            item.quarters.takeIf { it.isNotEmpty() }?.let {
                var positive = 0f
                var negitive = 0f
                item.quarters.forEach {
                    if (!it.isNaN()) {
                        if (it > 0) {
                            positive += it
                        } else {
                            negitive += it
                        }
                    }
                }
                return min(min(min, positive), negitive)
            }
        }
        return super.minY(min, item)
    }

    /**
     * Mirrors minY: returns the largest of max, the positive sum and the negative sum.
     */
    override fun maxY(max: Float, item: BarEntry): Float {
        if (item is QuarterBarEntry) {
            item.quarters.takeIf { it.isNotEmpty() }?.let {
                var positive = 0f
                var negitive = 0f
                item.quarters.forEach {
                    if (!it.isNaN()) {
                        if (it > 0) {
                            positive += it
                        } else {
                            negitive += it
                        }
                    }
                }
                return max(max(max, positive), negitive)
            }
        }
        return super.maxY(max, item)
    }

    override fun prepareBar(
        barEntry: BarEntry,
        minY: Float,
        dataSetCount: Float,
        i: Float
    ): RectF {
        if (barEntry is QuarterBarEntry) {
            barEntry.quarters.takeIf { it.isNotEmpty() }?.let {
                var barLeft = barEntry.x
                var positive = 0f
                var negitive = 0f
                barEntry.quarters.forEach {
                    if (!it.isNaN()) {
                        if (it > 0) {
                            positive += it
                        } else {
                            negitive += it
                        }
                    }
                }
                // When all quarters are zero or NaN, the plain bar from the base class is used.
                if (positive <= 0 && negitive >= 0) return super.prepareBar(
                    barEntry,
                    minY,
                    dataSetCount,
                    i
                )
                // Moves barLeft to the left edge of the group centered on x. With two data sets,
                // width 0.4 and space 0.1 at x 5, barLeft is 4.55, bar 0 spans 4.55 to 4.95 and
                // bar 1 spans 5.05 to 5.45.
                barLeft -= finalBarSpace * (dataSetCount - 1) / 2 + dataSetCount / 2 * finalBarWidth
                // Top is the positive sum and bottom the negative sum, so the rectangle covers the
                // whole stack.
                return RectF(
                    barLeft + (finalBarWidth + finalBarSpace) * i,
                    positive,
                    barLeft + (finalBarWidth + finalBarSpace) * i + finalBarWidth,
                    negitive
                )
            }
        }
        return super.prepareBar(barEntry, minY, dataSetCount, i)
    }

    override fun drawBar(canvas: Canvas, drawableRect: RectF, entry: BarEntry) {
        if (entry is QuarterBarEntry) {
            if (entry.quarters.isNotEmpty()) {
                val defaultColor = paint.color
                // Total of the absolute non-NaN quarters; each part's share of the pixel height is
                // its absolute value over this total.
                val weightSum = entry.quarters.fold(0f) { sum, weight ->
                    if (!weight.isNaN()){
                        sum + abs(weight)
                    } else {
                        sum
                    }
                }
                if (weightSum <= 0f) return super.drawBar(canvas, drawableRect, entry)
                var topValue = drawableRect.top
                var bottomValue = drawableRect.bottom
                // Walks the indexes from last to first. A positive quarter at this index is
                // stacked downward from the top, and the mirrored quarter at size - 1 - index, if
                // negative, is stacked upward from the bottom. For [2, -1, 1] on a 200 pixel bar
                // the sum is 4: quarter 2 takes the top 50 pixels, quarter 0 the next 100 and
                // quarter 1 the bottom 50.
                for (index in entry.quarters.size - 1 downTo 0) {
                    val weight = entry.quarters[index]
                    val weightOpp = entry.quarters[entry.quarters.size - 1 - index]
                    if (weight > 0 && !weight.isNaN()) {
                        val weightHeight = abs(weight) * drawableRect.height() / weightSum
                        paint.color = entry.colors.getOrElse(index) { defaultColor }
                        weightRect.set(
                            drawableRect.left, topValue,
                            drawableRect.right, topValue + weightHeight
                        )
                        topValue += weightHeight
                        canvas.drawRect(weightRect, paint)
                    }
                    if (weightOpp < 0 && !weightOpp.isNaN()) {
                        val weightHeight =
                            abs(weightOpp) * drawableRect.height() / weightSum
                        paint.color = entry.colors.getOrElse(entry.quarters.size - 1 - index) { defaultColor }
                        weightRect.set(
                            drawableRect.left,
                            bottomValue - weightHeight, drawableRect.right, bottomValue
                        )
                        bottomValue -= weightHeight
                        canvas.drawRect(weightRect, paint)
                    }
                }
                // Restores the shared paint so bars later drawn by the base class keep their
                // color.
                paint.color = defaultColor
                return
            }
        }
        super.drawBar(canvas, drawableRect, entry)
    }

}
