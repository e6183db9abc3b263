/*
 * Groups fund subtypes under a group id and description; the list may be null.
 */
package base.stock.tiger.trade.data

data class FundType(
    val groupId: Long?,
    val desc: String?,
    val subTypes: List<FundSubType>?
)
