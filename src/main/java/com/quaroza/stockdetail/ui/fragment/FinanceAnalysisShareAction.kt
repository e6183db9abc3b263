/*
 * Logs one fixed app-behavior event when a finance-analysis sheet is shared; the sheet argument is
 * never read.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.utils.TrackUtils

object FinanceAnalysisShareAction : (FinanceTableSheet) -> Unit {

    override fun invoke(it: FinanceTableSheet) {
        TrackUtils.onAppBehavior("标的详情页", "财务分析分享")
    }

}
