/*
 * A vertical LinearLayout that serves as nested-scrolling parent for its children and also turns
 * horizontal swipes into a switch callback. Interception picks between two states: CANCEL when a
 * horizontally scrollable child under the finger should keep the swipe, and DRAGGING when the
 * layout takes the gesture. While dragging, onTouchEvent slides the content sideways with the
 * finger and snaps it back on release. Vertical pre-scroll is decided by stickScrollProvider,
 * which is lateinit and must be set before any nested scroll. scrollTo clamps y to limitYMinMax,
 * which onStartNestedScroll resets and each pre-scroll passes to the provider.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.NestedScrollingParent2

import base.stock.tools.L

open class StockDetailStickyNavLayout : LinearLayout, NestedScrollingParent2 {

    companion object {
        /**
         * Caps the sideways offset: when y is unchanged, scrollTo applies only x with absolute
         * value below 200.
         */
        private const val SCROLL_HORIZONTAL_SLOP = 200

        /**
         * At release, the finger must be more than this many pixels from the down point for a
         * switch to be reported.
         */
        private const val HORIZONTAL_SCROLL_LIMIT = 200

        /**
         * IDLE, DRAGGING and CANCEL are the values of scrollState, which resets to IDLE on every
         * ACTION_DOWN.
         */
        private const val IDLE = 0

        private const val DRAGGING = 1

        private const val CANCEL = 2

        const val LEFT = 0
        const val RIGHT = 1

    }

    /**
     * Only onTouchEvent moves this past the down point, so deltas in onInterceptTouchEvent are
     * measured from where the finger went down.
     */
    private val prevTouchPoint: PointF = PointF()

    private var scrollState: Int = 0

    /**
     * Minimum and maximum allowed scrollY, in that order.
     */
    val limitYMinMax = intArrayOf(0, Int.MAX_VALUE)

    var onHorizontalScrollListener: OnHorizontalScrollListener? = null
    lateinit var stickScrollProvider:StickScrollProvider

    private var initialX: Float = 0.toFloat()
    private var initialY: Float = 0.toFloat()

    val TAG = "StickyNavLayout "
    var DEBUG = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Hit-tests children from last to first, shifting the point into each child's coordinates,
     * including the parent's scroll offset. It returns true if any view under the point can scroll
     * horizontally in direction -dx. The root call passes checkV false so the layout does not
     * count itself.
     */
    protected open fun canScroll(v: View, checkV: Boolean, dx: Float, x: Int, y: Int): Boolean {
        if (v is ViewGroup) {
            val group = v as ViewGroup?
            val scrollX = v.scrollX
            val scrollY = v.scrollY
            val count = group!!.childCount
            for (i in count - 1 downTo 0) {
                val child = group.getChildAt(i)
                if (x + scrollX >= child.left && x + scrollX < child.right &&
                        y + scrollY >= child.top && y + scrollY < child.bottom) {
                    if (canScroll(child, true, dx, x + scrollX - child.left, y + scrollY - child.top)) {
                        return true
                    }
                }
            }
        }
        return checkV && v.canScrollHorizontally(-dx.toInt())
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                initialX = event.x
                initialY = event.y
                prevTouchPoint.set(initialX, initialY)
                scrollState = IDLE
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.getX(0)
                val y = event.getY(0)
                val deltaX = x - prevTouchPoint.x
                val deltaY = y - prevTouchPoint.y
                // Only motion that is mostly horizontal and beyond touch slop is considered;
                // vertical motion is left to the children and to nested scrolling.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > ViewConfiguration.get(getContext()).scaledTouchSlop) {
                        if (canScroll(this, false, deltaX, x.toInt(), y.toInt())) {
                            scrollState = CANCEL
                            return false
                        }
                        scrollState = DRAGGING
                        // Keeps ancestor containers from taking the swipe once this layout owns
                        // it.
                        requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }

        logD(TAG + "onInterceptTouchEvent " + (scrollState == IDLE))
        //发生横向打滚的时候需要拦截处理
        return scrollState == DRAGGING
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val x = event.getX(0)
                val y = event.getY(0)
                if (event.pointerCount == 1) {
                    val deltaX = x - prevTouchPoint.x
                    // Covers touches that no child consumed: the layout then sees moves directly,
                    // so dragging starts here from the total distance since the down point.
                    if (scrollState == IDLE && Math.abs(x - initialX) > Math.abs(y - initialY) &&
                            Math.abs(x - initialX) > ViewConfiguration.get(getContext()).scaledTouchSlop) {
                        scrollState = DRAGGING
                        requestDisallowInterceptTouchEvent(true)
                    }
                    if (scrollState == DRAGGING) {
                        // Negative delta makes the content follow the finger. Moves with several
                        // pointers do not scroll but still update prevTouchPoint.
                        scrollBy(-deltaX.toInt(), 0)
                    }
                }
                prevTouchPoint.set(x, y)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release of a horizontal drag more than 200px from the down point reports a
                // switch. A rightward swipe reports LEFT.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP &&
                        scrollState == DRAGGING && Math.abs(event.x - initialX) > HORIZONTAL_SCROLL_LIMIT) {
                    // For example, a down at x=100 released at x=350 while dragging moves 250 >
                    // 200 to the right, so LEFT is reported.
                    onHorizontalScrollListener?.onScrollSwitch(if (event.x - initialX > 0) LEFT else RIGHT)
                    requestDisallowInterceptTouchEvent(false)
                    logD(TAG + "onScrollSwitch")
                }
                // Snaps the sideways offset back to 0 while keeping y; this goes through the
                // clamping scrollTo.
                scrollTo(0, scrollY)
            }
        }
        return true
    }


    /**
     * Accepts every nested scroll on any axis and clears the limits to [0, MAX_VALUE] for the
     * provider to set.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        logD(TAG + "onStartNestedScroll" + child + " " + target + " " + type)
        // reset the vertical scroll limits for the new nested scroll
        limitYMinMax[0] = 0
        limitYMinMax[1] = Integer.MAX_VALUE
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {

    }

    override fun onStopNestedScroll(target: View, type: Int) {

    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        logD(TAG + "onNestedScroll" + dyConsumed + " " + dyUnconsumed)
    }

    fun logD(log: String) {
        if (DEBUG) L.d(log)
    }

    /**
     * When the provider agrees, the layout scrolls itself by dy and reports all of dy consumed, so
     * the child does not scroll by that amount.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val consumeScroll = stickScrollProvider.isConsumeScroll(target, dy, scrollY, limitYMinMax)
        logD(TAG + "onNestedPreScroll" + dy + " " + scrollY + "  " + target.javaClass.name + " " + consumeScroll)
        if (consumeScroll) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    /**
     * Example: with limits [0, 500], y=620 becomes 500. When the clamped y differs from scrollY, x
     * is applied as is. Otherwise x is applied only while its absolute value is below 200, so a
     * sideways drag stops at that offset.
     */
    override fun scrollTo(x: Int, y: Int) {
        var y = y

        y = Math.max(y, limitYMinMax[0])
        y = Math.min(y, limitYMinMax[1])
        if (y != scrollY) {
            logD(TAG + "scrollTo" + y + " " + limitYMinMax[1])
            super.scrollTo(x, y)
        } else {
            logD(TAG + "scrollTo" + x + " " + limitYMinMax[1])
            if (Math.abs(x)<SCROLL_HORIZONTAL_SLOP){
                super.scrollTo(x, y)
            }
        }
    }


    /**
     * direction is LEFT or RIGHT.
     */
    interface OnHorizontalScrollListener {
        fun onScrollSwitch(direction: Int)
    }

    /**
     * Gets the child's requested dy, the layout's current scrollY and the limits array; true makes
     * the layout take the whole dy.
     */
    interface StickScrollProvider {
        fun isConsumeScroll(target: View, dy: Int, scrollY: Int, limitYMinMax: IntArray): Boolean
    }

}
