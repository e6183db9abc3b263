/*
 * Models a coupon that can be applied to an order, replacing missing flags with defaults and
 * answering which fees it covers, how many uses remain and whether it clashes with another coupon.
 * A times card (card type 0) counts its remaining uses, and every other card type counts as
 * exactly one use.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tools.NumberUtil

data class OrderCoupon(
        val category: String?,
        val category_name: String?,
        val name: String?,
        val id: Long?,
        val award_id: String?,
        val open_time: String?,
        val expiry_time: String?,
        val total_times: Double?,
        val remain_times: Double?,
        val amount: Double?,
        val currency: String?,
        val card_type: Int,
        val free_scope: List<FreeScopeItem>?,
        val message: String?,
        private val canUse: Boolean?,
        private val defaultSelected: Boolean?,
        private val bestCoupon: Boolean?,
        val term: Int = 0,
) {
    companion object {
        const val CARD_TYPE_TIMES = 0
        const val CARD_TYPE_AMOUNT = 1

        const val COMMISSION = "COMMISSION"
        const val PLATFORM_FEE = "PLATFORM_FEE"
        const val TRADING_FEE = "TRADING_FEE"
    }

    /**
     * A missing flag counts as usable, while the missing selection and best-coupon flags count as
     * false.
     */
    fun isCanUse() = canUse ?: true

    fun isDefaultSelected() = defaultSelected ?: false

    fun isBestCoupon() = bestCoupon ?: false

    val amountString: String get() = NumberUtil.formatNumber(amount ?: Double.NaN, 0, 2)

    /**
     * True only for a times card with more than one use left: remain_times 2.0 gives true, while
     * 1.0 or null gives false.
     */
    fun moreThanTwice(): Boolean {
        return card_type == CARD_TYPE_TIMES && (remain_times ?: 0.0) > 1
    }

    fun getRemainTimes(): Double {
        return if (card_type == CARD_TYPE_TIMES) {
            remain_times ?: 0.0
        } else {
            1.0
        }
    }

    fun scopeContainCommission(): Boolean {
        return free_scope?.firstOrNull { it.type == COMMISSION } != null
    }

    fun scopeContainPlatformFee(): Boolean {
        return free_scope?.firstOrNull { it.type == PLATFORM_FEE } != null
    }

    fun scopeContainTradingFee(): Boolean {
        return free_scope?.firstOrNull { it.type == TRADING_FEE } != null
    }

    /**
     * Two coupons clash when they share a nonzero term but differ by data-class equality, so a
     * coupon never clashes with an equal copy of itself, and term 0 never clashes.
     */
    fun isConflictedWith(coupon: OrderCoupon): Boolean {
        return term != 0 && term == coupon.term && this != coupon
    }
}
