/*
 * Extends a pull-to-refresh frame layout so that vertical drags are not taken by its parent. Each
 * ACTION_DOWN records the start point and clears checked. The first move beyond the touch slop
 * decides the direction, once per gesture. The event is always passed on to the base layout.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

class FixedPtrClassicFrameLayout : PtrClassicFrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var lastDownX = 0f
    private var lastDownY = 0f
    /**
     * True once this gesture's direction has been judged, so later moves cannot change the
     * decision.
     */
    private var checked = false

    // Once a move passes the touch slop, a mostly vertical drag stops the parent from intercepting
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDownX = ev.x
                lastDownY = ev.y
                checked = false
            }
            MotionEvent.ACTION_MOVE -> {
                val disX = Math.abs(lastDownX - ev.x)
                val disY = Math.abs(lastDownY - ev.y)
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                if (!checked && (disX > touchSlop || disY > touchSlop)) {
                    checked = true
                    // For example, with a slop of 16, dx 20 and dy 30 counts as vertical and
                    // blocks interception. Horizontal moves, and ties, leave the parent free to
                    // intercept.
                    if (disY > disX) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            else -> {
            }
        }
        // Forwards the event whatever the outcome, so the pull-to-refresh handling in the base
        // layout still sees every event.
        return super.dispatchTouchEvent(ev)
    }

}
