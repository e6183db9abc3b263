/*
 * Binds one label/value pair into the left and right text views of a fund order detail row, and
 * makes the value bold only when the app language is English.
 */
package com.quaroza.stock.order.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.LanguageUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.stock.order.R

class FundOrderDetailItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val left = itemView.findViewById<TextView>(R.id.text_left)
    private val right = itemView.findViewById<TextView>(R.id.text_right)


    fun bindData(item: Pair<String, CharSequence>) {
        left.text = item.first
        right.text = item.second
        TextViewUtil.setTextBold(right, LanguageUtil.isEnglish())
    }
}
