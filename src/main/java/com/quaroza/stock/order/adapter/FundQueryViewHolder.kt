/*
 * Shows the number of orders found in a formatted text view, and hides that view entirely when the
 * count is zero.
 */
package com.quaroza.stock.order.adapter

import android.view.View
import android.widget.TextView
import base.stock.R.string as BaseStringRes
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import com.quaroza.stock.order.R

class FundQueryViewHolder(var view: View) {
    private val textNum = view.findViewById<TextView>(R.id.text_query_result_num)
    fun bindData(count: Int) {
        textNum.text = ResourceUtil.getString(BaseStringRes.common_d_orders_found, count)
        textNum.visibleOrGone(count != 0)
    }
}
