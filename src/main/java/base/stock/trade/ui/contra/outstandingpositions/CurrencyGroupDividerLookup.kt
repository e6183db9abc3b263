/*
 * Returns the divider_block view of a currency group item, looked up again with findViewById each
 * call.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.view.View
import base.stock.trade.ui.R

internal class CurrencyGroupDividerLookup(
    private val itemView: View,
) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.divider_block)
    }
}
