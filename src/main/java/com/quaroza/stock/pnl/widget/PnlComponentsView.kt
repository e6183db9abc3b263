/*
 * Breaks P&L down by security type (stock, option and warrant) into three labelled rows and a pie
 * chart. updateView reads each type's SecPnlDetail from the PnlComponent. It fills each row's
 * right text with the total formatted to two decimals and coloured from that value, and adds a
 * leading marker drawable. The option and warrant rows also get a trailing arrow, plus a click
 * that opens their detail list, when that list is non-empty. The warrant row is made visible only
 * when warrant data exists, and later steps read that visibility, so the order of steps inside
 * updateView matters.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.omnibus.PnlComponent
import base.stock.tiger.trade.data.omnibus.SecPnlDetail
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.LeftRightTextView

class PnlComponentsView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    private val componentChart by lazyFind<Chart>(R.id.pnl_component_chart)
    /**
     * Each LeftRightTextView row exposes textLeft for the label and marker and textRight for the
     * value.
     */
    private val stockComponent: LeftRightTextView by lazyFind(R.id.stock_component)
    private val optionComponent: LeftRightTextView by lazyFind(R.id.option_component)
    private val warrantComponent: LeftRightTextView by lazyFind(R.id.warrant_component)

    init {
        LayoutInflater.from(context).inflate(R.layout.pnl_components, this, true)
    }

    fun updateView(pnlComponents: PnlComponent) {

        val stockPnlDetail: SecPnlDetail? = pnlComponents.getPnlDetail(SecType.STK);
        // A missing detail counts as 0.0, so the row shows a formatted zero and the pie gets an
        // empty slice.
        val stockPnlValue: Double = stockPnlDetail?.totalPnl ?: 0.0

        val optionPnlDetail: SecPnlDetail? = pnlComponents.getPnlDetail(SecType.OPT);
        val optionPnlValue: Double = optionPnlDetail?.totalPnl ?: 0.0

        val warrantPnlDetail: SecPnlDetail? = pnlComponents.getPnlDetail(SecType.WAR);
        // The warrant row is only ever made visible here and never hidden. Once a call has shown
        // it, later calls take the warrant branch below even without warrant data, using 0.0 as
        // the value.
        if (warrantPnlDetail != null) {
            warrantComponent.visible()
        }
        val warrantPnlValue = warrantPnlDetail?.totalPnl ?: 0.0
        val stockDrawableLeft = resources.getDrawable(R.drawable.pnl_component_stock_index)
        stockDrawableLeft.setBounds(0, 0, DensityUtil.dp2px(8f), 0)
        stockComponent.textLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(stockDrawableLeft, null, null, null)
        stockComponent.textRight.text = NumberUtil.formatNumber(stockPnlValue, 2)
        // The text colour comes from ColorConfigs, based on the value.
        stockComponent.textRight.setTextColor(ColorConfigs.getColor(stockPnlValue))
        stockComponent.textRight.typeface = ResourceUtil.getMediumFont(context)


        val optionDrawableStart = resources.getDrawable(R.drawable.pnl_component_option_index)
        optionDrawableStart.setBounds(0, 0, DensityUtil.dp2px(8f), 0)
        optionComponent.textRight.text = NumberUtil.formatNumber(optionPnlValue, 2)
        optionComponent.textRight.setTextColor(ColorConfigs.getColor(optionPnlValue))
        optionComponent.textRight.typeface = ResourceUtil.getMediumFont(context)
        // A null option list counts as size 0 through the elvis operator, so it takes the plain
        // branch.
        if ((pnlComponents.optionPnlList?.size
                        ?: 0) > 0) {  // Response option detail list to option text view
            val optionDrawable = ResourceUtil.getDrawableFromTheme(context, R.attr.arrowRightIcon)
            optionDrawableStart.setBounds(0, 0, DensityUtil.dp2px(5f), 0)
            optionComponent.textLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(optionDrawableStart, null, null, null)
            optionComponent.textRight.compoundDrawablePadding = DensityUtil.dp2px(2f)
            optionComponent.textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, optionDrawable, null)
            // The stock row gets 18dp of end padding whenever a row below it carries an arrow. The
            // warrant branch sets this too.
            stockComponent.textRight.setPadding(0, 0, DensityUtil.dp2px(18f), 0)
            optionComponent.setOnClickListener {
                pnlComponents.optionPnlList?.apply {
                    // The list is serialised to JSON with GsonHelper and passed as a string. The
                    // warrant row uses the same navigation call with its own list.
                    IPNLNavigations.startPnlOptionsList(context, GsonHelper.toJson(this).toString())
                    // Each click records two tracking events: an action click and an app-behaviour
                    // event with entrance_type.
                    TrackUtils.onActionClick(ActionPropes("个股盈亏分析页", "期权明细"))
                    TrackUtils.onAppBehavior("个股盈亏明细页", "展开按钮_点击", mapOf("entrance_type" to "期权"))
                }
            }
        } else {
            optionComponent.textLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(optionDrawableStart, null, null, null)
            // With no option arrow, the option value gets the same 18dp end padding, but only
            // while the warrant row is shown.
            if (warrantComponent.isVisible) {
                optionComponent.textRight.setPadding(0, 0, DensityUtil.dp2px(18f), 0)
            }
        }

        // This relies on the visibility set earlier, at the warrant detail check.
        if (warrantComponent.isVisible) {
            val warnatDrawableStart = resources.getDrawable(R.drawable.pnl_component_warrant_index)
            warnatDrawableStart.setBounds(0, 0, DensityUtil.dp2px(8f), 0)
            warrantComponent.textRight.text = NumberUtil.formatNumber(warrantPnlValue, 2)
            warrantComponent.textRight.setTextColor(ColorConfigs.getColor(warrantPnlValue))
            warrantComponent.textRight.typeface = ResourceUtil.getMediumFont(context)
            // A null warrant list counts as empty. In that case the row keeps its marker but gets
            // no arrow and no click listener.
            if ((pnlComponents.warAndCbbcPnlList?.size
                            ?: 0) > 0) {// Response warrant detail list to warrant text view
                val warrantDrawableEnd = ResourceUtil.getDrawableFromTheme(context, R.attr.arrowRightIcon)
                warrantDrawableEnd.setBounds(0, 0, DensityUtil.dp2px(5f), 0)
                warrantComponent.textLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(warnatDrawableStart, null, null, null)
                warrantComponent.textRight.compoundDrawablePadding = DensityUtil.dp2px(2f)
                warrantComponent.textRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, warrantDrawableEnd, null)
                stockComponent.textRight.setPadding(0, 0, DensityUtil.dp2px(18f), 0)
                warrantComponent.setOnClickListener {
                    pnlComponents.warAndCbbcPnlList?.apply {
                        IPNLNavigations.startPnlOptionsList(context, GsonHelper.toJson(this).toString())
                        TrackUtils.onActionClick(ActionPropes("个股盈亏分析页", "轮证明细"))
                        TrackUtils.onAppBehavior("个股盈亏明细页", "展开按钮_点击", mapOf("entrance_type" to "涡轮牛熊证"))
                    }
                }
            } else {
                warrantComponent.textLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(warnatDrawableStart, null, null, null)
            }
        }


        // Slices use absolute values, so losses still take up area. For stock +300, option -100
        // and warrant 0, the slices are 300, 100 and 0, which shows each type's share of the
        // magnitude but not its sign.
        val pieEntries = ArrayList<PieEntry>()
        pieEntries.add(PieEntry(ResourceUtil.getColor(R.color.blue_00b5), Math.abs(stockPnlValue)))
        pieEntries.add(PieEntry(ResourceUtil.getColor(R.color.yellow_ffa8), Math.abs(optionPnlValue)))
        pieEntries.add(PieEntry(ResourceUtil.getColor(R.color.purple_b3), Math.abs(warrantPnlValue)))

        val pieChartRenderer = PieChartRenderer(pieEntries)
        pieChartRenderer.setDrawValue(false)
        // A new renderer replaces the chart's old one on every updateView call.
        componentChart.chartRenderer = pieChartRenderer
    }
}
