/*
 * Logs an app-behaviour tracking event for a sheet share; the sheet argument is never read.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.utils.TrackUtils

internal object BalanceHolderShareSheet : (FinanceTableSheet) -> Unit {
    override fun invoke(sheet: FinanceTableSheet) {
        TrackUtils.onAppBehavior("标的详情页", "资产负债表分享")
    }
}
