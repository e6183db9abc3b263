/*
 * Shows a list of drawable resource ids, one image per row. onCreateViewHolder inflates the label
 * row layout, and onBindViewHolder hands the id at each position to the holder.
 */
package com.quaroza.portfolio.ui.setting

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.portfolio.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class LabelAdapter(val context: Context) : RecyclerArrayAdapter<Int, LabelAdapter.LabelHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelHolder {
        val itemView = ViewUtil.newInstance(context, parent, R.layout.list_item_watchlist_labels)
        return LabelHolder(itemView)
    }

    override fun onBindViewHolder(holder: LabelHolder, position: Int) {
        holder.bindData(get(position))
    }

    class LabelHolder(itemView: View) : SimpleViewHolder(itemView) {
        private val label: ImageView = itemView.findViewById(R.id.imv_label)

        /**
         * Expects a drawable resource id, as the adapter's Int items are. The image view is looked
         * up once when the holder is built and reused on every bind.
         */
        fun bindData(resId: Int) {
            label.setImageResource(resId)
        }

    }
}
