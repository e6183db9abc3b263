package com.quaroza.kernel.data.fund

/** A coupon applied to a fund order / deposit: the coupon id, its category and the amount it covers. */
data class FundRebate(
    val id: Long? = null,
    val category: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
)
