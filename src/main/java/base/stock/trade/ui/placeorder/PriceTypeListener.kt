/*
 * Applies a price type chosen on the futures keyboard to the fragment. It then resets the price
 * for the current signPosition. Confirm clicks do nothing.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.data.PriceType
import com.quaroza.stock.ui.keyboard.FutureKeyboard

// 价格类型选择
class PriceTypeListener(private val fragment: QuickPlaceFutureOrderFragment) : FutureKeyboard.FuturePriceTypeListener() {
    override fun onClickConfirm() {
    }

    override fun onSelect(type: PriceType?) {
        // A null selection is ignored, so the previous type and price are kept.
        type?.let {
            fragment.priceType = it
            fragment.setPriceWhenTypeChanged(fragment.signPosition, false)
        }
    }
}
