/*
 * Draws the first data set as a connected line whose x value is each entry's index. dataPts holds
 * the line as segments of four floats (x0, y0, x1, y1). onChanged rebuilds these segments from the
 * data, and onItemAdded grows the arrays and writes only the newest segment. onDraw copies dataPts
 * into drawablePts, maps the copy to screen coordinates and passes it to drawLines.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.quaroza.chart.data.Data
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.interfaces.OnDataChangedListener

class TimeChartRenderer<T : IEntry>(
    data: Data<T>,
    private val preClose: Float
) : ChartRenderer<T>(data) {

    internal var dataPts: FloatArray = emptyList<Float>().toFloatArray()
    internal var drawablePts: FloatArray = emptyList<Float>().toFloatArray()

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onItemAdded() {
                val size = data.getDataSet(0).dataCount
                if (drawablePts.size * 4 != size) {
                    val temp = FloatArray(size * 4)
                    drawablePts = FloatArray(size * 4)
                    // The old values stay at the front of the larger array, while drawablePts
                    // starts as zeros because onDraw overwrites it anyway.
                    System.arraycopy(dataPts, 0, temp, 0, dataPts.size)
                    dataPts = temp
                }
                val newPoint = FloatArray(4)
                // a new segment needs the previous point as well
                if (size < 2) {
                    return
                }
                // With 3 entries, the segment is (1, y1) to (2, y2).
                newPoint[0] = (size - 2).toFloat()
                newPoint[1] = data.getDataSet(0).get(size - 2).y.toFloat()
                newPoint[2] = (size - 1).toFloat()
                newPoint[3] = data.getDataSet(0).get((size - 1)).y.toFloat()
                // The loop copies newPoint in order into the last four slots of dataPts.
                for (i in 1..4) {
                    dataPts[dataPts.size - i] = newPoint[4 - i]
                }
                notifyDataChanged()
            }

            override fun onChanged() {
                val lineEntries = data.dataSets[0]
                if (dataPts.size != lineEntries.dataCount * 4) {
                    dataPts = FloatArray(lineEntries.dataCount * 4)
                    drawablePts = FloatArray(lineEntries.dataCount * 4)
                }

                val size = lineEntries.dataCount
                // Entries with y values 5, 7 and 6 give 0,5,1,7 and 1,7,2,6, and the last four
                // floats of the array stay zero.
                for (i in 0 until size - 1) {
                    dataPts[i * 4] = i.toFloat()
                    dataPts[i * 4 + 1] = lineEntries[i].y.toFloat()
                    dataPts[i * 4 + 2] = (i + 1).toFloat()
                    dataPts[i * 4 + 3] = lineEntries[i + 1].y.toFloat()
                }
            }
        })
    }

    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        linePaint.strokeWidth = 3f
    }

    override fun onDraw(canvas: Canvas) {
        val contentRect = chartContent
        // The whole line takes the first data set's colour at entry 0.
        linePaint.color = data.getDataSet(0).getColor(0)
        System.arraycopy(dataPts, 0, drawablePts, 0, drawablePts.size)
        value2PosXY(drawablePts)
        canvas.save()
        // As in the scatter renderer, only the right edge is scaled by phaseY.
        canvas.clipRect(contentRect.left, contentRect.top,
            contentRect.right * phaseY, contentRect.bottom)
        canvas.drawLines(drawablePts, linePaint)
        canvas.restore()
    }
}
