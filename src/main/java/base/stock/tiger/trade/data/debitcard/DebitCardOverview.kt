/*
 * Holds debit card cashback figures and a threshold, all as nullable strings.
 */
package base.stock.tiger.trade.data.debitcard

data class DebitCardOverview(
    val total_cashback: String?,
    val to_be_redeemed: String?,
    val period_cashback: String?,
    val threshold: String?
)
