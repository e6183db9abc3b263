/*
 * Exposes a list to an adapter-backed widget. The count and the items come straight from the given
 * list, and each item id is its position. Every view is a fresh inflation of one exchange-rate
 * item layout.
 */
package com.norvafen.roro.view.activity.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.norvafen.roro.R

open class AbsAdapterViewFlipper<T>(
    private val context: Context,
    private val dataSources: List<T>
) : BaseAdapter() {
    override fun getCount(): Int {
        return dataSources.count()
    }

    override fun getItem(position: Int): T {
        return dataSources[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Ignores convertView and position, so the returned view carries no item data.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.layout_adapter_view_flipper_exchange_rate_item, parent, false)
        return itemView!!
    }
}
