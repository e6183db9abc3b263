/*
 * Shows the account's net-liquidation history as a line chart for a selectable period, with a tab
 * bar to switch periods. loadData sends a request through PnlModel, and onLoadDataComplete parses
 * the JSON result into assetPnlData. The ALL, THIS_YEAR, THREE_MONTH and ONE_MONTH results are
 * also cached, so switching back to those tabs redraws without a request. updateAssetHistoryChart
 * builds the chart's data and renderers, and a highlight listener reports the touched point
 * through LiteAssetChartListener. For TODAY, a main-looper handler schedules refreshes at the
 * server's nextPullTime, and changeLastPoint keeps a live last point with a realtime dot. The host
 * must call onVisible, onInvisible and onDestroy, because requests only go out while onVisible is
 * set.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import base.stock.data.Currency
import base.stock.data.PnlPeriod
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.formatFloor
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.invisible
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.chart.Chart
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.XLabelHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.data.trade.AssetHistory
import com.quaroza.kernel.data.trade.OmnibusPnlAsset
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.RealtimeDotView
import com.quaroza.stock.ui.widget.TabBar
import kotlin.math.max
import kotlin.math.min

class PortfolioLiteAssetChart constructor(
        context: Context, attributeSet: AttributeSet? = null)
    : FrameLayout(context, attributeSet) {

    /**
     * True while a chart highlight is active: onHighlightChanged sets it and onHighlightClear
     * resets it. changeLastPoint reads it to choose between a full redraw and an in-place recolour
     * that keeps the highlight.
     */
    var isInteractive: Boolean = false
        private set
    /**
     * Set when a request is sent and cleared when its result is handled. While it is set,
     * changeLastPoint ignores live values, so it does not edit history that is about to be
     * replaced.
     */
    private var isLoadingData: Boolean = false
    /**
     * Until the first request has gone out, onAssetUpdate starts a load instead of a last-point
     * update. onAccountStatusChanged resets it.
     */
    private var isDataInited: Boolean = false

    /**
     * Host callback for the current asset. Its totalTodayPnl takes precedence in colorDiff over
     * the change of the last history point.
     */
    var lastPointAsset: ((PortfolioLiteAssetChart) -> OmnibusAsset?)? = null

    private val vAssetChartContainer by lazyFind<View>(R.id.asset_chart_container)
    private val vAssetChart by lazyFind<Chart>(R.id.asset_chart)
    private val vRealtimeDot by lazyFind<RealtimeDotView>(R.id.realtime_dot_view)
    private val vLayoutOvernightTips by lazyFind<View>(R.id.layout_overnight_tips)
    private val vAssetPeriod by lazyFind<TabBar>(R.id.text_period)

    /**
     * Tab positions index this list directly, so tab pos maps to periods[pos].
     */
    private val periods = PnlPeriod.LiteAssetValues

    /**
     * Read from prefs at construction and written back on every period change.
     */
    var currentPeriod: PnlPeriod = TradePrefs.getLiteAssetPeriodSec()
        private set

    /**
     * Per-period caches. Only their assetHistory is filled, with the same list object as
     * assetPnlData. clearPeriodCaches empties them when the account or currency changes.
     */
    private var allAssetPnlData = PnlAnalysisData()
    private var ytdAssetPnlData = PnlAnalysisData()
    private var threeMonthAssetPnlData = PnlAnalysisData()
    private var oneMonthAssetPnlData = PnlAnalysisData()

    /**
     * The data currently drawn. Tab switches replace its history from a cache, and results are
     * merged into it. Its since/to bounds size the TODAY chart.
     */
    private var assetPnlData = PnlAnalysisData()
    private var segType: SegType = SegType.SEC

    /**
     * One entry per history point. The second element of each pair is the date label used by the
     * highlight formatter, and the first is always empty. Each y entry has x = index and y =
     * netLiq minus the midpoint.
     */
    private val xVals = ArrayList<Pair<String, String>>()
    private val yVals = ArrayList<Entry>()
    /**
     * Replaced on every updateChartDataSet, which also swaps it into the renderer's data list.
     */
    private var chartDataSet = DataSet(yVals, ColorConfigs.getColor(0.0))
    private val lineChartRenderer = PortfolioLiteAssetLineChartRenderer(chartDataSet)

    private var listener: LiteAssetChartListener? = null

    /**
     * Only MSG_PULL_DATA is handled. It reloads as a pull only if the period is still TODAY when
     * the message fires.
     */
    private val assetHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PULL_DATA -> if (isToday()) {
                    loadData(true)
                }
            }
        }
    }

    /**
     * Epoch millis from the last TODAY response, or 0 when the response has none.
     */
    private var nextPullTime: Long = 0

    /**
     * Host-driven visibility flag, separate from the view's own visibility.
     */
    private var onVisible = false

    fun setListener(listener: LiteAssetChartListener) {
        this.listener = listener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_lite_asset_chart, this, true)
        // Tab labels are PnlPeriod.toString values, in the same order as periods.
        vAssetPeriod.update(periods.map { it.toString() })
        vAssetPeriod.selectTab(periods.indexOf(currentPeriod))
        // The data switch happens whenever the period differs, while tracking only happens when
        // click is true.
        vAssetPeriod.setTabSelectedListener { click, pos ->
            val selPeriod = periods[pos]
            if (selPeriod != currentPeriod) {
                currentPeriod = selPeriod
                // The highlight is cleared and the chart hidden before the data is swapped, so no
                // stale highlight or dot shows over the new series.
                clearHighLight()
                vAssetChart.invisible()
                vRealtimeDot.clear()
                // Cached periods redraw at once with animation. TODAY, ONE_WEEK and any period
                // without a cached history go through loadData.
                when {
                    currentPeriod == PnlPeriod.ALL && !allAssetPnlData.assetHistory.isNullOrEmpty() -> {
                        assetPnlData.updateAssetHistory(allAssetPnlData.assetHistory ?: arrayListOf())
                        updateAssetHistoryChart(true)
                    }
                    currentPeriod == PnlPeriod.THIS_YEAR && !ytdAssetPnlData.assetHistory.isNullOrEmpty() -> {
                        assetPnlData.updateAssetHistory(ytdAssetPnlData.assetHistory ?: arrayListOf())
                        updateAssetHistoryChart(true)
                    }
                    currentPeriod == PnlPeriod.THREE_MONTH && !threeMonthAssetPnlData.assetHistory.isNullOrEmpty() -> {
                        assetPnlData.updateAssetHistory(threeMonthAssetPnlData.assetHistory ?: arrayListOf())
                        updateAssetHistoryChart(true)
                    }
                    currentPeriod == PnlPeriod.ONE_MONTH && !oneMonthAssetPnlData.assetHistory.isNullOrEmpty() -> {
                        assetPnlData.updateAssetHistory(oneMonthAssetPnlData.assetHistory ?: arrayListOf())
                        updateAssetHistoryChart(true)
                    }
                    else -> {
                        loadData()
                    }
                }
                updateOvernightTipsVisibility()
                TradePrefs.setLiteAssetPeriodSec(selPeriod)
            }
            if (click) {
                TrackUtils.onActionClick("Lite持仓页", selPeriod.logName())
            }
        }

        // A tap on the container outside a drag clears the highlight.
        vAssetChartContainer.setOnClickListener {
            clearHighLight()
        }
        vRealtimeDot.setColor(ResourceUtil.getColor(R.color.green_27))
        updateOvernightTipsVisibility()
    }

    fun onVisible() {
        onVisible = true
        // 图表若是隐藏状态，尝试请求数据；图表若是显示且为今日，则立即或延时拉取数据
        if (!vAssetChart.isVisible()) {
            loadData()
        } else {
            if (isToday()) {
                // If nextPullTime is 5000 ms ahead, a pull is scheduled 5000 ms out. If it has
                // passed, or is still 0, the delay is negative and data loads now.
                val delay = nextPullTime - System.currentTimeMillis()
                if (delay < 0) {
                    loadData()
                } else {
                    // Removing first keeps at most one pending pull.
                    assetHandler.removeMessages(MSG_PULL_DATA)
                    assetHandler.sendEmptyMessageDelayed(MSG_PULL_DATA, delay)
                }
            }
        }

        TrackUtils.onPageView("资产走势图模块", null, mapOf(
                "actionType" to "exposure",
                "page" to "Lite持仓页"
        ))
    }

    fun onInvisible() {
        onVisible = false
        // Scheduled pulls stop while hidden, and onVisible reschedules them.
        assetHandler.removeMessages(MSG_PULL_DATA)
    }

    fun onDestroy() {
        // Drops every pending message, so the handler cannot call loadData after destruction.
        assetHandler.removeCallbacksAndMessages(null)
        vRealtimeDot.clear()
    }

    fun onAccountStatusChanged() {
        // Resetting this makes the next onAssetUpdate request fresh data once the asset is ready.
        isDataInited = false
        clearPeriodCaches()
    }

    private fun clearPeriodCaches() {
        allAssetPnlData = PnlAnalysisData()
        ytdAssetPnlData = PnlAnalysisData()
        threeMonthAssetPnlData = PnlAnalysisData()
        oneMonthAssetPnlData = PnlAnalysisData()
    }

    /**
     * mainAsset更新
     */
    fun onAssetUpdate() {
        // Before the first load, waits until the main asset is available. After that, only the
        // last point is updated.
        if (!isDataInited) {
            if (isAssetReady()) {
                loadData()
            }
        } else {
            updateLastPoint()
        }
    }

    private fun isAssetReady(): Boolean {
        // A NaN net liquidation means the main asset has not arrived yet. loadData and
        // onAssetUpdate both gate on this.
        return !ElmeRioDataModel.getMainAssets().netLiquidation.isNaN()
    }

    /**
     * 币种变化
     */
    fun changeCurrency() {
        // The cached histories hold values in the previous currency, so they are dropped before
        // reloading.
        clearPeriodCaches()
        clearHighLight()
        vAssetChart.invisible()
        vRealtimeDot.clear()
        loadData()
    }

    fun loadData(pull: Boolean = false) {
        // Both the view's visibility and the host's onVisible flag must be true, otherwise nothing
        // is requested.
        if (!isVisible() || !onVisible) {
            return
        }
        if (!isAssetReady()) {
            return
        }

        // Marked as initialised as soon as a request is sent, even if that request later fails.
        isDataInited = true
        isLoadingData = true

        // Pulls pass a single-space marker instead of null, and onLoadDataComplete treats a
        // non-empty extra string as a refresh. The fund-asset flag is only sent for the SEC
        // segment.
        PnlModel.requestOmniAssetAnalyzeV2(currentPeriod, null, null,
                segType, assetCurrency.name, "LITE",
                if (segType == SegType.SEC) ElmeRioDataModel.hasOmnibusFundAsset() else false,
                if (pull) " " else null
        )
    }

    fun onLoadDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val period = intent.getStringExtra("period")
            // Drops results for a period that is no longer selected, e.g. an ALL result arriving
            // after the user switched to ONE_MONTH.
            if (period != currentPeriod.name) {
                return
            }
            val pull = !TextUtils.isEmpty(IntentUtil.getExtraString(intent))
            val pnlAsset = OmnibusPnlAsset.fromJson(IntentUtil.extractMsg(intent))
            if (pnlAsset != null) {
                // Merges the result into assetPnlData, then stores the same history list in that
                // period's cache so a later tab switch reuses it.
                OmnibusPnlAsset.updatePnlAnalysisData(assetPnlData, pnlAsset)
                when (currentPeriod) {
                    PnlPeriod.ALL -> allAssetPnlData.assetHistory = assetPnlData.assetHistory
                    PnlPeriod.THIS_YEAR -> ytdAssetPnlData.assetHistory = assetPnlData.assetHistory
                    PnlPeriod.THREE_MONTH -> threeMonthAssetPnlData.assetHistory = assetPnlData.assetHistory
                    PnlPeriod.ONE_MONTH -> oneMonthAssetPnlData.assetHistory = assetPnlData.assetHistory
                    else -> {
                        // do nothing
                    }
                }
                if (isToday()) {
                    updateLastPoint()
                }
                // Refresh results redraw without animation, so periodic pulls do not replay it.
                updateAssetHistoryChart(!pull)
                isLoadingData = false
                // With no highlight active, the listener is told to show the non-interactive
                // state.
                if (!isInteractive) {
                    listener?.onInteractiveCancel()
                }

                if (isToday()) {
                    nextPullTime = pnlAsset.nextPullTime ?: 0
                    val delay = nextPullTime - System.currentTimeMillis()
                    // Delays of 3000 ms or less are not scheduled. For example, nextPullTime 2000
                    // ms ahead queues no message, and the next pull then waits for onVisible.
                    if (delay > 3000) {
                        assetHandler.removeMessages(MSG_PULL_DATA)
                        assetHandler.sendEmptyMessageDelayed(MSG_PULL_DATA, delay)
                    }
                }
            } else {
                // A payload that does not parse shows the empty chart.
                showEmptyChart()
                isLoadingData = false
            }
        } else {
            showEmptyChart()
            isLoadingData = false
        }
    }

    fun updateLastPoint() {
    }

    /**
     * Applies a live value for TODAY to the last history point. The first call appends a copy
     * marked isAdded, and later calls edit that copy in place.
     */
    fun changeLastPoint(netLiq: Double, pnl: Double, pnlRatio: Double) {
        if (!onVisible || !isToday() || isLoadingData) {
            return
        }
        assetPnlData.assetHistory?.lastOrNull()?.apply {
            // NaN values are ignored in both branches.
            if (!isAdded && !netLiq.isNaN()) {
                //添加新点
                val historyAsset = copyAssetHistory(netLiq, "${System.currentTimeMillis()}")
                // Floors to two decimals through formatFloor, keeping the raw value if the
                // formatted text does not parse.
                historyAsset.netLiq = netLiq.formatFloor(2, 2).toDoubleOrNull() ?: netLiq
                historyAsset.isAdded = true
                assetPnlData.assetHistory?.add(historyAsset)
            } else if (!netLiq.isNaN()) {
                //更新最后一个点
                date = System.currentTimeMillis()
                this.netLiq = netLiq.formatFloor(2, 2).toDoubleOrNull() ?: netLiq
                change = pnl
                // pnlRatio is a fraction stored as a percent: 0.0123 becomes 1.23. The highlight
                // listener divides by 100 again.
                changeRatio = pnlRatio * 100.0

                // Without a highlight, the chart is redrawn fully and without animation.
                if (!isInteractive) {
                    updateAssetHistoryChart()
                } else {
                    // With a highlight, the chart keeps it and is only recoloured. The colour uses
                    // pnl when the highlighted point is the last one, otherwise that point's
                    // activeDiff.
                    val isLastPoint = activeIndex == xVals.size - 1
                    val newColor = ColorConfigs.getColor(if (isLastPoint)
                        pnl else activeDiff)
                    updateChartDataSet(assetPnlData.assetHistory, newColor)
                    vAssetChart.invalidate()
                    vRealtimeDot.setColor(newColor)
                    // Posted so lastPos is read after the renderer has handled the invalidate.
                    vAssetChart.post {
                        vRealtimeDot.setPosition(lineChartRenderer.lastPos)
                    }
                    // 如果是在最右侧才更新interactive 的btmview
                    if (isLastPoint) {
                        listener?.onInteractive(netLiq, pnl, pnlRatio,
                                ResourceUtil.getString(currentPeriod.liteChartNameResId))
                    }
                }
            }
        }
    }

    /**
     * TODAY shows time only, ONE_WEEK shows date and time, and other periods show date only.
     * English uses the month name, other languages use numeric month/day.
     */
    private fun getXDateLabel(date: Long): String =
        when (currentPeriod) {
            PnlPeriod.TODAY -> {
                TimeUtil.toString(date, "HH:mm")
            }
            PnlPeriod.ONE_WEEK -> {
                if (LanguageUtil.isEnglish()) {
                    TimeUtil.toString(date, "MMM d HH:mm")
                } else {
                    TimeUtil.toString(date, "MM/dd HH:mm")
                }
            }
            else -> {
                if (LanguageUtil.isEnglish()) {
                    TimeUtil.toString(date, "MMM d")
                } else {
                    TimeUtil.toString(date, "MM/dd")
                }
            }
        }

    /**
     * Rebuilds both value lists and a new DataSet, with y measured from the midpoint of the netLiq
     * range.
     */
    private fun updateChartDataSet(assetHistories: MutableList<AssetHistory>?, color: Int) {
        xVals.clear()
        yVals.clear()
        if (!assetHistories.isNullOrEmpty()) {
            var maxNetLiq = -Double.MAX_VALUE
            var minNetLiq = Double.MAX_VALUE
            for (history in assetHistories) {
                maxNetLiq = max(maxNetLiq, history.netLiq)
                minNetLiq = min(minNetLiq, history.netLiq)
            }
            // Example: max 1200 and min 1000 give 1100, so the points span -100 to 100. Halving
            // each value before adding keeps the sum within Double range.
            val netLiqRef = maxNetLiq / 2.0 + minNetLiq / 2.0 // 以最大最小值的中点为基准
            assetHistories.forEachIndexed { index, history ->
                xVals.add("" to getXDateLabel(history.date))
                yVals.add(Entry(index.toFloat(), (history.netLiq - netLiqRef).toFloat()))
            }
        }
        // A 2 dp stroke is applied. The renderer's data is cleared before the new set is added, so
        // only this series is drawn.
        chartDataSet = DataSet(yVals, color).apply {
            setStrokeWidth(DensityUtil.dp2px(2f).toFloat())
        }
        lineChartRenderer.data.clearData()
        lineChartRenderer.data.add(chartDataSet)
    }

    private val assetCurrency: Currency
        get() = TradePrefs.getAssetCurrency()

    /**
     * Colour source: activeDiff when the view is activated, otherwise the host's totalTodayPnl,
     * then the last point's change, then NaN.
     */
    private val colorDiff: Double
        get() = if (isActivated) activeDiff else lastPointAsset?.invoke(this)?.totalTodayPnl
                ?: (assetPnlData.assetHistory?.lastOrNull()?.change ?: Double.NaN)

    fun updateAssetHistoryChart(withAnim: Boolean = false) {
        vAssetChart.resetWithoutEmptyView()

        val color = ColorConfigs.getColor(colorDiff)
        vRealtimeDot.setColor(color)

        val assetHistories = assetPnlData.assetHistory

        val params = (vAssetChart.layoutParams as MarginLayoutParams)
        // At least two points are needed to draw a line; otherwise the empty chart is shown.
        if (!assetHistories.isNullOrEmpty() && assetHistories.size > 1) {
            val isTodayAdded = assetHistories.lastOrNull()?.isAdded.orFalse()
            if (isToday()) {
                // For TODAY, the chart width follows the elapsed share of since..to, at least
                // 0.25. Example: 90 of 390 units elapsed is about 0.23, raised to 0.25, so the
                // right margin is 75% of the screen width.
                var min25Percent =
                        (assetHistories.last().date - assetPnlData.since).toDouble() / (assetPnlData.to - assetPnlData.since)
                min25Percent = max(min25Percent, 0.25)
                if (min25Percent > 0) {
                    params.setMargins(0, 0, ((1 - min25Percent) * DensityUtil.getScreenWidth()).toInt(), 0)
                }
            } else {
                params.setMargins(0, 0, 0, 0)
            }
            updateChartDataSet(assetHistories, color)
            // No extra top/bottom space is added here, because the renderer's calcMinMax already
            // pads by 10%.
            lineChartRenderer.setTopBottomSpace(0f)

            // 渲染X轴
            val xLabelRender = CustomXLabelRenderer(floatArrayOf(0f, (xVals.size - 1).toFloat()), arrayOf("", ""))
            lineChartRenderer.addLabelRenderer(xLabelRender)

            // Highlights snap to the entry with the nearest x.
            lineChartRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())

            //点击到图表上，出现X轴标签，指示当前Active的日期
            val xLabelHighlightRenderer = XLabelHighlightRenderer()
            xLabelHighlightRenderer.labelFormatter = object : XLabelHighlightRenderer.ILabelFormatter {
                override fun format(renderer: XLabelHighlightRenderer, h: Highlight?, e: IEntry?): String? {
                    // Entry x is an index into xVals. An index out of range, or a missing entry,
                    // yields a null label.
                    return xVals.getOrNull(e?.x?.toInt() ?: -1)?.second
                }
            }
            xLabelHighlightRenderer.setTextSize(DensityUtil.dp2px(12f).toFloat())
            xLabelHighlightRenderer.textColor = ResourceUtil.getColorFromTheme(context, R.attr.colorB1)
            xLabelHighlightRenderer.hasLabelBackground(false)
            xLabelHighlightRenderer.isInBottom(false)
            lineChartRenderer.addHighlightRenderer(xLabelHighlightRenderer)

            //点击到图表上，出现一条垂直的线，跟手指移动
            val intIndexVerticalHighlightLineRenderer = IntIndexVerticalHighlightLineRenderer()
            lineChartRenderer.addHighlightRenderer(intIndexVerticalHighlightLineRenderer)

            // draw a circle at the highlighted point.
            val highlightLineCircleRenderer = HighlightLineCircleRenderer()
            highlightLineCircleRenderer.circleStyle = 2
            highlightLineCircleRenderer.setCircleCenterColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
            lineChartRenderer.addHighlightRenderer(highlightLineCircleRenderer)

            vAssetChart.setTopOffset(DensityUtil.dp2px(20f))

            // On drag, the listener resolves the entry index, reports that point to the listener,
            // stores activeIndex and activeDiff, and recolours the line by the point's change.
            vAssetChart.setHighlightChangedListener(object : ChartHighlightChangedListener {
                override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
                    // 拖动图表
                    activeIndex = lineChartRenderer.getHighlightEntry(Highlight(x, y))?.x?.toInt() ?: -1
                    val point = assetHistories.getOrNull(activeIndex)
                    // 是否最后一个点
                    var periodStr = if (activeIndex == assetHistories.size - 1) ResourceUtil.getString(currentPeriod.liteChartNameResId) else ""

                    if (point != null) {
                        // Pending-settled points get an "estimated" suffix, except in TODAY and
                        // ONE_WEEK.
                        if (point.isPendingSettled && !isToday() && currentPeriod != PnlPeriod.ONE_WEEK) {
                            periodStr += " " + ResourceUtil.getString(R.string.mobile_comm_common_estimated)
                        }
                    }

                    val pnlRatio = point?.let { it.changeRatio / 100.0 }

                    listener?.onInteractive(point?.netLiq, point?.change, pnlRatio, periodStr)

                    // Tracked once per interaction, on its first highlight.
                    if (!isInteractive) {
                        TrackUtils.onActionClick("Lite持仓页", "资产走势图互动按钮")
                    }
                    isInteractive = true
                    activeDiff = point?.changeRatio ?: 0.0

                    changeChartColor(point?.change ?: 0.0)
                }

                override fun onHighlightClear(chart: Chart) {
                    listener?.onInteractiveCancel()
                    isInteractive = false

                    // When the highlight clears, the colour goes back to the non-interactive
                    // source.
                    changeChartColor(colorDiff)
                }
            })

            lineChartRenderer.setLeftRightChartMargin(DensityUtil.dp2px(10f).toFloat())

            // 资产走势图阴影效果
            vAssetChart.setChartRenderer(lineChartRenderer)
            // The shadow renderer wraps the same line renderer.
            vAssetChart.addRenderer(ShadowLineChartRenderer(lineChartRenderer))

            vAssetChart.visible()
            if (withAnim) {
                vAssetChart.animateXY()
            } else {
                vAssetChart.invalidate()
            }

            // The dot is placed only when the last point is a live added point. The post is
            // delayed 300 ms and re-checks the period, which may change in between.
            if (isTodayAdded && isToday()) {
                vAssetChart.postDelayed({
                    if (isToday()) {
                        vRealtimeDot.setPosition(lineChartRenderer.lastPos)
                    }
                }, 300)
            }
        } else {
            showEmptyChart()
        }
    }

    /**
     * Resets the margins, the dot and the highlight listener, then shows the reset chart.
     */
    private fun showEmptyChart() {
        val params = vAssetChart.layoutParams as MarginLayoutParams
        params.setMargins(0, 0, 0, 0)

        vRealtimeDot.clear()
        vAssetChart.setHighlightChangedListener(null)
        vAssetChart.reset()

        vAssetChart.visible()
    }

    private fun changeChartColor(colorDiff: Double) {
        chartDataSet.color = ColorConfigs.getColor(colorDiff)
        vAssetChart.invalidate()
        if (isToday()) {
            vRealtimeDot.setColor(ColorConfigs.getColor(colorDiff))
            vRealtimeDot.invalidate()
        }
    }

    fun clearHighLight() {
        vAssetChart.highlightClear()
    }

    /**
     * Set to -1 when no entry lies under the touch. changeLastPoint compares it with the last
     * xVals index.
     */
    private var activeIndex = 0
    private var activeDiff = 0.0

    interface LiteAssetChartListener {
        fun onInteractive(netLiq: Double?, pnl: Double?, pnlRatio: Double?, periodStr: String)
        fun onInteractiveCancel()
    }

    private fun isToday(): Boolean {
        return currentPeriod == PnlPeriod.TODAY
    }

    /**
     * The tips show only for TODAY or ONE_WEEK, and only when position calculation is supported.
     */
    private fun updateOvernightTipsVisibility() {
        vLayoutOvernightTips.visibleOrGone((currentPeriod == PnlPeriod.TODAY || currentPeriod == PnlPeriod.ONE_WEEK)
                && PositionSettingsModel.isPositionCalculationSupported(null))
    }

    companion object {
        const val MSG_PULL_DATA = 100
    }
}
