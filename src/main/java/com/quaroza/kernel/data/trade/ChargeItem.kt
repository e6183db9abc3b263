package com.quaroza.kernel.data.trade

/**
 * One fee of an order's charge category: its type (e.g. "COMMISSION", "PLATFORM_FEE", "SEC_FEE"),
 * the type's display name, and the amount before coupons / waivers.
 */
data class ChargeItem(
    val type: String? = null,
    val typeDesc: String? = null,
    val originalAmount: Double = 0.0,
    val amount: Double = 0.0,
    val currency: String? = null,
) {
    /** The broker's commission. */
    val isCommission: Boolean
        get() = ShowChargeItem.TYPE_COMMISSION.equals(type, ignoreCase = true)
}
