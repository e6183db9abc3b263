/*
 * Backs a ListView of ETF holding changes, showing date, symbol and change in shares per row,
 * reusing recycled row views.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import base.stock.tools.NumberUtil
import base.stock.tools.view.TextViewUtil

import com.quaroza.kernel.data.quote.fundamental.ETFConstituent
import com.quaroza.stockdetail.R

/**
 * `data` is non-null, so `getCount` needs no null check.
 */
class ConstituentChangeAdapter(private val context: Context, var data: List<ETFConstituent.HoldChangesBean>) : BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): ETFConstituent.HoldChangesBean {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_etf_constituent_change, parent, false)
            // Colours are applied only when a row is inflated; recycled rows keep those already
            // set.
            TextViewUtil.setTextColorsPrimary(convertView)
        }

        val tvDate = convertView!!.findViewById<TextView>(R.id.tv_date)
        val tvSymbol = convertView.findViewById<TextView>(R.id.tv_symbol)
        val tvChange = convertView.findViewById<TextView>(R.id.tv_change)
        val item = getItem(position)
        // Hyphens become slashes, so a-b-c shows as a/b/c; a null date leaves the text empty.
        tvDate.text = item.date?.replace("-", "/")
        tvSymbol.text = item.symbol
        // The change is converted to Long before volume formatting.
        tvChange.text = NumberUtil.formatVolume(item.changeSharesHold.toLong())

        return convertView
    }
}
