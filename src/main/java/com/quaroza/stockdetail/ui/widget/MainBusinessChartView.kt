/*
 * Renders a main-business card with a title, a chart, a legend grid and a table for up to five
 * periods of one data type, where dataType comes from the dataMode XML attribute. setData stores
 * the detail and the y-axis mode, trims and filters the periods, then runs updateChart,
 * updateLegend and updateTable in that order. In value mode (yAxisType 0) the chart shows
 * percent-stacked bars plus a total row in the table; otherwise it draws one year-on-year line per
 * category. rowCheckStatus is shared by chart, legend and table: legend clicks toggle a category's
 * line and dim its legend entry and table row, and unset entries count as shown. The colors list
 * is indexed by category position everywhere, so category i uses colors[i] in bars, lines, legend
 * and table.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.PercentBarEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PercentBarRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.data.MainBusinessDetail
import com.quaroza.kernel.data.Period
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightGridView
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stock.utils.XLabelUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.MainBusinessUtils

/**
 * Des: 主营概览图，根据传入的 年报 or 季报 展示
 */
class MainBusinessChartView(context: Context, val attr: AttributeSet) : LinearLayout(context, attr) {
    /**
     * Set by setData; updateChart, updateChartData, onLegendClick and updateTable dereference it
     * with !!, so they must only run after setData.
     */
    private var mainBusiness: MainBusinessDetail? = null
    // 当前取的数据期间
    private var periods: List<Period>? = null
    // 当前页面的类型  是 【数值】 还是 【同比】
    private var yAxisType: Int = 0
    // 当前的数据类型 营业收入，成本，毛利
    private var dataType: Int = 0
    // 列表 图例 状态
    private val rowCheckStatus: SparseBooleanArray = SparseBooleanArray()
    // 列表 适配器
    private var legendAdapter: LegendAdapter? = null
    // 是否显示展开的 图例
    private var showAllLegend: Boolean = false
    /**
     * These lazy lookups resolve on first access, which is only safe after init has inflated the
     * layout into this view.
     */
    private val txtTitle: TextView by lazy { findViewById<TextView>(R.id.txt_chart_area_title) }
    private val chart: Chart by lazy { findViewById<Chart>(R.id.chart) }
    private val gridLegends: FullHeightGridView by lazy { findViewById<FullHeightGridView>(R.id.grid_legends) }
    private val layoutTable: TableBorderLayout by lazy { findViewById<TableBorderLayout>(R.id.layout_table) }
    private val txtEmpty: TextView by lazy { findViewById<TextView>(R.id.txt_empty) }
    private val legendHint: TextView by lazy { findViewById<TextView>(R.id.txt_legend_hint) }
    private val imvLegendSwitcher: ImageView by lazy { findViewById<ImageView>(R.id.imv_switcher) }

    // 图例颜色配置
    private val colors = mutableListOf<Int>()

    // 同比图 数据
    private val lineData: Data<Entry> = Data()

    /**
     * Inflation must come first because every lazy view lookup depends on the inflated children;
     * dataMode defaults to 0, the operating-income type.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_main_business_chart, this, true)
        val ta = context.obtainStyledAttributes(attr, R.styleable.MainBusinessChartView)
        dataType = ta.getInt(R.styleable.MainBusinessChartView_dataMode, 0)
        ta.recycle()

        // Category i takes colors[i], in the order the colors are defined in the resource array.
        val intArray = resources.getIntArray(R.array.chart_colors)
        colors.addAll(intArray.toList())
    }

    /**
     * Takes the first five periods and reverses them, so for [A,B,C,D,E,F] the chart gets
     * [E,D,C,B,A] and E sits at x index 0.
     */
    fun setData(mainBusiness: MainBusinessDetail, yAxisType: Int) {
        this.mainBusiness = mainBusiness
        this.yAxisType = yAxisType
        // 最多取5期 数据
        periods = mainBusiness.periods.take(5).reversed()
        // dataType 0 gives the operating-income title, 1 the cost title, and any other value the
        // gross-profit title.
        val titleRes = when (dataType) {
            0 -> {
                R.string.common_operating_income
            }
            1 -> {
                R.string.common_cost
            }
            else -> {
                R.string.common_gross_profit_1
            }
        }
        txtTitle.text = ResourceUtil.getString(titleRes)

        // With no periods at all, only the empty text is shown and every chart, legend and table
        // view is hidden.
        if (periods.isNullOrEmpty()) {
            visible(txtEmpty)
            ViewUtil.hideViews(chart, gridLegends, layoutTable, legendHint, imvLegendSwitcher)
        } else {
            // True when at least one period has data for the current dataType and yAxisType; only
            // then are the charts built.
            val anyHasNull = periods?.any { !it.isNull(dataType, yAxisType) } ?: false
            if (anyHasNull) {
                gone(txtEmpty)
                ViewUtil.showViews(chart, gridLegends, layoutTable, legendHint, imvLegendSwitcher)

                // 过滤掉当前类型下空的 数据
                periods = periods?.filterNot { it.isNull(dataType, yAxisType) }

                // Clearing resets every category to shown, because all lookups use true as the
                // default; this must happen before updateChart reads it.
                rowCheckStatus.clear()
                updateChart()
                updateLegend()
                // mainBusiness.names.getNameList(dataType) 各类目名称， 如果名称数量过多，会折叠 并显示一个展开按钮
                visibleOrGone(imvLegendSwitcher, (mainBusiness.names.getNameList(dataType)?.size ?: 0) > 4)
                // The listener is replaced on each setData call; toggling flips between the first
                // four legend names and the full list, and swaps the arrow icon.
                imvLegendSwitcher.setOnClickListener {
                    showAllLegend = !showAllLegend
                    imvLegendSwitcher.setImageResource(ResourceUtil.getResIdByAttr(context, if (showAllLegend) R.attr.arrowUpIcon else R.attr.arrowDownIcon))
                        TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-二级-展开/折叠")
                    updateLegend()
                }
                updateTable()
            } else {
                visible(txtEmpty)
                ViewUtil.hideViews(chart, gridLegends, layoutTable, legendHint, imvLegendSwitcher)
            }
        }
        // The card itself is made visible in every branch, including the empty state.
        visible(this)
    }

    /**
     * Builds a new bar renderer and line renderer on every call; updateChartData then fills the
     * shared lists and installs one of them. It is also called again after each legend toggle to
     * redraw the lines.
     */
    private fun updateChart() {
        var sumValue: Double = 0.0
        val xLabels = mutableListOf<String>()
        val barData = mutableListOf<PercentBarEntry>()
        val barDataSet = DataSet(barData)
        { NumberUtil.doubleToPercentageString(it / sumValue) }

        val barHighlightLines = mutableListOf<List<String>>()

        val percentBarRenderer = PercentBarRenderer(Data(barDataSet)).apply {
            setBarFixedWidth(30)
            setDrawValue(true)
            setCustomMinX(0f)
            // The x range runs from 0 to size-1, matching the period index given to each bar
            // entry.
            setCustomMaxX((periods!!.size - 1).toFloat())

            // Half a slot width as edge padding: a 1080px screen with 4 periods gives 1080 / 4 / 2
            // = 135px, using integer division.
            val fixedLastBarPadding = DensityUtil.getScreenWidth() / periods!!.size / 2
            setFirstLastBarPadding(fixedLastBarPadding)
            addAdditionRenderer(DotZeroLineRenderer())
        }
        val barXLabelRenderer = XLabelRenderer().apply {
            // xLabels is captured by reference and filled later in updateChartData, so labels
            // resolve at draw time; an index outside the list gives an empty label.
            setValueFormatter { value -> if (value.toInt() in 0..xLabels.lastIndex) xLabels[value.toInt()] else "" }
        }

        barDataSet.setValueFormatter { NumberUtil.doubleBigToStringWithUnit(it, true) }

        barXLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        percentBarRenderer.setValueTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))

        percentBarRenderer.addLabelRenderer(barXLabelRenderer)
        percentBarRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

        // The leading 0 pairs with the period label that refreshContent adds first, so each
        // following category line lines up with colors[i].
        val barColors = intArrayOf(0) + colors.toIntArray()
        val barShapes = Array(colors.size) { Shape.RECT }
        percentBarRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(barColors, barShapes) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val index = touchPointValue.x.toInt()
                // Guards against touches whose x index has no matching label or highlight lines.
                if (index in xLabels.indices && index < barHighlightLines.size) {
                    lines.add(xLabels[index])
                    lines.addAll(barHighlightLines[index])
                }
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-二级-hover")
            }
        })
        XLabelUtils.handleDateXLabel(xLabels, "/")

        // 同比数据
        lineData.clearData()
        lineData.clearListener()
        // Every category adds a dataset, and hidden ones add an empty one, so dataset i keeps
        // colors[i].
        for ((index, name) in mainBusiness!!.names.getNameList(dataType)!!.withIndex()) {
            val lineItem = mutableListOf<Entry>()
            if (rowCheckStatus.get(index, true)) {
                for (periodIndex in 0 until periods!!.size) {
                    // The yoy value is found by category name; a missing category or null yoy
                    // becomes 0.0.
                    val yoyValue = periods!![periodIndex].value.getDataList(dataType)?.firstOrNull { it.name == name }?.yoy
                            ?: 0.0
                    // A zero value is treated as missing, so a period with exactly zero growth
                    // gets no point on that line.
                    if (yoyValue != 0.0) lineItem.add(Entry(periodIndex, yoyValue))
                }
            }
            lineData.add(DataSet(lineItem, colors[index]))
        }

        val lineChartRenderer = LineChartRenderer(lineData)
        val xLabelRenderer = XLabelRenderer().apply {
            setValueFormatter { value ->
                if (value.toInt() in 0..xLabels.lastIndex) xLabels[value.toInt()] else ""
            }
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        }
        lineChartRenderer.apply {
            // The line chart's y axis is pinned to start at 0.
            setCustomMinY(0f)
            setCustomMinX(0f)
            setCustomMaxX((periods!!.size - 1).toFloat())
            addLabelRenderer(xLabelRenderer)
            addAdditionRenderer(DotZeroLineRenderer())
            addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        }

        val lindColors = intArrayOf(0) + colors.toIntArray()
        val linShapes = Array(colors.size) { Shape.RECT }
        // Reuses barHighlightLines, which hold yoy text when yAxisType is not 0, so the line
        // marker shows growth rates.
        lineChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(lindColors, linShapes) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                val index = touchPointValue.x.toInt()
                if (index in xLabels.indices && index < barHighlightLines.size) {
                    lines.add(xLabels[index])
                    lines.addAll(barHighlightLines[index])
                }
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-二级-hover")
            }
        })

        chart.animateXYOnce()

        // The bar value lambda reads sumValue when formatting, and it is assigned here from
        // updateChartData's return.
        sumValue = updateChartData(xLabels, barHighlightLines, barData, percentBarRenderer, lineChartRenderer)
    }


    /**
     * Clears and refills the three lists the renderers captured, resets the chart, then installs
     * the renderer for the current mode. For each period it builds one value slice for the stacked
     * bar, one "name:text" line per category for the marker, and one x label.
     */
    private fun updateChartData(xLabels: MutableList<String>, barHighlightLines: MutableList<List<String>>, barData: MutableList<PercentBarEntry>, percentBarRenderer: PercentBarRenderer, lineChartRenderer: LineChartRenderer): Double {
        var sumValue1 = 0.0
        barData.clear()
        barHighlightLines.clear()
        xLabels.clear()
        barData.clear()
        chart.reset()
        for (period in periods!!.withIndex()) {
            period?.run {
                val linesYear = mutableListOf<String>()
                // Every period left after filtering must have a data list for dataType, or this
                // throws.
                val list = value.value.getDataList(dataType)!!
                val slice = DoubleArray(list.size) { 0.0 }
                for (revenue in list.withIndex()) {
                    with(revenue.value) {
                        val doubleValue = value
                        slice[revenue.index] = doubleValue
                        // The marker text shows the formatted value in value mode and the
                        // formatted yoy otherwise.
                        linesYear.add(if (yAxisType == 0) "$name:${getFormattedValue()}" else "$name:${getFormattedYoy()}")
                    }
                }
                barHighlightLines.add(linesYear)
                xLabels.add(value.statementYear.toString() + MainBusinessUtils.periodToEnText(value.period))

                // Slice positions follow the period's data list order, and colors are applied by
                // position.
                barData.add(PercentBarEntry(slice, colors.toIntArray(), index))
            }
        }

        // 更新图表数据
        if (yAxisType == 0) {
            // Value mode shows the percent bars; any other mode shows the year-on-year lines.
            chart.setChartRenderer(percentBarRenderer)
        } else {
            chart.setChartRenderer(lineChartRenderer)
        }
        chart.animateXY()
        return sumValue1
    }


    /**
     * In collapsed state only the first four names are given to the adapter; the adapter and its
     * click listener are created once and reused on later calls.
     */
    private fun updateLegend() {
        if (periods != null && periods!!.isNotEmpty()) {
            val adapterList = if (showAllLegend) {
                mainBusiness?.names?.getNameList(dataType)
            } else {
                mainBusiness?.names?.getNameList(dataType)?.take(4)

            }
            if (legendAdapter != null) {
                legendAdapter?.addAllAfterClear(adapterList)
            } else {
                legendAdapter = LegendAdapter(context)
                legendAdapter?.addAll(adapterList)
                gridLegends.adapter = legendAdapter
                // Legend positions are shifted by one because table row 0 is the period header,
                // and onLegendClick takes a table row.
                gridLegends.setOnItemClickListener { adapterView, view, position, id ->
                    onLegendClick(position + 1)
                }
            }
            // The hint appears only in yoy mode, the only mode where legend clicks do anything.
            visibleOrGone(legendHint, yAxisType == 1)
        }
    }

    /**
     * row is a 1-based table row; category index is row - 1 in rowCheckStatus.
     */
    private fun onLegendClick(row: Int) {
        if (yAxisType == 0) {
            return
        }
        // Refuses to hide the last visible category, so at least one yoy line always stays drawn.
        val checkedCount = mainBusiness!!.names.getNameList(dataType)!!.indices.count { rowCheckStatus.get(it, true) }
        if (checkedCount == 1 && rowCheckStatus[row - 1, true]) {
            Toasts.show(ResourceUtil.getString(R.string.common_keep_at_least_one_yearonyear))
            return
        }
            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-二级-展示/隐藏同比增长率曲线")

        // Flips the category's flag, then redraws the chart and refreshes the legend colors.
        rowCheckStatus.put(row - 1, !rowCheckStatus[row - 1, true])
        updateChart()
        legendAdapter?.notifyDataSetChanged()
        // Table children are added row by row, so row r covers children r*colCount to
        // (r+1)*colCount-1; with 6 columns, row 2 is children 12 to 17.
        val subList = (row * layoutTable.colCount until (row + 1) * layoutTable.colCount).map { layoutTable.getChildAt(it).findViewById<TextView>(R.id.text_table_item) }
        subList.forEach { it.setTextColor(ResourceUtil.getColorFromTheme(context, if (rowCheckStatus[row - 1, true]) android.R.attr.textColorPrimary else android.R.attr.textColorTertiary)) }
    }

    /**
     * Rebuilds the whole table: one header row, one row per category, plus a total row in value
     * mode, with one label column and one column per period. For example, 3 categories and 4
     * periods in value mode give 5 rows by 5 columns.
     */
    private fun updateTable() {
        if (periods.isNullOrEmpty()) return
        layoutTable.removeAllViews()
        val fixedRowCount = 1 + if (yAxisType == 0) 1 else 0 // 第一行是年份  值类型需要多出一行
        layoutTable.setRowColCount((mainBusiness!!.names.getNameList(dataType)?.size ?: 0) + fixedRowCount, periods!!.size + 1)
        for (i in 0 until layoutTable.rowCount) {
            layoutTable.setFixedRowHeight(i, DensityUtil.dp2px(25f))
        }
        // Column 0 holds only the color square, so it is fixed at a narrow 25dp.
        layoutTable.setFixedColWidth(0, DensityUtil.dp2px(25f))
        for (row in 0 until layoutTable.rowCount) {
            for (col in 0 until layoutTable.colCount) {
                val viewItem = ViewUtil.newInstance(layoutTable, R.layout.table_item_main_business)
                val txtItem = viewItem.findViewById<TextView>(R.id.text_table_item)
                val imvSquare = viewItem.findViewById<View>(R.id.imv_square)
                txtItem.setTextColor(ResourceUtil.getColorFromTheme(layoutTable.context, android.R.attr.textColorPrimary))
                // Cells are added in row-major order, which the child indexing in onLegendClick
                // relies on.
                layoutTable.addView(viewItem)
                val colIndex = col - 1
                val rowIndex = row
                if (rowIndex == 0) {
                    if (col > 0) {
                        // Header cells show year plus period text, matching the chart's x labels
                        // before handleDateXLabel runs.
                        txtItem.text = periods!![colIndex].statementYear.toString() + MainBusinessUtils.periodToEnText(periods!![colIndex].period)
                    }
                } else {
                    // In value mode the last row holds per-period totals from getDataTotal, with
                    // 0.0 when no total exists.
                    if (yAxisType == 0 && rowIndex == layoutTable.rowCount - 1) { // 值 table 最后一行是合计需要单独处理
                        if (col <= 0) {
                            txtItem.setText(ResourceUtil.getString(R.string.common_total_1))
                            txtItem.setTextSize(10f)
                        } else {
                            txtItem.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
                            val dataTotal = periods!![colIndex].value.getDataTotal(dataType)
                            txtItem.text = NumberUtil.doubleBigToStringWithUnit(dataTotal?.value ?: 0.0, false)
                        }
                    } else {
                        if (col <= 0) { // 第一列用来放颜色标识
                            gone(txtItem)
                            visible(imvSquare)
                            // Category rows start at table row 1, so row r shows colors[r - 1].
                            imvSquare.setBackgroundColor(colors[rowIndex - 1])
                            val padding = DensityUtil.dp2px(9f)
                            viewItem.setPadding(padding, padding, padding, padding)

                        } else {
                            val attr = if (yAxisType == 0 || rowCheckStatus[rowIndex - 1, true]) {
                                android.R.attr.textColorPrimary
                            } else {
                                android.R.attr.textColorTertiary
                            }
                            txtItem.setTextColor(ResourceUtil.getColorFromTheme(context, attr))
                            // Looks up the category by name in this period; if the period lacks
                            // that category, the cell shows "--".
                            val value = periods!![colIndex].value.getDataList(dataType)?.firstOrNull { it.name == mainBusiness!!.names.getNameList(dataType)?.get(rowIndex - 1) }?.getFormattedValueOrYoy(yAxisType)
                                    ?: "--"
                            txtItem.text = value
                        }
                    }
                }
            }
        }
    }


    /**
     * Positions match category indices, so each entry uses colors[position] and
     * rowCheckStatus[position] like the chart and table.
     */
    private inner class LegendAdapter(context: Context) : MyArrayAdapter<String>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_main_business_legend, parent, false)
            }
            val imvSquare: View = ViewHolder.get(convertView, R.id.viw_square)
            val txtName: TextView = ViewHolder.get(convertView, R.id.txt_legend_name)
            TextViewUtil.adjustWidth(txtName, 2, DensityUtil.sp2px(context, 10f).toFloat(), 1f)
            val vo = getItem(position)
            imvSquare.setBackgroundColor(colors[position])
            txtName.text = vo

            val attr = if (yAxisType == 0 || rowCheckStatus[position, true]) {
                android.R.attr.textColorPrimary
            } else {
                android.R.attr.textColorTertiary
            }
            txtName.setTextColor(ResourceUtil.getColorFromTheme(context, attr))
            return convertView!!
        }

        override fun getCount(): Int {
            // Caps the grid at four entries unless expanded, even if the adapter holds more items.
            return if (list.size <= 4) list.size else if (showAllLegend) list.size else 4
        }
    }

    /**
     * yAxisType values; the class itself compares against the literals 0 and 1, which match these
     * constants.
     */
    companion object {
        // 图表的数据类型
        const val Y_AXIS_TYPE_VALUE = 0 // 显示数值
        const val Y_AXIS_TYPE_YOY = 1   // 显示同比
    }
}
