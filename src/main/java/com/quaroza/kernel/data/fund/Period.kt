/*
 * Fixed time spans, each with a label resource and a numeric range, looked up by name through
 * fromString.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

enum class Period(var resId: Int = R.string.common_22) {
    MONTH1(R.string.common_m_3),
    MONTH3(R.string.common_m_4),
    MONTH6(R.string.common_m_6),
    YEAR1(R.string.common_y),
    YEAR3(R.string.common_y_5),
    YEAR5(R.string.common_y_3);

    fun getText(): String {
        return ResourceUtil.getString(resId)
    }

    /**
     * Each range is a multiple of MONTH1's value (3, 6, 12, 36 and 60 times), so a year counts as
     * twelve equal months.
     */
    fun getRange(): Long {
        return when (this) {
            MONTH1 -> 2592000000L
            MONTH3 -> 7776000000L
            MONTH6 -> 15552000000L
            YEAR1 -> 31104000000L
            YEAR3 -> 93312000000L
            YEAR5 -> 155520000000L
        }
    }
    companion object {
        @JvmStatic
        fun fromString(name: String): Period? {
            // Case is ignored, so "year1" gives YEAR1; a name with no match gives null.
            return values().filter { it.name.equals(name, true) }.getOrNull(0)
        }
    }
}
