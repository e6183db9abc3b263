/*
 * Lays out a row of text choices and keeps at most one of them selected, shown through the view
 * selected state. setData inflates one item per string and sends each item's clicks to onClick.
 * onClick moves the selected flag, stores the index and notifies onChoiceChangedListener.
 * setSelectedPos goes through the same click path, so choosing in code and by touch behave alike.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R

class SimpleRadioGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Index into choiceItems, or POS_NOT_SELECTED; setData does not reset it, so it can point past
     * a shorter new list.
     */
    private var selectedPos = POS_NOT_SELECTED
    private val choiceItems = arrayListOf<View>()
    var onChoiceChangedListener: OnChoiceChangedListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    fun getSelectedPos() = selectedPos

    fun isSelectPos(pos: Int) = selectedPos == pos

    fun setSelectedPos(pos: Int) {
        if (choiceItems.isNotEmpty()) {
            // Clamps into range instead of rejecting: with 3 items, pos 5 becomes 2 and pos -3
            // becomes 0; clicking the already selected item fires no callback.
            val position = Math.max(0, (Math.min(pos, choiceItems.size - 1)))
            choiceItems[position].performClick()
        }
    }

    fun setData(data: List<String>) {
        // Fewer than two strings, including null or empty, throws before the existing items are
        // removed.
        if (CollectionUtil.getCount(data) <= 1) throw IllegalArgumentException("设置的item数量必须大于1")
        removeAllItems()
        for (i in data.indices) {
            val simple_radio_item = ViewUtil.newInstance<View>(this, R.layout.item_simple_radio) as TextView
            simple_radio_item.text = data[i]
            selected(simple_radio_item, i == selectedPos)
            simple_radio_item.setOnClickListener(this)
            addChoiceItem(simple_radio_item)
        }
    }

    private fun removeAllItems() {
        choiceItems.clear()
        removeAllViews()
    }

    private fun addChoiceItem(choiceItem: View) {
        choiceItems.add(choiceItem)
        addView(choiceItem)
    }

    override fun onClick(v: View) {
        val pos = choiceItems.indexOf(v)
        if (pos == selectedPos) return
        // The size check covers a selectedPos left over from a longer earlier list.
        if (selectedPos != POS_NOT_SELECTED && selectedPos < choiceItems.size) {
            selected(choiceItems[selectedPos], false)
        }
        selected(v, true)
        selectedPos = pos
        onChoiceChangedListener?.onChoiceChanged(selectedPos)
    }

    private fun selected(view: View, sel: Boolean) {
        view.isSelected = sel
    }

    interface OnChoiceChangedListener {
        fun onChoiceChanged(pos: Int)
    }

    companion object {
        const val POS_NOT_SELECTED = -1
    }
}
