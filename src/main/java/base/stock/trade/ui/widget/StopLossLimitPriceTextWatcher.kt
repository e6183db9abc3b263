/*
 * Once an order type is set, each edit of the stop-loss limit price re-checks that input and then
 * requests a maximum-discount-card update for the profit coupon type.
 */
package base.stock.trade.ui.widget

import android.text.Editable
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import com.quaroza.stock.utils.NonRecursiveTextWatcher

class StopLossLimitPriceTextWatcher(
    private val omnibus: PlaceOrderBasicOrderAdditionalOmnibus
) : NonRecursiveTextWatcher() {

    override fun onTextChanged(editable: Editable) {
        if (omnibus.orderType == null) return

        omnibus.checkStopLossLimitInputError()
        omnibus.sendGetMaxDiscountCardMsg(CouponOrderType.BasicProfit)
    }
}
