/*
 * Models one day of corporate actions parsed from a JSON array, where each action is a split,
 * dividend or earnings report. ActionBean keeps the fields for all three kinds together.
 * actionString builds localized text from whichever set matches type. fromJson relies on a
 * captured generic type so Gson can produce a List<DayAction>.
 */
package com.quaroza.kernel.data

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.tigerkernel.R
import java.lang.reflect.Type

class DayAction {
    var date: String? = null
    var corporates: List<ActionBean>? = null

    class ActionBean {
        var symbol: String? = null
        var market: String? = null
        var name: String? = null
        var time: String? = null
        var type: String? = null

        /**
         * TYPE_SPLIT
         */
        var forFactor = 0
        var toFactor = 0

        /**
         * TYPE_DIVIDEND
         */
        var amount = 0.0
        var currency: String? = null
        var executeDate: String? = null
        var payableDate: String? = null

        var date: Long = 0
        var defaultRemindTime: Long = 0
        /**
         * A new builder is made on every read, and an unknown or null type returns it empty.
         */
        val actionString: StringBuilder
            get() {
                val sb = StringBuilder()
                when (type) {
                    // Chooses the string resource by whether forFactor is below toFactor. For
                    // example, 1 and 10 use common_sfors_1, while 10 and 1 use common_sfors. Both
                    // receive the factors in the same order.
                    TYPE_SPLIT -> sb.append(if (forFactor < toFactor) ResourceUtil.getString(
                            R.string.common_sfors_1,
                            forFactor,
                            toFactor
                        ) else ResourceUtil.getString(
                            R.string.common_sfors,
                            forFactor,
                            toFactor
                        ))
                    // A non-empty executeDate selects the ex-dividend wording, otherwise the
                    // payable-date wording. Both receive only amount and currency, not the dates
                    // themselves.
                    TYPE_DIVIDEND -> if (!TextUtils.isEmpty(executeDate)) StringUtil.safeAppend(
                        sb,
                        ResourceUtil.getString(
                            R.string.common_exdividend_date_dividend_per_share,
                            amount,
                            currency
                        )
                    ) else StringUtil.safeAppend(
                        sb,
                        ResourceUtil.getString(
                            R.string.common_payable_date_dividend_per_share,
                            amount,
                            currency
                        )
                    )
                    TYPE_EARNINGS_CALENDAR -> {
                        // The market label comes from the region inferred from the pure symbol,
                        // not from the market field.
                        StringUtil.safeAppend(sb, Region.getRegionBySymbol(pureSymbol).marketString + " ")
                        if (time != null) {
                            StringUtil.safeAppend(sb, "$time: ")
                        }
                        StringUtil.safeAppend(
                            sb,
                            ResourceUtil.getString(R.string.common_financial_report_released)
                        )
                    }
                }
                return sb
            }

        val pureSymbol: String?
            get() = IBContract.getPureSymbol(symbol)
    }

    companion object {
        /**
         * Captures the generic list type, which a plain class literal cannot express to Gson.
         */
        private val type: Type = object : TypeToken<List<DayAction?>?>() {}.type
        const val TYPE_SPLIT = "split"
        const val TYPE_DIVIDEND = "dividend"
        const val TYPE_EARNINGS_CALENDAR = "earningsCalendar"
        fun fromJson(json: String): List<DayAction> {
            return GsonHelper.fromJson(json, type)
        }
    }
}
