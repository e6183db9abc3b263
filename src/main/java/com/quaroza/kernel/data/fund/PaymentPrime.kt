/*
 * Models paying from the prime account. The available balance is the upper amount bound and
 * minAmount the lower, both in the single currency named by currency. It also formats the minimum
 * and the usable balance for display. It reports itself as the prime account, so
 * PaymentMethod.save sends no card id for it.
 */
package com.quaroza.kernel.data.fund

import android.content.Context
import android.text.SpannableString

import base.stock.data.Currency
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.quaroza.tigerkernel.R

class PaymentPrime : PaymentMethod() {
    var availableAmount: Double = 0.0
        private set

    var buyOnCashAmountByCurrency: Double = 0.0
        private set

    var defaultAmount: Double = 0.0
        private set

    var minAmount: Double = 0.0
        private set

    val currency = ""

    var financingCashAmount: Double = 0.0
        private set

    var supportFinancing: Boolean = false
        private set

    /**
     * An empty currency leaves the string starting with a space before the formatted minimum.
     */
    fun getMinAmountString(): String {
        return "$currency ${NumberUtil.formatNumber(minAmount, true)}"
    }

    /**
     * The usable-amount label is followed by currency and amount, and only the amount text is
     * tinted with colorB30.
     */
    fun getAvailableAmountSpannable(context: Context): SpannableString {
        val amountStr = NumberUtil.formatNumber(availableAmount, true)
        val fullText = ResourceUtil.getString(R.string.mobile_comm_common_usable_amount) + " ${currency} $amountStr"
        return StringUtil.getColorTextSpannable(
                fullText,
                ResourceUtil.getColorRes(context, R.attr.colorB30),
                true,
                amountStr
        )
    }

    override fun isPrimeAccount(): Boolean {
        return true
    }

    override fun isBankCard(): Boolean {
        return false
    }

    /** 用户的prime可用资金 */
    override fun getMaxAmount(): Double {
        return availableAmount
    }

    override fun getMinAmountValue(): Double {
        return minAmount
    }

    override fun getCurrency(): Currency {
        return Currency.getCurrencyByName(currency)
    }
}
