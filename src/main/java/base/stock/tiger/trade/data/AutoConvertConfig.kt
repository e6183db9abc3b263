package base.stock.tiger.trade.data

import base.stock.data.Currency

/**
 * Automatic currency conversion (or automatic repayment) settings of the account: when enabled,
 * [ratio] (0-1) of a [sourceCurrency] shortfall is covered by converting [targetCurrency] funds.
 * A ratio of NaN means none is set; [status] is the server's setting state ("UNSETTED" before the
 * user has chosen).
 */
data class AutoConvertConfig(
    var ratio: Double = Double.NaN,
    var sourceCurrency: String? = null,
    var targetCurrency: String? = null,
    var enabled: Boolean = false,
    var status: String? = null
) {
    val srcCurrency: Currency
        get() = Currency.getCurrencyByName(sourceCurrency)

    val dstCurrency: Currency
        get() = Currency.getCurrencyByName(targetCurrency)
}
