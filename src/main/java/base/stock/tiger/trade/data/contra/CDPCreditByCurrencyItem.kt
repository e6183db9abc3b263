/*
 * Carries one currency's permanent and temporary sell limits, the temporary expiry time and sell
 * status, all nullable.
 */
package base.stock.tiger.trade.data.contra

data class CDPCreditByCurrencyItem(
    val currency: String?,
    val cdpPermanentSellLimit: Double?,
    val cdpTemporarySellLimit: Double?,
    val cdpTempSellExpireAt: Long?,
    val cdpSellStatus: String?
)
