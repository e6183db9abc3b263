/*
 * Carries identifiers, contract terms, dates, quantities and a reason, all nullable; the dates and
 * the strike stay unparsed strings, and equality compares every field.
 */
package base.stock.tiger.trade.data

data class OptionExerciseItem(
    val id: Long?,
    val type: String?,
    val status: String?,
    val contractId: Long?,
    val symbol: String?,
    val expireDate: String?,
    val strike: String?,
    val callPut: String?,
    val accountId: Long?,
    val requestQuantity: Double?,
    val quantity: Double?,
    val businessDate: String?,
    val executingDate: String?,
    val position: Double?,
    val availableQuantity: Double?,
    val reason: String?,
    val isForce: Boolean?
)
