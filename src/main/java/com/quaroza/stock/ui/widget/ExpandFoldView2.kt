/*
 * Title row with foldable content text below it. The layout is inflated in init, and the title and
 * content are read as string resource ids from attributes. Each tap on the title toggles the
 * state, calls the registered callback, and then runs update, which swaps the arrow icon and shows
 * or hides the content.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R

class ExpandFoldView2(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    private val txtTitle by lazyFind<TextView>(this, R.id.txt_title)
    private val txtContent by lazyFind<TextView>(this, R.id.txt_content)

    private var isExpanding = false

    private var onStateChanged: ((isExpand: Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_expand_fold2, this, true)
        val ta = context.obtainStyledAttributes(attr, R.styleable.ExpandFoldView2)

        txtTitle.text = ResourceUtil.getString((ta.getResourceId(R.styleable.ExpandFoldView2_title2, -1)))
        txtContent.text = ResourceUtil.getString((ta.getResourceId(R.styleable.ExpandFoldView2_content2, -1)))

        ta.recycle()
        txtTitle.setOnClickListener {
            isExpanding = !isExpanding
            // The callback sees the new state before the icon and content are refreshed.
            onStateChanged?.invoke(isExpanding)
            update()
        }

        // Applies the initial collapsed state, so the content starts hidden with the down arrow.
        update()
    }

    private fun update() {
        ViewUtil.setTextViewDrawable(txtTitle, ResourceUtil.getDrawableResId(context,
                if (isExpanding) R.attr.arrowUpIcon4 else R.attr.arrowDownIcon4), 2)
        visibleOrGone(txtContent, isExpanding)
    }

    fun onStateChanged(action: (isExpand: Boolean) -> Unit) {
        onStateChanged = action
    }

    fun setTitle(title: String) {
        txtTitle.text = title
    }

    fun setContent(content: String) {
        txtContent.text = content
    }
}
