/*
 * Grid adapter that renders ExtValue entries as label and value cells. A "tickUp" entry shows a
 * buy or sell string. Any other entry shows its value, coloured from ev when ev is present. Each
 * cell's original text colours are cached on the view so a recycled cell can be reset first.
 */
package com.quaroza.option.ui.active

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.discovery.ExtValue
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.ViewHolder

internal class OptionParamsAdapter(context: Context) : MyArrayAdapter<ExtValue>(context, 0) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled cell when one is given and inflates a new one otherwise.
        val convertViewVar : View = convertView ?: LayoutInflater.from(context).inflate(R.layout.grid_item_bulk_order_fields, parent, false)
        val left = ViewHolder.get<View>(convertViewVar, R.id.txt_left) as AppCompatTextView
        val right = ViewHolder.get<View>(convertViewVar, R.id.txt_right) as TextView
        val defaultColors = right.getTag(R.id.txt_right) as? ColorStateList
            ?: right.textColors.also { right.setTag(R.id.txt_right, it) }
        right.setTextColor(defaultColors)
        val ext = getItem(position)
        left.text = ext.name
        // A v of "1" shows buy. Any other value, null included, shows sell.
        if (ext.c == "tickUp") {
            right.text = ResourceUtil.getString(
                if(ext.v == "1") R.string.mobile_comm_common_buy_in else R.string.mobile_comm_common_sell_out)
        } else {
            // Null, empty or "0.00" values show "--". The up/down colour is applied only when ev is
            // present.
            right.text = ext.v.takeIf { s -> !TextUtils.isEmpty(s) && s != "0.00" } ?: "--"
            ext.ev?.also { right.setTextColor(ColorConfigs.getColor(it.toDouble())) }
        }
        return convertViewVar
    }
}
