/*
 * On dismissal, stores the outside-RTH alert pref as the inverse of the do-not-remind checkbox, so
 * a ticked box turns the alert off.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.ui.IStockDialog

internal object OutsideRthCommonDismissListener : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(checkbox: IStockDialog<Boolean>) {
        // isDisableRemindChecked  是否禁止再提醒 checkbox
        TradePrefs.setOutsideRthAlert(!checkbox.isDisableRemindChecked())
    }
}
