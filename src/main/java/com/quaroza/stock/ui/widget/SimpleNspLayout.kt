/*
 * A vertical LinearLayout that acts as nested-scrolling parent for a top view, a pinned view and a
 * scrolling child. Before the child scrolls, it scrolls itself to hide or reveal the top view, and
 * scrollTo keeps its own offset between 0 and the top view's height. Measurement sizes the scroll
 * view to the layout height minus the pinned view, so once the top is hidden the pinned and scroll
 * views fill the layout exactly. initViews, or the three properties, must be set before the first
 * measure, because onMeasure and onSizeChanged dereference them with !!.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat

/**
 *
 *        ┌─────────┐
 *        │ Top View│
 *        └─────────┘
 *       ┌───────────┐
 *       │Pinned View│
 *       ├───────────┴────────┐
 *       │                    │
 *       │                    │
 *       │     Scroll View    │
 *       │                    │
 *       │                    │
 *       │                    │
 *       │                    │
 *       │                    │
 *       └────────────────────┘
 */
class SimpleNspLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), NestedScrollingParent2 {

    private val nspHelper = NestedScrollingParentHelper(this)

    var topView: View? = null
    var pinnedView: View? = null
    var scrollView: View? = null

    private var mTopViewHeight = 0
    private var mPinnedViewHeight = 0

    init {
        orientation = VERTICAL
    }

    fun initViews(top: View, pinned: View, scroll: View) {
        this.topView = top
        this.pinnedView = pinned
        this.scrollView = scroll
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // When nothing is collapsed yet and the scroll view cannot scroll further down, its
        // content fits, so the top view is not collapsed.
        if (scrollY == 0 && scrollView != null && !scrollView!!.canScrollVertically(1)) {
            return false
        }
        // Only vertical nested scrolling is accepted.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        nspHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Hiding applies while the finger moves content up and part of the top view is still
        // visible. Showing applies when moving down and the child is already at its own top.
        val hideTop = dy > 0 && scrollY < mTopViewHeight
        val showTop = dy < 0 && scrollY >= 0 && !target.canScrollVertically(-1)
        if (hideTop || showTop) {
            val oldScrollY = scrollY
            scrollBy(0, dy)
            // Only the distance actually moved after scrollTo clamps is reported as consumed.
            consumed[1] = scrollY - oldScrollY
        }
    }

    /**
     * Distance the child leaves unconsumed after its own scroll is ignored.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {

    }

    /**
     * Returning false leaves flings entirely to the child, here and in onNestedFling.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean = false

    override fun onStopNestedScroll(target: View, type: Int) {
        nspHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = false

    override fun getNestedScrollAxes(): Int = nspHelper.nestedScrollAxes

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val param = scrollView!!.layoutParams
        // The scroll view gets the whole height minus the pinned view, so it fills the space once
        // the top view is scrolled away.
        param.height = measuredHeight - pinnedView!!.measuredHeight
        scrollView!!.layoutParams = param
        // A second measure pass is needed so the children are measured with the new scroll-view
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // These cached heights drive the scrollTo clamp and the hide check. Until the first size
        // change they are 0, which pins scrollY at 0.
        mTopViewHeight = topView!!.measuredHeight
        mPinnedViewHeight = pinnedView!!.measuredHeight

        val param = scrollView!!.layoutParams
        param.height = measuredHeight - pinnedView!!.measuredHeight
        scrollView!!.layoutParams = param
    }


    /**
     * View.scrollBy goes through this method, so nested pre-scroll offsets are clamped too. For
     * example, -10 becomes 0, and 250 with top height 200 becomes 200.
     */
    override fun scrollTo(x: Int, y: Int) {
        var n = y
        if (y < 0) {
            n = 0
        }
        if (y > mTopViewHeight) {
            n = mTopViewHeight
        }
        super.scrollTo(x, n)
    }

}
