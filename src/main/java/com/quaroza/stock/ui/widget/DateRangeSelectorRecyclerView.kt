/*
 * A RecyclerView that stops its ancestors from intercepting any touch gesture it receives.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DateRangeSelectorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RecyclerView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Requested on every event, since a parent clears this flag when a new gesture starts.
        requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

}
