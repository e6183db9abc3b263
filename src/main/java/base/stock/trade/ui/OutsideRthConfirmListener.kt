/*
 * On agree, sets the common pref OverNightRiskAlertPopup to "0", the same write the cancel
 * listener makes.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.ui.IStockDialog

internal object OutsideRthConfirmListener : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(dialog: IStockDialog<Boolean>) {
        TradePrefs.setCommon("OverNightRiskAlertPopup", "0")
    }
}
