/*
 * Maps a bond tenor code such as "2Y" or "6M" to its label from string resources. Matching is
 * exact and case-sensitive. Null, or any code not listed such as "1Y", falls back to the common_22
 * string.
 */
package com.quaroza.kernel.data.quote

import base.stock.R
import base.stock.tools.ResourceUtil

/**
 * 债券期限显示文案
 */
fun getTenorString(tenor: String?): String {
    when (tenor) {
        "2Y" -> return ResourceUtil.getString(R.string.mobile_comm_common_2y_bond)
        "5Y" -> return ResourceUtil.getString(R.string.mobile_comm_common_5y_bond)
        "10Y" -> return ResourceUtil.getString(R.string.mobile_comm_common_10y_bond)
        "1M" -> return ResourceUtil.getString(R.string.mobile_comm_common_1m_bond)
        "3M" -> return ResourceUtil.getString(R.string.mobile_comm_common_3m_bond)
        "6M" -> return ResourceUtil.getString(R.string.mobile_comm_common_6m_bond)
        "9M" -> return ResourceUtil.getString(R.string.mobile_comm_common_9m_bond)
        "12M" -> return ResourceUtil.getString(R.string.mobile_comm_common_12m_bond)
    }
    return ResourceUtil.getString(R.string.common_22)
}
