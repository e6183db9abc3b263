/*
 * Holds grey-market timing for a stock and turns it into display strings and status checks against
 * BaseQuoteTime.serverTime. Opening and closing times are epoch millis. Prospectus and listing
 * dates are strings parsed with the "yyyy-MM-dd" pattern. The private helpers toTimestamp and
 * timeJudge take either a millis value or a date string, and a non-null millis argument takes
 * precedence. Instances round-trip through Gson via the companion.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

class GreyDetail {
    var showGreyQuote: Boolean = false
    var greyOpeningTime: Long = 0
    var greyClosingTime: Long = 0
    var greyClose: Double = Double.NaN
    var greyDate: String? = null
    var openProspectusDate: String? = null
    var listingDate: String? = null

    val greyMarketTips: String
        get() = ResourceUtil.getString(R.string.common_the_dark_market_limit_order,
                TimeUtil.toHourMinute(greyOpeningTime), TimeUtil.toHourMinute(greyClosingTime))

    fun greyMarketDateString(splitDateAndTime: Boolean = true): String {
        return TimeUtil.toString(greyOpeningTime, "yyyy/MM/dd") + (if (splitDateAndTime) "\n" else " ") +
                TimeUtil.toHourMinute(greyOpeningTime) + "-" + TimeUtil.toHourMinute(greyClosingTime)
    }

    fun simpleGreyMarketDateString(splitDateAndTime: Boolean = true): String {
        return TimeUtil.toString(greyOpeningTime, "MM/dd") + (if (splitDateAndTime) "\n" else " ") +
                TimeUtil.toHourMinute(greyOpeningTime) + "-" + TimeUtil.toHourMinute(greyClosingTime)
    }

    val simpleOpenProspectusDateString: String
        get() = toBeDeteminedString(simpleDateString(openProspectusDate))

    val simpleListingDateString: String
        get() = toBeDeteminedString(simpleDateString(listingDate))

    fun hasProspectusOpened(): Boolean = timeJudge(null, openProspectusDate)

    fun hasGreyOpened(): Boolean = timeJudge(greyOpeningTime, null)

    fun hasListed(): Boolean = timeJudge(null, listingDate)

    fun getOpenProspectusTimestamp(): Long = toTimestamp(null, openProspectusDate)

    fun getGreyOpenTimestamp(): Long = toTimestamp(greyOpeningTime, null)

    fun getGreyCloseTimestamp(): Long = toTimestamp(greyClosingTime, null)

    fun getListedTimestamp(): Long = toTimestamp(null, listingDate)

    /**
     * The Long callers pass non-null fields, so they never reach the string branch. A null or
     * empty date yields 0.
     */
    private fun toTimestamp(time1: Long?, time2: String?): Long {
        return time1 ?:
        (time2?.takeIf { it.isNotEmpty() }?.let { TimeUtil.fromString(it, "yyyy-MM-dd") } ?: 0)
    }

    /**
     * A null or empty date counts as not yet reached, so the check is false.
     */
    private fun timeJudge(time1: Long?, time2: String?): Boolean {
        val currentTime = BaseQuoteTime.serverTime
        return time1?.let { currentTime >= it }
                ?: time2?.takeIf { it.isNotEmpty() }
                        ?.let { currentTime >= TimeUtil.fromString(it, "yyyy-MM-dd") }
                ?: false
    }

    private fun simpleDateString(date: String?): String? {
        val r: String? = date?.replace("-", "/")
        // Drops the year: "YYYY-MM-DD" becomes "YYYY/MM/DD", and substring(5) keeps "MM/DD".
        // Strings of six characters or fewer only get their slashes swapped.
        if (r != null && r.length > 6) {
            return r.substring(5)
        }
        return r
    }

    /**
     * Null means the date is unknown and is shown as the to-be-confirmed resource string.
     */
    private fun toBeDeteminedString(field: String? = null): String {
        return field ?: ResourceUtil.getString(R.string.common_to_be_confirmed)
    }

    fun getGreyCloseString(): String = NumberUtil.doubleToString(greyClose)

    @JvmOverloads
    fun isDuringTradingTime(timeOffsetMillis: Long = 0): Boolean {
        val currentTime = BaseQuoteTime.serverTime
        // The offset widens the window on both sides. For example, open 1000, close 2000 and
        // offset 100 accept server times 900 through 2100 inclusive.
        val openTimeWithOffset: Long = greyOpeningTime - timeOffsetMillis
        val closeTimeWithOffset: Long = greyClosingTime + timeOffsetMillis
        return openTimeWithOffset <= currentTime && currentTime <= closeTimeWithOffset
    }

    fun shouldShowTradeButton(): Boolean {
        // The button shows once the quote is flagged or the opening time has passed, and it stays
        // shown after the close.
        return showGreyQuote || hasGreyOpened()
    }

    companion object {

        @JvmStatic
        fun fromJson(json: String?): GreyDetail? {
            // Null JSON yields null without calling Gson.
            return json?.let { GsonHelper.fromJson(it, GreyDetail::class.java) }
        }

        @JvmStatic
        fun toJson(greyDetail: GreyDetail?): String? {
            return greyDetail?.let { GsonHelper.toJson(it) }
        }
    }
}
