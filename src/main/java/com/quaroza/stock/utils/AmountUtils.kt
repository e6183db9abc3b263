/*
 * Prefixes a non-empty amount string with the currency symbol, keeping a leading sign first, so
 * "-5" becomes "-", then the symbol, then "5".
 */
package com.quaroza.stock.utils

import base.stock.data.Currency

fun String?.formatCurrency(currency: Currency, formatSign: Boolean = true): String {
    if (this == null || this.isEmpty()) {
        return ""
    }
    if (this == "--") {
        return "--"
    }

    return if (formatSign && (startsWith("-") || startsWith("+"))) {
        substring(0, 1) + currency.symbol + substring(1)
    } else {
        currency.symbol + this
    }
}
