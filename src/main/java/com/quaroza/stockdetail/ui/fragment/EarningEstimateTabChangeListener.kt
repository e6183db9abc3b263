/*
 * Reacts to switching the estimate indicator tab. It logs which tab was chosen, then loads data
 * for the indicator at that position.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.SingleChoiceView

/**
 * 财报预测指标切换监听器
 */
internal class EarningEstimateTabChangeListener(
    private val holder: CommonStockDetailFinanceFragment.EarningEstimateHolder2
): SingleChoiceView.OnChoiceChangedListener {
    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        // Positions 0 and 1 have their own labels, and every other position is tracked as the EBIT
        // tab.
        val trackContent = when (pos) {
            0 -> "财务预测-EPSTab"
            1 -> "财务预测-RevenueTab"
            else -> "财务预测-EBITTab"
        }
        TrackUtils.onActionClick("个股页-财务Tab", trackContent)
        // pos indexes indicatorIds directly, so it must be within that list's bounds.
        holder.curIndicatorId = holder.indicatorIds[pos]
        holder.requestEarningEstimate()
    }
}
