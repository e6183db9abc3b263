/*
 * Shows the valuation detail of an index. It has three header sections above a list: a comparison
 * line chart, a section on constituents that switches between a pie and a scatter chart, and the
 * list of constituents. When the activity is created, the quote and the valuation are loaded. The
 * valuation future finishes on the UI thread, stores the result and sorts the constituents in two
 * orders: the list's ranking order for the list, and descending market cap for the scatter chart.
 * Then refreshUI redraws every section. A change of factor, algorithm or period fetches the data
 * again, a change of criteria redraws only the brief, and a change of ranking sorts the list again
 * without fetching.
 */
package com.quaroza.analysis.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.analysis.data.ValuationAnalysisItem.StockValuationAnalysisItem
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.analysis.data.ValuationDetail.IndexValuationDatail
import com.quaroza.analysis.model.ValuationAnalysisModel
import com.quaroza.analysis.ui.adapter.ValuationAnalysisItemAdapter
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.data.ScattenEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.LegendElement
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.ScatterChartRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.ScatterHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.GridXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.GridYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.CircleDotView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import java8.util.concurrent.CompletableFuture

/**
 * The class is open so that a subclass can override the protected loadValuation overload and
 * change how the request is built.
 */
open class IndexValuationDetailFragment : BaseValuationDetailFragment() {

    /**
     * Holds the last valuation result. Each finished load replaces it, and it becomes null when
     * the future completes without a value, so the render methods then clear their charts.
     */
    private var data: IndexValuationDatail? = null

    private var layoutComparison: View? = null
    private var vComparisonYContainer: FrameLayout? = null
    private var vComparisonLeftY: TextView? = null
    private var vComparisonRightY: TextView? = null
    private var vComparisonChart: Chart? = null
    private var vComparisonLegend: HorizontalLegendView? = null

    private var layoutConstituent: View? = null
    private var vConstituentChoice: SingleChoiceView? = null
    private var vConstituentPieContainer: View? = null
    private var vConstituentScatterContainer: View? = null
    private var vConstituentChart: Chart? = null
    var vConstituentFilter: TextView? = null
    private var vShowHundredth: CheckBox? = null

    private var constituentPieViewHolder: ConstituentPieViewHolder? = null
    /**
     * A separate copy of the constituents, sorted by descending market cap. The scatter filter
     * takes the first N items of this copy, so "top" always means largest market cap, whatever
     * ranking the list currently uses.
     */
    private var dataConstituentItems: MutableList<StockValuationAnalysisItem>? = null

    /**
     * Index into the filter dropdown entries. It stays -1 until onListViewCreated sets it to 0,
     * and getLimit turns it into 10, 20 or no limit.
     */
    var constituentFilter = -1     //0-Top10, 1-TOP20, 2-ALL

    /**
     * Adds the two header sections after the base views, so they are included in shared content. A
     * header is skipped if it has not been inflated yet.
     */
    override fun getShareContentView(): MutableList<View> {
        return super.getShareContentView().apply {
            layoutComparison?.let { add(it) }
            layoutConstituent?.let { add(it) }
        }
    }

    override fun onListViewCreated(listView: PinnedSectionRecyclerView) {
        super.onListViewCreated(listView)
        // The comparison header is inflated with a null-safe apply, so its fields stay null if
        // inflation gives nothing. The constituent header below is used with non-null calls, and
        // its pie container is required by the `!!`.
        layoutComparison = ViewUtil.newInstance(listView, R.layout.layout_index_valuation_detail_comparison)?.apply {
            vComparisonYContainer = findViewById(R.id.y_container)
            vComparisonLeftY = findViewById(R.id.left_y)
            vComparisonRightY = findViewById(R.id.right_y)
            vComparisonChart = findViewById(R.id.chart)
            vComparisonLegend = findViewById(R.id.legend)
        }

        layoutConstituent = ViewUtil.newInstance(listView, R.layout.layout_index_valuation_detail_constituent).apply {

            vConstituentChoice = findViewById(R.id.single_choice_chart)
            vConstituentPieContainer = findViewById(R.id.constituent_pie_container)
            // The holder looks up the chart, the title and the item container in its constructor,
            // so the pie container layout must contain those ids.
            constituentPieViewHolder = ConstituentPieViewHolder(vConstituentPieContainer!!)
            vConstituentScatterContainer = findViewById(R.id.scatter_chart_container)
            vConstituentFilter = findViewById(R.id.filter)
            vConstituentChart = findViewById(R.id.chart)
            vShowHundredth = findViewById(R.id.show_hundredth)

        }
        // The label order matters: renderConstituent treats position 0 as the pie summary and any
        // other position as the scatter distribution.
        val dataConstituentChoice = listOf(
            ResourceUtil.getString(R.string.common_summary_graph),
            ResourceUtil.getString(R.string.common_distribution_1)
        )
        vConstituentChoice?.setItemPadding(DensityUtil.dp2px(24f))
        vConstituentChoice?.setData(dataConstituentChoice)
        vConstituentChoice?.setSelectedPos(0)
        // Every change of choice draws the constituent section again from the data already loaded;
        // nothing is fetched.
        vConstituentChoice?.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                renderConstituent()
            }
        })

        // The filters list order must match getLimit: index 0 means 10 items, index 1 means 20,
        // and index 2 means all.
        constituentFilter = 0
        val filters = listOf(
            DropdownPopupWindow.ItemData(textId = R.string.common_mkt_cap_top__1),
            DropdownPopupWindow.ItemData(textId = R.string.common_mkt_cap_top_),
            DropdownPopupWindow.ItemData(textId = R.string.mobile_comm_common_all)
        )
        vConstituentFilter?.setText(filters[constituentFilter].textId)
        vConstituentFilter?.setOnClickListener { view ->
            DropdownPopupWindow(view.context).apply {
                setData(filters, constituentFilter)
                setOnDropdownItemClickListener { item ->
                    val selFilter = filters.indexOf(item)
                    // Choosing the entry that is already selected does nothing, so the scatter
                    // chart is only redrawn on a real change.
                    if (selFilter != constituentFilter) {
                        constituentFilter = filters.indexOf(item)
                        vConstituentFilter?.setText(filters[constituentFilter].textId)

                        renderConstituent()
                    }
                }
            }.showAsDropDown(view)
        }
        // Only sets the adapter's flag; this fragment does not redraw the list here.
        vShowHundredth?.setOnCheckedChangeListener { _, isChecked ->
            adapter?.showHundredth = isChecked
        }

        // Headers are added in this order, so the comparison section sits above the constituent
        // section.
        listView.addHeaderView(layoutComparison)
        listView.addHeaderView(layoutConstituent)
    }

    /**
     * Any value that is not 0, 1 or 2, including the initial -1, falls back to 10. Int.MAX_VALUE
     * means the size check in renderConstituentScatter is never true, so every item is kept.
     */
    private fun getLimit(): Int {
        return when (constituentFilter) {
            0 -> 10
            1 -> 20
            2 -> Int.MAX_VALUE
            else -> 10
        }
    }

    /**
     * The fetched statistics depend on the factor, so the whole valuation is requested again.
     */
    override fun onFactorChanged() {
        super.onFactorChanged()
        loadValuation()
    }

    override fun onAlgorithmOrPeriodChanged() {
        super.onAlgorithmOrPeriodChanged()
        loadValuation()
    }

    /**
     * Criteria only affect how the brief is shown, so no request is made and the other sections
     * are left as they are.
     */
    override fun onCriteriaChanged() {
        super.onCriteriaChanged()
        renderBrief()
    }

    override fun onRankingIdChanged(
        adapter: ValuationAnalysisItemAdapter,
        rankingId: String?,
        order: String?
    ) {
        // Sorts the list source in place. The market-cap copy is a separate list, so the scatter
        // order does not change.
        if (data?.constituentItems != null) data?.constituentItems?.also {
            it.sortWith(
                BaseValuationFragment.StockValuationAnalysisItemComparator(
                    rankingId,
                    order
                )
            )
        }
        renderConstituentList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData()
    }

    override val valuationDetailTypeForLog: String get() {
        return "指数"
    }

    /**
     * The quote and the valuation are requested separately; neither call waits for the other.
     */
    private fun loadData() {
        loadQuote()
        loadValuation()
    }

    private fun loadValuation() {
        val region = region
        // Ranking and order are read when the request starts, and the result is sorted by these
        // values when it arrives.
        val rankingId = adapter?.rankingId
        val order = adapter?.order
        // Every constituent is requested (no limit). The top 10 or top 20 cut is done locally in
        // renderConstituentScatter, so changing the filter never fetches again.
        loadValuation(
            withQuantilePoint = true,
            withValueCompare = true,
            withConstituent = true,
            statFactor = "current",
            limit = Int.MAX_VALUE
        ).scheduleUIResumed(this)
            .whenComplete { t, _ ->
                t?.item?.constituentItems?.forEach {
                    // Tags each constituent with the current region's name; it is null when region
                    // is null.
                    it.market = region?.name
                }
                data = t?.item

                if (data?.constituentItems != null) data?.constituentItems?.also {
                    it.sortWith(BaseValuationFragment.StockValuationAnalysisItemComparator(rankingId, order))
                }

                // ArrayList copies the list, so sorting the copy by market cap leaves the list
                // order alone. Both lists still share the same item objects.
                dataConstituentItems = if (data?.constituentItems == null) null else ArrayList(data!!.constituentItems!!)
                // The extra sort is skipped when the list is already ranked by marketCap desc,
                // because the copy then already has that order.
                if (rankingId != "marketCap" || order != "desc") {
                    dataConstituentItems?.sortWith(BaseValuationFragment.StockValuationAnalysisItemComparator("marketCap", "desc"))
                }
                refreshUI()
            }
    }

    /**
     * Builds the index analysis request from the fragment's current region, symbol, factor, period
     * and algorithm, plus the flags given by the caller.
     */
    protected open fun loadValuation(
        withQuantilePoint: Boolean,
        withValueCompare: Boolean,
        withConstituent: Boolean,
        statFactor: String,
        limit: Int
    ): CompletableFuture<ValuationDetail<IndexValuationDatail>> {
        val region = region
        val symbol = symbol
        val factor = factor
        val algorithm = algorithm
        val period = period
        val rankingId = adapter?.rankingId
        val order = adapter?.order
        return ValuationAnalysisModel.indexAnalysis(
            region, symbol, factor, period, algorithm,
            withQuantilePoint, withValueCompare, withConstituent, statFactor, null, null, limit
        )
    }

    /**
     * Passes null through instead of formatting it, so callers decide what to show for a missing
     * value.
     */
    fun numberToString(value: Double?): String? {
        return if (value == null) null else NumberUtil.doubleToString(value)
    }

    /**
     * Redraws every section from the current data. A null data value leads each section to its
     * empty state.
     */
    private fun refreshUI() {
        renderBrief()
        renderComparison()
        renderConstituent()
        renderConstituentList()
    }

    private fun renderBrief() {
        vBriefView?.setData(factorText, periodText, data, criteria)
    }

    /**
     * Draws at most four comparison series, one for each colour; any series after the fourth is
     * ignored here and in the marker and legend. With no series, the axis labels, chart and legend
     * are cleared.
     */
    private fun renderComparison() {
        val factor = factorText
        val customCompares = data?.compares
        if (customCompares == null || customCompares.isEmpty()) {
            vComparisonLeftY?.text = ""
            vComparisonRightY?.text = ""
            vComparisonChart?.reset()
            vComparisonLegend?.resetLegendElement()
            return
        }
        val colors = listOf(
            ResourceUtil.getColor(R.color.blue_44),
            ResourceUtil.getColor(R.color.yellow_9122),
            ResourceUtil.getColor(R.color.green_03),
            ResourceUtil.getColor(R.color.red_c4)
        )
        //to sorted date list, in string format yyyy/MM/dd
        val dateSet = HashSet<String>()
        // Collects the union of non-empty dates over the drawn series, so that all series share
        // one x axis.
        customCompares.forEachIndexed { index, customCompare ->
            if (index < colors.size) {
                customCompare.items?.forEach {
                    val date = it.date
                    if (date != null && date.isNotEmpty()) {
                        dateSet.add(date)
                    }
                }
            }
        }
        // Parses the dates to timestamps so they sort by time rather than as text, then formats
        // them back. For example, if series A has dates d1 and d2 and series B has d2 and d3,
        // dateList becomes [d1, d2, d3].
        val datestampList = dateSet.map { TimeUtil.fromString(it, "yyyy/MM/dd") }.sorted()
        val dateList = datestampList.map { TimeUtil.toString(it.toLong(), "yyyy/MM/dd") }
        //to factorDataSet for factorChart
        val factorDataSet = ArrayList<DataSet<Entry>>()
        // The x of each point is its date's index in dateList, so points are evenly spaced by
        // index, not by elapsed time. A series missing a date has no point there.
        customCompares.forEachIndexed { index, customCompare ->
            if (index < colors.size) {
                val valueList = ArrayList<Entry>()
                customCompare.items?.forEach { item ->
                    val x = dateList.indexOf(item.date)
                    // An item whose date string matches no dateList entry, including a null or
                    // empty date, gets -1 and is dropped.
                    if (x >= 0) {
                        valueList.add(Entry(x, item.value))
                    }
                }
                factorDataSet.add(DataSet(valueList, colors[index]))
            }
        }
        //to factorRenderer for factorChart
        val factorRenderer = LineChartRenderer(Data(factorDataSet)).apply {
            addLabelRenderer(XLabelRenderer(dateList).apply {
                // Shows about four x labels; for example, 100 dates give a step of 25.
                setStep(dateList.size / 4)
            })
            addLabelRenderer(LeftYLabelRenderer(4) {
                NumberUtil.doubleToString(it)
            })
            setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            // The marker's colour and shape arrays have one leading entry for the date line
            // (colour 0, which Android reads as transparent), then one per colour. refreshContent
            // adds the date first and then one line per drawn series, so line k+1 uses colors[k].
            addHighlightRenderer(object : FloatMarkerHighlightRenderer(ArrayList<Int>().apply {
                add(0)
                colors.forEach { add(it) }
            }.toIntArray(), ArrayList<Shape>().apply {
                add(Shape.LINE)
                colors.forEach { add(Shape.LINE) }
            }.toTypedArray()) {
                override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                    // The touched x is an index into dateList. Each series' value is then found by
                    // matching the date string, and "--" is shown where that series has no item
                    // for the date.
                    val date = dateList[touchPointValue.x.toInt()]
                    lines.add(date)
                    customCompares.forEachIndexed { index, customCompare ->
                        if (index < colors.size) {
                            val item = customCompare.items?.find {
                                it.date == date
                            }
                            lines.add(customCompare.name + ": " + (if (item == null) "--" else numberToString(item.value)))
                        }
                    }

                }
            })
        }

        // Only the left axis title is set from the factor here; the right title is only cleared,
        // in the empty case.
        vComparisonLeftY?.text = factor ?: ""
        vComparisonChart?.setChartRenderer(factorRenderer)
        vComparisonChart?.animateXY()
        // The legend adds a line shape and a name for each drawn series, in the same colours as
        // the datasets.
        val legendElements = ArrayList<LegendElement>().apply {
            customCompares.forEachIndexed { index, customCompare ->
                if (index < colors.size) {
                    add(FormEle(Shape.LINE, colors[index]))
                    add(LabelEle(customCompare.name ?: ""))
                }
            }
        }
        vComparisonLegend?.resetLegendElement()
        legendElements.forEach {
            vComparisonLegend?.addElement(it)
        }
    }

    fun renderConstituent() {
        // Called by the choice listener, the filter dropdown and refreshUI. It draws only the
        // visible chart and switches which container is shown.
        if (vConstituentChoice?.isSelectPos(0) == true) {

            renderConstituentPie()
            vConstituentPieContainer?.visible()
            vConstituentScatterContainer?.gone()

        } else {

            renderConstituentScatter()
            vConstituentPieContainer?.gone()
            vConstituentScatterContainer?.visible()

        }
    }

    private fun renderConstituentPie() {
        // The pie uses the current statistics buckets, so the market cap filter has no effect on
        // it.
        constituentPieViewHolder?.bind(factorText, data?.currentStatistics)
    }

    private fun renderConstituentScatter() {
        val factor = factorText
        // factorText is the display label used in titles, while this.factor is passed to getValue
        // to read each item's value.
        val factorCls = this.factor
        val limit = getLimit()
        // subList is a view of the first N items of the market-cap copy. For example, with 35
        // constituents, filter 1 keeps the 20 largest and filter 2 keeps all 35.
        val distributionItems = if (dataConstituentItems == null) dataConstituentItems else dataConstituentItems?.let {
            if (it.size > limit) it.subList(0, limit) else it
        }
        if (distributionItems == null || distributionItems.isEmpty()) {
            vConstituentChart?.reset()
        } else {

            // Alpha 127 out of 255 makes the dots about half opaque, so overlapping points stay
            // visible.
            val colorOther = ColorUtil.getAlphaColor(127, ResourceUtil.getColor(R.color.blue_44))
            val radius = DensityUtil.dp2px(7.5f)
            val scattenEntries = ArrayList<ScattenEntry>()
            // Maps each entry to its stock so that the marker can show the name. If the touched
            // entry is not a key, the marker gets no lines.
            val entryToItem = LinkedHashMap<IEntry, StockValuationAnalysisItem>()
            distributionItems.forEach { item ->
                ScattenEntry(item.marketCap.toFloat(), item.getValue(factorCls).toFloat(), false, radius).also {
                    scattenEntries.add(it)
                    entryToItem[it] = item
                }
            }

            vConstituentChart?.setChartRenderer(ScatterChartRenderer(DataSet(scattenEntries, colorOther)).apply {
                optimizeMinAndMaxX = true
                enableSpaceStartEnd = true
                // The grid's 2 by 3 division matches the two x labels and three y labels added
                // below.
                addBackGroundRenderer(BgGridRenderer(2, 3))
                addLabelRenderer(GridYLabelRenderer(3).apply {
                    labelExtra = ("($factor)")
                    setValueFormatter {
                        NumberUtil.doubleToString(it)
                    }
                })
                addLabelRenderer(GridXLabelRenderer(2).apply {
                    setValueFormatter {
                        NumberUtil.doubleBigToStringWithUnit(it, false)
                    }
                    labelExtra = "(" + ResourceUtil.getString(R.string.common_mkt_cap) + ")"
                })
                isHighAccuracyTouchable = true
                addHighlightRenderer(ScatterHighlightRenderer())
                addHighlightRenderer(object : FloatMarkerHighlightRenderer() {
                    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                        entryToItem[touchPointValue]?.also { item ->
                            lines.add(item.name ?: "")
                            // The marker shows the stock name, the factor value formatted like the
                            // y axis, and the market cap with a unit like the x axis.
                            lines.add((factor ?: "") + ": " + numberToString(item.getValue(factorCls)))
                            lines.add(ResourceUtil.getString(R.string.common_mkt_cap) + ": " + NumberUtil.doubleBigToStringWithUnit(item.marketCap, false))
                        }
                    }
                })

            })
        }
    }


    /**
     * The list shows every constituent in ranking order. It does not use the market-cap copy or
     * the top-N filter.
     */
    private fun renderConstituentList() {
        adapter?.setData(true, data?.constituentItems)
    }

    /**
     * Owns the pie chart and its legend rows. Rows are added on demand and reused between binds.
     */
    class ConstituentPieViewHolder(val itemView: View) {
        private val vChart: Chart = itemView.findViewById(R.id.chart_pie)
        private val vFactorTitle: TextView = itemView.findViewById(R.id.constituent_factor_title)
        val vItems: ViewGroup = itemView.findViewById(R.id.constituent_items)

        private val itemViewHolders = ArrayList<ItemViewHolder>()

        /**
         * Colours cycle by index modulo 5. For example, with seven buckets, buckets 5 and 6 reuse
         * the first two colours.
         */
        val colors = intArrayOf(
            ResourceUtil.getColor(R.color.blue_44),
            ResourceUtil.getColor(R.color.green_03),
            ResourceUtil.getColor(R.color.green_37cf),
            ResourceUtil.getColor(R.color.yellow_f9cc),
            ResourceUtil.getColor(R.color.yellow_9122)
        )

        fun bind(factor: String?, list: List<ValuationDetail.CurrentStatistic>?) {
            // The buckets are reversed before both the slices and the rows are built, and each
            // uses colors[index % size], so a slice and its row always share a colour.
            val data = list?.reversed()
            vFactorTitle.text = factor ?: ""

            if (data == null || data.isEmpty()) {

                vChart.reset()
                vItems.gone()

            } else {

                PieChartRenderer(ArrayList<PieEntry>().apply {
                    data.forEachIndexed { index, currentStatistic ->
                        add(PieEntry(colors[index % colors.size], currentStatistic.rate))
                    }
                }).apply {
                    setDrawValue(false)
                }.also {
                    vChart.setChartRenderer(it)
                    vChart.animateXY()
                }

                // Rows are only ever added, never removed. Rows beyond the current count get null
                // from getOrNull and are hidden; for example, going from six buckets to four hides
                // rows 4 and 5.
                ensureItems(data.size)
                itemViewHolders.forEachIndexed { index, itemViewHolder ->
                    val d = data.getOrNull(index)
                    itemViewHolder.bind(colors[index % colors.size], d)
                    itemViewHolder.itemView.visibleOrGone(d != null)
                }
                vItems.visible()
            }
        }

        /**
         * Adds just the missing rows; nothing happens when enough rows already exist.
         */
        private fun ensureItems(count: Int) {
            if (itemViewHolders.size < count) {
                val extraSize = count - itemViewHolders.size
                repeat(extraSize) {
                    val item = ViewUtil.newInstance(vItems, R.layout.layout_valuation_detail_pie_item)
                    vItems.addView(item)
                    itemViewHolders.add(ItemViewHolder(item))
                }
            }
        }


        class ItemViewHolder(val itemView: View) {
            private val vIndicator: CircleDotView = itemView.findViewById(R.id.constituent_indicator)
            private val vZone: TextView = itemView.findViewById(R.id.constituent_zone)
            private val vRate: TextView = itemView.findViewById(R.id.constituent_rate)

            /**
             * A null statistic leaves the row unchanged, because the caller hides that row.
             */
            fun bind(color: Int, data: ValuationDetail.CurrentStatistic?) {
                if (data != null) {
                    vIndicator.setColor(color)
                    // With both bounds the text is "min~max", with only min it is "＞min", with
                    // only max it is "≤max", and with neither it is empty.
                    vZone.text = when {
                        data.min != null && data.max != null -> "${doubleToString(data.min!!)}~${doubleToString(data.max!!)}"
                        data.min != null && data.max == null -> "＞${doubleToString(data.min!!)}"
                        data.min == null && data.max != null -> "≤${doubleToString(data.max!!)}"
                        else -> ""
                    }
                    // The share of this bucket is shown as a percentage, from the same rate that
                    // sizes its pie slice.
                    vRate.text = NumberUtil.doubleToPercentageString(data.rate)
                }
            }

            private fun doubleToString(value: Double): String {
                return NumberUtil.doubleBigToStringWithUnit(value, 2, 0)
            }
        }
    }
}
