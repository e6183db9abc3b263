/*
 * On a view click, saves the checkbox state as the quick-order preview-hidden preference and
 * refreshes personal settings only when the box is checked.
 */
package base.stock.trade.ui.order

import android.view.View

import base.stock.tiger.trade.TradePrefs
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage

import com.quaroza.kernel.oauth.AccountKernelModel

class OrderPreviewConfirmAction(private val fragment: OrderPreviewFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        TradePrefs.setQuickOrderPreviewHidden(fragment.checkBox.isChecked)

        if (fragment.checkBox.isChecked) {
            AccountKernelModel.updatePersonalSetting()
        }
        // The stage always moves to Submitted, whether or not the box is checked.
        fragment.orderOpViewModel.updateStage(QuickOrderOpStage.Submitted)
    }
}
