/*
 * Opens the trade shortcut screen for the current contract when the quantity popup's editor is
 * clicked, then sends a behaviour event with two fixed labels.
 */
package base.stock.trade.ui.placeorder

import android.view.View

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils

class QuantitiesEditorClickListener(private val activity: BasePlaceOrderActivity) :
        POQuantityShortcutPopupWindow.OnEditorClickListener {

    override fun onClick(view: View) {
        // Launching through the activity's launcher leaves any result for the activity to handle,
        // not this listener.
        activity.quantitiesShortcutLauncher.launch(
                TradeShortcutActivity.createIntent(activity, activity.contract)
        )
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction(
                        "\u8f93\u5165\u6570\u91cf",
                        "\u6570\u91cf\u5feb\u6377\u952e-\u8bbe\u7f6e"
                ), false)
    }
}
