/*
 * Once an order type is set, each edit of the take-profit trigger posts work to that field's
 * queue. The posted work validates the trigger with false as the flag, refreshes the take-profit
 * tips, then requests the profit-type max discount card.
 */
package base.stock.trade.ui.widget

import android.text.Editable
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import com.quaroza.stock.utils.NonRecursiveTextWatcher

class TakeProfitTriggerTextWatcher(
    private val omnibus: PlaceOrderBasicOrderAdditionalOmnibus
) : NonRecursiveTextWatcher() {

    override fun onTextChanged(editable: Editable) {
        if (omnibus.orderType == null) return

        omnibus.adjustTakeProfitTrigger.post {
            omnibus.checkTriggerPriceInputError(omnibus.adjustTakeProfitTrigger, false)
            omnibus.updateTakeProfitTips()
            omnibus.sendGetMaxDiscountCardMsg(CouponOrderType.BasicProfit)
        }
    }
}
