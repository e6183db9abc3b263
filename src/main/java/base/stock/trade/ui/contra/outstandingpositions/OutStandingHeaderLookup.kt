/*
 * Returns the header view of an outstanding position item, searched afresh per call.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.view.View
import base.stock.trade.ui.R

internal class OutStandingHeaderLookup(
    private val itemView: View,
) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.header)
    }
}
