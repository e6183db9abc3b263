/*
 * Wraps NestedScrollView so callers can ask whether a touch gesture is in progress.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    var isUnderTouch = false
        private set

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Secondary pointers report POINTER_DOWN or POINTER_UP, so only the first finger down and
        // the gesture's UP or CANCEL change the flag.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> isUnderTouch = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isUnderTouch = false
        }
        return super.dispatchTouchEvent(ev)
    }

}
