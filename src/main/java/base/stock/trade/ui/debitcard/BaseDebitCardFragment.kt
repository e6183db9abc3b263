package base.stock.trade.ui.debitcard

import com.quaroza.stock.ui.BaseLoaderFragment

/**
 * Base of the debit card pages (card home, no card yet); the activity shows its share button when
 * the page supports sharing.
 */
abstract class BaseDebitCardFragment : BaseLoaderFragment() {
    open fun isSharingSupported(): Boolean? = false
}
