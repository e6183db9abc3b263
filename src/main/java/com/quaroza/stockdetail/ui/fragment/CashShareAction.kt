/*
 * Logs a share event for a finance table sheet, picking one of two labels by whether the sheet is
 * of income type.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.utils.TrackUtils

object CashShareAction : (FinanceTableSheet) -> Unit {

    override fun invoke(it: FinanceTableSheet) {
        TrackUtils.onAppBehavior(
            "标的详情页",
            if (it.isIncomeType) "利润表分享" else "现金流量表分享"
        )
    }

}
