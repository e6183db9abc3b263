/*
 * Looks up the ImageView with id R.id.region in the held item view on every call and returns null
 * when it is absent.
 */
package base.stock.trade.ui.placeorder.ordertype

import android.view.View
import android.widget.ImageView
import base.stock.trade.ui.R

internal class RegionViewLookup(private val itemView: View) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return itemView.findViewById(R.id.region)
    }
}
