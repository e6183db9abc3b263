/*
 * On dismissal, disables market-order tips if the do-not-remind box was ticked, and enables them
 * otherwise.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.ui.IStockDialog

internal object MktOrderDismissListener : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(dialog: IStockDialog<Boolean>) {
        TradePrefs.enablePlaceMktOrderTips(!dialog.isDisableRemindChecked())
    }
}
