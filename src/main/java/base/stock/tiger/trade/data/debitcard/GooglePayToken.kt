/*
 * Describes one Google Pay token, which getLocalGPayWiseTokenInfo matches to a card through
 * fpanLastFour.
 */
package base.stock.tiger.trade.data.debitcard

data class GooglePayToken(
    val issuerTokenId: String = "",
    val tokenState: Int? = null,
    val fpanLastFour: String = "",
    val issuerName: String = ""
)
