/*
 * A ViewPager that holds on to a touch sequence while it can still page in the direction of the
 * drag. Once it can no longer page that way, the parent may take the gesture over.
 */
package com.quaroza.quote.ui.marketadpter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class EntranceViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : this(context, null)

    private var lastDownX = 0f

    // Keeps the parent from intercepting while the pager can still scroll in the drag direction.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                lastDownX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                // The offset is measured from the press point, not from the previous move.
                // Pressing at x=300 and moving to 250 gives 50, which asks whether a later page
                // exists.
                parent.requestDisallowInterceptTouchEvent(canScrollHorizontally((lastDownX - x).toInt()))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }


}
