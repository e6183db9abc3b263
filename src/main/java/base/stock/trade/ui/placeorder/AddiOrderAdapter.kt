/*
 * Drop-down rows for a Spinner of plain string options. The row that matches the spinner's current
 * selection gets the theme's primary text colour, and every other row gets the tertiary colour.
 */
package base.stock.trade.ui.placeorder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

class AddiOrderAdapter(
        activity: GlobalPlaceOrderActivity,
        types: Array<String>,
        private val spinner: Spinner,
        resource: Int,
        textViewResourceId: Int)
    : ArrayAdapter<String>(activity, resource, textViewResourceId, types) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val textView = view.findViewById<TextView>(R.id.text)
        val selectedItem = spinner.selectedItem as String
        // TextUtils.equals compares text content and treats two nulls as equal. The highlight is
        // recomputed from the live selection each time a row is drawn.
        if (TextUtils.equals(selectedItem, getItem(position))) {
            textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))

        } else {
            textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        }
        return view
    }
}
