/*
 * Passes the fragment's current pretrade order to its order check, and throws if that order is
 * null.
 */
package base.stock.trade.ui.placeorder

internal class QuickModifyOrderCheckAction(private val fragment: QuickModifyOrderFragment) : () -> Unit {
    override fun invoke() {
        val order = fragment.pretradeViewModel.order.getValue()
        fragment.onPretradeOrderCheck(order!!)
    }
}
