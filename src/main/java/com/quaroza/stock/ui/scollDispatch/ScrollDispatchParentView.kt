package com.quaroza.stock.ui.scollDispatch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * The vertical scroller of a page whose inner lists scroll with it (nested scrolling). A
 * dispatch-touch listener sees every touch first and may consume it by returning true.
 */
class ScrollDispatchParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var onDispatchTouchEventListener: ((View, MotionEvent?) -> Boolean)? = null

    fun setOnDispatchTouchEventListener(listener: ((View, MotionEvent?) -> Boolean)?) {
        onDispatchTouchEventListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (onDispatchTouchEventListener?.invoke(this, ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
