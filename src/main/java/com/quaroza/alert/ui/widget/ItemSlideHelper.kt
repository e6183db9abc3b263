package com.quaroza.alert.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Lets the rows of a list slide left to uncover the actions at their right end (e.g. delete): a
 * row is dragged sideways up to the callback's horizontal range, and on release it opens fully if
 * dragged past half of it, else it closes. Touching the list while a row is open closes that row;
 * touches inside the open row (its actions) go through.
 */
class ItemSlideHelper(context: Context, private val callback: Callback) : RecyclerView.OnItemTouchListener {

    interface Callback {
        /** How far the row may slide, in pixels (the width of its action area). */
        fun getHorizontalRange(holder: RecyclerView.ViewHolder?): Int

        fun getChildViewHolder(childView: View?): RecyclerView.ViewHolder?

        fun findTargetView(x: Float, y: Float): View?

        /** Rows were reset; the adapter redraws them. */
        fun updateItem()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var targetView: View? = null
    private var openedView: View? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                lastX = e.x
                dragging = false
                val touched = callback.findTargetView(e.x, e.y)
                val opened = openedView
                if (opened != null && touched !== opened) {
                    // A touch anywhere but the open row closes it and is used up.
                    smoothScrollTo(opened, 0)
                    openedView = null
                    targetView = null
                    return true
                }
                targetView = touched
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                if (targetView != null && abs(dx) > touchSlop && abs(dx) > abs(dy) && range(targetView) > 0) {
                    dragging = true
                    lastX = e.x
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val view = targetView ?: return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return
                val range = range(view)
                val newScroll = (view.scrollX + (lastX - e.x)).toInt().coerceIn(0, range)
                view.scrollTo(newScroll, 0)
                lastX = e.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    val range = range(view)
                    if (view.scrollX > range / 2) {
                        smoothScrollTo(view, range)
                        openedView = view
                    } else {
                        smoothScrollTo(view, 0)
                        if (openedView === view) openedView = null
                    }
                }
                dragging = false
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun range(view: View?): Int = callback.getHorizontalRange(callback.getChildViewHolder(view))

    private fun smoothScrollTo(view: View, x: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(view.scrollX, x).apply {
            duration = 200
            addUpdateListener { view.scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }
}
