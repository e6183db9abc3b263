/*
 * Builds a line chart of each underlying's price path against its knock-out, strike and initial
 * levels, and installs it on the given Chart. For each underlying it steps one day at a time from
 * a start time up to the last coupon payment date. On each step it adds the quote at that step
 * index, if there is one, and records the stepped day's timestamp against the index in a shared
 * map. That map is later used to place the coupon-date grid lines and x labels. The x range comes
 * from the longest series, and the y range from the first underlying's three levels.
 */
package base.stock.trade.ui.fcn

import android.content.Context

import base.stock.tiger.trade.data.CouponInfo
import base.stock.tiger.trade.data.UnderlyingInfo
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.format
import base.stock.trade.ui.R

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.CustomTextLabel
import com.quaroza.chart.renderer.additionRenderer.CustomTextLabelRenderer
import com.quaroza.chart.renderer.additionRenderer.LimitLineRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridCustomRenderer
import com.quaroza.chart.renderer.labelrenderer.BottomXArrowAxisLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomLeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYArrowAxisLabelRenderer

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object FCNChartBuilder {
    /**
     * When isListItem is true, the initial-level line, coupon grid, x and y labels and symbol tags
     * are left out; the knock-out and strike lines and the bare axes are drawn in both modes.
     */
    fun buildRoundLineChart(
        underlyingInfos: List<UnderlyingInfo>?,
        couponInfos: List<CouponInfo>?,
        chart: Chart,
        isListItem: Boolean = false
    ) {
        val data = Data<Entry>()
        val labels = ArrayList<CustomTextLabel>()
        val colorList = arrayListOf<Int>(ResourceUtil.getColor(R.color.blue_00b5), 
            ResourceUtil.getColor(R.color.yellow_ffa8), 
            ResourceUtil.getColor(R.color.purple_b3), 
            ResourceUtil.getColor(R.color.orange_ff78))
        // Holds the most day steps taken for any underlying, which can exceed its quote count when
        // coupon dates run past the last quote.
        var maxSize = 0
        // payment day (one day after each step) -> x index
        val timeMap = HashMap<Long, Int>()
        underlyingInfos?.forEachIndexed { index, underlyingInfo ->
            val entryArrayList = ArrayList<Entry>()
            // With no quotes the walk starts at the first coupon date, otherwise at the start of
            // the first quote's day; coupon dates are later matched exactly against start plus
            // whole days.
            val startTime = if (underlyingInfo.quoteInfo.isEmpty()) {
                couponInfos?.firstOrNull()?.couponPaymentDate ?: 0L
            } else {
                TimeUtil.getStartTimeOfDay(underlyingInfo.quoteInfo.first().time)
            }
            // The end prefers the last coupon date, then the last quote time, then 0, in which
            // case the loop does not run.
            val endTime = couponInfos?.lastOrNull()?.couponPaymentDate ?: (underlyingInfo.quoteInfo.lastOrNull()?.time ?: 0L)
            var i = 0
            var time = startTime
            // Example: start D and end D+3 days give three passes, mapping D+1, D+2 and D+3 to 0,
            // 1 and 2; with two quotes only x 0 and 1 get entries. Quote i sits at x i whatever
            // its own time.
            while (time < endTime) {
                time += 24 * 60 * 60 * 1000L
                if (i < underlyingInfo.quoteInfo.size) {
                    val price = underlyingInfo.quoteInfo[i].price
                    entryArrayList.add(Entry(i.toFloat(), price))
                }
                // Later underlyings overwrite keys they share with earlier ones, so the map keeps
                // the last underlying's index for each day.
                timeMap[time] = i++
                maxSize = max(maxSize, i)
            }
            val color = if (index in 0..colorList.lastIndex) colorList[index] else ResourceUtil.getColor(R.color.blue_00b5)
            val set = DataSet<Entry>(entryArrayList) {
                NumberUtil.doubleBigToStringWithUnit(it, true)
            }.apply {
                isRoundLine = true
                setColor(color)
            }
            data.add(set)
            if (entryArrayList.isNotEmpty()) {
                // The symbol tag is pinned to the last plotted point.
                val xy = floatArrayOf(entryArrayList.size-1f, entryArrayList.last().y.toFloat())
                labels.add(CustomTextLabel(xy, underlyingInfo.symbol, ColorUtil.getAlphaColor(0.3f,color), color, color, 0, false))
            }
        }
        // Requires a non-null, non-empty list: a null list throws here, and an empty one throws on
        // index 0.
        val info = underlyingInfos!![0]
        val renderer = LineChartRenderer(data)
        renderer.setLeftRightChartMargin(0f)
        renderer.customMinX = 0f

        // Example: 50 quotes and 90 steps give 90 × 1.2 = 108, leaving room on the right for the
        // tags; with no data the minimum is 1.2.
        renderer.customMaxX = (max(underlyingInfos.maxOf { it.quoteInfo.size }*1.2, max(maxSize * 1.2, 1.0))).toFloat()
        // The y range spans the three levels, and a missing level counts as 0.
        renderer.customMaxY = max(info.knockOutPercentage?.toFloat() ?: 0f, max(info.strikePercentage?.toFloat() ?: 0f, info.initialPercentage?.toFloat() ?: 0f))
        renderer.customMinY = min(info.knockOutPercentage?.toFloat() ?: 0f, min(info.strikePercentage?.toFloat() ?: 0f, info.initialPercentage?.toFloat() ?: 0f))

        renderer.setTopBottomSpace(0.3f)

        if (!isListItem) {
            val initColor = ResourceUtil.getColorFromTheme(AndroidUtil.getCurrentActivity() as Context, R.attr.colorB18)
            renderer.addAdditionRenderer(LimitLineRenderer(info.initialPercentage?.toFloat() ?: 0f, initColor, "", false))
            val x = ArrayList<Float>()
            val content = ArrayList<String>()
            // on long charts only three coupon dates are labelled
            val showCouponInfos = if (maxSize >= 60 && couponInfos != null && couponInfos.size >= 2) arrayListOf(
                couponInfos[(couponInfos.size/3.0).roundToInt()-1], couponInfos[(couponInfos.size/3.0).roundToInt()*2-1], couponInfos.last()
            ) else couponInfos
            // Coupons picked above: with nine, size/3 rounds to 3, so indices 2, 5 and 8; with
            // two, indices 0, 1 and 1 again.
            showCouponInfos?.forEachIndexed { index, couponInfo ->
                if (timeMap[couponInfo.couponPaymentDate] != null) {
                    x.add((timeMap[couponInfo.couponPaymentDate]!!).toFloat())
                    content.add(TimeUtil.toString(couponInfo.couponPaymentDate, "MM/dd"))
                }
            }

            renderer.addBackGroundRenderer(BgGridCustomRenderer(x.toFloatArray(), floatArrayOf()).apply {
                setDashEffect(true)
            })
            renderer.addLabelRenderer(CustomXLabelRenderer(x.toFloatArray(), content.toTypedArray()))
            // The values and texts are paired by position: knock-out, initial, strike.
            renderer.addLabelRenderer(CustomLeftYLabelRenderer(floatArrayOf(info.knockOutPercentage?.toFloat() ?: 0f, info.initialPercentage?.toFloat() ?: 0f, info.strikePercentage?.toFloat() ?: 0f),
                arrayOf("${ResourceUtil.getString(R.string.mobile_comm_common_ko)}${info.knockOutPercentage.format(2, 2, false)}%",
                    "${ResourceUtil.getString(R.string.mobile_comm_common_initial_price)}${info.initialPercentage.format(2, 2, false)}%",
                    "${ResourceUtil.getString(R.string.mobile_comm_common_strike_price)}${info.strikePercentage.format(2, 2, false)}%")
                ))

            renderer.addAdditionRenderer(CustomTextLabelRenderer(labels))
        }
        val bigLineColor = ColorUtil.getAlphaColor(0.5f, ResourceUtil.getColor(R.color.color_b9_blue))
        // Knock-out and strike lines are drawn in both modes, at 0 when the level is missing.
        renderer.addAdditionRenderer(LimitLineRenderer(info.knockOutPercentage?.toFloat() ?: 0f, bigLineColor, "", false))
        renderer.addAdditionRenderer(LimitLineRenderer(info.strikePercentage?.toFloat() ?: 0f, bigLineColor, "", false))
        renderer.addLabelRenderer(LeftYArrowAxisLabelRenderer("").apply {
            // The formatter blanks the tick values, so the left axis shows no numbers.
            setValueFormatter(IValueFormatter { "" })
            drawArrow = false
        })
        renderer.addLabelRenderer(BottomXArrowAxisLabelRenderer("").apply {
            drawArrow = false
        })

        // Installed only after every sub-renderer is added.
        chart.setChartRenderer(renderer)
    }
}
