/*
 * Switches the shareholder statistics card between three charts: holding ratio as a pie, holding
 * trend as a line, and holder count change as bars. Each change first clears the legend, hides the
 * empty view and hides every chart. Only the views for the chosen position are then shown and
 * drawn from the same ShareHolderCount. The fragment's holder count tab name is updated, and an
 * exposure event is recorded for that tab. Only the trend and count tabs also log a behavior
 * event.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View
import android.widget.ListView

import base.stock.tools.view.ViewUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.SingleChoiceView

class ShareHolderChoiceListener(private val legendView: HorizontalLegendView,
                                private val holder: USStockDetailMaterialFragment.ShareHolderViewHolder,
                                private val layoutPieChart: View,
                                private val lineChart: Chart,
                                private val barChart: Chart,
                                private val fragment: USStockDetailMaterialFragment,
                                private val shareHolderCount: ShareHolderCount,
                                private val mPieChart: Chart,
                                private val mLegendList: ListView) : SingleChoiceView.OnChoiceChangedListener {
    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        // Resetting and hiding everything first leaves no view from the last tab on screen; any
        // position other than 0 to 2 leaves all charts hidden.
        legendView.resetLegendElement()
        holder.chartEmptyView.visibility = View.GONE
        ViewUtil.hideViews(layoutPieChart, legendView, lineChart, barChart)

        when (pos) {
            0 -> { // 持股比例
                fragment.holderCountTab = "公司-资料-股东统计-持股比例曝光"
                ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-资料-股东统计-持股比例曝光", fragment.contract, mutableMapOf())
                ViewUtil.showView(layoutPieChart)
                // with(holder) makes the holder the receiver, so the drawing call resolves on the
                // view holder.
                with(holder) {
                    drawPieChart(shareHolderCount, mPieChart, mLegendList)
                }
            }
            1 -> {     // 持股趋势
                fragment.holderCountTab = "公司-资料-股东统计-持股趋势曝光"
                ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-资料-股东统计-持股趋势曝光", fragment.contract, mutableMapOf())
                // The line chart needs the legend as well, so both are shown before drawing fills
                // the legend.
                ViewUtil.showViews(lineChart, legendView)
                with(holder) {
                    drawLineChart(lineChart, shareHolderCount, legendView)
                }
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-资料Tab-股东统计-持股趋势btn")
            }
            2 -> { // 股东数变化
                fragment.holderCountTab = "公司-资料-股东统计-股东数变化曝光"
                ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-资料-股东统计-股东数变化曝光", fragment.contract, mutableMapOf())
                ViewUtil.showViews(barChart, legendView)
                with(holder) {
                    drawBarChart(shareHolderCount, barChart, legendView)
                }
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-资料Tab-股东统计-股东数变化btn")
            }
        }
    }
}
