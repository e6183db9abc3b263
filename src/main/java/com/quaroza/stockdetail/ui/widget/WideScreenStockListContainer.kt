/*
 * Shows a stock list panel next to the content only when the available width counts as wide
 * screen. The font scale of its context is capped at Normal. While the container is attached, it
 * listens to its parent's layout changes and checks the width again on each one. The inner list
 * view is created lazily, the first time the width is wide, and is never removed.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.utils.MATCH_PARENT

class WideScreenStockListContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs), View.OnLayoutChangeListener {

    var content: WideScreenStockListView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checks the width once on attach, because the parent listener only fires on later layout
        // changes.
        checkWideScreen(this@WideScreenStockListContainer.width - this@WideScreenStockListContainer.left)
        (parent as ViewGroup).addOnLayoutChangeListener(this)
    }

    /**
     * The null guard means the 236dp-wide list is added only once, even though checkWideScreen
     * calls this on every wide layout.
     */
    private fun initView() {
        if (content != null) {
            return
        }
        content = WideScreenStockListView(context).also {
            addView(it, ViewGroup.LayoutParams(DensityUtil.dp2px(context, 236f), MATCH_PARENT))
        }
    }

    override fun onDetachedFromWindow() {
        (parent as ViewGroup).removeOnLayoutChangeListener(this)
        super.onDetachedFromWindow()
    }

    private fun checkWideScreen(width: Int) {
        val isWideScreen = DensityUtil.isWideScreen(context, width)
        // Visibility is changed only when it differs from the current state. On the first wide
        // check, content is still null, so only the container is shown, and initView then creates
        // the list.
        if (this.isVisible != isWideScreen) {
            ViewUtil.setVisibleOrGone(this@WideScreenStockListContainer, isWideScreen)
            content?.setVisibleState(isWideScreen)
        }
        if (isWideScreen) {
            initView()
        }
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The width comes from the parent's new bounds, because the listener is registered on the
        // parent.
        checkWideScreen(right - left)
    }
}
