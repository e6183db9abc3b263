/*
 * Styles one table column by giving a cell a fixed width through HorizontalScrollableLayout params
 * with top gravity. Text is left-aligned in the first column and right-aligned in every other
 * column.
 */
package com.quaroza.hkshortAnalysis

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout

class ColumnStyle(index:Int, private val width:Int) {
    val gravity = if (index ==0) Gravity.LEFT else Gravity.RIGHT
    fun getLayoutParam(sortable:Boolean): HorizontalScrollableLayout.LayoutParams {
        return HorizontalScrollableLayout.LayoutParams(width, WRAP_CONTENT,sortable).apply {
            this.gravity = Gravity.TOP
        }
    }
    fun applyStyle(textView: TextView, sortable:Boolean=false) {
        textView.layoutParams = getLayoutParam(sortable)
        textView.gravity = gravity
    }

    /**
     * Only the layout params are set here, so the column's text gravity is never applied to a
     * ViewGroup cell.
     */
    fun applyStyle(viewGroup: ViewGroup, sortable:Boolean=false) {
        viewGroup.layoutParams = getLayoutParam(sortable)
    }
}
