/*
 * Makes a view holder Checkable by forwarding checked state, toggling and both listeners to its
 * parent RectangleCheckBox. Implementers only supply init, the height and title line limits, and
 * the parent itself.
 */
package com.quaroza.stock.ui.widget

import android.view.View
import android.widget.Checkable

interface ICheckBoxRectangleViewHolder : Checkable {

    fun init()

    fun setHeight(height: Int)

    /**
     * title最大行数
     */
    fun setTitleMaxLines(maxLines: Int)

    val parent: RectangleCheckBox

    override fun isChecked()
            = parent.isChecked


    override fun toggle() {
        parent.toggle()
    }

    override fun setChecked(checked: Boolean) {
        parent.isChecked = checked
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        parent.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        parent.setOnClickListener(onClickListener)
    }
}
