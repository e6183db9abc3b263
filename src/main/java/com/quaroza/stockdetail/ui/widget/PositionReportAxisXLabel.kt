/*
 * Labels each position by passing the item's date to TimeUtil.toStandard. The index argument is
 * unused.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.TimeUtil
import com.quaroza.quote.data.HKShortAnalysisData

object PositionReportAxisXLabel : ((HKShortAnalysisData.ReportablePositionItem, Int) -> String) {

    override fun invoke(item: HKShortAnalysisData.ReportablePositionItem, idx: Int): String =
        TimeUtil.toStandard(item.date)
}
