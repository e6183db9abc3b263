/*
 * Puts a price picked from the shortcut list into the tapped editor, after first stopping the
 * ask/bid input refresh.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.widget.AdjustNumEditText

class PricesShortcutItemClickListener(private val activity: BasePlaceOrderActivity) :
        OnPriceShortcutItemClickListener {

    override fun onItemClick(view: AdjustNumEditText, position: Int, price: String) {
        activity.stopRefreshAskBidInput()
        view?.updateStepAndSetText(true, price)
    }
}
