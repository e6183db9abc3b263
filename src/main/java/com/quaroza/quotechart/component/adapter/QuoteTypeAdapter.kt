/*
 * Adapts QuoteType items for a spinner. Each row shows the data source name and a buy label that
 * appears when access is missing.
 */
package com.quaroza.quotechart.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView

import base.stock.tools.visibleOrInvisible

import com.quaroza.kernel.model.ConfigModel
import com.quaroza.quotechart.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter

class QuoteTypeAdapter(context: Context) : MyArrayAdapter<QuoteType>(context, 0), SpinnerAdapter {
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call; convertView is not reused.
        val view = inflater.inflate(R.layout.list_item_spinner_quote_type,parent,false)
        val quote = view.findViewById<TextView>(R.id.text_quote)
        val buy = view.findViewById<TextView>(R.id.text_buy_quote)
        getItem(position).apply {
            quote.text = dataSource.name
            // Shown only when the user lacks permission and the config flag is on. Invisible
            // rather than gone keeps the row width stable.
            buy.visibleOrInvisible(!hasPermission && ConfigModel.isShow("me_home_market_data_price"))
        }
        return view
    }
}
