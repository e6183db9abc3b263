package com.quaroza.stock.ui.widget

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import base.stock.tools.view.ViewUtil
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * A RecyclerArrayAdapter whose rows are [itemResId] views held by [holderClass] (built through its
 * (View) constructor) and filled by the holder's bind.
 */
open class SimpleRecyclerArrayAdapter<T, VH : RecyclerArrayAdapterViewHolder<T>>(
    @LayoutRes val itemResId: Int,
    private val holderClass: Class<VH>
) : RecyclerArrayAdapter<T, VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        holderClass.getConstructor(View::class.java).newInstance(ViewUtil.newInstance(parent, itemResId))

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(get(position))
    }
}
