/*
 * Adds a network-error hint to a load-more footer and shows it only when a load fails after the
 * last finished load came back empty. A completed load records whether its result was empty. An
 * error then shows the hint and brings it to the front, or hides it if that last result had
 * content. Every other state change hides the hint before passing on to the base class.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

import `in`.srain.cube.views.ptr.loadmore.LoadMoreContainer

class CommunityLoadMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LoadMoreView(context, attrs, defStyleAttr) {

    private var vEmptyHint: View? = null
    /**
     * Starts false, so an error before any finished load keeps the hint hidden.
     */
    private var isEmpty: Boolean = false

    init {
        // The hint is created hidden and added to this footer with full width and its content
        // height.
        vEmptyHint = ViewUtil.newInstance(this, R.layout.layout_community_network_error_top)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        vEmptyHint?.visibility = View.GONE
        addView(vEmptyHint, layoutParams)
    }

    override fun onLoadError(container: LoadMoreContainer, errorCode: Int, errorMessage: String) {
        if (isEmpty) {
            vEmptyHint?.visibility = View.VISIBLE
            // Bringing the hint to the front draws it above the base footer's own error display.
            vEmptyHint?.bringToFront()
        } else {
            vEmptyHint?.visibility = View.GONE
        }
        super.onLoadError(container, errorCode, errorMessage)
    }

    override fun onLoadFinish(container: LoadMoreContainer, empty: Boolean, hasMore: Boolean) {
        isEmpty = empty
        vEmptyHint?.visibility = View.GONE
        super.onLoadFinish(container, empty, hasMore)
    }

    override fun onLoading(container: LoadMoreContainer) {
        vEmptyHint?.visibility = View.GONE
        super.onLoading(container)
    }

    override fun onWaitToLoadMore(container: LoadMoreContainer) {
        vEmptyHint?.visibility = View.GONE
        super.onWaitToLoadMore(container)
    }
}
