/*
 * Labels each point by passing the item's settlementDate through TimeUtil.toStandard. The index is
 * not used.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.TimeUtil
import com.quaroza.quote.data.HKShortAnalysisData

object ShortCostAxisXLabel : ((HKShortAnalysisData.ShortInterestItem, Int) -> String) {
    override fun invoke(item: HKShortAnalysisData.ShortInterestItem, idx: Int): String = TimeUtil.toStandard(item.settlementDate)
}
