/*
 * Styles the drop-down rows of the purchase-type spinner. The entry that is currently selected
 * gets the theme's primary text colour and every other entry gets the tertiary colour, all at a
 * fixed 11sp size.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.adapter.MyArrayAdapter

class PurchaseTypeAdapter(
        private val activity: BasePlaceOrderActivity,
        context: Context,
        resource: Int,
        textViewResourceId: Int
) : MyArrayAdapter<String>(context, resource, textViewResourceId) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        // A drop-down row whose root is the TextView itself has no R.id.text child.
        val textView = view as? TextView ?: view.findViewById<TextView>(R.id.text)
        // The text is set from the item on every call, because convertView may be a recycled row
        // that holds another entry.
        textView.text = getItem(position)
        // Entries are compared by string value, so each entry equal to the selection is
        // highlighted, including duplicates.
        val selectedItem = activity.spinnerTypePurchase.selectedItem as String
        if (TextUtils.equals(selectedItem, getItem(position))) {
            textView.setTextColor(ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorPrimary))
        } else {
            textView.setTextColor(ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorTertiary))
        }
        // The size is converted to pixels first and then set with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.sp2px(activity.spinnerTypePurchase.context, 11f).toFloat())
        return view
    }
}
