/*
 * Base ListView adapter that brings the holder pattern to BaseAdapter: a holder is created once
 * per row view, stored in the view's tag and rebound on reuse.
 */
package com.quaroza.stock.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class AbsListAdapter<T, VH : AbsListAdapter.ViewHolder> : BaseAdapter() {

    /**
     * A null list counts as empty, giving a count of 0.
     */
    var mDatas: List<T>? = null

    fun setData(datas: List<T>?) {
        this.mDatas = datas
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return mDatas?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        // Out-of-range positions return null instead of throwing.
        return mDatas?.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so they do not follow an item when the list changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is assumed to carry its holder in its tag, which the branch below sets
        // on every view it creates.
        val holder: ViewHolder = if (convertView != null) {
            convertView.tag as ViewHolder
        } else {
            val vh = onCreateViewHolder(parent, getItemViewType(position))
            vh.itemView.tag = vh
            vh
        }
        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(holder as VH, position)
        return holder.itemView
    }

    abstract fun onBindViewHolder(holder: VH, position: Int)
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract class ViewHolder(val itemView: View)
}
