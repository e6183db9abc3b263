package base.stock.trade.ui

import android.content.DialogInterface

import base.stock.tiger.trade.TradePrefs

import com.quaroza.kernel.oauth.AccountKernelModel

/**
 * When the risk alert closes with the alert switched off, the personal settings (synced across
 * devices) are updated.
 */
class OutsideRthDismissAction : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!TradePrefs.isOutsideRthAlert()) {
            AccountKernelModel.updatePersonalSetting()
        }
    }
}
