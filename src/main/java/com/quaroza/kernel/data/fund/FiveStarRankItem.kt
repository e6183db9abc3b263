/*
 * Holds one ranked product's id, code, name, quote currency, unit net value and change rate, and
 * formats the net value and signed change rate for display each time they are read.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class FiveStarRankItem(
    val productId: Int = 0,       // 产品id
    val code: String? = "",       // 产品代码
    val name: String? = "",       // 产品名称
    val currency: String? = "",   // 报价币种
    val nav: Double = 0.0,        // 单位净值
    val changeRate: Double = 0.0  // 涨跌幅
) {
    val navString: String
        get() = NumberUtil.formatPrice(nav, 4, 4)

    val changeRateString: String
        get() = NumberUtil.doubleToSignPercentageString(changeRate)
}
