/*
 * Models a linked bank card as a payment method and builds its display text: the short bank name
 * with the account's tail, and a status line that shows either a per-transaction limit or why the
 * card can't be used. The amount bounds, currency and exchange rate read only the first entry of
 * limits. When limits is empty they fall back to 0.0 or a null currency name. It reports itself as
 * a bank card rather than the prime account, which decides what save stores.
 */
package com.quaroza.kernel.data.fund

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils

import base.stock.data.Currency
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.tigerkernel.R

class PaymentBankCard : PaymentMethod() {
    // 绑定银行卡id
    val bankCardId = ""

    val bankAccount = ""

    val enable = true

    val limits: List<BankCardLimit> = emptyList()

    /** 银行卡短名称 */
    val shortBankName = ""

    var status = 0
        private set

    val statusDesc = ""

    var unlinked = false
        private set

    /**
     * A suffix appears only when the account is longer than four characters, so "6222001234567890"
     * gives "(7890)" and a shorter account gives "(--)". Only the bracketed part is tinted with
     * the theme's tertiary text color.
     */
    fun getBankCardNameSpannable(context: Context): SpannableString {
        val suffixId = if (bankAccount.length > 4) bankAccount.substring(bankAccount.length - 4) else "--"
        val highlightText = "($suffixId)"
        val fullText = "$shortBankName $highlightText"
        return StringUtil.getColorTextSpannable(
                fullText,
                ResourceUtil.getColorRes(context, android.R.attr.textColorTertiary),
                true,
                highlightText
        )
    }

    /**
     * Builds the same text as getBankCardNameSpannable without styling, so both suffix rules have
     * to change together.
     */
    fun getBankCardNameString(): String {
        val suffixId = if (bankAccount.length > 4) bankAccount.substring(bankAccount.length - 4) else "--"
        val highlightText = "($suffixId)"
        return "$shortBankName $highlightText"
    }

    /**
     * An enabled card with limits shows the first limit's amount and currency inside the
     * per-transaction maximum string; this is amount, not the maxAmount used by getMaxAmount. Both
     * an enabled card with no limits and a disabled card with an empty statusDesc fall back to
     * common_22. A disabled card with a statusDesc shows it in orange_f62.
     */
    fun getBankCardStatusSpannable(context: Context): CharSequence {
        val fullText: CharSequence = if (enable) {
            if (CollectionUtil.isEmpty(limits)) {
                val noTypeUnusable = ResourceUtil.getString(R.string.common_22)
                noTypeUnusable
            } else {
                val limit = limits[0]
                val highlightText = NumberUtil.formatNumber(limit.amount, true) + " " + limit.currency
                StringUtil.getColorTextSpannable(
                        ResourceUtil.getString(R.string.mobile_comm_common_maximum_x_per_transaction, highlightText),
                        ResourceUtil.getColorRes(context, R.attr.colorB30),
                        true,
                        highlightText
                )
            }
        } else {
            if (TextUtils.isEmpty(statusDesc)) {
                val noTypeUnusable = ResourceUtil.getString(R.string.common_22)
                noTypeUnusable
            } else {
                StringUtil.getColorTextSpannable(statusDesc, R.color.orange_f62)
            }
        }
        return fullText
    }

    /**
     * With no limits the currency is empty, so the result starts with a space before the formatted
     * 0.0.
     */
    fun getMinAmountString(): String {
        val currency = limits.getOrNull(0)?.currency ?: ""
        val minAmountStr = NumberUtil.formatNumber(getMinAmountValue(), true)
        return "$currency $minAmountStr"
    }

    override fun getMaxAmount(): Double {
        return limits.getOrNull(0)?.maxAmount ?: 0.0
    }

    override fun getMinAmountValue(): Double {
        return limits.getOrNull(0)?.minAmount ?: 0.0
    }

    override fun getCurrency(): Currency {
        return Currency.getCurrencyByName(limits.getOrNull(0)?.currency)
    }

    fun getExchangeRate(): Double {
        return limits.getOrNull(0)?.toTradeCurrencyRate ?: 0.0
    }

    override fun isPrimeAccount(): Boolean {
        return false
    }

    override fun isBankCard(): Boolean {
        return true
    }
}
