package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.widget.AdjustNumEditText

/**
 * Stops price refreshing and fills in the chosen shortcut price.
 */
class QuickModifyOrderPriceShortcutClick(private val fragment: QuickModifyOrderFragment): OnPriceShortcutItemClickListener {
    override fun onItemClick(et: AdjustNumEditText, position: Int, text: String) {
        // Refreshing stops even when et is null; only the text fill is skipped.
        fragment.stopRefreshPriceInput()
        et?.setText(text)
    }
}
