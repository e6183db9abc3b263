/*
 * Holds one structured-note recommendation; every field is nullable, so callers must handle
 * missing values.
 */
package base.stock.tiger.trade.data.fa

data class StructuredNotesRecommendation(
    val quoteDetailId: String?,
    val symbol: String?,
    val underlyings: String?,
    val issuer: String?,
    val strikePercentage: Double?,
    val tenor: Int?,
    val couponPercentage: Double?,
    val productType: String?
)
