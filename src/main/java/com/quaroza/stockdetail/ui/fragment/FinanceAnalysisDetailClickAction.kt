/*
 * Handles a click on a finance-analysis sheet by opening the stock finance page for the fragment's
 * contract and the sheet's type, then logging an event. Unlike CashDetailClickAction, it filters
 * out no type.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.utils.TrackUtils

class FinanceAnalysisDetailClickAction(private val fragment: CommonStockDetailFinanceFragment) :
    (Context, FinanceTableSheet) -> Unit {

    override fun invoke(context: Context, it: FinanceTableSheet) {
        StockDetailNavigations.startStockFinancePage(
            context,
            fragment.contract,
            it.type
        )
        TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-财务分析二级页btn")
    }

}
