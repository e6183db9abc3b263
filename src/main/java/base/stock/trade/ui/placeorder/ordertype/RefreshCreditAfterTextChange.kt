/*
 * Pauses for 300 ms, then requests the best discount card for the main order and updates both the
 * estimated credit and the estimated quantity.
 */
package base.stock.trade.ui.placeorder.ordertype

import base.stock.tiger.trade.data.omnibus.CouponOrderType
import kotlinx.coroutines.delay

// Waits for typing to settle before refreshing.
internal suspend fun BasicOrderTypeLiteFragment.refreshCreditAfterTextChange() {
    delay(300L)
    sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
    updateEstimatedCredit()
    getEstimateQuantity()
}
