/*
 * Holds a sort choice (field key, direction defaulting to asc, optional pe) and renders the field
 * as a label.
 */
package com.quaroza.kernel.data.discovery

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class SortField(
    var field:String? = "",
    var sort:String? = "asc",
    var pe: String? = null
){

    // Localized label for known sort fields, otherwise the raw field name
    fun toContentString(): String {
        // Matching is exact and case-sensitive; a null field gives an empty string.
        return when (field) {
            "changeRate" -> ResourceUtil.getString(R.string.mobile_comm_common_highest_price_change)
            "divideRateVal" -> ResourceUtil.getString(R.string.mobile_comm_common_highest_dividends)
            "marketValue" -> ResourceUtil.getString(R.string.mobile_comm_common_market_cap)
            else -> field ?: ""
        }
    }
}
