/*
 * Shows a stock's dividend information as a list: three header views (a multi-year dividend
 * analysis chart, a foldable dividend history list, and a pair of before/after dividend
 * price-change charts), followed by adapter rows that compare companies in the same industry.
 * onRefresh starts four independent requests. Each completion ends the pull-to-refresh indicator
 * and renders only its own section, so sections fill in whatever order responses arrive. A failed
 * or empty response renders that section's empty state. The history data with its fold flag, and
 * the industry data with the adapter's ranking, are cached in fields so they can be re-rendered
 * locally without refetching. Every view reference is assigned in onRecyclerViewCreated, and all
 * render calls go through safe calls, so rendering before that point does nothing.
 */
package com.quaroza.action.ui.fragment

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.action.ui.adapter.CompanyActionDividendAdapter
import com.quaroza.action.ui.adapter.DividendHistoryAdapter
import com.quaroza.chart.Chart
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.ScattenEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.HorizontalBarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.ScatterChartRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.VerticalDotZeroLineRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexHorizontalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.GridYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.chart.utils.YClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.QuoteRequestHelper
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.DividendAnalyzeData
import com.quaroza.quote.data.DividendHistoryData
import com.quaroza.quote.data.DividendIndustryData
import com.quaroza.quote.data.DividendQuoteData
import com.quaroza.quote.model.FinanceCompareModel
import com.quaroza.stock.ui.drawable.ComparisonBorderDrawable
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerView
import com.quaroza.stockdetail.R

import java.util.ArrayList
import java.util.Collections

import kotlin.math.max
import kotlin.math.min

/**
 * The base class's adapter rows are DividendIndustryData.Item values. The first of them is the
 * adapter's table header, which renderDividendIndustry inserts. The remaining rows are peer
 * companies sorted by the adapter's current ranking.
 */
class CompanyActionDividendFragment : CompanyActionBaseFragment<DividendIndustryData.Item, RecyclerView.ViewHolder, CompanyActionDividendAdapter>() {

    /**
     * Wraps the analysis header created in onRecyclerViewCreated. Its chart view is also
     * registered for exposure tracking in onResume.
     */
    private var dividendViewHolder: DividendViewHolder? = null
    /**
     * Views of the history header. The unfold TextView is both the fold/expand toggle and the
     * holder of its label and arrow.
     */
    private var vDividendListTitle: View? = null
    private var vDividendList: FullHeightListView? = null
    private var vDividendListUnfold: TextView? = null

    /**
     * Views of the before/after dividend quote header, filled by renderDividendQuote.
     */
    private var vDividendQuoteContainer: ViewGroup? = null
    private var vQuoteChartContainer: ViewGroup? = null
    private var vPreChart: Chart? = null
    private var vPostChart: Chart? = null
    private var vQuoteDates: LinearLayout? = null
    private var vQuoteLegend: HorizontalLegendView? = null
    private var vQuoteEmpty: View? = null
    private var vIndustry: TextView? = null

    /**
     * Last history response, kept so the fold toggle can re-render without a new request.
     */
    private var dividendHistoryData: DividendHistoryData? = null
    /**
     * Starts folded. It is not reset when data reloads, so the user's choice survives a refresh.
     */
    private var dividendHistoryUnfold = false
    private var dividendHistoryAdapter: DividendHistoryAdapter? = null
    /**
     * Last industry response, kept so a ranking change in the adapter can re-sort it without a new
     * request.
     */
    private var dividendIndustryData: DividendIndustryData? = null

    /**
     * Inflates three header views and adds them in a fixed order, which is also their on-screen
     * order: analysis, history list, quote charts. Industry rows from the adapter follow after
     * them.
     */
    override fun onRecyclerViewCreated(recyclerView: WithHeaderFooterRecyclerView) {
        super.onRecyclerViewCreated(recyclerView)
        var dividendView = ViewUtil.newInstance(recyclerView, R.layout.layout_company_action_dividend)
        // Passing true makes the holder hide its whole container when there is no history data.
        dividendViewHolder = DividendViewHolder(dividendView, true)

        var dividendListView = ViewUtil.newInstance(recyclerView, R.layout.layout_company_action_dividend_list)
        vDividendListTitle = dividendListView.findViewById(R.id.dividend_list_title)
        vDividendList = dividendListView.findViewById(R.id.dividend_list)
        // requireContext throws if the fragment is not attached. This method therefore has to run
        // while attached.
        dividendHistoryAdapter = DividendHistoryAdapter(requireContext())
        vDividendList?.adapter = dividendHistoryAdapter
        vDividendListUnfold = dividendListView.findViewById(R.id.dividend_list_unfold)
        vDividendListUnfold?.apply {
            // Flips the flag and re-renders from the cached dividendHistoryData. No request is
            // made.
            setOnClickListener {
                dividendHistoryUnfold = !dividendHistoryUnfold
                renderDividendHistory()
            }
        }

        val quoteView = ViewUtil.newInstance(recyclerView, R.layout.layout_company_action_dividend_quote)
        vDividendQuoteContainer = quoteView.findViewById(R.id.dividend_quote_container)
        vQuoteChartContainer = quoteView.findViewById(R.id.quote_chart_container)
        vPreChart = quoteView.findViewById(R.id.pre_chart)
        vPostChart = quoteView.findViewById(R.id.post_chart)
        vQuoteDates = quoteView.findViewById(R.id.quote_dates)
        vQuoteLegend = quoteView.findViewById(R.id.quote_legend)
        vQuoteEmpty = quoteView.findViewById(R.id.quote_empty)
        vIndustry = quoteView.findViewById(R.id.industry)

        // The calls to addHeaderView determine the order of the headers.
        recyclerView.addHeaderView(dividendView)
        recyclerView.addHeaderView(dividendListView)
        recyclerView.addHeaderView(quoteView)
    }

    override fun createAdapter(): CompanyActionDividendAdapter {
        return CompanyActionDividendAdapter().apply {
            // Default ordering is by "amount", descending, until the user picks another ranking in
            // the adapter.
            setRankingIdAndOrder("amount", "desc")
            onRankingIdChangedListener = (object : CompanyActionDividendAdapter.OnRankingIdChangedListener {
                override fun onRankingIdChanged(adapter: CompanyActionDividendAdapter, rankingId: String?, order: String?) {
                    // Re-sorts the cached industry data using the adapter's new rankingId and
                    // order, which renderDividendIndustry reads back from the adapter.
                    renderDividendIndustry()
                }
            })
            onItemSelectedListener = (object : CompanyActionDividendAdapter.OnItemSelectedListener {
                override fun onItemSelected(adapter: CompanyActionDividendAdapter, item: DividendIndustryData.Item?) {
                    // A null item is ignored. Otherwise the stock detail screen opens for that
                    // company's symbol and name.
                    item?.let {
                        Navigations.startStockDetail(this@CompanyActionDividendFragment.context, IBContract(it.symbol, it.name))
                    }
                }
            })
        }
    }

    /**
     * Registers the analysis chart, the quote chart container and the industry title for exposure
     * tracking on every resume.
     */
    override fun onResume() {
        super.onResume()
        KernelService.getAndroidService()
            .addExposureTarget(dividendViewHolder?.vDividendChart, "行情", "标的详情页", "公司行动-曝光-近10年分红")
        KernelService.getAndroidService()
            .addExposureTarget(vQuoteChartContainer, "行情", "标的详情页", "公司行动-曝光-分红前后涨幅变化")
        KernelService.getAndroidService()
            .addExposureTarget(vIndustry, "行情", "标的详情页", "公司行动-曝光-行业对比")
    }

    /**
     * Fires all four loads at once. They share no state and may complete in any order. Each one
     * calls refreshComplete when it finishes.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadDividendAnalyze()
        loadDividendHistory()
        loadDividendQuote()
        loadDividendIndustry()
    }

    /**
     * The first time the fragment becomes visible, it triggers the same full load as a manual
     * refresh.
     */
    override fun loadDataOnceOnVisible() {
        super.loadDataOnceOnVisible()
        onRefresh()
    }

    /**
     * Both symbol and market become null when there is no contract. They are passed on unchanged.
     */
    private fun loadDividendAnalyze() {
        val symbol = contract?.symbol
        val market = contract?.region?.name
        FinanceCompareModel.getDividendAnalyze(symbol, market)
                .scheduleUIResumed(this)
                .whenComplete { t, e ->
                    refreshLayout?.refreshComplete()
                    // The error e is not inspected. On failure t is null, so the analysis section
                    // renders its empty state.
                    renderDividendAnalyze(t?.data)
                }
    }

    private fun loadDividendHistory() {
        val symbol = contract?.symbol
        val market = contract?.region?.name
        FinanceCompareModel.getDividendHistory(symbol, market)
                .scheduleUIResumed(this)
                .whenComplete { t, e ->
                    refreshLayout?.refreshComplete()
                    // The cache is stored before rendering so that a later fold toggle works from
                    // this data.
                    dividendHistoryData = t?.data
                    renderDividendHistory()
                }
    }

    private fun loadDividendQuote() {
        // This request takes the region converted through covertToRegionPath, not the region name
        // used by the other three loads. Its arguments also come in market-then-symbol order.
        val brokerMarket = QuoteRequestHelper.covertToRegionPath(contract?.region)
        FinanceCompareModel.getDividendQuote(brokerMarket, contract?.symbol)
                .scheduleUIResumed(this)
                .whenComplete { t, e ->
                    refreshLayout?.refreshComplete()
                    // This response is read through items, unlike the others, which use data.
                    renderDividendQuote(t?.items)
                }
    }

    private fun loadDividendIndustry() {
        val symbol = contract?.symbol
        val market = contract?.region?.name
        FinanceCompareModel.getDividendIndustry(symbol, market)
                .scheduleUIResumed(this)
                .whenComplete { t, e ->
                    refreshLayout?.refreshComplete()
                    // The cache is stored before rendering so ranking changes can re-sort it
                    // later.
                    dividendIndustryData = t?.data
                    renderDividendIndustry()
                }
    }

    private fun renderDividendAnalyze(data: DividendAnalyzeData?) {
        dividendViewHolder?.bindDividendAnalyze(data)
    }

    /**
     * Shows the history newest-first, limited to five rows while folded. For example, with 8 items
     * and folded, rows 0..4 of the reversed list are shown with the "more" label and a down arrow.
     * Unfolded, all 8 are shown with the "fold" label and an up arrow. With 5 or fewer items, the
     * toggle is hidden.
     */
    private fun renderDividendHistory() {
        val maxViewSize = 5
        // Reversing flips the server's order. A null history stays null, and the adapter then
        // receives null.
        val originalData = dividendHistoryData?.items?.reversed()

        dividendHistoryAdapter?.run {
            set(if (originalData?.size ?: 0 > maxViewSize && !dividendHistoryUnfold) originalData?.subList(0, maxViewSize) else originalData)
        }
        // The title shows only when there is at least one row. The toggle shows only when there
        // are more rows than fit folded.
        if (originalData?.isNotEmpty() == true) {
            vDividendListTitle?.visible()

            if (originalData.size <= maxViewSize) {
                vDividendListUnfold?.gone()
            } else {
                vDividendListUnfold?.visible()
                if (dividendHistoryUnfold) {
                    vDividendListUnfold?.setText(R.string.common_fold)
                    vDividendListUnfold?.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon), 0)
                } else {
                    vDividendListUnfold?.setText(R.string.common_more_2)
                    vDividendListUnfold?.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon), 0)
                }
            }
        } else {
            // With no rows, the label and arrow are cleared, and then both the title and the
            // toggle are hidden.
            vDividendListUnfold?.setText(R.string.common_no_data_1)
            vDividendListUnfold?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            vDividendListTitle?.gone()
            vDividendListUnfold?.gone()
        }
    }

    /**
     * Draws two horizontal bar charts, one for before and one for after each dividend. Each row is
     * a dividend event: the bar is the day's change rate and a rect marker is that day's highest
     * change. Both charts share one value range so they can be compared side by side. The dates
     * appear in a separate column of TextViews.
     */
    private fun renderDividendQuote(dividendQuotes: List<DividendQuoteData>?) {
        // After reversal, index i of quotes is bar position i on both charts and the row that the
        // markers look up.
        val quotes = dividendQuotes?.reversed()
        if (quotes?.isNotEmpty() == true) {
            vDividendQuoteContainer?.visible()
            vQuoteEmpty?.gone()
            vQuoteChartContainer?.visible()

            vQuoteChartContainer?.apply {
                val strokeBorder = ComparisonBorderDrawable()
                strokeBorder.setStrokeWidth(0.1f)
                strokeBorder.setStrokeColor(ChartConfig.AXIS_LINE_COLOR)
                strokeBorder.setSpacing(DensityUtil.dp2px(60f), DensityUtil.dp2px(20f))
                background = strokeBorder
            }

            // The height grows 80dp per row, with a floor of 65dp and a cap of 377dp. For example,
            // 1 row gives 80dp, 4 rows give 320dp, and 5 or more rows give 377dp.
            val chartHeight = DensityUtil.dp2px(min(max(quotes.size * 80f, 65f), 377f))
            // Falls back to new MATCH_PARENT/WRAP_CONTENT params if the container has none yet.
            // The height is overwritten in either case.
            val lp = (vQuoteChartContainer?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                height = chartHeight
            }
            vQuoteChartContainer?.layoutParams = lp

            vQuoteDates?.let { layout ->
                if (quotes.isNotEmpty()) {
                    // Only adds TextViews, never removes them, so childCount ends up at least
                    // quotes.size. Each view gets weight 1 with zero height, so rows split the
                    // column evenly.
                    for (index in 0 until (quotes.size - layout.childCount)) {
                        layout.addView(TextView(context).apply {
                            gravity = Gravity.CENTER
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, ChartConfig.LABEL_TEXT_SIZE)
                            setTextColor(ChartConfig.LABEL_TEXT_COLOR)
                        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                            weight = 1f
                        })
                    }
                    // Date labels run top to bottom, opposite to the chart's index order
                    for (index in 0 until layout.childCount) {
                        (layout.getChildAt(index) as? TextView)?.let {
                            // With 3 quotes and 3 children, child 0 shows quotes[2] and child 2
                            // shows quotes[0].
                            val position = quotes.size - 1 - index
                            // After a reload with fewer quotes, surplus children are hidden. For
                            // example, with 3 quotes and 5 children, children 3 and 4 get
                            // positions -1 and -2 and are hidden.
                            if (position >= 0 && position < quotes.size) {
                                val date = quotes.getOrNull(position)?.date?.replace("-", "/") ?: ""
                                it.text = date
                                it.visible()
                            } else {
                                it.gone()
                            }
                        }
                    }
                }
            }
            vQuoteDates?.visible()

            // The bar color is preColor and the high-change marker color is postColor. The legend
            // and the tooltips pair the same colors with the same labels.
            val preColor = ResourceUtil.getColor(R.color.blue_44)
            val postColor = ResourceUtil.getColor(R.color.yellow_9122)

            // Each high-change marker is drawn as a 4dp by 16dp rect.
            val scattenWidth = DensityUtil.dp2px(4f)
            val scattenHeight = DensityUtil.dp2px(16f)

            val preChanges = ArrayList<BarEntry>()
            val postChanges = ArrayList<BarEntry>()
            val highPreColor = ArrayList<ScattenEntry>()
            val highPostColor = ArrayList<ScattenEntry>()
            // These start at the opposite float extremes so that the first row's values replace
            // them.
            var minChange = Float.MAX_VALUE
            var maxChange = -Float.MAX_VALUE

            // The range -0.5 to n - 0.5 centers bar i in its own slot with half a slot of margin
            // at each end. For example, 3 rows span -0.5 to 2.5.
            val minY = -0.5f
            val maxY = quotes.size - 0.5f
            quotes.forEachIndexed { index, item ->
                val change1 = item.before?.changeRate ?: 0.0
                val highChange1 = item.before?.highChangeRate?.toFloat() ?: 0.0f
                val change2 = item.after?.changeRate ?: 0.0
                val highChange2 = item.after?.highChangeRate?.toFloat() ?: 0.0f
                preChanges.add(BarEntry(index.toFloat(), change1))
                // The index goes in the second position of the ScattenEntry. The marker later
                // reads it back as y.
                highPreColor.add(ScattenEntry(highChange1, index.toFloat(), ScattenEntry.ScattenShape.RECT, false, scattenWidth, scattenHeight))
                postChanges.add(BarEntry(index.toFloat(), change2))
                highPostColor.add(ScattenEntry(highChange2, index.toFloat(), ScattenEntry.ScattenShape.RECT, false, scattenWidth, scattenHeight))

                // The extremes cover both charts' bars and both sets of high markers, so one range
                // fits everything.
                minChange = min(minChange, min(change1, change2).toFloat())
                minChange = min(minChange, highChange1)
                minChange = min(minChange, highChange2)
                maxChange = max(maxChange, max(change1, change2).toFloat())
                maxChange = max(maxChange, highChange1)
                maxChange = max(maxChange, highChange2)
            }
            // Pads both ends by 0.1. If every value is 0, the range becomes -0.1 to 0.1.
            minChange -= 0.1f
            maxChange += 0.1f

            // A zero label is added only when the range crosses zero. For example, -0.13 to 0.15
            // gives three labels, while 0.02 to 0.3 gives two.
            val xLabels = if (minChange < 0f && maxChange > 0f) floatArrayOf(minChange, 0f, maxChange) else floatArrayOf(minChange, maxChange)
            // The fixed custom bounds replace the renderer's own fitting, which keeps the bars
            // aligned with the date rows and with the other chart.
            val preChangeRender = HorizontalBarChartRenderer(DataSet(preChanges, preColor)).apply {
                setDrawValue(false)
                keepSpaceWhenDrawNoValue = false
                enableFixMatrix = false
                customMaxY = maxY
                customMinY = minY
                customMaxX = maxChange
                customMinX = minChange
            }

            val preScattenRender = ScatterChartRenderer(DataSet(highPreColor, postColor)).apply {
                enableSpaceTopBottom = false
                customMaxY = maxY
                customMinY = minY
                customMaxX = maxChange
                customMinX = minChange
                // Touch selection picks the entry closest in y, which selects a whole row.
                closestEntryToHighlightAlgorithm = YClosestEntryToHighlightAlgorithm()
                addHighlightRenderer(IntIndexHorizontalHighlightLineRenderer())
                // The tooltip swatches pair by position with the lines added below: a transparent
                // swatch for the date line, a rect for the change rate, and a line for the highest
                // change.
                addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, preColor, postColor), arrayOf(Shape.LINE, Shape.RECT, Shape.LINE)) {
                    init {
                        alsoConsiderPosY = true
                    }

                    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                        // The entry's y is the row index. A y outside quotes yields null, and no
                        // lines are added.
                        val item = quotes.getOrNull(touchPointValue.y.toInt())
                        item?.let { change ->
                            val rate1 = change.before?.changeRate?.toFloat() ?: 0.0f
                            val highRate1 = change.before?.highChangeRate?.toFloat() ?: 0.0f
                            val date = change.date?.replace("-", "/") ?: ""
                            lines.add(date + "(" + ResourceUtil.getString(R.string.common_before_dividends) + ")")
                            lines.add(ResourceUtil.getString(R.string.common_d_chg_3) + ":" + NumberUtil.doubleToPercentageString(rate1.toDouble()) + " ")
                            lines.add(ResourceUtil.getString(R.string.common_highest_chg_within_day_1) + ":" + NumberUtil.doubleToPercentageString(highRate1.toDouble()) + " ")
                        }
                    }
                })
                // Percent-formatted axis labels. generateLabels ignores the min and max it
                // receives and always uses the shared xLabels, so both charts show identical
                // ticks.
                addLabelRenderer(object : XLabelRenderer(IValueFormatter { value -> NumberUtil.doubleToPercentageString(value) }) {
                    override fun getTopOffset(top: Int): Int {
                        return 0
                    }

                    override fun generateLabels(min: Float, max: Float) {
                        this.setLabels(xLabels)
                    }
                }.apply { this.setLabelMarginFromChart(DensityUtil.dp2px(10f)) })
                // Adds a dotted line at value zero.
                addAdditionRenderer(VerticalDotZeroLineRenderer())
            }
            // The bar renderer is the chart's main renderer. The scatter renderer is layered on
            // top, and a RendererAlign connector is bound to the pair.
            vPreChart?.setChartRenderer(preChangeRender)
            vPreChart?.addRenderer(preScattenRender)
            vPreChart?.addConnector(RendererAlign().bind(preChangeRender, preScattenRender))
            // Tapping the same entry or zone again clears the highlight.
            vPreChart?.setHighlightClearWhenHitSameEntryOrZone(true)

            // Mirrors the before chart with the after values. The same bounds and labels keep the
            // two charts on one scale.
            val postChangeRender = HorizontalBarChartRenderer(DataSet(postChanges, preColor)).apply {
                setDrawValue(false)
                keepSpaceWhenDrawNoValue = false
                enableFixMatrix = false
                customMaxY = maxY
                customMinY = minY
                customMaxX = maxChange
                customMinX = minChange
            }
            val postScattenRender = ScatterChartRenderer(DataSet(highPostColor, postColor)).apply {
                enableSpaceTopBottom = false
                customMaxY = maxY
                customMinY = minY
                customMaxX = maxChange
                customMinX = minChange
                closestEntryToHighlightAlgorithm = YClosestEntryToHighlightAlgorithm()
                addHighlightRenderer(IntIndexHorizontalHighlightLineRenderer())
                addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, preColor, postColor), arrayOf(Shape.LINE, Shape.RECT, Shape.LINE)) {
                    init {
                        alsoConsiderPosY = true
                    }

                    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                        // Same lookup as the before chart, but it reads the after side and labels
                        // the date accordingly.
                        val item = quotes.getOrNull(touchPointValue.y.toInt())
                        item?.let { change ->
                            val rate1 = change.after?.changeRate?.toFloat() ?: 0.0f
                            val highRate1 = change.after?.highChangeRate?.toFloat() ?: 0.0f
                            val date = change.date?.replace("-", "/") ?: ""
                            lines.add(date + "(" + ResourceUtil.getString(R.string.common_after_dividend) + ")")
                            lines.add(ResourceUtil.getString(R.string.common_d_chg_3) + ":" + NumberUtil.doubleToPercentageString(rate1.toDouble()) + " ")
                            lines.add(ResourceUtil.getString(R.string.common_highest_chg_within_day_1) + ":" + NumberUtil.doubleToPercentageString(highRate1.toDouble()) + " ")
                        }
                    }
                })
                addLabelRenderer(object : XLabelRenderer(IValueFormatter { value -> NumberUtil.doubleToPercentageString(value) }) {
                    override fun getTopOffset(top: Int): Int {
                        return 0
                    }

                    override fun generateLabels(min: Float, max: Float) {
                        this.setLabels(xLabels)
                    }
                }.apply { this.setLabelMarginFromChart(DensityUtil.dp2px(10f)) })
                addAdditionRenderer(VerticalDotZeroLineRenderer())
            }
            vPostChart?.setChartRenderer(postChangeRender)
            vPostChart?.addRenderer(postScattenRender)
            vPostChart?.addConnector(RendererAlign().bind(postChangeRender, postScattenRender))
            vPostChart?.setHighlightClearWhenHitSameEntryOrZone(true)

            // Clears the legend before adding, so repeated renders do not stack duplicate
            // elements.
            vQuoteLegend?.resetLegendElement()
            vQuoteLegend?.apply {
                addElement(FormEle(Shape.RECT, preColor))
                addElement(LabelEle(ResourceUtil.getString(R.string.common_d_chg_3)))
                addElement(FormEle(Shape.LINE, postColor))
                addElement(LabelEle(ResourceUtil.getString(R.string.common_highest_chg_within_day_1)))
            }
        } else {
            // With no quotes, the container is hidden, the empty view is shown, and both charts
            // and the legend are cleared so stale data is not kept.
            vDividendQuoteContainer?.gone()
            vQuoteEmpty?.visible()
            vQuoteChartContainer?.gone()
            vPreChart?.reset()
            vPostChart?.reset()
            vQuoteLegend?.resetLegendElement()
        }
    }

    /**
     * Sets the industry title ("--" when unknown) and rebuilds the adapter's rows. The peer list
     * is copied, sorted by the adapter's current rankingId and order, and then prefixed with the
     * table header.
     */
    private fun renderDividendIndustry() {
        vIndustry?.setText(ResourceUtil.getString(R.string.common_industry_s, dividendIndustryData?.industry ?: "--"))

        val items = if (dividendIndustryData?.companies?.isNotEmpty() == true) {
            // The extra slot of capacity is for the header row added after sorting.
            val tmp = ArrayList<DividendIndustryData.Item>(dividendIndustryData!!.companies!!.size + 1)
            tmp.addAll(dividendIndustryData!!.companies!!)
            Collections.sort(tmp, DividendIndustryData.ItemComparator(getAdapter().rankingId, getAdapter().order))
            // The header is inserted after sorting so the comparator never moves it. It stays row
            // 0.
            tmp.add(0, getAdapter().tableHeader)
            tmp
        } else {
            // With no companies, an empty list is passed, and it carries no header either.
            ArrayList<DividendIndustryData.Item>()
        }
        getAdapter().addAll(items, true)
    }

    /**
     * Renders the analysis header: the total dividend, its ratio, and a chart of net income and
     * dividend amount on one axis with market value on another. Render state lives in
     * dividendAnalyzeData. Because bindDividendAnalyze skips an identical instance, refresh is the
     * way to force a redraw.
     */
    class DividendViewHolder @JvmOverloads constructor(
            val itemView: View, val dismissViewWhenEmpty: Boolean = false
    ) {
        /**
         * Views are looked up once when the holder is built. Each may be null if the layout lacks
         * it, and every use goes through a safe call.
         */
        val vDividendContainer = itemView.findViewById<View>(R.id.dividend_container)
        val vTotalDividend = itemView.findViewById<TextView>(R.id.total_dividend)
        val vTotalDividendRatio = itemView.findViewById<TextView>(R.id.total_dividend_ratio)
        val vDividendChart = itemView.findViewById<Chart>(R.id.dividend_chart)
        val vDividendEmpty = itemView.findViewById<View>(R.id.dividend_empty)
        val vDividendLegend = itemView.findViewById<HorizontalLegendView>(R.id.dividend_legend)

        /**
         * The last bound data, compared by identity in bindDividendAnalyze.
         */
        private var dividendAnalyzeData: DividendAnalyzeData? = null

        fun bindDividendAnalyze(data: DividendAnalyzeData?) {
            // Re-renders for null or for a different instance. Binding the same object twice
            // renders once, while null always re-renders the empty state.
            if (data == null || dividendAnalyzeData !== data) {
                dividendAnalyzeData = data
                renderDividendAnalyze()
            }
        }

        /**
         * Re-renders from the stored data regardless of identity.
         */
        fun refresh() {
            renderDividendAnalyze()
        }

        private fun renderDividendAnalyze() {
            val totalDividend = dividendAnalyzeData?.totalDividendAmount
            val totalDividendRatio = dividendAnalyzeData?.percent
            val dividendData = dividendAnalyzeData?.historyItems

            // The formatted total, or "--", is followed by the currency in parentheses when it is
            // non-empty. For example, a missing amount with a non-empty currency gives "--"
            // followed by that currency in parentheses.
            val dividendText = (totalDividend?.let { NumberUtil.doubleBigToStringWithUnit(it, false) } ?: "--") +
                    (dividendAnalyzeData?.currency?.takeIf { it.isNotEmpty() }?.let { "($it)" } ?: "")
            vTotalDividend?.text = dividendText
            vTotalDividendRatio?.text = totalDividendRatio?.let { NumberUtil.doubleToPercentageString(it) } ?: "--"

            if (dividendData?.isNotEmpty() == true) {
                val assetColor = ResourceUtil.getColor(R.color.blue_44)
                val dividendColor = ResourceUtil.getColor(R.color.red_ff37)
                val marketColor = ResourceUtil.getColor(R.color.yellow_9122)

                val assetEntries = ArrayList<Entry>()
                val dividendEntries = ArrayList<Entry>()
                val marketEntries = ArrayList<Entry>()
                dividendData.forEachIndexed { index, item ->
                    assetEntries.add(Entry(index, item.netIncome))
                    dividendEntries.add(Entry(index, item.dividendAmount))
                    marketEntries.add(Entry(index, item.marketValue))
                }

                // The main renderer draws net income and dividend amount on a shared left axis
                // with 4 grid labels.
                val dividendRender = object : LineChartRenderer(Data(DataSet(assetEntries, assetColor), DataSet(dividendEntries, dividendColor))) {
                    // Widens the fitted y-range by 2% on each side so lines do not touch the
                    // edges. For example, 100..200 becomes 98..202.
                    override fun calcMinMax() {
                        super.calcMinMax()
                        val diff = (maxY - minY) * 0.02f
                        maxY += diff
                        minY -= diff
                    }
                }.apply {
                    addBackGroundRenderer(BgGridRenderer(1, 4).apply {
                        yEnableDotZeroLine = true
                    })
                    addLabelRenderer(XLabelRenderer().apply {
                        // The x label is the first four characters of periodEndDate of the item at
                        // that index.
                        setValueFormatter { value ->
                            dividendData[value.toInt()].periodEndDate?.substring(0, 4)
                        }
                    })
                    addLabelRenderer(GridYLabelRenderer(4).apply {
                        setValueFormatter { value -> NumberUtil.doubleBigToStringWithUnit(value, false) }
                    })
                }
                // The shadow renderer is built from the main renderer, with its floor fixed at 0.
                val shadowRenderer = ShadowLineChartRenderer(dividendRender).apply { customMinY = 0f }
                dividendRender.apply {
                    addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                    // Four swatches pair with the four lines below: transparent for the date, then
                    // net income, dividend amount and market value in their series colors.
                    addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, assetColor, dividendColor, marketColor), arrayOf(Shape.LINE, Shape.LINE, Shape.LINE, Shape.LINE)) {
                        override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                            // The entry's x is the index into dividendData.
                            val item = dividendData[touchPointValue.x.toInt()]
                            val date = item.periodEndDate?.substring(0, 4) ?: "--"
                            val netIncome = ResourceUtil.getString(R.string.mobile_comm_common_net_income) + "：" + NumberUtil.doubleBigToStringWithUnit(item.netIncome, false)
                            val dividendAmount = ResourceUtil.getString(R.string.common_dividend_amount) + "：" + NumberUtil.doubleBigToStringWithUnit(item.dividendAmount, false)
                            val marketValue = ResourceUtil.getString(R.string.common_mkt_cap) + "：" + NumberUtil.doubleBigToStringWithUnit(item.marketValue, false)
                            lines.add(date)
                            lines.add(netIncome)
                            lines.add(dividendAmount)
                            lines.add(marketValue)
                        }
                    })
                }
                // Market value gets its own renderer, so its y-range is fitted independently of
                // the other two series. Its axis labels are right-aligned.
                val marketRender = object : LineChartRenderer(Data(DataSet(marketEntries, marketColor))) {
                    override fun calcMinMax() {
                        super.calcMinMax()
                        val diff = (maxY - minY) * 0.02f
                        maxY += diff
                        minY -= diff
                    }
                }.apply {
                    addLabelRenderer(GridYLabelRenderer(4).apply { setLabelAlignRight(true) }.apply {
                        setValueFormatter { value -> NumberUtil.doubleBigToStringWithUnit(value, false) }
                    })
                }
                // Edge margins are removed only when there are at least two points. A single point
                // keeps the default margins.
                if (dividendData.size > 1) {
                    dividendRender.setLeftRightChartMargin(0f)
                    marketRender.setLeftRightChartMargin(0f)
                }

                // The main renderer goes first, then the shadow, then the market-value layer.
                vDividendChart?.setChartRenderer(dividendRender)
                vDividendChart?.addRenderer(shadowRenderer)
                vDividendChart?.addRenderer(marketRender)
                vDividendChart?.setHighlightClearWhenHitSameEntryOrZone(true)
                vDividendChart?.animateXY()
                vDividendLegend?.resetLegendElement()
                vDividendLegend?.apply {
                    addElement(FormEle(Shape.LINE, assetColor))
                    val netIncome = ResourceUtil.getString(R.string.mobile_comm_common_net_income)
                    val currency = dividendAnalyzeData?.currency
                    // The currency is appended to the net income label only when it is non-empty.
                    addElement(LabelEle(if (currency?.isNotEmpty() == true) "$netIncome($currency)" else netIncome))
                    addElement(FormEle(Shape.LINE, dividendColor))
                    addElement(LabelEle(ResourceUtil.getString(R.string.common_dividend_amount)))
                    addElement(FormEle(Shape.LINE, marketColor))
                    addElement(LabelEle(ResourceUtil.getString(R.string.common_mkt_cap)))
                }
                vDividendChart?.visible()
                vDividendLegend?.visible()
                vDividendEmpty?.gone()
            } else {
                // Without history, the chart and legend are cleared and hidden, and the empty view
                // is shown.
                vDividendChart?.reset()
                vDividendLegend?.resetLegendElement()
                vDividendChart?.gone()
                vDividendLegend?.gone()
                vDividendEmpty?.visible()
            }

            // The whole container is hidden only when there is no history and the holder was built
            // with dismissViewWhenEmpty. Otherwise it stays visible, showing the empty view.
            if (dividendData.isNullOrEmpty() && dismissViewWhenEmpty) {
                vDividendContainer?.gone()
            } else {
                vDividendContainer?.visible()
            }
        }
    }
}
