package com.quaroza.stock.ui.loadmore

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A scroller that asks for more content when scrolled to (near) its bottom: the listener is told
 * once, and again only after [onLoadFinished].
 */
class LoadMoreScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    fun interface ScrollViewListener {
        fun onScrollToBottom(scrollView: LoadMoreScrollView, x: Int, y: Int, oldX: Int, oldY: Int)
    }

    private var listener: ScrollViewListener? = null
    private var loading = false

    fun setScrollViewListener(listener: ScrollViewListener?) {
        this.listener = listener
    }

    /** The content asked for has arrived (or failed): reaching the bottom asks again. */
    fun onLoadFinished() {
        loading = false
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        val bottomGap = child.bottom - (height + t)
        if (bottomGap <= BOTTOM_THRESHOLD && t > oldt && !loading) {
            loading = true
            listener?.onScrollToBottom(this, l, t, oldl, oldt)
        }
    }

    private companion object {
        const val BOTTOM_THRESHOLD = 50
    }
}
