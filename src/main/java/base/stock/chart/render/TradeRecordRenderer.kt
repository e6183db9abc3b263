/*
 * Draws a buy, sell or T marker above a bar's high when tradeRecords has an entry for that bar's
 * formatted time. For each bar, onDraw formats the entry time according to the chart period and
 * caches the string per timestamp. It then uses that string as the key into tradeRecords. The
 * cache belongs to one period and is emptied when the period changes, because the same timestamp
 * yields a different key under another period. Assigning tradeRecords re-applies the rise and down
 * colours to the buy and sell icons.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable

import base.stock.chart.utils.ChartDataProvider
import base.stock.data.ChartPeriod
import base.stock.data.IContract
import base.stock.data.config.ColorConfigs
import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.quaroza.kernel.data.chart.IndexEntry

class TradeRecordRenderer(val dataProvider: DataProvider) {
    var isEnabled = false
    var drawable = true
    /**
     * Keys are time strings formatted as in onDraw. The values "T", "B" and "S" pick a marker, and
     * any other value draws nothing.
     */
    var tradeRecords: HashMap<String, String> = HashMap()
        set(value) {
            field = value
            updateDrawable()
        }

    private var cachePeriod: ChartPeriod? = null
    private var timeFormatCache: HashMap<Long, String> = HashMap()

    var TDrawable: Drawable = ResourceUtil.getDrawable(R.drawable.ic_chart_t_marker)
    var buyDrawable: Drawable = ResourceUtil.getDrawable(R.drawable.ic_chart_buy_marker)
    var sellDrawable: Drawable = ResourceUtil.getDrawable(R.drawable.ic_chart_sell_marker)
    var bgPaint: Paint? = PaintFactory.createPaint(dataProvider.context, 10F, ResourceUtil.getColorFromTheme(dataProvider.context, R.attr.cardColor))

    init {
        updateDrawable()
    }

    private fun updateDrawable() {
        buyDrawable.setTint(ColorConfigs.getRiseColor())
        sellDrawable.setTint(ColorConfigs.getDownColor())
    }


    fun onDraw(mDrawCanvas: Canvas, entry: IndexEntry, x: Float, high: Float, low: Float, currentPeriod: ChartPeriod, contract: IContract) {
        if (!drawable) {
            return
        }
        if (cachePeriod != currentPeriod) {
            cachePeriod = currentPeriod
            timeFormatCache.clear()
        }

        var formatTime = timeFormatCache[entry.time]

        val timeZone = ChartDataProvider.getInstance().getTimeZone(contract)
        if (formatTime == null) {
            formatTime = when (currentPeriod) {
                ChartPeriod.dayK, ChartPeriod.FUTDay -> {
                    TimeUtil.toDate(entry.time, timeZone)
                }

                // Weekly and monthly bars key on the date of the week's Monday or the month's
                // first day, so their records must use that date string.
                ChartPeriod.weekK, ChartPeriod.FUTWeek -> {
                    TimeUtil.toDate(TimeUtil.getMondayOfDaysWeek(entry.time), timeZone)
                }

                ChartPeriod.monthK, ChartPeriod.FUTMonth -> {
                    TimeUtil.toDate(TimeUtil.getFirstDayOfMonthByTime(entry.time), timeZone)
                }

                else -> {
                    TimeUtil.toFullTime(entry.time)
                }
            }

            timeFormatCache[entry.time] = formatTime
        }

        formatTime?.let {
            val record = tradeRecords[it]
            record?.let {
                when (record) {
                    "T" -> {
                        drawMarker(TDrawable, high, x, mDrawCanvas)
                    }

                    "B" -> {
                        drawMarker(buyDrawable, high, x, mDrawCanvas)
                    }

                    "S" -> {
                        drawMarker(sellDrawable, high, x, mDrawCanvas)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    private fun drawMarker(marker: Drawable, high: Float, xPoint: Float, mDrawCanvas: Canvas) {
        val holeWidth = marker.intrinsicWidth
        val holeHeight = marker.intrinsicHeight
        // The marker's bottom edge sits on the high's y, and the marker is centred on x. For
        // example, a 30x40 icon at x=200.6 and high=500.4 gets bounds 185,460 to 215,500.
        val markY = high - holeHeight
        val startMarkX = xPoint.toInt() - holeWidth / 2
        val startMarkY = markY.toInt()
        val endMarkX = xPoint.toInt() + holeWidth / 2
        val endMarkY = startMarkY + holeHeight
        marker.setBounds(startMarkX, startMarkY, endMarkX, endMarkY)

        // The card-coloured backing rectangle ends 10px above the marker's bottom, here at y 490.
        // It is drawn first so the icon covers it.
        mDrawCanvas.drawRect(startMarkX.toFloat(), startMarkY.toFloat(), endMarkX.toFloat(), (endMarkY - 10).toFloat(), bgPaint)

        marker.draw(mDrawCanvas)

    }


    fun isEmpty() = tradeRecords.isEmpty()

}
