/*
 * Response to placing several orders at once, carrying the resulting orders.
 */
package base.stock.tiger.trade.data.omnibus

data class OmnibusPlaceMultiOrderResponse(
        val data: List<OmnibusOrder>?
) : BaseOmnibusResponse()
