/*
 * Binds one financial statement sheet into a detail card: a header with title, help, share and
 * detail actions, an optional row of index choices, a period selector, and a bar-and-line chart
 * with its legend and a quarter table. Callers build a holder through createFinanceHolder, set
 * frag, itemView, indexes and indexType, then call bindData. bindData picks a DataTable from
 * periodId and index via getSelectedItem and passes it to updateDataArea. Every later index tap or
 * period pick changes index or periodId and reruns that same selection and redraw. Hooks set in
 * the builder replace the default chart, legend or table drawing.
 */
package com.quaroza.stockdetail.ui.fragment.viewHolder

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import base.stock.app.BaseFragment
import base.stock.app.BasicActivity
import base.stock.data.AppShareBundle
import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.addAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.QuarterBarEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.LinearGradientEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.ChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.QuarterBarChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.DataTable
import com.quaroza.kernel.data.quote.fundamental.DataTableItem
import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.data.quote.fundamental.hasOtherData
import com.quaroza.kernel.data.quote.fundamental.hasQuarterData
import com.quaroza.kernel.data.quote.fundamental.quarterArray
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.FinanceTextUtils
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.dialogs.PeriodSelectDialog
import com.quaroza.stock.ui.fullheight.FullHeightGridView
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBoard

import kotlin.jvm.JvmStatic

/**
 * The lateinit fields frag and itemView must be assigned before bindData, because the lazy views,
 * the share flow and the dialogs all read them. indexes is also needed whenever indexType is not
 * INDEX_TYPE_NONE.
 */
open class AbsFinanceHolder {
    lateinit var frag: BaseFragment
    lateinit var itemView: View
    /**
     * String resource ids. They are shown as the index labels, and the selected one is also the
     * value passed to DataTable.contains when getSelectedItem picks a table.
     */
    lateinit var indexes: List<Int>
    var stockDetail: StockDetail? = null
    /**
     * Position of the current choice within indexes. Grid mode resets it to 0, and user taps in
     * either index widget update it.
     */
    private var index: Int = 0

    /**
     * 指数类型
     */
    var indexType: Int = 0

    companion object {
        /**
         * 没有指数
         */
        const val INDEX_TYPE_NONE = 0
        /**
         * Grid方式显示指数
         */
        const val INDEX_TYPE_GRID = 1
        /**
         * 单选显示指数
         */
        const val INDEX_TYPE_SINGLE_CHOICE = 2

        /**
         * The builder lambda runs with the new holder as its receiver, so it can assign fields and
         * register hooks directly before the holder is returned.
         */
        @JvmStatic
        fun createFinanceHolder(init: AbsFinanceHolder.() -> Unit): AbsFinanceHolder {
            val holder = AbsFinanceHolder()
            holder.init()
            return holder
        }
    }

    /**
     * Each hook is optional. When the chart, legend or table hook is set, it fully replaces the
     * default drawing. The click, share and index hooks only add behaviour on top of the built-in
     * actions.
     */
    private var onDescClick: (() -> Unit)? = null
    private var onDetailClick: ((Context, FinanceTableSheet) -> Unit)? = null
    private var onShare: ((FinanceTableSheet) -> Unit)? = null
    private var onIndexClick: ((Int) -> Unit)? = null
    private var onUpdateChart: ((DataTable?) -> Unit)? = null
    private var onUpdateLegend: ((DataTable) -> Unit)? = null
    private var onUpdateTable: ((DataTable) -> Unit)? = null

    fun onDescClick(action: () -> Unit) {
        onDescClick = action
    }

    fun onDetailClick(action: (Context, FinanceTableSheet) -> Unit) {
        onDetailClick = action
    }

    fun onShare(action: (FinanceTableSheet) -> Unit) {
        onShare = action
    }

    fun onIndexClick(action: (Int) -> Unit) {
        onIndexClick = action
    }

    fun onUpdateChart(action: (DataTable?) -> Unit) {
        onUpdateChart = action
    }

    fun onUpdateLegend(action: (DataTable) -> Unit) {
        onUpdateLegend = action
    }

    fun onUpdateTable(action: (DataTable) -> Unit) {
        onUpdateTable = action
    }

    /**
     * Each view is looked up in itemView on first access, so itemView must already be assigned
     * when any of these is first touched.
     */
    private val detailBoard: StockDetailBoard by lazy { itemView.findViewById<StockDetailBoard>(R.id.detail_board) }
    private val gridIndexes: FullHeightGridView by lazy { itemView.findViewById<FullHeightGridView>(R.id.grid_indexes) }
    private val singleChoice: SingleChoiceView by lazy { itemView.findViewById<SingleChoiceView>(R.id.single_choice) }
    internal val txtPeriod: TextView by lazy { itemView.findViewById<TextView>(R.id.txt_period) }
    val combinedChart: Chart by lazy { itemView.findViewById<Chart>(R.id.combined_chart) }
    val legendView: HorizontalLegendView by lazy { itemView.findViewById<HorizontalLegendView>(R.id.combined_chart_legend) }
    val tableQuarters: TableBorderLayout by lazy { itemView.findViewById<TableBorderLayout>(R.id.table_quarters) }

    /**
     * Holds a string resource id for the period. -1 means nothing is chosen yet. It keeps its
     * value across bindData calls, so a period the user picked survives a rebind as long as the
     * new sheet still offers it.
     */
    var periodId = -1

    /**
     * The order matters. initIndexArea may reset index and initPeriod settles periodId, and
     * getSelectedItem reads both of them.
     */
    fun bindData(sheet: FinanceTableSheet) {
        initHeaderArea(sheet)
        initIndexArea(sheet)
        initPeriod(sheet)
        updateDataArea(getSelectedItem(sheet))
    }

    /**
     * Returns null when the sheet has no tables for periodId or no table matches. With no index
     * widget, the first table wins. Otherwise indexes[index] is the key. For example, with indexes
     * [a, b] and index 1, the first table that contains b is returned. An out-of-range index makes
     * the key 0 instead.
     */
    internal fun getSelectedItem(sheet: FinanceTableSheet): DataTable? {
        val dataTables = sheet.getDataByPeriod(periodId) ?: return null
        if (indexType == INDEX_TYPE_NONE) {
            return dataTables.getOrNull(0)
        }
        dataTables.forEach {
            val itemIndex = if (index >= 0 && index <= indexes.lastIndex) indexes[index] else 0
            if (it.contains(itemIndex)) {
                return it
            }
        }
        return null
    }

    private fun initHeaderArea(sheet: FinanceTableSheet) {
        // A null sheet name leaves any earlier title in place.
        sheet.name?.let { detailBoard.setTitle(it) }
        // The question icon only gets a listener when a description hook exists. Otherwise the
        // right listener is cleared here, and it is set again further down for the detail hook.
        if (onDescClick != null) {
            detailBoard.setOnClickQuestionListener {
                onDescClick?.invoke()
            }
        } else {
            detailBoard.setOnClickRightListener(false, null)
        }
        detailBoard.setOnClickShareListener {
            // The fast-click guard stops a quick double tap from building two screenshots.
            if (!ViewUtil.isFastClick() && itemView.context != null) {
                val shareHeaderView = KernelService.getShareService().makeShareStockHeaderView(frag.requireActivity(), stockDetail)
                // sheet.type drives three parallel mappings: the share link source here, the
                // bundle title and the tracking component. Any unknown type gets an empty string
                // in all three.
                val utmSource = when (sheet.type) {
                    "income" -> "company_profit"
                    "analysis" -> "company_finance"
                    "balance" -> "company_balance_sheet"
                    "cash" -> "company_cashflow"
                    else -> ""
                }
                val shareLink = KernelService.getShareService().createShareLink(null, null, stockDetail?.symbol, utmSource)
                val shareBottomView = KernelService.getShareService().makeShareBottomView(frag.requireActivity(), shareLink, stockDetail?.symbol, utmSource)
                val bundle = AppShareBundle(stockDetail?.key, when (sheet.type) {
                    "income" -> "利润表"
                    "analysis" -> "财务分析"
                    "balance" -> "资产负债表"
                    "cash" -> "现金流量表"
                    else -> ""
                })

                val component = when (sheet.type) {
                    "income" -> "公司Tab利润表分享按钮"
                    "analysis" -> "公司Tab财务分析分享按钮"
                    "balance" -> "公司Tab资产负债表分享按钮"
                    "cash" -> "公司Tab现金流量表分享按钮"
                    else -> ""
                }
                // The tap is tracked before the screenshot task is built.
                TrackUtils.onActionClick("标的详情页", component)
                // 取出被字体/主题包装的原始 Context
                val context = itemView.context
                // The context may be wrapped for font scaling or theming. It is unwrapped so the
                // class check below sees the real activity.
                val originalContext = when (context) {
                    is FontScaleContext -> context.originalContext
                    is TigerThemeContext -> context.originalContext
                    else -> context
                }
                val activity = (if (BasicActivity::class.java.isAssignableFrom(originalContext.javaClass)) originalContext else null) as BasicActivity
                // The screenshot combines the share header view, this card's itemView and a footer
                // that carries the share link. The task is handed to the fragment's async task
                // list. onShare is then called right away with the sheet.
                frag.addAsyncTasks(
                    KernelService.getShareService().makeScreenShot(activity,
                        null, bundle, null, null, false, false,
                        true, null, ResourceUtil.getString(R.string.mobile_comm_common_others_share_content),
                        false, true, true, false, "标的详情页", component, utmSource,
                        stockDetail?.symbol, null, null, null, shareHeaderView, itemView, shareBottomView)
                )
                onShare?.invoke(sheet)
            }
        }
        // Tapping the right action passes the view's context and the sheet to onDetailClick.
        // Nothing happens when that hook is unset.
        detailBoard.setOnClickRightListener(false) {
            onDetailClick?.invoke(itemView.context, sheet)
        }

    }

    /**
     * Only one of the two index widgets is visible at a time. In grid mode, onIndexClick fires
     * before index changes. In single-choice mode, it fires after the redraw.
     */
    private fun initIndexArea(sheet: FinanceTableSheet) {
        when (indexType) {
            INDEX_TYPE_GRID -> {
                // Reset so that the checked first cell and the table chosen by getSelectedItem
                // agree after a rebind.
                index = 0
                gridIndexes.adapter = IndexAdapter(itemView.context, indexes.map { ResourceUtil.getString(it) })
                gridIndexes.setOnItemClickListener { _, _, position, _ ->
                    onIndexClick?.invoke(position)
                    index = position
                    updateDataArea(getSelectedItem(sheet))
                }
                gridIndexes.setItemChecked(0, true)
                singleChoice.gone()
                gridIndexes.visible()
            }
            INDEX_TYPE_SINGLE_CHOICE -> {
                singleChoice.setData(indexes.map { ResourceUtil.getString(it) })
                singleChoice.onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
                    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                        index = pos
                        updateDataArea(getSelectedItem(sheet))
                        onIndexClick?.invoke(pos)
                    }
                }
                // Starts with the first choice selected. Later changes arrive through the listener
                // set above.
                singleChoice.initReselect(0)
                gridIndexes.gone()
                singleChoice.visible()
            }
            else -> {
                // With no index widget, getSelectedItem simply takes the first table of the
                // period.
                ViewUtil.hideViews(gridIndexes, singleChoice)
            }
        }
    }

    /**
     * Keeps periodId if the sheet still lists it, and otherwise falls back to the first valid id.
     * The dialog gets the valid ids and the current one. A pick updates the label, redraws the
     * data area and then notifies onPeriodSelect.
     */
    private fun initPeriod(sheet: FinanceTableSheet) {
        val validPeriodIds = sheet.getValidPeriodIds()
        if (!validPeriodIds.contains(periodId)) {
            periodId = validPeriodIds[0]
        }
        txtPeriod.text = ResourceUtil.getString(periodId)
        txtPeriod.setOnClickListener {
            PeriodSelectDialog.newInstance {
                init(validPeriodIds, periodId)
                onPeriodSelect { dialog, period ->
                    periodId = period
                    txtPeriod.text = ResourceUtil.getString(periodId)
                    updateDataArea(getSelectedItem(sheet))
                    onPeriodSelect?.invoke(period)
                }
            }.show(frag.childFragmentManager, "periodSelect")
        }
    }

    /**
     * Set directly by callers, not through the builder hooks. It receives the chosen period id
     * after the redraw.
     */
    var onPeriodSelect: ((Int) -> Unit)? = null

    /**
     * The chart is updated even for null, so its hook can react or the default path can clear it.
     * The legend and table are hidden when there is no table, and their update methods only see
     * non-null tables.
     */
    internal fun updateDataArea(selectedItem: DataTable?) {
        updateChart(selectedItem)
        if (selectedItem == null) {
            ViewUtil.hideViews(legendView, tableQuarters)
        } else {
            ViewUtil.showViews(legendView, tableQuarters)
            updateLegendView(selectedItem)
            updateTable(selectedItem)
        }
    }

    /**
     * The reset runs before rendering, so a null or empty table still leaves the chart blank,
     * because renderUsFinanceChart returns early. The colour and shape lists are parallel, one
     * slot per marker line: the date slot is 0 and null, then the bar and the growth line. When
     * the table has quarter data, four padding slots are added for the quarter lines.
     */
    private fun updateChart(selectedItem: DataTable?) {
        if (onUpdateChart != null) {
            onUpdateChart?.invoke(selectedItem)
        } else {
            combinedChart.reset()
            val highLightColors = arrayListOf(0, ResourceUtil.getColor(R.color.chart_color_b12), ResourceUtil.getColor(R.color.chart_color_b13))
            val highLightShape = arrayListOf<Shape?>(null, Shape.RECT, Shape.LINE)
            if (selectedItem.hasQuarterData()) {
                highLightColors.addAll(arrayOf(0, 0, 0, 0))
                highLightShape.addAll(arrayOf(null, null, null, null))
            }
            renderUsFinanceChart(combinedChart, selectedItem?.data?.filterNotNull(), selectedItem?.titles, highLightColors, highLightShape)
        }
    }

    /**
     * renderUsFinanceChart colours value groups by index parity: even groups use the first colour
     * and odd groups the second.
     */
    internal val barColorFirst = ResourceUtil.getColor(R.color.chart_color_b12)
    internal val barColorSecond = ResourceUtil.getColor(R.color.chart_color_b7)

    /**
     * Builds a grid of three rows and one column per data item, plus a label column. The label
     * column gets weight 1 and each data column weight 6. For example, 5 items give 6 columns with
     * a total weight of 31. Row 0 holds dates, row 1 the first value and row 2 the first rate.
     * Cells are added in row-major order, following the loops.
     */
    fun updateTable(dataTable: DataTable?) {
        dataTable ?: return
        if (onUpdateTable != null) {
            onUpdateTable?.invoke(dataTable)
        } else {
            tableQuarters.removeAllViews()
            tableQuarters.setRowColCount(3, (dataTable.data?.size ?: 0) + 1)
            for (i in 0 until tableQuarters.colCount) {
                tableQuarters.setColWeight(i, if (i == 0) 1 else 6)
            }
            for (i in 0 until tableQuarters.rowCount) {
                for (j in 0 until tableQuarters.colCount) {
                    val cell = ViewUtil.newInstance(tableQuarters, R.layout.table_cell_text_view)
                    val txtCell = cell.findViewById<TextView>(R.id.table_cell_text)
                    val imFlag = cell.findViewById<ImageView>(R.id.table_cell_Image)
                    txtCell.setTextColor(ResourceUtil.getColorFromTheme(tableQuarters.context, android.R.attr.textColorPrimary))
                    ViewUtil.setTextSize(txtCell, R.dimen.text_size_micro)
                    tableQuarters.addView(cell)
                    when (i) {
                        0 -> {
                            if (j > 0) {
                                txtCell.text = dataTable.data?.getOrNull(j - 1)?.date
                            }
                        }
                        1 -> {
                            if (j > 0) {
                                // A missing value becomes NaN, which is passed to the unit
                                // formatter as is.
                                val value = dataTable.data?.getOrNull(j - 1)?.values?.getOrNull(0) ?: Double.NaN
                                txtCell.text = NumberUtil.doubleBigToStringWithUnit(value, false)
                            } else {
                                // In the label column, the text is hidden and a 5dp square in the
                                // bar colour stands in as the row's key.
                                txtCell.gone()
                                val bgQuarterFirst = ShapeDrawable()
                                bgQuarterFirst.shape = RectShape()
                                bgQuarterFirst.paint.color = barColorFirst
                                bgQuarterFirst.intrinsicHeight = DensityUtil.dp2px(5f)
                                bgQuarterFirst.intrinsicWidth = DensityUtil.dp2px(5f)
                                imFlag.setImageDrawable(bgQuarterFirst)
                            }
                        }
                        2 -> {
                            if (j > 0) {
                                // A missing rate shows "--". Only a rate that parses as strictly
                                // positive or strictly negative is coloured, so zero keeps the
                                // theme text colour.
                                val value = dataTable.data?.getOrNull(j - 1)?.rates?.getOrNull(0) ?: "--"
                                txtCell.text = value
                                val doubleValue = NumberUtil.parsePercent2Double(value)
                                if (doubleValue > 0) {
                                    txtCell.setTextColor(ColorConfigs.getRiseColor())
                                } else if (doubleValue < 0) {
                                    txtCell.setTextColor(ColorConfigs.getDownColor())
                                }
                            } else {
                                // The rate row's key is a 5 by 2 dp strip in the growth line
                                // colour, matching the line series in the chart.
                                txtCell.gone()

                                val bgQuarter = ShapeDrawable()
                                bgQuarter.shape = RectShape()
                                bgQuarter.paint.color = ResourceUtil.getColor(R.color.chart_color_b13)
                                bgQuarter.intrinsicWidth = DensityUtil.dp2px(5f)
                                bgQuarter.intrinsicHeight = DensityUtil.dp2px(2f)
                                imFlag.setImageDrawable(bgQuarter)
                            }
                        }
                        3 -> {
                            if (j > 0) {
                                val value = dataTable.data?.getOrNull(j - 1)?.rates?.getOrNull(0) ?: "--"
                                txtCell.text = value
                                val doubleValue = NumberUtil.parsePercent2Double(value)
                                if (doubleValue > 0) {
                                    txtCell.setTextColor(ColorConfigs.getRiseColor())
                                } else if (doubleValue < 0) {
                                    txtCell.setTextColor(ColorConfigs.getDownColor())
                                }
                            } else {
                                txtCell.gone()

                                val bgQuarter = ShapeDrawable()
                                bgQuarter.shape = RectShape()
                                bgQuarter.paint.color = ResourceUtil.getColor(R.color.chart_color_b13)
                                bgQuarter.intrinsicWidth = DensityUtil.dp2px(5f)
                                bgQuarter.intrinsicHeight = DensityUtil.dp2px(2f)
                                imFlag.setImageDrawable(bgQuarter)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Legend elements are appended in display order. Title 1 labels the bars and title 2 labels
     * the growth line, and a missing title shows as empty text.
     */
    private fun updateLegendView(dataTable: DataTable) {
        if (onUpdateLegend != null) {
            onUpdateLegend?.invoke(dataTable)
        } else {
            legendView.resetLegendElement()
            val legendLabel = dataTable.titles
            val barColor = ResourceUtil.getColor(R.color.chart_color_5)
            val highLightColors = arrayListOf<Int>()
            val highLightShape = arrayListOf<Shape?>()
            highLightColors.add(0)
            highLightShape.add(null)
            legendView.addElement(FormEle(Shape.RECT, barColor))
            legendView.addElement(LabelEle(legendLabel?.getOrNull(1) ?: "", 20))
            highLightColors.add(barColor)
            highLightShape.add(Shape.RECT)
            if (dataTable.hasQuarterData()) {
                // Eight colours with paired stops make four hard bands, each a quarter of the
                // width, with alphas 31, 63, 127 and 255. This matches the Q4 to Q1 shading that
                // renderUsFinanceChart uses for split bars.
                legendView.addElement(LinearGradientEle(Shape.RECT,
                    intArrayOf(
                        ColorUtil.getAlphaColor(31, barColor),
                        ColorUtil.getAlphaColor(31, barColor),
                        ColorUtil.getAlphaColor(63, barColor),
                        ColorUtil.getAlphaColor(63, barColor),
                        ColorUtil.getAlphaColor(127, barColor),
                        ColorUtil.getAlphaColor(127, barColor),
                        ColorUtil.getAlphaColor(255, barColor),
                        ColorUtil.getAlphaColor(255, barColor)),
                    floatArrayOf(
                        0f, 0.25f,
                        0.25f, 0.5f,
                        0.5f, 0.75f,
                        0.75f, 1f)))
                // The quarter label text is derived from the current periodId.
                legendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_quarter_s_, FinanceTextUtils.getQuarterLegendText(periodId)), 20))
            }
            legendView.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.chart_color_b13), 10, 10))
            legendView.addElement(LabelEle(legendLabel?.getOrNull(2) ?: "", 20))
            highLightColors.add(ResourceUtil.getColor(R.color.chart_color_b13))
            highLightShape.add(Shape.LINE)
            if (dataTable.hasQuarterData()) {
                highLightColors.addAll(arrayOf(0, 0, 0, 0))
                highLightShape.addAll(arrayOf(null, null, null, null))
            }
            // A grey swatch explains bar parts that have no quarter breakdown. It uses the same
            // theme colour as slot 0 of the chart's quarter colours.
            if (dataTable.hasOtherData()) {
                legendView.addElement(FormEle(Shape.RECT, ResourceUtil.getColorFromTheme(legendView.context, R.attr.legendGrey)))
                legendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_no_quarterly), 20))
            }
            legendView.invalidate()
            // Clears any marker left from the previous table, since its index may not exist in the
            // new data.
            combinedChart.highlightClear()
        }
    }

    /**
     * 绘制柱状图（含季度拆分）及增长率折线图
     */
    fun renderUsFinanceChart(combinedChart: Chart?, list: List<DataTableItem>?,
                             titles: List<String>?,
                             highLightColors: ArrayList<Int>,
                             highLightShape: ArrayList<Shape?>) {
        // The caller has already reset the chart, so returning here leaves it empty.
        if (combinedChart == null || list == null || list.isEmpty()) return
        //0：无季度 1~4：Q1~Q4
        val quarterColorArray = intArrayOf(ResourceUtil.getColorFromTheme(combinedChart.context, R.attr.legendGrey),
            ColorUtil.getAlphaColor(255, ResourceUtil.getColor(R.color.chart_color_5)),
            ColorUtil.getAlphaColor(127, ResourceUtil.getColor(R.color.chart_color_5)),
            ColorUtil.getAlphaColor(63, ResourceUtil.getColor(R.color.chart_color_5)),
            ColorUtil.getAlphaColor(31, ResourceUtil.getColor(R.color.chart_color_5)))
        // quarterColorArray is indexed by quarter slot. Slot 0, for no quarter, is the theme grey.
        // Slots 1 to 4 are the base bar colour at alpha 255, 127, 63 and 31.
        combinedChart.reset()
        val xVals = list.map { it.date }
        // The number of bar groups comes from the first item only. An item with fewer values gets
        // zero bars in the missing groups.
        val groupNum = list[0].values?.size ?: 0
        val barData = Data<QuarterBarEntry>()

        //对每组数据的基本数据集合创建
        for (i in 0 until groupNum) {
            // Builds one DataSet per value group. Each entry's x is the item's position, so every
            // group places its bar for item k at x = k.
            val values = arrayListOf<QuarterBarEntry>()
            val colors = arrayListOf<Int>()
            list.forEachIndexed { index, item ->
                if (i < (item.values?.size ?: 0)) {
                    // Group 0 and every even group use barColorFirst, and odd groups use
                    // barColorSecond. For example, three groups are coloured first, second, first.
                    if (i > 0) {
                        if (i and 1 == 1) { // 奇数时候取另外一种颜色
                            colors.add(barColorSecond)
                        } else {
                            colors.add(barColorFirst)
                        }
                    } else {
                        colors.add(barColorFirst)
                    }
                    // An item with quarter text carries its quarter array and colours, so the
                    // renderer can split the bar into quarter segments.
                    if (item.quarter.isNullOrEmpty()) {
                        values.add(QuarterBarEntry(index.toFloat(), item.values?.getOrNull(i) ?: 0.0))
                    } else {
                        values.add(QuarterBarEntry(index.toFloat(), item.values?.getOrNull(i) ?: 0.0, item.quarterArray(), quarterColorArray))
                    }
                } else {
                    // A zero-height placeholder keeps this group's entries aligned with the item
                    // positions.
                    colors.add(barColorFirst)
                    values.add(QuarterBarEntry(index.toFloat(), 0.0))
                }
            }
            val data = DataSet(values)
            data.setValueFormatter { value -> NumberUtil.doubleBigToStringWithUnit(value, false) }
            data.setColors(colors)
            barData.add(data)
        }
        val barChartRenderer = QuarterBarChartRenderer(barData)
        barChartRenderer.setBarWidthConstant(true)
        // X labels map the entry x back to an item date by truncating it to an index into xVals.
        barChartRenderer.addLabelRenderer(
            XLabelRenderer().apply {
                //根据对应的分组序列，遍历出来对应的标题
                setValueFormatter { it -> xVals[it.toInt()] }
                setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorTertiary))
            })
        // Two highlight renderers are used: a vertical line at the integer index under the touch,
        // and a floating marker whose lines are built below.
        barChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        barChartRenderer.addAdditionRenderer(DotZeroLineRenderer())
        // The bar axis starts at zero, and a dotted zero line is drawn as an addition.
        barChartRenderer.startAtZero = true
        // The marker text starts with the date. titles[0] is skipped. Titles 1 to n-2 pair with
        // values[0..n-3], and the last title pairs with the first rate or "--". For example,
        // titles [T0, Revenue(USD), Growth] give "Revenue" with values[0], then "Growth" with
        // rates[0], followed by non-NaN Q1 to Q4 parts and then the no-quarter part from slot 0.
        barChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(highLightColors.toIntArray(), highLightShape.toTypedArray() as Array<Shape>) {
            override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                // x is the item position set when the entries were built, so it indexes list
                // directly.
                val item = list[touchPointValue.x.toInt()]
                if (item.date != null && item.date!!.contains("Q")) {
                    lines.add(item.date ?: "")
                } else {
                    lines.add(item.date!!)
                }
                val key = arrayListOf<String>()
                val value = arrayListOf<String>()
                val titleList = titles!!
                for (index in 0 until titleList.size - 1) {
                    var title = titleList[index + 1]
                    if (title.contains("(")) {
                        // Keeps only the text before the first "(", so "Revenue(USD)" becomes
                        // "Revenue".
                        title = title.split("\\(".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    }
                    if (index + 1 != titleList.size - 1) {
                        key.add(title)
                        value.add(NumberUtil.doubleBigToStringWithUnit(item.values?.getOrNull(index) ?: Double.NaN, false))
                    } else {
                        key.add(title)
                        if (!item.rates.isNullOrEmpty()) {
                            value.add(item.rates!!.getOrNull(0) ?: "")
                        } else {
                            value.add("--")
                        }

                        val quarterArray = item.quarterArray()
                        if (quarterArray.isNotEmpty()) {
                            //0无季度 1: Q1 2：Q2 3：Q3 4：Q4
                            for (quarterIndex in 1 until quarterArray.size) {
                                if (!quarterArray[quarterIndex].isNaN()) {
                                    key.add(when (quarterIndex) {
                                        1 -> "Q1"
                                        2 -> "Q2"
                                        3 -> "Q3"
                                        else -> "Q4"
                                    }
                                    )

                                    value.add(NumberUtil.doubleBigToStringWithUnit(quarterArray[quarterIndex].toDouble(), false))
                                }
                            }
                            if (!quarterArray[0].isNaN()) {
                                key.add(ResourceUtil.getString(R.string.common_no_quarterly))
                                value.add(NumberUtil.doubleBigToStringWithUnit(quarterArray[0].toDouble(), false))
                            }

                        }
                    }
                }
                // key and value grow in lockstep, so each marker line is a key with a colon
                // followed by its value.
                for (i in 0 until key.size) {
                    lines.add(StringUtil.addColon(key[i]) + value[i])
                }
            }
        })


        combinedChart.addRenderer(barChartRenderer)

        // Only items with a non-empty rate list get a point. x is still the item position, so
        // points sit over their bars even when some items are skipped.
        val lineData = Data<Entry>()
        val lineVal = arrayListOf<Entry>()
        list.forEachIndexed { index, item ->
            if (!CollectionUtil.isEmpty(item.rates)) {
                lineVal.add(Entry(index.toFloat(), NumberUtil.parsePercent2Double(item.rates?.getOrNull(0))))
            }
        }
        val lineDataSet = DataSet(lineVal)
        lineDataSet.setDrawCircle(true)
        lineDataSet.color = ResourceUtil.getColor(R.color.chart_color_b13)

        lineData.add(lineDataSet)
        val lineChartRenderer = LineChartRenderer(lineData)
        // Copying the bar renderer's x range gives both series the same horizontal scale, even
        // though the line may have fewer points.
        lineChartRenderer.customMinX = barChartRenderer.minX
        lineChartRenderer.customMaxX = barChartRenderer.maxX

        combinedChart.addRenderer(lineChartRenderer)
        // The connector binds the bar and line renderers together on the chart before the entry
        // animation starts.
        val align = RendererAlign()
            .bind(barChartRenderer, lineChartRenderer)

        combinedChart.addConnector(align)
        combinedChart.animateXY()
    }

    /**
     * An adapter for the grid of index labels. Items are the label strings already resolved from
     * resource ids.
     */
    inner class IndexAdapter(context: Context, indexes: List<String>) : MyArrayAdapter<String>(context, 0) {
        init {
            addAll(indexes)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused when offered. Otherwise item_index_select is inflated
            // without attaching it to the parent, as the adapter contract expects.
            val v = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_index_select, parent, false)
            val txtName = ViewHolder.get(v, R.id.txt_index_name) as TextView
            // The label is passed to TextViewUtil.adjustWidth with 1, the pixel size of 12sp and
            // 1f before its text is set.
            TextViewUtil.adjustWidth(txtName, 1, DensityUtil.sp2px(context, 12f).toFloat(), 1f)
            val item = getItem(position)
            txtName.text = item
            return v
        }
    }
}
