package com.quaroza.stock.ui.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

/**
 * The cells of a [DropdownGridWindow]: each item's icon over its text; a tap hands the item to
 * [onItemClick] (the window, which then closes).
 */
class Adapter(
    private val list: List<DropdownGridWindow.ItemData>,
    private val onItemClick: (DropdownGridWindow.ItemData) -> Unit
) : RecyclerView.Adapter<Adapter.ViewHolder>() {

    class ViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.getChildAt(0) as ImageView
        val text: TextView = itemView.getChildAt(1) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val padding = DensityUtil.dp2px(10f)
        val cell = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ImageView(context), LinearLayout.LayoutParams(DensityUtil.dp2px(24f), DensityUtil.dp2px(24f)))
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 12f
                setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = DensityUtil.dp2px(4f)
            })
        }
        return ViewHolder(cell)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // An id of 0 means the item has no icon (or no text).
        if (item.iconId != 0) {
            holder.icon.setImageResource(item.iconId)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }
        if (item.textId != 0) holder.text.setText(item.textId) else holder.text.text = ""
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = list.size
}
