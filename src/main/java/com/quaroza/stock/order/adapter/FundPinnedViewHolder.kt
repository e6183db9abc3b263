/*
 * Fills a three-column list header from a list of titles. Positions missing from the list get an
 * empty string and entries after the third are ignored, so ["A", "B"] leaves the third column
 * blank and an empty list clears all three.
 */
package com.quaroza.stock.order.adapter

import android.view.View
import android.widget.TextView
import com.quaroza.stock.order.R

class FundPinnedViewHolder(view: View) {
    private val column1 = view.findViewById<TextView>(R.id.text_order_list_header_column1)
    private val column2 = view.findViewById<TextView>(R.id.text_order_list_header_column2)
    private val column3 = view.findViewById<TextView>(R.id.text_order_list_header_column3)
    fun bindData(headers: List<String>) {
        column1.text = if (0 in 0..headers.lastIndex) headers[0] else ""
        column2.text = if (1 in 0..headers.lastIndex) headers[1] else ""
        column3.text = if (2 in 0..headers.lastIndex) headers[2] else ""
    }

}
