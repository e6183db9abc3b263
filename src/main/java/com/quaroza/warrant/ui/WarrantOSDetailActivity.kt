/*
 * Shows one bull or bear price region of an underlying: a combined chart of a per-day relative
 * count (bars) against the closing price (line), and a list of matching warrants. Callers fill the
 * intent with putExtra, and onCreate reads those extras in initData before initView builds the
 * views from them. Each resume fires two OptionModel requests. Their answers come back as
 * broadcasts that the receivers registered in onCreateEventHandler turn into chart renderers and
 * adapter rows. The adapter calls back through sortBy and onClickItem, which re-query the list or
 * open a contract.
 */
package com.quaroza.warrant.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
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
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.WarrantRegionsDetail
import com.quaroza.quote.data.WarrantsChain
import com.quaroza.quote.data.WarrantsFilterResult
import com.quaroza.quote.model.OptionModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.XLabelUtils

import java8.util.stream.StreamSupport

/**
 * Acts as the DataProvider for WarrantFilterResultAdapter, so the list's sort headers and row taps
 * are handled here.
 */
class WarrantOSDetailActivity : BaseStockActivity(), WarrantFilterResultAdapter.DataProvider {
    companion object {
        /**
         * Divisor for bar heights when counts are large; the left-axis labels and the marker
         * multiply by it again. For example, a count of 2,500,000 is plotted as 250 and labelled
         * from 250 × 10000.
         */
        const val ZEROS = 10000f
        /**
         * The keys written here must match the ones read in initData. up, low and expireDate stay
         * strings and are passed unchanged into the header text and both requests.
         */
        fun putExtra(intent: Intent, symbol: String, isBull: Boolean, up: String,
                     low: String, expireDate: String) {
            intent.putExtra("is_bull", isBull)
            intent.putExtra("warrant_up", up)
            intent.putExtra("warrant_low", low)
            intent.putExtra("symbol", symbol)
            intent.putExtra("expire_date", expireDate)
        }
    }

    private var isBull: Boolean = false
    private var up: String? = null
    private var low: String? = null
    private var symbol: String? = null
    private var expireDate: String? = null
    /**
     * Set in initData from IBContract; it picks the legend, title and marker wording.
     */
    internal var isIndex: Boolean = false
    /**
     * The list sort field and direction sent with every list request, until the adapter changes
     * them through sortBy.
     */
    private var sortBy = "changeRate"
    private var order = "desc"


    /**
     * Both values are replaced together and the list is fetched again from page 0, so the
     * WI_FILTER receiver clears the old rows before adding the newly sorted ones.
     */
    override fun sortBy(type: String, order: String) {
        this.sortBy = type
        this.order = order
        refreshData()
    }

    /**
     * A null row shows a toast and does not navigate.
     */
    override fun onClickItem(item: WarrantsChain.TopicsBean.DataBean?) {
        if (item == null) {
            Toasts.show(R.string.common_this_option_does_not_exis)
            return
        }
        Navigations.startStockDetail(getContext(), item.contract)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warrant_os_detail)
        setBackEnabled(true)
        // initData must run first, because initView reads isIndex, isBull, low, up and expireDate.
        initData()
        initView()
    }

    private fun initView() {
        recyclerPriceRegion = findViewById(R.id.tv_recycler_price_region)
        warrantsList = findViewById(R.id.list_ivs)
        combineChartLegend = findViewById(R.id.combined_chart_legend)
        combinedChart = findViewById(R.id.combined_chart)
        tvRelativeCount = findViewById(R.id.tv_relative_num)
        tvRaiseCount = findViewById(R.id.tv_raise_count)
        tvDownCount = findViewById(R.id.tv_down_count)
        tvTitleRelativeWarrantCount = findViewById(R.id.relative_warrant_count_title)
        icArrowRightTips = findViewById(R.id.ic_right_arrow_tips)

        // The empty-data layout is added to the list's parent as a sibling and starts hidden; the
        // region receiver decides later whether its inner view is shown.
        val emptyView = ViewUtil.newInstance(getContext(), R.layout.empty_list_text)
        ViewUtil.setVisibleOrGone(emptyView, false)
        (warrantsList.parent as ViewGroup).addView(emptyView)

        emptyList = emptyView.findViewById(R.id.list_layout_empty_data)

        // The same isIndex choice between these two strings is repeated in the chart marker, so a
        // change here should also be made there.
        val leftLegendName: String
        if (isIndex) {
            leftLegendName = ResourceUtil.getString(R.string.common_no_of_relative_futures_inde)
        } else {
            leftLegendName = ResourceUtil.getString(R.string.common_relative_futures_index_changes)
        }

        // Legend colours match the data sets: the bull colour is used for the bars and the bear
        // colour for the closing-price line.
        combineChartLegend.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.bg_warrant_bull)))
        combineChartLegend.addElement(LabelEle(leftLegendName))
        combineChartLegend.addElement(FormEle(Shape.LINE, ResourceUtil.getColor(R.color.bg_warrant_bear)))
        combineChartLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_closing_price)))

        title = if (isIndex) ResourceUtil.getString(R.string.common_relative_futures_index_changes_1) else ResourceUtil.getString(R.string.common_relative_shares_change)
        // Kotlin string concatenation writes a missing extra as the text null.
        recyclerPriceRegion.setText(
                ResourceUtil.getString(R.string.common_recovery_price_interval) + "  " + low + "~" + up + " " + ResourceUtil.getString(R.string.common_expiry_date) + "  " + expireDate)

        adapter = WarrantFilterResultAdapter(warrantsList, this)
        warrantsList.setAdapter(adapter)
        warrantsList.setShadowVisible(false)

        if (isBull) {
            tvTitleRelativeWarrantCount.setText(ResourceUtil.getString(R.string.common_number_of_related_bulls))
        } else {
            tvTitleRelativeWarrantCount.setText(ResourceUtil.getString(R.string.common_number_of_related_bears))
        }
    }

    /**
     * With no intent, every field keeps its default, and isIndex stays false.
     */
    private fun initData() {
        if (intent == null) return
        isBull = intent.getBooleanExtra("is_bull", false)
        up = intent.getStringExtra("warrant_up")
        low = intent.getStringExtra("warrant_low")
        symbol = intent.getStringExtra("symbol")
        expireDate = intent.getStringExtra("expire_date")

        // Only the symbol is given to IBContract; isIndex is taken from the resulting contract.
        val contract = IBContract(symbol, "")
        isIndex = contract.isIndex
    }


    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.WI_FILTER, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only the first topic is used. Page 0 replaces the adapter contents and any other
                // page is appended. The rise and fall counts change only when the response carries
                // them; otherwise the earlier text stays.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val warrantsFilterResult = WarrantsFilterResult.fromJson(IntentUtil.extractMsg(intent))
                    val topics = warrantsFilterResult.topics[0]
                    for (dataBean in topics.getData()) {
                        dataBean.formatField()
                    }
                    val page = topics.getPage()
                    if (page == 0) {
                        adapter.resetData()
                    }
                    adapter.addData(topics.getData())
                    tvRelativeCount.setText(topics.getTotalCount().toString())
                    if (topics.getRiseFallCount() != null) {
                        tvRaiseCount.setText(topics.getRiseFallCount().getRiseCount().toString())
                        tvDownCount.setText(topics.getRiseFallCount().getFallCount().toString())
                    }
                }
            }
        })

        registerEvent(Event.WI_OS_REGIONS_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val warrantRegionsDetail = WarrantRegionsDetail.fromJson(IntentUtil.extractMsg(intent))
                    // An empty region list shows the empty view and returns before any renderer is
                    // built, so the chart is left unchanged.
                    ViewUtil.setVisibleOrGone(emptyList, CollectionUtil.isEmpty(warrantRegionsDetail.getItem()))
                    if (CollectionUtil.isEmpty(warrantRegionsDetail.getItem())) {
                        return
                    }

                    val isBigNumber: Boolean

                    // bar values are scaled down by ZEROS when even the smallest count exceeds a million
                    isBigNumber = StreamSupport.stream(warrantRegionsDetail.getItem())
                            .min { o1, o2 -> o1.getRelativeNum().compareTo(o2.getRelativeNum()) }
                            .get().getRelativeNum() > 10.0e5

                    // The three lists are parallel: index i holds the same trading day in each.
                    // The marker depends on this when it reads all three by the touched x.
                    val lineEntries = ArrayList<Entry>()
                    val barEntries = ArrayList<BarEntry>()
                    val xValue = ArrayList<String>()

                    val count = warrantRegionsDetail.getItem().size
                    for (i in 0 until count) {
                        val warrantRegionsDetailItemBean = warrantRegionsDetail.getItem()[i]
                        lineEntries.add(Entry(i, warrantRegionsDetailItemBean.getClose()))
                        // The flag is set from the minimum, so the scaling applies to all bars or
                        // to none. If the minimum is 900,000, a day with 50,000,000 is still
                        // plotted unscaled. If the minimum is 1,200,000, a day with 3,000,000 is
                        // plotted as 300.
                        if (isBigNumber) {
                            barEntries.add(BarEntry(i, warrantRegionsDetailItemBean.getRelativeNum() / ZEROS))
                        } else {
                            barEntries.add(BarEntry(i, warrantRegionsDetailItemBean.getRelativeNum()))
                        }
                        xValue.add(warrantRegionsDetailItemBean.getTradeDate())
                    }

                    XLabelUtils.handleDateXLabel(xValue, "/")

                    // The bar renderer becomes the chart's main renderer, and the line renderer is
                    // added on top of it.
                    val barChartRenderer = BarChartRenderer(DataSet(barEntries, ResourceUtil.getColor(R.color.bg_warrant_bull)))
                    barChartRenderer.setDrawValue(false)
                    combinedChart.setChartRenderer(barChartRenderer)

                    val lineChartRenderer = LineChartRenderer(DataSet(lineEntries, ResourceUtil.getColor(R.color.bg_warrant_bear)))
                    combinedChart.addRenderer(lineChartRenderer)

                    // Axis values are scaled back by ZEROS when bars were divided, so the labels
                    // show real counts.
                    barChartRenderer.addLabelRenderer(LeftYLabelRenderer(6) { v ->
                        var `val` = v

                        if (isBigNumber) {
                            `val` *= ZEROS
                        }

                        NumberUtil.doubleBigToStringWithUnit(`val`, true)
                    })
                    // Closing prices on the right axis are formatted as integers.
                    lineChartRenderer.addLabelRenderer(RightYLabelRenderer(6) { `val` -> NumberUtil.formatInteger(`val`, true) })

                    val xLabelRenderer = XLabelRenderer(xValue)
                    xLabelRenderer.setStep(10)
                    barChartRenderer.addLabelRenderer(xLabelRenderer)

                    // The bar and line renderers are bound together and registered on the chart as
                    // a connector.
                    val rendererAlign = RendererAlign().bind(barChartRenderer, lineChartRenderer)
                    combinedChart.addConnector(rendererAlign)

                    lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                    // The marker truncates the touched entry's x to an index and reads the date,
                    // bar and close from the parallel lists.
                    lineChartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer() {


                        override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
                            val i = touchPointValue.getX().toInt()

                            val lineEntry = lineEntries[i]
                            val barEntry = barEntries[i]
                            val s = xValue[i]

                            lines.add(s)
                            // The bar value is multiplied back by ZEROS when scaled, so the marker
                            // shows the same real count as the left axis.
                            lines.add((if (isIndex) ResourceUtil.getString(R.string.common_no_of_relative_futures_inde) else ResourceUtil.getString(R.string.common_relative_futures_index_changes)) + ":" + NumberUtil.doubleBigToStringWithUnit((if (isBigNumber) ZEROS * barEntry.getY() else barEntry.getY()).toDouble(), true))
                            lines.add(ResourceUtil.getString(R.string.common_closing_price) + ":" + lineEntry.getY())
                        }
                    })

                    // The animation starts only after every renderer, label and highlight has been
                    // attached.
                    combinedChart.animateXY()
                }
            }
        })
    }

    private lateinit var combineChartLegend: HorizontalLegendView
    private lateinit var warrantsList: PinnedSectionRecyclerView
    private lateinit var adapter: WarrantFilterResultAdapter
    private lateinit var combinedChart: Chart
    private lateinit var tvTitleRelativeWarrantCount: TextView


    /**
     * Every resume fires both requests. The list request restarts at page 0, so the rows are
     * rebuilt from scratch each time.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        OptionModel.loadHKWarrantOSDetail(Event.WI_OS_REGIONS_DETAIL, symbol, isBull, up, low)
        refreshData()
    }

    private lateinit var recyclerPriceRegion: TextView
    private lateinit var tvRelativeCount: TextView
    private lateinit var tvRaiseCount: TextView
    private lateinit var tvDownCount: TextView
    private lateinit var emptyList: View
    private lateinit var icArrowRightTips: View

    private fun refreshData() {
        // The bull flag becomes 3 or 4. low and up go in as the region bounds, and the current
        // sortBy and order are sent with them, so a re-sort keeps the same region filter.
        OptionModel.loadWarrantByFilter(Event.WI_FILTER, symbol, if (isBull) 3 else 4, "", expireDate, sortBy, 0, 100, order, 1, "-1,1", "", "", "", "", "", "", low, up, "", "", "", "", "", "")
    }
}
