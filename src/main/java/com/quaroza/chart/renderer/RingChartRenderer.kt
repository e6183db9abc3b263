/*
 * Draws the first data set as a ring of round-capped stroked arcs, one per entry with a positive
 * y, each sweeping a share of the ring proportional to its y. The ring's bounds are a square of
 * the content's width, inset by the stroke width. When the content is wider than tall, the arcs
 * leave a symmetric gap around the bottom. A shader set through setPaintShader is applied to each
 * arc except the transparent ones.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import base.stock.tools.hardware.DensityUtil
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.interfaces.OnDataChangedListener
import kotlin.math.acos
import kotlin.math.max

class RingChartRenderer(dataSet: DataSet<PieEntry>) : ChartRenderer<PieEntry>(Data(dataSet)) {

    constructor(entries: List<PieEntry>) : this(DataSet(entries))

    private val mRectF = RectF()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shader: Shader? = null

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
            }
        })

        mPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dp2px(3F).toFloat()
            strokeCap = Paint.Cap.ROUND
        }
    }

    fun setPaintShader(shader: Shader?) {
        this.shader = shader
    }

    private val dataSet get() = data.dataSets.getOrNull(0)

    override fun onDraw(canvas: Canvas) {
        val dataSet = dataSet ?: return

        var yValueSum = 0f
        // Only positive values count toward the total, matching the entries drawn below; nothing
        // is drawn unless the total is positive.
        for (i in 0 until dataSet.dataCount) {
            yValueSum += max(0f, dataSet[i].y.toFloat())
        }

        if (yValueSum <= 0f) return

        mRectF.set(
            chartContent.left + mPaint.strokeWidth,
            chartContent.top + mPaint.strokeWidth,
            chartContent.right - mPaint.strokeWidth,
            chartContent.top + chartContent.width() - mPaint.strokeWidth
        )

        // when wider than tall, the ring is cut off at the bottom: leave that arc out
        var angleFix = 0f
        if (chartContent.width() > chartContent.height()) {
            // Cosine of the angle from straight down at which the ring meets the lower edge of the
            // content: the distance from the circle's center to that edge, divided by the radius.
            // With radius 100 and distance 50 the angle is 60 degrees.
            val acosValue = (chartContent.height() - 2 * mPaint.strokeWidth - mRectF.width() / 2) / (mRectF.width() / 2)
            angleFix = (acos(acosValue.toDouble()) / Math.PI * 180).toFloat()
        }

        // Android measures angles clockwise from three o'clock, so 90 is straight down; in the
        // example, drawing starts at 150 and the arcs share 240 degrees.
        var degree = 90f + angleFix

        for (i in 0 until dataSet.dataCount) {
            if (dataSet[i].y <= 0) continue
            // phaseY scales each sweep, so with phase 0.5 the arcs fill half of the available
            // span.
            val sweepAngle = (dataSet[i].y / yValueSum * (360 - 2 * angleFix) * phaseY).toFloat()
            mPaint.color = dataSet[i].color
            if (mPaint.color == Color.TRANSPARENT) {
                mPaint.shader = null
            } else {
                mPaint.shader = shader
            }
            canvas.drawArc(mRectF, degree, sweepAngle, false, mPaint)
            degree += sweepAngle
        }
    }
}
