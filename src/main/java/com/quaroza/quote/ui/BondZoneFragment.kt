/*
 * Builds a bond screen with a yield-curve chart, a header for the highlighted bond, a promotional
 * banner and three ranked lists, and reports page tracking events for it. onViewCreated wires
 * click handlers, list adapters, the banner load and exposure tracking, then observes the view
 * model and asks it to load. Each emitted BondZoneData fills the lists through update and rebuilds
 * the chart through updateChart. The chart's highlight listener is given this fragment and the
 * quote list, and updateHighlight redraws the name, YTM and tenor header for a chosen point.
 * topicId is shared between update and the ETF title click, and onCreateTimeMillis between
 * onViewCreated and onDestroy.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.quote.R
import com.quaroza.quote.data.BondZoneData
import com.quaroza.quote.data.YieldChartItem
import com.quaroza.quote.model.BondZoneViewModel
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.FragmentContainerActivity
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.CommonEmptyView
import java.util.ArrayList

/**
 * Opened as a full screen by startThisActivity. Apart from the view model, its only mutable state
 * is topicId and onCreateTimeMillis.
 */
class BondZoneFragment : BaseStockFragment() {

    /**
     * These view delegates are first read in initViews, after onCreateView has returned the
     * inflated layout.
     */
    private val layoutYieldCurve by lazyFind<LinearLayout>(R.id.layout_yield_curve)
    private val tvName by lazyFind<TextView>(R.id.tv_bond_zone_bond_name)
    private val tvYTM by lazyFind<TextView>(R.id.tv_bond_zone_ytm_value)
    private val tvTenor by lazyFind<TextView>(R.id.tv_bond_zone_tenor_value)
    private val chart by lazyFind<Chart>(R.id.chart_bond_zone)
    private val bannerView by lazyFind<CommonBannerView>(R.id.banner_bond_zone)
    private val listUsTreasury by lazyFind<FullHeightRecyclerView>(R.id.list_us_treasury)
    private val viewEmpty by lazyFind<CommonEmptyView>(R.id.view_empty)
    private val listPopularTreasury by lazyFind<FullHeightRecyclerView>(R.id.list_popular_treasury)
    private val listUsTreasuryEtf by lazyFind<FullHeightRecyclerView>(R.id.list_us_treasury_etf)

    /**
     * Kotlin lazy keeps the context from the first read, which happens in initViews while the
     * fragment is attached.
     */
    private val usTreasuryAdapter by lazy { USTreasuryAdapter(context) }

    private val popularTreasuryAdapter by lazy { PopularTreasuryAdapter(context) }

    private val usTreasuryETFAdapter by lazy { USTreasuryETFAdapter(context) }

    /**
     * Scoped to this fragment, so the loaded data outlives a view rebuild as long as the fragment
     * lives.
     */
    private val bondZoneViewModel by viewModels<BondZoneViewModel>()

    /**
     * Set from each BondZoneData in update and read when the ETF title is tapped.
     */
    private var topicId = ""
    /**
     * Start time for the leave-page duration reported in onDestroy.
     */
    private var onCreateTimeMillis = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewUtil.newInstance(context, R.layout.activity_bond_zone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and no destroyed
        // view is touched. Each emission refreshes the lists and rebuilds the whole chart.
        bondZoneViewModel.liveData.observe(viewLifecycleOwner, {
            update(it)
            updateChart(it.yieldChartItems)
        })
        // Requested after the observer is registered, so the result is delivered to update and
        // updateChart.
        bondZoneViewModel.request()

        // Reset on every view creation, so the reported duration runs from the latest
        // onViewCreated.
        onCreateTimeMillis = System.currentTimeMillis()
    }

    private fun initViews() {
        requireView().findViewById<LinearLayout>(R.id.layout_us_treasury_title).setOnClickListener {
            IQuoteNavigations.startBondsRankListActivity(context)
        }
        requireView().findViewById<ImageView>(R.id.imv_bond_desc).setOnClickListener {
            // The activity is cast to BaseStockActivity, so a host of any other type throws
            // ClassCastException on tap.
            CommonDialogs.showBottomDialog(
                activity as BaseStockActivity,
                base.stock.R.string.empty,
                base.stock.R.string.empty,
                base.stock.R.string.mobile_comm_common_for_maturity_highyield,
                base.stock.R.string.common_i_know
            )
        }
        requireView().findViewById<TextView>(R.id.txt_us_treasury_etf_title).setOnClickListener {
            // Passes the topicId held from the latest update, so a tap before data arrives sends
            // the initial value.
            IMarketUiNavigations.startUSTreasuryETFActivity(
                context,
                "us",
                topicId
            )
        }

        // All three lists use the same vertical layout, a themed divider and their own adapter.
        listUsTreasury.layoutManager = LinearLayoutManager(context)
        listUsTreasury.addItemDecoration(
            HorizontalDividerDecoration.Builder(context).color(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA3)
            ).build()
        )
        listUsTreasury.adapter = usTreasuryAdapter

        listPopularTreasury.layoutManager = LinearLayoutManager(context)
        listPopularTreasury.addItemDecoration(
            HorizontalDividerDecoration.Builder(context).color(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA3)
            ).build()
        )
        listPopularTreasury.adapter = popularTreasuryAdapter

        listUsTreasuryEtf.layoutManager = LinearLayoutManager(context)
        listUsTreasuryEtf.addItemDecoration(
            HorizontalDividerDecoration.Builder(context).color(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA3)
            ).build()
        )
        listUsTreasuryEtf.adapter = usTreasuryETFAdapter

        // A null or empty result, which includes a failed load since the error is ignored, shows
        // an empty banner rather than leaving earlier materials.
        scheduleUIResumed(
            StreamPopupMaterialModel.loadMaterialsByGroup(
                StreamPopupGroup.BondscenterAds
            ), this
        ).whenComplete { t, _ ->
            if (t.isNullOrEmpty()) {
                bannerView.showMaterials(emptyList())
            } else {
                bannerView.showMaterials(t)
            }
        }

        // Each of the four sections is registered for exposure tracking with the same page names
        // and differs only in its item label. The callbacks return null.
        KernelService.getAndroidService().addExposureTarget(layoutYieldCurve) {
            TrackUtils.onExposurePage(
                "APP财富页",
                "国债专区页",
                mapOf("item" to "收益率曲线", "requirement_id" to 146))
            null
        }
        KernelService.getAndroidService().addExposureTarget(listUsTreasury) {
            TrackUtils.onExposurePage(
                "APP财富页",
                "国债专区页",
                mapOf("item" to "美国国债", "requirement_id" to 146))
            null
        }
        KernelService.getAndroidService().addExposureTarget(listPopularTreasury) {
            TrackUtils.onExposurePage(
                "APP财富页",
                "国债专区页",
                mapOf("item" to "大众债券", "requirement_id" to 146))
            null
        }
        KernelService.getAndroidService().addExposureTarget(listUsTreasuryEtf) {
            TrackUtils.onExposurePage(
                "APP财富页",
                "国债专区页",
                mapOf("item" to "美国国债ETF", "requirement_id" to 146))
            null
        }
    }

    /**
     * Only the first list switches to the empty view when it has no items; the other two adapters
     * are filled with whatever the data holds.
     */
    private fun update(bondZoneData: BondZoneData) {
        topicId = bondZoneData.bondEtfRank.topicId
        if (bondZoneData.bondItems.isNullOrEmpty()) {
            gone(listUsTreasury)
            visible(viewEmpty)
        } else {
            usTreasuryAdapter.addAll(bondZoneData.bondItems, true)
            visible(listUsTreasury)
            gone(viewEmpty)
        }
        popularTreasuryAdapter.addAll(bondZoneData.hotItems, true)
        usTreasuryETFAdapter.addAll(bondZoneData.bondEtfRank.items, true)
    }

    /**
     * Does nothing for a null or empty list, leaving the previous chart and header as they are.
     */
    private fun updateChart(quotes: List<YieldChartItem>?) {
        if (!CollectionUtil.isEmpty(quotes)) {
            // The first quote is the default highlight, so the header shows it until the highlight
            // listener reports another point.
            val highlight = quotes!!.first()
            val contract =
                IBContract(
                    highlight.symbol,
                    highlight.name,
                    Region.BOND.name,
                    highlight.secType
                )
            tvName.text = highlight.name
            tvName.setOnClickListener {
                Navigations.startStockDetail(context, contract)
                TrackUtils.onActionClick(
                    ActionPropes(
                        page = "app财富页-国债专区页",
                        component = "收益率曲线标的",
                        params = mapOf(
                            "requirement_id" to 146,
                            "track_sign" to "awealth.b15854.c15855.behavior.action"
                        )
                    )
                )
            }
            // The YTM is formatted by the contract, the same formatter the Y-axis labels use.
            tvYTM.text = contract.getYtmString(highlight.ytm)
            tvTenor.text = highlight.tenor

            val entryList = ArrayList<Entry>()
            // Next year number to label. It only moves forward, by 2, when a label is placed, so
            // labels read 1, 3, 5 and so on.
            var index = 1
            val xLabels = ArrayList<String>()
            // Label every second year between the first and last points
            quotes.forEachIndexed { i, item ->
                var xLabel = ""
                // First and last points always get an empty label. For years 0.5, 1, 2, 3, 5, 30:
                // at 1 the difference is 0 so no label; at 2 the label is the index 1 and index
                // becomes 3; at 3 nothing; at 5 the label is 3; 30 is last.
                if (i != 0 && i != quotes.size - 1) {
                    val difference = item.remainYears - index
                    if (difference > 0) {
                        xLabel = "${index}${ResourceUtil.getString(R.string.mobile_comm_common_bond_year)}"
                        index += 2
                    }
                }
                // One label per quote, empty when unlabelled, so label positions line up with
                // entry positions.
                xLabels.add(xLabel)

                // X is the list position, not remainYears, so the points are evenly spaced
                // whatever their maturities.
                val entry = Entry(i, item.ytm.toDouble())
                entryList.add(entry)
            }

            val dataSet = DataSet(
                entryList,
                ResourceUtil.getColor(base.stock.R.color.blue_00b5)
            )
            // Stroke width is set in dp and converted to pixels for the current density.
            dataSet.setStrokeWidth(DensityUtil.dp2px(1f).toFloat())

            val data = Data(dataSet)


            val shaderExcluded = arrayListOf<DataSet<out IEntry>>()

            // All label and highlight renderers below are attached to this renderer, which the
            // chart, the listener and the shadow renderer share.
            val chartRenderer = BondZoneFragmentChartRenderer(data)

            //X轴标记
            val xVColorRenderer = XLabelRenderer(xLabels = xLabels)
            xVColorRenderer.setTextSize(DensityUtil.dp2px(12f))
            xVColorRenderer.setTextColor(
                ResourceUtil.getColorFromTheme(
                    context,
                    base.stock.R.attr.colorB2
                )
            )
            chartRenderer.addLabelRenderer(xVColorRenderer)

            //Y轴标记
            val leftLabelRenderer = LeftYLabelRenderer(5) {
                contract.getYtmString(it)
            }
            leftLabelRenderer.setTextSize(DensityUtil.dp2px(12f))
            leftLabelRenderer.setTextColor(
                ResourceUtil.getColorFromTheme(
                    context,
                    base.stock.R.attr.colorB2
                )
            )
            leftLabelRenderer.setDrawGrid(true)
            leftLabelRenderer.setLeftPadding(10)
            chartRenderer.addLabelRenderer(leftLabelRenderer)

            //高亮线
            val highlightLineCircleRenderer = HighlightLineCircleRenderer()
            highlightLineCircleRenderer.setCircleStyle(2)
            highlightLineCircleRenderer.setCircleCenterColor(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA1)
            )
            highlightLineCircleRenderer.setLineColor(
                ResourceUtil.getColorFromTheme(context, base.stock.R.attr.colorB3)
            )
            chartRenderer.addHighlightRenderer(highlightLineCircleRenderer)

            // The listener gets the same quotes that built the entries, so a highlighted x
            // position indexes straight into that list.
            chart.setHighlightChangedListener(
                BondZoneFragmentChartListener(chartRenderer, quotes, this)
            )
            chart.setChartRenderer(chartRenderer)

            // Wraps the chart renderer so the shadow is drawn from the same data. The excluded
            // list passed to it is empty.
            val shadowRenderer = ShadowLineChartRenderer(chartRenderer)
            shadowRenderer.addExcludedDataSet(shaderExcluded)
            chart.addRenderer(shadowRenderer)
        }
    }

    /**
     * Internal rather than private so it can be called from outside this class within the module;
     * the highlight listener is handed this fragment. A null highlight leaves the header
     * unchanged. The header is set up the same way as in updateChart, and the name click opens the
     * bond's detail page as a BOND-region contract.
     */
    internal fun updateHighlight(highlight: YieldChartItem?) {
        if (highlight != null) {
            val contract =
                IBContract(
                    highlight.symbol,
                    highlight.name,
                    Region.BOND.name,
                    highlight.secType
                )
            tvName.text = highlight.name
            tvName.setOnClickListener {
                Navigations.startStockDetail(context, contract)
                TrackUtils.onActionClick(
                    ActionPropes(
                        page = "app财富页-国债专区页",
                        component = "收益率曲线标的",
                        params = mapOf(
                            "requirement_id" to 146,
                            "track_sign" to "awealth.b15854.c15855.behavior.action"
                        )
                    )
                )
            }
            tvYTM.text = contract.getYtmString(highlight.ytm)
            tvTenor.text = highlight.tenor
        }
    }

    companion object {
        /**
         * Opens the container activity hosting this fragment with no arguments and the treasury
         * title string.
         */
        fun startThisActivity(context: Context) {
            FragmentContainerActivity.start(
                context,
                BondZoneFragment::class.java,
                null,
                ResourceUtil.getString(R.string.mobile_comm_common_us_treasury)
            )
        }
    }

    /**
     * Reports the time since onCreateTimeMillis as the leave-page duration when the fragment
     * itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()

        TrackUtils.onLeavePage(
            page = "APP财富页",
            component = "国债专区页",
            params = mapOf(
                "track_sign" to "awealth.b15854.behavior.action",
                "requirement_id" to 146,
                "event_duration" to (System.currentTimeMillis() - onCreateTimeMillis)
            )
        )
    }
}
