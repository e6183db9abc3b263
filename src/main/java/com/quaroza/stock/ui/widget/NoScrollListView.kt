/*
 * A ListView that consumes move events and asks its parent not to intercept them, so a drag
 * scrolls neither list nor container.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

class NoScrollListView(context: Context?, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.action == MotionEvent.ACTION_MOVE) {
            parent.requestDisallowInterceptTouchEvent(true)
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
