/*
 * Shows an option's implied-volatility history as a line chart, with an optional
 * historical-volatility overlay. Below it sit a small navigator chart with a two-thumb seek bar
 * that narrows the main chart to a sub-range, and a collapsible panel of current-value, max/min
 * and percentile summaries. Data arrives on two paths: the OPTION_DETAIL_IV broadcast supplies the
 * history response, and setRealTimeIvAndHv supplies the live IV, HV and last date. Whichever
 * arrives second triggers bindDataToView, and isLoaded then blocks further binds from either path.
 * bindIVDataToView must run before the timeline and summary binders because it fills the
 * full-series lists they read. Seek-bar moves and compare taps re-run bindIVDataToView from the
 * stored response, and slider state is saved to StockDetailUIPrefs on detach and read back in
 * init.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.SafeBroadcastReceiver
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.isVisible
import base.stock.tools.toIntPercentageString
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.listener.ChartOnTouchListener
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.BottomXArrowAxisLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomLeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYArrowAxisLabelRenderer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.OptionIVResponse
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.utils.HtmlUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Implements the click listener for the title, fold arrow and compare button, plus the broadcast
 * helper interfaces, so that event and lifecycle registration go through viewBroadCastHelper.
 */
class OptionDetailIVHistoryView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    View.OnClickListener,
    ViewBroadCastHelper.ActivityStateListener,
    ViewBroadCastHelper.OnRegisterEvent,
    SafeBroadcastReceiver.DataReceiverView {

    companion object {
        /**
         * Caps the history read in bindIVDataToView, where the loop stops once more than 365 IV
         * values are held, so at most 366. It also caps the seek bar's bigValue.
         */
        private const val ONE_YEAR_OF_DAYS = 365
    }

    /**
     * Receives the panel's visibility after a fold, title or compare click.
     */
    private var onClickExpandListener: OnClickExpandListener? = null
    private var ivItemInfoView: View? = null
    private var hvItemInfoView: View? = null
    /**
     * Set when the live point was appended or overwrote the last history point;
     * bindItemInfoDataToView then takes ivRealTime and vpRealTime as current values instead of the
     * list tails.
     */
    private var isUpdateByFundamental = false
    private var isHKOption = false
    /**
     * Becomes true after the first successful bind; both the broadcast receiver and
     * setRealTimeIvAndHv skip binding once it is set.
     */
    private var isLoaded: Boolean = false
    /**
     * Controls the HV line, the HV and premium tooltip lines and the premium summary row; seeded
     * from QuotePrefs and written back on each compare tap.
     */
    private var hvSelect = QuotePrefs.isOptionIVHistorySelected()
    /**
     * Last parsed broadcast response, kept so seek-bar and compare changes can rebuild the chart
     * without new data.
     */
    private var response: OptionIVResponse? = null

    /**
     * Main-chart IV entries, numbered from 0 within the selected range.
     */
    private val impliedVolatilityDrawData: MutableList<Entry> = arrayListOf()
    /**
     * Full-series IV entries drawn in the navigator chart; the range slice does not touch them.
     */
    private val timeLineDrawData: MutableList<Entry> = arrayListOf()
    /**
     * Replaced by a subList view when a range is selected, so after slicing it holds only the
     * visible window and tooltip indexes are relative to that window.
     */
    private var impliedVolList: MutableList<Float> = arrayListOf()
    /**
     * Unsliced IV series copied before the range slice; the IV summary's fallback current value
     * and percentile are computed over it.
     */
    private var tempImpliedVolList: MutableList<Float> = arrayListOf()
    private var historicalVolatilityList: MutableList<Float> = arrayListOf()
    private val historicalVolatilityDrawData: MutableList<Entry> = arrayListOf()
    /**
     * Sliced the same way as the IV and HV lists, so index i of each refers to the same day in the
     * x labels and tooltip.
     */
    private var timeStringList: MutableList<String> = arrayListOf()
    /**
     * Holds the list object timeStringList referred to before slicing, so the seek-bar tip can
     * look up a date by full-series index.
     */
    private var timeStringTempList: MutableList<String> = arrayListOf()
    /**
     * Per-day IV minus HV, each difference passed through toIntPercentageString and parsed back to
     * Float; the premium summary compares against these converted values.
     */
    private var volatilityPremiumList: MutableList<Float> = arrayListOf()
    /**
     * Full-series IV extremes; the summary multiplies them by 100 before printing them with two
     * decimals and a % sign.
     */
    private var impliedVolListMax = 0f
    private var impliedVolListMin = 0f
    /**
     * Live values as divided by 100 in setRealTimeIvAndHv; -1 marks no live value yet, and the
     * broadcast path does not bind until ivRealTime differs from -1 and is not NaN.
     */
    private var ivRealTime = -1f
    private var hvRealTime = -1f
    private var vpRealTime = -1f
    /**
     * Date string of the live point, compared as a string with the last history date to choose
     * between appending and overwriting.
     */
    private var lastTimeDate = ""
    /**
     * Zone passed to TimeUtil.toDate when each item's time is turned into a date string.
     */
    private var lastTimeZone = ""
    /**
     * Full-series indices of the two thumbs, recomputed in onRange.
     */
    private var startTimeIndex = 0
    private var endTimeIndex = 0
    /**
     * Fractions of the series length marking the selected range; -1 means no range chosen.
     * Example: with 100 points, 0.2 and 0.5 select indices 20 through 50.
     */
    private var lowRadio = -1f
    private var highRadio = -1f

    /**
     * Registers this view's broadcast events and lifecycle; its events are unregistered in
     * onDetachedFromWindow.
     */
    private var viewBroadCastHelper: ViewBroadCastHelper? = ViewBroadCastHelper(
        this,
        this
    )

    private var ivFolder: ImageView? = null
    private var ivHistoryChart: Chart? = null
    private var tvCompareLeft: TextView? = null
    private var tvHistoryIv: TextView? = null
    private var ivHistoryChartTimeLine: Chart? = null
    private var flSeekContainer: FrameLayout? = null
    private var llCompareBtn: LinearLayout? = null
    private var llIvPanel: LinearLayout? = null
    private var timeLineChartBg: View? = null
    private var tvModelTitle: TextView? = null
    /**
     * Mirrors llIvPanel's visibility, read from the inflated layout and flipped on each fold or
     * title click.
     */
    private var isIvPanelShow: Boolean = false

    private var doubleSlideSeekBar: DoubleSlideSeekBar? = null
    private var tipsTv: TextView? = null

    /**
     * Inflates the layout into this vertical LinearLayout, looks up the children, and restores
     * compare state and saved range fractions before any data arrives.
     */
    init {
        orientation = VERTICAL
        val contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.widget_option_iv_history, this)
        ivFolder = contentView.findViewById(R.id.tv_fold)
        ivFolder?.setOnClickListener(this)
        ivHistoryChart = contentView.findViewById(R.id.chart_iv_history)
        // A long press keeps the default chart touch handling and additionally sends a tracking
        // event.
        ivHistoryChart?.setChartOnTouchListener(object : ChartOnTouchListener(ivHistoryChart) {
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                TrackUtils.onAppBehaviorWithParam12(
                    "行情",
                    "标的详情页",
                    "单期权页-波动率历史曲线-长按图例",
                    null,
                    null
                )
            }
        })
        tvCompareLeft = contentView.findViewById(R.id.tv_compare_label_left)
        tvHistoryIv = contentView.findViewById(R.id.tv_show_history_volatility)
        // Applied before the first bind, when hvItemInfoView is still null, so only the button
        // colours change here.
        setCompareBtnState(hvSelect)
        tvHistoryIv?.setOnClickListener(this)
        ivHistoryChartTimeLine = contentView.findViewById(R.id.chart_iv_history_time_line)
        flSeekContainer = contentView.findViewById(R.id.fl_seek_container)
        llCompareBtn = contentView.findViewById(R.id.ll_compare_btn)
        llIvPanel = contentView.findViewById(R.id.iv_panel)
        timeLineChartBg = contentView.findViewById(R.id.chart_bg)
        tvModelTitle = contentView.findViewById(R.id.tv_iv_history)
        tvModelTitle?.setOnClickListener(this)
        isIvPanelShow = llIvPanel.isVisible()
        doubleSlideSeekBar = contentView.findViewById(R.id.double_slide_seek_bar)
        tipsTv = contentView.findViewById(R.id.tips)
        // Fractions saved at the previous detach; bindIVDataToView slices the series with them.
        lowRadio = StockDetailUIPrefs.optionDetailDoubleSeekBarLow
        highRadio = StockDetailUIPrefs.optionDetailDoubleSeekBarHigh
    }

    /**
     * Rebuilds the main chart: it collects aligned IV, HV and date lists, merges the live point,
     * records full-series copies, slices to the selected range and installs a line renderer with
     * axis labels and a tooltip. response.items is dereferenced with !!, so callers must pass a
     * response whose items are present.
     */
    private fun bindIVDataToView(
        hvSelect: Boolean,
        response: OptionIVResponse
    ) {
        // Resetting and clearing first lets this run again on every seek or compare change without
        // keeping the previous range's entries.
        ivHistoryChart?.reset()
        impliedVolList.clear()
        historicalVolatilityList.clear()
        impliedVolatilityDrawData.clear()
        historicalVolatilityDrawData.clear()
        timeStringList.clear()
        tempImpliedVolList.clear()
        for (item in response.items!!) {
            // Items missing time, IV or HV are skipped entirely so the IV and HV lists grow
            // together.
            if (item.time == null || item.impliedVol == null || item.volatility == null) continue
            // Checked before adding, so values are added while the list holds 365 or fewer.
            if (impliedVolList.size > ONE_YEAR_OF_DAYS) {
                break
            }
            item.impliedVol?.let { iv -> impliedVolList.add(iv.toFloat()) }
            item.volatility?.let { iv -> historicalVolatilityList.add(iv.toFloat()) }
            // A date string is added only when TimeUtil.toDate returns one.
            item.time?.let { time ->
                TimeUtil.toDate(time.toLong(), lastTimeZone)?.let { time ->
                    timeStringList.add(time)
                }
            }
        }

        // With no dates the chart stays reset, and the compare button and navigator stay hidden.
        if (CollectionUtil.isEmpty(timeStringList)) {
            return
        }

        llCompareBtn?.visibility = VISIBLE

        // Dates are compared as strings. A later live date appends the live IV and HV as a new
        // point, and an equal date replaces the last point. An earlier date, or an ivRealTime of 0
        // or less, leaves the history unchanged.
        if (lastTimeDate > timeStringList.last() && ivRealTime > 0) {
            impliedVolList.add(ivRealTime)
            historicalVolatilityList.add(hvRealTime)
            timeStringList.add(lastTimeDate)
            isUpdateByFundamental = true
        } else if (lastTimeDate == timeStringList.last() && ivRealTime > 0) {
            val lastListDataIndex = timeStringList.lastIndex
            timeStringList[lastListDataIndex] = lastTimeDate
            impliedVolList[lastListDataIndex] = ivRealTime
            historicalVolatilityList[lastListDataIndex] = hvRealTime
            isUpdateByFundamental = true
        }

        // Snapshot taken after the live merge but before the range slice.
        tempImpliedVolList.addAll(impliedVolList)

        // The !! holds because each stored date came from an item whose IV was also added, so a
        // non-empty date list means a non-empty IV list.
        impliedVolListMin = impliedVolList.minOrNull()!!
        impliedVolListMax = impliedVolList.maxOrNull()!!

        // Walks the full series; HV has an entry for every IV index because both are added
        // together and the live merge changes both.
        for (i in 0 until impliedVolList.size) {
            volatilityPremiumList.add(
                (impliedVolList[i] - historicalVolatilityList[i]).toDouble().toIntPercentageString()
                    .toFloat()
            )
            timeLineDrawData.add(Entry(i.toFloat(), impliedVolList[i].toDouble()))
        }

        // Assigned before timeStringList is replaced by a subList, so this keeps the full list.
        timeStringTempList = timeStringList

        // Restrict the chart to the range selected on the seek bar
        if (lowRadio != -1f || highRadio != -1f) {
            // Indices are truncated. Example: 100 points with lowRadio 0.2 and highRadio 0.5 give
            // start 20 and end 50, and subList(20, 51) keeps 31 points. A highRadio of 1 gives end
            // 100, which fails the end < size check, so that list stays whole.
            val start = (impliedVolList.size * lowRadio).toInt()
            val end = (impliedVolList.size * highRadio).toInt()

            if (!CollectionUtil.isEmpty(impliedVolList) && end < impliedVolList.size) {
                impliedVolList = impliedVolList.subList(start, end + 1)
            }

            if (!CollectionUtil.isEmpty(historicalVolatilityList) && end < historicalVolatilityList.size) {
                historicalVolatilityList = historicalVolatilityList.subList(start, end + 1)
            }

            if (!CollectionUtil.isEmpty(timeStringList) && end < timeStringList.size) {
                timeStringList = timeStringList.subList(start, end + 1)
            }
        }

        // Entries are numbered from 0, so chart x values are positions within the selected window,
        // not full-series indices.
        for (i in 0 until impliedVolList.size) {
            impliedVolatilityDrawData.add(Entry(i.toFloat(), impliedVolList[i].toDouble()))
        }

        for ((i, iv) in historicalVolatilityList.withIndex()) {
            historicalVolatilityDrawData.add(Entry(i.toFloat(), iv))
        }

        // IV is drawn in color_30AEFF at 1.5dp; HV becomes a second 1dp line only when comparison
        // is on and HV data exists.
        val dataSet1 = DataSet(
            impliedVolatilityDrawData,
            ResourceUtil.getColor(context, R.color.color_30AEFF)
        )
        dataSet1.setStrokeWidth(ResourceUtil.getDimensionPixelSize(R.dimen.dp_1_5).toFloat())
        val lineData = Data(dataSet1)
        if (hvSelect && !CollectionUtil.isEmpty(historicalVolatilityDrawData)) {
            val dataSet2 =
                DataSet(historicalVolatilityDrawData, ResourceUtil.getColor(context, R.color.color_9398B1))
            dataSet2.setStrokeWidth(ResourceUtil.getDimensionPixelSize(R.dimen.dp_1).toFloat())
            lineData.add(dataSet2)
        }
        val lineRenderer = LineChartRenderer(lineData)

        // Axis renderers are added with empty label text.
        lineRenderer.addLabelRenderer(LeftYArrowAxisLabelRenderer(""))
        lineRenderer.addLabelRenderer(BottomXArrowAxisLabelRenderer(""))

        // Returns before labels, highlights or the renderer are installed, so the chart stays in
        // its reset state.
        if (CollectionUtil.isEmpty(impliedVolatilityDrawData)) {
            return
        }

        // The exposure event records whether comparison was on when the chart was shown.
        val params = HashMap<String, String>()
        if (hvSelect) {
            params["param1"] = "对比开"
        } else {
            params["param1"] = "对比关"
        }
        KernelService.getAndroidService()
            .addExposureTarget(ivHistoryChart, "行情", "标的详情页", "单期权页-波动率历史曲线-曝光", params)

        // Four x labels: first point, one third and two thirds of the x span, and last point, with
        // dates at size/3 and 2*size/3. Example: 31 points give x 0, 10, 20, 30 and dates at
        // indices 0, 10, 20, 30. The middle positions leave out first.x, which matches because
        // first.x is 0.
        val xLabelRenderer = CustomXLabelRenderer(
            floatArrayOf(
                impliedVolatilityDrawData.first().x,
                (impliedVolatilityDrawData.last().x - impliedVolatilityDrawData.first().x) * 1 / 3,
                (impliedVolatilityDrawData.last().x - impliedVolatilityDrawData.first().x) * 2 / 3,
                impliedVolatilityDrawData.last().x
            ),
            arrayOf(
                timeStringList.first(),
                timeStringList[timeStringList.size * 1 / 3],
                timeStringList[timeStringList.size * 2 / 3],
                timeStringList.last()
            )
        )

        // With comparison on, the y range covers both lines; with it off, only IV.
        val min =
            if (hvSelect) Math.min(impliedVolList.minOrNull()!!, historicalVolatilityList.minOrNull()!!) else impliedVolList.minOrNull()!!
        val max =
            if (hvSelect) Math.max(impliedVolList.maxOrNull()!!, historicalVolatilityList.maxOrNull()!!) else impliedVolList.maxOrNull()!!
        // Four evenly spaced ticks. Example: min 0.2 and max 0.5 give 0.2, 0.3, 0.4 and 0.5, each
        // formatted with toIntPercentageString and a %.
        val indexList = floatArrayOf(min, (max - min) * 1 / 3 + min, (max - min) * 2 / 3 + min, max)
        val yLabelRenderer = CustomLeftYLabelRenderer(
            indexList,
            arrayOf(
                indexList[0].toDouble().toIntPercentageString() + "%",
                (min + (max - min) * 1 / 3).toDouble().toIntPercentageString() + "%",
                (min + (max - min) * 2 / 3).toDouble().toIntPercentageString() + "%",
                indexList[3].toDouble().toIntPercentageString() + "%"
            )
        )

        lineRenderer.addLabelRenderer(xLabelRenderer)
        lineRenderer.addLabelRenderer(yLabelRenderer)
        // Draws a vertical line at the touched index.
        lineRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // Colours and shapes line up with the tooltip lines: the date line has no marker, then IV,
        // HV and premium lines.
        val colorArray = intArrayOf(
            0,
            ResourceUtil.getColor(context, R.color.color_30AEFF),
            ResourceUtil.getColor(context, R.color.color_9398B1),
            0
        )
        val shapeA = arrayOf(null, Shape.LINE, Shape.LINE, Shape.LINE)
        lineRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(colorArray, shapeA as Array<Shape>) {
            override fun refreshContent(
                touchPoint: Highlight,
                touchPointValue: IEntry,
                lines: MutableList<in CharSequence>
            ) {
                // The touched x is an index into the sliced lists because entries were numbered
                // from 0 after slicing.
                val x = touchPointValue.x.toInt()
                var hv = 0f
                timeStringList.getOrNull(x)?.let { lines.add(it) }
                // Requires x to lie within the sliced IV list, since getOrNull is followed by !!.
                val iv = impliedVolList.getOrNull(x)!!
                lines.add(
                    ResourceUtil.getString(if (!isHKOption) R.string.common_iv else R.string.common_iv_1) + ":" +
                        iv.toDouble().toIntPercentageString() + "%"
                )
                if (hvSelect) {
                    hv = historicalVolatilityList.getOrNull(x)!!
                    lines.add(
                        ResourceUtil.getString(
                            if (!isHKOption) R.string.common_historical_volatility else R.string.common_historical_volatility
                        ) + ":" + hv.toDouble().toIntPercentageString() + "%"
                    )
                }
                // The premium is computed from the two formatted strings, so it equals the
                // difference of the shown values. Example: strings 35.2 and 28.15 give 7.05 before
                // the two-decimal formatting.
                if (!CollectionUtil.isEmpty(impliedVolList) && x < impliedVolList.size &&
                    !CollectionUtil.isEmpty(historicalVolatilityList) && x < historicalVolatilityList.size && hvSelect
                ) {
                    val ivString = iv.toDouble().toIntPercentageString()
                    val hvString = hv.toDouble().toIntPercentageString()
                    if (ivString != null && hvString != null) {
                        lines.add(
                            ResourceUtil.getString(
                                if (!isHKOption) R.string.common_volatility_premium_1 else R.string.common_volatility_premium
                            ) + ":" + NumberUtil.formatNumber(ivString.toDouble() - hvString.toDouble(), 2, 2) + "%"
                        )
                    }
                }
            }
        })
        // The renderer is set only after all label and highlight renderers are attached.
        ivHistoryChart?.setChartRenderer(lineRenderer)
    }

    /**
     * Order matters: bindIVDataToView fills tempImpliedVolList, volatilityPremiumList and
     * timeLineDrawData, which the timeline and summary binders then read.
     */
    fun bindDataToView(response: OptionIVResponse) {
        bindTitleDataToView()
        bindIVDataToView(hvSelect, response)
        bindTimeLineDataToView()
        bindItemInfoDataToView()
    }

    /**
     * Sets the compare button text and picks the title string by isHKOption.
     */
    private fun bindTitleDataToView() {
        tvHistoryIv?.text =
            if (!isHKOption) ResourceUtil.getString(R.string.common_compared_with_hv_) else ResourceUtil.getString(
                R.string.common_compared_with_hv_
            )
        tvModelTitle?.text = if (!isHKOption) ResourceUtil.getString(R.string.common_implied_volatility_curve) else ResourceUtil.getString(R.string.common_implied_volatility_curve_1)
    }

    /**
     * Adds two summary rows to llIvPanel: an IV row, and a premium row that starts hidden and is
     * shown by setCompareBtnState while comparison is on.
     */
    private fun bindItemInfoDataToView() {
        if (!CollectionUtil.isEmpty(tempImpliedVolList)) {
            // The percentile is the share of full-series IV values at or below the current one.
            // Example: [0.2, 0.3, 0.4, 0.5] with current 0.4 gives 3/4 = 0.75.
            val currentIVValue = if (isUpdateByFundamental) ivRealTime else tempImpliedVolList.last()
            val ivCurrentTimeMaxList =
                tempImpliedVolList.filter { ivValue -> ivValue <= currentIVValue }
            // Max and min are multiplied by 100 because the row prints them with two decimals and
            // a % sign. The current value goes through toIntPercentageString instead.
            ivItemInfoView = createIVOrHVItemInfo(currentIVValue, impliedVolListMax*100f, impliedVolListMin*100f, ivCurrentTimeMaxList.size.toFloat() / tempImpliedVolList.size, if(!isHKOption) R.string.common_current_implied_volatility else R.string.common_current_implied_volatility_2)
            val ivLayoutParams = createItemInfoLayoutParams()
            ivLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_10)
            ivLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_18)
            llIvPanel?.addView(ivItemInfoView, ivLayoutParams)
        }

        if (!CollectionUtil.isEmpty(volatilityPremiumList)) {
            //波动率溢价使用整型传入view,展示用
            val currentHVValue = if(isUpdateByFundamental) vpRealTime else volatilityPremiumList.last()/100f
            val currentHVValueToInt = (currentHVValue.toDouble().toIntPercentageString().toFloat())
            val hvCurrentTimeMaxList =
                volatilityPremiumList.filter { ivValue -> ivValue <= currentHVValueToInt }
            // Max and min are passed unscaled because the premium entries are already converted.
            hvItemInfoView = createIVOrHVItemInfo(
                currentHVValue,
                volatilityPremiumList.maxOrNull()!!,
                volatilityPremiumList.minOrNull()!!,
                hvCurrentTimeMaxList.size.toFloat() / volatilityPremiumList.size,
                if (!isHKOption) R.string.common_volatility_premium_1 else R.string.common_volatility_premium
            )
            val hvLayoutParams = createItemInfoLayoutParams()
            hvLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_36)
            // Starts hidden; both binding paths call setCompareBtnState right after binding, which
            // shows it when comparison is on.
            hvItemInfoView?.visibility = GONE
            llIvPanel?.addView(hvItemInfoView, hvLayoutParams)
        }
    }

    /**
     * Full-width rows with 15dp side margins; callers add their own top and bottom margins.
     */
    private fun createItemInfoLayoutParams(): LayoutParams {
        val layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_15)
        layoutParams.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_15)
        return layoutParams
    }

    /**
     * Inflates one summary row with the current value, max, min and a theme-dependent HTML
     * sentence carrying the percentile. currentValue is formatted with toIntPercentageString,
     * while max and min are printed as given, so callers scale them first.
     */
    private fun createIVOrHVItemInfo(
        currentValue: Float,
        maxValue: Float,
        minValue: Float,
        compareLatTimeValue: Float,
        currentValueTextRes: Int
    ): View {
        // Inflated without a parent; the caller supplies layout params when adding it to
        // llIvPanel.
        val itemInfoView = LayoutInflater.from(context).inflate(R.layout.option_iv_hv_item_info, null)
        val tvCurrentLabel = itemInfoView.findViewById<TextView>(R.id.tv_iv_label)
        tvCurrentLabel.text = ResourceUtil.getString(currentValueTextRes)
        val tvCurrentValue = itemInfoView.findViewById<TextView>(R.id.tv_current_implied_volatility)
        val tvMaxValue = itemInfoView.findViewById<TextView>(R.id.tv_max_value)
        val tvMinValue = itemInfoView.findViewById<TextView>(R.id.tv_min_value)
        val tvMaxLabel = itemInfoView.findViewById<TextView>(R.id.tv_iv_max_label)
        val tvMinLabel = itemInfoView.findViewById<TextView>(R.id.tv_iv_min_label)

        // Each label and value pair is rebalanced for non-Chinese locales.
        setItemInfoLabelLayoutParams(tvCurrentLabel, tvCurrentValue)
        setItemInfoLabelLayoutParams(tvMaxLabel, tvMaxValue)
        setItemInfoLabelLayoutParams(tvMinLabel, tvMinValue)

        val tvCompareLastTimeValue =
            itemInfoView.findViewById<TextView>(R.id.tv_current_time_max_value)

        // -1 is the unset marker for live values and is shown as --.
        tvCurrentValue.text =
            if (currentValue == -1f) "--" else (currentValue.toDouble().toIntPercentageString() + "%")
        tvMaxValue.text = NumberUtil.formatNumber(maxValue.toDouble(), 2, 2) + "%"
        tvMinValue.text = NumberUtil.formatNumber(minValue.toDouble(), 2, 2) + "%"

        // Light and dark themes use different HTML string resources, rendered by
        // HtmlUtils.fromHtml.
        val text = if (ThemeManager.isLightMode(context)) {
            R.string.common_cdatafont_colorfcurrent_value_is_higher
        } else {
            R.string.common_cdatafont_colorbcurrent_value_is_higher
        }

        // compareLatTimeValue is a 0 to 1 fraction, formatted with toIntPercentageString and
        // filled into the string.
        tvCompareLastTimeValue.text = HtmlUtils.fromHtml(
            ResourceUtil.getString(
                text,
                compareLatTimeValue.toDouble().toIntPercentageString() + "%"
            )
        )
        return itemInfoView
    }

    /**
     * Gives label and value equal weights of 5 in non-Chinese locales; both views need
     * LinearLayout.LayoutParams or the casts throw.
     */
    private fun setItemInfoLabelLayoutParams(label: TextView, value: TextView) {
        if (LanguageUtil.isNonChinese()) {
            (label.layoutParams as LayoutParams).weight = 5f
            (value.layoutParams as LayoutParams).weight = 5f
        }
    }

    /**
     * Draws the full series in the navigator chart and wires the seek bar so that dragging narrows
     * the main chart.
     */
    private fun bindTimeLineDataToView() {
        if (CollectionUtil.isEmpty(timeLineDrawData)) {
            return
        }
        doubleSlideSeekBar?.visibility = VISIBLE
        timeLineChartBg?.visibility = VISIBLE
        ivHistoryChartTimeLine?.visibility = VISIBLE
        val dataSet1 =
            DataSet(
                timeLineDrawData,
                ResourceUtil.getColor(context, R.color.color_1A30AEFF)
            )
        val lineRendererTimeLine = LineChartRenderer(dataSet1)

        // The gradient ends at the chart's layout-param width and height, read with !!, so those
        // params must be present; both stops use the same colour.
        val shader = LinearGradient(
            0f,
            0f,
            ivHistoryChartTimeLine?.layoutParams?.width!!.toFloat(),
            ivHistoryChartTimeLine?.layoutParams?.height!!.toFloat(),
            ResourceUtil.getColor(context, R.color.color_1A30AEFF),
            ResourceUtil.getColor(context, R.color.color_1A30AEFF),
            Shader.TileMode.CLAMP
        )
        val shadowLineChartRenderer =
            ShadowLineChartRenderer(80, lineRendererTimeLine)
        shadowLineChartRenderer.setLineShader(shader)
        lineRendererTimeLine.setLeftRightChartMargin(0f)
        ivHistoryChartTimeLine?.setChartRenderer(lineRendererTimeLine)
        ivHistoryChartTimeLine?.addRenderer(shadowLineChartRenderer)

        // The seek maximum is the point count capped at 365. Example: 500 points give 365, and 120
        // give 120.
        if (timeLineDrawData.size >= ONE_YEAR_OF_DAYS) doubleSlideSeekBar?.bigValue = ONE_YEAR_OF_DAYS
        else if (timeLineDrawData.size in 1 until ONE_YEAR_OF_DAYS)
            doubleSlideSeekBar?.bigValue = timeLineDrawData.size

        if (startTimeIndex == -1 || endTimeIndex == -1) {
            startTimeIndex = 0
            endTimeIndex = timeLineDrawData.size - 1
        } else {
            doubleSlideSeekBar?.slideLowX = StockDetailUIPrefs.optionDetailDoubleSeekBarStart
            doubleSlideSeekBar?.slideBigX = StockDetailUIPrefs.optionDetailDoubleSeekBarEnd
        }

        // Saved thumb positions are applied, with -1 treated as 0.
        doubleSlideSeekBar?.slideLowX = if (StockDetailUIPrefs.optionDetailDoubleSeekBarStart == -1) 0 else StockDetailUIPrefs.optionDetailDoubleSeekBarStart
        doubleSlideSeekBar?.slideBigX = if (StockDetailUIPrefs.optionDetailDoubleSeekBarEnd == -1) 0 else StockDetailUIPrefs.optionDetailDoubleSeekBarEnd

        val params = timeLineChartBg?.layoutParams
        // Places the highlight background under the restored range before any drag.
        if (doubleSlideSeekBar?.slideLowX != -1 && doubleSlideSeekBar?.slideBigX != -1) {
            setTimeLineBgXAndWidth(params!!)
        }

        // Each change moves the background, converts both thumbs to indices and stores them as
        // fractions of bigValue for bindIVDataToView. It then updates the tip and rebuilds the
        // main chart. Example: bigValue 365 with indices 73 and 292 gives fractions 0.2 and 0.8.
        doubleSlideSeekBar?.setOnRangeListener(object : DoubleSlideSeekBar.onRangeListener {
            override fun onRange(low: Float, big: Float, isLowerMoving: Boolean?) {
                // The tip shows the date under whichever thumb moved; isLowerMoving is
                // dereferenced with !!.
                val data = if (isLowerMoving!!) low.toDouble() else big.toDouble()
                setTimeLineBgXAndWidth(params!!)

                startTimeIndex = convertSeekBarIndexToTime(low.toDouble())
                endTimeIndex = convertSeekBarIndexToTime(big.toDouble())

                lowRadio = startTimeIndex.toFloat() / doubleSlideSeekBar!!.bigValue.toFloat()
                highRadio = endTimeIndex.toFloat() / doubleSlideSeekBar!!.bigValue.toFloat()

                showUp(isLowerMoving)
                // Uses the full-series date list because the index is a full-series position.
                tipsTv?.text = timeStringTempList[convertSeekBarIndexToTime(data)]

                response?.let {
                    bindIVDataToView(hvSelect, it)
                }
            }

            // Releasing the thumb hides the tip and sends a tracking event.
            override fun onSeekUp() {
                tipsTv?.visibility = GONE
                TrackUtils.onAppBehaviorWithParam12(
                    "行情",
                    "标的详情页",
                    "单期权页-波动率历史曲线-拖动滑块",
                    null,
                    null
                )
            }
        })
    }


    /**
     * Places the background at the lower thumb and sizes it to the gap between the thumbs,
     * treating slide values as pixels. Example: thumbs at 120 and 300 give x 120 and width 180.
     */
    private fun setTimeLineBgXAndWidth(
        layoutParams: ViewGroup.LayoutParams
    ) {
        timeLineChartBg?.x = doubleSlideSeekBar?.slideLowX?.toFloat()!!
        layoutParams.width =
            (doubleSlideSeekBar?.slideBigX!! - doubleSlideSeekBar?.slideLowX!!)
        timeLineChartBg?.requestLayout()
    }

    /**
     * Maps a seek value to a zero-based index: values below 1 give 0, and others round up then
     * subtract 1. Example: 0.5 gives 0, 1.0 gives 0, and 3.2 gives 3.
     */
    private fun convertSeekBarIndexToTime(data: Double): Int {
        return if (floor(data).toInt() - 1 < 0) 0 else ceil(data).toInt() - 1
    }

    /**
     * Shows the tip and positions it beside whichever thumb is moving.
     */
    fun showUp(isLowerMoving: Boolean) {
        tipsTv?.visibility = VISIBLE
        if (isLowerMoving) {
            doubleSlideSeekBar?.let {
                setTimeLineIndicatorBg(it.slideLowX)
            }
        } else {
            doubleSlideSeekBar?.let {
                setTimeLineIndicatorBg(it.slideBigX)
            }
        }
    }

    /**
     * A thumb in the right half of the seek bar gets the right-popup drawable with the tip 20dp to
     * its left. A thumb in the left half gets the left-popup drawable with the tip 20dp to its
     * right.
     */
    private fun setTimeLineIndicatorBg(indicateX: Int) {
        if (indicateX.toDouble() >= doubleSlideSeekBar!!.width.toDouble() / 2) {
            val drawable =
                ResourceUtil.getDrawableFromTheme(context, R.attr.icRightPopupTips)
            setTimeLineTips(drawable, indicateX, true)
        } else {
            val drawable =
                ResourceUtil.getDrawableFromTheme(context, R.attr.icLeftPopupTips)
            setTimeLineTips(drawable, indicateX, false)
        }
    }

    private fun setTimeLineTips(
        drawable: Drawable,
        slideBarX: Int,
        isSlideMoreThanHalf: Boolean
    ) {
        if (isSlideMoreThanHalf) {
            tipsTv?.x = slideBarX.toFloat() - ResourceUtil.getDimensionPixelSize(R.dimen.dp_20)
            tipsTv!!.background = drawable
        } else {
            tipsTv?.x = slideBarX.toFloat() + ResourceUtil.getDimensionPixelSize(R.dimen.dp_20)
            tipsTv!!.background = drawable
        }
    }

    /**
     * Fold and title clicks toggle the panel and arrow, while the compare button flips hvSelect,
     * saves it and rebuilds the chart. Both cases notify onClickExpandListener with the current
     * panel visibility, so a compare tap reports it too.
     */
    override fun onClick(v: View?) {
        val isExpand: Boolean =
            when (v?.id) {
                R.id.tv_iv_history,
                R.id.tv_fold -> {
                    // The arrow is chosen from the state before the toggle: an open panel gets the
                    // down arrow because it is about to close.
                    if (isIvPanelShow) {
                        ivFolder?.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon))
                    } else {
                        ivFolder?.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon))
                    }
                    isIvPanelShow = !isIvPanelShow
                    ViewUtil.setVisibleOrGone(llIvPanel, isIvPanelShow)
                    true
                }
                R.id.tv_show_history_volatility -> {
                    hvSelect = if (!hvSelect) {
                        TrackUtils.onAppBehaviorWithParam12(
                            "行情",
                            "标的详情页",
                            "单期权页-波动率历史曲线-点击对比",
                            null,
                            null
                        )
                        setCompareBtnState(true)
                        true
                    } else {
                        setCompareBtnState(false)
                        false
                    }
                    QuotePrefs.setOptionIVHistorySelectState(hvSelect)
                    response?.let { bindIVDataToView(hvSelect, it) }
                    true
                }
                else -> false
            }

        if (isExpand) {
            onClickExpandListener?.onClickExpand(isIvPanelShow)
        }
    }

    /**
     * Colours the compare button by selection and shows or hides the premium summary row; before
     * the first bind that row is null and only the colours change.
     */
    private fun setCompareBtnState(selected: Boolean) {
        if (selected) {
            tvHistoryIv?.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB1))
            tvCompareLeft?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB2))
            hvItemInfoView?.visibility = VISIBLE
        } else {
            tvHistoryIv?.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB3))
            tvCompareLeft?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB3))
            hvItemInfoView?.visibility = GONE
        }
    }

    /**
     * Saves thumb positions and range fractions, which init and bindTimeLineDataToView read back
     * on the next instance.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBroadCastHelper?.unregisterAllEvent()
        doubleSlideSeekBar?.let { StockDetailUIPrefs.optionDetailDoubleSeekBarStart = it.slideLowX }
        doubleSlideSeekBar?.let { StockDetailUIPrefs.optionDetailDoubleSeekBarEnd = it.slideBigX }
        StockDetailUIPrefs.optionDetailDoubleSeekBarLow = lowRadio
        StockDetailUIPrefs.optionDetailDoubleSeekBarHigh = highRadio
    }

    /**
     * Lifecycle callbacks required by the listener interface; no work is done here.
     */
    override fun onResume() {}

    override fun onPause() {}

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper?.registerLifeCycle(lifecycle)
    }

    /**
     * Each successful OPTION_DETAIL_IV intent replaces the stored response, but binding happens
     * only once: when items exist, a live IV has arrived and nothing is loaded yet. If the live IV
     * comes later, setRealTimeIvAndHv binds from this stored response.
     */
    override fun registerEvent() {
        viewBroadCastHelper?.registerEvent(
            Event.OPTION_DETAIL_IV,
            object : SafeBroadcastReceiver(this) {
                override fun onSafeReceive(context: Context, intent: Intent) {
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        val response = GsonHelper.fromJson(
                            IntentUtil.extractMsg(intent),
                            OptionIVResponse::class.java
                        )
                        this@OptionDetailIVHistoryView.response = response
                        if (response != null && !CollectionUtil.isEmpty(response.items)
                            && ivRealTime != -1f && !java.lang.Float.isNaN(ivRealTime) && !isLoaded) {
                            bindDataToView(response)
                            setCompareBtnState(hvSelect)
                            isLoaded = true
                        }
                    }
                }
            }
        )
    }

    /**
     * Reports readiness unconditionally.
     */
    override fun isDataProviderReady(): Boolean {
        return true
    }

    fun setOnClickExpandListener(onClickExpandListener: OnClickExpandListener) {
        this.onClickExpandListener = onClickExpandListener
    }

    interface OnClickExpandListener {
        fun onClickExpand(isPanelShow: Boolean)
    }

    /**
     * Stores the live IV and HV divided by 100, their difference as the premium, and the HK flag,
     * date and time zone, but only before the first load. Example: iv 35 and hv 28 give 0.35, 0.28
     * and about 0.07. If a response is already stored it binds now; otherwise the broadcast
     * receiver binds later.
     */
    fun setRealTimeIvAndHv(
        iv: Float,
        hv: Float,
        isHkOption: Boolean,
        lastDate: String,
        timeZone: String
    ) {
        if (!isLoaded) {
            ivRealTime = iv / 100f
            hvRealTime = hv / 100f
            vpRealTime = ivRealTime - hvRealTime
            isHKOption = isHkOption
            lastTimeDate = lastDate
            lastTimeZone = timeZone
            response?.let {
                bindDataToView(it)
                setCompareBtnState(hvSelect)
                isLoaded = true
            }
        }
    }
}
