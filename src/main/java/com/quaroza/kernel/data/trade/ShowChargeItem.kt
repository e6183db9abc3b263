package com.quaroza.kernel.data.trade

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

/**
 * A row of an order's charge breakdown: a title row (a fee category, the upfront fee or the
 * total) or a detail row (one fee [type]), with its amount before and after coupons / waivers.
 */
data class ShowChargeItem(
    val isTitle: Boolean,
    val type: String?,
    val typeDesc: String?,
    /** The waiver's state text (e.g. "Waived"), when a waiver applies. */
    val rebateStatusDesc: String?,
    val originalAmount: Double,
    var afterDiscountAmount: Double,
) {
    /**
     * The broker's own commission row: a COMMISSION detail, or the title of the broker's
     * ("TIGER") category, which is shown as "Commissions" without details.
     */
    val isUserCommission: Boolean
        get() = TYPE_COMMISSION.equals(type, ignoreCase = true) ||
            (isTitle && type == null && typeDesc == ResourceUtil.getString(R.string.common_commissions))

    companion object {
        const val TYPE_COMMISSION = "COMMISSION"
    }
}
