/*
 * Adapts an optional PnlExchangeRate to the exchange window's rate interface.
 */
package com.quaroza.stock.pnl

import base.stock.data.Currency
import base.stock.tiger.trade.data.PnlExchangeRate
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow

class PnlAssetExchangeRate(val exchangeRate: PnlExchangeRate?): AssetExchangeWindow.AssetItemBuilder.ExchangeRate {
    override fun exchange(orgCurrency: Currency, dstCurrency: Currency): Double {
        // A null rate object, or a null conversion result, yields NaN rather than zero.
        return exchangeRate?.exchange(orgCurrency, dstCurrency) ?: Double.NaN
    }
}
