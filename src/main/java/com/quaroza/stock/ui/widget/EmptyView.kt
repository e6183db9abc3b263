/*
 * Shows a placeholder: one TextView inflated from layout_empty_view, with an optional icon above
 * its text. Both come from the evText and evDrawable attributes at construction, and the setters
 * later replace them on that same TextView.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R

class EmptyView : FrameLayout {
    /**
     * The lookup runs on first use and keeps its result, so it works only after initEmptyView has
     * inflated the layout.
     */
    private val textView by lazy{ findViewById<TextView>(R.id.empty_view_text) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initEmptyView(context, attrs)
    }

    /* @param
        attrs   分别对应
                evText         展示的文字
                evDrawable     展示的icon
    */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initEmptyView(context, attrs)
    }

    private fun initEmptyView(context: Context, attrs: AttributeSet?) {
        inflate(context, com.quaroza.common.ui.R.layout.layout_empty_view, this)
        // Fixed padding of 32dp above and 16dp below, converted to pixels.
        setPadding(0, DensityUtil.dp2px(32f), 0, DensityUtil.dp2px(16f))
        val a = context.obtainStyledAttributes(attrs, com.quaroza.common.ui.R.styleable.EmptyView, 0, 0)
        textView.text = a?.getText(com.quaroza.common.ui.R.styleable.EmptyView_evText)
        // The drawable goes in the top slot, so the icon sits above the text; missing attributes
        // give no text and no icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, a?.getDrawable(com.quaroza.common.ui.R.styleable.EmptyView_evDrawable), null, null)
        a?.recycle()
    }

    fun setText(text: CharSequence?) = textView.setText(text)
    fun setText(textRes: Int) = textView.setText(textRes)

    fun setDrawable(drawable: Drawable?) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    fun setDrawable(drawableRes: Int) {
        // 0 in the other slots means no drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0)
    }
}
