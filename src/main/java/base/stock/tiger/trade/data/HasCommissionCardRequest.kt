/*
 * Request body for a commission card check; orderId and orderFilledTime default to null so callers
 * can leave them out.
 */
package base.stock.tiger.trade.data

data class HasCommissionCardRequest(
    val accountType: String?,
    val secType: String?,
    val market: String?,
    val symbol: String?,
    val isOdd: Boolean?,
    val isPreIpo: Boolean?,
    val orderId: String? = null,
    val orderFilledTime: Long? = null
)
