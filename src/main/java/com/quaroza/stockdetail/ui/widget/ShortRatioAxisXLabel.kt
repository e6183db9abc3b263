/*
 * Labels each point by formatting its settlementDate through TimeUtil.toStandard. The position
 * index is ignored.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.TimeUtil
import com.quaroza.quote.data.HKShortAnalysisData

object ShortRatioAxisXLabel : ((HKShortAnalysisData.ShortInterestItem, Int) -> String) {

    override fun invoke(item: HKShortAnalysisData.ShortInterestItem, idx: Int): String = TimeUtil.toStandard(item.settlementDate)
}
