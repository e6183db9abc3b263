/*
 * Holds one return figure for a period, alongside a category figure, and turns the period key into
 * a localized label and both figures into signed percentage strings.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

class Return {
    var period: String = ""
    /**
     * Defaults to NaN rather than zero so an unset figure stays distinct from a real zero return.
     */
    var value: Double = Double.NaN
    var categoryValue: Double = Double.NaN

    /**
     * Known period keys map to localized resource strings; any other key, including an empty one,
     * is returned as is.
     */
    val periodString: String
        get() = when(period){
            "day7" ->ResourceUtil.getString(R.string.common_annualization)
            "month1" -> ResourceUtil.getString(R.string.mobile_comm_common_period_1m)
            "month3" -> ResourceUtil.getString(R.string.mobile_comm_common_period_3m)
            "month6" -> ResourceUtil.getString(R.string.mobile_comm_common_period_6m)
            "ytd" -> ResourceUtil.getString(R.string.common_ytd_6)
            "year1" -> ResourceUtil.getString(R.string.mobile_comm_common_period_1y)
            "year2" -> ResourceUtil.getString(R.string.common_year_5)
            "year3" -> ResourceUtil.getString(R.string.mobile_comm_common_period_3y)
            "year5" -> ResourceUtil.getString(R.string.mobile_comm_common_period_5y)
            "inception" -> ResourceUtil.getString(R.string.mobile_comm_common_since_inception)
            "week1" -> ResourceUtil.getString(R.string.mobile_comm_common_period_1w)
            "year10" -> ResourceUtil.getString(R.string.mobile_comm_common_period_10y)
            else -> period
        }

    val valueString: String
        get() = NumberUtil.doubleToSignPercentageString(value)

    val categoryValueString: String
        get() = NumberUtil.doubleToSignPercentageString(categoryValue)

    /**
     * Unlike periodString, which matches keys exactly, this comparison ignores case.
     */
    val is7DayPeriod: Boolean
        get() = "day7".equals(period, true)
}
