/*
 * Keeps one float, offset, as the whole pull state. pullBy changes it by drag, release decides
 * from it whether to refresh, cancel or settle, and animateTo eases it to a target; applyOffset
 * turns it into translations of the header and of every other child. Two input paths feed pullBy:
 * nested-scroll callbacks from a cooperating child, and its own touch interception when no content
 * can scroll up and no nested scroll is active. A refresh stays on until onRefreshComplete
 * animates the offset back to zero.
 */
package com.quaroza.stock.ui.scollDispatch.refreshNestedLayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.scollDispatch.ScrollDispatchRefreshHeader
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Pull-to-refresh around a scrolling content (a nested-scrolling child such as
 * ScrollDispatchParentView or a RecyclerView, or any view that cannot scroll up). Pulling the
 * content down at its top shows the refresh header above it (at half the finger's distance);
 * letting go past the header's height refreshes: the header stays shown and the listener runs
 * until [onRefreshComplete].
 */
class RefreshNestedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    private val parentHelper = NestedScrollingParentHelper(this)
    /**
     * Both the refresh threshold and the header's height in px; the offset is capped at twice this
     * value.
     */
    private val headerHeight = DensityUtil.dp2px(context, 60f)
    /**
     * Added at index 0 so the content draws over it; contentViews leaves it out by identity.
     */
    private val header: RefreshHeaderLayout = ScrollDispatchRefreshHeader(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnRefreshListener? = null
    private var offset = 0f
    private var refreshing = false
    /**
     * Makes alreadyToRefresh fire once per crossing of the threshold; it is reset when the pull
     * drops below it or is let go.
     */
    private var readyNotified = false
    private var animator: ValueAnimator? = null
    private var dragging = false
    private var lastY = 0f
    private var downY = 0f

    init {
        addView(header, 0, LayoutParams(LayoutParams.MATCH_PARENT, headerHeight))
        applyOffset()
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    fun isRefreshing(): Boolean = refreshing

    /** Ends the refresh: the header hides again. */
    fun onRefreshComplete() {
        if (!refreshing) return
        refreshing = false
        header.onRefreshFinish()
        animateTo(0f)
    }

    private fun contentViews(): List<View> = (0 until childCount).map { getChildAt(it) }.filter { it !== header }

    private fun applyOffset() {
        contentViews().forEach { it.translationY = offset }
        // A movable header sits headerHeight above the content's top, so it is fully shown at
        // offset = headerHeight; otherwise it stays at the layout's top behind the content.
        header.translationY = if (header.isMovable()) offset - headerHeight else 0f
        header.visibility = if (offset > 0f) VISIBLE else INVISIBLE
    }

    private fun pullBy(dy: Float) {
        // A new drag stops any running settle animation so the two don't both write offset.
        animator?.cancel()
        // Example with headerHeight 180px: offset 150 plus dy 300 clamps to 360; offset 20 plus dy
        // -50 clamps to 0.
        offset = min(max(0f, offset + dy), headerHeight * 2f)
        applyOffset()
        // While refreshing the content still moves, but the header gets no pull or ready
        // callbacks.
        if (!refreshing) {
            header.onPull(offset)
            if (offset >= headerHeight && !readyNotified) {
                readyNotified = true
                header.alreadyToRefresh(true)
            } else if (offset < headerHeight) {
                readyNotified = false
            }
        }
    }

    private fun release() {
        readyNotified = false
        if (refreshing) {
            // During a refresh, letting go returns to showing the header, or stays hidden if the
            // pull was pushed back to zero.
            animateTo(if (offset > 0f) headerHeight.toFloat() else 0f)
        } else if (offset >= headerHeight) {
            refreshing = true
            header.onRefreshBegin()
            animateTo(headerHeight.toFloat())
            // Runs after the animation has started, on the calling thread.
            listener?.onRefresh()
        } else if (offset > 0f) {
            header.onRefreshCancel()
            animateTo(0f)
        }
    }

    private fun animateTo(target: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = 200
            addUpdateListener {
                offset = it.animatedValue as Float
                applyOffset()
            }
            start()
        }
    }

    private fun contentCanScrollUp(): Boolean = contentViews().any { it.canScrollVertically(-1) }

    // Nested scrolling: the content scrolls first; what it leaves over at its top pulls.

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        isEnabled && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Scrolling up while the header is pulled first shrinks the offset, so the content scrolls
        // only once the offset reaches zero; fling steps are left alone.
        if (dy > 0 && offset > 0f && type == ViewCompat.TYPE_TOUCH) {
            val used = min(dy.toFloat(), offset)
            pullBy(-used)
            consumed[1] = used.toInt()
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
                                type: Int, consumed: IntArray) {
        if (dyUnconsumed < 0 && type == ViewCompat.TYPE_TOUCH) {
            // Overscroll at the top pulls at half speed: dyUnconsumed -40 adds 20 to the offset,
            // yet all of it is reported consumed.
            pullBy(-dyUnconsumed / 2f)
            consumed[1] += dyUnconsumed
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
        // Only the end of a touch scroll settles the pull; a fling that follows is not a release.
        if (type == ViewCompat.TYPE_TOUCH) release()
    }

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes

    // Plain touch, for content that doesn't take part in nested scrolling.

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // Takes the gesture only for a downward drag past touch slop when no content child
                // can scroll up and no nested scroll is running, so nested children keep their own
                // path.
                if (!dragging && dy > touchSlop && !contentCanScrollUp() && nestedScrollAxes == 0 && isEnabled) {
                    dragging = true
                    lastY = ev.y
                }
            }
        }
        return dragging || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Half the finger's movement, the same ratio as the nested path.
                pullBy((event.y - lastY) / 2f)
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // pullBy never lets the offset go below zero, so this only checks that something
                // was pulled before settling.
                if (abs(offset) > 0f) release()
            }
        }
        return true
    }
}
