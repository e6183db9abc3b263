/*
 * Draws a stock's large-order data into one shared chart, legend and tab bar, all looked up once
 * from the root view. Each render method takes a list of transaction items and first resets the
 * chart. It then builds bar and line renderers whose entry x values are the item indexes, so axis
 * labels and touch markers can map an x value straight back to the item list. The shipment chart
 * draws nothing by itself: it installs a tab listener that rebuilds the chart for the buy or sell
 * side and then selects the first tab. showEmptyView swaps between the chart and a placeholder and
 * is separate from rendering.
 */
package com.quaroza.stockdetail.ui.widget

import android.view.View
import android.view.ViewGroup

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.interfaces.IValueFormatter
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
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stockdetail.R

import java8.util.stream.Collectors
import java8.util.stream.StreamSupport

/**
 * Keeps no data of its own; every chart is rebuilt from the items passed to a render method, and
 * touch markers and tab listeners capture that list.
 */
class LargeOrderViewHolder(var rootView: ViewGroup) {

    private val legendLargeOrder: HorizontalLegendView = this.rootView.findViewById(R.id.legend_large_order)
    private val largeOrderChart: Chart = this.rootView.findViewById(R.id.layout_large_order_chart)
    /**
     * Visible only while the shipment chart is shown; its selected tab also decides the shipment
     * marker text and the legend entries.
     */
    internal val tabBar: TabBar = this.rootView.findViewById(R.id.tab_buy_in_out)
    private val emptyView: View = this.rootView.findViewById(R.id.large_order_chart_empty)

    /**
     * 主力成交额占比
     */
    fun renderTransactionPercentChart(
            items: List<StockFundMergeData.MainFundDealBean.TransactionItem>
    ) {
        // This chart has no buy/sell switch, so the tab bar is hidden; reset clears renderers left
        // by an earlier chart so they do not stack.
        gone(tabBar)
        largeOrderChart.reset()

        val barColor = ResourceUtil.getColor(R.color.chart_color_5)

        // Position in xVals equals the bar x value below, which is how the x label formatter turns
        // an axis value back into a date.
        val xVals = StreamSupport.stream(items).map { it.shortDate }.collect(Collectors.toList())

        val barData = Data<BarEntry>()
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        // Every bar gets the same color; the colors list needs one entry per bar, so it grows in
        // step with values.
        for (i in items.indices ) {
            values.add(BarEntry(i.toFloat(), items[i].amount))
            colors.add(barColor)
        }
        val set = DataSet(values)
        set.valueFormatter = IValueFormatter { v -> NumberUtil.doubleBigToStringWithUnit(v, false) }
        set.colors = colors
        barData.add(set)

        val barChartRenderer = BarChartRenderer(barData)
        val barXLabelRenderer = XLabelRenderer()
        // toInt truncates, so an axis value of 2.7 shows the date of item 2.
        barXLabelRenderer.valueFormatter = IValueFormatter { v -> xVals[v.toInt()] }
        barXLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))

        barChartRenderer.setDrawValue(false)
        barChartRenderer.addLabelRenderer(barXLabelRenderer)
        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // The touched entry's x is the item index, so the marker reads amount and main percent
        // from the captured items list rather than from the chart data.
        barChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer() {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val index = touchPointValue.x.toInt()
                val item = items[index]

                val date = item.shortDate
                lines.add(date)
                lines.add(ResourceUtil.getString(R.string.common_turnoverin_outflow) + ": " + NumberUtil.doubleBigToStringWithUnit(item.amount, false))
                lines.add(ResourceUtil.getString(R.string.common_block_orders_ratio) + ": " + item.mainPercentString)
            }
        })

        val barChartLabelRenderer = LeftYLabelRenderer(6)
        // The left axis shows bar amounts with zero decimals, so small amounts may read the same
        // on adjacent ticks.
        barChartLabelRenderer.valueFormatter = IValueFormatter { v -> NumberUtil.doubleBigToStringWithUnit(v, 0, 0) }
        barChartLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))
        barChartRenderer.addLabelRenderer(barChartLabelRenderer)

        largeOrderChart.addRenderer(barChartRenderer)

        val lineData = Data<Entry>()
        val lineVals = ArrayList<Entry>()
        // lineVals.size is read before the add, so the x values run 0, 1, 2 and match the bar at
        // the same index.
        for (o in items) {
            lineVals.add(Entry(lineVals.size.toFloat(), o.mainAmountPercent.toFloat()))
        }
        val lineDataSet = DataSet(lineVals)
        lineDataSet.isDrawCircle = true
        lineDataSet.setColor(ResourceUtil.getColor(R.color.chart_color_1))
        lineData.add(lineDataSet)

        val lineChartRenderer = LineChartRenderer(lineData)
        val lineChartLabelRenderer = RightYLabelRenderer(5)
        // The right axis belongs to the line series and shows mainAmountPercent as a whole
        // percentage.
        lineChartLabelRenderer.valueFormatter = IValueFormatter { v -> NumberUtil.doubleToIntPercentageString(v) }
        lineChartLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))
        lineChartRenderer.addLabelRenderer(lineChartLabelRenderer)

        largeOrderChart.addRenderer(lineChartRenderer)
        // Binds the bar and line renderers through a connector that is added after both are
        // registered with the chart.
        val align = RendererAlign()
                .bind(barChartRenderer, lineChartRenderer)
        largeOrderChart.addConnector(align)
        largeOrderChart.animateXYOnce()

        // Old legend entries are cleared first; the two colors repeat chart_color_5 and
        // chart_color_1 so each legend mark matches its series, and invalidate makes the view
        // redraw.
        legendLargeOrder.resetLegendElement()
        legendLargeOrder.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.chart_color_5), 10, 10))
        legendLargeOrder.addElement(LabelEle(ResourceUtil.getString(R.string.common_turnoverin_outflow), 20))
        legendLargeOrder.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.chart_color_1), 10, 10))
        legendLargeOrder.addElement(LabelEle(ResourceUtil.getString(R.string.common_block_orders_ratio), 20))
        legendLargeOrder.invalidate()
    }

    /**
     * 平均买入卖出价
     */
    fun renderTransactionShipmentChart(
            items: List<StockFundMergeData.MainFundDealBean.TransactionItem>
    ) {
        // Unlike the other two charts, this one needs the tab bar to choose between the buy and
        // sell bars.
        visible(tabBar)
        largeOrderChart.reset()

        val xVals = StreamSupport.stream(items).map { it.shortDate }.collect(Collectors.toList())

        // bar
        val barBuyOut = ArrayList<BarEntry>()
        val barBuyIn = ArrayList<BarEntry>()
        val linePrice = ArrayList<Entry>()
        // All three series use index i as x. shipmentCost feeds the sell side, suctionCost feeds
        // the buy side, and price feeds the line shown on both tabs.
        for (i in items.indices) {
            val item = items[i]
            barBuyOut.add(BarEntry(i.toFloat(), item.shipmentCost))
            barBuyIn.add(BarEntry(i.toFloat(), item.suctionCost))
            linePrice.add(Entry(i.toFloat(), item.price.toFloat()))
        }

        // line
        val set = DataSet(linePrice, ResourceUtil.getColor(R.color.chart_color_9))
        set.isDrawCircle = true
        // The price line renderer is reused on every tab switch as the main chart renderer; only
        // the bar renderer beside it changes.
        val lineChartRenderer = LineChartRenderer(set)

        // bar_buy
        val barChartBuyInRenderer = BarChartRenderer(DataSet(barBuyIn, ColorConfigs.getColor(1.0)))

        // bar_sale
        val barChartBuyOutRenderer = BarChartRenderer(DataSet(barBuyOut, ColorConfigs.getColor(-1.0)))

        // bar_buy_yRenderer
        val barChartBuyInLabelRenderer = LeftYLabelRenderer(6)
        // Values below 0.01 get three decimals and all others two; for example 0.005 shows with
        // three decimals and 12.5 with two. Negative values also fall below 0.01 and get three.
        barChartBuyInLabelRenderer.valueFormatter = IValueFormatter {
            if (it < 0.01) {
                NumberUtil.doubleBigToStringWithUnit(it, 3, 3)
            } else {
                NumberUtil.doubleBigToStringWithUnit(it, 2, 2)
            }
        }

        val barChartBuyOutLabelRenderer = LeftYLabelRenderer(6)
        barChartBuyOutLabelRenderer.valueFormatter = IValueFormatter {
            if (it < 0.01) {
                NumberUtil.doubleBigToStringWithUnit(it, 3, 3)
            } else {
                NumberUtil.doubleBigToStringWithUnit(it, 2, 2)
            }
        }

        // bar_renderer
        barChartBuyInRenderer.setDrawValue(false)
        barChartBuyInRenderer.addLabelRenderer(barChartBuyInLabelRenderer)
        barChartBuyOutRenderer.setDrawValue(false)
        barChartBuyOutRenderer.addLabelRenderer(barChartBuyOutLabelRenderer)

        val lineChartLabelRenderer = RightYLabelRenderer(5)
        lineChartLabelRenderer.valueFormatter = IValueFormatter {
            if (it < 0.01) {
                NumberUtil.doubleBigToStringWithUnit(it, 3, 3)
            } else {
                NumberUtil.doubleBigToStringWithUnit(it, 2, 2)
            }
        }

        lineChartLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))
        lineChartRenderer.addLabelRenderer(lineChartLabelRenderer)
        // X labels and highlight renderers go on the line renderer because it is the only renderer
        // present on both tabs.
        lineChartRenderer.setLeftRightChartMargin(10f)
        val barXLabelRenderer = XLabelRenderer()
        barXLabelRenderer.valueFormatter = IValueFormatter { v -> xVals[v.toInt()] }
        barXLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))
        lineChartRenderer.addLabelRenderer(barXLabelRenderer)
        lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // The tab is read when the marker is drawn, not when it is built, so the text follows the
        // current tab: tab 0 shows the average buy price and any other tab the average sell price.
        lineChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer() {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val index = touchPointValue.x.toInt()
                val item = items[index]

                val date = item.shortDate
                lines.add(date)
                if (tabBar.selectedTab == 0) {
                    lines.add(ResourceUtil.getString(R.string.common_avg_buy_price) + ": " + NumberUtil.doubleBigToStringWithUnit(item.suctionCost, 3, 3))
                } else {
                    lines.add(ResourceUtil.getString(R.string.common_avg_sell_price) + ": " + NumberUtil.doubleBigToStringWithUnit(item.shipmentCost, 3, 3))
                }
                lines.add(ResourceUtil.getString(R.string.common_stock_price) + ": " + NumberUtil.doubleBigToStringWithUnit(item.price, 3, 3))
            }
        })
        // Both bar sets and the price line share one y range, so switching tabs keeps the scale
        // fixed. The 0.01 and -0.01 floors keep the range from collapsing when every value is
        // zero. For example, buy-in max 12.5, buy-out max 13.1, price max 12.8 and all mins 0
        // give 13.1 and -0.01.
        val maxY = Math.max(barChartBuyInRenderer.maxY,
                Math.max(barChartBuyOutRenderer.maxY, Math.max(lineChartRenderer.maxY, 0.01f)))
        val minY = Math.min(barChartBuyInRenderer.minY,
                Math.min(barChartBuyOutRenderer.minY, Math.min(lineChartRenderer.minY, -0.01f)))
        // Runs on each tab selection. It rebuilds the chart from scratch with the line plus one
        // bar renderer and applies the shared range to both renderers, so the axes match across
        // tabs. Category 0 is the buy side.
        tabBar.setTabSelectedListener { l, category ->
            if (category == 0) {
                largeOrderChart.reset()
                largeOrderChart.setChartRenderer(lineChartRenderer)
                largeOrderChart.addRenderer(barChartBuyInRenderer)
                lineChartRenderer.setCustomMinY(minY)
                lineChartRenderer.setCustomMaxY(maxY)
                barChartBuyInRenderer.setCustomMinY(minY)
                barChartBuyInRenderer.setCustomMaxY(maxY)
                val align = RendererAlign()
                        .bind(barChartBuyInRenderer, lineChartRenderer)
                largeOrderChart.addConnector(align)
                largeOrderChart.animateXYOnce()
            } else {
                largeOrderChart.reset()
                largeOrderChart.setChartRenderer(lineChartRenderer)
                largeOrderChart.addRenderer(barChartBuyOutRenderer)
                lineChartRenderer.setCustomMinY(minY)
                lineChartRenderer.setCustomMaxY(maxY)
                barChartBuyOutRenderer.setCustomMinY(minY)
                barChartBuyOutRenderer.setCustomMaxY(maxY)
                val align = RendererAlign()
                        .bind(barChartBuyOutRenderer, lineChartRenderer)
                largeOrderChart.addConnector(align)
                largeOrderChart.animateXYOnce()
            }

            // The legend is rebuilt for the side now shown, using the dialog variant of the
            // sign-based color, and then gets the price line entry.
            legendLargeOrder.resetLegendElement()
            if (tabBar.selectedTab == 0) {
                legendLargeOrder.addElement(FormEle(Shape.RECT, ColorConfigs.getDialogColor(1.0), 10, 10))
                legendLargeOrder.addElement(LabelEle(ResourceUtil.getString(R.string.common_avg_buy_price), 20))
            } else {
                legendLargeOrder.addElement(FormEle(Shape.RECT, ColorConfigs.getDialogColor(-1.0), 10, 10))
                legendLargeOrder.addElement(LabelEle(ResourceUtil.getString(R.string.common_avg_sell_price), 20))
            }
            legendLargeOrder.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.chart_color_9), 10, 10))
            legendLargeOrder.addElement(LabelEle(ResourceUtil.getString(R.string.common_stock_price), 20))
        }
        // The chart was reset above and the listener is the only code that adds renderers, so
        // selecting tab 0 here produces the first buy-side drawing.
        tabBar.setCurrentTabCallListener(0)
    }

    /**
     * 净流入
     */
    fun renderTransactionNetScaleChart(
            items: List<StockFundMergeData.MainFundDealBean.TransactionItem>
    ) {
        // The legend is cleared and nothing is added back, so this chart shows no legend.
        gone(tabBar)
        largeOrderChart.reset()
        legendLargeOrder.resetLegendElement()

        val xVals = StreamSupport.stream(items).map { it.shortDate }.collect(Collectors.toList())

        val barData = Data<BarEntry>()
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        for (i in items.indices) {
            // Each bar is colored from its own netSales value, so inflow and outflow days can
            // differ in color.
            values.add(BarEntry(i.toFloat(), items[i].netSales))
            colors.add(ColorConfigs.getColor(items[i].netSales).toInt())
        }
        val set = DataSet(values)
        // With setDrawValue(false) below, this formatter does not draw values on the bars; the
        // marker formats netSales itself.
        set.valueFormatter = IValueFormatter { v -> NumberUtil.doubleBigToStringWithUnit(v, false) }
        set.colors = colors
        barData.add(set)

        val barChartRenderer = BarChartRenderer(barData)
        val barXLabelRenderer = XLabelRenderer()
        barXLabelRenderer.valueFormatter = IValueFormatter { v -> xVals[v.toInt()] }
        barXLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))

        barChartRenderer.setDrawValue(false)
        barChartRenderer.addLabelRenderer(barXLabelRenderer)
        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // The marker shows the date and net inflow of the touched item, found by its index as in
        // the other charts.
        barChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer() {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val index = touchPointValue.x.toInt()
                val item = items[index]

                val date = item.shortDate
                lines.add(date)
                lines.add(ResourceUtil.getString(R.string.common_net_inflow) + ": " + NumberUtil.doubleBigToStringWithUnit(item.netSales, false))
            }
        })

        // Makes the range symmetric around zero so the zero line sits in the middle; for example,
        // max 8e6 and min -3e6 give a range of -8e6 to 8e6.
        val max = Math.max(Math.abs(barChartRenderer.maxY), Math.abs(barChartRenderer.minY))
        barChartRenderer.setCustomMinY(-max)
        barChartRenderer.setCustomMaxY(max)

        // Three left labels on the symmetric range let the middle tick fall near zero, formatted
        // with zero decimals.
        val barChartLabelRenderer = LeftYLabelRenderer(3)
        barChartLabelRenderer.valueFormatter = IValueFormatter { v -> NumberUtil.doubleBigToStringWithUnit(v, 0, 0) }
        barChartLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(largeOrderChart.context, android.R.attr.textColorTertiary))
        barChartRenderer.addLabelRenderer(barChartLabelRenderer)

        largeOrderChart.addRenderer(barChartRenderer)
        // Animation starts only after the range and labels are set, so the first frame already
        // uses the symmetric axis.
        largeOrderChart.animateXYOnce()
    }

    /**
     * Passing true shows the placeholder and hides the chart, and false does the reverse.
     * Rendering never changes this visibility, so callers must set it themselves.
     */
    fun showEmptyView(isShow: Boolean) {
        ViewUtil.setVisibleOrGone(emptyView, isShow)
        ViewUtil.setVisibleOrGone(largeOrderChart, !isShow)
    }
}
