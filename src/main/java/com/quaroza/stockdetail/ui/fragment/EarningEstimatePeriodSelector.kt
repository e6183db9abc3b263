/*
 * Handles a pick from the earning-estimate period dropdown. It stores the chosen id on the holder,
 * shows its text and logs a tracking click. It then saves the period key to preferences and asks
 * the holder to reload the estimate.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.quote.EarningEstimatePeriod
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.widget.DropdownPopupWindow

/**
 * 财报预测周期选择器
 */
internal class EarningEstimatePeriodSelector(
    private val holder: CommonStockDetailFinanceFragment.EarningEstimateHolder2
): (DropdownPopupWindow.ItemData)->Unit {
    override fun invoke(it: DropdownPopupWindow.ItemData) {
        // The item's tag must be an Int, or this cast throws ClassCastException. The same id is
        // then used as a string resource id for the label.
        holder.curPeriodId = it.tag as Int
        holder.txtPeriod.setText(ResourceUtil.getString(holder.curPeriodId))
        // Any id other than quarterly is tracked as the annual-report choice.
        TrackUtils.onActionClick(
            "个股页-财务Tab",
            if (holder.curPeriodId == EarningEstimatePeriod.quarterly)
                "财务预测-季报" else "财务预测-年报"
        )
        QuotePrefs.setEarningEstimatePeriod(
            EarningEstimatePeriod.getKeyByID(holder.curPeriodId))
        // The reload comes last, so it reads the id updated above.
        holder.requestEarningEstimate()
    }
}
