/*
 * Handles the price keyboard's shortcut taps for the quick place-order fragment. Without realtime
 * quotes it writes a price taken from the fragment's market snapshot into the price input;
 * otherwise the price view model handles the shortcut. Either way, the choice is reported as an
 * action event.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import com.quaroza.stock.ui.keyboard.OnPriceShortcutTypeClickListener
import com.quaroza.stock.ui.keyboard.PriceShortcut

internal class QuickPlaceOrderPriceShortcutListener(
    private val fragment: QuickPlaceOrderFragment
) : OnPriceShortcutTypeClickListener {
    override fun onItemClick(type: PriceShortcut) {
        //两种情况，1.无需报价权限 2.需要报价权限
        if (AskBidPriceViewModel.notRealtime(fragment.contract)) {
            // With no market snapshot yet the price stays unchanged, but the tap is still reported
            // below.
            if(fragment.stockMarket != null){
                fragment.adjustPrice.setNum(AskBidPriceViewModel.getPrice(fragment.stockMarket!!, type))
            }
        } else {
            fragment.priceViewModel.updatePriceShortcut(type)
        }
        // 埋点
        val priceType = when (type) {
            // Any shortcut other than Bid1 or Ask1 is reported as "mid1".
            PriceShortcut.Bid1 -> "bid1"
            PriceShortcut.Ask1 -> "ask1"
            else -> {
                "mid1"
            }
        }
        fragment.onActionClick(
            "选择建议价", mutableMapOf("priceType" to priceType)
        )
    }
}
