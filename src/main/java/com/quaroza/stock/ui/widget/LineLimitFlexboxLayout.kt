/*
 * Caps how many flex lines a FlexboxLayout keeps by trimming the line list that the superclass
 * returns.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout

class LineLimitFlexboxLayout(context: Context, attributeSet: AttributeSet? = null) : FlexboxLayout(context, attributeSet) {

    private var maxLines = -1

    fun setMaxLines(maxLine: Int) {
        maxLines = maxLine
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        val size = lines.size
        if (maxLines in 1 until size) {
            lines.subList(maxLines, size).clear()
        }
        return lines
    }
}
