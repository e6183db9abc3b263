/*
 * Handles a tap on a finance sheet by logging a tracking event and opening the finance page for
 * the fragment's contract and the sheet's type.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.text.TextUtils
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.utils.TrackUtils

internal class BalanceHolderSheetClick(private val fragment: CommonStockDetailFinanceFragment) : (Context, FinanceTableSheet) -> Unit {
    override fun invoke(context: Context, sheet: FinanceTableSheet) {
        // A null or empty type, or product_profit_index, does nothing: no event is logged and no
        // page opens.
        if (!TextUtils.isEmpty(sheet.type) && "product_profit_index" != sheet.type) {
            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-资产负债表二级页btn")
            StockDetailNavigations.startStockFinancePage(context, fragment.contract, sheet.type)
        }
    }
}
