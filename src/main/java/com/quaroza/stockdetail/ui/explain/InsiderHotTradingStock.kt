/*
 * Builds the two-entry insider glossary. The first definition shows an inline icon, placed by
 * putting an ImageSpan over the drawable id's digits inside the formatted text.
 */
package com.quaroza.stockdetail.ui.explain

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

import base.stock.tools.ResourceUtil

import com.quaroza.stock.data.Explain
import com.quaroza.stockdetail.R

object InsiderHotTradingStock {

    fun getInsiderHotTradingStock(context: Context?): List<Explain> {
        val res = ArrayList<Explain>()

        val ic_insider_hot_stock = R.drawable.ic_insider_hot_stock

        // context must be non-null: the !! throws NullPointerException before any entry is built,
        // even though the parameter type is nullable.
        val imageSpan = ImageSpan(context!!, ic_insider_hot_stock)

        val spannableString = SpannableStringBuilder(ResourceUtil.getString(R.string.common_the_insider_provides_four_kinds, ic_insider_hot_stock))

        // The text carries the drawable id as a placeholder, which is replaced by the icon
        val replace = ic_insider_hot_stock.toString()
        // The span covers the first occurrence of those digits, from start to start plus the digit
        // count. The exclusive flags keep text inserted at either edge outside the span.
        val start = spannableString.toString().indexOf(replace)
        spannableString.setSpan(imageSpan, start, start + replace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        res.add(Explain(Explain.Str(R.string.common_insider_transaction_strategy), spannableString))

        res.add(Explain(Explain.Str(R.string.common_insider_star_ranking_methodology), Explain.Str(R.string.common_nan_224)))

        // Both entries are returned with opened set to true.
        for (explain in res) explain.opened = true
        return res
    }
}
