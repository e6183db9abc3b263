/*
 * Backs a list widget with open IPO entries. setData copies entries into data. getView reuses the
 * row it is given, or inflates a new one and stores a SymbolInfoViewHolder in its tag, then hands
 * that holder the entry to display.
 */
package com.quaroza.stock.data

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.quote.OpenIpo

class SymbolInfoAdapter(private val context: Context) : BaseAdapter() {

    val data = ArrayList<OpenIpo>()

    /**
     * A null list leaves the current entries untouched, while any other list, even an empty one,
     * replaces them. Nothing here notifies the widget of the change.
     */
    fun setData(newData: List<OpenIpo>?) {
        if (newData != null) {
            data.clear()
            data.addAll(newData)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView = convertView ?: run {
            LayoutInflater.from(context).inflate(R.layout.list_item_ipo_dialog, parent, false).let {
                it.apply {
                    tag = SymbolInfoViewHolder(this)
                }
            }
        }
        (itemView.tag as? SymbolInfoViewHolder)?.bindInfo(getItem(position), position)
        return itemView
    }

    /**
     * Out-of-range positions give null, and bindInfo then leaves the row unchanged.
     */
    override fun getItem(position: Int): OpenIpo? = if (position in 0 until data.size) data[position] else null

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = data.size
}
