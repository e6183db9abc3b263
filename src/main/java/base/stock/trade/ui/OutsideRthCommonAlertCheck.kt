/*
 * Syncs personal settings only when TradePrefs reports the outside-RTH alert as off. The dialog
 * argument is never read.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.IStockDialog

internal object OutsideRthCommonAlertCheck : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(checkbox: IStockDialog<Boolean>) {
        if (!TradePrefs.isOutsideRthAlert()) {
            AccountKernelModel.updatePersonalSetting()
        }
    }
}
