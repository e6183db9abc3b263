/*
 * On continue, syncs personal settings only when TradePrefs reports market-order tips as off. The
 * pref is read here, never written.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.IStockDialog

internal object MktOrderContinueListener : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(dialog: IStockDialog<Boolean>) {
        if (!TradePrefs.isPlaceMktOrderTipsEnable()) {
            AccountKernelModel.updatePersonalSetting()
        }
    }
}
