/*
 * Sends a price shortcut type picked on the stock keyboard to the activity's updatePriceShortcut
 * without filtering.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.OnPriceShortcutTypeClickListener
import com.quaroza.stock.ui.keyboard.PriceShortcut

class StockPriceTypeListener(private val activity: BasePlaceOrderActivity) : OnPriceShortcutTypeClickListener {

    override fun onItemClick(type: PriceShortcut) {
        activity.updatePriceShortcut(type)
    }
}
