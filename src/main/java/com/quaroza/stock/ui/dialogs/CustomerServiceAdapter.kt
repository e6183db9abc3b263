/*
 * Shows a list of contact strings, each row with an icon and the text, and opens an action when a
 * row is tapped. A string containing "@" is treated as an email address, with the email icon and a
 * send-email navigation; any other string is treated as a phone number, with the phone icon and a
 * phone call. getView reuses recycled rows through a ViewHolder kept in the view tag. The adapter
 * is also the click listener, so both paths read the same items through getItem.
 */
package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.navigations.Navigations

class CustomerServiceAdapter(context: Context, resource: Int) :
    ArrayAdapter<String>(context, resource), AdapterView.OnItemClickListener {

    private class ViewHolder(view: View) {

        var type: ImageView = view.findViewById(R.id.contact_type)
        var contact: TextView = view.findViewById(R.id.text_contact)

        fun bind(item: String?) {
            if (item != null) {
                // This "@" test must stay the same as the one in onItemClick, so that the icon
                // matches the action a tap starts.
                if (item.contains("@", true)) {
                    type.setImageResource(
                        ResourceUtil.getDrawableResId(type.context, R.attr.icEmail)
                    )
                } else {
                    type.setImageResource(
                        ResourceUtil.getDrawableResId(type.context, R.attr.icPhone)
                    )
                }
                contact.text = item
            }
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Only newly inflated rows get a holder; a recycled row already carries one in its tag,
        // which the cast below depends on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_customer_service_list_item, parent, false)
            val holder = ViewHolder(convertView)
            convertView.tag = holder
        }

        val holder = convertView.tag as ViewHolder
        holder.bind(getItem(position))
        return convertView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val contact = getItem(position)
        // isEmpty is true for both null and "", so the !! on the next line cannot throw.
        if (!TextUtils.isEmpty(contact)) {
            if (contact!!.contains("@", true)) {
                Navigations.startSendEmail(view.context, contact)
            } else {
                Navigations.startPhoneCall(view.context, contact)
            }
        }
    }
}
