/*
 * Describes one fund manager and builds a localized tenure text from the tenure, formatted to two
 * decimals, and the start date.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

data class Manager(
    val managerId: Int = 0,
    val code: String? = null,
    val name: String? = null,
    val startDate: Long = 0,
    val tenure: Double = 0.0,
    val description: String? = ""
) {
    /**
     * The tenure text fills the first placeholder of common_s_s_up_to_no, and the dashed start
     * date fills the second.
     */
    fun getTenureString(): String {
        return ResourceUtil.getString(
            R.string.common_s_s_up_to_no,
            NumberUtil.formatPrice(tenure, 2),
            TimeUtil.toDateWithDash(startDate)
        )
    }

}
