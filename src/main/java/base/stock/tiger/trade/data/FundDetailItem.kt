/*
 * Holds one fund transaction record; transTransactTime derives a time string from transactedAt and
 * overwrites businessDate with that timestamp's date, printing any formatting exception.
 */
package base.stock.tiger.trade.data

import base.stock.tools.TimeUtil

data class FundDetailItem(
    val type: String?,
    val desc: String?,
    var businessDate: String?,
    val transactedAt: Long?,
    val amount: Float?,
    val currency: String?
) {
    /**
     * Empty until transTransactTime runs; declared in the body, so the data class's equals and
     * hashCode ignore it.
     */
    var transactTime: String = ""
    fun transTransactTime() {
        if(transactedAt == null) {
            transactTime = ""
            return
        }
        try {
            transactTime = TimeUtil.toString(transactedAt, "HH:mm:ss")
            businessDate = TimeUtil.toString(transactedAt, "yyyy/MM/dd")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
