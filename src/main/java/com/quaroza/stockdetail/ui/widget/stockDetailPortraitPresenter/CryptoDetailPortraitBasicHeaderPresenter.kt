/*
 * Adjusts the stock detail header for crypto contracts: the market status icons, the trade
 * currency and the click on a market icon. The constructor starts a check whose callbacks set
 * isPiUser, and that flag later picks the label of the dialog's negative button. If the dialog
 * opens before either callback has run, the flag is still false.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles

import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.R

class CryptoDetailPortraitBasicHeaderPresenter(contract: StockDetail) :
    StockDetailPortraitBasicHeaderPresenter(contract) {

    private var isPiUser = false

    init {
        ITradeNavigations.Companion.checkPi({ isPiUser = true }, { isPiUser = false })
    }

    /**
     * The getter clears and rebuilds the backing list on every read. For digital currency
     * contracts it holds at most the PI icon, added only when isOnlySupportPI() is true and
     * Volatiles.isTBHKLicenseOrHint() is true. A null contractInfo adds nothing. Other contracts
     * get the parent's list.
     */
    override var marketStatusIconList: ArrayList<Int> = ArrayList()
        get() {
            field.clear()
            if (contract.isDigiccy) {
                if (contractInfo?.isOnlySupportPI() == true) {
                    if (Volatiles.isTBHKLicenseOrHint()) {
                        field.add(R.attr.cryptoPiIcon)
                    }
                }
                return field
            }
            return super.marketStatusIconList
        }

    override fun getTradeCurrency(): String {
        return contract.cryptoCurrency
    }

    /**
     * The id is not used, and nothing happens unless the activity is an AppCompatActivity, because
     * the dialog is shown through its supportFragmentManager.
     */
    override fun onClickMarketOrSplitOrShortable(id: Int, activity: Activity) {
        if (activity is AppCompatActivity) {
            val dialog = SimpleBottomDialog.newInstance {
                title = ResourceUtil.getString(R.string.mobile_comm_common_pi_user_only)
                subTitle = ResourceUtil.getString(R.string.mobile_comm_common_pi_only_content)
                positiveText = ResourceUtil.getString(R.string.common_ok)
                val btnStr = if (isPiUser) {
                    ResourceUtil.getString(R.string.mobile_comm_common_see_pi_account)
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_apply_for_pi)
                }
                negativeText = btnStr
                // Whichever label the flag selected, the negative button runs the same
                // PiApplyClickAction.
                onNegativeClick {
                    PiApplyClickAction(activity).onClick(null)
                }
            }
            dialog.show(activity.supportFragmentManager, "")
        }
    }
}
