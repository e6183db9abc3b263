/*
 * FrameLayout that lets outside code take over its touch handling and observe its size. A callback
 * asked on each ACTION_DOWN can claim the whole gesture, and then children never see it. A
 * controller can make the layout intercept events from its children. Size changes are forwarded
 * after the framework's own handling.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class CustomFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    var isUnderTouch: Boolean = false
        private set

    interface OnDispatchTouchEvent {
        fun dispatchTouchEvent(ev: MotionEvent): Boolean
    }
    var onDispatchTouchEvent: OnDispatchTouchEvent? = null

    interface InterceptTouchEventController {
        fun needInterceptTouchEvent(): Boolean
    }
    var interceptTouchEventController: InterceptTouchEventController? = null

    interface OnSizeChangedListener {
        fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    }
    var onSizeChangedListener: OnSizeChangedListener? = null

    /**
     * Decided on each ACTION_DOWN and kept for every later event of that gesture.
     */
    private var consumeTouchEvent: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> isUnderTouch = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isUnderTouch = false
        }

        if (action == MotionEvent.ACTION_DOWN) {
            consumeTouchEvent = onDispatchTouchEvent?.dispatchTouchEvent(ev) == true
        }

        return if (consumeTouchEvent) {
            // The callback already saw DOWN above, so it is not asked again; returning true keeps
            // the rest of the gesture coming here, and later events return the callback's own
            // result.
            if (action == MotionEvent.ACTION_DOWN) true
            else onDispatchTouchEvent?.dispatchTouchEvent(ev) == true
        } else
            super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When the controller asks, the layout takes the gesture and its children get
        // ACTION_CANCEL.
        return super.onInterceptTouchEvent(ev) || isDisallowDispatch()
    }

    fun isDisallowDispatch() = interceptTouchEventController?.needInterceptTouchEvent() == true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChangedListener?.onSizeChanged(w, h, oldw, oldh)
    }
}
