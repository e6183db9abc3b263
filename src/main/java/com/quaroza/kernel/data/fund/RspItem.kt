/*
 * Describes one product available for a plan, with helpers that format its minimum amount and its
 * signed change rate.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class RspItem(
        val productId: Int = 0,
        val code: String? = null,
        val name: String? = null,
        val changeRate: Double = 0.0,
        val discountFeeRate: Double = 0.0,
        val minAmount: Double = 0.0,
        val currency: String? = null
){

    /**
     * Builds its text from minAmount and currency through a resource template.
     */
    fun getFeeRateString(): String{
        return ResourceUtil.getString(R.string.common_rsp_amount_s_s, NumberUtil.formatPrice(minAmount, 0, 2), currency)
    }

    fun getChangeRateString(): String{
        return NumberUtil.doubleToSignPercentageString(changeRate)
    }
}
