/*
 * Draws volume bars in the lower part of the chart area. On each data change, every entry of data
 * set 0 becomes a rectangle in value units that spans from its volume down to zero. prepareMatrix
 * squeezes the y axis into the bottom share given by VOLUME_WEIGHT. onDraw maps each rectangle to
 * pixels and fills it.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.TimeEntry
import com.quaroza.chart.interfaces.OnDataChangedListener
import com.quaroza.chart.renderer.labelrenderer.BottomXLabelRenderer

class VolumeChartRenderer(data: Data<TimeEntry>) : ChartRenderer<TimeEntry>(data) {
    private val drawableRect = RectF()
    internal var dataPts = arrayOfNulls<RectF>(0)
    private val paint: Paint

    /**
     * The width is in x-value units, so each bar covers 0.3 of the index step after its entry.
     */
    internal val barWidth = 0.3F

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                val dataSet = data.dataSets[0]
                // The array is resized only when the count changes, and every slot is refilled, so
                // onDraw never sees a null.
                if (dataPts.size != dataSet.dataCount)
                    dataPts = arrayOfNulls<RectF>(dataSet.dataCount)
                for (i in 0 until dataSet.dataCount) {
                    val timeEntry = dataSet.get(i)
                    // A bar is drawn from its volume down to zero, with its left edge at the entry
                    // index.
                    dataPts[i] = RectF(timeEntry.index, timeEntry.volume, timeEntry.index + barWidth, 0.toFloat())
                }
            }

            override fun onItemAdded() {

            }
        })
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.GREEN
        addLabelRenderer(BottomXLabelRenderer(LabelType.XLabel))
    }

    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)
        fixMatrix.reset()
        // The y axis is scaled to about 0.4545 of its size: 0.3 / 0.66.
        fixMatrix.setScale(1.0F, VOLUME_WEIGHT)
        // For a content height of 660 px, this shift is about 360 px, pinning the bars to the
        // bottom of the area.
        fixMatrix.postTranslate(0F, chartContent.height() * (1 - VOLUME_WEIGHT))
    }


    override fun onDraw(canvas: Canvas) {
        for (drawablePt in dataPts) {
            // The shared drawableRect is mapped in place, so the stored rectangles keep their
            // value units.
            drawableRect.set(drawablePt!!)
            mapRect(drawableRect)
            canvas.drawRect(drawableRect, paint)
        }
    }


    /**
     * The y range covers only the volumes.
     */
    override fun minY(min: Float, item: TimeEntry): Float {
        return Math.min(min, item.volume)
    }

    override fun maxY(max: Float, item: TimeEntry): Float {
        return Math.max(max, item.volume)
    }

    companion object {
        val VOLUME_WEIGHT = 0.3f / 0.66f
    }
}
