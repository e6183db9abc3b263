/*
 * Summarizes one plan in a plan list, flagging TSP-type plans and formatting the accumulated
 * total.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class RspListItem(
        val id: Long = 0,
        val productId: Int = 0,
        val code: String = "",
        val name: String = "",
        val currency: String = "",  // 定期定额申购金额币种
        val tradeCurrency: String = "",  // 交易币种
        val totalAmount: Double = 0.toDouble(),  // 累计定投金额
        val succCount: Int = 0,
        val type: String = ""
){

    fun getTotalAmountString(): String{
        // The total is shown in the trade currency, not the plan's subscription currency.
        return NumberUtil.formatNumber(totalAmount, true) + " " + tradeCurrency
    }

    fun isTsp(): Boolean {
        // The type check ignores case, so tsp also counts.
        return "TSP".equals(type, ignoreCase = true)
    }

}
