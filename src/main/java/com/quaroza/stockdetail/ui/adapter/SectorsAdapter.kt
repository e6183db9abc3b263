/*
 * Shows ETF sectors two per row, with each item a Pair whose first sector is always shown and
 * whose second may be null. It keeps no view holder, so the four text views are looked up on every
 * bind of a new or recycled row.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.Pair
import com.quaroza.kernel.data.quote.fundamental.ETFConstituent
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class SectorsAdapter(context: Context) : MyArrayAdapter<Pair<ETFConstituent.SectorsBean, ETFConstituent.SectorsBean>>(context, 0) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // Reuses the recycled row when one is supplied.
        val v: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_etf_brief_pair, parent, false)
        val textKeyLeft = v.findViewById<TextView>(R.id.text_key_left)
        val textValueLeft = v.findViewById<TextView>(R.id.text_value_left)
        val textKeyRight = v.findViewById<TextView>(R.id.text_key_right)
        val textValueRight = v.findViewById<TextView>(R.id.text_value_right)
        // The left sector must be non-null; the !! throws otherwise.
        textKeyLeft.setText(item.first!!.getName())
        textValueLeft.setText(item.first!!.getWeightString())
        // The last row may hold a single sector; hide the right column then
        if (item.second == null) {
            // INVISIBLE rather than GONE keeps the right column's space, so the left column stays
            // aligned with the other rows.
            textKeyRight.setVisibility(View.INVISIBLE)
            textValueRight.setVisibility(View.INVISIBLE)
        } else {
            // Visibility is restored here because a recycled row may have been hidden earlier.
            textKeyRight.setVisibility(View.VISIBLE)
            textValueRight.setVisibility(View.VISIBLE)
            textKeyRight.setText(item.second!!.getName())
            textValueRight.setText(item.second!!.getWeightString())
        }
        return v
    }
}
