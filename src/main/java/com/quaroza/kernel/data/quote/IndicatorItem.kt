/*
 * Holds the actual, estimate and year-over-year values for one reported figure, and compares
 * actual against estimate.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class IndicatorItem(
    val actual: Double?,
    val estimate: Double?,
    val yoyGrowth: Double?
) {
    fun gap():Double{
        return if (actual != null && estimate != null) {
           actual - estimate
        }else {
            0.0
        }
    }

    /**
     * Returns null unless both values are present. For example, actual 1.2 and estimate 1.0 give a
     * positive gap and the beat text; a negative gap gives the missed text and zero gives the met
     * text.
     */
    fun getGapText():String? {
        if (actual!=null && estimate!= null) {
            val gap = actual-estimate
            if (gap>0){
                return ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_beat)
            }else if (gap<0){
                return ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_missed)
            }else{
                return ResourceUtil.getString(R.string.mobile_comm_common_met)
            }
        }
        return null
    }

}
