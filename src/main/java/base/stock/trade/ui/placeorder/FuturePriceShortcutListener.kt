/*
 * Sends a price shortcut picked on the future keyboard straight to the activity's
 * updatePriceShortcut, with no filtering of its own.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.PriceShortcut

class FuturePriceShortcutListener(private val activity: BasePlaceOrderActivity) :
        FutureKeyboard.FuturePriceTypeListener() {

    override fun onPriceShortcutClick(type: PriceShortcut) {
        activity.updatePriceShortcut(type)
    }
}
