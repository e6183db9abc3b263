/*
 * Puts a tapped price shortcut value into the field, first telling the fragment to stop refreshing
 * the price input.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.widget.AdjustNumEditText

internal class PriceShortcutClickListener(private val fragment: QuickPlaceOrderFragment):
    OnPriceShortcutItemClickListener {
    override fun onItemClick(view: AdjustNumEditText, pos: Int, value: String) {
        //点击价格快捷按钮取消控件的监听
        fragment.stopRefreshPriceInput()
        view?.setText(value)
    }
}
