/*
 * Backs a ListView of directors and executives, showing name and position. It reuses a group row
 * layout with its indicator hidden.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quaroza.kernel.data.quote.fundamental.DirectorExecutiveInfo
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R

/**
 * Resource id 0 is passed because `getView` inflates its own layout.
 */
class DirectorExecutiveAdapter(context: Context, data: List<DirectorExecutiveInfo>) : MyArrayAdapter<DirectorExecutiveInfo>(context, 0) {

    init {
        // Fills the adapter once from the constructor list.
        addAll(data)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_director_executive_group, parent, false)
        }
        (ViewHolder.get(convertView, R.id.imv_indicator) as ImageView).visibility = View.GONE
        // Row views are looked up through the shared `ViewHolder` helper on each call.
        val name = ViewHolder.get(convertView, R.id.txt_director_executive_name) as TextView
        val job = ViewHolder.get(convertView, R.id.txt_director_executive_position) as TextView
        val info = getItem(position)
        name.text = info.name
        job.text = info.position
        // Non-null here, since a missing view was inflated above.
        return convertView!!
    }
}
