/*
 * Handles price-shortcut taps from the stock keyboard. It first applies the shortcut to the
 * fragment's price view model, then records an app-behavior tracking event labelled by the kind of
 * shortcut.
 */
package base.stock.trade.ui.placeorder

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.OnPriceShortcutTypeClickListener
import com.quaroza.stock.ui.keyboard.PriceShortcut

class QuickModifyOrderFragmentStockKeyboardListener(private val fragment: QuickModifyOrderFragment) : OnPriceShortcutTypeClickListener {

    override fun onItemClick(type: PriceShortcut) {
        fragment.priceViewModel.updatePriceShortcut(type)
        val shortcutDesp: String
        // Ask is tested before bid, and any type that is neither gets the latest-price label.
        if (type.isAsk()) {
            shortcutDesp = "卖一带入键"
        } else if (type.isBid()) {
            shortcutDesp = "买一带入键"
        } else {
            shortcutDesp = "最新价带入键"
        }
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getQuickTradeAction("价格键盘", shortcutDesp), false)
    }
}
