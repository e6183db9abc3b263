/*
 * Describes the user's balance account: amount options, limits, currency and a financing flag,
 * plus a styled label for the available amount. Only the label method does work, reading
 * availableAmount and currency.
 */
package com.quaroza.kernel.data.quote

import android.text.SpannableString
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.quaroza.tigerkernel.R

class Prime {
    /**
     * 余额使用金额选项
     */
    var amountOptions: List<Double>? = null
        private set

    /**
     * 默认开启理财余额
     */
    var supportFinancing = false
        private set

    /**
     * 可用余额
     */
    var availableAmount: Double = 0.0

    /**
     * 理财基金市值
     */
    var financingCashAmount = 0.0

    /**
     * 最小输入金额
     */
    var minAmount = 0.0

    /**
     * 默认使用金额
     */
    var defaultAmount: Double? = null
        private set

    /**
     * 币种
     */
    val currency = ""

    fun getAvailableAmountSpannable(): SpannableString {
        val amount = NumberUtil.formatNumber(availableAmount, 2)
        // The label is the currency, the localized "available" text, then the amount, joined by
        // spaces.
        val statusString = "$currency ${ResourceUtil.getString(R.string.common_available)}" +
                " $amount"
        return StringUtil.getColorTextSpannable(
            statusString,
            R.color.orange_f62, true, amount
        )
    }
}
