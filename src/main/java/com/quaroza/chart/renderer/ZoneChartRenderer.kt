/*
 * Fills horizontal bands of the chart content area, each bounded by the polylines of two
 * consecutive data sets. onDraw starts a path along the bottom edge. For each data set, it runs to
 * the right edge at that set's last y, back through its points from right to left, and to the left
 * edge at its first y, then fills with the set's color. The path then restarts along that same
 * line from left to right, so the line becomes the lower edge of the next band. After the last
 * set, the path is closed along the top edge and filled with alternateColor.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.interfaces.IMatrixConsumer
import com.quaroza.chart.interfaces.OnDataChangedListener

import kotlin.math.max

class ZoneChartRenderer(data: Data<Entry>) : ChartRenderer<Entry>(data), IMatrixConsumer {

    /**
     * 交替色
     */
    var alternateColor = 0

    /**
     * 数据点转化成的坐标数组
     */
    private var mDrawablePts = floatArrayOf()

    private val mPaint: Paint

    private val mPath: Path

    constructor(entries: List<Entry>) : this(Data(DataSet(entries)))

    constructor(dataSet: DataSet<Entry>) : this(Data(dataSet))

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                var maxDataSetDataCount = 0
                data.dataSets.forEach {
                    maxDataSetDataCount = max(it.dataCount, maxDataSetDataCount)
                }
                if (mDrawablePts.size != maxDataSetDataCount * 2) {
                    // Two coordinates per point of the longest data set, matching what fill
                    // writes.
                    mDrawablePts = FloatArray(maxDataSetDataCount * 2)
                }
            }
        })
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.FILL
        mPaint.color = alternateColor
        mPath = Path()
    }


    override fun onDraw(canvas: Canvas) {
        // Saving first lets the closing restore drop the clip applied next.
        canvas.save()
        val chartContent = chartContent
        canvas.clipRect(chartContent.left, chartContent.top, chartContent.right * phaseY, chartContent.bottom)
        if (data.dataSets.size > 0) {
            mPath.reset()
            //起始折线点左下角
            mPath.moveTo(chartContent.left, chartContent.bottom)
            mPath.lineTo(chartContent.right, chartContent.bottom)
            data.dataSets.forEachIndexed { _, dataSet ->
                //将每个数据集填充到坐标数组
                val size = fill(dataSet, mDrawablePts)
                if (size > 0) {
                    //将数据点根据坐标系变换为像素点
                    value2PosXY(mDrawablePts)
                    //根据像素点构建Path
                    if (size > 0) {
                        // size - 1 indexes the last point's pixel y, so the line is extended flat
                        // to the right edge.
                        mPath.lineTo(chartContent.right, mDrawablePts[size - 1])
                        // Walks the points backwards so the band outline goes up one side and
                        // returns along the other without crossing.
                        for (i in size - 2 downTo 0 step 2) {
                            mPath.lineTo(mDrawablePts[i], mDrawablePts[i + 1])
                        }
                        mPath.lineTo(chartContent.left, mDrawablePts[1])
                        //绘制Path
                        mPaint.color = dataSet.color
                        canvas.drawPath(mPath, mPaint)
                        //重置
                        mPath.reset()
                        // The new path starts on this set's line, so the next band, or the final
                        // alternateColor area, is bounded below by it.
                        mPath.moveTo(chartContent.left, mDrawablePts[1])
                        for (i in 0 until size step 2) {
                            mPath.lineTo(mDrawablePts[i], mDrawablePts[i + 1])
                        }
                        mPath.lineTo(chartContent.right, mDrawablePts[size - 1])
                    }
                }
            }
            //闭合
            mPath.lineTo(chartContent.right, chartContent.top)
            mPath.lineTo(chartContent.left, chartContent.top)
            mPaint.color = alternateColor
            canvas.drawPath(mPath, mPaint)
        }
        canvas.restore()
    }


    /**
     * 将数据填充到对应的数组中 （数据点->数值坐标点）
     * @param data 数据集
     * @param floatArray 数据集转化到坐标点的临时数组
     * @return 填充的数值个数
     */
    private fun fill(data: DataSet<Entry>, floatArray: FloatArray): Int {
        // An empty data set returns 0, is skipped in onDraw and adds no band; the path keeps the
        // previous set's line as its lower edge.
        if (data.dataCount > 0) {
            for (i in 0 until data.dataCount) {
                floatArray[i * 2] = data[i].x
                // x is copied unchanged and y is converted to Float, ready for value2PosXY to map
                // both to pixels.
                floatArray[i * 2 + 1] = data[i].y.toFloat()
            }
            return data.dataCount * 2
        }
        return 0

    }

    /**
     * Copies the given matrix's values into fixMatrix instead of holding the caller's object.
     */
    override fun setMatrix(matrix: Matrix) {
        fixMatrix.set(matrix)
    }
}
