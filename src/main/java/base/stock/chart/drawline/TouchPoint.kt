/*
 * A TouchPoint is one anchor of a drawn chart line. It keeps the anchor as a data-space point (x
 * index, price) together with its timestamp and price. setPosition, move and restoreFromLinePoint
 * set the point, and getTimestampByXIndex and setPointXByEstimateTime convert between x index and
 * time, extrapolating by the chart period's interval past the last entry. mapPoint then projects
 * the point into screen coordinates in pos and sizes bgRect around it.
 */
package base.stock.chart.drawline

import android.graphics.RectF

import base.stock.chart.TimeChart
import base.stock.chart.data.LinePoint
import base.stock.chart.utils.ChartDataProvider
import base.stock.data.ChartPeriod
import base.stock.tools.TimeUtil

import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.github.mikephil.charting.mod.utils.PointD
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.ChartData
import com.quaroza.kernel.data.chart.IndexEntry

class TouchPoint(dataProvider: DataProvider) {
    private var isMoving = false
    /**
     * The generated setter is renamed so the explicit setDataProvider below can exist without a
     * JVM signature clash; price and timestamp use the same pattern.
     */
    @set:JvmName("assignDataProvider")
    var dataProvider: DataProvider = dataProvider
    fun setDataProvider(value: DataProvider) {
        this.dataProvider = value
    }
    var pos = FloatArray(2)
    lateinit var bgRect: RectF
    var linePoint: LinePoint? = null
    var point: PointD? = null
    @set:JvmName("assignPrice")
    var price = 0.0
    fun setPrice(value: Double) {
        this.price = value
    }
    @set:JvmName("assignTimestamp")
    var timestamp: Long = 0
    fun setTimestamp(value: Long) {
        this.timestamp = value
    }

    init {
        bgRect = RectF(0F, 0F, 0F, 0F)
    }

    /**
     * 将点映射到屏幕坐标, 并更新其周围的背景区域.
     * */
    fun mapPoint(dataProvider: DataProvider, width: Float) {
        val point = point ?: return
        pos[0] = point.x.toFloat() + 0.5F
        pos[1] = point.y.toFloat()
        dataProvider.transformPointArray(pos)
        // The square grows with width: a width of 2 gives halfSize 8, so a 16 by 16 box centred on
        // the screen position.
        val halfSize = 4F * width
        bgRect.set(pos[0] - halfSize, pos[1] - halfSize, pos[0] + halfSize, pos[1] + halfSize)
    }

    fun setPosition(point: PointD) {
        this.point = point
        // x is truncated to a whole index before the lookup, so 12.7 maps to entry 12's time.
        timestamp = getTimestampByXIndex(point.x.toInt())
        price = point.y
        DrawLineOperation.newPoint(this)
    }

    private fun getTimestampByXIndex(xIndex: Int): Long {
        val chartData: ChartData<*> = dataProvider.data
        var timestamp: Long = 0
        // Past the last entry, the time is extrapolated: with lastIndex 99, xIndex 102 and a 60000
        // ms interval, the result is the last entry's time plus 180000. A negative index, or data
        // that is not BaseChartData, leaves 0.
        if (xIndex >= chartData.dataSet.entries.size) {
            // 超出已有数据时, 按周期间隔推算时间戳
            val lastIndex = chartData.dataSet.entries.size - 1
            val lastEntry = dataProvider.getEntry(lastIndex)
            if (lastEntry != null && chartData is BaseChartData<*>) {
                val timeDiff = (xIndex - lastIndex) * chartData.chartPeriod.timeInterval
                timestamp = (lastEntry as IndexEntry).time + timeDiff
            }
        } else if (xIndex >= 0 && xIndex < chartData.dataSet.entries.size) {
            val indexEntry = dataProvider.getEntry(xIndex) as IndexEntry
            timestamp = indexEntry.time
        }
        return timestamp
    }

    /**
     * Returns false only for a non-horizontal line dated before the first entry. Otherwise x is
     * the index of the first entry at or after the timestamp.
     */
    fun restoreFromLinePoint(entries: List<IndexEntry>, linePoint: LinePoint): Boolean {
        /// 当画线类型 不是 horizontal 的时候,和最早的时间比较.
        if (entries.isNotEmpty()
            && linePoint.type != LinesType.HorizontalLine
            && linePoint.timestamp < entries.first().time) {
            return false
        }
        this.timestamp = linePoint.timestamp
        this.price = linePoint.price
        this.point = PointD(0.0, 0.0)
        this.linePoint = linePoint

        // 1. 使用时间进行查询 x.
        point!!.y = this.price

        for (i in entries.indices) {
            if (entries[i].time >= this.timestamp) {
                point!!.x = i.toDouble()
                return true
            }
        }
        // 2. 如果没有找到,使用预估的时间差. 计算 X 的取值.
        if (point!!.x == 0.0) {
            setPointXByEstimateTime(linePoint.timestamp)
        }
        return true
    }

    /**
     * Uses the provider's first data set, not any list passed to restoreFromLinePoint. With the
     * last entry at xIndex 99, a 60000 ms interval and a time 150000 ms later, integer division
     * gives 2, so x becomes 101. With no entries or non-BaseChartData, x is left unchanged.
     */
    fun setPointXByEstimateTime(emtimateTime: Long) {
        val entries = dataProvider.data.getDataSetByIndex(0).entries
        val startEntry = if (entries.isNotEmpty()) entries.last() else null
        startEntry ?: return
        val chartData = dataProvider.data
        if (chartData is BaseChartData<*>) {
            val interval = chartData.chartPeriod.timeInterval
            val timeDiff = emtimateTime - (startEntry as IndexEntry).time
            val xDiff = timeDiff / interval

            point?.x = (startEntry.xIndex + xDiff).toDouble()
        }
    }

    fun move(x: Double, y: Double) {
        if (x.toInt() < 0) {
            return
        }
        val point = point ?: return
        // Only the first move of a drag reports the position from before the change. isMoving
        // stays set until loseFocus.
        if (!isMoving) {
            DrawLineOperation.movePoint(this, point.x, point.y)
            isMoving = true
        }
        // x snaps to a whole index, while y keeps the exact price.
        point.x = x.toInt().toDouble()
        point.y = y
        this.price = y
        this.timestamp = this.getTimestampByXIndex(point.x.toInt())

        // Changes are copied into the attached line data and saved on every move.
        linePoint?.apply {
            this.price = this@TouchPoint.price
            this.timestamp = this@TouchPoint.timestamp

            this.save()
        }
    }

    /**
     * The default format is MM/dd. It becomes HH:mm for a TimeChart or minute periods, and yearK
     * overrides both with yyyy/MM. The cast fails if the data is not BaseChartData.
     */
    fun getXLabel(): String {
        val baseStockChart = dataProvider.data as BaseChartData<*>
        val chartPeriod = baseStockChart.chartPeriod
        val contract = baseStockChart.contract
        val timeZone = ChartDataProvider.getInstance().getTimeZone(contract)
        var date = TimeUtil.toString(timestamp, "MM/dd", timeZone)
        if (dataProvider is TimeChart || ChartPeriod.isMinuteK(chartPeriod)) {
            date = TimeUtil.toString(timestamp, "HH:mm", timeZone)
        }
        if (chartPeriod == ChartPeriod.yearK) {
            date = TimeUtil.toString(timestamp, "yyyy/MM", timeZone)
        }
        return date
    }

    fun loseFocus() {
        isMoving = false
    }
}
