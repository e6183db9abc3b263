/*
 * Dropdown popup that lists USDepthMergeType options, one row each, and highlights the row at
 * indexSelected. newAdapter supplies this popup's own adapter. For each row, the adapter passes
 * the option, its position and whether it is selected to the view holder. The holder sets the
 * label, selection styling, click callback and divider. A click passes the option and its position
 * to the listener.
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.invisible
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.stock.ui.widget.BaseDropdownAdapter
import com.quaroza.stock.ui.widget.BaseDropdownPopupWindow
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.TransactionLevelFragment.USDepthMergeType

// 合并档位
class USDepthDataMergePopupWindow(context: Context)
    : BaseDropdownPopupWindow<USDepthMergeType>(context) {

    /**
     * The row whose position equals indexSelected counts as selected; an index that matches no row
     * leaves every row unselected.
     */
    private class Adapter(
            list: List<USDepthMergeType>,
            listener: ((USDepthMergeType, Int) -> Unit)?,
            indexSelected: Int
    ): BaseDropdownAdapter<USDepthMergeType, ViewHolder>(list, listener, indexSelected) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    ViewUtil.newInstance(parent, R.layout.list_item_transaction_level_us_merge_popup_window),
                    listener
            )
        }
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.onBind(list[position], position, position == indexSelected)
        }
    }

    /**
     * Keeps the optional click callback that the adapter passes in.
     */
    private class ViewHolder(view: View, val listener: ((USDepthMergeType, Int) -> Unit)?): RecyclerView.ViewHolder(view) {

        private val text = view.findViewById<TextView>(R.id.item_text);
        private val icSelected = view.findViewById<ImageView>(R.id.item_button);
        private val divider = itemView.findViewById<View>(R.id.divider)

        /**
         * The click listener is replaced on every bind, so it always carries the current data and
         * position; with a null listener, clicks do nothing.
         */
        fun onBind(data: USDepthMergeType, position: Int, isSelect: Boolean) {
            text.text = ResourceUtil.getString(data.textRes)
            setSelect(isSelect)
            itemView.setOnClickListener {
                listener?.invoke(data, position)
            }
            // The first row has no divider; every later row shows one.
            divider.visibleOrGone(position != 0)
        }

        /**
         * Selected rows get colorB34, a visible icon and medium-weight text; unselected rows get
         * colorB2, an invisible icon and normal weight.
         */
        private fun setSelect(isSelect: Boolean) {
            if (isSelect) {
                text.setTextColor(ResourceUtil.getColorFromTheme(text.context, R.attr.colorB34))
                icSelected.visible()
            } else {
                text.setTextColor(ResourceUtil.getColorFromTheme(text.context, R.attr.colorB2))
                icSelected.invisible()
            }
            TextViewUtil.setTextMedium(text, isSelect)
        }
    }

    /**
     * Override that supplies this class's private Adapter, so the rows use this popup's layout and
     * styling.
     */
    override fun newAdapter(
            list: List<USDepthMergeType>,
            listener: ((USDepthMergeType, Int) -> Unit)?,
            indexSelected: Int
    ) : BaseDropdownAdapter<USDepthMergeType, *>{
        return Adapter(list, listener, indexSelected)
    }
}
