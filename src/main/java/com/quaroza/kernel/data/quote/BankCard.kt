/*
 * Models a bank card for display, holding account digits, short bank name, an enable flag, status
 * text and a list of transfer limits. Every limit lookup uses only the first non-null entry of
 * limits, for its currency, minimum and maximum. The display helpers build text from the last four
 * account characters and highlight parts of it, either in a fixed orange color or in the theme's
 * primary text color. The companion object picks the add-card method from trade service flags. It
 * also builds a placeholder card marked as the add-bank entry.
 */
package com.quaroza.kernel.data.quote

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.KernelService
import com.quaroza.tigerkernel.R

class BankCard {
    val bankAccount: String = ""
    val shortBankName: String = ""
    val bankCardId: String = ""
    val enable: Boolean = true       //true 可用 false不可用
    val statusDesc: String = ""
    var status: Int = 0
        private set

    var unlinked: Boolean = false
        private set

    val limits: List<BankCardLimit> = emptyList()

    var isAddBank: Boolean = false

    val bankCurrency: String?
        get() {
            // Skips null entries and yields null when there is no non-null limit.
            return limits.firstOrNull { it != null }?.currency
        }

    // 添加银行卡本地展示
    val bankMethodString: String
        get() {
            // Account "12345678" gives "5678", so the result reads like "Name(5678)". An account
            // of four characters or fewer shows "--".
            val bankAccountEnd = if (bankAccount.length > 4) bankAccount.substring(bankAccount.length - 4) else "--"
            return "$shortBankName($bankAccountEnd)"
        }

    // 最小值
    fun getMinLimit(): Double {
        // Returns 0.0 when no limit is present.
        return limits.firstOrNull { it != null }?.minAmount ?: 0.0
    }

    // 最大值
    fun getMaxLimitSpannable(tradeCurrency: String?): SpannableString {
        val lCurrency = limits.firstOrNull { it != null }?.currency
        val maxAmount = limits.firstOrNull { it != null }?.maxAmount
        // The same highlightText is also passed as the span target, so only the amount and
        // currency are colored orange.
        val highlightText = (NumberUtil.formatNumber(maxAmount, true) + " "
                + lCurrency)
        return StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.mobile_comm_common_maximum_x_per_transaction,
                highlightText) + " "
                + ResourceUtil.getString(R.string.mobile_comm_common_insufficient_cash_failed_transactions,
                if (tradeCurrency == lCurrency) lCurrency else "$lCurrency & $tradeCurrency"),
                R.color.orange_f62, true, highlightText)
    }

    fun getBankCardNameSpannable(context: Context): SpannableString {
        // Uses the same last-four rule as bankMethodString, but the "(5678)" part is colored with
        // the theme's primary text color resolved from the context.
        val bankAccountEnd = if (bankAccount.length > 4) bankAccount.substring(bankAccount.length - 4) else "--"
        val highlightText = "($bankAccountEnd)"
        return StringUtil.getColorTextSpannable("$shortBankName $highlightText",
                ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary), true, highlightText)
    }

    // 卡片展示
    fun getBankCardStatusSpannable(): CharSequence {
        if (enable) {
            if (!CollectionUtil.isEmpty(limits)) {
                val limitItem = limits.firstOrNull { it != null }
                // A zero maxAmount is handled like a missing limit and falls back to the
                // refer-to-bank text; a non-zero amount is formatted with two decimals.
                if (null != limitItem && limitItem.maxAmount != 0.0) {
                    val highlightText = NumberUtil.formatNumber(limitItem.maxAmount, 2) + " " + limitItem.currency
                    return StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.mobile_comm_common_maximum_x_per_transaction,
                            highlightText),
                            R.color.orange_f62, true, highlightText)
                } else {
                    return ResourceUtil.getString(R.string.mobile_comm_common_please_refer_bank_payment_limit)
                }
            } else {
                return ResourceUtil.getString(R.string.mobile_comm_common_please_refer_bank_payment_limit)
            }
        } else {
            // A disabled card shows statusDesc in orange, or the common_22 string when statusDesc
            // is empty.
            return if (TextUtils.isEmpty(statusDesc)) ResourceUtil
                    .getString(R.string.common_22) else StringUtil.getColorTextSpannable(statusDesc,
                    R.color.orange_f62)
        }
    }

    companion object {

        // 加入银行卡方式: AKAHU / EDDA / DDA
        @JvmStatic
        fun getAddBankCardType(): String {
            // TFNZ and TBKIWI are checked first, so they win if TBNZ or TBHK is also set; all
            // other cases yield "DDA".
            return if (KernelService.getTradeService().isTFNZ || KernelService.getTradeService().isTBKIWI) {
                "AKAHU"
            } else if (KernelService.getTradeService().isTBNZ || KernelService.getTradeService().isTBHK) {
                "EDDA"
            } else {
                "DDA"
            }
        }

        /**
         * Every other field keeps its default, so only the isAddBank flag sets this card apart.
         */
        fun createAddBankCard(): BankCard {
            val addBankCard = BankCard()
            addBankCard.isAddBank = true
            return addBankCard
        }
    }
}
