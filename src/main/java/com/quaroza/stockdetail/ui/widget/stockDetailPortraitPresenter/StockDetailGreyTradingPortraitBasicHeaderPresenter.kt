/*
 * Supplies the portrait header state for grey-market stock details. It always reports grey market
 * and un-shortable, and it reports no split icon. Financing is shown only when contract info is
 * loaded without an error message and the contract is not delisted, not a future and has no BK
 * detail. The trade currency is shown only for some markets. Taps open the shared permission
 * dialogs.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity
import android.text.TextUtils

import base.stock.data.Currency

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs

class StockDetailGreyTradingPortraitBasicHeaderPresenter(contract: StockDetail) :
    AbStockPortraitBasicHeaderPresenter<StockDetail>(contract) {

    /**
     * A plain empty list with no custom getter, unlike the regular stock presenter.
     */
    override var marketStatusIconList: ArrayList<Int> = arrayListOf()

    override fun isGreyMarket(): Boolean = true

    override fun isUnShortable(): Boolean {
        return true
    }

    override fun isFinancing(): Boolean {
        return !contract.isDelisted() && contractInfo != null && TextUtils.isEmpty(contractInfo?.errorMsg) && !contract.isFuture() && !contract.hasBKDetail()
    }

    override fun getSplitIcon(): Int {
        return 0
    }

    /**
     * Example: an HK contract trading in `CNH` returns "CNH", while one trading in `HKD` returns
     * ""; UK, SI, NZ and AU contracts return their trade currency unchanged.
     */
    override fun getTradeCurrency(): String {
        return when {
            contract.tradeCurrency.isNullOrEmpty() -> ""
            contract.isUk || contract.isSi -> {
                contract.tradeCurrency
            }
            contract.isHk -> {
                if (Currency.CNH.name == contract.tradeCurrency) {
                    Currency.CNH.name
                } else ""
            }
            contract.isNz -> {
                contract.tradeCurrency
            }
            contract.isAu -> {
                contract.tradeCurrency
            }
            else -> ""
        }
    }

    override fun onClickFinancing(activity: Activity) {
        // The un-shortable flag passed to the dialog is always true here.
        PermissionIconDialogs.showFinancingTips(activity, contract, contractInfo, isUnShortable())
    }

    override fun onClickMarketOrSplitOrShortable(id: Int, activity: Activity) {
        PermissionIconDialogs.showQuoteTipsDialog(activity, id, contract, contract, contractInfo)
    }
}
