/*
 * Shows FCN product terms as a list whose row layout depends on each item's type: 0 is a
 * title-only row, 1 is title plus value, and 2 adds a subtitle. Any other type gets a blank 16dp
 * spacer. getItemViewType passes the item's type on to onCreateViewHolder, which inflates the
 * matching layout. bindData then fills only the views that layout contains.
 */
package com.quaroza.stockdetail.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.quote.viewmodel.FCNProductMainTermItem
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R

class FCNProductMainTermAdapter : RecyclerArrayAdapter<FCNProductMainTermItem, FCNProductMainTermAdapter.TermHolder>() {
    class TermHolder(itemView: View) : SimpleViewHolder(itemView) {
        // Views may be absent (e.g. the spacer row), so platform types are kept
        private val txtTitle = itemView.findViewById<TextView>(R.id.txt_title)
        private val txtValue = itemView.findViewById<TextView>(R.id.txt_value)
        private val txtSubTitle = itemView.findViewById<TextView>(R.id.txt_sub_title)
        /**
         * Each branch sets only the views its layout inflates, so a spacer (any other type)
         * matches no branch and its missing views are never touched. Adding a type means updating
         * both this when and onCreateViewHolder.
         */
        fun bindData(item: FCNProductMainTermItem) {
            when(item.type) {
                0 -> {
                    txtTitle.text = ResourceUtil.getString(item.titleRes)
                }
                1 -> {
                    txtTitle.text = ResourceUtil.getString(item.titleRes)
                    txtValue.text = item.value
                }
                2 -> {
                    txtTitle.text = ResourceUtil.getString(item.titleRes)
                    txtValue.text = item.value
                    txtSubTitle.text = ResourceUtil.getString(item.subTitleRes)
                }
            }
        }
    }

    /**
     * The item's type is used as the view type, so rows are recycled only among items of the same
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return get(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermHolder {
        return when (viewType) {
            0 -> {
                TermHolder(ViewUtil.newInstance(parent, R.layout.list_item_term_title))
            }
            1 -> {
                TermHolder(ViewUtil.newInstance(parent, R.layout.list_item_term_single_row))
            }
            2 -> {
                TermHolder(ViewUtil.newInstance(parent, R.layout.list_item_term_double_row))
            }
            else -> {
                val view = View(parent.context)
                // Full width and 16dp tall, converted to pixels for the current screen density.
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(16f))
                TermHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: TermHolder, position: Int) {
        val item = get(position)
        holder.bindData(item)
    }
}
