package base.stock.tiger.trade.data.omnibus

/**
 * What the server knows of a bank card number: its bank and whether it is a credit card (which
 * cannot be used for deposits).
 */
data class OmnibusBankInfo(
    val bankName: String? = null,
    val cardType: String? = null
) {
    fun isCreditCard(): Boolean = cardType.equals("CREDIT", ignoreCase = true)
}
