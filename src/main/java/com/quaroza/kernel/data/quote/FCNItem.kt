/*
 * Describes one structured product and formats its percentages as display strings.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class FCNItem(
    val symbol: String,
    val name: String,
    val market: String,
    val quoteDetailId: String?,
    val secType: String?,//e.g. FCN
    val tenor: Int?,
    val couponPercentage: Double?,
    val startingThreshold: Double?,
    val currency: String,
    val strikePercentage: Double?,
    val description: String?
) {

    fun isFCN(): Boolean {
        // Case-sensitive match on FCN; a null secType gives false.
        return secType == "FCN"
    }

    fun getStrikePriceString(): String {
        // Null shows the common_22 string resource; otherwise NumberUtil formats to 2 digits and
        // appends a percent sign.
        return if (strikePercentage == null)
            ResourceUtil.getString(R.string.common_22)
        else "${NumberUtil.formatNumber(strikePercentage, 2)}%";
    }

    fun getCouponPercentageString(): String {
        // Same null fallback and formatting as the strike string.
        return if (couponPercentage == null)
            ResourceUtil.getString(R.string.common_22)
        else "${NumberUtil.formatNumber(couponPercentage, 2)}%";
    }
}
