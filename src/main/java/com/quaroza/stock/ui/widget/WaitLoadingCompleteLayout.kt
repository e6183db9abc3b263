/*
 * A container that stays invisible until complete reports a result. On failure it also adds
 * chart_empty_view, which is found again by a fixed tag so repeated failures never stack copies.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import base.stock.tools.invisible
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible

import com.quaroza.common.ui.R

class WaitLoadingCompleteLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        invisible()
    }

    /**
     * A later success only makes the layout visible and does not remove an empty view added by an
     * earlier failure.
     */
    fun complete(isSuccess: Boolean) {
        visible()
        if (!isSuccess) {
            val tag = "WaitLoadingCompleteLayout.emptyView"
            if (findViewWithTag<View>(tag) != null) {
                return
            }
            val emptyView = ViewUtil.newInstance(context, R.layout.chart_empty_view)
            emptyView.tag = tag
            addView(emptyView)
        }
    }
}
