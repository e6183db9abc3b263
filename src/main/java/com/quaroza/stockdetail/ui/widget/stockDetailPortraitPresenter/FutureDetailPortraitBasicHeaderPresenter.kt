/*
 * Header presenter for futures. It reports no short-sale restriction and no financing, ignores
 * financing clicks, and sends every market, split or shortable icon click to the quote tips
 * dialog, passing the contract twice along with contractInfo.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs

class FutureDetailPortraitBasicHeaderPresenter(contract: StockDetail) :
    AbStockPortraitBasicHeaderPresenter<StockDetail>(contract) {

    override fun isUnShortable(): Boolean {
        return false
    }

    override fun isFinancing(): Boolean {
        return false
    }

    override fun onClickMarketOrSplitOrShortable(id: Int, activity: Activity) {
        PermissionIconDialogs.showQuoteTipsDialog(activity, id, contract, contract, contractInfo)
    }

    override fun onClickFinancing(activity: Activity) {}
}
