/*
 * Looks up the TextView with id R.id.title in the held item view on every call and returns null
 * when it is absent.
 */
package base.stock.trade.ui.placeorder.ordertype

import android.view.View
import android.widget.TextView
import base.stock.trade.ui.R

internal class TitleViewLookup(private val itemView: View) : () -> TextView? {
    override fun invoke(): TextView? {
        return itemView.findViewById(R.id.title)
    }
}
