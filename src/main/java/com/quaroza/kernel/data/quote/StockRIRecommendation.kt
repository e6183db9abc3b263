/*
 * Holds contract info with return figures for four horizons, and maps string keys to a return
 * label and its value. Both lookups take the same keys, so one key picks a matching label and
 * number. Any unknown key falls back to the five-year entry in both.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class StockRIRecommendation(var contractInfo: StockRIRecommendationContractInfo?,
                                 var riReturn1Yr: Double?,
                                 var riReturn2Yr: Double?,
                                 var riReturn3Yr: Double?,
                                 var riReturn5Yr: Double?,
                                 var divideRate: Double?,
                                 var displayField: String?,
                                 var tags: List<String>? = null) {

    companion object {
        /**
         * For example, "riReturn2Yr" gives the 2yr label, while an unmatched key such as
         * "divideRate" gives the 5yr label.
         */
        fun getRiReturnName(key: String): String {
            return when (key) {

                "riReturn1Yr" -> ResourceUtil.getString(R.string.mobile_comm_common_1yr_ri_return)
                "riReturn2Yr" -> ResourceUtil.getString(R.string.mobile_comm_common_2yr_ri_return)
                "riReturn3Yr" -> ResourceUtil.getString(R.string.mobile_comm_common_3yr_ri_return)
                "riReturn5Yr" -> ResourceUtil.getString(R.string.mobile_comm_common_5yr_ri_return)
                else -> ResourceUtil.getString(R.string.mobile_comm_common_5yr_ri_return)
            }
        }
    }

    /**
     * key -> [riReturn1Yr, riReturn2Yr, riReturn3Yr, riReturn5Yr]
     */
    fun getRiReturn(key: String): Double? {
        // The result can be null either because the matched field is null or because the fallback
        // riReturn5Yr is null.
        return when (key) {
            "riReturn1Yr" -> riReturn1Yr
            "riReturn2Yr" -> riReturn2Yr
            "riReturn3Yr" -> riReturn3Yr
            "riReturn5Yr" -> riReturn5Yr
            else -> riReturn5Yr
        }
    }

}
