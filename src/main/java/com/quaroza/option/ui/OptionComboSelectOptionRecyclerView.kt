/*
 * A RecyclerView that stops its scrolling ancestors from taking over the gestures it receives.
 */
package com.quaroza.option.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class OptionComboSelectOptionRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This is repeated on every event because a ViewGroup clears this flag when a new gesture
        // starts.
        requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
