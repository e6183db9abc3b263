/*
 * Holds one report response and turns its raw fields into display values. The symbol list feeds
 * both a coloured tip and a pipe-joined string, the date string is cut into month and day, and
 * publishTime drives the time labels and the morning check. Every method only reads constructor
 * values, so they can be called in any order.
 */
package com.quaroza.kernel.data.community.message

import android.text.SpannableString
import android.text.TextUtils

import base.stock.R
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil

data class MerDateResp(val date: String = "",
                       val emptySymbols: List<String>,
                       val gmtCreate: Long,
                       val guideContent: String? = "",
                       val id: Int,
                       val publishStatus: Int,
                       val publishTime: Long,
                       val reportType: Int,
                       val top3Symbols: List<String>,
                       val newsNumber: Int,
                       val tweetNumber: Int) {

    fun getRelativeNewsTips(): SpannableString? {
        // With no symbols there is nothing to show, so the caller gets null rather than an empty
        // tip.
        if (CollectionUtil.isEmpty(emptySymbols)) return null
        // For example, ["AAPL", "TSLA"] becomes " AAPL  TSLA ", with two spaces between symbols
        // and one at each end.
        val relativeSymbolsString = emptySymbols.joinToString(prefix = " ", separator = "  ", postfix = " ")
        val text = ResourceUtil.getString(R.string.common_the_s_you_are_paying, relativeSymbolsString)

        // The same joined string is passed as the part to colour, so it must match the text inside
        // the formatted resource exactly.
        return StringUtil.getColorTextSpannable(text, R.color.text_link2, true, relativeSymbolsString)
    }

    /**
     * ["A", "B"] gives "A|B"; an empty list gives "".
     */
    fun getEmptySymbols_2() = emptySymbols.joinToString("|")

    fun getGuideContent(withDefault: Boolean = false) = if (!TextUtils.isEmpty(guideContent)) {
        // The !! cannot fail here, because TextUtils.isEmpty is true for null.
        guideContent!!
    } else if (withDefault) {
        ResourceUtil.getString(R.string.common_focus_on_the_most_important)
    } else {
        ""
    }

    // date is expected as yyyyMMdd
    fun getMonth() = if (date.length == 8) {
        // Any length other than 8 gives "" without checking that the characters are digits.
        date.substring(4, 6)
    } else {
        ""
    }

    fun getDay() = if (date.length == 8) {
        date.substring(6, 8)
    } else {
        ""
    }

    fun getPublishTimeString() = ResourceUtil.getString(R.string.common_updated_today_at_s, TimeUtil.toHourMinute(publishTime))

    /**
     * This is the bare time that getPublishTimeString wraps in its resource sentence.
     */
    fun getUpdateTimeString() = TimeUtil.toHourMinute(publishTime)

    fun isMorningReport(): Boolean {
        val localRegion = Region.getLocalRegion()
        // The result depends on the local region as well as on publishTime.
        return TimeUtil.isDuringTime(publishTime, localRegion, 4, 16)
    }
}
