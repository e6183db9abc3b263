/*
 * Draws company action markers on day-K candle charts. Markers are matched to candles by a
 * yyyy/MM/dd date string in the chart's time zone. put registers a marker under that string,
 * drawCompanyAction draws its circle and tag and records its touchArea, and isTouchedCompanyAction
 * uses those areas so that at most one marker shows its dashed guide line.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent

import base.stock.chart.data.CompanyActionMarker
import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.CandleEntry

/**
 * 对公司行动标记进行统一的管理.
 * */
class CompanyActionMarkerRenderer (dataProvider: DataProvider) {
    /**
     * Used directly as pixels, not converted from dp.
     */
    private val COMPANY_ACTION_DOT_RADIUS = 20
    private val mCompanyActionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pathDashEffect: DashPathEffect
    private val companyActionMarkerMap: MutableMap<String, CompanyActionMarker>
    /**
     * Caches the formatted date for each candle time, so each timestamp is formatted once until
     * clear.
     */
    private val companyActionFormatCache: MutableMap<Long, String>
    private var showingMarker: CompanyActionMarker? = null

    var drawable = true
    var isEnabled = false
    @set:JvmName("assignDataProvider")
    var dataProvider: DataProvider
    fun setDataProvider(value: DataProvider) {
        this.dataProvider = value
    }

    /**
     * 绘制公司行动标记
     * */
    fun drawCompanyAction(mDrawCanvas: Canvas, candleData: CandleData, closeLine: Float, lowLine: Float, entry: CandleEntry) {
        val actionMarker: String
        val time = entry.time
        if (companyActionFormatCache[time] == null) {
            val strTime = TimeUtil.toString(time, "yyyy/MM/dd", candleData.timeZone)
            companyActionFormatCache[time] = strTime
            actionMarker = strTime
        } else {
            actionMarker = companyActionFormatCache[time]!!
        }

        // Drawing requires the renderer to be enabled, a day-K period and a registered marker for
        // that date.
        if (isEnabled && candleData.chartPeriod == ChartPeriod.dayK && companyActionMarkerMap.containsKey(actionMarker)) {
            val marker = companyActionMarkerMap[actionMarker]
            mCompanyActionPaint.pathEffect = null
            mCompanyActionPaint.color = marker!!.color
            mCompanyActionPaint.style = Paint.Style.STROKE

            // Example: with bottom 800, radius 20 and textSize 27, y1 = 800 - 20 - 13.5 = 766.5,
            // truncated to 766.
            val y1 = (dataProvider.contentRect.bottom - COMPANY_ACTION_DOT_RADIUS - mCompanyActionPaint.textSize / 2).toInt()

            mDrawCanvas.drawCircle(closeLine, y1.toFloat(), COMPANY_ACTION_DOT_RADIUS.toFloat(), mCompanyActionPaint)

            // 如果标记正在显示
            if (marker.isShowing) {
                mCompanyActionPaint.pathEffect = pathDashEffect
                val path = Path()
                path.moveTo(closeLine, lowLine)
                // The dashed guide runs from the candle's low down to the top edge of the circle.
                path.lineTo(closeLine, (y1 - COMPANY_ACTION_DOT_RADIUS).toFloat())
                mDrawCanvas.drawPath(path, mCompanyActionPaint)
            }

            // 计算边界用于点击
            marker.touchArea = RectF(
                closeLine - COMPANY_ACTION_DOT_RADIUS,
                (y1 - COMPANY_ACTION_DOT_RADIUS).toFloat(),
                closeLine + COMPANY_ACTION_DOT_RADIUS,
                (y1 + COMPANY_ACTION_DOT_RADIUS).toFloat()
            )
            mCompanyActionPaint.style = Paint.Style.FILL
            // Shifting the baseline by half the text size, minus half the descent, roughly centres
            // the tag inside the circle.
            mDrawCanvas.drawText(
                marker.tag, closeLine,
                y1 + mCompanyActionPaint.textSize / 2 - mCompanyActionPaint.descent() / 2,
                mCompanyActionPaint
            )
        }
    }

    fun put(data: String, actionMarker: CompanyActionMarker) {
        companyActionMarkerMap[data] = actionMarker
    }

    /**
     * 点击到了公司行动标记-展开显示/收起显示
     */
    fun isTouchedCompanyAction(event: MotionEvent): CompanyActionMarker? {
        // Tapping the marker that is already showing leaves it showing, because it is cleared and
        // then set again.
        for (marker in companyActionMarkerMap.values) {
            if (marker.touchArea?.contains(event.x, event.y) == true) {
                showingMarker?.isShowing = false
                showingMarker = marker
                marker.isShowing = true
                return marker
            }
        }

        // A tap that misses every marker hides the one that is showing.
        if (showingMarker != null) {
            showingMarker!!.isShowing = false
        }
        showingMarker = null
        return null
    }

    fun clear() {
        // showingMarker is not reset here.
        companyActionMarkerMap.clear()
        companyActionFormatCache.clear()
    }

    init {
        mCompanyActionPaint.style = (Paint.Style.STROKE)
        // Dashes of 8 px on and 5 px off, with a phase of 1.
        var intervals = floatArrayOf(8f, 5f)
        this.pathDashEffect = DashPathEffect(intervals, 1f)
        mCompanyActionPaint.textSize = DensityUtil.dp2px(9f).toFloat()
        mCompanyActionPaint.color = ResourceUtil.getColor(dataProvider.context, R.color.candle_chart_company_action_dot)
        mCompanyActionPaint.strokeWidth = 3f
        mCompanyActionPaint.textAlign = Paint.Align.CENTER
        companyActionMarkerMap = HashMap()
        companyActionFormatCache = HashMap()
        this.dataProvider = dataProvider
    }
}
