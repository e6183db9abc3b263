/*
 * Supplies the portrait header for `WIDetail` contracts. Financing is never shown and tapping it
 * does nothing. Market, split or shortable taps open the same quote-tips dialog as the stock
 * presenters, with the contract passed twice.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity

import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs

class WIDetailPortraitBasicHeaderPresenter(contract: WIDetail) :
    AbStockPortraitBasicHeaderPresenter<WIDetail>(contract) {

    override fun isFinancing(): Boolean {
        return false
    }

    override fun onClickFinancing(activity: Activity) {

    }

    override fun onClickMarketOrSplitOrShortable(id: Int, activity: Activity) {
        PermissionIconDialogs.showQuoteTipsDialog(activity, id, contract, contract, contractInfo)
    }
}
