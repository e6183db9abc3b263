/*
 * Formats a structured-notes inquiry amount range for display, using NaN to mean a bound is not
 * set.
 */
package base.stock.tiger.trade.data.structurednotes

import base.stock.data.Currency
import base.stock.tools.NumberUtil

class NotesInquiryThreshold {
    var minThreshold: Double = Double.NaN // 最小门槛
    var maxThreshold: Double = Double.NaN // 最大门槛
    var incrementalAmount: Double = Double.NaN // 递增金额

    /**
     * With both bounds set, the result is "min~max" with the currency symbol before each number;
     * with one bound, just that number; with neither, "". A null currency or Currency.NULL drops
     * the symbol.
     */
    fun getThresholdText(currency: Currency?): String {
        val currencySymbol = if (currency != null && currency != Currency.NULL) currency.symbol else ""
        return when {
            !minThreshold.isNaN() && !maxThreshold.isNaN() ->
                currencySymbol + NumberUtil.formatPrice(minThreshold, 0, 2) + "~" + currencySymbol + NumberUtil.formatPrice(maxThreshold, 0, 2)
            !minThreshold.isNaN() -> currencySymbol + NumberUtil.formatPrice(minThreshold, 0, 2)
            !maxThreshold.isNaN() -> currencySymbol + NumberUtil.formatPrice(maxThreshold, 0, 2)
            else -> ""
        }
    }
}
