package com.quaroza.stock.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontal list inside a swiping parent (e.g. the watchlist group tabs over the group pages):
 * while a horizontal drag can still scroll the list, the parent is kept from taking the touch;
 * at the list's end, or for a vertical drag, the parent gets it back.
 */
class DisableParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // A finger moving right scrolls the content towards its start (direction -1).
                val canScroll = canScrollHorizontally(if (dx > 0) -1 else 1)
                parent?.requestDisallowInterceptTouchEvent(abs(dx) >= abs(dy) && canScroll)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
