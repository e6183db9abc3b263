/*
 * A horizontal row of a fixed number of slots, each showing one item's text with a delete control,
 * followed by an add control shown only while a slot is free. setLimitCount must run first to
 * build the slots. Every add, delete or clear changes the backing list and then calls renderUI,
 * which maps the list onto the slots by index and hides the unused ones.
 */
package com.quaroza.analysis.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.stockdetail.R

class ComparisonColumnView : LinearLayout {

    interface OnOperateClickListener {
        fun onAddClick(view: ComparisonColumnView)
        fun onDelClick(view: ComparisonColumnView, data: ItemData?): Boolean
    }

    interface ItemData {
        val text: String?
    }

    private val viewHolders = mutableListOf<ViewHolder>()
    private var vAdd: View? = null
    private val data: MutableList<ItemData> = mutableListOf()

    var onOperateClickListener: OnOperateClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Rebuilds every slot and the add control from scratch and empties the data, so items added
     * earlier are dropped. With 0 the row holds only the add control, which stays hidden because 0
     * < 0 is false.
     */
    fun setLimitCount(limitCount: Int) {
        viewHolders.clear()
        removeAllViews()
        for (i in 0 until limitCount) {
            val view = ViewUtil.newInstance(this as ViewGroup, R.layout.item_comparison_column)
            val vh = ViewHolder(view)
            viewHolders += vh
            // The item comes from the tag that renderUI sets, so a slot whose tag is null ignores
            // clicks.
            vh.vDel.setOnClickListener { v ->
                (v.tag as? ItemData)?.let { item ->
                    // the listener may consume the delete; otherwise remove the item here
                    if (onOperateClickListener?.onDelClick(this, item) != true) {
                        // minusAssign removes only the first element equal to item, so one of two
                        // duplicates stays.
                        data -= item
                        renderUI()
                    }
                }
            }
            addView(vh.itemView)
        }
        vAdd = ViewUtil.newInstance(this as ViewGroup, R.layout.layout_comparison_column_add).apply {
            setOnClickListener {
                onOperateClickListener?.onAddClick(this@ComparisonColumnView)
            }
        }
        addView(vAdd)
        data.clear()
        renderUI()
    }

    fun clear() {
        data.clear()
        renderUI()
    }

    /**
     * Returns the backing list itself, so it reflects later adds and deletes.
     */
    fun getData(): List<ItemData> {
        return data
    }

    fun addItemData(itemData: ItemData?) {
        // Items past the slot count are ignored; with 3 slots already filled, a fourth add does
        // nothing.
        if (itemData != null && viewHolders.size > data.size) {
            data += itemData
            renderUI()
        }
    }

    /**
     * Adds items in order until the slots are full; with 3 slots, 1 existing item and a list of 4,
     * only the first 2 are kept. It renders once at the end, even if nothing fit.
     */
    fun addItemData(itemDatas: List<ItemData>?) {
        if (itemDatas != null) {
            itemDatas.forEach { itemData ->
                if (viewHolders.size > data.size) {
                    data += itemData
                }
            }
            renderUI()
        }
    }

    /**
     * Slot i shows data[i], so items always fill from the left and every slot past the end is
     * cleared and gone.
     */
    private fun renderUI() {
        viewHolders.forEachIndexed { index, vh ->
            val item = data.getOrNull(index)
            if (item != null) {
                vh.vText.text = item.text ?: ""
                vh.vDel.tag = item
                vh.itemView.visible()
            } else {
                vh.vText.text = ""
                vh.vDel.tag = null
                vh.itemView.gone()
            }
        }
        // For example, 2 items in 3 slots shows the add control, and 3 in 3 hides it.
        ViewUtil.setVisibleOrGone(vAdd, data.size < viewHolders.size)
    }

    private class ViewHolder(val itemView: View) {
        val vText = itemView.findViewById<TextView>(R.id.text)
        val vDel = itemView.findViewById<View>(R.id.del)
    }
}
