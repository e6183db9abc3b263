/*
 * Looks up the region_icon ImageView inside a currency group item view on each call, holding no
 * cached reference.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.view.View
import android.widget.ImageView
import base.stock.trade.ui.R

internal class CurrencyGroupRegionIconLookup(
    private val itemView: View,
) : () -> ImageView {
    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.region_icon)
    }
}
