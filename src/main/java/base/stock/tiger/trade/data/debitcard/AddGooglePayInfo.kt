/*
 * Bundles card details, and finds a debit card's Google Pay token by its last digits.
 */
package base.stock.tiger.trade.data.debitcard

data class AddGooglePayInfo(
    val opaquePaymentCard: String? = null,
    val cardNetwork: String = "",
    val tokenServiceProvider: String = "",
    val cardDisplayName: String = "",
    val cardLastDigits: String = "",
    val userAddress: GooglePayUserInfo? = null
)

fun isAddedGooglePay(tokensInfo: List<GooglePayToken>, card: DebitCard?): Boolean {
    card ?: return false
    /**
     * True only if a token matches and its tokenState equals 5; no match or a null state gives
     * false.
     */
    return getLocalGPayWiseTokenInfo(tokensInfo, card)?.tokenState == 5
}

fun getLocalGPayWiseTokenInfo(tokensInfo: List<GooglePayToken>, card: DebitCard?): GooglePayToken? {
    card ?: return null
    // When several tokens share the last digits, the first one in the list wins.
    return tokensInfo.find { it.fpanLastFour == card.cardLastDigits }
}
