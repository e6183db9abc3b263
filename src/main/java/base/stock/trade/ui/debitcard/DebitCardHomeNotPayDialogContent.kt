/*
 * Fills a StockDialogBuilder with the mobile_comm_common_card_notpay text and a positive button
 * labelled common_got_it, as a single shared object.
 */
package base.stock.trade.ui.debitcard

import base.stock.trade.ui.R
import com.quaroza.kernel.ui.StockDialogBuilder

internal object DebitCardHomeNotPayDialogContent : (StockDialogBuilder) -> Unit {

    override operator fun invoke(it: StockDialogBuilder) {
        it.setContent(R.string.mobile_comm_common_card_notpay)
        it.setPositiveButton(R.string.common_got_it)
    }
}
