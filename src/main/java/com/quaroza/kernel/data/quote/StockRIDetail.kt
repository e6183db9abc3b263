/*
 * Holds one regular-investment plan as the server returns it and turns its fields into display
 * text. Its status, payment method, market and next trade dates decide which strings are built.
 * The region is derived from market on each read, so trade-date strings and time-zone labels all
 * follow that one field. Time checks compare the trade dates against QuoteTime.serverTime.
 */
package com.quaroza.kernel.data.quote

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.fund.RspPeriod
import com.quaroza.kernel.data.fund.RspWeek
import com.quaroza.tigerkernel.R
import kotlin.math.abs
import kotlin.math.floor

class StockRIDetail {
	var amount: Double = 0.0
	var avgCost: Double = 0.0
	var currency: String = ""
	var tradeCurrency: String = ""
	var financingSwitch: Boolean = false
	var id: Long = 0L
	var lastOrder: StockRIOrderItem? = null
	var market: String = ""
	var oncomingFirstTradeDate: Long = 0L
	var oncomingSecondTradeDate: Long = 0L
	var period: String = ""
	var periodValue: Int = 0
	var shares: Double = 0.0
	var price: Double = 0.0
	var pnl: Double = 0.0
	var pnlPercent: Double = 0.0
	var status: Int = 0
	var succCount: Int = 0
	var symbol: String = ""
	var totalAmount: Double = 0.0
	var payment: RIPayment? = null

	/**
	 * True only when a first trade date is set and lies strictly within the next 30 minutes of
	 * server time; for example, 10 minutes ahead gives 600000 ms, which is below 1800000. A past
	 * date gives a negative difference and so false.
	 */
	val isHalfHourBeforeNextTrade: Boolean
		get() = oncomingFirstTradeDate > 0L && oncomingFirstTradeDate - QuoteTime.serverTime > 0L
				&& oncomingFirstTradeDate - QuoteTime.serverTime < 30 * 60 * 1000

	/**
	 * Only status 1 counts as ongoing and only 0 as paused, so any other status makes both checks
	 * false.
	 */
	val isOngoing: Boolean
		get() = status == 1

	val isPaused: Boolean
		get() = status == 0

	/**
	 * The match ignores case; a null payment or method gives false.
	 */
	val isBankCardPayment: Boolean
		get() = "BANKCARD".equals(payment?.method, true)

	/**
	 * Bank-card plans whose currency differs from the trade currency get the auto-convert label in
	 * front of the bank method, with the label also passed separately to the spannable builder.
	 * Other plans show only the prime-account text.
	 */
	fun getBankMethodSpannable(context: Context): SpannableString {
		val spannableString = if (isBankCardPayment) {
			val autoConverted = if (currency.equals(tradeCurrency, true)) "" else ResourceUtil.getString(R.string.mobile_comm_common_auto_convert_allowed)
			if (currency.equals(tradeCurrency, true)) {
				StringUtil.getColorTextSpannable(payment?.bankCard?.bankMethodString, ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary))
			} else {
				StringUtil.getColorTextSpannable(
						"$autoConverted ${payment?.bankCard?.bankMethodString}",
						ResourceUtil.getColorRes(context, android.R.attr.textColorTertiary),
						true,
						autoConverted)
			}

		} else {
			StringUtil.getColorTextSpannable(
					ResourceUtil.getString(R.string.mobile_comm_common_prime_account),
					ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary))
		}
		return spannableString
	}

	/**
	 * When local time is off, the date is formatted in Hong Kong time for Hong Kong markets and in
	 * New York time for every other region.
	 */
	fun getFirstTradeDateString(isShowLocalTime: Boolean): String {
		return if (isShowLocalTime) {
			TimeUtil.toDateWithDash(oncomingFirstTradeDate)
		} else {
			TimeUtil.toDateWithDash(
					oncomingFirstTradeDate,
					if (region.isHk) "Asia/Hong_Kong" else "America/New_York")
		}
	}

	fun getSecondTradeDateString(isShowLocalTime: Boolean): String {
		return if (isShowLocalTime) {
			TimeUtil.toDateWithDash(oncomingSecondTradeDate)
		} else {
			TimeUtil.toDateWithDash(
					oncomingSecondTradeDate,
					if (region.isHk) "Asia/Hong_Kong" else "America/New_York")
		}
	}

	fun getAmountWithCurrency() = NumberUtil.formatNumber(amount, 2) + " " + currency

	/**
	 * A monthly plan appends the day number and a daily plan appends nothing. WEEK2 and any
	 * unrecognized period append the weekday name. For example, MONTH with periodValue 15 in
	 * English gives the month text, " on 15", then the region's time-zone name.
	 */
	fun getPeriodString(): String {
		val separator = if (LanguageUtil.isEnglish()) " on " else " "
		val periodText = if (RspPeriod.MONTH.name == period) {
			"${RspPeriod.MONTH.periodString}$separator$periodValue"
		} else if (RspPeriod.DAY.name == period) {
			RspPeriod.DAY.periodString
		} else if (RspPeriod.WEEK2.name == period) {
			"${RspPeriod.WEEK2.periodString}$separator${RspWeek.getWeekByPeriod(periodValue)}"
		} else {
			"${RspPeriod.WEEK.periodString}$separator${RspWeek.getWeekByPeriod(periodValue)}"
		}

		return "$periodText ${TimeUtil.getTimeZoneNameByRegion(region)}"
	}

	// period only, without the day value and time zone
	fun getPeriodStringRes2(): String {
		return if (RspPeriod.MONTH.name == period) {
			RspPeriod.MONTH.periodWithoutEveryString
		} else if (RspPeriod.DAY.name == period) {
			RspPeriod.DAY.periodWithoutEveryString
		} else if (RspPeriod.WEEK2.name == period) {
			RspPeriod.WEEK2.periodWithoutEveryString
		} else {
			RspPeriod.WEEK.periodWithoutEveryString
		}
	}

	/**
	 * Follows the same branches as getPeriodString, but uses the periodWithoutEveryString texts.
	 */
	fun getPeriodWithoutEveryString(): String {
		val separator = if (LanguageUtil.isEnglish()) " on " else " "
		val periodText = if (RspPeriod.MONTH.name == period) {
			"${RspPeriod.MONTH.periodWithoutEveryString}$separator$periodValue"
		} else if (RspPeriod.DAY.name == period) {
			RspPeriod.DAY.periodWithoutEveryString
		} else if (RspPeriod.WEEK2.name == period) {
			"${RspPeriod.WEEK2.periodWithoutEveryString}$separator${RspWeek.getWeekByPeriod(periodValue)}"
		} else {
			"${RspPeriod.WEEK.periodWithoutEveryString}$separator${RspWeek.getWeekByPeriod(periodValue)}"
		}
		return "$periodText ${TimeUtil.getTimeZoneNameByRegion(region)}"
	}

	//新用户  还没有对应股票的或者的定投
	fun isBeforeFirstOrder() = lastOrder == null
	/**
	 * Counts successful installments, so this can be true even when lastOrder is present.
	 */
	fun isBeforeFirstOrderShare() = succCount == 0
	/**
	 * A missing last order, or one whose omOrderId is 0, gives false.
	 */
	fun hasOmnibusOrder(): Boolean {
		lastOrder?.let {
			if(it.omOrderId != 0L) return true
		}
		return false
	}

	fun isLastHKOrderInvesting(): Boolean {
		// The elvis operator binds tighter than &&, so a null lastOrder gives false.
		return region.isHk && lastOrder?.isInvesting ?: false
	}

	fun getTotalAmountWithCurrency() = tradeCurrency + " " + NumberUtil.formatNumber(totalAmount, true)
	fun getInstallmentsString() = succCount.toString()
	fun getHoldingString(): String {
		val numberStr = NumberUtil.formatNumber(shares, 0, 5, true)
		val avagerCostStr = NumberUtil.formatNumber(avgCost, true)
		return "$numberStr ${ResourceUtil.getString(R.string.common_shares)} @ $avagerCostStr"
	}

	fun getChangeString(): String {
		return "${NumberUtil.formatPriceWithSign(pnl)}(${NumberUtil.doubleToSignPercentageString(pnlPercent)})"
	}

	fun getFirstOrderTipsSpannable(context: Context): Spannable {
		val isEnglish = LanguageUtil.isEnglish()
		// Uses the absolute gap floored to whole days, so 2.7 days gives 2, and a past date also
		// gives a positive count.
		val diffDays = floor(abs(oncomingFirstTradeDate - QuoteTime.serverTime) / (1000 * 60 * 60 * 24.0)).toInt()
		// The market-zone date and the date from the zone-less TimeUtil call below are both passed
		// on as the parts of the text to highlight.
		val tradeDateFormat = TimeUtil.toString(oncomingFirstTradeDate, if (isEnglish) "MMM dd, yyyy" else "yyyy-MM-dd",
				if (region.isHk) "Asia/Hong_Kong" else "America/New_York")
		val tradeDate = TimeUtil.toString(oncomingFirstTradeDate, if (isEnglish) "MMM dd, yyyy" else "yyyy-MM-dd")
		val timeZone = if (region.isHk) "HKT" else "ET"
		val fullStr = ResourceUtil.getString(R.string.mobile_comm_common_first_order_in_5days_para,
				diffDays.toString(), tradeDateFormat, timeZone, tradeDate)
		return StringUtil.getSizedColorTextSpannable(
				fullStr,
				ResourceUtil.getColorFromTheme(context, R.attr.colorB30),
				R.dimen.sp_13,
				*arrayOf(tradeDateFormat, tradeDate))
}
	/**
	 * This is parsed again from market on every access, so it is not cached.
	 */
	val region: Region
		get() = Region.fromString(market)

	fun getIBContract(): IBContract {
		// The second argument is always an empty string, and the security type is always stock.
		return IBContract(symbol, "", market, SecType.STK.name)
	}
}
