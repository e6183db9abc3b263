/*
 * Holds one recurring plan record (amount, schedule, payment method, market and status) and turns
 * those fields into display text and a contract. The market string drives everything
 * region-dependent: it becomes a Region, which picks the time zone, the zone label and the
 * currency symbol. The period and periodValue fields together describe the schedule, and the
 * payment method chooses which payment text is shown. Every derived value is recomputed from the
 * current fields on each access, so no call order is needed.
 */
package com.quaroza.kernel.data.quote

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.fund.RspPeriod
import com.quaroza.kernel.data.fund.RspWeek
import com.quaroza.tigerkernel.R

class StockRIItem {

    var amount: Double = 0.0

    var id: Long = 0

    var period: String = ""

    var periodValue: Int = 0

    var status: Int = 0

    var currency: String = ""

    var symbol: String = ""

    var secType: String = ""

    var market: String = ""

    // 下期投资时间戳
    var nextTradeDate: Long = 0

    var payment: RIPayment? = null

    var financingSwitch: Boolean = false

    var requirement: StockRIRequirement? = null

    /**
     * Builds the payment line. For a bank card, the currency is compared case-insensitively with
     * tradeCurrency; a null tradeCurrency never matches. A match gives the card text in the
     * primary color. Otherwise the auto-convert notice is prefixed and the text uses the tertiary
     * color, with the notice also passed separately to the helper. Any method other than a bank
     * card, including a null payment, falls through to the prime-account label.
     */
    fun getBankMethodSpannable(context: Context, tradeCurrency: String?): SpannableString {
        return if (isBankCardPayment) {
            val diff = when {
                currency.equals(tradeCurrency, true) -> ""
                else -> ResourceUtil.getString(R.string.mobile_comm_common_auto_convert_allowed)
            }
            val tmpFinal = payment?.bankCard?.bankMethodString
            when {
                currency.equals(tradeCurrency, true) ->
                    StringUtil.getColorTextSpannable(
                        tmpFinal,
                        ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary)
                    )
                else -> StringUtil.getColorTextSpannable(
                    "$diff $tmpFinal",
                    ResourceUtil.getColorRes(context, android.R.attr.textColorTertiary), true, diff
                )
            }
        } else {
            val tmpFinal = ResourceUtil.getString(R.string.mobile_comm_common_prime_account)
            StringUtil.getColorTextSpannable(
                tmpFinal,
                ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary)
            )
        }
    }

    /**
     * Both checks ignore case and return false when payment or its method is null, so both can be
     * false at once.
     */
    val isPrimePayment get() = "prime".equals(payment?.method, true)

    val isBankCardPayment get() = "BANKCARD".equals(payment?.method, true)

    /**
     * Parsed from market on each access; region, zone and currency outputs all follow from it.
     */
    val region: Region
        get() = Region.fromString(market)

    val createResult: String
        get() = ResourceUtil.getString(R.string.mobile_comm_common_ri_plan_set, symbol)

    val modifyResult: String
        get() = ResourceUtil.getString(R.string.mobile_comm_common_ri_plan_updated, symbol)

    /**
     * A Hong Kong region uses the Hong Kong zone and "HKT"; every other region uses New York and
     * "ET". isModify chooses next-order wording over first-debit wording. The formatted date is
     * passed again so the helper styles that substring at 14sp in colorB30.
     */
    fun getNextTradeDateET(context: Context, isModify: Boolean): Spannable {
        val region = region
        val timeZone = if (region.isHk) "Asia/Hong_Kong" else "America/New_York"
        val nextPlanDate = TimeUtil.toDateWithDash(nextTradeDate, timeZone)
        val timeZoneString = if (region.isHk) "HKT" else "ET"
        val tmpFinal =
            ResourceUtil.getString(
                if (isModify) R.string.mobile_comm_common_next_order_will_take_place_on_x_para else R.string.mobile_comm_common_first_debit_time_para,
                nextPlanDate, timeZoneString
            )
        return StringUtil.getSizedColorTextSpannable(
            tmpFinal,
            ResourceUtil.getColorFromTheme(context, R.attr.colorB30),
            R.dimen.sp_14, nextPlanDate
        )
    }

    val amountWithCurrency: String get() = "${NumberUtil.formatNumber(amount, 2)} $currency"

    /**
     * The raw market string is placed directly before the symbol of the region's currency,
     * followed by the amount to two decimals.
     */
    val amountWithRegion: String
        get() = "$market${Currency.getCurrencyByRegion(region).symbol} ${NumberUtil.formatNumber(amount, 2)}"

    val amountString: String
        get() = NumberUtil.formatInteger(amount, false)

    /**
     * MONTH shows the label followed by periodValue as the day, so 15 gives "<month label> 15".
     * DAY shows the label alone. WEEK2 maps periodValue to a weekday. Any other period, including
     * an empty string, is treated as weekly. The region's time zone name is always appended.
     */
    val periodString: String
        get() {
            val tmpFinal = when {
                RspPeriod.MONTH.name == period -> "${RspPeriod.MONTH.periodString} $periodValue"
                RspPeriod.DAY.name == period -> RspPeriod.DAY.periodString
                RspPeriod.WEEK2.name == period -> {
                    val week = RspWeek.getWeekByPeriod(periodValue)
                    "${RspPeriod.WEEK2.periodString} $week"
                }
                else -> {
                    val week = RspWeek.getWeekByPeriod(periodValue)
                    "${RspPeriod.WEEK.periodString} $week"
                }
            }
            return "$tmpFinal ${TimeUtil.getTimeZoneNameByRegion(region)}"
        }

    val periodStringWithoutEvery: String
        get() {
            // English inserts " on " between the label and the value; other languages use a single
            // space.
            val withOn = if (LanguageUtil.isEnglish()) " on " else " "
            val tmpFinal = when {
                RspPeriod.MONTH.name == period -> "${RspPeriod.MONTH.periodWithoutEveryString}$withOn$periodValue"
                RspPeriod.DAY.name == period -> RspPeriod.DAY.periodWithoutEveryString
                RspPeriod.WEEK2.name == period -> {
                    val week = RspWeek.getWeekByPeriod(periodValue)
                    "${RspPeriod.WEEK2.periodWithoutEveryString}$withOn$week"
                }
                else -> {
                    val week = RspWeek.getWeekByPeriod(periodValue)
                    "${RspPeriod.WEEK.periodWithoutEveryString}$withOn$week"
                }
            }
            return "$tmpFinal ${TimeUtil.getTimeZoneNameByRegion(region)}"
        }

    /**
     * Only status 0 counts as canceled; every other value does not.
     */
    val isCanceled: Boolean get() = status == 0

    /**
     * Always builds a stock contract with an empty second argument, ignoring the secType field.
     */
    fun getIBContract(): IBContract {
        return IBContract(symbol, "", market, SecType.STK.name)
    }
}
