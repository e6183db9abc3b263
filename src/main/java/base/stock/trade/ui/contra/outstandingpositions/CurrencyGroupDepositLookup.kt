/*
 * Returns the deposit view of a currency group item, searched afresh with findViewById per call.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.view.View
import base.stock.trade.ui.R

internal class CurrencyGroupDepositLookup(
    private val itemView: View,
) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.deposit)
    }
}
