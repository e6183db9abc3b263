/*
 * On continue, stores the do-not-remind checkbox, inverted, into one of two short-risk prefs,
 * chosen by the order type.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.IStockDialog

internal class ShortRiskContinueListener(private val order: Order): (IStockDialog<Boolean>) -> Unit {
    override fun invoke(checkbox: IStockDialog<Boolean>) {
        val outNotShowAgain = checkbox.isDisableRemindChecked()
        // For example, an option order with the box ticked sets the option alert to false and
        // leaves the stock pref untouched.
        if (order.isOption) {
            TradePrefs.setOptionShortRiskAlert(!outNotShowAgain)
        } else {
            TradePrefs.setShortRiskAlert(!outNotShowAgain)
        }
    }
}
