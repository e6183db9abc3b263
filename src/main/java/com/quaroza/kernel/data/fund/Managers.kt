/*
 * Groups a fund's managers with their average tenure and renders that average to two decimals
 * inside a localized years string.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

data class Managers(
    val avgTenure: Double = 0.0,
    val items: List<Manager>? = emptyList()
){
    fun getAvgTenureString(): String {
        return ResourceUtil.getString(
            R.string.common_average_tenures_years,
            NumberUtil.formatPrice(avgTenure, 2)
        )
    }
}
