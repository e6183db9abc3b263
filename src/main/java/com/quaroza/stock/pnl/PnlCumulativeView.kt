/*
 * A collapsible card for one symbol that shows its cumulative profit and loss: the total, the
 * realized and unrealized parts, and a line chart of daily total PnL. The host must call init with
 * a DataFetcher before updateTotalPnlItem or renderDailyPnlChart, because both read the lateinit
 * dataFetcher. Tapping the title bar expands or collapses the content and saves that choice in
 * TradePrefs, and init restores it. Moving the chart highlight redraws the figures with that day's
 * values through updateTotalPnlItem. Clearing the highlight puts back the component totals.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.DailyPnl
import base.stock.tiger.trade.data.omnibus.PnlComponent
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.dialog.CommonDialog

import com.quaroza.chart.Chart
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.MaxMinValueRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.XLabelHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.UpDownTextView

/**
 * 累计盈亏CardView
 */

class PnlCumulativeView : FrameLayout {

    /**
     * Views are bound by id through lazyFind; the first access comes after the constructor
     * inflates the layout.
     */
    private val titleBarV: View by lazyFind(R.id.title_bar)
    private val titleTv: TextView by lazyFind(R.id.title)
    /**
     * Repeats the total in the title bar and is visible only while the card is collapsed.
     */
    private val titlePnlValueTv: TextView by lazyFind(R.id.title_pnl_value)
    private val titleArrowIv: ImageView by lazyFind(R.id.title_arrow)
    private val totalPnlTv: TextView by lazyFind(R.id.total_pnl)
    /**
     * In each UpDownTextView, textDown holds the number and textUp the label that carries the
     * explanation icon.
     */
    private val unRealizedTotalPnlUDTv: UpDownTextView by lazyFind(R.id.unrealized_total_pnl)
    private val realizedTotalPnlUDTv: UpDownTextView by lazyFind(R.id.realized_total_pnl)
    private val dailyPnlChart: Chart by lazyFind(R.id.daily_pnl_chart)
    private val dailyPnlChartEmpty: TextView by lazyFind(R.id.daily_pnl_empty_view)
    /**
     * Its visibility is the expanded state; toggleContentView reads it to decide which way to
     * flip.
     */
    private val contentView: View by lazyFind(R.id.content)

    /**
     * Set only in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataFetcher: DataFetcher

    /**
     * Each shorter constructor passes defaults down to the four-argument one.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * FrameLayout. The title-bar click works even before init, because toggling never touches
     * dataFetcher.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_cumulative_view, this, true)
        titleBarV.setOnClickListener { toggleContentView() }
    }

    /**
     * A stored preference wins. When none is stored, the card expands only if there is no
     * current-position PnL module; for example, no stored value and the module present gives a
     * collapsed card. byHand is false, so nothing is saved or tracked here.
     */
    fun init(dataFetcher: DataFetcher) {
        this.dataFetcher = dataFetcher
        val titleFmt = ResourceUtil.getString(R.string.mobile_comm_common_xcumulative_pnl)
        val title = String.format(titleFmt, dataFetcher.getFullSymbol())
        titleTv.text = title
        val preferOpenPnl = dataFetcher.hasCurrentPositionPnlModule()
        val needExpand = TradePrefs.isPnlCumulativeViewExpand() ?: !preferOpenPnl
        expandOrCollapseContentView(needExpand, byHand = false)
    }

    private fun toggleContentView() {
        // The value is true when the content is hidden, so passing it as expand flips the state.
        val currentlyOpen = contentView.isGone
        expandOrCollapseContentView(currentlyOpen, byHand = true)
    }

    /**
     * Updates the content visibility, the arrow icon and the title summary together, so the
     * summary shows only when collapsed. Only user taps save the state and send the tracking
     * event.
     */
    private fun expandOrCollapseContentView(expand: Boolean, byHand: Boolean) {
        contentView.visibleOrGone(expand)
        titleArrowIv.setImageResource(when (expand) {
            true -> ResourceUtil.getResourceIdFromTheme(
                    context, R.attr.arrowUpIcon)
            false -> ResourceUtil.getResourceIdFromTheme(
                    context, R.attr.arrowDownIcon)
        })
        titlePnlValueTv.visibleOrGone(!expand)
        if (byHand) {
            TradePrefs.setPnlCumulativeViewExpand(expand)
            val params = mapOf("stockpnlComp" to "累计盈亏")
            TrackUtils.onActionClick(
                    "个股盈亏明细页",
                    "展开收起", params)
        }
    }

    /**
     * Called by the host and again from the chart highlight listener with a single day's values.
     * Each call rewrites the texts, colours and click listeners.
     */
    fun updateTotalPnlItem(totalPnl: Double, realizedPnl: Double, unRealizedPnl: Double) {
        setNumberWithPlus(totalPnlTv, totalPnl, true)
        setNumberWithPlus(titlePnlValueTv, totalPnl, true)
        // ColorConfigs picks the colour from the value, so a positive total and a negative total
        // are drawn differently.
        totalPnlTv.setTextColor(ColorConfigs.getColor(totalPnl))
        titlePnlValueTv.setTextColor(ColorConfigs.getColor(totalPnl))


        // The realized and unrealized rows are filled only when the segment's cost algorithm
        // supports unrealized PnL; otherwise both rows are hidden.
        if (!PositionSettingsModel.getCostAlgo(dataFetcher.getSegType()).unsupportedUnrealPnl()) {
            setNumberWithPlus(realizedTotalPnlUDTv.textDown, realizedPnl, false)
            realizedTotalPnlUDTv.textDown.setTextColor(ColorConfigs.getColor(realizedPnl))

            val explainDrawable: Drawable = ResourceUtil.getDrawableFromTheme(context, R.attr.explanationIcon)
            // Puts the explanation icon at the end of the label with 4dp of padding; the same
            // drawable is reused for the unrealized row below.
            realizedTotalPnlUDTv.textUp.compoundDrawablePadding = DensityUtil.dp2px(4f)
            realizedTotalPnlUDTv.textUp
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, explainDrawable, null)
            // setOnClickListener replaces any earlier listener, so calling this repeatedly does
            // not stack handlers.
            realizedTotalPnlUDTv.setOnClickListener {
                val secMarginAccountAssetRealizedPNLUrl = WebApi.getSecMarginAccountAssetRealizedPNLUrl()
                val secCashAccountAssetRealizedPNLUrl = WebApi.getSecCashAccountAssetRealizedPNLUrl()
                // For SEC, a web page opens if the URL for the account type exists. Everything
                // else falls back to the formula dialog.
                val realizedPnlUrl = if (dataFetcher.getSegType() != SegType.SEC) null
                        else if (ElmeRioDataModel.getOmnibusAsset(
                                    SegType.SEC, TradePrefs.getAssetCurrency()).isCashAccount)
                        secCashAccountAssetRealizedPNLUrl else secMarginAccountAssetRealizedPNLUrl
                // A null URL happens for every non-SEC segment and sends the tap to the formula
                // dialog.
                if (realizedPnlUrl != null) {
                    Navigations.startInnerBrowser(context, realizedPnlUrl)
                } else {
                    CommonDialog.Builder(context)
                            .setContent(R.string.common_realized_pnl_formula)
                            .setPositiveButton(R.string.common_got_it_1, null)
                            .show()
                }
            }
            setNumberWithPlus(unRealizedTotalPnlUDTv.textDown, unRealizedPnl, false)
            unRealizedTotalPnlUDTv.textDown.setTextColor(ColorConfigs.getColor(unRealizedPnl))
            unRealizedTotalPnlUDTv.textUp.compoundDrawablePadding = DensityUtil.dp2px(4f)
            unRealizedTotalPnlUDTv.textUp
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, explainDrawable, null)
            unRealizedTotalPnlUDTv.setOnClickListener {
                val secMarginAccountAssetUnrealizedPNLUrl = WebApi.getSecMarginAccountAssetUnrealizedPNLUrl()
                val secCashAccountAssetUnrealizedPNLUrl = WebApi.getSecCashAccountAssetUnrealizedPNLUrl()
                // Chooses the URL the same way as the realized row: a cash or margin URL only for
                // SEC, null otherwise.
                val unrealizedPnlUrl = if (dataFetcher.getSegType() != SegType.SEC) null
                        else if (ElmeRioDataModel.getOmnibusAsset(
                                    SegType.SEC, TradePrefs.getAssetCurrency()).isCashAccount)
                        secCashAccountAssetUnrealizedPNLUrl else secMarginAccountAssetUnrealizedPNLUrl
                if (unrealizedPnlUrl != null) {
                    Navigations.startInnerBrowser(context, unrealizedPnlUrl)
                } else {
                    // The dialog text depends on whether the cost algorithm is the average method.
                    CommonDialog.Builder(context)
                            .setContent(
                                    if (PositionSettingsModel.getCostAlgo(dataFetcher.getSegType()).isAverage)
                                        R.string.common_unrealized_pnl_formula else R.string.common_unrealized_pl_explain)
                            .setPositiveButton(R.string.common_got_it_1, null)
                            .show()
                }
            }
        } else {
            // 成本法不支持未实现盈亏
            realizedTotalPnlUDTv.gone()
            unRealizedTotalPnlUDTv.gone()
        }
        // Runs after either branch and removes only the icons; the click listeners stay in place.
        if (FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            realizedTotalPnlUDTv.textUp
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            unRealizedTotalPnlUDTv.textUp
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Formats to two decimals with an explicit sign. With withCurrency, the trade currency's
     * symbol and a space go in front, and a null currency name is looked up as an empty string.
     */
    private fun setNumberWithPlus(textView: TextView, num: Double, withCurrency: Boolean) {
        val numStr = NumberUtil.formatPriceWithSign(num, 2)
        if (withCurrency) {
            textView.text = "${Currency.getCurrencyByName(dataFetcher.getTradeCurrency() ?: "").symbol} $numStr"
        } else {
            textView.text = numStr
        }
    }

    /**
     * 交易日盈亏合计 曲线图
     */
    fun renderDailyPnlChart() {
        // Does nothing if no component exists yet. An empty daily list swaps the chart for the
        // empty-state text.
        if (this.dataFetcher.getPnlComponent() == null) return
        val pnlComponent = this.dataFetcher.getPnlComponent()
        if (pnlComponent?.dailyPnlList?.isEmpty() == true) {
            dailyPnlChart.gone()
            dailyPnlChartEmpty.visible()
            return
        }
        dailyPnlChartEmpty.gone()
        dailyPnlChart.visible()
        // PnL部分
        val dailyPnlList: MutableList<DailyPnl> = ArrayList()
        // A copy is taken so that the listeners below index a list that later changes to the
        // component's list cannot alter.
        val fetchedCopy = dataFetcher.getPnlComponent()?.dailyPnlList?.let {
            ArrayList(it)
        } ?: ArrayList()
        dailyPnlList.addAll(fetchedCopy)
        // A single day is duplicated so the line has two points. Indices 0 and 1 then both map to
        // that day.
        if (dailyPnlList.size == 1) {
            val cNum = dailyPnlList[0]
            dailyPnlList.add(
                    DailyPnl(
                            cNum.date, cNum.totalPnl, cNum.realizedPnl, cNum.unRealizedPnl))
        }
        val xValues = ArrayList<String>()
        val yValues: MutableList<Entry> = ArrayList()
        // Each date is expected in the form Y-M-D and becomes the label M/D/Y. Dates that don't
        // split into three parts get no label or entry, but the entry x stays the index into
        // dailyPnlList so lookups still match.
        for ((idx, pnl) in dailyPnlList.withIndex()) {
            val dateArr = pnl.date.split("-")
            if (dateArr.size == 3) {
                xValues.add(dateArr[1] + "/" + dateArr[2] + "/" + dateArr[0])
                yValues.add(Entry(idx, pnl.totalPnl))
            }
        }
        val chartColor = ResourceUtil.getColor(R.color.chart_color_24)
        val ds = DataSet(yValues, chartColor)

        // 上下各留出 10% 的空白
        val lineRender: LineChartRenderer = object : LineChartRenderer(ds) {
            // Pads the y range by 10% on each side. For example, a minimum of -50 and a maximum of
            // 150 give a space of 20 and a range of -70 to 170. topBottomSpace is set to 0 because
            // this padding replaces it.
            override fun calcMinMax() {
                super.calcMinMax()
                val space = (maxY - minY) * 0.1f
                maxY += space
                minY -= space
            }
        }
        lineRender.topBottomSpace = 0f
        val xValueS = xValues.toTypedArray()
        // Only two x labels are drawn: the first date at x 0 and the last at x size-1.
        val labelRender = CustomXLabelRenderer(floatArrayOf(0f, (xValues.size - 1).toFloat()),
                arrayOf(xValueS.first(), xValueS.last()))
        labelRender.setTextSize(DensityUtil.dp2px(12f))
        lineRender.addLabelRenderer(labelRender)
        // Marks the highest and lowest points, with values formatted to two decimals.
        val mixMaxRenderer = MaxMinValueRenderer(true, true)
        mixMaxRenderer.setValueFormatter { NumberUtil.formatNumber(it, 2, 2, true) }
        mixMaxRenderer.setWithLable(2)
        lineRender.addAdditionRenderer(mixMaxRenderer)
        // A touch selects the entry nearest in x.
        lineRender.closestEntryToHighlightAlgorithm = XClosestEntryToHighlightAlgorithm()
        val highlightLine = HighlightLineCircleRenderer()
        highlightLine.circleStyle = 1
        lineRender.addHighlightRenderer(highlightLine)
        val xLabelHighlightRenderer = XLabelHighlightRenderer()
        xLabelHighlightRenderer.setLabelFormatter(object : XLabelHighlightRenderer.ILabelFormatter {
            override fun format(renderer: XLabelHighlightRenderer, high: Highlight?,
                                entry: IEntry?): String? {
                // The highlighted entry's x is mapped back to its DailyPnl and formatted like the
                // labels. An index that is missing or out of range, or another date shape, gives null.
                val dateArr = dailyPnlList.getOrNull(entry?.x?.toInt() ?: -1)?.date?.split("-")
                return if (dateArr != null && dateArr.size == 3) dateArr[1] + "/" + dateArr[2] + "/" + dateArr[0] else null
            }
        })
        xLabelHighlightRenderer.setTextSize(DensityUtil.dp2px(12f).toFloat())
        xLabelHighlightRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.textColorReplyEditHint))
        xLabelHighlightRenderer.hasLabelBackground(false)
        xLabelHighlightRenderer.isInBottom(false)
        lineRender.addHighlightRenderer(xLabelHighlightRenderer)

        //Highlight
        dailyPnlChart.topOffset = DensityUtil.dp2px(20f)

        // The vertical highlight line uses the same colour as the series.
        val verticalHighlightLine = IntIndexVerticalHighlightLineRenderer()
        verticalHighlightLine.setLineColor(chartColor)
        lineRender.addHighlightRenderer(verticalHighlightLine)

        // The highlight drives the figures above the chart: a day's values replace the totals, and
        // clearing restores them, using 0.0 for any figure whose component is missing.
        dailyPnlChart.highlightChangedListener = object : ChartHighlightChangedListener {
            override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
                // The nearest entry's x is an index into dailyPnlList. If there is no entry or the
                // index is out of range, the figures stay unchanged.
                val highlight = lineRender.getHighlightEntry(Highlight(x, y))
                val index: Int = highlight?.x?.toInt() ?: -1
                val pnl = dailyPnlList.getOrNull(index) ?: return
                updateTotalPnlItem(pnl.totalPnl, pnl.realizedPnl, pnl.unRealizedPnl)
            }

            override fun onHighlightClear(chart: Chart) {
                val totalPnl = dataFetcher.getPnlComponent()?.totalPnl ?: 0.0
                val realizedPnl = dataFetcher.getPnlComponent()?.realizedPnl ?: 0.0
                val unRealizedPnl = dataFetcher.getPnlComponent()?.unRealizedPnl ?: 0.0
                updateTotalPnlItem(totalPnl, realizedPnl, unRealizedPnl)
            }
        }

        //draw
        dailyPnlChart.setChartRenderer(lineRender)
        // The shadow renderer wraps the same line renderer, so it shares its data and y range;
        // animateXY then plays the chart's entrance animation.
        dailyPnlChart.addRenderer(ShadowLineChartRenderer(lineRender))
        dailyPnlChart.animateXY()
    }

    /**
     * Supplied by the host. getPnlComponent is queried again on each render and each highlight
     * clear, so its values can change between calls.
     */
    interface DataFetcher {
        fun getSegType(): SegType
        fun getPnlComponent(): PnlComponent?
        fun getFullSymbol(): String
        fun getTradeCurrency(): String?
        fun hasCurrentPositionPnlModule(): Boolean
    }
}
