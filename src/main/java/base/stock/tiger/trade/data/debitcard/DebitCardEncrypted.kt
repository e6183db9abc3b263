package base.stock.tiger.trade.data.debitcard

/**
 * An encrypted (JWE) payload, in the request and in the answer of the sensitive-data calls.
 */
data class DebitCardEncrypted(var encryptedPayload: String? = null)
