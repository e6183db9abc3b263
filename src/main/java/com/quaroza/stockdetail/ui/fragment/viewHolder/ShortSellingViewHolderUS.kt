/*
 * Shows US short-selling data in a detail card: a daily short-volume chart linked to a short-ratio
 * chart with a legend table, and an open short interest chart with a days-to-cover line and its
 * own table. bindData is the entry point: it sets visibility, calls renderDayShortChart and
 * renderOpenIntChart, and registers exposure tracking. A touch highlight on either daily chart is
 * mirrored onto the other and refills tableShort through a posted fillShortTable. Clearing a
 * highlight puts the newest day back. The open-interest table is rebuilt the same way on touch and
 * starts with the last item. The share listener set in init screenshots itemView between a header
 * view and a bottom view.
 */
package com.quaroza.stockdetail.ui.fragment.viewHolder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.app.BaseFragment
import base.stock.app.BasicActivity
import base.stock.data.AppShareBundle
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.RoundCornerDrawableWrapper
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.isNull
import base.stock.tools.visibleOrGone
import base.stock.tools.data.nthLast
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.DateXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.utils.ChartAlignUtils
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.fundamental.ShortSelling
import com.quaroza.kernel.data.quote.fundamental.ShortVolume
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBoard

/**
 * Holds the views of one short-selling card, looked up once from itemView. bindData can be called
 * again with new data; each table fill first clears the table's children.
 */
class ShortSellingViewHolderUS(val context: Context, val contract: IBContract, val fragment: BaseFragment, val itemView: ViewGroup) {

    private val chartYTitleLeft: View = itemView.findViewById(R.id.chart_y_title_left_short)
    private val chartYTitleRight: View = itemView.findViewById(R.id.chart_y_title_right_short)
    private val chartYTitleLeftShortRatio: View = itemView.findViewById(R.id.chart_y_title_left_short_ratio)
    internal val chartShortVolume: Chart = itemView.findViewById(R.id.short_volume_chart)
    internal val chartShortRatio: Chart = itemView.findViewById(R.id.short_ratio_chart)
    private val chartOpenInt: Chart = itemView.findViewById(R.id.open_int_chart)
    private val chartOpenIntRatio: Chart = itemView.findViewById(R.id.open_int_ratio_chart)
    internal val tableShort: TableBorderLayout = itemView.findViewById(R.id.table_legend_short)
    internal val tableOpenInt: TableBorderLayout = itemView.findViewById(R.id.table_legend_open_int)

    private val stockDetailBoard = itemView.findViewById<StockDetailBoard>(R.id.detail_board)
    /**
     * Chosen once, by theme, at construction. The same values colour the chart series, the marker
     * lines and the legend swatches, so the three match.
     */
    val nasdapColor = if (ThemeManager.isLightMode(context)) ResourceUtil.getColor(R.color.purple_db) else ResourceUtil.getColor(R.color.purple_51)
    val nyseColor = if (ThemeManager.isLightMode(context)) ResourceUtil.getColor(R.color.blue_83) else ResourceUtil.getColor(R.color.blue_3861)

    init {
        stockDetailBoard.setOnClickShareListener {
            // Ignores a tap that ViewUtil.isFastClick(1000) reports as a repeat, so one burst of
            // taps starts only one screenshot task.
            if (!ViewUtil.isFastClick(1000)) {
                val header = KernelService.getShareService().makeShareStockHeaderView(fragment.requireActivity(), KernelService.getQuoteService().getStockDetail(contract.getKey()))
                val longUrl = KernelService.getShareService().createShareLink(null, null, contract.getKey(), "analysis_short")
                val bottom = KernelService.getShareService().makeShareBottomView(fragment.requireActivity(), longUrl, contract.getKey(), "analysis_short")
                val shareBundle = AppShareBundle(contract.getKey(), "做空数据")
                val task = KernelService.getShareService()
                        .makeScreenShot(fragment.requireActivity() as BasicActivity, null, shareBundle, null, null, false, false, true, null, ResourceUtil.getString(R.string.mobile_comm_common_others_share_content),
                                false, true, true, false, null, null, null, contract.getSymbol(), null, null, null, header, itemView, bottom)
                // The screenshot task is handed to the fragment through addAsyncTasks instead of
                // being run or kept here.
                fragment.addAsyncTasks(task)
                TrackUtils.onAppBehavior("标的详情页", "做空数据分享")
            }
        }
    }

    fun bindData(shortSelling: ShortSelling?, shortVolume: List<ShortVolume>?, fundamentalData: StockFundamentalData?) {
        // A null or empty list hides all five daily-chart views. renderDayShortChart is still
        // called below, but it returns before touching the charts because its entry lists stay
        // empty.
        val isVisibleShortChart = !(shortVolume == null || shortVolume.isEmpty())
        chartShortVolume.visibleOrGone(isVisibleShortChart)
        chartShortRatio.visibleOrGone(isVisibleShortChart)
        chartYTitleLeft.visibleOrGone(isVisibleShortChart)
        chartYTitleRight.visibleOrGone(isVisibleShortChart)
        chartYTitleLeftShortRatio.visibleOrGone(isVisibleShortChart)
        //短量短比
        renderDayShortChart(shortVolume)

        // With no ShortSelling only the open-interest chart is hidden. Its table and the ratio
        // chart are left as they were.
        if (shortSelling.isNull()) {
            chartOpenInt.gone()
        } else {
            //未平仓空图开放曝光上报
            renderOpenIntChart(shortSelling, fundamentalData)
            // Exposure is registered only after the chart has been rendered, and only when data
            // exists. The daily chart below follows the same rule.
            ContractTrackUtils.addExposureTarget(chartOpenInt, "标的详情页分析", "分析-做空数据-未平仓做空量曝光", contract)
        }
        if (isVisibleShortChart) {
            ContractTrackUtils.addExposureTarget(chartShortVolume, "标的详情页分析", "分析-做空数据-每日做空量曝光", contract)
        }
    }

    /**
     * Builds six parallel lists from shortVolume, indexed by list position. Index i ties together
     * chart x, date label, marker lines and table row. Touch handlers later look things up in
     * these lists by x.
     */
    private fun renderDayShortChart(shortVolume: List<ShortVolume>?) {
        val nasdaqVolume = ArrayList<Entry>()
        val nyseVolume = ArrayList<Entry>()
        val shortTotalVolume = ArrayList<Entry>()
        val totalVolume = ArrayList<Long>()
        val closePrice = ArrayList<Entry>()
        val shortRatio = ArrayList<Entry>()

        shortVolume?.forEachIndexed { index: Int, shortVolume: ShortVolume ->
            nasdaqVolume.add(Entry(index, shortVolume.nasdaqShortVolume))
            nyseVolume.add(Entry(index, shortVolume.nyseShortVolume))
            // The two venue volumes are summed and converted to Int for the Entry, e.g. 1200 + 800
            // gives 2000. This sum is the first series drawn, in nasdapColor. nasdaqVolume itself
            // is used only in the emptiness check below.
            shortTotalVolume.add(Entry(index, (shortVolume.nasdaqShortVolume + shortVolume.nyseShortVolume).toInt()))
            totalVolume.add(shortVolume.volume)
            closePrice.add(Entry(index, shortVolume.close))
            shortRatio.add(Entry(index, shortVolume.shortVolumeRate))
        }
        // The lists all fill in the same loop, so any empty one means no rows. This guard also
        // ensures that the last() calls in fillNewestShortData and shortVolume?.last() below never
        // run on an empty list.
        if (nasdaqVolume.isEmpty() || nyseVolume.isEmpty() || closePrice.isEmpty()) {
            return
        }
        // The total series becomes the Data, and the NYSE series is added as the second line on
        // the same chart.
        val dataSets = DataSet(shortTotalVolume, nasdapColor)
                .let(::Data)
                .apply { add(DataSet(nyseVolume, nyseColor)) }
        val rendererShortVolume = LineChartRenderer(dataSets).apply {
            addLabelRenderer(LeftYLabelRenderer(5) {
                NumberUtil.doubleBigToStringWithUnit(it, true)
            })
            addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            // Date labels line up with x by index. A null date becomes an empty label, so
            // positions do not shift.
            val list = shortVolume?.map { it.date.orEmpty() }?.toList() ?: emptyList<String>()
            addLabelRenderer(DateXLabelRenderer(list))
        }

        chartShortVolume.setChartRenderer(rendererShortVolume)
        // The shadow renderer wraps rendererShortVolume and is added to the same chart, which
        // keeps rendererShortVolume as the chart's main renderer.
        chartShortVolume.addRenderer(ShadowLineChartRenderer(255, 255, rendererShortVolume))

        // Close prices share the volume chart but use their own right-side axis, formatted as
        // prices.
        LineChartRenderer(DataSet(closePrice, ColorConfigs.getDefaultColor())).apply {
            addLabelRenderer(RightYLabelRenderer(5) {
                NumberUtil.priceToString(it)
            })
        }.also {
            chartShortVolume.addRenderer(it)
        }

        // The short ratio is drawn on a separate chart with a percentage left axis. Its highlight
        // is driven from the volume chart's marker and drives that marker in turn.
        val rendererShortRatio = LineChartRenderer(DataSet(shortRatio, ResourceUtil.getColor(R.color.orange)))
                .apply {
                    addLabelRenderer(LeftYLabelRenderer(5) {
                        NumberUtil.doubleToPercentageString(it)
                    })
                    addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                }


        chartShortRatio.apply {
            setChartRenderer(rendererShortRatio)
        }
        // The same ChartAlignUtils.bind call pairs the open-interest chart with its ratio chart
        // further down.
        ChartAlignUtils.bind(chartShortRatio, chartShortVolume)

        // The newest day is captured once, so both clear listeners restore the same row without
        // reading the list again.
        val shortVolumeLast = shortVolume?.last()

        chartShortVolume.setHighlightChangedListener(object : ChartHighlightChangedListener {
            override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {

            }

            // When the volume chart's highlight clears, the ratio chart's highlight is dropped and
            // the table goes back to the newest day.
            override fun onHighlightClear(chart: Chart) {
                rendererShortRatio.setHighlight(null)
                fillNewestShortData(shortVolumeLast, closePrice, shortRatio, totalVolume)
                chartShortRatio.invalidate()
            }

        })

        chartShortRatio.setHighlightChangedListener(object : ChartHighlightChangedListener {
            override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {

            }

            // Mirror of the listener above: clearing on the ratio chart drops the volume chart's
            // highlight and restores the newest row.
            override fun onHighlightClear(chart: Chart) {
                rendererShortVolume.setHighlight(null)
                fillNewestShortData(shortVolumeLast, closePrice, shortRatio, totalVolume)
                chartShortVolume.invalidate()
            }

        })

        // This marker adds no text lines. It only copies the touch highlight to the volume chart,
        // whose own marker then builds the popup and the table row.
        rendererShortRatio.addHighlightRenderer(object : FloatMarkerHighlightRenderer() {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                rendererShortVolume.setHighlight(touchPoint)
                chartShortVolume.invalidate()
            }
        })

        // Fills the table with the newest day before any touch.
        fillNewestShortData(shortVolumeLast, closePrice, shortRatio, totalVolume)
        // The seven colours and shapes follow the order of the lines added below: date, Nasdaq,
        // NYSE, total, close, ratio, volume. The date, total and volume entries are transparent,
        // so those lines show no visible swatch.
        rendererShortVolume.addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, nasdapColor, nyseColor, Color.TRANSPARENT, ResourceUtil.getColor(R.color.grey_93), ResourceUtil.getColor(R.color.orange), Color.TRANSPARENT), arrayOf(Shape.LINE, Shape.LINE, Shape.LINE, Shape.LINE, Shape.LINE, Shape.LINE, Shape.LINE)) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {

                // 日期短量短比高亮，图例
                rendererShortRatio.setHighlight(touchPoint)
                chartShortRatio.invalidate()

                // x is truncated to a list index. Each getOrNull lets a missing index skip its
                // lines instead of throwing.
                val shortVolumeItem = shortVolume?.getOrNull(touchPointValue.x.toInt())
                if (shortVolumeItem != null) {
                    // Dashes in the date become slashes, as in both tables.
                    lines.add(shortVolumeItem.date.orEmpty().replace("-", "/"))
                    lines.add(ResourceUtil.getString(R.string.common_nasdaq_short) + ": " + NumberUtil.formatVolume(shortVolumeItem.nasdaqShortVolume.toDouble()))//纳斯达克
                    lines.add(ResourceUtil.getString(R.string.common_nyse_short) + ": " + NumberUtil.formatVolume(shortVolumeItem.nyseShortVolume.toDouble()))//纽交所
                    lines.add(ResourceUtil.getString(R.string.common_short_vol) + ": " + NumberUtil.formatVolume(shortVolumeItem.nyseShortVolume.toDouble() + shortVolumeItem.nasdaqShortVolume))//总做空
                }
                val closeEntry = closePrice.getOrNull(touchPointValue.x.toInt())
                if (closeEntry != null) {
                    // The close text is coloured by the sign of this close minus the previous one.
                    // At x = 3 it compares index 3 with index 2. At x = 0, Math.max gives index 0
                    // again, so the difference is 0.
                    lines.add(StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.common_closing_price) + ": " + NumberUtil.formatPrice(closeEntry.y), ColorConfigs.getColor(closePrice[touchPointValue.x.toInt()].y - closePrice[Math.max(0, touchPointValue.x.toInt() - 1)].y), false, NumberUtil.formatPrice(closeEntry.y)))
                }
                val shortRatioEntry = shortRatio.getOrNull(touchPointValue.x.toInt())
                if (shortRatioEntry != null) {
                    lines.add(ResourceUtil.getString(R.string.common_short_) + ": " + NumberUtil.doubleToPercentageString(shortRatioEntry.y))//做空占比
                }
                val totalVolumeItem = totalVolume.getOrNull(touchPointValue.x.toInt())
                if (totalVolumeItem != null) {
                    lines.add(ResourceUtil.getString(R.string.common_vol) + ": " + NumberUtil.formatVolume(totalVolumeItem.toDouble())) //成交量
                }
                // The table rebuild is posted to tableShort's message queue, so it runs on the UI
                // thread after the marker's refreshContent returns and does not change views
                // during that call.
                tableShort.post {
                    if (shortVolumeItem != null) {
                        val nasdaqVolume = shortVolumeItem.nasdaqShortVolume
                        val nyseVolume = shortVolumeItem.nyseShortVolume
                        val closePriceRecent = closePrice[touchPointValue.x.toInt()]
                        // coerceAtLeast(1) - 1 gives the previous index: x = 5 gives 4, and x = 0
                        // gives 0, so the first day compares with itself. At x = 0 this function
                        // is given a previous close, whereas fillNewestShortData passes null when
                        // there is only one row.
                        val closePricePrevious = closePrice[touchPointValue.x.toInt().coerceAtLeast(1) - 1]
                        fillShortTable(shortVolumeItem, nasdaqVolume, nyseVolume, closePriceRecent, closePricePrevious, shortRatio.getOrNull(touchPointValue.x.toInt()), totalVolume[touchPointValue.x.toInt()])
                    }
                }
            }
        })
    }

    /**
     * Needs non-empty closePrice, shortRatio and totalVolume, because last() throws on empty
     * lists. renderDayShortChart calls this only after its emptiness guard. The previous close
     * comes from nthLast(2) only when there are at least two rows.
     */
    internal fun fillNewestShortData(shortVolumeLast: ShortVolume?, closePrice: ArrayList<Entry>, shortRatio: ArrayList<Entry>, totalVolume: ArrayList<Long>) {
        tableShort.post {
            fillShortTable(shortVolumeLast, shortVolumeLast?.nasdaqShortVolume, shortVolumeLast?.nyseShortVolume, closePrice.last(), if (closePrice.size > 1) closePrice.nthLast(2) else null, shortRatio.last(), totalVolume.last())
        }
    }

    /**
     * Rebuilds tableShort from scratch on every call. A date cell and an empty cell come first,
     * then six legend items: Nasdaq, close, NYSE, ratio, total short, volume. The merge and border
     * calls at the end address these children as rows 0 to 3 with two columns.
     */
    internal fun fillShortTable(shortVolume: ShortVolume?, nasdaqVolume: Long?, nyseVolume: Long?, closePrice: Entry, preClosePrice: Entry?, shortRatio: Entry?, volume: Long?) {
        tableShort.removeAllViews()
        val date = TextView(tableShort.context).apply {
            textSize = 12f
            setPadding(DensityUtil.dp2px(context, 10f), 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            // A missing row or date shows "--". Otherwise dashes in the date are replaced and the
            // daily-update label is added.
            if (shortVolume?.date != null) {
                text = "${shortVolume.date.replace("-", "/")}(${ResourceUtil.getString(R.string.common_daily_updates)})"
            } else {
                text = "--"
            }
        }
        val empty = TextView(tableShort.context)

        tableShort.addView(date)
        tableShort.addView(empty)
        val legendArray = ArrayList<Triple<Int, String, CharSequence>>()
        // A null volume becomes Double.NaN before formatting, so the Nasdaq row is still added
        // even without data.
        legendArray.add(Triple(nasdapColor, ResourceUtil.getString(R.string.common_nasdaq_short), NumberUtil.doubleBigToStringWithUnit((nasdaqVolume
                ?: Double.NaN).toDouble(), true)))
        // With no previous close the close is compared with 0.0, so its colour follows the sign of
        // the price itself. For example, a close of 12.5 gives a difference of 12.5.
        legendArray.add(Triple(ResourceUtil.getColor(R.color.grey_93), ResourceUtil.getString(R.string.common_closing_price), StringUtil.getColorTextSpannable(NumberUtil.formatPrice(closePrice.y), ColorConfigs.getColor(closePrice.y - (preClosePrice?.y?.toDouble()
                        ?: 0.0)), false)))
        legendArray.add(Triple(nyseColor, ResourceUtil.getString(R.string.common_nyse_short), NumberUtil.doubleBigToStringWithUnit((nyseVolume
                ?: Double.NaN).toDouble(), true)))
        legendArray.add(Triple(ResourceUtil.getColor(R.color.orange), ResourceUtil.getString(R.string.common_short_), NumberUtil.doubleToPercentageString((shortRatio?.y?.toDouble()
                ?: Double.NaN), 2)))
        legendArray.add(Triple(ResourceUtil.getColorFromTheme(context, R.attr.cardColor), ResourceUtil.getString(R.string.common_short_vol), NumberUtil.doubleBigToStringWithUnit((nasdaqVolume?.toDouble()
                ?: Double.NaN) + (nyseVolume?.toDouble() ?: Double.NaN), true)))
        legendArray.add(Triple(ResourceUtil.getColorFromTheme(context, R.attr.cardColor), ResourceUtil.getString(R.string.common_vol), NumberUtil.doubleBigToStringWithUnit((volume
                ?: Double.NaN).toDouble(), true)))
        for (legendItem in legendArray) {
            ViewUtil.newInstance(tableShort.context, R.layout.table_item_short_day_legend).apply {
                // Each swatch gets its colour wrapped with a 1 dp corner radius.
                findViewById<View>(R.id.legend_form).background = RoundCornerDrawableWrapper(ColorDrawable(legendItem.first), DensityUtil.dp2px(context, 1f))
                findViewById<TextView>(R.id.tv_legend_name).text = legendItem.second
                findViewById<TextView>(R.id.tv_legend_value).text = legendItem.third
            }.also { tableShort.addView(it) }
        }
        // The date cell is merged rightward across the empty cell. The bottom borders of rows 1 to
        // 3 are then erased in both columns.
        tableShort.mergeCell(0, 0, TableBorderLayout.RIGHT)
        (1..3).forEach {
            tableShort.eraseBorder(it, 0, TableBorderLayout.BOTTOM)
            tableShort.eraseBorder(it, 1, TableBorderLayout.BOTTOM)
        }
    }

    /**
     * Draws one bar per settlement item from shortInterest, and a days-to-cover line on a
     * right-hand axis. Both use the item index as x, so nameList, bars, line and marker lookups
     * share positions.
     */
    private fun renderOpenIntChart(shortSelling: ShortSelling?, fundamentalData: StockFundamentalData?) {
        if (shortSelling == null) {
            return
        }
        val colorBar = ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left)
        val colorLine = ResourceUtil.getColor(R.color.grey_9)

        val nameList = ArrayList<String>()
        val valueList = ArrayList<BarEntry>()
        val size: Int = shortSelling.items.size
        var item: ShortSelling.Item
        // shortSellingList is the same items list. The marker closure below reads from it.
        val shortSellingList = shortSelling.items
        for (i in 0 until size) {
            item = shortSelling.items[i]
            val settlementDate = item.settlementDate
            // A null settlement date becomes an empty label, so labels stay aligned with bars.
            nameList.add(settlementDate?.replace("-", "/") ?: "")
            valueList.add(BarEntry(i, item.shortInterest))
        }

        val barRenderer = BarChartRenderer(DataSet(valueList, colorBar)).apply {
            // Bars grow from zero and draw no value text. firstLastBarPadding = 0 adds no extra
            // space before the first bar or after the last.
            startAtZero = true
            drawValue = false
            firstLastBarPadding = 0
            addLabelRenderer(DateXLabelRenderer(nameList).apply {
                setStep(9)
            })
            addLabelRenderer(LeftYLabelRenderer(5) { it ->
                NumberUtil.doubleBigToStringWithUnit(it, false)
            })
            addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        }


        val yVal = ArrayList<Entry>()
        for (i in 0 until shortSelling.items.size)
            yVal.add(Entry(i, shortSelling.items[i].daysToCover))

        val lineRenderer = LineChartRenderer(DataSet(yVal, colorLine))
                .apply {
                    addLabelRenderer(RightYLabelRenderer(6) {
                        NumberUtil.doubleToString(it)
                    })
                }

        chartOpenInt.apply {
            setChartRenderer(barRenderer)
            addRenderer(lineRenderer)
            animateXY()
        }
        // The connector binds the bar renderer and the line renderer on this chart.
        chartOpenInt.addConnector(RendererAlign().bind(barRenderer, lineRenderer))

        // Sets tableOpenInt to a 2×2 grid with column weights 5:4 and hides chartOpenIntRatio.
        // This happens before fillOpenIntTable adds its four children below.
        offlineCode()
        // Without fundamental data there is no touch marker and no initial table fill, so
        // tableOpenInt keeps whatever it last showed.
        if (fundamentalData != null) {
            // Each ratio point is that item's shortInterest divided by floatShares, at the same
            // index as its bar.
            val openIntRatio = shortSelling.items.mapIndexed { index, item ->
                Entry(index, item.shortInterest / fundamentalData.floatShares)
            }.toMutableList()
            val openIntRenderer = LineChartRenderer(DataSet(openIntRatio, ResourceUtil.getColor(R.color.purple_67)))
                    .apply {
                        addLabelRenderer(LeftYLabelRenderer(5) {
                            NumberUtil.doubleToPercentageString(it)
                        })
                        addLabelRenderer(DateXLabelRenderer(nameList).apply {
                            setStep(9)
                        })
                    }
            chartOpenIntRatio.setChartRenderer(openIntRenderer)
            ChartAlignUtils.bind(chartOpenInt, chartOpenIntRatio)
            // The marker's first three colours and shapes match the three lines added in
            // refreshContent: date, short interest, days to cover.
            barRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(Color.TRANSPARENT, colorBar, colorLine, ResourceUtil.getColor(R.color.purple_67)), arrayOf(Shape.LINE, Shape.RECT, Shape.LINE, Shape.LINE)) {
                override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                    val item = shortSellingList.getOrNull(touchPointValue.x.toInt())
                    if (item != null) {
                        lines.add(item.settlementDate?.replace("-", "/") ?: "")
                        lines.add(ResourceUtil.getString(R.string.common_short_interest_shares) + ": " + item.shortInterestString)
                        lines.add(ResourceUtil.getString(R.string.common_days_to_cover) + ": " + NumberUtil.doubleToString(item.daysToCover))
                        tableOpenInt.post {
                            // Indexes the list directly by x after getOrNull has already confirmed
                            // the item exists. The rebuild is posted, like the daily table's.
                            fillOpenIntTable(shortSellingList[touchPointValue.x.toInt()], fundamentalData, openIntRatio[touchPointValue.x.toInt()])
                        }
                    }
                }
            })
            // Shows the newest settlement before any touch, when there is at least one item.
            shortSellingList.lastOrNull()?.let { fillOpenIntTable(it, fundamentalData, openIntRatio.lastOrNull()) }
        }
    }

    /**
     * Groups the open-interest table's grid setup with hiding the ratio chart. It is called once
     * per render from renderOpenIntChart.
     */
    private fun offlineCode() {
        tableOpenInt.setRowColCount(2, 2)
        tableOpenInt.setColWeight(0, 5)
        tableOpenInt.setColWeight(1, 4)
        chartOpenIntRatio.gone()
    }

    /**
     * Rebuilds tableOpenInt from scratch. The date cell, an empty cell and two legend items fill
     * the 2×2 grid that offlineCode set up.
     */
    internal fun fillOpenIntTable(shortSellingItem: ShortSelling.Item, fundamentalData: StockFundamentalData?, openIntRatioLast: Entry?) {
        tableOpenInt.removeAllViews()
        val date = TextView(tableOpenInt.context).apply {
            textSize = 11f
            setPadding(DensityUtil.dp2px(context, 5f), 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            val settlementDate = shortSellingItem.settlementDate
            // A missing settlement date shows "--". Otherwise dashes become slashes and the
            // semimonthly-update label is added.
            text = if (settlementDate != null) "${settlementDate.replace("-", "/")} (${ResourceUtil.getString(R.string.common_semimonthly_update)})" else "--"
        }
        val empty = TextView(tableOpenInt.context)

        tableOpenInt.addView(date)
        tableOpenInt.addView(empty)
        val legendArray = ArrayList<Triple<Int, String, String>>()
        legendArray.add(Triple(ResourceUtil.getColor(R.color.blue_44), ResourceUtil.getString(R.string.common_open_short_interest), shortSellingItem.shortInterestString))
        legendArray.add(Triple(ResourceUtil.getColor(R.color.grey_93), ResourceUtil.getString(R.string.common_days_to_cover), NumberUtil.doubleToString(shortSellingItem.daysToCover)))
        for (legendItem in legendArray) {
            ViewUtil.newInstance(tableOpenInt.context, R.layout.table_item_short_day_legend).apply {
                // Swatches here are plain background colours, without the rounded wrapper used in
                // the daily table.
                findViewById<View>(R.id.legend_form).setBackgroundColor(legendItem.first)
                findViewById<TextView>(R.id.tv_legend_name).text = legendItem.second
                findViewById<TextView>(R.id.tv_legend_value).text = legendItem.third
            }.also { tableOpenInt.addView(it) }
        }
        // The date is merged across row 0. Only row 1's bottom borders are erased, since this
        // table has two rows.
        tableOpenInt.mergeCell(0, 0, TableBorderLayout.RIGHT)
        tableOpenInt.eraseBorder(1, 0, TableBorderLayout.BOTTOM)
        tableOpenInt.eraseBorder(1, 1, TableBorderLayout.BOTTOM)
    }
}
