/*
 * On dismissal, turns the day-trade remaining-risk alert pref off if the do-not-remind box was
 * ticked, and on otherwise.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.ui.IStockDialog

internal object DayTradeRiskDismissListener : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(dialog: IStockDialog<Boolean>) {
        TradePrefs.setDayTradeRemainingRiskAlert(!dialog.isDisableRemindChecked())
    }
}
