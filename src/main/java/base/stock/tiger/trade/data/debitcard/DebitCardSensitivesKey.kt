package base.stock.tiger.trade.data.debitcard

/**
 * The server's public key (JWK) used to send a one-off key for the card's sensitive data.
 */
data class DebitCardSensitivesKey(var key: String? = null)
