/*
 * Binds one explanation item and aligns its text to the start or the end according to alignStart.
 */
package base.stock.trade.ui.fcn.adapter

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder

class FCNExplanationHolder(
        itemView: View,
        val alignStart: Boolean
) : SimpleViewHolder(itemView) {
    private val top = itemView.findViewById<TextView>(R.id.txt_top)
    private val bottom = itemView.findViewById<TextView>(R.id.txt_bottom)

    fun bindData(item: FCNExplanationListItem) {
        top.text = item.top
        // When topColor is null, setTextColor is not called, so the text keeps the colour it
        // already had.
        item.topColor?.let {
            top.setTextColor(it)
        }

        // Both text views must sit in a LinearLayout here, because their layout params are cast
        // directly to LinearLayout.LayoutParams.
        if (item.type == FCNExplanationAdapter.TYPE_DOUBLE) {
            (top.layoutParams as LinearLayout.LayoutParams).apply {
                gravity = if (alignStart) Gravity.START else Gravity.END
                // The params are assigned back so that the view picks up the changed gravity.
                top.layoutParams = this
            }

            bottom.text = item.bottom
            (bottom.layoutParams as LinearLayout.LayoutParams).apply {
                gravity = if (alignStart) Gravity.START else Gravity.END
                bottom.layoutParams = this
            }
        } else {
            (top.parent as? LinearLayout)?.apply {
                gravity = Gravity.CENTER_VERTICAL or if (alignStart) Gravity.START else Gravity.END
            }
        }
    }
}
