/*
 * RecyclerView adapter that shows a list of integers as centered 40dp rows, each formatted to text
 * by the caller's textFormat lambda.
 */
package com.quaroza.stock.ui.widget

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

internal class ScrollAdapter(private val textFormat: (Int) -> String) : RecyclerView.Adapter<ScrollAdapter.ViewHolder>() {

    /**
     * setData replaces the contents in place, so getData returns this same live list.
     */
    val list = mutableListOf<Int>()

    fun getData(): List<Int> = list

    fun setData(value: List<Int>) {
        list.clear()
        list.addAll(value)
        // The whole list is refreshed, with no per-item change events.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            // The row fills the parent's width, with a fixed height of 40dp converted to pixels.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40f))
            gravity = Gravity.CENTER
            typeface = ResourceUtil.getMediumFont(parent.context)
        }
        return ViewHolder(textView, textFormat)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * The holder keeps the formatter, so bind needs only the value.
     */
    class ViewHolder(private val textView: TextView, private val textFormat: (Int) -> String) : RecyclerView.ViewHolder(textView) {
        fun bind(value: Int) {
            textView.text = textFormat(value)
        }
    }
}
