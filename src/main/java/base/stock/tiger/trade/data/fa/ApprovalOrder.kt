/*
 * Carries one approval order and derives display text from its raw fields: amounts joined with
 * currency codes, two dates formatted via TimeUtil, and type flags taken from orderApprovalType.
 */
package base.stock.tiger.trade.data.fa

import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil

/**
 * Every field has a default, so an instance can be built with no arguments; the amounts default to
 * NaN, not zero.
 */
data class ApprovalOrder(
    val accountId: String = "",
    val action: String = "",
    val advisorName: String = "",
    val approveDeadLine: Long = 0L,
    val createTime: Long = 0L,
    val groupNo: Long = 0L,
    val idempotencyKey: Long = 0L,
    val orderApprovalType: String = "",
    val sourceAmount: Double = Double.NaN,
    val sourceCurrency: String = "",
    val targetAmount: Double = Double.NaN,
    val targetCurrency: String = "",
) {
    val exchangeFrom: String
        get() = "${NumberUtil.formatNumber(sourceAmount, 2)} $sourceCurrency"

    val exchangeTo: String
        get() = "${NumberUtil.formatNumber(targetAmount, 2)} $targetCurrency"

    /**
     * Matching ignores case, so "Forex" counts; all three flags test one string, so at most one of
     * them holds.
     */
    val isForexOrder: Boolean
        get() = "forex".equals(orderApprovalType, true)

    val isPendingOrder: Boolean
        get() = "pending".equals(orderApprovalType, true)

    val isHistoricalOrder: Boolean
        get() = "historical".equals(orderApprovalType, true)

    val createTimeString: String
        get() = TimeUtil.toDateWithDash(createTime)

    val deadlineString: String
        get() = TimeUtil.toDateWithDash(approveDeadLine)
}
