/*
 * Maps option combo strategy keys to display names, reading each name from string resources
 * through ResourceUtil at call time rather than caching it.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

object OptionComboStrategyKeys {

    const val CALENDAR_SPREAD = "calendarSpread"
    const val DIAGONAL_SPREAD = "diagonalSpread"
    const val SINGLE_OPTION = "singleOption"
    const val STRADDLE = "straddle"
    const val STRANGLE = "strangle"
    const val BULL_VERTICAL = "bullVertical"
    const val BEAR_VERTICAL = "bearVertical"
    const val CUSTOM = "custom"

    /**
     * The match is exact and case-sensitive, so any key not listed, including a differently cased
     * known key, returns an empty string rather than null.
     */
    fun getCurrentName(key: String): String {
        return when (key) {
            CALENDAR_SPREAD -> ResourceUtil.getString(R.string.mobile_comm_common_calendar_spread)
            DIAGONAL_SPREAD -> ResourceUtil.getString(R.string.mobile_comm_common_diagonal_spread)
            SINGLE_OPTION -> ResourceUtil.getString(R.string.mobile_comm_common_single_option)
            STRADDLE -> ResourceUtil.getString(R.string.mobile_comm_common_straddle)
            STRANGLE -> ResourceUtil.getString(R.string.mobile_comm_common_strangle)
            // Bull and bear verticals share one resource, so both keys show the same name and
            // direction cannot be told from it.
            BULL_VERTICAL, BEAR_VERTICAL -> ResourceUtil.getString(R.string.mobile_comm_common_vertical)
            CUSTOM -> ResourceUtil.getString(R.string.mobile_comm_common_custom)
            else -> ""
        }
    }
}
