/*
 * Labels each x axis position with the item's section text. The index argument is ignored.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortDistributionAxisXLabel : ((HKShortAnalysisData.AllInterestDataRange, Int) -> String) {

    override fun invoke(item: HKShortAnalysisData.AllInterestDataRange, idx: Int): String = item.section
}
