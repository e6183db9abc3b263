/*
 * Shows a heat map of industry sectors for one market region, with each rectangle sized by market
 * value and shaded by price change, and a legend of shade steps beneath it. The region arrives as
 * an intent extra written by addExtra. Two spinners choose how many sectors to include and which
 * change period to use, and any selection or resume calls loadHeatMap. loadHeatMap requests the
 * data, turns each item into a HotRectItem and hands the list to HeatMapView, then rebuilds the
 * legend from the view's rise and fall levels, so calcColorLevel must run before the legend is
 * filled. A one-time guide overlay appears on resume until it is tapped.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.widget.AdapterLinearLayout
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.widget.HeatMapView
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import com.quaroza.stock.ui.widget.KeyValueSpinnerSingleLine
import kotlin.jvm.JvmStatic

class HeatMapDetailActivity : BaseStockActivity() {

    /**
     * Assigned in onCreate from the intent extra and read by every loadHeatMap call.
     */
    private lateinit var region: Region

    private val spinnerRangeTime: KeyValueSpinnerSingleLine by lazyFind(R.id.spinner_range_time)

    private val spinnerRangeCount: KeyValueSpinnerSingleLine by lazyFind(R.id.spinner_range_count)

    private val changeRatioGroups: AdapterLinearLayout by lazyFind(R.id.layout_change_ratio_group)
    private val guideFloatLayer: View by lazyFind(R.id.guide_float_layer)

    private val hotRectView: HeatMapView by lazyFind(R.id.heat_map)

    private val layoutSpinnerParent: View by lazyFind(R.id.layout_spinner_parent)

    private lateinit var changeRatioAdapter: ChangeRatioAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heat_map_detail)
        setTitle(R.string.common_heat_map)
        // The explanation icon appears only when isTradeUp is false and the "ExplanationEntryHide"
        // feature flag is false.
        if (!KernelService.androidService.isTradeUp && FeaturesConfigModel.isFalse("ExplanationEntryHide")) {
            setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.iconTradeExplain))
        }
        setBackEnabled(true)

        // Parses the string that addExtra stored under the same key.
        region = Region.fromString(intent.getStringExtra("package_region"))

        hotRectView.showChangeRatio = true

        spinnerRangeTime.init(layoutSpinnerParent)
        spinnerRangeTime.value = ResourceUtil.getString(R.string.common_chgd)
        // The order of these options must match CHANGE_PERIODS_PARAMS, because loadHeatMap uses
        // the selected index directly: position 0 maps to "1day".
        spinnerRangeTime.selection = (mutableListOf(
                ResourceUtil.getString(R.string.common_chgd),
                ResourceUtil.getString(R.string.common_chg_d),
                ResourceUtil.getString(R.string.common_d_chg)
        ))
        spinnerRangeCount.init(layoutSpinnerParent)
        spinnerRangeCount.value = ResourceUtil.getString(R.string.common_top_mkt_cap)
        // The order must match MARKET_RANK_PARAMS: position 0 maps to 30, position 1 to 50, and
        // the "all" option to -1.
        spinnerRangeCount.selection = (mutableListOf(
                ResourceUtil.getString(R.string.common_top_mkt_cap),
                ResourceUtil.getString(R.string.common_top_mkt_cap_1),
                ResourceUtil.getString(R.string.mobile_comm_common_all)
        ))

        // Both spinners share this listener and the selected text is ignored, because loadHeatMap
        // reads both spinners' indexes itself.
        val selectedListener = object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(toString: String?) {
                loadHeatMap()
            }
        }

        spinnerRangeCount.onItemSelectedListener = selectedListener
        spinnerRangeTime.onItemSelectedListener = selectedListener

        changeRatioAdapter = ChangeRatioAdapter(context)
        changeRatioGroups.adapter = changeRatioAdapter
    }

    /**
     * Opens one of two fixed posts depending on the region and does nothing when isTradeUp is
     * true.
     */
    override fun onClickIconRight() {
        if (!KernelService.androidService.isTradeUp) {
            if (Volatiles.isCHNRegion()) {
                ICommunityNavigations.startTweetDetailPage(this, 975867468L)
            } else {
                ICommunityNavigations.startTweetDetailPage(this, 9081417924L)
            }
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()

        loadHeatMap()

        // The overlay stays visible until the guide event is recorded; tapping it hides the
        // overlay and records the event, so later resumes keep it gone.
        guideFloatLayer.visibleOrGone(!GuideHelper.hasFired(context, GuideHelper.GuideEvent.GUIDE_HEAT_MAP_SCALE))
        guideFloatLayer.setOnClickListener {
            guideFloatLayer.gone()
            GuideHelper.setFired(context, GuideHelper.GuideEvent.GUIDE_HEAT_MAP_SCALE)
        }
    }

    private fun loadHeatMap() {
        // When the request fails or returns no items, the map and legend keep their previous
        // content.
        UniversalQuoteModel.loadHeatMapDetail(
                region, MARKET_RANK_PARAMS[spinnerRangeCount.getSelectIndex()], CHANGE_PERIODS_PARAMS[spinnerRangeTime.getSelectIndex()])
                .scheduleUIResumed(this)
                .whenComplete { data, _ ->
                    val items = data?.items
                    if (items != null) {
                        val rects = ArrayList<HeatMapView.HotRectItem>()

                        // Smallest non-zero market value, used to scale the rect sizes
                        var min = Double.MAX_VALUE
                        // Zero market values are skipped so they cannot become the divisor. With
                        // values 200, 50 and 0, min is 50, so the sizes come out as 400, 100 and
                        // 0.
                        for (item in items) {
                            if (item.marketValue != 0.0) {
                                min = item.marketValue.coerceAtMost(min)
                            }
                        }

                        for (item in items) {
                            // changeRate is divided by 100, turning 2.5 into a fraction of 0.025,
                            // which matches the fraction-based legend values.
                            rects.add(HeatMapView.HotRectItem(
                                    item.marketValue / min * 100,
                                    item.industry, item.changeRate / 100, item.industryId, item.bkCode))
                        }

                        hotRectView.data = rects
                        hotRectView.region = region
                        hotRectView.calcColorLevel()
                        hotRectView.requestLayout()
                        hotRectView.invalidate()

                        // Legend: rise shades from strongest to weakest, neutral, then fall shades
                        changeRatioAdapter.clear()
                        // Steps i through 5, 3 and 1 and adds three rise entries from strongest to
                        // weakest. Each entry's alpha is ALPHA_LEVEL[i]×255, and its value is
                        // i×riseLevel, so a riseLevel of 0.01 gives 0.05, 0.03 and 0.01.
                        var i = 5
                        while (i >= 1) {
                            changeRatioAdapter.add(ChangeRatioLegend(
                                    ColorUtil.getAlphaColor((HeatMapView.ALPHA_LEVEL[i] * 255).toInt(), ColorConfigs.getColor(1.0)),
                                    i.toDouble() * hotRectView.riseLevel))
                            i -= 2
                        }

                        // The neutral entry sits between the rise and fall shades with a value of
                        // zero.
                        changeRatioAdapter.add(ChangeRatioLegend(Color.parseColor("#7E829C"), 0.0))

                        // Fall shades run from weakest to strongest, giving seven entries in all,
                        // ordered from strongest rise to strongest fall.
                        i = 1
                        while (i <= 5) {
                            changeRatioAdapter.add(ChangeRatioLegend(
                                    ColorUtil.getAlphaColor((HeatMapView.ALPHA_LEVEL[i] * 255).toInt(), ColorConfigs.getColor(-1.0)),
                                    i.toDouble() * hotRectView.downLevel))
                            i += 2
                        }
                    }
                }
    }

    /**
     * color is an ARGB int and changeRatio is a fraction rather than a percentage.
     */
    data class ChangeRatioLegend(var color: Int, var changeRatio: Double)

    class ChangeRatioAdapter(context: Context) : MyArrayAdapter<ChangeRatioLegend>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = ViewUtil.newInstance(context, parent, R.layout.list_item_heat_map_change_ratio)

            // Multiplies the fraction by 100 and formats it with a sign before appending "%".
            view.findViewById<TextView>(R.id.tv_change_ratio_value).text =
                    NumberUtil.formatPriceWithSign(getItem(position).changeRatio * 100, 1, 1) + "%"

            view.findViewById<View>(R.id.change_ratio_color).setBackgroundColor(getItem(position).color)

            return view
        }
    }

    companion object {
        /**
         * Indexes line up with the spinner options set in onCreate.
         */
        val MARKET_RANK_PARAMS = listOf(30, 50, -1)
        val CHANGE_PERIODS_PARAMS = listOf("1day", "5day", "10day")

        @JvmStatic
        fun addExtra(intent: Intent?, region: Region?) {
            intent?.putExtra("package_region", region.toString())
        }
    }
}
