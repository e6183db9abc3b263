package base.stock.trade.ui.portfoliosection.lite.data

import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.omnibus.OmnibusAsset

/**
 * A section that shows the account's cash by currency.
 */
interface ICashSection {
    /** [main] is true for the account's main portfolio, which always shows its main currency. */
    fun setAsset(asset: OmnibusAsset, main: Boolean)

    /** The currencies with a loan (negative cash). */
    fun updateLoanStatus(list: List<ForexCurrency>?)
}
