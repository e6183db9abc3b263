/*
 * Handles a tapped price shortcut. It stops the fragment's price-input refresh, hides the price
 * text label and writes the chosen price into the tapped field.
 */
package base.stock.trade.ui.placeorder

import base.stock.tools.view.ViewUtil

import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.widget.AdjustNumEditText

//  选择快捷价格后填入价格输入框
class PriceShortcutItemClickListener(private val fragment: QuickPlaceFutureOrderFragment) : OnPriceShortcutItemClickListener {
    override fun onItemClick(view: AdjustNumEditText, position: Int, price: String) {
        fragment.stopRefreshPriceInput()
        ViewUtil.setVisibleOrGone(fragment.adjustPrice.textLabel, false)
        view?.apply {
            this.setText(price)
        }
    }
}
