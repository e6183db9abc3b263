/*
 * Holds one sector ranking entry and formats its change rate as a signed percentage string.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

/**
 * 板块涨跌幅数据
 */
data class SectorRankItem(
        val productId: Int = 0,
        val code: String? = "",
        val name: String? = "",
        val currency: String? = "",
        val changeRate: Double = 0.0,
) {
    val changeRateString: String
        get() = NumberUtil.doubleToSignPercentageString(changeRate)
}
