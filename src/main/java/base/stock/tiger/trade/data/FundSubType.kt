/*
 * Names one fund subtype by its detail id and description.
 */
package base.stock.tiger.trade.data

data class FundSubType(
    val detailId: Long?,
    val desc: String?
)
