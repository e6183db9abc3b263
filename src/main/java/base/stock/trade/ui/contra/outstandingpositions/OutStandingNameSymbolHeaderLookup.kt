/*
 * Looks up the name_symbol_header TextView in an outstanding position item view, repeating the
 * findViewById search on every call.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.view.View
import android.widget.TextView
import base.stock.trade.ui.R

internal class OutStandingNameSymbolHeaderLookup(
    private val itemView: View,
) : () -> TextView {
    override fun invoke(): TextView {
        return itemView.findViewById(R.id.name_symbol_header)
    }
}
