/*
 * Hosts a time-share chart and a candlestick chart in one view and shows one at a time, based on
 * whether the current period is a K-line period. Data requests go out through OptionModel or
 * QuoteModel, and the results arrive as Intents in onLoadChartDataComplete. The charts are then
 * fed from the ChartDataContainer cache. The same view manages compared contracts, floating
 * SelfMovingLayout boxes for the line-drawing tools and the trend-line message, trade and
 * company-action markers, alert lines and the chip-distribution panel. The constructor runs init,
 * updateViews must supply a dataProvider before most other calls, and onResume then applies the
 * saved preferences to both charts.
 */
package com.quaroza.quotechart

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import base.stock.chart.BaseCombinedChart
import base.stock.chart.BaseStockChart
import base.stock.chart.CandleChart
import base.stock.chart.CandleIndexChart
import base.stock.chart.IndexChart
import base.stock.chart.TimeChart
import base.stock.chart.TimeIndexChart
import base.stock.chart.TimeVolumeChart
import base.stock.chart.data.CandleStyle
import base.stock.chart.data.ChartMode
import base.stock.chart.data.CompanyActionMarker
import base.stock.chart.data.LinePoint
import base.stock.chart.drawline.ChartLines
import base.stock.chart.drawline.DrawLineOperation
import base.stock.chart.drawline.LinesType
import base.stock.chart.drawline.TouchPoint
import base.stock.chart.render.OnDayHourMinClickWidget
import base.stock.chart.render.PriceAlertClickWidget
import base.stock.chart.utils.ChartConditionUtil
import base.stock.chart.utils.ChartDataProvider
import base.stock.chart.widget.StockChartInfoBar
import base.stock.chart.widget.StockChartInfoBarPortrait
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Right
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.SafeBroadcastReceiver
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.flexbox.FlexboxLayout
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.garvidex.type.Calculator
import com.quaroza.common.ChartDataContainer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.StartEndTime
import com.quaroza.kernel.data.TradeRecord
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.CustomTradingTimeData
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.quotechart.chips.ChipsDistributionChartLayout
import com.quaroza.quotechart.component.TimeCandleChartProvider
import com.quaroza.quotechart.popup.ChartDeleteLinePopupMenu
import com.quaroza.quotechart.popup.ChartDrawLineStylePopupMenu
import com.quaroza.quotechart.popup.ChartDrawLineTypePopupMenu
import com.quaroza.quotechart.popup.SelfMovingLayout
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.utils.ChartResourceUtils

import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import java8.util.concurrent.CompletableFuture

import kotlin.math.abs
import kotlin.math.max

/**
 * Abstract container whose subclasses supply the inflated layout (rootLayoutId), the landscape
 * flag and whether chips may show. It listens to its own draw-line buttons through onClick and
 * receives broadcasts and activity state through ViewBroadCastHelper.
 */
abstract class TimeCandleChartCombo : FrameLayout, ViewBroadCastHelper.OnRegisterEvent, SafeBroadcastReceiver.DataReceiverView,
                                      LifecycleObserver,
                                      ViewBroadCastHelper.ActivityStateListener,
                                      View.OnClickListener, TimeCandleChartProvider {
    /**
     * The price-adjustment right lives in the companion, so every instance of the combo shares one
     * value. It starts from the saved chart preference, and switchRight writes any change back.
     */
    companion object {
        /**
         * The property setter gets a different JVM name so that the explicit setRight function
         * below can exist without a JVM signature clash; both store the same value.
         */
        @set:JvmName("assignRight")
        var right: Right = ChartPrefs.getChartPriceRight()
        fun setRight(value: Right) {
            this.right = value
        }
    }

    /**
     * Assigned from the inflated layout in init, which the constructors call, so these chart views
     * exist before any public method runs.
     */
    lateinit var timeIndexChart: TimeIndexChart
    lateinit var candleIndexChart: CandleIndexChart
    /**
     * Assigned only in createHighlightPopupInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutChartInfoBar: StockChartInfoBarPortrait
    lateinit var layoutChipsDistributionChart: ChipsDistributionChartLayout
    /**
     * Uses the same JVM renaming as the companion's right, so that setCurrentPeriodBtn can be
     * declared explicitly.
     */
    @set:JvmName("assignCurrentPeriodBtn")
    var currentPeriodBtn: TextView? = null
    fun setCurrentPeriodBtn(value: TextView?) {
        this.currentPeriodBtn = value
    }
    /**
     * Source of the contract, period, context and fragment manager. Most methods dereference it
     * with !!, so updateViews must set it before data, period or drawing calls are made.
     */
    @JvmField
    var dataProvider: TimeCandleChartComboProvider? = null
    /**
     * Lazily created tip for placing line points. It is also registered in messageBoxList, so
     * hiding it removes it from both the list and the view tree.
     */
    var drawLineCountTip: SelfMovingLayout? = null
    var drawLinePopupMenu: ChartDrawLineTypePopupMenu? = null
    var drawLineToolBox: SelfMovingLayout? = null
    /**
     * The setter forwards each new value to both charts immediately, and createHighlightPopupInfo
     * copies it into the info bar when the popup is built.
     */
    var haveHolding = false
        set(value) {
            field = value
            timeIndexChart.setHaveHolding(field)
            candleIndexChart.setHaveHolding(field)
        }

    /**
     * Set by setChartData when the ALL period has too few entries; while true,
     * setChartMAIndexValue keeps the top tag row and the right label hidden.
     */
    var isShowLessOneYear = false
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used by dispatchTouchEvent to measure drag
     * distance.
     */
    private var lastX = 0
    private var lastY = 0
    private var layoutChartBottomBtns: LinearLayout? = null
    private var layoutChartCombo: ViewGroup? = null
    @JvmField
    var layoutChartInfoBarPopup: PopupWindow? = null
    private var layoutChartTopBtns: LinearLayout? = null
    private var layoutIndex: FlexboxLayout? = null
    private var layoutIndexParent: View? = null
    protected var layoutOrderDetail: View? = null
    /**
     * Set while a chart request is outstanding so that loadChartData does not send a duplicate.
     * onLoadChartDataComplete and refreshChartData clear it.
     */
    private var loadingChartData = false
    /**
     * Becomes true once a drag has decided whether the parent may intercept, so later MOVE events
     * in the same gesture do not re-decide.
     */
    private var moveDirectionEnsured = false
    private var orderDetail1: TextView? = null
    private var orderDetail2: TextView? = null
    @JvmField
    protected var textRight: TextView? = null
    private var tradeTickVisibleListener: TradeTickVisibleListener? = null
    private var trendLineMessage: SelfMovingLayout? = null
    private var tvMoreOrder: View? = null
    @JvmField
    protected var viewBroadCastHelper: ViewBroadCastHelper? = null
    /**
     * Default for loadChartData's loadAll argument. onResume and onSwitchPeriod set it to true,
     * and setChartDataFromCache sets it to false once valid cached data exists, so later loads can
     * be partial.
     */
    @JvmField
    protected var loadAll = true
    /**
     * Listeners notified with the highlight info texts. initOnResume keeps exactly one
     * InitOnResumeShowHighlightListener in this list.
     */
    @JvmField
    internal val onShowHighlightInfoListener: MutableList<OnShowHighlightInfoListener> = ArrayList()
    @JvmField
    internal val historyModel = TradeRecordHistoryModel()
    protected var compareQuote = HashSet<IBContract>()
    /**
     * Every floating box added through addPopupWindow. onLayout repositions each one. The
     * copy-on-write list lets hideCompanyActionMarker remove entries while iterating over it.
     */
    @JvmField
    internal val messageBoxList: CopyOnWriteArrayList<SelfMovingLayout> = CopyOnWriteArrayList()
    /**
     * Cleared when the user closes the trend-line message and set again when the trend line is
     * re-enabled, so a dismissed message stays hidden until then.
     */
    private var isTrendLineMessageEnabled = true
    /**
     * Installed on both price charts by updateConfig through setShowHighlightListener.
     */
    val defaultShowHighlightListener: BaseStockChart.ShowHighlightListener = DefaultShowHighlightListener(this)
    @JvmField
    protected var chartMode: ChartMode? = null
    /**
     * Computed only by the XML constructor, as 1.4 times the portrait candle-chart height; for
     * example, a 200px dimension gives 280px. The code-only constructor leaves it at 0.
     */
    @JvmField
    protected var advisorModeStockChartHeight = 0

    /**
     * A null context fails at the !! before init runs. Views built in code always use portrait
     * mode.
     */
    constructor(context: Context?): super(context!!){
        chartMode = ChartMode.PortraitMode
        init(context)
    }

    constructor(
            context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        // Reads the combo_chart_mode attribute, defaulting to portrait. The array is recycled
        // before init runs, because init needs only the resolved chartMode.
        val array = context.obtainStyledAttributes(attrs, com.github.mikephil.charting.mod.R.styleable.TimeCandleChartCombo)
        val charModeInt = array.getInteger(
                com.github.mikephil.charting.mod.R.styleable.TimeCandleChartCombo_combo_chart_mode, ChartMode.PortraitMode.value
        )
        chartMode = ChartMode.fromValue(charModeInt)
        array.recycle()
        init(context)
        advisorModeStockChartHeight =
            (ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_origin_height) * 1.4).toInt()
    }

    /**
     * Looks up the cached detail by contract key and returns null when no dataProvider is set yet.
     */
    val stockDetail: StockDetail?
        get() {
            return QuoteModel.getStockDetail(dataProvider?.ibContract?.key)
        }

    /**
     * Called from onResume, after resetCompareQuoteData and before the index setup; it requires
     * dataProvider and its contract to be present.
     */
    protected open fun initOnResume() {
        hideFloatButtons()
        Calculator.getInstance().clearCache()
        // Removing before adding keeps one InitOnResumeShowHighlightListener even when onResume
        // runs many times.
        onShowHighlightInfoListener.removeAll { it is InitOnResumeShowHighlightListener }
        addOnShowHighlightInfoListener(InitOnResumeShowHighlightListener(this))
        // Each time the candle chart's Y range changes, the chip-distribution panel is given the
        // same min and max, so both share one price scale.
        candleIndexChart.priceChart.setOnYChartRangeUpdateListener {
            layoutChipsDistributionChart.setYChartRange(
                    candleIndexChart.candleChart.yChartMin.toDouble(), candleIndexChart.candleChart.yChartMax.toDouble()
            )
        }
        layoutChipsDistributionChart.setContract(dataProvider!!.ibContract)
        setPriceAlertClickWidgetListener(PriceAlertLineClickListener(this))
        timeIndexChart.timeChart.setDrawVerticalGrid(false)
        candleIndexChart.candleChart.setDrawHorizontalGrid(false)
        timeIndexChart.timeChart.setDrawHorizontalGrid(false)
        timeIndexChart.indexChart.setDrawVerticalGrid(false)
        // Bonds turn off the change-ratio display and the horizontal highlight line on both
        // charts. Bonds and digital currencies also lose the latest-price line, whatever the user
        // preference says.
        val isBond = dataProvider!!.ibContract.isBond
        timeIndexChart.timeChart.setDrawChangeRatioEnabled(!isBond)
        val showLatestPriceLine = !isBond && !dataProvider!!.ibContract.isDigiccy
        timeIndexChart.timeChart.setShowLatestPriceLine(BaseUIPrefs.showStockDetailChartPriceLine() && showLatestPriceLine)
        candleIndexChart.candleChart
            .setShowLatestPriceLine(BaseUIPrefs.showStockDetailChartPriceLine() && showLatestPriceLine)
        timeIndexChart.timeChart.highlightRenderer.setDrawHighlightHorizontalLine(!isBond)
        candleIndexChart.candleChart.highlightRenderer.setDrawHighlightHorizontalLine(!isBond)
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        layoutChipsDistributionChart.registerLifeCycle(lifecycle)
    }

    /**
     * Runs from both constructors. The layout must be inflated before the findViewById calls, and
     * chartMode must already be set by the constructor, because it is forced with !! here.
     */
    protected open fun init(context: Context?) {
        ChartResourceUtils.init(context!!)
        EditPeriodHelper.init()
        // The helper receives this view both as the event registrar and as the activity-state
        // listener, which drives registerEvent, onResume and onPause.
        viewBroadCastHelper = ViewBroadCastHelper(
                this as ViewBroadCastHelper.OnRegisterEvent,
                this as ViewBroadCastHelper.ActivityStateListener
        )
        inflate(context, rootLayoutId, this)
        layoutIndex = findViewById(R.id.layout_index)
        layoutIndexParent = findViewById(R.id.layout_index_parent)
        textRight = findViewById(R.id.text_right)
        candleIndexChart = findViewById(R.id.layout_stock_detail_candle_index_chart)
        layoutChipsDistributionChart = findViewById(R.id.stock_chips_distribution)
        timeIndexChart = findViewById(R.id.layout_stock_detail_time_index_chart)
        layoutChartBottomBtns = findViewById(R.id.layout_chart_bottom_buttons)
        layoutChartCombo = findViewById(R.id.layout_chart_area)
        layoutChartTopBtns = findViewById(R.id.layout_chart_top_buttons)
        timeIndexChart.setChartMode(chartMode!!)
        candleIndexChart.setChartMode(chartMode!!)
        // When the candle chart asks for older data, loadHistoryData requests it for the main
        // contract and every compared contract.
        candleIndexChart.setOnLoadHistoryDataListener {
            loadHistoryData(
                    it
            )
        }
        timeIndexChart.setMagicPointsEnabled(ChartPrefs.isMagicPointEnabled())
        // One listener instance serves both price charts, so line selection behaves the same on
        // the time and candle charts.
        val onLineSelectedListener1 =
            LineSelectedListener(
                    this
            )
        candleIndexChart.priceChart.setOnLineSelectedListener(onLineSelectedListener1)
        timeIndexChart.priceChart.setOnLineSelectedListener(onLineSelectedListener1)
        timeIndexChart.priceChart.setSupportDrawLine(true)
        candleIndexChart.priceChart.setSupportDrawLine(true)
        // Tag-change callbacks from both price charts go to a single ChartTagChangeListener bound
        // to this view.
        val calculateListener1 =
            ChartTagChangeListener(
                    this
            )
        candleIndexChart.candleChart.setChartTagChangeListener(calculateListener1)
        timeIndexChart.timeChart.setChartTagChangeListener(calculateListener1)
        // Closing the chip panel turns the preference off and re-evaluates visibility with
        // initZoom set, so the candle chart re-zooms after it gains width.
        layoutChipsDistributionChart.imageClose?.setOnClickListener{
            ChartPrefs.setChipChartEnabled(false)
            updateChipsDistributionVisibility(true)
        }
    }

    /**
     * Builds the highlight popup content with the font scale capped at Normal and wraps it in a
     * PopupWindow as wide as the parent. The parent must already be measured, or the width is 0.
     * It also binds layoutChartInfoBar and the order-detail views used by showOrderDetailBar.
     */
    internal fun createHighlightPopupInfo(): View {
        val chartInfoBarContent = ViewUtil.newInstance(
            FontScaleUtil.createContextWithMaxScale(
                context, FontScaleType.Normal
            ), R.layout.popup_highlight_stock_info
        )
        layoutChartInfoBar = chartInfoBarContent.findViewById(R.id.layout_stock_chart_info_bar)
        layoutOrderDetail = chartInfoBarContent.findViewById(R.id.layout_order_detail)
        orderDetail1 = chartInfoBarContent.findViewById(R.id.order_1)
        orderDetail2 = chartInfoBarContent.findViewById(R.id.order_2)
        tvMoreOrder = chartInfoBarContent.findViewById(R.id.text_more_order_tips)
        val measuredWidth = (parent as View).measuredWidth
        layoutChartInfoBarPopup = PopupWindow(chartInfoBarContent, measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The cost line in the info bar needs both the preference and a non-multi-leg contract;
        // isNotMLEG is also false when no dataProvider exists.
        layoutChartInfoBar.setShowPnlPosCost(ChartPrefs.isShowCostPrice() && isNotMLEG)
        layoutChartInfoBar.setShowCompanyActionMarker(ChartPrefs.isShowCompanyActionMarker())
        layoutChartInfoBar.setHaveHolding(haveHolding)
        // Clears old markers before re-adding the valid, date-sorted company actions, so repeated
        // builds do not duplicate them.
        layoutChartInfoBar.clearMarker()
        val dateSortedActions = BannerManager.getInstance().dateSortedActions
        for (dateSortedAction in dateSortedActions) {
            if (dateSortedAction.isValid()) {
                layoutChartInfoBar.addMarkerText(
                    dateSortedAction.dateString,
                    StockChartInfoBar.ActionTag(
                        dateSortedAction.actionEvent, dateSortedAction.drawableTag,
                        dateSortedAction.tagColor
                    )
                )
            }
        }
        return chartInfoBarContent
    }

    /**
     * Removes the point-count tip and re-enables the toolbox's clear button. The attribute button
     * is re-enabled only when there is no touched line or the line is not an IntervalLine.
     */
    internal fun hideDrawCountTips(touchedLine: ChartLines?) {
        drawLineCountTip?.let { messageBoxList.remove(it) }
        removeView(drawLineCountTip)
        drawLineCountTip = null
        if (drawLineToolBox != null) {
            drawLineToolBox!!.findViewById<View>(R.id.btn_line_clear).isEnabled = true
            if (touchedLine == null || touchedLine.getLineType() !== LinesType.IntervalLine) {
                drawLineToolBox!!.findViewById<View>(R.id.btn_line_attr).isEnabled = true
            }
        }
    }

    /**
     * Needs the keys last_entry_time and entry_time in highlightInfoTexts; a missing key throws at
     * !!. Minute K periods, and sessions where trade marking is off, show nothing.
     */
    internal fun showOrderDetailBar(highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>, period: ChartPeriod) {
        if (ChartPeriod.isMinuteK(period)) {
            return
        }
        if (!ChartPrefs.isDrawTradeMarking()) {
            return
        }
        val startDate = NumberUtil.parseLong(highlightInfoTexts["last_entry_time"]!!.first)
        val endDate = NumberUtil.parseLong(highlightInfoTexts["entry_time"]!!.first)
        var highlightDateString: String? = null
        // Real-time and five-day periods key trades by hour and minute; other periods key them by
        // a yyyy/MM/dd date built from the highlighted entry time.
        highlightDateString =
            if (period.isRealTime || period === ChartPeriod.fiveDays) TimeUtil.toHourMinute(endDate) else TimeUtil.toString(endDate, "yyyy/MM/dd", null as String?)
        val startEndTime = StartEndTime(startDate, endDate)
        historyModel.parseStartEndTime(startEndTime, period)
        // If the history model reports a trade point for this range, the order history is
        // requested and nothing is shown yet. Otherwise, trades already cached for the date are
        // shown.
        if (historyModel.hasTradePoint(startEndTime, period, highlightDateString, contract)) {
            historyModel.loadOrderHistory(dataProvider!!.ibContract, period, highlightDateString, startEndTime)
        } else {
            if (highlightDateString == null) {
                return
            }
            ViewUtil.showView(layoutOrderDetail)
            val data = historyModel.getTradeDetailsByDate(highlightDateString, dataProvider!!.currentPeriod)
            if (!CollectionUtil.isEmpty(data)) {
                // A tap opens the order history for the highlighted time range only when more than
                // one trade matches; with a single trade the tap does nothing.
                layoutOrderDetail!!.setOnClickListener { if (data.size > 1) IOrderNavigations.startHistoryOrders(context, contract as Contract, Date(startEndTime.startTime), Date(startEndTime.endTime)) }
                orderDetail2!!.text = ""
                orderDetail1!!.text = ""

                // For an option contract, option orders count whole. From multi-leg orders, only
                // the legs whose contract key matches this option are kept. For example, a two-leg
                // order with one leg on this option adds one OrderLeg.
                val isOption = dataProvider?.ibContract?.isOption == true

                if(isOption){
                    val orderData = ArrayList<Any>()
                    data.forEach {
                        if (it!!.isOption){
                            orderData.add(it)
                        } else {
                            val orderLegs = it.orderLegs
                            if (orderLegs != null) {
                                val legs = orderLegs.filter { leg ->
                                    leg.iBContract.key == dataProvider?.ibContract?.key
                                }
                                orderData.addAll(legs)
                            }
                        }
                    }
                    // At most two entries are written, into orderDetail1 and orderDetail2. The
                    // more-orders tip appears only when more than one entry matched.
                    if (orderData.isNotEmpty()){
                        showOrderDetailTextView(orderData[0], orderDetail1)
                    }
                    if (orderData.size > 1){
                        showOrderDetailTextView(orderData[1], orderDetail2)
                    }
                    ViewUtil.setVisibleOrGone(tvMoreOrder, orderData.size > 1)
                } else {
                    // data is non-empty in this branch, so data[0] exists.
                    showOrderDetailTextView(data[0], orderDetail1)
                    if (data.size > 1) showOrderDetailTextView(data[1], orderDetail2)
                    ViewUtil.setVisibleOrGone(tvMoreOrder, data.size > 1)
                }


            } else {
                ViewUtil.hideViews(layoutOrderDetail)
            }
        }
    }

    /**
     * Writes the side name, average fill price and filled quantity as "name price/qty", coloured
     * by whether the side is BUY. OrderLeg and Order are formatted with their own accessors, and
     * any other type leaves the TextView unchanged.
     */
    private fun showOrderDetailTextView(tradeDetail: Any, orderDetail: TextView?) {
        if (tradeDetail is OrderLeg) {
            val displayName = tradeDetail.getDisplayActionName()
            val text = "$displayName ${tradeDetail.avgFilledPrice}/${tradeDetail.filledQuantityString}"
            orderDetail!!.text = StringUtil.getColorTextSpannable(text,
                    ColorConfigs.getColor(tradeDetail.action == OrderOrientation.BUY.name), false,
                    displayName)
        } else if (tradeDetail is Order){
            val orientation = tradeDetail.orientation
            val displayName = orientation!!.displayName
            val text = "$displayName ${tradeDetail.getAvgFillPriceString()}/${tradeDetail.getTotalQuantityWithUnit()}"
            orderDetail!!.text = StringUtil.getColorTextSpannable(text,
                    ColorConfigs.getColor(tradeDetail.orientation === OrderOrientation.BUY),
                    false, displayName)
        }
    }

    /**
     * Shows the compared symbols as tag labels. Because startText is empty, label i matches
     * tags[i] and symbols[i]. Label 0, the main contract, gets no close icon or click handler,
     * while every later label removes its own contract from the comparison when tapped.
     */
    internal fun setCompareStockValue(symbols: List<String>, tags: List<String>, paints: Array<Paint>) {
        setChartMAIndexValue("", tags, paints)
        val childCount = layoutIndex!!.childCount
        for (i in 0 until childCount) {
            val text = layoutIndex!!.getChildAt(i) as TextView
            // setChartMAIndexValue clears each background, so the rounded background is re-applied
            // here after that call.
            text.background = ResourceUtil.getDrawableFromTheme(context, R.attr.bgRectangleRoundSmall)
            if (i < 1) continue
            ViewUtil.setTextViewDrawable(text, ResourceUtil.getDrawableFromTheme(context, R.attr.tipsBarClose), 2)
            text.setOnClickListener {
                val compareStock = QuotePrefs.getCompareStock(dataProvider!!.ibContract.key)
                val size = compareStock.size
                // Walks backwards so that removing an element does not shift the indices still to
                // be visited; every stored entry with the matching key is removed.
                for (j in size - 1 downTo 0) {
                    if (compareStock[j].key == symbols[i]) compareStock.remove(compareStock[j])
                }
                QuotePrefs.saveCompareStock(dataProvider!!.ibContract.key, compareStock)
                compareQuote.clear()
                compareQuote.addAll(compareStock)
                candleIndexChart.priceChart.clearCompareData(compareStock)
                timeIndexChart.priceChart.clearCompareData(compareStock)
                // If any comparisons remain, the chart data is reloaded with them. Otherwise, the
                // saved main index is restored, since main indexes are not applied while
                // comparing.
                if (compareQuote.isNotEmpty()) {
                    loadChartData(true, false)
                } else {
                    candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.valueOf(ChartPrefs.getMainChartIndex())))
                }
            }
        }
    }

    /**
     * Fills the top tag row. One extra leading label is used when startText is non-empty. For
     * example, startText "X" with three tags gives four labels: label 0 shows X, and labels 1 to 3
     * show tags[0] to tags[2], coloured paints[(i-1) % paints.size]. With two paints, the third
     * tag reuses paints[0].
     */
    internal fun setChartMAIndexValue(startText: String?, tags: List<String>, paints: Array<Paint>) {
        val hasTags = !CollectionUtil.isEmpty(tags)
        // The tag row stays invisible rather than gone, so its space is kept. The parent row is
        // shown only if the tag row or the right label is visible.
        ViewUtil.setVisibleOrInvisible(layoutIndex, hasTags && canShowChartTopTags() && !isShowLessOneYear)
        ViewUtil.setVisibleOrGone(textRight, canShowRight() && !isShowLessOneYear)
        ViewUtil.setVisibleOrGone(layoutIndexParent, layoutIndex!!.visibility == VISIBLE || textRight!!.visibility == VISIBLE)
        candleIndexChart.candleChart.setContentPaddingTop(DensityUtil.dp2px(10f).toFloat())
        if (hasTags) {
            val startTextLength = if (StringUtil.isEmpty(startText)) 0 else 1
            val labelCount = tags.size + startTextLength
            ensureTextViewCount(labelCount)
            // ensureTextViewCount has just made the child count equal labelCount, so every child
            // here is one of these TextViews.
            val childCount = layoutIndex!!.childCount
            for (i in 0 until childCount) {
                val text = layoutIndex!!.getChildAt(i) as TextView
                // Clears any close icon left from a previous comparison display before the label
                // is reused for an index tag.
                text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                if (startTextLength == 1 && i == 0) {
                    text.text = startText
                    text.setTextColor(ChartDataProvider.getInstance().getTextColorPrimary(context))
                } else if (i - startTextLength < tags.size) {
                    text.text = tags[i - startTextLength]
                    text.setTextColor(paints[(i - startTextLength) % paints.size].color)
                }
                text.background = null
            }
        }
    }

    /**
     * Adds labels at the end, or removes from the front, until the count matches the requested
     * total. A total of 0 empties the row.
     */
    private fun ensureTextViewCount(totalTextCount: Int) {
        while (layoutIndex!!.childCount != totalTextCount) {
            if (layoutIndex!!.childCount < totalTextCount) {
                val text = TextView(context)
                text.textSize = 11f
                text.typeface = ResourceUtil.getDefaultFont(context)
                text.gravity = Gravity.CENTER_VERTICAL
                // Labels in large-screen mode get 2px of horizontal padding; other modes get none.
                val padding = if (chartMode === ChartMode.LargeScreenMode) 2 else 0
                text.setPadding(padding, 0, padding, 0)
                layoutIndex!!.addView(text, FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.MATCH_PARENT)
                val layoutParams = text.layoutParams as FlexboxLayout.LayoutParams
                layoutParams.rightMargin = DensityUtil.dp2px(5f)
                layoutParams.topMargin = DensityUtil.dp2px(2f)
            } else {
                layoutIndex!!.removeViewAt(0)
            }
        }
    }

    protected open fun updateRightText() {
        layoutChipsDistributionChart.updateRight(Companion.right)
    }

    /**
     * Anchors a box inflated from a layout resource to this view with zero offsets.
     */
    fun addPopupWindow(anchorGravity: Int, messageBoxRes: Int): SelfMovingLayout {
        return addPopupWindow(
                this,
                anchorGravity,
                0,
                0,
                ViewUtil.newInstance(
                        context,
                        messageBoxRes
                )
        )
    }

    /**
     * Wraps the given view in a SelfMovingLayout, adds it as a child of this FrameLayout and
     * records it in messageBoxList, so onLayout can reposition it against the anchor. Callers that
     * hide a box must remove it from both the list and the view.
     */
    fun addPopupWindow(
            anchorView: View,
            anchorGravity: Int,
            offsetX: Int,
            offsetY: Int,
            messageBoxView: View
    ): SelfMovingLayout {
        val messageBox = SelfMovingLayout(context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(messageBox, params)
        messageBox.setAnchorView(anchorView)
        messageBox.setAnchorGravity(anchorGravity)
        messageBox.setMessageBoxOffsetX(offsetX.toFloat())
        messageBox.setMessageBoxOffsetY(offsetY.toFloat())
        messageBox.addView(messageBoxView)
        messageBoxList.add(messageBox)
        return messageBox
    }

    /**
     * Only a time chart, or a time-volume price chart, can toggle magic points; the new state is
     * saved so init can restore it later.
     */
    fun toggleMagicPoints() {
        var timeChart: TimeChart? = null
        val priceChart = timeIndexChart.priceChart
        if (priceChart is TimeChart) {
            timeChart = priceChart
        }
        if (priceChart is TimeVolumeChart) {
            timeChart = priceChart as TimeChart
        }
        if (timeChart != null) {
            val enable = timeChart.toggleMagicPoints()
            ChartPrefs.setMagicPointEnabled(enable)
        }
    }

    /**
     * Acts only on a candle price chart and saves the new state. Turning the trend line on resets
     * any earlier dismissal of its message, and the message is then refreshed for the current
     * period.
     */
    open fun toggleTrendLine(): Boolean {
        val priceChart = candleIndexChart.priceChart
        var enable = false
        if (priceChart is CandleChart) {
            enable = priceChart.toggleTrendLine()
            ChartPrefs.setTrendLineEnabled(enable)
            if (enable) {
                isTrendLineMessageEnabled = true
            }
            toggleTrendLineMessage(ChartPeriod.isDayK(dataProvider!!.currentPeriod))
        }
        return enable
    }

    /**
     * Hides the message as soon as the trend line is off. Otherwise, it creates the box once and
     * refreshes its text and visibility on each call.
     */
    private fun toggleTrendLineMessage(isDayK: Boolean) {
        val priceChart = candleIndexChart.priceChart
        if (priceChart is CandleChart) {
            val trendLineEnabled = priceChart.isTrendLineEnabled
            if (!trendLineEnabled) {
                ViewUtil.setVisibleOrGone(trendLineMessage, false)
                return
            }
            if (trendLineMessage == null) {
                // Pinned 10dp in from the bottom-end corner of the candle chart and kept fixed by
                // setMoveEnable(false).
                trendLineMessage = addPopupWindow(
                        candleIndexChart,
                        Gravity.BOTTOM or Gravity.END,
                        DensityUtil.dp2px(10f),
                        DensityUtil.dp2px(10f),
                        ViewUtil.newInstance(context, R.layout.trend_line_message)
                )
                val close = trendLineMessage!!.findViewById<ImageView>(R.id.image_close)
                // Closing hides the box and sets the dismissal flag, so later refreshes keep it
                // hidden until the trend line is toggled on again.
                close.setOnClickListener { v: View? ->
                    ViewUtil.setVisibleOrGone(
                            trendLineMessage,
                            false
                    )
                    isTrendLineMessageEnabled = false
                }
                val colorWithAlpha = ResourceUtil.getColorWithAlpha(context, ResourceUtil.getColorRes(context, R.attr.cardColorSecondary), 0.9f)
                val shapeDrawable = ShapeDrawable()
                val radius = DensityUtil.dp2px(5f).toFloat()
                // RoundRectShape takes an x and y radius for each of the four corners, so eight
                // equal values round every corner by 5dp.
                val corner = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                shapeDrawable.shape = RoundRectShape(corner, null, null)
                shapeDrawable.paint.color = colorWithAlpha
                trendLineMessage!!.background = shapeDrawable
                trendLineMessage!!.setMoveEnable(false)
            }
            val trendLineMsg = priceChart.trendLineMessage
            val message = trendLineMessage!!.findViewById<TextView>(R.id.text_message)
            message.text = trendLineMsg
            message.setOnClickListener { v: View? ->
                MessageDialogs.showMessage(
                        v!!.context, R.string.common_trendline, R.string.common_the_trend_line_is_used
                )
            }
            // The message shows only for day K, with the trend line enabled and not dismissed, and
            // with non-empty text.
            ViewUtil.setVisibleOrGone(
                    trendLineMessage,
                    isDayK && priceChart.isTrendLineEnabled && isTrendLineMessageEnabled && !TextUtils.isEmpty(trendLineMsg)
            )
        }
    }

    /**
     * Does nothing when the right is unchanged. Otherwise, the cached candles are reset before the
     * forced reload, so candles under the old adjustment are not mixed with new ones. The chip
     * panel is then updated and the choice is saved.
     */
    open fun switchRight(right: Right) {
        if (Companion.right != right) {
            Companion.right = right
            candleIndexChart.resetData()
            loadChartData(true, true)
            layoutChipsDistributionChart.updateRight(right)
            ChartPrefs.setChartPriceRight(right)
        }
    }

    fun freezeCandleIndexChartHighlight() {
        candleIndexChart.freezeHighlight()
    }

    fun clearHighlight() {
        timeIndexChart.clearHighlight()
        candleIndexChart.clearHighlight()
    }

    /**
     * Data is re-notified only when the bounds changed, but each floating box is laid out again on
     * every pass, so boxes follow moved anchors.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            notifyDataSetChanged()
        }
        for (messageBox in messageBoxList) {
            messageBox.layoutSelf()
        }
    }

    fun notifyDataSetChanged() {
        candleIndexChart.priceChart.notifyDataSetChanged()
    }

    /**
     * Clears per-period state: the highlight popup, order details, trade history, touched-line
     * state, the draw toolbox and company-action boxes. It then draws cached data for the new
     * period. verifyNull=true leaves the chart unchanged when nothing is cached yet.
     */
    open fun onSwitchPeriod() {
        if (layoutChartInfoBarPopup != null) {
            layoutChartInfoBarPopup!!.dismiss()
        }
        ViewUtil.hideViews(layoutOrderDetail, layoutIndex)
        historyModel.clear()
        if (timeIndexChart.priceChart.touchedLine != null) {
            timeIndexChart.priceChart.touchedLine.onSwitchChartPeriod()
        }
        if (candleIndexChart.priceChart.touchedLine != null) {
            candleIndexChart.priceChart.touchedLine.onSwitchChartPeriod()
        }
        initMinHourIndexSubChart()
        // Set before setChartDataFromCache, which sets it to false again if valid cached data is
        // found.
        loadAll = true
        hideDrawLineToolBox()
        hideCompanyActionMarker()
        refreshDrawedLine()
        ViewUtil.setVisibleOrGone(textRight, canShowRight())
        updateChipsDistributionVisibility(true)
        val provider = dataProvider
        val currentPeriod = provider!!.currentPeriod
        setChartDataFromCache(currentPeriod, provider.currentPeriod, provider.ibContract, true, true)
    }

    /**
     * Chips show only for day K on HK/US stocks that are not OTC and when the subclass allows
     * them; a missing stockDetail counts as not OTC. The re-zoom is posted so it runs after the
     * layout change.
     */
    open fun updateChipsDistributionVisibility(initZoom: Boolean = false) {
        val isOTC = stockDetail?.isOTC == true
        ViewUtil.setVisibleOrGone(
            layoutChipsDistributionChart as View?,
            dataProvider!!.currentPeriod === ChartPeriod.dayK && contract!!.isHKUSStock && !isOTC && isChipsEnabled)
        refreshChipsData()
        if (initZoom) post { candleIndexChart.priceChart.initialZoom() }
    }

    fun refreshChipsData() {
        // Skips the update while the panel is hidden; the panel is refreshed again when it becomes
        // visible.
        if (!layoutChipsDistributionChart.isShown) return
        layoutChipsDistributionChart.showData(dataProvider!!.ibContract.latestPrice)
    }

    fun setShowHighlightListener(showHighlightListener: BaseStockChart.ShowHighlightListener?) {
        timeIndexChart.priceChart.setShowHighlightListener(showHighlightListener)
        candleIndexChart.priceChart.setShowHighlightListener(showHighlightListener)
    }

    /**
     * Registers eleven broadcast handlers, each bound to this view, through the helper that
     * manages their lifetime.
     */
    override fun registerEvent() {
        viewBroadCastHelper!!.run {
            registerEvent(
                Event.NETWORK_CHANGE,  EventReceiver1(this@TimeCandleChartCombo))
            registerEvent(Event.TRADE_RECORD_DETAIL,  EventReceiver2(this@TimeCandleChartCombo))
            registerEvent(Event.LOAD_FUTURE_TRADING_TIME,  EventReceiver3(this@TimeCandleChartCombo))
            registerEvent(Event.LOAD_FUTURE_EXCHANGE, EventReceiver4(this@TimeCandleChartCombo))
            registerEvent(Event.STOCK_DETAIL_DATA, EventReceiver5(this@TimeCandleChartCombo))
            registerEvent(Event.STOCK_GREY_DETAIL_DATA, EventReceiver6(this@TimeCandleChartCombo))
            registerEvent(Event.STOCK_DETAIL_DATA_LOOP, EventReceiver7(this@TimeCandleChartCombo))
            registerEvent(Event.STOCK_CHART_DATA_HISTORICAL, EventReceiver8(this@TimeCandleChartCombo))
            registerEvent(Event.STOCK_DETAIL_UPDATE_TIME_DATA, EventReceiver9(this@TimeCandleChartCombo))
            registerEvent(Event.STOCK_CHART_DATA_NEW, EventReceiver10(this@TimeCandleChartCombo))
            registerEvent(Event.OPTION_DETAIL_CHART_DATA, EventReceiver11(this@TimeCandleChartCombo))
        }
    }

    /**
     * Records with an empty type are skipped. Both charts then receive the same accumulated
     * tradeRecordMap from historyModel.
     */
    private fun onLoadTradeRecordComplete(tradeRecords: List<TradeRecord>?) {
        if (tradeRecords == null) {
            return
        }
        for (tradeRecord in tradeRecords) {
            if (TextUtils.isEmpty(tradeRecord.type)) {
                continue
            }
            val currentPeriod = dataProvider!!.currentPeriod
            historyModel.putTradeRecordPoint(currentPeriod, tradeRecord, contract)
        }
        candleIndexChart.setTradeRecords(historyModel.tradeRecordMap)
        timeIndexChart.setTradeRecords(historyModel.tradeRecordMap)
    }

    private fun onLoadCompanyActionComplete(actions: List<CompanyAction>) {
        // Markers are cleared first, so stale markers disappear even when a return below skips
        // adding new ones.
        candleIndexChart.clearMarker()
        if (contract == null) {
            return
        }
        if (CollectionUtil.isEmpty(actions)) {
            return
        }
        // Advisor mode never shows company-action markers.
        if (chartMode === ChartMode.AdviosMode) return
        for (dateSortedAction in actions) {
            if (dateSortedAction.isValid()){
                candleIndexChart.addMarker(CompanyActionMarker(dateSortedAction))
            }
        }
    }

    fun setDrawGap(drawCandleChartGap: Boolean) {
        candleIndexChart.setDrawGap(drawCandleChartGap)
    }

    /**
     * 初始化期权的副图
     *
     * @param indexTypes 副图的指标列表
     */
    open fun initOptionIndexCharts(indexTypes: List<IndexType?>?) {}

    /**
     * resetCompareQuoteData runs first because the comparison set loaded from preferences decides
     * below whether the main index is replaced. The index setup at the end also assumes
     * initOnResume has already configured the charts.
     */
    override fun onResume() {
        resetCompareQuoteData()
        initOnResume()
        refreshDrawedLine()
        val drawCandleChartGap = ChartPrefs.isDrawCandleChartGap()
        candleIndexChart.setDrawGap(drawCandleChartGap && isNotMLEG)
        val isBond = dataProvider?.ibContract?.isBond == true
        // Bonds and digital currencies always draw the candle chart as a line; other contracts use
        // the saved candle style.
        if (isBond) {
            candleIndexChart.setCandleStyle(CandleStyle.LINE)
        }
        else{
            val isDigiccy = dataProvider?.ibContract?.isDigiccy == true
            if (!isDigiccy) {
                candleIndexChart.setCandleStyle(ChartPrefs.getCandleChartStyle())
            }else{
                candleIndexChart.setCandleStyle(CandleStyle.LINE)
            }
        }

        candleIndexChart.setDrawCompanyActionMarker(ChartPrefs.isShowCompanyActionMarker() && isNotMLEG)
        candleIndexChart.setDrawTradeMarking(ChartPrefs.isDrawTradeMarking())
        timeIndexChart.setShowDrawedLine(ChartPrefs.isShowDrawedLine())
        candleIndexChart.setShowDrawedLine(ChartPrefs.isShowDrawedLine())
        setDrawCostPrice(ChartPrefs.isShowCostPrice() && isNotMLEG)
        val future: CompletableFuture<*> = FundamentalModel.loadStockCompanyAction(contract, -1)
        // Company actions load asynchronously and are delivered through scheduleUIResumed tied to
        // the helper's lifecycle. A null lifecycle throws at !!, and a failed load is ignored.
        scheduleUIResumed(future, viewBroadCastHelper?.lifecycle!!).whenComplete { t: Any?, u: Throwable? ->
            if (u == null) {
                onLoadCompanyActionComplete(t as List<CompanyAction>)
            }
        }
        candleIndexChart.setOnCompanyActionMarkerClickListener(CompanyActionMarkerClickListener(this))
        ViewUtil.setVisibleOrGone(layoutIndex, canShowChartTopTags())
        ViewUtil.setVisibleOrGone(textRight, canShowRight())
        // With comparisons active, data is reloaded for all contracts and the main index is
        // emptied so that compare lines take its place.
        if (!compareQuote.isEmpty()) {
            loadChartData(true, true)
            candleIndexChart.setIndexType(ChartIndex.EMPTY_CHART_MAIN_INDEX)
        }
        candleIndexChart.onIndexChanged()

        // A single IndexSwitchListener handles quick index switching on both charts.
        val listener1 = IndexSwitchListener(this)
        candleIndexChart.setSwitchIndexTypes(ChartIndex.getSelectedSubIndexes(), listener1)
        timeIndexChart.setSwitchIndexTypes(ChartIndex.getExistedSubChartIndexsMinHour(), listener1)
        timeIndexChart.timeChart.setDrawYTM(dataProvider?.ibContract?.isBond == true)
        timeIndexChart.timeChart.setDrawAvgPrice(ChartPrefs.getMinHourIndexMainChart() === IndexType.VWAP)
        initMinHourIndexSubChart()
        var chartIndex: ChartIndex?
        candleIndexChart.candleChart.setDrawYTM(dataProvider?.ibContract?.isBond == true)
        // Without comparisons, the main index comes from preferences, and multi-leg contracts are
        // forced to MA. The minor index is the saved value, where the literal "NONE" maps to
        // IndexType.NONE, and multi-leg contracts always get NONE. Bonds and digital currencies
        // then have NONE_MAIN and NONE applied after these choices.
        if (compareQuote.isEmpty()) {
            chartIndex = ChartIndex.getChartIndex(IndexType.valueOf(ChartPrefs.getMainChartIndex()))
            if (contract?.isMLEG == true){
                chartIndex = ChartIndex.getChartIndex(IndexType.MA)
            }
            candleIndexChart.setIndexType(chartIndex)
            val minorChartIndex = ChartPrefs.getShowMinorChart()
            if (dataProvider?.ibContract?.isMLEG == true) {
                candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
            } else {
                if (minorChartIndex == "NONE") {
                    candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
                } else {
                    candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.valueOf(minorChartIndex)))
                }
            }
            if (dataProvider?.ibContract?.isBond == true){
                candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.NONE_MAIN))
                candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
            } else if (dataProvider?.ibContract?.isDigiccy == true){
                candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.NONE_MAIN))
                candleIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
            }
        }
        loadAll = true
    }

    /**
     * Contracts that allow indicator settings use the saved minute sub-index; all others fall back
     * to VOL.
     */
    private fun initMinHourIndexSubChart() {
        if (ChartConditionUtil.isSupportIndicatorSetting(dataProvider!!.ibContract)) {
            timeIndexChart.setIndexType(ChartIndex.getChartIndex(ChartPrefs.getMinHourIndexSubChart()))
        } else {
            timeIndexChart.setIndexType(ChartIndex.getChartIndex(IndexType.VOL))
        }
    }

    /**
     * False both for multi-leg contracts and when there is no dataProvider or contract, because a
     * null compares unequal to false.
     */
    private val isNotMLEG: Boolean
        get(){
            return dataProvider?.ibContract?.isMLEG == false
        }

    /**
     * Reloads the compared contracts from preferences for the current contract and drops compare
     * data on both charts for anything no longer in that list.
     */
    private fun resetCompareQuoteData() {
        compareQuote.clear()
        val compareStock = QuotePrefs.getCompareStock(dataProvider!!.ibContract.key)
        compareQuote.addAll(compareStock)
        timeIndexChart.priceChart.clearCompareData(compareStock)
        candleIndexChart.priceChart.clearCompareData(compareStock)
    }

    /**
     * Tags show for K-line periods unless the candles are drawn as a line. With comparisons, they
     * show if the period supports comparison. Without a dataProvider, they never show.
     */
    private fun canShowChartTopTags(): Boolean {
        val provider = dataProvider ?: return false
        return if (candleIndexChart.candleChart.candleStyle !== CandleStyle.LINE && ChartPeriod.isKLine(provider.currentPeriod)) {
            true
        } else if (compareQuote.isNotEmpty()) {
            provider.currentPeriod.isSupportCompare
        }  else {
            false
        }
    }

    private fun canShowRight(): Boolean {
        return false
    }

    private fun refreshDrawedLine() {
        timeIndexChart.priceChart.refreshDrawLines()
        candleIndexChart.priceChart.refreshDrawLines()
    }

    /**
     * Saves the chart height and the extra index charts only while visible in portrait, and not
     * for warrants, options or multi-leg contracts. Extra charts whose types are A and B are saved
     * as "A,B"; no extra charts saves an empty string.
     */
    override fun onPause() {
        if (isShown && !dataProvider!!.isLandScapeMode && !dataProvider!!.ibContract.isWAR && !dataProvider!!.ibContract.isOption &&
                !dataProvider!!.ibContract.isMLEG) {
            saveStockChartHeight()
            val extraCharts = candleIndexChart.extraCharts
            var collect: String? = ""
            if (!CollectionUtil.isEmpty(extraCharts)) {
                collect = extraCharts.map{ it?.indexType?.name }.reduce{acc, s -> acc + "," + s}
            }
            ChartPrefs.setAddedIndexChart(collect, true)
        }
        // The highlight popup is dismissed on every pause, whether or not the settings above were
        // saved.
        if (layoutChartInfoBarPopup != null) {
            layoutChartInfoBarPopup!!.dismiss()
        }
    }

    protected open fun saveStockChartHeight() {
        ChartPrefs.setPortraitStockChartHeight(layoutChartCombo!!.measuredHeight)
    }

    /**
     * Decides per gesture whether the enclosing scroll parent may steal touches. K-line periods
     * claim the gesture on ACTION_DOWN, because they scroll horizontally.
     */
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val isHorizontalScrollablePeriod = isDataProviderReady() && ChartPeriod.isKLine(dataProvider!!.currentPeriod)
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // Once the direction is decided, or while a line is being drawn or the toolbox
                // dragged, later moves change nothing.
                if (moveDirectionEnsured || isLineDrawing || drawLineToolBox?.isMoving == true) {
                } else {
                    // A horizontal drag beyond 5dp keeps the parent out for any rightward move, or
                    // for a leftward move before the candle chart's scroll end. A leftward move at
                    // the scroll end hands the gesture back to the parent.
                    if (isHorizontalScrollablePeriod && abs(e.rawX - lastX) > DensityUtil.dp2px(5f)) {
                        if (e.rawX < lastX && !candleIndexChart.isScrollEnd || e.rawX > lastX) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                        moveDirectionEnsured = true
                    }
                    // For non-real-time periods, a vertical drag beyond 15dp with no toolbox shown
                    // returns control to the parent. It runs after the horizontal check, so in the
                    // same event it can override that check's claim.
                    if (dataProvider != null && !dataProvider!!.currentPeriod.isRealTime) {
                        if (drawLineToolBox?.isShown != true && abs(e.rawY - lastY) > DensityUtil.dp2px(15f)) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            moveDirectionEnsured = true
                        }
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastX = e.rawX.toInt()
                lastY = e.rawY.toInt()
                moveDirectionEnsured = false
                if (isHorizontalScrollablePeriod) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.dispatchTouchEvent(e)
    }

    private val isLineDrawing: Boolean
        get() = candleIndexChart.priceChart.isLineDrawing || timeIndexChart.priceChart.isLineDrawing

    /**
     * Besides removing the box, this clears the undo/redo history in DrawLineOperation and the
     * touched line's state.
     */
    internal fun hideDrawLineToolBox() {
        drawLineToolBox?.let { messageBoxList.remove(it) }
        removeView(drawLineToolBox)
        drawLineToolBox = null
        DrawLineOperation.clearOperation()
        currentChartLines?.clearState()
    }

    /**
     * Company-action boxes are recognised by containing a text_action_title view. Removing from
     * the copy-on-write list during the loop does not disturb the iteration.
     */
    internal fun hideCompanyActionMarker() {
        for (movingLayout in messageBoxList) {
            if (movingLayout.findViewById<View?>(R.id.text_action_title) != null) {
                messageBoxList.remove(movingLayout)
                removeView(movingLayout)
            }
        }
    }

    protected val currentChartLines: ChartLines?
        get() = currentPriceChart.touchedLine

    /**
     * Uses the candle chart's price chart whenever the candle chart is shown, and the time chart's
     * otherwise; currentChartLines follows the same choice.
     */
    protected val currentPriceChart: BaseStockChart<*>
        get() = if (candleIndexChart.isShown) candleIndexChart.priceChart else timeIndexChart.priceChart

    fun updateCostPrice(averageCost: Double, latestPrice: Double, isShort: Boolean) {
        timeIndexChart.updateCostPrice(averageCost, latestPrice, isShort)
        candleIndexChart.updateCostPrice(averageCost, latestPrice, isShort)
    }

    fun setDrawCostPrice(drawCostPrice: Boolean) {
        timeIndexChart.setDrawCostPrice(drawCostPrice)
        candleIndexChart.setDrawCostPrice(drawCostPrice)
    }

    fun invalidateCandleChart() {
        candleIndexChart.invalidateChild()
    }

    /**
     * For top buttons, the trade-tick listener is told onInvisible if the button is currently
     * shown and onVisible otherwise, before the caller's click handler runs.
     */
    private fun createButton(btnDrawable: Int, onClickListener: View.OnClickListener?, isTop: Boolean): ImageView {
        val view = ImageView(context)
        view.setBackgroundResource(btnDrawable)
        view.setOnClickListener { v: View? ->
            if (tradeTickVisibleListener != null && isTop) {
                if (view.isShown) {
                    tradeTickVisibleListener!!.onInvisible()
                } else {
                    tradeTickVisibleListener!!.onVisible()
                }
            }
            onClickListener?.onClick(v)
        }
        return view
    }

    fun hideFloatButtons() {
        layoutChartTopBtns!!.visibility = GONE
        layoutChartBottomBtns!!.visibility = GONE
    }

    private fun showFloatButtons() {
        layoutChartTopBtns!!.visibility = VISIBLE
        layoutChartBottomBtns!!.visibility = VISIBLE
    }

    /**
     * True only when both the top and bottom rows are shown; switchFloatButtonVisibleState uses
     * this to toggle them together.
     */
    private val isFloatButtonsShowed: Boolean
        get() = layoutChartBottomBtns!!.isShown && layoutChartTopBtns!!.isShown

    /**
     * @param btnDrawable     资源文件
     * @param onClickListener 按钮点击事件处理
     * @return ImageView button in inner layout
     */
    override fun addBottomBtnOnChart(btnDrawable: Int, onClickListener: View.OnClickListener?): ImageView {
        // Bottom buttons get a 24dp right margin and do not notify the trade-tick listener.
        val view = createButton(btnDrawable, onClickListener, false)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = DensityUtil.dp2px(24f)
        layoutChartBottomBtns!!.addView(view, layoutParams)
        return view
    }

    /**
     * @param btnDrawable     资源文件
     * @param onClickListener 按钮点击事件处理
     * @return ImageView button in inner layout
     */
    override fun addTopBtnOnChart(btnDrawable: Int, onClickListener: View.OnClickListener?): ImageView {
        // Top buttons use the global horizontal padding as a left margin and notify the trade-tick
        // listener on click.
        val view = createButton(btnDrawable, onClickListener, true)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.padding_global_horizontal)
        layoutChartTopBtns!!.addView(view, layoutParams)
        return view
    }

    fun addOnShowHighlightInfoListener(onShowHighlightInfoListener: OnShowHighlightInfoListener) {
        this.onShowHighlightInfoListener.add(onShowHighlightInfoListener)
    }

    fun setEnableScrollVertical(enableScrollVertical: Boolean) {
        timeIndexChart.setEnableScrollVertical(enableScrollVertical)
        candleIndexChart.setEnableScrollVertical(enableScrollVertical)
    }

    fun setPullToSwitchListener(pullToSwitchListener: BaseCombinedChart.PullToSwitchListener?) {
        timeIndexChart.setPullToSwitchListener(pullToSwitchListener)
        candleIndexChart.setPullToSwitchListener(pullToSwitchListener)
    }

    fun setQuickSwitchIndexEnable(quickSwitchIndexEnable: Boolean) {
        candleIndexChart.setQuickSwitchIndexEnable(quickSwitchIndexEnable)
    }

    /**
     * Grey-trading contracts never load history. Options load by period and multi-leg contracts
     * through their own loader. Other contracts load with the right and start time, and compared
     * contracts use the current period with the same range.
     */
    private fun loadHistoryData(data: CandleData) {
        val contract = data.contract
        if (isGreyTrading) {
            return
        }
        val period = data.period
        val right = data.right
        val startTime = data.startTime
        if (contract.isOption) {
            OptionModel.loadHistoryChartData(contract as IBContract, period)
        } else if (contract.isMLEG) {
            OptionModel.loadDetailAndChartMLeg(contract as IBContract, period, false, true)
        } else {
            QuoteModel.loadHistoryChartData(contract as IBContract, period, right, startTime)
            for (comparedContract in compareQuote) {
                QuoteModel.loadHistoryChartData(comparedContract, dataProvider!!.currentPeriod, right, startTime)
            }
        }
    }

    fun setAdvisorMode() {
        candleIndexChart.setAdvisorMode()
    }


    @JvmOverloads
    fun updateViews(dataProvider: TimeCandleChartComboProvider?, forceUpdate: Boolean = false) {
        // The provider is stored before updateConfig, which dereferences it. forceUpdate also
        // reloads comparisons from preferences and forces a K-line reset and a manual refresh.
        this.dataProvider = dataProvider
        updateConfig()
        if (forceUpdate) {
            resetCompareQuoteData()
            refreshChartData(resetKLine = true, manualRefresh = true)
        }
    }

    override fun isDataProviderReady(): Boolean = dataProvider != null

    /**
     * Binds the contract and parent view to both charts and enables vertical zoom. The trend line
     * is enabled only if the preference is on and the contract supports it.
     */
    protected open fun updateConfig() {
        candleIndexChart.setContract(dataProvider!!.ibContract)
        timeIndexChart.setContract(dataProvider!!.ibContract)
        timeIndexChart.setZoomVerticalEnable(true)
        candleIndexChart.setZoomVerticalEnable(true)
        // Vertical zoom on either chart resizes the whole chart area through setStockChartHeight,
        // which clamps the height.
        val zoomVerticalListener = BaseCombinedChart.OnZoomVerticalListener {
          setStockChartHeight(it)
        }
        candleIndexChart.setOnZoomVerticalListener(candleIndexChart, zoomVerticalListener)
        timeIndexChart.setOnZoomVerticalListener(timeIndexChart, zoomVerticalListener)
        candleIndexChart.setParentView(dataProvider!!.parentPtrView)
        timeIndexChart.setParentView(dataProvider!!.parentPtrView)
        // Index contracts switch on drawIndex for both charts; other contracts leave the charts'
        // earlier drawIndex setting unchanged.
        if (dataProvider!!.ibContract.isIndex) {
            timeIndexChart.drawIndex(true)
            candleIndexChart.drawIndex(true)
        }
        ViewUtil.setVisibleOrGone(textRight, canShowRight())
        ViewUtil.setVisibleOrGone(layoutIndex, canShowChartTopTags())
        val priceChart = candleIndexChart.priceChart
        if (priceChart is CandleChart) {
            priceChart.setTrendLineEnable(ChartPrefs.isTrendLineEnabled() && !isTrendLineNotSupported)
        }
        setShowHighlightListener(defaultShowHighlightListener)
    }

    /**
     * True when there is no contract and for options, WI and digital-currency contracts.
     */
    private val isTrendLineNotSupported: Boolean
        get() = (contract == null || contract!!.isOption || contract!!.isWI || contract!!.isDigiccy)

    @JvmName("setTimeIndexChartClickListener")
    fun setTimeIndexChartClickListener(onClickListener: BaseCombinedChart.BaseCombinedChartOnClickListener?) {
        timeIndexChart.setOnClickListener(onClickListener)
    }

    @JvmName("setCandleIndexChartClickListener")
    fun setCandleIndexChartClickListener(onClickListener: BaseCombinedChart.BaseCombinedChartOnClickListener?) {
        candleIndexChart.setOnClickListener(onClickListener)
    }

    @JvmName("setViewDayHourMinClickListener")
    fun setViewDayHourMinClickListener(clickListener: OnDayHourMinClickWidget.OnDayHourMinClickListener?) {
        // The candle chart's index chart is treated as an IndexChart so the day/hour/minute click
        // listener can be attached to it as well.
        val indexChart = candleIndexChart.indexChart
        (indexChart as IndexChart<*>).setOnDayHourMinClickListener(clickListener)
        candleIndexChart.candleChart.setOnDayHourMinClickListener(clickListener)
    }

    private fun setPriceAlertClickWidgetListener(clickListener: PriceAlertClickWidget.OnPriceAlertLineClickListener?) {
        timeIndexChart.timeChart.setPriceAlertClickWidgetListener(clickListener)
        candleIndexChart.candleChart.setPriceAlertClickWidgetListener(clickListener)
    }

    fun onReceivedTimeDataPush() {
        timeIndexChart.onReceivedTimeDataPush()
    }

    open fun setIndexType(indexType: IChartIndex) {
        // Main indexes are not applied while stocks are being compared
        if (!compareQuote.isEmpty() && indexType.isMain) return
        // For time-index periods, the index goes to the time chart and is saved under the
        // minute-chart preferences. A main index of VWAP turns on the average-price line. Other
        // periods apply the index to the candle chart and save it under the K-line preferences.
        val timeIndex = ChartConditionUtil.isTimeIndex(dataProvider?.currentPeriod)
        if (timeIndex) {
            timeIndexChart.setIndexType(indexType)
            if (!indexType.isMain) {
                ChartPrefs.setMinHourIndexSubChart(indexType.indexType.toString(), true)
            } else {
                ChartPrefs.setMinHourIndexMainChart(indexType.indexType.toString(), true)
                timeIndexChart.timeChart.setDrawAvgPrice(ChartPrefs.getMinHourIndexMainChart() === IndexType.VWAP)
            }
        } else {
            candleIndexChart.setIndexType(indexType)
            if (!indexType.isMain) {
                ChartPrefs.setMinorChartIndex(indexType.indexType.toString(), true)
            } else {
                ChartPrefs.setMainChartIndex(indexType.indexType.toString(), true)
            }
        }
    }

    /**
     * Clearing loadingChartData first makes the following load always go out, even if an earlier
     * request has not answered. Cached candles are reset only for K-line periods when resetKLine
     * is set.
     */
    open fun refreshChartData(resetKLine: Boolean, manualRefresh: Boolean) {
        loadingChartData = false
        if (isDataProviderReady()) {
            if (ChartPeriod.isKLine(dataProvider!!.currentPeriod) && resetKLine) {
                candleIndexChart.resetData()
            }
        }
        loadChartData(true, manualRefresh)
    }

    /**
     * Clamps the requested height to the candle chart's min and max height. For example, with
     * limits of 300 and 900, a request of 1000 gives 900 and a request of 100 gives 300.
     */
    protected fun setStockChartHeight(height: Int) {
        val minHeight = candleIndexChart.minHeight
        val maxHeight = candleIndexChart.maxHeight
        val heightFinal = height.toFloat().coerceAtLeast(minHeight.toFloat()).coerceAtMost(maxHeight.toFloat()).toInt()
        val layoutParams = layoutChartCombo!!.layoutParams
        layoutParams.height = heightFinal
        layoutChartCombo!!.layoutParams = layoutParams
    }

    /**
     * On a successful, non-repeated result, the main contract and every compared contract take
     * data from the cache. Otherwise, the chart that matches the result's period shows no data. In
     * both cases the loading flag is cleared so the next load can go out.
     */
    internal fun onLoadChartDataComplete(intent: Intent?) {
        val periodInfo = QuoteModel.getPeriodInfo(intent)
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            val provider = dataProvider
            val ibContract = provider!!.ibContract
            setChartData(intent, periodInfo, ibContract, provider.currentPeriod)
            for (comparedContract in compareQuote) {
                setCompareQuoteData(intent, periodInfo, comparedContract)
            }
        } else {
            if (ChartPeriod.isKLine(periodInfo)) {
                candleIndexChart.setNoData(periodInfo)
            } else {
                timeIndexChart.setNoData(periodInfo)
            }
            // Subclass hook called after a failed or repeated result.
            setChartNoData()
        }
        loadingChartData = false
    }

    fun switchUsLv2ABChartShow(enable: Boolean) {
        timeIndexChart.switchUsLv2ABChartShow(enable)
    }

    open fun setChartNoData() {}

    /**
     * Null until a dataProvider is set.
     */
    val contract: IBContract?
        get() {
            return if (!isDataProviderReady()) null else dataProvider!!.ibContract
        }

    fun switchPeriod(period: ChartPeriod?) {
        if (!isDataProviderReady() || period == null) {
            return
        }
        // Warns once per compared contract in a different market when comparison is unsupported
        // for the new period and the view is on screen. The comparison set is then reloaded from
        // preferences either way.
        val data = currentPriceChart.data as BaseChartData?
        val iterator: MutableIterator<*> = compareQuote.iterator()
        while (iterator.hasNext()) {
            val ibContract = iterator.next() as IBContract
            if (!ChartConditionUtil.isSupportCompare(data?.contract?.region, ibContract.region, period) && getGlobalVisibleRect(Rect())) {
                if (data?.contract?.region != ibContract.region) Toasts.show(R.string.common_the_comparison_in_different_markets)
            }
        }
        resetCompareQuoteData()
        // The order matters: the period is set first, because the visibility update, refresh and
        // onSwitchPeriod all read it. Hour-minute and five-day periods skip the K-line reset.
        dataProvider?.currentPeriod = period
        updateChartVisibleState()
        refreshChartData(period != ChartPeriod.hourMinute && period != ChartPeriod.fiveDays, true)
        hideDrawCountTips(null)
        onSwitchPeriod()
    }

    /**
     * K-line periods show only the candle chart, and other periods show only the time chart.
     * Multi-leg, bond and digital-currency contracts get no index sub-chart.
     */
    private fun updateChartVisibleState() {
        val provider = dataProvider
        if (ChartPeriod.isKLine(provider!!.currentPeriod)) {
            candleIndexChart.visibility = VISIBLE
            timeIndexChart.visibility = GONE
        } else {
            candleIndexChart.visibility = GONE
            timeIndexChart.visibility = VISIBLE
        }
        val ibContract = provider.ibContract
        if (ibContract.isMLEG || ibContract.isBond || ibContract.isDigiccy) {
            timeIndexChart.disableIndexChart()
            candleIndexChart.disableIndexChart()
        } else {
            timeIndexChart.visibleIndexChart()
            candleIndexChart.updateIndexChartVisibleState()
        }
    }

    /**
     * Asks QuoteModel with the contract key, which is null when no dataProvider is set.
     */
    val isGreyTrading: Boolean
        get() {
            val key = dataProvider?.ibContract?.key
            return QuoteModel.isGreyTrading(key)
        }
    val isOTC: Boolean
        get() {
            val detail = stockDetail
            return detail?.isOTC == true
        }

    /**
     * Returns without a dataProvider, or while a request is pending. Options and multi-leg
     * contracts load through OptionModel and skip comparisons. Other contracts load through
     * QuoteModel with the shared right, and each compared contract loads too.
     */
    @JvmOverloads
    fun loadChartData(loadAll: Boolean = this.loadAll, manualRefresh: Boolean = false) {
        if (!isDataProviderReady()) {
            return
        }
        val provider = dataProvider
        val ibContract = provider!!.ibContract
        if (!loadingChartData) {
            loadingChartData = true
            if (ibContract.isOption) {
                OptionModel.loadDetailAndChart(ibContract, provider.currentPeriod, loadAll)
            } else if (ibContract.isMLEG) {
                OptionModel.loadDetailAndChartMLeg(ibContract, provider.currentPeriod, loadAll, false)
            } else {
                QuoteModel.loadNewChartData(ibContract, provider.currentPeriod, Companion.right, loadAll, manualRefresh)
                for (comparedContract in compareQuote) {
                    QuoteModel.loadNewChartData(comparedContract,
                        quoteComparePeriod, Companion.right, loadAll, manualRefresh)
                }
            }
        }
    }

    /**
     * Compared contracts have no pre/post-market minute chart, so prePostHourMinute is requested
     * as plain hourMinute; every other period is used unchanged.
     */
    private val quoteComparePeriod: ChartPeriod
        get() {
            val currentPeriod = dataProvider!!.currentPeriod
            return if (currentPeriod === ChartPeriod.prePostHourMinute) ChartPeriod.hourMinute else currentPeriod
        }

    /**
     * Applies a compared contract's data only when the Intent matches that contract and the
     * compare period, reading the candle or time cache according to the period.
     */
    private fun setCompareQuoteData(intent: Intent?, periodInfo: ChartPeriod, contract: IBContract) {
        if (QuoteModel.isChartDataMatch(intent, contract, quoteComparePeriod)) {
            val chartDataContainer = ChartDataContainer.getInstance()
            if (ChartPeriod.isKLine(periodInfo)) {
                val candleData = chartDataContainer.getCandleData(contract, periodInfo)
                candleIndexChart.setCompareData(candleData)
            } else {
                val timeData = chartDataContainer.getTimeData(contract, periodInfo)
                timeIndexChart.setCompareData(timeData)
            }
        }
    }

    /**
     * Cached data is applied only if the Intent matches the contract and current period; the extra
     * "full_chart_data" marks a full update. The trend-line message and alert lines are refreshed
     * in every case.
     */
    open fun setChartData(intent: Intent?, periodInfo: ChartPeriod, contract: IBContract, currentPeriod: ChartPeriod) {
        if (QuoteModel.isChartDataMatch(intent, contract, currentPeriod)) {
            setChartDataFromCache(currentPeriod, periodInfo, contract, IntentUtil.getExtraString(intent) == "full_chart_data", false)
        }
        toggleTrendLineMessage(ChartPeriod.isDayK(dataProvider!!.currentPeriod))
        val chartDataContainer = ChartDataContainer.getInstance(isGreyTrading)
        val timeData = chartDataContainer.getTimeData(contract, periodInfo)
        // The ALL period with fewer than 48 time entries shows the less-than-one-year tip and sets
        // isShowLessOneYear; any other result clears both.
        if (periodInfo === ChartPeriod.ALL && timeData != null && timeData.entryCount < 48) {
            isShowLessOneYear = true
            timeIndexChart.showDataLessOneYearTips()
        } else {
            isShowLessOneYear = false
            timeIndexChart.hideDataLessOneYearTips()
        }

        refreshAlertLine()
    }

    /**
     * Pre-market and post-market periods read from the hour-trading cache, and others from the
     * normal or grey-trading cache. With verifyNull set, missing data returns before the chart is
     * touched, but only after loadAll has been updated.
     */
    private fun setChartDataFromCache(
            currentPeriod: ChartPeriod, periodInfo: ChartPeriod, contract: IBContract, fullUpdate: Boolean, verifyNull: Boolean
    ) {
        var chartDataContainer = ChartDataContainer.getInstance(isGreyTrading)
        if (currentPeriod === ChartPeriod.preHourMinute || currentPeriod === ChartPeriod.postHourMinute) {
            chartDataContainer = ChartDataContainer.getHourTradingInstance()
        }
        val kLine = ChartPeriod.isKLine(periodInfo)
        if (kLine) {
            val candleData = chartDataContainer.getCandleData(contract, periodInfo)
            if (candleData != null) {
                // Trade marks are requested from the candles' start time only on a full load, with
                // marking enabled, for day, week or month periods.
                if (loadAll && ChartPrefs.isDrawTradeMarking() && currentPeriod.isDayWeekMonth) {
                    loadTradeBuySellMark(contract, candleData.startTime)
                }
                candleData.setContract(contract)
            }
            // Valid cached data turns loadAll off, so the next loadChartData asks only for new
            // data.
            loadAll = !ChartDataContainer.isValid(candleData)
            if (verifyNull && candleData == null) {
                return
            }
            setCandleData(candleData)
        } else {
            // A full update clears the time chart's cache before the new data is applied.
            if (fullUpdate) {
                timeIndexChart.clearCache()
            }
            var timeData = chartDataContainer.getTimeData(contract, periodInfo)
            // Futures replace the time data with the futures cache entry and use a non-zero
            // preClose as the base line.
            if (contract.isFuture) {
                timeData = chartDataContainer.getFutureData(contract, periodInfo) as TimeData?
                if (timeData != null && contract.preClose != 0.0) {
                    val customTradingTimeData = timeData as CustomTradingTimeData
                    customTradingTimeData.setBaseY(contract.preClose)
                }
            }

            val stockDetail = if (isGreyTrading) {
                QuoteModel.getGreyDetail(contract.key)
            } else {
                QuoteModel.getStockDetail(contract.key)
            }
            // For non-CN, non-future contracts whose detail reports a zero high or low, the
            // missing bound is set to 10% from the previous close. For example, a preClose of 50
            // gives a max of 55 and a min of 45.
            if (timeData != null && stockDetail != null && !stockDetail.isCn && !stockDetail.isFuture) {
                val high = stockDetail.high.toFloat()
                val low = stockDetail.low.toFloat()
                val preClose = stockDetail.preClose.toFloat()
                if (high == 0f) {
                    timeData.setCustomMax(preClose * 1.1f)
                }
                if (low == 0f) {
                    timeData.setCustomMin(preClose * 0.9f)
                }
            }

            // Time charts request trade marks from start time 0 whenever marking is enabled.
            if (timeData != null) {
                if (ChartPrefs.isDrawTradeMarking()) {
                    loadTradeBuySellMark(contract, 0)
                }
                timeData.setContract(contract)
            }
            loadAll = !ChartDataContainer.isValid(timeData)
            if (verifyNull && timeData == null) {
                return
            }
            // Index, multi-leg and bond contracts pass false as the second setData argument; all
            // other contracts pass true.
            val isIndexLike =
                StockDetail.isIndex(QuoteModel.getStockDetail(contract.key), contract) || contract.isMLEG || contract.isBond
            timeIndexChart.setData(timeData, !isIndexLike)
        }
    }

    /**
     * Both charts' lines are cleared first, so turning the preference off removes them. The alert
     * list is requested with the arguments 0 and 500. Enabled alerts of types 101 and 102 become
     * lines at their parsed threshold; a missing condition or threshold gives 0.0.
     */
    fun refreshAlertLine(){
        candleIndexChart.priceChart.setAlertLineData(emptyList())
        timeIndexChart.priceChart.setAlertLineData(emptyList())
        if (ChartPrefs.isShowAlertLine()){
            val future = AlertModel.getQuoteAlerts(dataProvider!!.ibContract, 0, 500)
            scheduleUIResumed(future, viewBroadCastHelper?.lifecycle!!).whenComplete { t, u ->
                if (u == null) {
                    val alertQuote = t?.data as AlertQuote?
                    val items = alertQuote?.item
                    if (!CollectionUtil.isEmpty(items)){
                        val alertValues = items!!.filter { it.enable }.filter { it.alertType == 101 || it.alertType == 102 }
                            .map {
                                val alertConditionJson = it.getAlertConditionJson()
                                if (alertConditionJson == null) 0.0 else NumberUtil.parseDouble(alertConditionJson.optString("threshold", "0"))
                            }
                        candleIndexChart.priceChart.setAlertLineData(alertValues)
                        timeIndexChart.priceChart.setAlertLineData(alertValues)
                    }
                }
            }
        }
    }

    /**
     * Returns without a lifecycle. Trade records load for unexpired WI contracts, unexpired
     * options under omnibus trading, futures, stocks and digital currencies, from startTIme to the
     * server time. The request uses dataProvider's contract and period; the contract parameter
     * only decides eligibility.
     */
    private fun loadTradeBuySellMark(contract: IBContract, startTIme: Long) {
        if (viewBroadCastHelper?.lifecycle == null){
            return
        }
        val isWI = contract.isWI && !WIModel.isExpired(contract.symbol)
        val isOption = contract.isOption && !OptionModel.isExpired(contract.key) && KernelService.getTradeService()!!.isUsingOmnibus
        val isFuture = contract.isFuture
        if (isWI || isOption || isFuture || contract.isStock || contract.isDigiccy) {
            val future = KernelService.getTradeService()!!.loadTradeRecord(
                dataProvider!!.ibContract,
                dataProvider!!.currentPeriod, startTIme, BaseQuoteTime.getServerTime()
            )
            scheduleUIResumed(future, viewBroadCastHelper?.lifecycle!!).whenComplete { t: List<TradeRecord>?, u: Throwable? -> if (u == null) onLoadTradeRecordComplete(t) }
        }
    }

    /**
     * Subclass hook that by default passes cached candles straight to the candle chart.
     */
    protected open fun setCandleData(candleData: CandleData?) {
        candleIndexChart.setData(candleData)
    }

    /**
     * Checks the cache for the current period only; a missing dataProvider throws at !!.
     */
    val isEmpty: Boolean
        get() {
            val provider = dataProvider
            val currentPeriod = provider!!.currentPeriod
            val chartDataContainer = ChartDataContainer.getInstance(isGreyTrading)
            return if (ChartPeriod.isKLine(currentPeriod)) {
                chartDataContainer.getCandleData(provider.ibContract, currentPeriod) == null
            } else chartDataContainer.getTimeData(provider.ibContract, currentPeriod) == null
        }

    fun setOnIndexChangeListener(onIndexChangeListener: BaseStockChart.onIndexChangeListener?) {
        candleIndexChart.setOnIndexChangeListener(onIndexChangeListener)
    }

    /**
     * A null detail is ignored. Bonds drawn on a time chart, and today's IPOs drawn on a
     * time-volume chart, hide the previous-close line. A visible chip panel is re-bound to this
     * detail and refreshed.
     */
    open fun updateStockDetail(stockDetail: StockMarket?) {
        if (stockDetail == null) {
            return
        }
        val priceChart = timeIndexChart.priceChart
        val provider = dataProvider
        if (provider!!.ibContract.isBond && priceChart is TimeChart) {
            priceChart.setDrawPreCloseLine(false)
        }
        if (stockDetail is StockDetail && stockDetail.isTodayIPO && priceChart is TimeVolumeChart) {
            priceChart.setDrawPreCloseLine(false)
        }
        if (layoutChipsDistributionChart.isShown) {
            layoutChipsDistributionChart.setContract(stockDetail as IBContract)
            layoutChipsDistributionChart.showData(stockDetail.latestPrice)
            updateChipsDistributionVisibility(false)
        }
    }

    fun switchFloatButtonVisibleState() {
        if (isFloatButtonsShowed) {
            hideFloatButtons()
        } else {
            showFloatButtons()
        }
    }

    /**
     * The line goes to whichever chart is shown. The point tip and toolbox appear after it, and
     * each is created only if absent.
     */
    private fun addLine(line: LinesType) {
        if (timeIndexChart.isShown) {
            timeIndexChart.priceChart.addLine(line)
        } else {
            candleIndexChart.priceChart.addLine(line)
        }
        showDrawPointTips()
        showDrawLineToolBox()
    }

    /**
     * Anchored top-centre, 40dp down, and starting at point 1.
     */
    private fun showDrawPointTips() {
        if (drawLineCountTip == null) {
            drawLineCountTip = addPopupWindow(
                this,
                Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                0,
                DensityUtil.dp2px(40f),
                ViewUtil.newInstance(context, R.layout.popup_draw_line_point_count_tips)
            )
            updateDrawLinePointTipsText(1)
        }
    }

    /**
     * Each call updates the text and posts another hide 3000ms later, so the tip hides 3 seconds
     * after the earliest pending call.
     */
    internal fun updateDrawLinePointTipsText(i: Int) {
        if (drawLineCountTip != null) {
            val view1 = drawLineCountTip!!.findViewById<View?>(R.id.tv_current_point_tips)
            (view1 as TextView?)!!.text = ResourceUtil.getString(R.string.common_place_the_point_of_, i)
            drawLineCountTip!!.postDelayed({ hideDrawCountTips(null) }, 3000)
        }
    }

    /**
     * Created once, 30dp above the bottom centre. It may move within the view's width and the
     * taller chart's height. Edit buttons start disabled; DrawLineListener then drives the revert
     * and forward buttons.
     */
    internal fun showDrawLineToolBox() {
        if (drawLineToolBox == null) {
            drawLineToolBox = addPopupWindow(
                this, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, -DensityUtil.dp2px(30f), ViewUtil.newInstance(context, this, R.layout.popup_draw_line_tool_box)
            )
            val toolBox = drawLineToolBox
            val lineRevert = toolBox!!.findViewById<View>(R.id.btn_line_revert)
            val lineNext = toolBox.findViewById<View>(R.id.btn_line_forward)
            val lineDelete = toolBox.findViewById<View>(R.id.btn_line_clear)
            val lineAttr = toolBox.findViewById<View>(R.id.btn_line_attr)
            toolBox.findViewById<View>(R.id.btn_line_color).setOnClickListener(this)
            toolBox.findViewById<View>(R.id.btn_line_style).setOnClickListener(this)
            toolBox.findViewById<View>(R.id.btn_line_magnet).setOnClickListener(this)
            toolBox.setMovableArea(0, 0, getRight(), max(candleIndexChart.measuredHeight, timeIndexChart.measuredHeight))
            lineAttr.setOnClickListener(this)
            lineDelete.setOnClickListener(this)
            lineRevert.setOnClickListener(this)
            lineNext.setOnClickListener(this)
            ViewUtil.disableViews(false, lineRevert, lineNext, lineDelete, lineAttr)
            DrawLineOperation.setOnDrawLineListener(DrawLineListener(lineRevert, lineNext))
        }
    }

    /**
     * Type 0 opens the colour page and type 1 the style page. A touched line must exist, or the !!
     * on chartLines throws.
     */
    private fun showDrawLineStylePopupMenu(type: Int) {
        val chartLines = currentChartLines
        val popupContext = dataProvider!!.context!!
        val drawLineStylePopupMenu = ChartDrawLineStylePopupMenu(popupContext)
        drawLineStylePopupMenu.setOnColorStyleSelectedListener(ColorStyleListener(chartLines,this))
        drawLineStylePopupMenu.setLineAttr(chartLines!!.lineColor, chartLines.lineStyle, chartLines.lineWidth)
        drawLineStylePopupMenu.show(isLandscape, type)
    }

    /**
     * Handles both the toolbox buttons and the draw-type menu, which passes this view as its click
     * listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_line_color -> showDrawLineStylePopupMenu(0)
            R.id.btn_line_style -> showDrawLineStylePopupMenu(1)
            R.id.btn_line_clear -> {
                currentChartLines!!.delete()
                hideDrawLineToolBox()
            }
            // The magnet button's selected state mirrors the value returned by the toggle.
            R.id.btn_line_magnet -> v.isSelected = currentPriceChart.switchMagnetEnabled()
            R.id.btn_line_forward -> DrawLineOperation.forward(currentChartLines!!)
            R.id.btn_line_revert -> DrawLineOperation.back(currentChartLines!!)
            R.id.btn_line_attr -> {
                // The toolbox is hidden before the attribute screen opens. Nothing opens if the
                // first touch point has no LinePoint or no name.
                val chartLines = currentChartLines
                hideDrawLineToolBox()
                val linePoint = (chartLines!!.getTouchPoints()[0] as TouchPoint).linePoint ?: return
                val name = linePoint.name
                if (TextUtils.isEmpty(name)) return
                IQuoteNavigations.startLinePointAttribute(context, name, contract!!)
            }
            R.id.btn_horizontal_line -> {
                addLine(LinesType.HorizontalLine)
                TrackUtils.onAppBehavior("标的详情页", "画线-水平线")
            }
            R.id.btn_vertical_line -> {
                addLine(LinesType.VerticalLine)
                TrackUtils.onAppBehavior("标的详情页", "画线-垂直线")
            }
            R.id.btn_trend_line -> {
                addLine(LinesType.StraightLine)
                TrackUtils.onAppBehavior("标的详情页", "画线-趋势线")
            }
            R.id.btn_channel_line -> {
                addLine(LinesType.ChannelLine)
                TrackUtils.onAppBehavior("标的详情页", "画线-通道线")
            }
            R.id.btn_fib_time -> {
                addLine(LinesType.FibonacciLine)
                TrackUtils.onAppBehavior("标的详情页", "画线-斐波那契时间")
            }
            R.id.btn_interval_statistics -> {
                addLine(LinesType.IntervalLine)
                TrackUtils.onAppBehavior("标的详情页", "画线-区间统计")
            }
            R.id.btn_show_explain -> IQuoteNavigations.startDrawLineExplain(context)
            // After lines are deleted in the menu, the current chart redraws its lines and the
            // toolbox closes.
            R.id.btn_delete_line -> {
                val linePoints = LinePoint.getLinesBySymbol(contract!!.symbol)
                val menuContext = dataProvider?.context
                ChartDeleteLinePopupMenu(menuContext!!).show(linePoints) {
                    currentPriceChart.refreshDrawLines()
                    hideDrawLineToolBox()
                }
                TrackUtils.onAppBehavior("标的详情页", "画线-移除绘图")
            }
        }
    }

    /**
     * Opening the type menu turns drawn lines on, both in preferences and on both charts, so a new
     * line is visible.
     */
    fun showDrawLineTypeMenu() {
        ChartPrefs.setShowDrawedLine(true)
        setShowDrawedLine(true)
        val popupContext = dataProvider!!.context!!
        this.drawLinePopupMenu = ChartDrawLineTypePopupMenu(popupContext)
        drawLinePopupMenu!!.setClickListener(this)
        drawLinePopupMenu!!.show(isLandscape)
    }

    fun setShowDrawedLine(showDrawedLine: Boolean) {
        timeIndexChart.setShowDrawedLine(showDrawedLine)
        candleIndexChart.setShowDrawedLine(showDrawedLine)
    }

    fun setTradeTickVisibleListener(tradeTickVisibleListener: TradeTickVisibleListener?) {
        this.tradeTickVisibleListener = tradeTickVisibleListener
    }

    /**
     * Each subclass decides landscape presentation for the popup menus.
     */
    protected abstract val isLandscape: Boolean

    /**
     * Layout inflated by init. It must contain every id that init and the popup code look up.
     */
    @get:LayoutRes
    protected abstract val rootLayoutId: Int

    open fun resetData() {
    }

    fun getSupportFragmentManager(): FragmentManager {
        return dataProvider!!.supportFragmentManager
    }

    /**
     * Subclass switch checked together with the period and contract conditions in
     * updateChipsDistributionVisibility.
     */
    abstract val isChipsEnabled: Boolean

    /**
     * Receives whether highlight info is shown, along with its ordered label-to-value texts.
     */
    interface OnShowHighlightInfoListener {
        fun onShow(isShow: Boolean, highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>)
    }
}
