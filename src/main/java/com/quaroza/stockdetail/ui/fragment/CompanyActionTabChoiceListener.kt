/*
 * Switches the company-action section between its dividend and earnings pages when a tab is
 * chosen. Only the chosen pager stays visible. The fragment's action tab name is updated, and an
 * exposure event is recorded for it. The chosen page's view holder is then refreshed. A behavior
 * event is logged only when the user made the change.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View

import base.stock.tools.visibleOrGone

import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.SingleChoiceView

class CompanyActionTabChoiceListener(
    private val holder: USStockDetailMaterialFragment.CompanyActionViewHolder,
    private val pagers: List<View>,
    private val logNames: List<String>,
    private val fragment: USStockDetailMaterialFragment) : SingleChoiceView.OnChoiceChangedListener
{
    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        // Clearing this flag marks that a tab has been chosen, so the holder does not reset its
        // tab.
        holder.isNeedToResetTab = false
        pagers.forEachIndexed { i, view ->
            view.visibleOrGone(i == pos)
            // The tab name depends only on pos, so any pos other than 0 is tracked as the earnings
            // tab.
            if (pos == 0) {
                fragment.actionTab = "公司-资料-公司行动-分红派息曝光"
                ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-资料-公司行动-分红派息曝光", fragment.contract, mutableMapOf())
            } else {
                fragment.actionTab = "公司-资料-公司行动-财报曝光"
                ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-资料-公司行动-财报曝光", fragment.contract, mutableMapOf())
            }
        }
        // Only positions 0 and 1 refresh a holder; any other position just changes which pagers
        // are visible.
        when (pos) {
            0 -> holder.actionDividendViewHolder.refresh()
            1 -> holder.actionEarningViewHolder.refresh()
        }
        if (byUser) {
            // getOrNull sends a null name when pos is past the end of logNames, and does not
            // throw.
            TrackUtils.onAppBehavior("标的详情页", logNames.getOrNull(pos))
        }
    }
}
