/*
 * Holds a fund's redemption limits as mutable fields and derives localized display strings from
 * them on each read. Share and amount limits are shown either directly or converted through nav,
 * depending on whether minRedemptionType or minHoldingType is "SHARES". guidelineString combines
 * those four derived values, and sellRangeString depends on canOnlySellAll.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.KernelService
import com.quaroza.tigerkernel.R

class WithdrawalLimit {

    var amountDate: Long = 0
    var isOpenAutoSweep = false
    var maxRangeShares = 0.0
    var maxShares = 0.0
    var minHoldingAmount = 0.0
    var minHoldingShares = 0.0
    var minRangeShares = 0.0
    var minRedemptionAmount = 0.0
    var minRedemptionShares = 0.0
    var nav = 0.0
    var navDate: Long = 0
    var redemptionDate: Long = 0
    var resumeDate: Long = 0
    var minRedemptionType = ""
    var minHoldingType = ""
    /**
     * Sets the precision used by every share and amount formatter below.
     */
    var decimalPlaces = 2
    var currency = ""
    /**
     * NaN means there is no realisation fee, and guidelineString then leaves out the fee line.
     */
    var realisationFee: Double = Double.NaN

    val holdSharesString: String
        get() = ResourceUtil.getString(R.string.common_s_units_for_full_redemptio, NumberUtil.formatNumber(maxShares, decimalPlaces))

    val minRangeSharesString: String
        get() = NumberUtil.formatNumber(minRangeShares, decimalPlaces)

    val minRedemptionSharesString: String
        get() = NumberUtil.formatNumber(minRedemptionShares, decimalPlaces)

    val maxSharesString: String
        get() = NumberUtil.formatNumber(maxShares, decimalPlaces)

    val maxRangeSharesString: String
        get() = NumberUtil.formatNumber(maxRangeShares, decimalPlaces)

    fun canOnlySellAll(): Boolean {
        // Since && binds tighter than ||, only full redemption is allowed when the range is 0 to
        // 0. It is also the only option when, say, maxShares 100 minus minRangeShares 95 leaves 5,
        // below a minHoldingShares of 10.
        return minRangeShares == 0.0 && maxRangeShares == 0.0 || maxShares - minRangeShares < minHoldingShares
    }

    val sellRangeString: String
        get() = if (canOnlySellAll()) {// 可以规则赎回的区间为空，或者(持有份额-可赎回份额区间下限) < 最小持有份额 只能全部赎回
            ResourceUtil.getString(R.string.common_you_can_only_do_full)
        } else {
            ResourceUtil.getString(R.string.common_ss_units_for_partial_redemptio, minRangeSharesString, maxRangeSharesString)
        }


    /**
     * The KIWI trade service picks a different prompt, and both prompts take the amount and
     * redemption dates in short date form.
     */
    val redemptionString: String
        get() = ResourceUtil.getString(if (KernelService.getTradeService().isTBKIWI) R.string.mobile_comm_common_fund_redeem_prompt_kiwi else R.string.common_amount_may_be_made_from_1, TimeUtil.toDateCNShort(amountDate), TimeUtil.toDateCNShort(redemptionDate))
    /**
     * For the SHARES type the amount is nav times shares, so nav 1.5 and 200 shares give 300 plus
     * the currency. Otherwise the stored amount is used.
     */
    val redemptionAmount: String
        get() = if ("SHARES".equals(minRedemptionType, ignoreCase = true)) NumberUtil.formatNumber(nav * minRedemptionShares, decimalPlaces, true) + currency else NumberUtil.formatNumber(minRedemptionAmount, decimalPlaces, true) + currency

    /**
     * A non-SHARES type converts the amount to shares by dividing by nav, and shows 0 when nav is
     * not positive.
     */
    val redemptionShares: String
        get() = if ("SHARES".equals(minRedemptionType, ignoreCase = true)) NumberUtil.formatNumber(minRedemptionShares, decimalPlaces, true) else NumberUtil.formatNumber(if (nav > 0) minRedemptionAmount / nav else 0.0, decimalPlaces, true)

    val holdingAmount: String
        get() = if ("SHARES".equals(minHoldingType, ignoreCase = true)) NumberUtil.formatNumber(nav * minHoldingShares, decimalPlaces, true) + currency else NumberUtil.formatNumber(minHoldingAmount, decimalPlaces, true) + currency

    val holdingShares: String
        get() = if ("SHARES".equals(minHoldingType, ignoreCase = true)) NumberUtil.formatNumber(minHoldingShares, decimalPlaces, true) else NumberUtil.formatNumber(if (nav > 0) minHoldingAmount / nav else 0.0, decimalPlaces, true)

    val minHoldingSharesString: String
        get() = NumberUtil.formatNumber(minHoldingShares, decimalPlaces, true)


    val guidelineString: String
        get() {
            var tips = ResourceUtil.getString(R.string.common_according_to_trade_rules_n, redemptionAmount, redemptionShares, holdingAmount, holdingShares)
            if (!realisationFee.isNaN()) {
                // The fee is appended as item 3 after the base guideline text.
                tips += "\n3. " + ResourceUtil.getString(R.string.mobile_comm_common_realistion_fee, NumberUtil.doubleToPercentageString(realisationFee))
            }
            return tips
        }

    /**
     * Shows only the month and day, without the year.
     */
    val resumeDateString: String
        get() = TimeUtil.toString(resumeDate, "MM/dd")

}
