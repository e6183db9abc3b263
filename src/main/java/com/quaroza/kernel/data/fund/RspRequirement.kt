/*
 * Holds amounts, fees, dates and payment data, and formats the available and minimum amounts with
 * their currency, either as plain text or as a spannable that colours only the number.
 */
package com.quaroza.kernel.data.fund

import android.text.SpannableString
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.quaroza.tigerkernel.R

data class RspRequirement(val availableAmount: Double = 0.0, val minAmount: Double = 0.0, val currency: String = "", val purchaseFeeRate: Double = 0.0, val feeDescription: String? = "", val valueDate: Long = 0, val feeRates: List<RspFeeRate> = listOf(), val protocol: RspProtocol? = null, val payment: Payment? = null, var message: String = "") {

    val availableAmountString: String
        get() = currency + " " + NumberUtil.formatNumber(availableAmount, true)

    val minAmountString: String
        get() = currency + " " + NumberUtil.formatNumber(minAmount, true)

    val availableAmountSpannable: SpannableString
        get() {
            val money = NumberUtil.formatNumber(availableAmount, true)
            val s = ResourceUtil.getString(R.string.mobile_comm_common_usable_amount) + " $currency $money"
            // Only the formatted money substring is coloured orange, while the label and the
            // currency keep the default colour.
            return StringUtil.getColorTextSpannable(s, R.color.orange_f62, true, money)
        }
}
