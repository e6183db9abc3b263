/*
 * Applies a currency pair picked in a bottom dialog to CurrencyExchangeActivity. The dialog is
 * dismissed first and a pair equal by name to the current one is ignored. A new pair clears the
 * input, then replaces the activity's exchangeType and refreshes its views.
 */
package base.stock.trade.ui.currecyexchange

import base.stock.data.Currency
import base.stock.data.ExchangeType

import com.google.android.material.bottomsheet.BaseBottomDialog

internal class CurrencySelectionHandler(
    private val dialog: BaseBottomDialog,
    private val currencyActivity: CurrencyExchangeActivity
) : (Currency, Currency) -> Unit {
    override fun invoke(currencyFrom: Currency, currencyTo: Currency) {
        dialog.dismissAllowingStateLoss()

        if (currencyActivity.exchangeType.srcCurrency.isSameName(currencyFrom)
            && currencyActivity.exchangeType.dstCurrency.isSameName(currencyTo)
        ) {
            return
        }
        currencyActivity.clearInput()
        currencyActivity.exchangeType = ExchangeType(currencyFrom, currencyTo)
        currencyActivity.updateViews()
    }
}
