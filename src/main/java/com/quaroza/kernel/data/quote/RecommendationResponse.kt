/*
 * Holds a parsed analyst-rating reply: status code, server time, message and the rating breakdown.
 * The nested data's label turns the mean label text into a localized string, resolving it again on
 * every read.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class RecommendationResponse(val ret: Int, val serverTime: Long, val msg: String, val data: RecommendationData) {

    data class RecommendationData(
        val strongBuy: Double,
        val buy: Double,
        val hold: Double,
        val sell: Double,
        val strongSell: Double,
        val meanLabel: String?,
        val meanPercent: Double,
        val analysts: Int,
        val updateTime: Long
    ) {
        val label: String
            get() {
                val label = meanLabel
                return if (label != null) {
                    // Matching is exact and case-sensitive, so "Buy" or a null label yields an
                    // empty string.
                    when (label) {
                        "STRONG BUY" -> ResourceUtil.getString(R.string.mobile_comm_common_strongbuy)
                        "BUY" -> ResourceUtil.getString(R.string.mobile_comm_common_buy2)
                        "HOLD" -> ResourceUtil.getString(R.string.mobile_comm_common_hold)
                        "SELL" -> ResourceUtil.getString(R.string.mobile_comm_common_sell2)
                        "STRONG SELL" -> ResourceUtil.getString(R.string.mobile_comm_common_strongsell)
                        else -> ""
                    }
                } else {
                    ""
                }
            }
    }
}
