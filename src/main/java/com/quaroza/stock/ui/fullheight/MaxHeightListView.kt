/*
 * A ListView whose height can be capped by the maxHeight attribute or property. When the cap is
 * smaller than the parent's height spec, onMeasure shrinks the spec to the cap and keeps the
 * parent's mode.
 */
package com.quaroza.stock.ui.fullheight

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

import base.stock.R

/**
 * 带有最大高度限制的ListView
 */
open class MaxHeightListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListView(context, attrs, defStyleAttr) {
    /**
     * 最大高度
     */
    var maxHeight = 0

    /**
     * maxHeight is read from XML only when attributes are given. Otherwise it stays 0, which means
     * no cap.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightListView)
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightListView_maxHeight, 0)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In the layout editor the height cap is skipped.
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        // For example, a spec size of 800 with maxHeight 500 gives a 500 spec in the same mode. A
        // maxHeight of 0, or of 800 or more, leaves the spec untouched.
        if (maxHeight in 1 until measuredHeight) {
            val measureMode = MeasureSpec.getMode(heightMeasureSpec)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, measureMode))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
