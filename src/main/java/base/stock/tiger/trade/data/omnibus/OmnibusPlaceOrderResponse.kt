/*
 * Single-order placement response; it succeeds only when the base check passes and an order is
 * present.
 */
package base.stock.tiger.trade.data.omnibus

data class OmnibusPlaceOrderResponse(
        val data: OmnibusOrder?
) : BaseOmnibusResponse() {
    override fun isSuccess(): Boolean {
        return super.isSuccess() && data != null;
    }
}
