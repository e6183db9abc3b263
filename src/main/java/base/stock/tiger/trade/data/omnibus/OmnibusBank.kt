package base.stock.tiger.trade.data.omnibus

/**
 * The reserved bank card of the account, as the card-info request returns it (Gson): whether the
 * card was marked invalid, and why.
 */
data class OmnibusBank(
    @get:JvmName("isInvalid")
    val invalid: Boolean = false,
    val invalid_reason: String? = null
)
