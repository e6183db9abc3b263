/*
 * Draws a short-selling chart card and picks one of two layouts from contract.isSi. For isSi
 * contracts, a two-option selector switches one bar series between shortAmount and shortInterest,
 * both read from items10, and the check-more link is hidden. Other contracts get bars of
 * shortInterest from items plus a daysToCover line on its own right axis, with the two renderers
 * joined by a RendererAlign connector. bindData stores the latest ShortSelling so the selector
 * listener can redraw from it later; nothing is drawn until bindData gets a non-null value.
 * Tapping the title shares a screenshot of the card, and tapping check-more opens the detail page.
 */
package com.quaroza.stockdetail.ui.fragment.viewHolder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.app.BaseFragment
import base.stock.app.BasicActivity
import base.stock.data.AppShareBundle
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.ShortSelling
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.XLabelUtils
import com.quaroza.stockdetail.R

/**
 * All child views are looked up once from itemView. The context parameter is used only for
 * navigation, while the charts take their theme colors from itemView.context.
 */
class ShortSellingViewHolder(val context: Context, val contract: IBContract,
                             val fragment: BaseFragment, val itemView: ViewGroup) {
    private val singleChoice: SingleChoiceView = itemView.findViewById(R.id.single_choice)
    private val barChart: Chart = itemView.findViewById(R.id.bar_chart)
    private val legendView: HorizontalLegendView = itemView.findViewById(R.id.chart_legend)
    private val title: View = itemView.findViewById(R.id.column_title)
    private val textCheckMore: TextView = itemView.findViewById(R.id.text_check_more)

    init {
        title.setOnClickListener { onTitleClick() }
        textCheckMore.setOnClickListener { onCheckMoreClick() }

        // The selector is shown only for isSi contracts. setSelectedPos(0) runs before the
        // listener below is attached, so this first selection cannot start a render through that
        // listener.
        if (contract.isSi) {
            ViewUtil.setVisibleOrGone(singleChoice, true)
            ViewUtil.setVisibleOrGone(textCheckMore, false)
            // Clearing the listener stops the hidden link from responding as well as hiding it.
            textCheckMore.setOnClickListener(null)
            // The order of these entries matters: position 0 is amount and position 1 is volume.
            // That matches pos == 1 here and isSelectPos(1) in bindData, both of which mean
            // shortInterest.
            val data: MutableList<String> = mutableListOf()
            data.add(ResourceUtil.getString(R.string.common_short_amount))
            data.add(ResourceUtil.getString(R.string.common_short_volume))
            singleChoice.setData(data)
            singleChoice.setSelectedPos(0)
            singleChoice.onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    // Until bindData has stored data, changing the choice does nothing.
                    if (shortSelling != null)
                        renderSiShortChart(itemView.context, shortSelling!!.items10, shortSelling!!.currency,
                                pos == 1)
                }
            }
        }

        if (KernelService.getAndroidService().isTradeUp) {
            textCheckMore.text = ""
        }
    }

    private fun onTitleClick() {
        // A second tap within 1000 ms is ignored, so repeated taps cannot start several screenshot
        // tasks.
        if (!ViewUtil.isFastClick(1000L)) {
            // 截图分享
            val shareService = KernelService.getShareService()

            val headView = shareService.makeShareStockHeaderView(fragment.requireActivity(),
                    KernelService.getQuoteService().getStockDetail(contract.key))

            val webRouter = KernelService.getShareService().createShareLink(null, null, contract.symbol, "analysis_short")

            val footerView = KernelService.getShareService().makeShareBottomView(fragment.requireActivity(), webRouter, contract.symbol, "analysis_short")

            val appBundle = AppShareBundle(contract.key, "做空数据")

            // The shared image is built from a header view, the live itemView and a footer view
            // holding the share link. The returned task is handed to fragment.addAsyncTasks.
            KernelService.getShareService().makeScreenShot((fragment.requireActivity() as BasicActivity),
                    null, appBundle, null, null, false, false, true, null,
                    ResourceUtil.getString(R.string.mobile_comm_common_others_share_content), false, true, false, false,
                    "标的详情页", "分析Tab做空数据分享按钮", "analysis_short", contract.symbol, null, null, null,
                    headView, itemView, footerView).run { fragment.addAsyncTasks(this) }

            TrackUtils.onActionClick("标的详情页", "分析Tab做空数据分享按钮", null)
            TrackUtils.onAppBehavior("标的详情页", "做空数据分享")
        }
    }

    private fun onCheckMoreClick() {
        IQuoteNavigations.startShortSellingDetailPage(context, StockDetail(contract))
        TrackUtils.onAppBehavior("标的详情页", "分析Tab-做空数据二级页btn")
    }

    /**
     * Holds the last non-null value passed to bindData. A null argument leaves both this field and
     * the chart unchanged.
     */
    private var shortSelling: ShortSelling? = null

    fun bindData(shortSelling: ShortSelling?) {
        shortSelling?.let {
            this.shortSelling = it
            if (contract.isSi)
                // The mode is read from the selector, so rebinding new data keeps whichever series
                // the user last chose.
                renderSiShortChart(itemView.context, shortSelling.items10, it.currency, singleChoice.isSelectPos(1))
            else
                renderBarChart(itemView.context, contract, shortSelling.items)
        }
    }

    /**
     * Builds one blue bar per item, using shortAmount when shortInterest is false and
     * shortInterest otherwise. It then adds date X labels, a zero-based left axis, a tap marker
     * and a one-entry legend. It runs again on every selector change.
     */
    private fun renderSiShortChart(context: Context, list: List<ShortSelling.Item>, currency: String,
                                   shortInterest: Boolean) {
        // This method is called again whenever the choice changes and adds renderers with
        // addRenderer, so the chart is reset first.
        barChart.reset()
        val xVals = list.map { TimeUtil.toStandard(it.settlementDate) }
        val barData = Data<BarEntry>()
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        val barColor = ResourceUtil.getColor(R.color.blue_foreground)

        // The bar's x is the list index i. Both the X label formatter and the marker convert x
        // back to an index into xVals or list.
        for (i in 0 until list.size) {
            val it = list[i]
            val d = if (!shortInterest) it.shortAmount else it.shortInterest
            values.add(BarEntry(i, d))
            colors.add(barColor)
        }

        val set = DataSet(values)
        set.setValueFormatter { value -> value.toString() + ResourceUtil.getString(R.string.common_shares) }
        set.setColors(colors)

        barData.add(set)
        val barChartRenderer = BarChartRenderer(barData)
        val barXLabelRenderer = XLabelRenderer()
        barXLabelRenderer.setValueFormatter { value ->
            val i = value.toInt()
            // With 5 dates, a value of 2.0 shows xVals[2], while 7.0 or -1.0 shows "--".
            if (i in 0..xVals.lastIndex) xVals[i] else "--"
        }
        barXLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        // The step is one less than the number of dates; with 10 dates it is 9.
        barXLabelRenderer.setStep(xVals.size - 1)

        barChartRenderer.setDrawValue(false)
        barChartRenderer.addLabelRenderer(barXLabelRenderer)
        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        barChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer() {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                // The touched entry's x is its list index, which points back to the source item
                // for the marker text.
                val it = list[touchPointValue.x.toInt()]
                lines.add(it.settlementDate)
                if (!shortInterest)
                    lines.add(ResourceUtil.getString(R.string.common_short_amount) + ": " + "${it.shortAmountString} $currency")
                else
                    lines.add(ResourceUtil.getString(R.string.common_short_volume) + ": " + it.shortInterestString + ResourceUtil.getString(R.string.common_shares))
            }
        })

        // The top of the axis is 10% above the tallest bar, so a maximum of 200 gives an axis from
        // 0 to 220.
        val max = barChartRenderer.maxY * 1.1f
        barChartRenderer.customMinY = 0f
        barChartRenderer.customMaxY = max

        // This axis gets 3 labels and no decimals. The non-isSi chart uses 6.
        val barChartLabelRenderer = LeftYLabelRenderer(3)
        barChartLabelRenderer.setValueFormatter { value -> NumberUtil.doubleBigToStringWithUnit(value, 0, 0) }
        barChartLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        barChartRenderer.addLabelRenderer(barChartLabelRenderer)

        barChart.addRenderer(barChartRenderer)

        legendView.resetLegendElement()
        legendView.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.blue_foreground), 10, 10))
        // The legend text follows the current mode, matching the series the bars show.
        legendView.addElement(LabelEle(ResourceUtil.getString(if (shortInterest) R.string.common_short_volume else R.string.common_short_amount), 20))
        legendView.invalidate()
    }

    /**
     * Draws shortInterest as bars on a left axis and daysToCover as a line on a right axis, both
     * indexed by list position. A shared vertical highlight and a three-line marker go on the bar
     * renderer.
     */
    private fun renderBarChart(context: Context, contract: IBContract, shortSellingList: List<ShortSelling.Item>) {
        val textTitleBar = ResourceUtil.getString(R.string.common_short_interest_shares)
        val textTitleLine = ResourceUtil.getString(R.string.common_days_to_cover)
        val colorBar = ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left)
        val colorLine = ResourceUtil.getColor(R.color.yellow_9122)

        val nameList = ArrayList<String>()
        val valueList = ArrayList<BarEntry>()
        val yVal = ArrayList<Entry>()

        for (i in 0 until shortSellingList.size) {
            val shortSelling = shortSellingList[i]
            nameList.add(shortSelling.settlementShortDate)
            valueList.add(BarEntry(i, shortSelling.shortInterest))
        }
        // The collected settlementShortDate strings go through XLabelUtils before XLabelRenderer
        // receives nameList.
        XLabelUtils.handleDateXLabel(nameList)

        val barRenderer = BarChartRenderer(DataSet(valueList, colorBar))
        // Bars start from zero and have no extra padding at the first and last bar.
        barRenderer.setStartAtZero(true)
        barRenderer.setDrawValue(false)
        barRenderer.setFirstLastBarPadding(0)
        val xLabelRenderer = XLabelRenderer(nameList)
        barRenderer.addLabelRenderer(xLabelRenderer)
        val leftYLabelRenderer = LeftYLabelRenderer(6) {
            NumberUtil.doubleBigToStringWithUnit(it, false)
        }
        barRenderer.addLabelRenderer(leftYLabelRenderer)
        barRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // The three colors and shapes are in the same order as the three marker lines added below:
        // date (no visible form), short interest (bar color) and days to cover (line color).
        val highlightColors = intArrayOf(Color.TRANSPARENT, colorBar, colorLine)
        val shapes = arrayOf(Shape.LINE, Shape.RECT, Shape.LINE)
        barRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(highlightColors, shapes) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                // getOrNull means an x outside the list adds no lines instead of failing.
                shortSellingList.getOrNull(touchPointValue.x.toInt())?.let {
                    // Dashes in the date become slashes, so a-b-c shows as a/b/c; a null date
                    // shows as an empty line.
                    lines.add(it.settlementDate?.replace("-", "/") ?: "")
                    lines.add(textTitleBar + ": " + it.shortInterestString)
                    lines.add(textTitleLine + ": " + NumberUtil.doubleToString(it.daysToCover))
                }
            }
        })

        // Line points use the same index i as the bars, so each day's daysToCover sits above its
        // short-interest bar.
        for (i in 0 until shortSellingList.size) {
            val shortSelling = shortSellingList[i]
            yVal.add(Entry(i, shortSelling.daysToCover))
        }
        val lineRenderer = LineChartRenderer(DataSet(yVal, colorLine))
        val rightYLabelRenderer = RightYLabelRenderer(6) {
            NumberUtil.doubleToString(it)
        }
        lineRenderer.addLabelRenderer(rightYLabelRenderer)

        // The bar renderer is the chart's main renderer and the line renderer is added on top.
        // RendererAlign binds the two so their layouts line up.
        barChart.setChartRenderer(barRenderer)
        barChart.addRenderer(lineRenderer)
        barChart.animateXY()
        barChart.addConnector(RendererAlign().bind(barRenderer, lineRenderer))

        // The legend is rebuilt with a rectangle for the bars and a line form for days to cover,
        // each in its series color.
        legendView.resetLegendElement()
        legendView.addElement(FormEle(Shape.RECT, colorBar))
        legendView.addElement(LabelEle(textTitleBar))
        legendView.addElement(FormEle(Shape.LINE, colorLine))
        legendView.addElement(LabelEle(textTitleLine))
    }
}
