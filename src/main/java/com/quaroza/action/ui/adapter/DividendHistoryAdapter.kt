/*
 * Fills a list adapter with dividend history rows using the view-holder pattern. getView inflates
 * a row only when no recycled view is supplied and stores a ViewHolder in that view's tag;
 * otherwise it takes the holder back from the tag. Either way it then binds the item at the
 * position.
 */
package com.quaroza.action.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.quote.data.DividendHistoryData
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R

class DividendHistoryAdapter(context: Context) :
    MyArrayAdapter<DividendHistoryData.HistoryItem?>(context, 0) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val holder: ViewHolder
        if (convertView == null) {
            convertView =
                ViewUtil.newInstance(parent, R.layout.item_list_company_action_dividend)
            holder = ViewHolder(convertView)
            convertView!!.setTag(holder)
        } else {
            // A recycled view carries the holder set when it was inflated, since inflation is the
            // only place views are created here.
            holder = convertView.tag as ViewHolder
        }
        holder.bind(getItem(position)!!)
        return convertView
    }

    class ViewHolder(val itemView: View) {
        val vExecuteDate: TextView = itemView.findViewById<TextView>(R.id.execute_date)
        val vRecordDate: TextView = itemView.findViewById<TextView>(R.id.record_date)
        val vPayDate: TextView = itemView.findViewById<TextView>(R.id.pay_date)
        val vDividendPerShare: TextView =
            itemView.findViewById<TextView>(R.id.dividend_per_share)

        fun bind(data: DividendHistoryData.HistoryItem) {
            // Dates are shown with slash separators instead of hyphens, so yyyy-MM-dd appears as
            // yyyy/MM/dd; a missing date shows as a double dash.
            vExecuteDate.text = data.executeDate?.replace("-", "/") ?: "--"
            vRecordDate.text = data.recordDate?.replace("-", "/") ?: "--"
            vPayDate.text = data.paymentDate?.replace("-", "/") ?: "--"
            // The per-share amount is followed by its currency in parentheses.
            vDividendPerShare.text = NumberUtil.doubleToString(
                data.value
            ) + "(" + data.currency + ")"
        }
    }
}
