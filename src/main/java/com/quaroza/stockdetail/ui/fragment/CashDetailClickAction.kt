/*
 * Handles a click on a cash-flow table sheet. It opens the stock finance page for the fragment's
 * contract and the sheet's type, then logs an app-behavior event.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.text.TextUtils

import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.quote.fundamental.FinanceTableSheet
import com.quaroza.kernel.utils.TrackUtils

class CashDetailClickAction(private val fragment: CommonStockDetailFinanceFragment) :
    (Context, FinanceTableSheet) -> Unit {

    override fun invoke(context: Context, it: FinanceTableSheet) {
        // A sheet with an empty type, or with type product_profit_index, opens nothing and logs
        // nothing.
        if (!TextUtils.isEmpty(it.type) && it.type != "product_profit_index") {
            StockDetailNavigations.startStockFinancePage(
                context,
                fragment.contract,
                it.type
            )
            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-现金流量表二级页btn")
        }
    }

}
