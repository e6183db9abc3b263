/*
 * Holds one stock's quote values and derives display strings: change gets a sign plus its
 * formatted absolute value, ratio is parsed from text before percentage formatting, and price is
 * formatted directly.
 */
package com.quaroza.kernel.data.community

import base.stock.tools.NumberUtil

/**
 * 股票快照
 */
data class StockSnapshot(
        var code:  String? = null,
        var name: String? = null,
        /**
         * 涨跌数额
         */
        var change: Double = 0.0,
        /**
         * 涨跌幅
         */
        var ratio: String = "--",
        /**
         * 评分
         */
        var score: Int = 0,
        var price: Double = 0.0,
        var up: Long = 0,
        var down: Long = 0
) {
    val changeString: String
        get() = NumberUtil.getSign(change, 0.00005) + NumberUtil.formatPrice(Math.abs(change))
    /**
     * ratio defaults to "--", so the result for a missing ratio depends on how
     * NumberUtil.parseDouble handles non-numeric text.
     */
    val ratioString: String
        get() = NumberUtil.doubleToSignedPercentageString(NumberUtil.parseDouble(ratio))
    val priceString: String
        get() = NumberUtil.priceToString(price)
}
