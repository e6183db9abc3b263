/*
 * Measures a span of chart entries that the user marks with two draggable vertical handles, and
 * shows the results in a popup table. Moving a handle, updating the data or checking isTemporary
 * all go through showIntervalData, which reads the entries between the handles and refills the
 * popup. The popup is created on the first refresh that has both handles placed, and is shown only
 * at that moment. delete, the popup's close button, switching chart period and any touch the line
 * does not consume all remove the line and dismiss the popup.
 */
package base.stock.chart.drawline

import android.graphics.Canvas
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import base.stock.R
import base.stock.chart.BaseStockChart
import base.stock.chart.utils.ChartDataProvider
import base.stock.data.ChartPeriod
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.github.mikephil.charting.mod.utils.PointD
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.CandleEntry
import com.quaroza.kernel.data.chart.IndexEntry
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.kernel.data.chart.TimeEntry
import kotlin.math.max
import kotlin.math.min

class IntervalStatisticsLine(
        dataProvider: DataProvider,
        var onLineSelectedListener: BaseStockChart.onLineSelectedListener
) : ChartLines(dataProvider), IntervalStatisticsPopupMenu.BtnCloseListener {

    /**
     * Start and end handles. Their x values are used as entry indexes, so their fractional part is
     * dropped when the data is read.
     */
    private val touchPoint1 = TouchPoint(dataProvider)
    private val touchPoint2 = TouchPoint(dataProvider)

    /**
     * Refreshes the popup as a side effect each time the chart asks whether the line is temporary,
     * so the table follows the handles.
     */
    override fun isTemporary(): Boolean {
        showIntervalData()
        return true
    }

    /**
     * Null means no popup is showing. The next showIntervalData call with both handles placed
     * creates and shows a new one.
     */
    private var intervalStatisticsPopupMenu: IntervalStatisticsPopupMenu? = null
    private fun showIntervalData() {
        if (touchPoint1.point == null || touchPoint2.point == null) return
        val isNew = intervalStatisticsPopupMenu == null
        if (isNew) {
            intervalStatisticsPopupMenu = IntervalStatisticsPopupMenu(dataProvider.context)
        }

        val sourceData = dataProvider.data

        if (sourceData is BaseChartData) {
            val chartDataList = (sourceData as BaseChartData).dataSet.entries
            val contract = (sourceData as BaseChartData).contract
            // Clamps both handles to the last entry index so the list lookups below stay in range
            // after data shrinks or a handle is dragged past the end.
            touchPoint1.point!!.x = min(touchPoint1.point!!.x, (chartDataList.size - 1).toDouble())
            touchPoint2.point!!.x = min(touchPoint2.point!!.x, (chartDataList.size - 1).toDouble())
            val startIndex = touchPoint1.point!!.x.toInt()
            val endIndex = touchPoint2.point!!.x.toInt()

            val startTime: String
            val endTime: String
            // Real-time and minute charts label the ends with a clock time. Other periods label
            // them with a date.
            if (sourceData.chartPeriod.isRealTime
                    || ChartPeriod.isMinuteK(sourceData.chartPeriod)) {
                val timeFormat = "HH:mm"
                startTime = TimeUtil.toString((chartDataList[startIndex] as IndexEntry)
                        .time, timeFormat, (sourceData as BaseChartData).timeZone)
                endTime = TimeUtil.toString((chartDataList[endIndex] as IndexEntry)
                        .time, timeFormat, (sourceData as BaseChartData).timeZone)
            } else {
                startTime = TimeUtil.toDate((chartDataList[startIndex] as IndexEntry)
                        .time, (sourceData as BaseChartData).timeZone)
                endTime = TimeUtil.toDate((chartDataList[endIndex] as IndexEntry)
                        .time, (sourceData as BaseChartData).timeZone)
            }

            val beginPrice: Double
            val startPrice: Double
            val endPrice: Double
            // The reference price is the entry just before the span, so the change covers the
            // first entry's move too. For example, with startIndex 5 it is entry 4. At index 0 it
            // falls back to entry 0 itself.
            if (sourceData is TimeData) {
                startPrice = (chartDataList[max(0, startIndex - 1)] as TimeEntry).price
                beginPrice = (chartDataList[startIndex] as TimeEntry).price
                endPrice = (chartDataList[endIndex] as TimeEntry).price
            } else {
                startPrice = (chartDataList[max(0, startIndex - 1)] as CandleEntry).close
                beginPrice = (chartDataList[startIndex] as CandleEntry).open
                endPrice = (chartDataList[endIndex] as CandleEntry).close
            }
            // max starts at 0.0 and min starts at Double.MAX_VALUE, so the first entry in the loop
            // sets both.
            var min = Double.MAX_VALUE
            var max = 0.0

            val rangeRatio = NumberUtil.calcRatioString(endPrice, startPrice)

            var rise = 0
            var drop = 0
            var equal = 0
            var barTotal = 0.0

            for (i in startIndex..endIndex) {
                // Line data compares each price with the contract's latest price to count rise,
                // drop and equal. Candles compare close with open instead.
                if (sourceData is TimeData) {
                    val timeEntry = chartDataList[i] as TimeEntry
                    min = min(min, timeEntry.price)
                    max = max.coerceAtLeast(timeEntry.price)
                    if (timeEntry.price == (sourceData as TimeData).contract.latestPrice) {
                        equal++
                    } else if (timeEntry.price > (sourceData as TimeData).contract.latestPrice) {
                        rise++
                    } else {
                        drop++
                    }

                    barTotal += timeEntry.volume

                } else {
                    val baseEntry = chartDataList[i] as CandleEntry
                    min = min(min, baseEntry.low)
                    max = max.coerceAtLeast(baseEntry.high)
                    when {
                        baseEntry.open == baseEntry.close -> equal++
                        baseEntry.close > baseEntry.open -> rise++
                        else -> drop++
                    }

                    barTotal += baseEntry.volume
                }
            }

            // Price range relative to the reference price. For example, high 12, low 10 and
            // reference 10 give (12 - 10) / 10 = 0.2.
            val rangePercent = NumberUtil.doubleToPercentageString((max - min) / startPrice)



            intervalStatisticsPopupMenu?.run {
                // Clears the table first, because the same popup is refilled on every drag and
                // data update.
                removeAllData()
                addTableItem(ResourceUtil.getString(R.string.common_starting_price), contract.formatPrice(beginPrice))
                addTableItem(ResourceUtil.getString(R.string.common_final_price),
                        contract.formatPrice(endPrice),
                        ColorConfigs.getColor(endPrice - startPrice))
                addTableItem(ResourceUtil.getString(R.string.common_chg), rangeRatio,
                        ColorConfigs.getColor(endPrice - startPrice))
                addTableItem(ResourceUtil.getString(R.string.common_low), contract.formatPrice(min),
                        ColorConfigs.getColor(min - startPrice))
                addTableItem(ResourceUtil.getString(R.string.common_high), contract.formatPrice(max),
                        ColorConfigs.getColor(max - startPrice))
                addTableItem(ResourceUtil.getString(R.string.common_change), rangePercent)
                addTableItem(ResourceUtil.getString(R.string.common_total_volume), NumberUtil.doubleBigToStringWithUnit(barTotal, true))
                val shareTotal = ChartDataProvider.getInstance().getTotalShares(contract.key)
                // Turnover is the span's total volume divided by the contract's total shares.
                addTableItem(ResourceUtil.getString(R.string.common_to_rate), NumberUtil.doubleToPercentageString(barTotal / shareTotal))
                // The count includes both ends. For example, indexes 3 to 7 give 5 entries.
                addTableItem(ResourceUtil.getString(R.string.common_number_of_candlestick_chart), ((endIndex - startIndex) + 1).toString())
                addTableItem(ResourceUtil.getString(R.string.common_hollow), rise.toString())
                addTableItem(ResourceUtil.getString(R.string.common_solid), drop.toString())
                addTableItem(ResourceUtil.getString(R.string.common_flat_line), equal.toString())

                if (dataProvider is BaseStockChart<*>) {
                    intervalStatisticsPopupMenu!!.setTime(startTime, endTime, (dataProvider as BaseStockChart<*>).isLandscapeMode)
                }
            }

            // The dismiss listener and showAtLocation run only once per popup. Later refreshes
            // update the table already on screen.
            if (isNew) {
                intervalStatisticsPopupMenu?.setOnDismissListener {
                    onLineSelectedListener.onLineUnSelected()
                }

                if (dataProvider is BaseStockChart<*>) {
                    if ((dataProvider as BaseStockChart<*>).isLandscapeMode) {
                        // Landscape anchors the popup at the end edge. Portrait anchors it at the
                        // bottom. The boolean argument follows the same split.
                        intervalStatisticsPopupMenu?.showAtLocation(dataProvider as View, Gravity.END, 0, 0, true, this)
                    } else {
                        intervalStatisticsPopupMenu?.showAtLocation(dataProvider as View, Gravity.BOTTOM, 0, 0, false, this)
                    }
                }
            }
        }
    }


    /**
     * A touch the line does not consume removes it, which also dismisses the popup.
     */
    override fun isConsumeTouch(ev: MotionEvent, point: PointD): Boolean {
        val isConsume = super.isConsumeTouch(ev, point)
        if (!isConsume) {
            delete()
        }
        return isConsume
    }

    /**
     * While the line is incomplete the popup is dropped, so that completing the line later creates
     * and shows a new one.
     */
    override fun onDataUpdate() {
        super.onDataUpdate()
        if (!isCompleted()) {
            intervalStatisticsPopupMenu?.dismiss()
            intervalStatisticsPopupMenu = null
        } else {
            showIntervalData()
        }
    }

    /**
     * Nulls the field after dismissing, so a later refresh cannot reuse the closed popup.
     */
    override fun delete() {
        super.delete()
        intervalStatisticsPopupMenu?.dismiss()
        intervalStatisticsPopupMenu = null
    }

    override fun getLineType(): LinesType {
        return LinesType.IntervalLine
    }

    /**
     * Hit-testing covers the two vertical lines from the top down to the content bottom at each
     * handle's screen x. The connecting line is not tested.
     */
    override fun isTouchedLine(x: Float, y: Float): Boolean {
        //基准线1的X坐标
        return isTouchedLine(x, y, floatArrayOf(touchPoint1.pos[0], 0f),
                floatArrayOf(touchPoint1.pos[0], dataProvider.contentRect.bottom.toFloat())) ||
                //基准线2的X坐标
                isTouchedLine(x, y, floatArrayOf(touchPoint2.pos[0], 0f),
                        floatArrayOf(touchPoint2.pos[0], dataProvider.contentRect.bottom.toFloat()))
    }

    /**
     * After the base move, handle 2 is pushed to at least one entry right of handle 1. For
     * example, 10 and 10.5 become 10 and 11. Both handles are then clamped to the last index, so
     * near the end they can land on the same entry.
     */
    override fun moveY(x: Double, y: Double) {
        super.moveY(x, y)
        if (touchPoint1.point != null && touchPoint2.point != null) {
            // keep point 2 at least one entry to the right of point 1
            if (touchPoint2.point!!.x < touchPoint1.point!!.x + 1.0) {
                touchPoint2.move(touchPoint1.point!!.x + 1.0, 0.0)
            }

            val sourceData = dataProvider.data

            if (sourceData is BaseChartData) {
                val chartDataList = (sourceData as BaseChartData).dataSet.entries
                touchPoint1.point!!.x = min(touchPoint1.point!!.x, (chartDataList.size - 1).toDouble())
                touchPoint2.point!!.x = min(touchPoint2.point!!.x, (chartDataList.size - 1).toDouble())
            }
        }
        showIntervalData()
    }

    /**
     * Both handles are pinned to the vertical centre, so dragging changes only their x.
     */
    override fun getTouchPoints(): List<TouchPoint> {
        val centerY = getChartVerticalCenter()
        touchPoint1.point?.y = centerY
        touchPoint2.point?.y = centerY
        return listOf(touchPoint1, touchPoint2)
    }

    override fun drawLines(canvas: Canvas) {
        val x1 = touchPoint1.pos[0]
        val x2 = touchPoint2.pos[0]
        val height = dataProvider.contentRect.bottom
        // The labels sit twice the text padding above the content bottom, and the vertical lines
        // stop there too.
        val bottomY = dataProvider.contentRect.bottom - (bgTextPadding * 2)


        var label = touchPoint1.getXLabel()
        getTextBounds(label)

        //1前的竖条  X 列
        drawLine(canvas, x1, 0f, x1, bottomY.toFloat())
        // Centres the x-axis label under the handle using the bounds measured just above.
        drawTextBlock(canvas, label, (x1 - textBounds.width() / 2).toInt(), bottomY)

        //X1 到 X2 的连线
        val touched = isTouching
        // The connecting line is drawn with bit 4 added to lineStyle and with isTouching off. Both
        // are restored afterwards, so the vertical lines keep the normal style and touch state.
        val lineStyle = this.lineStyle
        this.lineStyle = this.lineStyle or 4
        isTouching = false
        // The connecting line runs at half of the content bottom.
        drawLine(canvas, x1, height / 2f, x2, height / 2f)
        this.lineStyle = lineStyle
        isTouching = touched

        //2后的竖条   X 列
        label = touchPoint2.getXLabel()
        // Measures the second label again, because textBounds still holds the first label's size.
        getTextBounds(label)
        drawLine(canvas, x2, 0f, x2, bottomY.toFloat())
        drawTextBlock(canvas, label, (x2 - textBounds.width() / 2).toInt(), bottomY)
    }

    /**
     * Called by the popup's close button. Removes the line in the same way as a delete.
     */
    override fun onClose() {
        delete()
    }

    /**
     * Handle indexes do not carry across periods, so the line is removed.
     */
    override fun onSwitchChartPeriod() {
        delete()
    }
}
