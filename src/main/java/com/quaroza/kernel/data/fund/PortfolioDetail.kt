/*
 * A portfolio entry holding a product's id, code, name and weight, with the weight formatted for
 * display by NumberUtil.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class PortfolioDetail (
        val productId: Int = 0,
        val code: String? = "",
        val name: String? = "",
        val weight: Double = 0.0
) {
    fun getWeightString(): String = NumberUtil.doubleToIntPercentageString(weight)
}
