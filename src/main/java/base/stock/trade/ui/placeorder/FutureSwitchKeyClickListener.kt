package base.stock.trade.ui.placeorder

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.OnSwitchKeyClickListener

/**
 * Switch key of the futures price keyboard: the keyboard toggles its price shortcut list itself;
 * this records whether the list was opened or closed.
 */
class FutureSwitchKeyClickListener : OnSwitchKeyClickListener {
    override fun onClick(isShortcutListClosed: Boolean) {
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction(
                        if (isShortcutListClosed) "\u5173\u95ed\u4ef7\u683c\u5feb\u6377\u952e" else "\u6253\u5f00\u4ef7\u683c\u5feb\u6377\u952e"),
                false)
    }
}
