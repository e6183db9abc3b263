/*
 * Makes a RecyclerView scroll along only one axis per gesture. scrollStep buffers the first small
 * movements in pendingArray until their larger component passes one and a half times the system
 * paging touch slop. It then locks orientation to that axis and forwards only that component to
 * RecyclerView. The lock holds until the listener added in the constructor sees the scroll state
 * return to idle, which clears both the axis and the buffer. dispatchTouchEvent separately records
 * whether a finger is down.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

open class HVRecyclerView : RecyclerView {
    var orientation = ORIENTATION_IDLE
    var isTouching: Boolean = false

    /**
     * Running dx and dy totals, kept only while no axis is locked; index 0 is x and index 1 is y.
     */
    val pendingArray = intArrayOf(0, 0)

    var pagingTouchSlop = 0

    companion object {
        const val ORIENTATION_IDLE = 0
        const val ORIENTATION_HORIZONTAL = 1
        const val ORIENTATION_VERTICAL = 2
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        val vc = ViewConfiguration.get(context)
        pagingTouchSlop = vc.scaledPagingTouchSlop
        // RecyclerView's own drag start then uses the paging slop, the same base as the axis-lock
        // threshold below.
        setScrollingTouchSlop(TOUCH_SLOP_PAGING)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Unlocking only on idle means a fling keeps the axis chosen by the drag that
                // started it.
                if (newState == SCROLL_STATE_IDLE) {
                    this@HVRecyclerView.orientation = ORIENTATION_IDLE
                    pendingArray[0] = 0
                    pendingArray[1] = 0
                }
            }
        })
    }

    override fun scrollStep(dx: Int, dy: Int, consumed: IntArray?) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            super.scrollStep(dx, 0, consumed)
        } else if (orientation == ORIENTATION_VERTICAL) {
            super.scrollStep(0, dy, consumed)
        } else {
            // Accumulate movement until it passes the slop, then lock scrolling to the dominant axis
            pendingArray[0] = pendingArray[0] + dx
            pendingArray[1] = pendingArray[1] + dy
            val sumX = pendingArray[0]
            val sumY = pendingArray[1]
            // Example with a slop of 16: the threshold is 24. Steps summing to (20, 10) stay
            // buffered, and a further step reaching (30, 12) locks horizontal and scrolls only
            // that step's dx.
            if (Math.max(Math.abs(sumX), Math.abs(sumY)) > pagingTouchSlop * 1.5) {
                pendingArray[0] = 0
                pendingArray[1] = 0
                // A tie goes to vertical.
                if (Math.abs(sumX) > Math.abs(sumY)) {
                    orientation = ORIENTATION_HORIZONTAL
                    super.scrollStep(dx, 0, consumed)
                } else {
                    orientation = ORIENTATION_VERTICAL
                    super.scrollStep(0, dy, consumed)
                }
            } else {
                // The whole step is reported as consumed although nothing moved, so no leftover is
                // handed on.
                consumed?.set(0, dx)
                consumed?.set(1, dy)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event matches no branch and leaves isTouching unchanged.
        when (ev?.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isTouching = false
            }

            MotionEvent.ACTION_DOWN -> {
                isTouching = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
