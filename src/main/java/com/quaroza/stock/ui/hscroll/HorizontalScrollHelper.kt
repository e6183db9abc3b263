/*
 * A frame that arbitrates between itself and its parent for each touch gesture. On every touch
 * event it tells the parent whether it may intercept, based on how far the finger moved since the
 * previous event, and then dispatches the event normally. xLast and yLast carry the previous
 * position from one event to the next.
 */
package com.quaroza.stock.ui.hscroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class HorizontalScrollHelper : FrameLayout {

    private var xLast: Float = 0f
    private var yLast: Float = 0f
    private val touchSlop: Int

    constructor(context: Context) : this(context = context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val configuration = ViewConfiguration.get(context)
        // A quarter of the system slop, because shr 2 divides by four (for example, 16 px becomes
        // 4).
        touchSlop = configuration.scaledTouchSlop shr 2
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val curX = ev.x
        val curY = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)

            MotionEvent.ACTION_MOVE -> {
                // With a slop of 4, a move of dx 3 and dy 6 gives 7 >= 6, so the parent stays
                // blocked. A move of dx 1 and dy 10 gives 5 < 10, so the parent may take the
                // vertical drag.
                val xDistance = Math.abs(curX - xLast)
                val yDistance = Math.abs(curY - yLast)
                // Keep the parent from intercepting while the movement is mostly horizontal
                parent.requestDisallowInterceptTouchEvent(xDistance + touchSlop >= yDistance)
            }
            else -> {
            }
        }
        // This runs for every action, including DOWN, so the first MOVE is measured from the
        // touch-down point.
        xLast = curX
        yLast = curY

        return super.dispatchTouchEvent(ev)
    }

}
