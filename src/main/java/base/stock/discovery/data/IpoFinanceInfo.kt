/*
 * Nullable subscribed and total-margin amounts carried by IPO promotion data.
 */
package base.stock.discovery.data

data class IpoFinanceInfo(
        val subscribed: Double?,
        val totalMargin: Double?
)
