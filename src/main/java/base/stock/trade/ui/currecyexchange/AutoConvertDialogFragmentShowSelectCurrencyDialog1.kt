/*
 * Handles a picked currency pair by closing the bottom dialog, then updating the fragment's
 * exchange type, tips and currency views only if the pair changed.
 */
package base.stock.trade.ui.currecyexchange

import base.stock.data.Currency
import base.stock.data.ExchangeType
import com.google.android.material.bottomsheet.BaseBottomDialog

class AutoConvertDialogFragmentShowSelectCurrencyDialog1(val dialog: BaseBottomDialog, val fragment:AutoConvertDialogFragment): (Currency, Currency)->Unit {
    override fun invoke(currencyFrom: Currency, currencyTo: Currency) {
        dialog.dismissAllowingStateLoss()
        // A name difference on either side counts as a change; picking the same pair again only
        // dismisses the dialog.
        if (!fragment.exchangeType.srcCurrency.isSameName(currencyFrom) || !fragment.exchangeType.dstCurrency.isSameName(currencyTo)){
            fragment.exchangeType = ExchangeType(currencyFrom, currencyTo)
            fragment.updateTips()
            fragment.updateCurrency()
        }
    }
}
