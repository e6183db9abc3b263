/*
 * Shows a stock's fundamental analysis: a polygon rating of capability scores against last year's,
 * plus a per-capability line chart with a legend table. The screen is opened through start(),
 * which passes the contract as a string extra. loadDataOnCreate requests the profile and hands it
 * to renderUI. renderUI fills the polygon and legend, stores the capability details and selects
 * the first tab. Each tab change calls setTabSelected, which rebuilds the chart and table from the
 * stored details for that position. The share icon screenshots the content between a generated
 * header and footer.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.stock.app.BasicActivity
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.InsetLeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.InsetRightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.CapabilityDetail
import com.quaroza.quote.data.FundamentalProfiler
import com.quaroza.quote.model.StockProfilerModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.PolygonRatingView
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import kotlin.random.Random

class StockProfilerActivity : BaseStockActivity() {

    companion object {
        /**
         * Serializes the contract into the "contract" extra, which the lazy contract property
         * parses back, so the key and format must match on both sides.
         */
        fun start(context: Context, contract: IBContract) {
            val intent = Intent(context, StockProfilerActivity::class.java)
            intent.putExtra("contract", IBContract.toString(contract))
            Navigations.startActivity(context, intent)
        }
    }

    private val layoutContent: View by lazyFind(R.id.layout_content)
    private val singleChoice: SingleChoiceView by lazyFind(R.id.single_choice)
    private val chartIndex: Chart by lazyFind(R.id.chart_index)
    private val tableLegend: TableBorderLayout by lazyFind(R.id.table_legend)
    private val polygon: PolygonRatingView by lazyFind(R.id.polygon)
    private val legend: HorizontalLegendView by lazyFind(R.id.legend)
    private val contract: IBContract by lazy {
        IBContract.fromString(intent.getStringExtra("contract"))
    }

    /**
     * Written by renderUI and read by setTabSelected by tab position; until data arrives it is
     * null and tab changes draw nothing.
     */
    private var capabilityDetails: List<CapabilityDetail>? = null

    /**
     * Seeded with the current time, so colors for indicators beyond the fixed list differ between
     * launches.
     */
    private val random = Random(System.currentTimeMillis())
    /**
     * Fixed colors for the first five indicators in a tab, by index; later indicators get random
     * colors in setTabSelected.
     */
    private val colorList = arrayListOf(
        ResourceUtil.getColor(R.color.orange_fe),
        ResourceUtil.getColor(R.color.blue_44),
        ResourceUtil.getColor(R.color.purple_84),
        ResourceUtil.getColor(R.color.green_03),
        ResourceUtil.getColor(R.color.red_c4)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setTitle(R.string.common_fundamental_analysis)
        setBackEnabled(true)
        setContentView(R.layout.activity_stock_profiler)
        if (FeaturesConfigModel.isFalse("ShareLogoEntryHide")) {
            setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abShareIcon))
        }
        // Four legend columns: color swatch, indicator name, current value and evaluation, with
        // widths in the ratio 12:107:87:136.
        tableLegend.setColWeight(0, 12)
        tableLegend.setColWeight(1, 107)
        tableLegend.setColWeight(2, 87)
        tableLegend.setColWeight(3, 136)
        // The byUser flag is ignored, so programmatic selections (such as renderUI selecting
        // position 0) rebuild the chart just like taps.
        singleChoice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                setTabSelected(pos)
            }
        })
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        // Repeated quick taps return early so only one screenshot task starts.
        if (ViewUtil.isFastClick()) {
            return
        }
        activity?.let {
            val shareHeaderView = KernelService.getShareService()
                .makeShareStockHeaderView(it, KernelService.getQuoteService().getStockDetail(contract.key))
            val shareBottomView = KernelService.getShareService().makeShareBottomView(it)
            // Screenshots the share header, the page content and the share footer in that order;
            // the task is registered with the activity.
            registerAsyncTask(
                KernelService.getShareService().makeScreenShot(
                    it as BasicActivity,
                    null, null, null, null, false, false, true, null, null, false, true, true, false,
                    null, null, null, null, null, null, null,
                    *(arrayOf(shareHeaderView, layoutContent, shareBottomView))
                )
            )

            TrackUtils.onAppBehavior("标的详情页", "基本面分析二级页分享")
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Only US or HK stocks are requested; for any other contract nothing loads and the page
        // stays empty.
        if ((contract.isUs() || contract.isHk()) && contract.isStock) {
            val code = contract.symbol
            StockProfilerModel.getStockFundamentalProfiler(code, contract.region.toString())
                .scheduleUIResumed(this@StockProfilerActivity).whenComplete { response, _ ->
                    renderUI(response?.data)
                }
        }
    }

    private fun renderUI(profiler: FundamentalProfiler?) {
        profiler?.let {
            // Tab labels come from capability detail names, with null names shown as empty
            // strings, so tab positions line up with capabilityDetails indices.
            singleChoice.setData(it.capabilityDetails?.map { it?.name.orEmpty() } ?: listOf())
            // Stored before setSelectedPos so that a choice change triggered by the selection
            // finds the details.
            capabilityDetails = it.capabilityDetails
            singleChoice.setSelectedPos(0)

            // Two polygons share the same axes: the current percentiles (filled) and the previous
            // ones (outline only); a missing percentile is drawn as 0.0.
            polygon.setData(
                it.capabilities?.map { it?.name.orEmpty() },
                it.capabilities?.map { it?.evaluation.orEmpty() },
                listOf(
                    PolygonRatingView.PolygonData(
                        it.capabilities?.map { it?.percentile ?: 0.0 },
                        ResourceUtil.getColor(R.color.purple_63),
                        fillColor = ResourceUtil.getColor(R.color.purple_63_tran_64)
                    ),
                    PolygonRatingView.PolygonData(
                        it.capabilities?.map { it?.prePercentile ?: 0.0 },
                        ResourceUtil.getColor(R.color.orange_ff68)
                    )
                )
            )
            // Legend pairs each line color with its label, in the same order as the two polygons
            // above.
            legend.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.purple_63)))
            legend.addElement(
                LabelEle(
                    TimeUtil.toDate(it.periodEndDate ?: 0)
                            + ResourceUtil.getString(R.string.common_financial_data_1)
                )
            )
            legend.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.orange_ff68)))
            legend.addElement(LabelEle(ResourceUtil.getString(R.string.common_last_year)))

        }
    }


    private fun setTabSelected(pos: Int) {
        // An out-of-range position gives null, leaving the chart and table empty after the
        // clearing below.
        val indicator = capabilityDetails?.getOrNull(pos)
        TrackUtils.onAppBehavior("行情", "坐标轴切换tab")
        // The chart and table are cleared first because everything below adds renderers and rows
        // instead of replacing them.
        chartIndex.reset()
        tableLegend.removeAllViews()

        indicator?.let {
            it.title?.let {
                // An empty view fills the swatch column so the titles line up with the name, value
                // and evaluation columns.
                tableLegend.addView(View(context))
                for (item in it) {
                    tableLegend.addView(createTableTitle(item))
                }
            }
            val chartData: Data<Entry> = Data()
            val chartDataPercent: Data<Entry> = Data()


            // Reports whether the indicator at i has a "%" in its name; a missing indicator or
            // name counts as not a percentage.
            fun containPercent(i: Int): Boolean {
                return it.indicatorInfos?.getOrNull(i)?.name?.run {
                    return contains("%")
                } ?: false
            }

            // true if any indicator name is a percentage
            val containChartPercent: Boolean =
                it.indicatorInfos?.indices?.any { index -> containPercent(index) } ?: false

            // true only if every indicator name is a percentage
            val allInvalid =
                it.indicatorInfos?.run {
                    // For an empty indicator list the loop never runs and the result stays false.
                    var allPercent = false
                    for (i in indices) {
                        allPercent = if (i == 0) {
                            containPercent(i)
                        } else {
                            allPercent && containPercent(i)
                        }
                    }
                    allPercent
                } ?: false
            val indicatorColors = arrayListOf<Int>()
            it.indicatorInfos?.apply {
                for (index: Int in indices) {
                    val entries = arrayListOf<Entry>()

                    // Indices beyond the fixed list get a random color with red 40–96, green
                    // 166–177 and blue 28–150 (upper bounds exclusive).
                    val color = if (index in colorList.indices) colorList[index] else {
                        Color.argb(255, random.nextInt(40, 97), random.nextInt(166, 178), random.nextInt(28, 151))
                    }
                    indicatorColors.add(color)

                    this[index].values?.apply {
                        // Each entry's x is its position in values, and null values are skipped
                        // without shifting later ones: [1.0, null, 3.0] gives entries at x 0 and
                        // 2.
                        entries.addAll(this.mapIndexedNotNull { index, value ->
                            value?.let { Entry(index, value) }
                        })
                    }
                    // Percentage series go to the right-axis data set only when the tab mixes
                    // kinds. For names ["ROE %", "Revenue"], ROE goes right and Revenue left. For
                    // ["ROE %", "ROA %"], allInvalid is true and both stay left.
                    if (!allInvalid && this[index].name?.contains("%") == true) {
                        chartDataPercent.add(
                            DataSet(entries, color).apply {
                                setDrawCircle(true)
                            }
                        )
                    } else {
                        chartData.add(DataSet(entries, color).apply {
                            setDrawCircle(true)
                        })
                    }

                    // One table row per indicator: color swatch, name, current value and
                    // evaluation, matching the four column weights.
                    tableLegend.addView(createLine(color))
                    tableLegend.addView(createTableContent(this[index].name))
                    tableLegend.addView(createTableContent(this[index].currentValue))
                    tableLegend.addView(createTableContent(this[index].evaluation))
                }
            }

            //设置 labelRenderer
            val renderer = LineChartRenderer(chartData)
            val rendererPercent = LineChartRenderer(chartDataPercent)

            // Left-axis labels get a "%" suffix only when every series is a percentage and so is
            // plotted here.
            val leftYLabelRenderer =
                InsetLeftYLabelRenderer(5) {
                    NumberUtil.formatNumber(it, 2) + if (allInvalid) "%" else ""
                }

            val xLabelRenderer = XLabelRenderer { value ->
                val x = value.toInt()
                // The x value is an index into dates; an index with no date falls back to 0 before
                // formatting as year/month.
                val longValue: Long = it.dates?.getOrNull(x) ?: 0
                val pattern = "yyyy/MM"
                val xLabel = TimeUtil.toString(longValue, pattern)
                xLabel
            }
            renderer.addLabelRenderer(leftYLabelRenderer)
            renderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            renderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            renderer.addLabelRenderer(xLabelRenderer)
            // The marker colors are built in indicator order, and refreshContent adds one line per
            // indicator in that same order. It lists every indicator at the touched x, whichever
            // axis it is drawn on.
            renderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(
                indicatorColors.toIntArray(),
                Shape.LINE
            ) {
                override fun refreshContent(
                    touchPoint: Highlight,
                    touchPointValue: IEntry,
                    lines: MutableList<in CharSequence>
                ) {
                    val xIndex: Int = touchPointValue.x.toInt()
                    it.indicatorInfos?.forEach {
                        val keyTitle = it.name
                        // A missing or null value at this index is shown as NaN formatted by
                        // NumberUtil.
                        val value: Double = it.values?.getOrNull(xIndex) ?: Double.NaN
                        lines.add("$keyTitle:${NumberUtil.formatNumber(value, 2)}")
                    }
                }
            })
            renderer.addAdditionRenderer(DotZeroLineRenderer())
            chartIndex.addRenderer(renderer)
            // The percent renderer is added only for mixed tabs; it has just the right-axis
            // labels, while x labels, highlights and the zero line are on the main renderer.
            if (!allInvalid && containChartPercent) {
                val rightYLabelRenderer = InsetRightYLabelRenderer(5) {
                    NumberUtil.formatNumber(it, 2) + "%"
                }
                rendererPercent.addLabelRenderer(rightYLabelRenderer)
                chartIndex.addRenderer(rendererPercent)
            }

            chartIndex.animateXY()
        }
    }

    private fun createTableContent(content: String?): TextView {
        return TextView(context).apply {
            text = content
            ViewUtil.setTextSize(this, R.dimen.text_size_micro)
            setPadding(
                ResourceUtil.getDimenPixelSize(R.dimen.dp_10),
                ResourceUtil.getDimenPixelSize(R.dimen.dp_5),
                ResourceUtil.getDimenPixelSize(R.dimen.dp_10),
                ResourceUtil.getDimenPixelSize(R.dimen.dp_5)
            )
        }
    }

    private fun createLine(colorInt: Int): View {
        return ViewUtil.newInstance(context, R.layout.layout_legend).apply {
            val line = findViewById<View>(R.id.line)
            // RoundRectShape takes eight outer radii, two per corner, so filling all eight with
            // 1dp rounds every corner equally.
            val r = FloatArray(8)
            //圆角大小
            for (i in r.indices) {
                r[i] = DensityUtil.dp2px(1f).toFloat()
            }
            // Null inset and inner radii make a solid rounded rectangle rather than a ring.
            val mDrawble = RoundRectShape(r, null, null)
            val shapeDrawable = ShapeDrawable(mDrawble)
            //内部填充颜色
            shapeDrawable.paint.setColor(colorInt)
            line.background = shapeDrawable
        }
    }

    private fun createTableTitle(content: String?) = TextView(context).apply {
        text = content
        ViewUtil.setTextSize(this, R.dimen.text_size_micro)
        // Titles use the theme's secondary text color, which sets them apart from content cells
        // that keep the default color.
        setTextColor(
            ResourceUtil.getColorStateListFromAttr(
                context,
                android.R.attr.textColorSecondary
            )
        )
        setPadding(
            ResourceUtil.getDimenPixelSize(R.dimen.dp_10),
            ResourceUtil.getDimenPixelSize(R.dimen.dp_5),
            ResourceUtil.getDimenPixelSize(R.dimen.dp_10),
            ResourceUtil.getDimenPixelSize(R.dimen.dp_5)
        )
    }

}
