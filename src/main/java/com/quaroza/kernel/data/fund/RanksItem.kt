/*
 * Holds one ranked fund row; its defaults leave unset fields null or zero. changeRateString
 * formats changeRate as a signed percentage through NumberUtil on every read.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class RanksItem(val productId: Int = 0,
                     val code: String? = null,
                     val companyId: Int? = null,
                     val name: String? = null,
                     val currency: String? = null,
                     val fundHouse: String? = null,
                     val riskRating: String? = null,
                     val changeRate: Double = 0.0,
                     val locations: List<String>? = null) {

    val changeRateString: String
        get() = NumberUtil.doubleToSignPercentageString(changeRate)


}
