/*
 * Confirm-click handler for the lite order preview: stores the checkbox state as a preference,
 * syncs personal settings only when checked, then moves the quick-order stage to Submitted.
 */
package base.stock.trade.ui.order

import android.view.View

import base.stock.tiger.trade.TradePrefs
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage

import com.quaroza.kernel.oauth.AccountKernelModel

internal class ConfirmClickAction(private val fragment: OrderPreviewLiteFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        TradePrefs.setQuickOrderPreviewHidden(fragment.checkBox.isChecked)
        if (fragment.checkBox.isChecked) {
            AccountKernelModel.updatePersonalSetting()
        }
        fragment.orderOpViewModel.updateStage(QuickOrderOpStage.Submitted)
    }
}
