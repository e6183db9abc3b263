/*
 * Styles the drop-down rows of the order-group spinner in the order list header, so the row
 * matching the spinner's current selection stands out.
 */
package base.stock.trade.ui

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.adapter.MyArrayAdapter

class OrderGroupSpinnerAdapter internal constructor(
    private val holder: TradeOrderAdapter.PinnedOrderViewHolder,
    context: Context, resource: Int, textViewResourceId: Int
) : MyArrayAdapter<String>(context, resource, textViewResourceId) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val adapterContext = this.context
        return super.getDropDownView(position, convertView, parent).apply {
            val textView: TextView = findViewById(R.id.text)
            // The header spinner's current item is read on every call, so the highlight follows
            // the latest selection without extra state.
            val selectedItem = holder.spinner.selectedItem as String
            if (TextUtils.equals(selectedItem, getItem(position))) {
                textView.setTextColor(ResourceUtil.getColorFromTheme(adapterContext, android.R.attr.textColorPrimary))
            } else {
                textView.setTextColor(ResourceUtil.getColorFromTheme(adapterContext, android.R.attr.textColorTertiary))
            }
            // 11sp is converted to pixels and applied as COMPLEX_UNIT_PX, so the size still scales
            // with the user's font setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(adapterContext, 11f).toFloat())
        }
    }

}
