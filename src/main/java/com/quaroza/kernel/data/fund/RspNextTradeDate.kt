/*
 * Wraps a next trade date timestamp and renders it as localized dashed-date text, either plain or
 * as a spannable styled with a theme colour.
 */
package com.quaroza.kernel.data.fund

import android.content.Context
import android.text.Spannable
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

data class RspNextTradeDate(val nextTradeDate: Long = 0) {

    val nextDeductedDateString: String
        get() = ResourceUtil.getString(R.string.common_initial_payment_date_s, TimeUtil.toDateWithDash
        (nextTradeDate))

    fun getNextTradeDateSpannable(context: Context): Spannable {
        // The date is formatted once so the styled substring matches the text inside the message
        // exactly.
        val date = TimeUtil.toDateWithDash(nextTradeDate)
        return StringUtil.getSizedColorTextSpannable(ResourceUtil.getString(R.string
        .common_next_payment_date_s_shares, date), ResourceUtil.getColorFromTheme(context, R.attr
        .colorB30), R.dimen.text_size_micro, *arrayOf(date))
    }
}
