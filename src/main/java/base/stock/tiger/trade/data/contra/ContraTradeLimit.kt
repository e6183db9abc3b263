/*
 * Holds a contra account's credit and CDP sell limits, both overall and per currency. The expiry
 * and suspension checks read only the SGD entries of the per-currency lists. A private lookup for
 * each list returns the first entry whose currency is "SGD", or null.
 */
package base.stock.tiger.trade.data.contra

import base.stock.tools.TimeUtil

data class ContraTradeLimit(
    val segType : String?,
    val currency : String?,
    val creditLimit : Double?,
    val permCredit : Double?,
    val tempCredit : Double?,
    val availableCredit : Double?,
    val usedCredit : Double?,
    val creditByCurrency : List<CreditByCurrencyItem>?,
    val cdpPermanentSellLimit : Double?,
    val cdpTemporarySellLimit : Double?,
    val cdpAvailableSellLimit : Double?,
    val cdpUsedSellLimit : Double?,
    val cdpSellByCurrency : List<CDPCreditByCurrencyItem>?
) {

    fun getTempExpireAt(): String? {
        // Returns null without calling TimeUtil if the list is null, has no SGD entry, or that
        // entry has no expiry.
        return getSGDItem()?.tempExpireAt?.let { TimeUtil.toDate(it) }
    }

    fun getCDPTempExpireAt(): String? {
        return getCDPSGDItem()?.cdpTempSellExpireAt?.let { TimeUtil.toDate(it) }
    }

    fun isSuspend(): Boolean {
        // Returns false when the SGD entry or its status is missing, since null never equals
        // "SUSPEND".
        return getSGDItem()?.creditStatus == "SUSPEND"
    }

    fun isCDPSuspend(): Boolean {
        return getCDPSGDItem()?.cdpSellStatus == "SUSPEND"
    }

    private fun getSGDItem(): CreditByCurrencyItem? {
        creditByCurrency?.forEach {
            if (it.currency == "SGD") {
                return it
            }
        }
        return null
    }

    private fun getCDPSGDItem(): CDPCreditByCurrencyItem? {
        cdpSellByCurrency?.forEach {
            if (it.currency == "SGD") {
                return it
            }
        }
        return null
    }
}
