package base.stock.tiger.trade.data

/**
 * The security types the account's licence can trade (e.g. STK, OPT, FUT).
 */
data class LicenseSecTypes(
    val secTypes: List<String>? = null
)
