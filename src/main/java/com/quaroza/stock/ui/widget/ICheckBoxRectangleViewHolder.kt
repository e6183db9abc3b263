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

    /**
     * All Checkable state and listeners live on this RectangleCheckBox. The holder stores no
     * checked state of its own.
     */
    fun getParent(): RectangleCheckBox

    override fun isChecked()
            = getParent().isChecked


    override fun toggle() {
        getParent().toggle()
    }

    override fun setChecked(checked: Boolean) {
        getParent().isChecked = checked
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        getParent().onCheckedChangeListener = onCheckedChangeListener
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        getParent().setOnClickListener(onClickListener)
    }
}
