/*
 * Holds a market's trade requirements and payment options, and answers lookups about them. Prime
 * getters read the payment's prime entry and return 0.0 when the payment or prime entry is absent.
 * Bank-card getters find the card by id, take its first non-null limit, and read one field from
 * it. When the card, its limits or the field is missing, they fall back to 0.0, or to
 * tradeCurrency for the currency. Two methods build spannables that show a prime amount with the
 * amount coloured.
 */
package com.quaroza.kernel.data.quote

import android.content.Context
import android.text.SpannableString

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.quaroza.tigerkernel.R

import java.math.RoundingMode

class StockRIRequirement {
    var market: String = ""
    var tradeCurrency = ""

    var minAmount = 0.0

    var succCount: Int? = null
    var rspSupport = true
    val freqInfo: List<Frequency> = listOf()
    val displayReturn: DisplayReturn? = null
    var protocol: Protocol? = null
    var payment: Payment? = null
    var guideRspTradePermission: RspTradePermission? = null
    var message: String? = null
    var accountType: String? = ""
    var supportFinancing = true

    fun hasSelectedPaymentMethod(): Boolean {
        // True only when a payment exists and its paymentMethodNum is above one, so a count of 1
        // gives false.
        return payment != null && payment!!.paymentMethodNum > 1
    }

    fun getBankCard(bankCardId: String): BankCard? {
        return payment?.bankCards?.firstOrNull {
            it.bankCardId == bankCardId
        }
    }

    fun getPrimeMinAmount(): Double {
        return payment?.prime?.minAmount ?: 0.0
    }

    fun getPrimeAvailableCashAmount(): Double {
        return payment?.prime?.availableAmount ?: 0.0
    }

    fun getPrimeAvailableFinancingAmount(): Double {
        return payment?.prime?.financingCashAmount ?: 0.0
    }

    fun hasBankCard(bankCardId: String): Boolean {
        // True when the card exists and has at least one non-null limit; an unknown id or null
        // limits list gives false.
        return getBankCard(bankCardId)?.limits?.firstOrNull {
            null != it
        } != null
    }

    fun getBankCardMinAmount(bankCardId: String): Double {
        getBankCard(bankCardId)?.limits?.firstOrNull {
            null != it
        }?.apply {
            // This return inside apply exits getBankCardMinAmount itself, so 0.0 below is reached
            // only with no card or no non-null limit.
            return minAmount
        }
        return 0.0
    }

    fun getBankCardMaxAmount(bankCardId: String): Double {
        getBankCard(bankCardId)?.limits?.firstOrNull {
            null != it
        }?.apply {
            return maxAmount
        }
        return 0.0
    }

    fun getBankCardDefaultAmount(bankCardId: String): Double {
        getBankCard(bankCardId)?.limits?.firstOrNull {
            null != it
        }?.apply {
            // A null defaultAmount falls through to 0.0, the same result as a missing card.
            defaultAmount?.let { return it }
        }
        return 0.0
    }

    fun getBankCardCurrency(bankCardId: String): String {
        getBankCard(bankCardId)?.limits?.firstOrNull {
            null != it
        }?.apply {
            currency?.let { return it }
        }
        // Reached when the card, its limits or the limit's currency is missing.
        return this@StockRIRequirement.tradeCurrency
    }

    fun getMinAmountHintString(): String {
        // Integer values use formatNumber with zero fraction digits and CEILING rounding, other
        // values use formatInteger. In both cases tradeCurrency is appended with no space.
        return if (NumberUtil.isInteger(minAmount)) {
            NumberUtil.formatNumber(minAmount, 0, 0, true, RoundingMode.CEILING) + tradeCurrency
        } else {
            NumberUtil.formatInteger(minAmount, true) + tradeCurrency
        }
    }

    fun getPrimeAvailableCashAmountSpannable(context: Context): SpannableString {
        val currency = payment?.prime?.currency
        val amount = NumberUtil.formatNumber(getPrimeAvailableCashAmount(), true)
        val text = currency + " " + ResourceUtil.getString(R.string.common_available) + " " + amount
        // The formatted amount is also passed as the part of the text to colour with colorB30, so
        // it must be the same string used in the text.
        return StringUtil.getColorTextSpannable(text, ResourceUtil.getColorRes(context, R.attr.colorB30), true, amount)
    }

    fun getPrimeAvailableFinancingAmountSpannable(context: Context): SpannableString {
        val amountMargin = NumberUtil.formatNumber(getPrimeAvailableFinancingAmount(), true)
        // The amount gets a leading space before it fills the string resource, and that space-less
        // amount is what gets coloured.
        val textMargin = ResourceUtil.getString(R.string.mobile_comm_common_buying_power_dollar_amount, " " + amountMargin)
        return StringUtil.getColorTextSpannable(textMargin, ResourceUtil.getColorRes(context, R.attr.colorB30), true, amountMargin)
    }
}
