/*
 * Formats a fund's trading rules for display: the cutoff time, the buy and sell dates, and the
 * minimum amounts with the currency appended. When the buy or sell part is missing, dates fall
 * back to 0L and amounts to NaN, and these values are still formatted rather than skipped.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

class TradeRule {
    var cutoffTime: Long = 0 //截止时间
    var settlementHour: Int = 0
    var currency: String = ""
    var buy: TradeRuleBuy? = null
    var sell: TradeRuleSell? = null

    /**
     * 交易规则
     */
    fun getTradeRuleTips(): String {
        val time: String = TimeUtil.toHourMinute(cutoffTime)
        // The same cutoff time string fills both placeholders of the rule text.
        return ResourceUtil.getString(R.string.mobile_comm_common_fund_trading_rules_text, time, time)
    }

    fun getTradeDateString(isBuy: Boolean):String {
        // isBuy chooses which side's tradeDate is read; a null side gives 0L, which is still
        // passed to the formatter instead of producing an empty result.
        val tradeDate = if (isBuy) {
            buy?.tradeDate ?: 0L
        } else {
            sell?.tradeDate ?: 0L
        }
        return TimeUtil.toDateV2Short(tradeDate)
    }

    fun getValueDateString(isBuy: Boolean):String {
        val valueDate = if (isBuy) {
            buy?.valueDate ?: 0L
        } else {
            sell?.valueDate ?: 0L
        }
        return TimeUtil.toDateV2Short(valueDate)
    }

    fun getInterestDateString(): String {
        return TimeUtil.toDateV2Short(buy?.interestDate ?: 0L)
    }

    fun getRedemptionDateString(): String {
        return TimeUtil.toDateV2Short(sell?.redemptionDate ?: 0L)
    }

    fun getFirstMinAmountString(): String {
        // currency is appended directly with no separator, and a null buy passes NaN to the
        // formatter.
        return NumberUtil.formatInteger(buy?.firstMinAmount ?: Double.NaN, true) + currency
    }

    fun getSecondMinAmountString(): String {
        return NumberUtil.formatInteger(buy?.secondMinAmount ?: Double.NaN, true) + currency
    }

    fun getMinRedemptionAmountString(): String {
        return NumberUtil.formatInteger(
            sell?.minRedemptionAmount ?: Double.NaN,
            true
        ) + currency
    }

    fun getMinHoldingAmountString(): String {
        return NumberUtil.formatInteger(
            sell?.minHoldingAmount ?: Double.NaN,
            true
        ) + currency
    }
}
