/*
 * Binds one dropdown grid cell from an ItemData's icon and text resource ids and passes clicks on
 * the cell to the listener.
 */
package com.quaroza.stock.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R

class DropDownGridViewHolder(view: View, val listener: ((DropdownGridWindow.ItemData) -> Unit)?) : RecyclerView.ViewHolder(view) {

    private val imageView :ImageView = itemView.findViewById(R.id.image)
    private val textView : TextView = itemView.findViewById(R.id.text)

    fun onBind(data: DropdownGridWindow.ItemData) {
        // Ids of zero or less clear the image and text so a recycled holder keeps nothing from its
        // previous item.
        if (data.iconId> 0) {
            imageView.setImageDrawable(ResourceUtil.getDrawable(data.iconId))
        } else {
            imageView.setImageDrawable(null)
        }
        if (data.textId > 0) {
            textView.setText(data.textId)
        } else {
            textView.text = ""
        }
        // Set on each bind so a click reports the item now bound; with a null listener clicks do
        // nothing.
        itemView.setOnClickListener {
            listener?.invoke(data)
        }
    }
}
