package com.quaroza.stock.ui.dialogs

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R

/**
 * Rows of a CommonPopupWindow (see ViewHolder): the item at [selectedIndex] is marked; a tap
 * reports the item and its position to [listener].
 */
open class CommonPopupWindowAdapter<T : CommonPopupWindowItem>(
    private val list: List<T>,
    var selectedIndex: Int,
    private val listener: ((T, Int) -> Unit)?
) : RecyclerView.Adapter<ViewHolder<T>>() {

    companion object {
        /**
         * Width (px) of the widest row bound so far: every divider takes it, so the rows line up.
         * A new adapter starts it again from 0.
         */
        @JvmStatic
        var adaptiveWidth = 0
    }

    init {
        adaptiveWidth = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> =
        ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_common_popup_window), listener)

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.onBind(list[position], position, position == selectedIndex)
    }

    override fun getItemCount(): Int = list.size
}
