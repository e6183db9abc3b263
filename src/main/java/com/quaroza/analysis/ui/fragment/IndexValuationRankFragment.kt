/*
 * Shows a ranking of index valuations together with a comparison chart above the list. Three
 * spinners choose a factor, an algorithm and a period, and any change reloads the data. loadRank
 * sends those choices, plus the adapter's current ranking id and order, to
 * ValuationAnalysisModel.indexRank. It passes the compare items to the chart header and the detail
 * items to the adapter. The calls run in order: onCreateView binds the spinners, onListViewCreated
 * adds the chart header, and onActivityCreated starts the first load.
 */
package com.quaroza.analysis.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.analysis.data.ValuationRank
import com.quaroza.analysis.model.ValuationAnalysisModel
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.ValuationEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.LegendElement
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.ValuationChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.GridYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import com.quaroza.stockdetail.R

class IndexValuationRankFragment : BaseValuationRankFragment() {
    /**
     * These fixed overrides put the base fragment in index mode, with no market cap column, no
     * rank support and no region.
     */
    override val fragmentLayoutResId: Int get() = R.layout.fragment_index_valuation_rank
    override val showMarketCap: Boolean get() = false
    override val rankSupported: Boolean get() = false
    override val inIndexMode: Boolean get() = true
    override fun getRegion(): Region? = null

    /**
     * Takes the spinner's selected index and falls back to the first entry when the spinner is
     * unbound (index 0) or the index is out of range. For example, index 4 with three factors
     * makes getOrNull return null, so factors.first() is used.
     */
    override fun getFactor() = factors.getOrNull(vFactor?.getSelectIndex() ?: 0) ?: factors.first()
    override fun getAlgorithm() = algorithms.getOrNull(vAlgorithm?.getSelectIndex() ?: 0) ?: algorithms.first()
    override fun getPeriod() = periods.getOrNull(vPeriod?.getSelectIndex() ?: 0) ?: periods.first()

    /**
     * Every view reference is nullable because it is bound during the view lifecycle rather than
     * at construction.
     */
    private var vValuationFilter: View? = null
    private var vFactor: KeyValueSpinner? = null
    private var vAlgorithm: KeyValueSpinner? = null
    private var vPeriod: KeyValueSpinner? = null
    private var vComparisonChart: Chart? = null
    private var vComparisonYContainer: FrameLayout? = null
    private var vComparisonLeftY: TextView? = null
    private var vComparisonRightY: TextView? = null
    private var vComparisonLegend: HorizontalLegendView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        vValuationFilter = view?.findViewById(R.id.valuation_filter)
        vFactor = view?.findViewById(R.id.factor)
        vAlgorithm = view?.findViewById(R.id.algorithm)
        vPeriod = view?.findViewById(R.id.period)

        // The !! requires the inflated layout to contain R.id.valuation_filter, which serves as
        // the parent container for all three spinners.
        vFactor?.init(vValuationFilter!!)
        // The spinner index is read back into factors, so factorTexts must list its entries in the
        // same order as factors. Preselecting the first text matches the index-0 default used by
        // getFactor.
        vFactor?.selection = factorTexts.toMutableList()
        vFactor?.value = factorTexts.first()
        vFactor?.onItemSelectedListener = (object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(value: String?) {
                // Every selection change reloads from scratch, then logs the log name stored at
                // the same index.
                loadRank(true)
                TrackUtils.onAppBehavior("综合估值分析", "综合估值分析-指数${factorLogNames.getOrNull(vFactor!!.getSelectIndex())}")
            }
        })
        vAlgorithm?.init(vValuationFilter!!)
        vAlgorithm?.selection = algorithmTexts.toMutableList()
        vAlgorithm?.value = algorithmTexts.first()
        vAlgorithm?.onItemSelectedListener = (object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(value: String?) {
                loadRank(true)
                TrackUtils.onAppBehavior("综合估值分析", "综合估值分析-指数${algorithmLogNames.getOrNull(vAlgorithm!!.getSelectIndex())}")
            }
        })
        vPeriod?.init(vValuationFilter!!)
        vPeriod?.selection = periodTexts.toMutableList()
        vPeriod?.value = periodTexts.first()
        vPeriod?.onItemSelectedListener = (object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(value: String?) {
                loadRank(true)
                TrackUtils.onAppBehavior("综合估值分析", "综合估值分析-指数${periodLogNames.getOrNull(vPeriod!!.getSelectIndex())}")
            }
        })
        return view
    }

    override fun onListViewCreated(listView: PinnedSectionRecyclerView) {
        // The comparison chart lives in a list header inflated against the list, so it scrolls
        // with the ranking rows. Its views are bound before the base class sets up the list.
        val indexHeaderView = ViewUtil.newInstance(listView, R.layout.header_valuation_rank_index)
        vComparisonChart = indexHeaderView?.findViewById(R.id.chart_comparison)
        vComparisonYContainer = indexHeaderView?.findViewById(R.id.y_container)
        vComparisonLeftY = indexHeaderView?.findViewById(R.id.left_y)
        vComparisonRightY = indexHeaderView?.findViewById(R.id.right_y)
        vComparisonLegend = indexHeaderView?.findViewById(R.id.legend_comparison)
        listView.addHeaderView(indexHeaderView)
        super.onListViewCreated(listView)
        // The base class's date row is hidden after base setup has run.
        vLayoutDate?.gone()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load waits until the base setup is done, when the spinners are already bound
        // and hold their index-0 defaults.
        loadRank(true)
    }

    override fun loadRank(refresh: Boolean) {
        // These lines repeat the fallback lookups of getFactor, getAlgorithm and getPeriod.
        val factor = factors.getOrNull(vFactor?.getSelectIndex() ?: 0) ?: factors.first()
        val algorithm = algorithms.getOrNull(vAlgorithm?.getSelectIndex() ?: 0) ?: algorithms.first()
        val period = periods.getOrNull(vPeriod?.getSelectIndex() ?: 0) ?: periods.first()
        // The adapter's ranking id and order pass the current sort along. The response is
        // delivered through scheduleUIResumed, which is tied to this fragment.
        ValuationAnalysisModel.indexRank(factor, algorithm, period, adapter?.rankingId, adapter?.order)
                .scheduleUIResumed(this)
                .whenComplete { resp, t ->
                    if (resp?.isSuccess == true) {
                        renderCompare(resp?.item?.compareItems)
                        // On success the detail items replace the adapter's data through
                        // setData(true, ...), whatever refresh value was passed in.
                        adapter?.setData(true, resp?.item?.detailItems)
                    } else {
                        // The toast message comes from the response message first, then the
                        // throwable's message, and is empty if neither exists.
                        Toasts.show(resp?.message ?: t?.message ?: "")
                    }
                    // This runs on both success and failure, so the list leaves its loading state
                    // either way.
                    loadMoreFinish(false, false)
                }
    }

    /**
     * A null or empty list clears both the chart and the legend. Otherwise every item becomes a
     * ValuationEntry whose x equals its list position, and labels holds the item names at the same
     * positions.
     */
    private fun renderCompare(data: List<ValuationRank.IndexValuationRank.CompareItem>?) {
        val factor = vFactor?.value
        if (data.isNullOrEmpty()) {
            vComparisonChart?.reset()
            vComparisonLegend?.resetLegendElement()
        } else {
            // The left Y-axis caption is the selected factor text, not the factor object itself.
            vComparisonLeftY?.text = factor ?: ""
            val colorTop = ResourceUtil.getColor(com.quaroza.tigerchart.R.color.green_34)
            val colorBottom = ResourceUtil.getColor(com.quaroza.tigerchart.R.color.red_ff)
            val colorMiddle = ResourceUtil.getColor(com.quaroza.tigerchart.R.color.orange_fe)
            val colorValue = ResourceUtil.getColor(com.quaroza.tigerchart.R.color.blue_44)
            val valuationDataList = arrayListOf<ValuationEntry>()
            val labels = arrayListOf<String>()
            data.forEachIndexed { index, item ->
                labels.add(item.name ?: "")
                valuationDataList.add(ValuationEntry(
                        item.high.toFloat(),
                        item.low.toFloat(),
                        item.median.toFloat(),
                        item.current.toFloat(),
                        index
                ))
            }

            // The renderer is built from parts: X labels taken from the item names with the last
            // label always shown, Y grid labels formatted by NumberUtil, and a vertical highlight
            // line at an integer index.
            val chartRenderer = ValuationChartRenderer(valuationDataList)
            XLabelRenderer(labels).apply {
                setLabelSpace(1)
                setMustShowLastLabel(true)
                chartRenderer.addLabelRenderer(this)
            }
            GridYLabelRenderer(1).apply {
                setValueFormatter { NumberUtil.doubleToString(it) }
                chartRenderer.addLabelRenderer(this)
            }
            IntIndexVerticalHighlightLineRenderer().apply {
                chartRenderer.addHighlightRenderer(this)
            }

            // The first marker row shows the item name and therefore has no color.
            val markerColors = arrayListOf<Int>()
            val markerShapes = arrayListOf<Shape>()
            // The five color and shape pairs match, row by row, the five lines that refreshContent
            // adds: name, high, low, median and present value.
            markerColors.add(0)
            markerShapes.add(Shape.LINE)
            markerColors.add(colorTop)
            markerShapes.add(Shape.LINE)
            markerColors.add(colorBottom)
            markerShapes.add(Shape.LINE)
            markerColors.add(colorMiddle)
            markerShapes.add(Shape.LINE)
            markerColors.add(colorValue)
            markerShapes.add(Shape.CIRCLE)
            object : FloatMarkerHighlightRenderer(markerColors.toIntArray(), markerShapes.toTypedArray()) {
                override fun refreshContent(highlight: Highlight, entry: IEntry, highlightInfo: MutableList<in CharSequence>) {
                    // Entries were created with x equal to their index, so entry.x maps straight
                    // back to data. For example, x = 2.0 gives data[2]. getOrNull skips adding
                    // lines for an x outside the list.
                    val item = data.getOrNull(entry.x.toInt())
                    if (item != null) {
                        highlightInfo.add(item.name ?: "")
                        highlightInfo.add("${ResourceUtil.getString(R.string.common_high)}: ${NumberUtil.doubleToString(item.high)}")
                        highlightInfo.add("${ResourceUtil.getString(R.string.common_low)}: ${NumberUtil.doubleToString(item.low)}")
                        highlightInfo.add("${ResourceUtil.getString(R.string.common_median)}: ${NumberUtil.doubleToString(item.median)}")
                        highlightInfo.add("${ResourceUtil.getString(R.string.common_pv)}: ${NumberUtil.doubleToString(item.current)}")
                    }
                }
            }.apply {
                chartRenderer.addHighlightRenderer(this)
            }

            // The legend uses the same four colors and shapes as the marker rows, each paired with
            // the same label string.
            vComparisonChart?.setChartRenderer(chartRenderer)
            val mutableListOf = mutableListOf<LegendElement>()
            mutableListOf.add(FormEle(Shape.LINE, colorTop))
            mutableListOf.add(LabelEle(ResourceUtil.getString(R.string.common_high)))
            mutableListOf.add(FormEle(Shape.LINE, colorBottom))
            mutableListOf.add(LabelEle(ResourceUtil.getString(R.string.common_low)))
            mutableListOf.add(FormEle(Shape.LINE, colorMiddle))
            mutableListOf.add(LabelEle(ResourceUtil.getString(R.string.common_median)))
            mutableListOf.add(FormEle(Shape.CIRCLE, colorValue))
            mutableListOf.add(LabelEle(ResourceUtil.getString(R.string.common_pv)))
            // Clearing the legend first keeps repeated loads from stacking duplicate legend
            // elements.
            vComparisonLegend?.resetLegendElement()
            mutableListOf.forEach {
                vComparisonLegend?.addElement(it)
            }
        }
    }
}
