package base.stock.trade.ui.placeorder

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText

/**
 * A preset quantity picked from the quantity shortcut popup goes into the quantity field the
 * popup was opened for (the popup only reports the pick and closes).
 */
class QuantityShortcutItemListener : POQuantityShortcutPopupWindow.OnQuantityShortcutItemListener {
    override fun onItemClick(view: AdjustNumEditText?, position: Int, quantity: Float) {
        view?.updateStepAndSetNum(false, quantity.toDouble())
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("\u8f93\u5165\u6570\u91cf", "\u6570\u91cf\u5feb\u6377\u952e"), false)
    }
}
