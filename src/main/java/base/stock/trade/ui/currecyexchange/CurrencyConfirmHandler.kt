package base.stock.trade.ui.currecyexchange

import base.stock.data.Currency
import base.stock.data.ExchangeType
import com.google.android.material.bottomsheet.BaseBottomDialog

/**
 * The currency pair picked in AutoConvertDialogFragment's picker: the picker closes, and a new pair
 * becomes the dialog's exchange type with its flags, names and tip redrawn.
 */
internal class CurrencyConfirmHandler(
    private val dialog: BaseBottomDialog,
    private val fragment: AutoConvertDialogFragment
) : (Currency, Currency) -> Unit {
    override fun invoke(currencyFrom: Currency, currencyTo: Currency) {
        dialog.dismissAllowingStateLoss()
        if (fragment.exchangeType.srcCurrency.isSameName(currencyFrom)
            && fragment.exchangeType.dstCurrency.isSameName(currencyTo)
        ) {
            return
        }
        fragment.exchangeType = ExchangeType(currencyFrom, currencyTo)
        fragment.updateCurrency()
        fragment.updateTips()
    }
}
