/*
 * Holds a fund's general facts as an immutable data class with a default for every field, and
 * derives display strings and a recent-launch flag from them on each read. The flag compares the
 * time since launchDate with half a year; with the default launchDate of 0 that time is large, so
 * the flag is false.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

data class General(
        val launchDate: Long = 0,
        val fundSize: Double = 0.0,
        val fundSizeCurrency: String = "",
        val annualManagementCharge: Double = 0.0,
        val description: String = "",
        val investmentStrategy: String = "",
        val riskRatingValue: Int = 0,
        val pricingType: String = ""/** "Forward" or "Historical" */
) {

    val launchDateString: String
        get() = TimeUtil.toDate(launchDate)

    // half a year (182.5 days) in milliseconds
    val isLessThan6M: Boolean
        get() = System.currentTimeMillis() - launchDate < 365 * 12 * 3600 * 1000L

    val fundSizeString: String
        get() = NumberUtil.doubleBigToStringWithUnit(fundSize, false) + " " + fundSizeCurrency

    val chargeString: String
        get() = NumberUtil.doubleToPercentageString(annualManagementCharge)

    /**
     * Only the exact strings "Historical" and "Forward" get a label; any other value, including
     * the default "", yields an empty string.
     */
    val pricingTypeString: String
        get() = when (pricingType){
            "Historical" -> ResourceUtil.getString(R.string.mobile_comm_common_fund_historical_price)
            "Forward" -> ResourceUtil.getString(R.string.mobile_comm_common_fund_forward_price)
            else -> ""
        }
}
