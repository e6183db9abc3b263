/*
 * Shows a dropdown list of rows, each with an optional icon, text and red mark, building on
 * BaseDropdownPopupWindow. This class supplies the row adapter through newAdapter. setData adds a
 * width calculation used in tick mode. In tick mode the selected row shows a check mark, and every
 * row gets the same minimum text width so the marks line up. The tickMode, showLine, centerMode
 * and textColor fields are read when rows are created or bound. Changing them therefore only
 * affects rows bound afterwards.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

/** [context] must be given (a fragment's context may be passed while the fragment is attached). */
class DropdownPopupWindow(context: Context?) : BaseDropdownPopupWindow<DropdownPopupWindow.ItemData>(requireNotNull(context)) {
    var tickMode = false

    var showLine: Boolean = true

    private var textWidthSuggestedInTickMode: Int = 0

    override fun newAdapter(list: List<ItemData>, listener: ((ItemData, Int) -> Unit)?, indexSelected: Int): BaseDropdownAdapter<ItemData, *> {
        return Adapter(list, listener, indexSelected)
    }

    override fun setData(list: List<ItemData>, indexSelected: Int) {
        super.setData(list, indexSelected)
        
        // In tick mode, the longest text sets the minimum text width so the check mark lines up
        if (tickMode) {
            // Picks the item whose text has the most characters, not the widest rendered text; on
            // a tie the first such item wins. Its width is measured at 14sp, and 30dp is added for
            // the check mark. For example, text measuring 120 px becomes 120 px plus 30dp.
            val text = list.maxByOrNull {
                it.textCompat?.length ?: 0
            }?.textCompat
            textWidthSuggestedInTickMode = if (!text.isNullOrEmpty()) {
                TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = DensityUtil.sp2px(14F).toFloat()
                }.measureText(text).toInt() + DensityUtil.dp2px(30f)
            } else 0
        } else textWidthSuggestedInTickMode = 0
    }

    private inner class Adapter(list: List<ItemData>, listener: ((ItemData, Int) -> Unit)?, indexSelected: Int) : BaseDropdownAdapter<ItemData, ViewHolder>(list, listener, indexSelected) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.layout_portrait_more_window_item), listener)
        }

        /**
         * Selection is recomputed on every bind, so a recycled row never keeps another row's check
         * mark or selected state.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.onBind(list[position], position, position == indexSelected)
            viewHolder.setSelect(position == indexSelected)
        }
    }

    private inner class ViewHolder(view: View, val listener: ((ItemData, Int) -> Unit)?) : RecyclerView.ViewHolder(view) {
        private val imageView = itemView.findViewById<ImageView>(R.id.image)!!
        private val textView = itemView.findViewById<TextView>(R.id.text)!!
        private val redView = itemView.findViewById<View>(R.id.red)!!
        private val lineView = itemView.findViewById<View>(R.id.line)!!

        init {
            // Read once when the holder is created, so later changes to centerMode do not affect
            // existing rows.
            if (centerMode) {
                textView.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        fun onBind(data: ItemData, position: Int, isSelect: Boolean) {
            // The divider line is hidden on the first row and shown on the others, so it only
            // separates rows.
            ViewUtil.setVisibleOrGone(lineView, position != 0 && showLine)

            if (data.iconAttr != null) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(ResourceUtil.getDrawableFromTheme(itemView.context, data.iconAttr))
            } else {
                imageView.visibility = View.GONE
            }
            textView.text = data.textCompat
            if (textColor > 0) {
                textView.setTextColor(textColor)
            }

            // Applied on every bind. Outside tick mode the width is 0, which removes any minimum
            // left by a recycled row.
            textView.minWidth = textWidthSuggestedInTickMode

            // Sets only the end drawable. Passing 0 clears a check mark that a recycled row may
            // still show.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    if (tickMode && isSelect) {
                        ResourceUtil.getDrawableResId(textView.context, R.attr.icCheckMark)
                    } else {
                        0
                    }, 0)

            if (data.red) {
                redView.visible()
            } else {
                redView.gone()
            }

            // The click passes the position captured at bind time.
            itemView.setOnClickListener {
                listener?.invoke(data, position)
            }
        }

        fun setSelect(isSelect: Boolean) {
            itemView.isSelected = isSelect
        }
    }

    data class ItemData @JvmOverloads constructor(
            val iconAttr: Int? = null,
            val textId: Int = R.string.empty,
            val text: String = "",
            val tag: Any? = null,
            val red: Boolean = false) {
        /**
         * Returns text when it is non-empty; otherwise it falls back to the string resource
         * textId.
         */
        val textCompat: String?
            get() {
                return if (text.isNullOrEmpty()) {
                    ResourceUtil.getString(textId)
                } else {
                    text
                }
            }
    }
}
