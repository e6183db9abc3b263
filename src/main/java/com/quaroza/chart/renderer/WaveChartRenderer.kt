/*
 * Draws each WaveEntry as a filled polygon: its y values are spread left to right in a narrow slot
 * around the entry's x index, then closed down to a base line. A data-change listener records the
 * largest dataCount and entry size over all data sets and sizes the shared scratch array
 * mDrawablePts. onDraw relies on those counts, so nothing is drawn until data has changed at least
 * once. For each entry, fill writes value coordinates, value2PosXY turns them into pixels in
 * place, and mPath is rebuilt and painted in the data set's color, with data sets laid side by
 * side within each x unit.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.WaveEntry
import com.quaroza.chart.interfaces.IMatrixConsumer
import com.quaroza.chart.interfaces.OnDataChangedListener

import kotlin.math.max
import kotlin.math.min

class WaveChartRenderer(data: Data<WaveEntry>) : ChartRenderer<WaveEntry>(data), IMatrixConsumer {

    /**
     * 所有数据集Entry中的最大数据个数
     */
    private var mMaxDataSetDataCount = 0

    /**
     * 所有Entry中最大的Y值项目个数
     */
    private var mMaxEntrySize = 0


    /**
     * 面积区域的点组成path
     */
    private var mDrawablePts = floatArrayOf()

    /**
     * Fraction of one x unit left empty around each index; onDraw shares the remaining 1 -
     * mSpaceInValue among the data sets' polygons.
     */
    private var mSpaceInValue = .25f

    /**
     * 相邻Y值项目间的最大间隔（像素）
     */
    private var mMaxEntryDXInPixel = DensityUtil.dp2px(5f).toFloat()

    /**
     * 是否从Y=0值开始
     */
    @set:JvmName("assignStartAtZero")
    var startAtZero = true
    fun setStartAtZero(value: Boolean) {
        this.startAtZero = value
    }

    private val mPaint: Paint

    private val mPath: Path

    constructor(entries: List<WaveEntry>) : this(Data(DataSet(entries)))

    constructor(dataSet: DataSet<WaveEntry>) : this(Data(dataSet))

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                var maxDataSetDataCount = 0
                var maxEntrySize = 0
                data.dataSets.forEach {
                    maxDataSetDataCount = max(it.dataCount, maxDataSetDataCount)
                    for(i in 0 until it.dataCount){
                        maxEntrySize = max(it[i].size, maxEntrySize)
                    }
                }
                if (mDrawablePts.size != maxEntrySize) {
                    // Holds two coordinates per y value plus four for the two closing bottom
                    // corners, which is the count fill writes for the largest entry.
                    mDrawablePts = FloatArray(maxEntrySize * 2 +4)
                }
                mMaxDataSetDataCount = maxDataSetDataCount
                mMaxEntrySize = maxEntrySize
            }
        })
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.FILL
        mPaint.color = BarChartConfig.BAR_COLOR
        mPath = Path()
    }

    override fun calcMinMax() {
        super.calcMinMax()
        //minMax计算时，x留出半个单位空隙，避免边缘区域未裁剪显示
        minX -= .5f
        maxX += .5f
        // Keeps zero inside the y range so the base line that fill draws down to stays on the
        // chart.
        if(startAtZero){
            minY = min(0f,minY)
            maxY = max(0f, maxY)
        }
    }

    override fun minY(min: Float, item: WaveEntry): Float {
        return Math.min(min, item.minY())
    }

    override fun maxY(max: Float, item: WaveEntry): Float {
        return Math.max(max, item.maxY())
    }

    override fun onDraw(canvas: Canvas) {
        if (data.dataSets.size <= 0 || mMaxEntrySize <= 0) {
            return
        }
        // Step between neighbouring y values in value units: the space share is split over data
        // sets and steps, then capped at mMaxEntryDXInPixel converted to values. An entry with one
        // y value gets zero width. Example: 2 data sets and 4 y values with space .25 give .75 / 2
        // / 3 = .125.
        val entryDx = if (mMaxEntrySize == 1) {
            0f
        } else {
            min((1 - mSpaceInValue) / data.dataSets.size / (mMaxEntrySize - 1), pixel2valueX(mMaxEntryDXInPixel))
        }
        val totalDx = entryDx * (mMaxEntrySize - 1) * data.dataSets.size
        data.dataSets.forEachIndexed { index, dataSet ->
            for (i in 0 until dataSet.dataCount) {
                mPath.reset()
                // Centres all data sets' slots on the entry's index. With the numbers above,
                // totalDx is .75, so data set 0 starts at index - .375 and data set 1 starts at
                // index.
                val startX = dataSet[i].index - totalDx /2 + (mMaxEntrySize - 1) * entryDx * index
                //将每个Entry填充到坐标数组
                val size = fill(startX,entryDx,dataSet[i], mDrawablePts)

                //将数据点根据坐标系变换为像素点
                value2PosXY(mDrawablePts)
                //根据像素点构建Path
                for (j in 0 until size step 2) {
                    // The first pixel point opens the contour; with a FILL paint the path is
                    // closed implicitly back to it.
                    if (j == 0) {
                        mPath.moveTo(mDrawablePts[j], mDrawablePts[j + 1])
                    } else {
                        mPath.lineTo(mDrawablePts[j], mDrawablePts[j + 1])
                    }
                }
                //绘制Path
                if(size > 0){
                    mPaint.color = dataSet.color
                    canvas.drawPath(mPath, mPaint)
                }
            }
        }
    }

    /**
     * 将数据填充到对应的数组中 （Entry -> 数值坐标点）
     * @param startX 第一个Y值项目的x坐标
     * @param entryDx 相邻Y值项目的x间隔
     * @param entry Entry 数据
     * @param floatArray Entry 转化到坐标点的临时数组
     * @return 填充的数值个数
     */
    private fun fill(startX: Float, entryDx: Float, entry: WaveEntry, floatArray: FloatArray): Int {
        if (entry.size > 0) {
            val base = if(startAtZero) 0f else minY

            for(i in 0 until entry.size){
                floatArray[i * 2] = startX + i * entryDx
                // A missing y (a null list or an index past its end) sits on the base line; all
                // other y values are scaled by phaseY.
                floatArray[i * 2 + 1] = if(entry.ys?.getOrNull(i) == null) base else entry.ys!![i] * phaseY
            }
            //补齐底边两点，闭合区域
            floatArray[entry.size * 2] = startX + (entry.size - 1) * entryDx
            floatArray[entry.size * 2 + 1] = base
            floatArray[entry.size * 2 + 2] = startX
            floatArray[entry.size * 2 + 3] = base
            return entry.size * 2 + 4
        }
        return 0

    }

    /**
     * Copies the values of the given matrix into fixMatrix rather than keeping the reference.
     */
    override fun setMatrix(matrix: Matrix) {
        fixMatrix.set(matrix)
    }
}
