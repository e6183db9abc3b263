/*
 * The total held in one currency, shown as the formatted amount followed by the currency, or
 * masked as "****" when isHide is true.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class Position(
        val currency: String? = null,
        val totalAmount: Double = 0.0
) {
    fun getAssetString(isHide: Boolean) : String {
        return if (isHide) "****" else "${NumberUtil.formatNumber(totalAmount, true)} $currency"
    }
}
