/*
 * Styles a size text view for one side: key "ASK" gets the sell_one_size id and any other key the
 * buy_one_size id, with 12sp text in the theme's secondary color.
 */
package com.quaroza.option.ui

import android.widget.TextView

import base.stock.tools.ResourceUtil

import com.quaroza.stockdetail.R

internal class OptionSizeTextView(private val side: String): (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            id = if (side == "ASK") {
                R.id.text_option_item_call_sell_one_size
            } else {
                R.id.text_option_item_call_buy_one_size
            }
            textSize = 12f
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
        }
    }

}
