/*
 * Immutable IPO record with dates held as Long values, a signed flag and a subscription status,
 * which is the only field allowed to be null.
 */
package base.stock.discovery.data

data class IpoRadarData(
        val closingDate: Long,
        val companyName: String,
        val greyOpeningDate: Long,
        val ipoName: String,
        val listDate: Long,
        val openingDate: Long,
        val signed: Boolean,
        val subscribeStatus: String?,
        val subscriptionId: Long,
        val symbol: String
)
