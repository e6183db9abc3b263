/*
 * Carries the terms for a fund purchase deposit, such as the available and minimum amounts, fee
 * rate, value date, payment and protocol, and turns them into display text. Amount strings are
 * prefixed with the currency code. The spannable builders format a string resource and colour one
 * substring of it. getFeeString picks its wording from the trade service's TBKIWI check and from
 * whether a positive input amount is given.
 */
package com.quaroza.kernel.data.fund

import android.content.Context
import android.text.SpannableString

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.KernelService
import com.quaroza.tigerkernel.R

/**
 * 入金限制
 */
class DepositLimit {
    var currency = ""
    var availableAmount = 0.0
    var minAmount = 0.0
    var feeDescription = ""
    var amount = 0.0
    var valueDate = 0L
    var purchaseFeeRate = 0.0
    var payment: CurrentPayment? = null
    var portfolioDetails: List<PortfolioDetail> = listOf()
    var paymentMethod: Payment? = null
    var protocol: Protocol? = null
    var message = ""
    var financingCashAmount = 0.0
    var buyOnCashAmountByCurrency = 0.0
    var accountType = ""

    val isMarginAccount: Boolean
        get() = "MARGIN".equals(accountType, ignoreCase = true)

    /**
     * Alias for purchaseFeeRate; getFeeString reads the fee rate through it.
     */
    val feeRate: Double
        get() {
            return purchaseFeeRate
        }

    val availableAmountString: String
        get() {
            return "$currency ${NumberUtil.formatNumber(availableAmount, true)}"
        }

    fun getAvailableAmountSpannable(context: Context): SpannableString {
        val amount = NumberUtil.formatNumber(availableAmount, true)
        val result = "${ResourceUtil.getString(R.string.mobile_comm_common_usable_amount)} $currency $amount"
        // Colours only the formatted amount, located as a substring of the full text, with the
        // colorB30 theme attribute.
        return StringUtil.getColorTextSpannable(
            result,
            ResourceUtil.getColorRes(context, R.attr.colorB30),
            true,
            amount
        )
    }

    /**
     * Formats amount rather than availableAmount, and adds no currency prefix.
     */
    val rspReinvestAmountString: String
        get() {
            return NumberUtil.formatNumber(amount, true)
        }

    val reinvestTradeDateString: String
        get() {
            return ResourceUtil.getString(
                R.string.common_may_confirm_units_on_s_2, TimeUtil.toDateCNShort(valueDate),
                NumberUtil.doubleToPercentageString(purchaseFeeRate)
            )
        }

    fun getReinvestTradeDateSpannable(context: Context): SpannableString {
        val valueDateString = TimeUtil.toDateCNShort(valueDate)
        val feeRateString = NumberUtil.doubleToPercentageString(purchaseFeeRate)
        val result = ResourceUtil.getString(
            R.string.common_may_confirm_units_on_s_2,
            valueDateString,
            feeRateString
        )
        // Highlights only the date; the fee percentage stays uncoloured.
        return StringUtil.getColorTextSpannable(
            result,
            ResourceUtil.getColorRes(context, R.attr.colorB30),
            true,
            valueDateString
        )
    }

    fun getMinAmountString(): String {
        return "$currency ${NumberUtil.formatNumber(minAmount, true)}"
    }

    /**
     * input is the deposit amount. The fee shown is feeRate times input, so a 0.015 rate with 1000
     * input gives a formatted 15.
     */
    fun getFeeString(context: Context, input: Double): SpannableString {
        val date = TimeUtil.toDateCNShort(valueDate)
        // A zero or negative input switches from an absolute fee to the rate shown as a
        // percentage. On TBKIWI the fee instead reads as a formatted 0.0.
        return if (input > 0) {
            val fee = NumberUtil.formatNumber(feeRate * input, true)
            val text = when {
                KernelService.tradeService.isTBKIWI() ->
                    ResourceUtil.getString(R.string.mobile_comm_common_fund_buy_prompt_kiwi, date, fee)
                else ->
                    ResourceUtil.getString(R.string.common_may_confirm_units_on_s, date, fee)
            }
            // Both branches colour only the date, using the primary text colour.
            StringUtil.getColorTextSpannable(
                text,
                ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary),
                true,
                date
            )
        } else {
            // This local shadows the property; this.feeRate is the rate it converts.
            val feeRate = NumberUtil.doubleToPercentageString(this.feeRate)
            val text = when {
                KernelService.tradeService.isTBKIWI() ->
                    ResourceUtil.getString(
                        R.string.mobile_comm_common_fund_buy_prompt_kiwi,
                        date,
                        NumberUtil.formatNumber(0.0, true)
                    )
                else ->
                    ResourceUtil.getString(R.string.common_may_confirm_units_on_s_1, date, feeRate)
            }
            StringUtil.getColorTextSpannable(
                text,
                ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary),
                true,
                date
            )
        }
    }
}
