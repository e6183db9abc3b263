package base.stock.tiger.trade.data.debitcard

/**
 * The user's debit card. The sensitive fields (number, expiry, CVV, holder, PIN) are only filled
 * in the decrypted answers of the sensitive-detail and PIN requests.
 */
data class DebitCard(
    var cardToken: String? = null,
    var cardLastDigits: String? = null,
    /** VIRTUAL or PHYSICAL. */
    var type: String? = null,
    /** ACTIVE, FROZEN, EXPIRED ... */
    var status: String? = null,
    var pan: String? = null,
    var expiryDate: String? = null,
    var cvv2: String? = null,
    var cardholderName: String? = null,
    var pin: String? = null
) {
    /** No card issued (the server answers an empty card). */
    fun none(): Boolean = cardToken.isNullOrEmpty()
}
