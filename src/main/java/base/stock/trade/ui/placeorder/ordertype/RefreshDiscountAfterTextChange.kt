/*
 * Pauses for 300 ms, then requests the main-order discount card. It fetches an estimated quantity
 * only while tradeQuantityData is still null.
 */
package base.stock.trade.ui.placeorder.ordertype

import base.stock.tiger.trade.data.omnibus.CouponOrderType
import kotlinx.coroutines.delay

// Waits for typing to settle before refreshing.
internal suspend fun BasicOrderTypeLiteFragment.refreshDiscountAfterTextChange() {
    delay(300L)
    sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
    if (tradeQuantityData == null){
        getEstimateQuantity()
    }
}
