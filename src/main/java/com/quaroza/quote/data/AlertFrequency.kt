/*
 * Defines the alert frequency options, each with an integer code and a localized title read
 * through ResourceUtil, and turns stored codes back into options.
 */
package com.quaroza.quote.data

import base.stock.tools.ResourceUtil
import com.quaroza.service.quote.R

enum class AlertFrequency(val code: Int) {
    Null(1),
    OnlyOnce(1),
    OncePerDay(2),
    Always(3);

    val titleString: String
        get() {
            return when (this) {
                OnlyOnce -> ResourceUtil.getString(R.string.mobile_comm_common_only_once)
                OncePerDay -> ResourceUtil.getString(R.string.common_once_per_day)
                Always -> ResourceUtil.getString(R.string.mobile_comm_common_continous_alert)
                else -> ""
            }
        }

    companion object {
        /**
         * Code 1 resolves to OnlyOnce, not Null, even though both carry code 1; any code outside 1
         * to 3, such as 0 or 4, yields Null.
         */
        fun getFrequencyFromCode(code: Int): AlertFrequency {
            return when (code) {
                1 -> OnlyOnce
                2 -> OncePerDay
                3 -> Always
                else -> Null
            }
        }
    }
}
