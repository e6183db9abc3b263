/*
 * A ViewGroup that holds a single child measured at unbounded width and shifts it sideways by
 * contentOffset, which stays between zero and minus the drag range. dispatchTouchEvent watches
 * each gesture before any interception to decide whether it is a horizontal, scrollable drag, and
 * if so asks ancestors not to intercept. onInterceptTouchEvent and onTouchEvent pass events to
 * ViewDragHelper, whose callback clamps the child's left edge and copies it back into
 * contentOffset. scrollToOffset moves the child at once, while smoothScrollToOffset starts a
 * settle that computeScroll advances each frame. Every change of contentOffset is reported to
 * onViewPositionChangedListener.
 */
package com.quaroza.stock.ui.table

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import base.stock.R
import kotlin.math.abs
import kotlin.math.min

class TableRowHorizontalScrollableColumns @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {


    /**
     * Child's left edge relative to paddingLeft: 0 at the start, minus the drag range at the end.
     * onLayout reapplies it, so a relayout keeps the scroll position.
     */
    private var contentOffset = 0
    /**
     * Scaled by 0.9 and 1.1 in dispatchTouchEvent to favour horizontal gestures.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val dragHelperCallback = DragHelperCallback()
    private val dragHelper = ViewDragHelper.create(this, 1.0f, dragHelperCallback)

    private var mInitialTouchX: Float = 0f
    private var mInitialTouchY: Float = 0f

    /**
     * Per-gesture decision flags, cleared on ACTION_DOWN; once either is true, dispatchTouchEvent
     * stops tracking pointers for that gesture.
     */
    private var mIsBeingDragged = false
    private var mIsUnableToDrag = false
    private var mActivePointerId = INVALID_POINTER

    var onViewPositionChangedListener: OnViewPositionChangedListener? = null

    /**
     * Read from the tableId attribute, 0 when absent.
     */
    var tableId: Int

    init {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TableRowHorizontalScrollableColumns,
            defStyleAttr,
            0
        )
        tableId = typeArray.getInt(R.styleable.TableRowHorizontalScrollableColumns_tableId, 0)
        typeArray.recycle()
    }

    /**
     * All four addView overloads enforce the single-child rule; the layout, measure and scroll
     * code only look at child 0.
     */
    override fun addView(child: View?) {
        if (childCount > 0) {
            throw  IllegalStateException("TableRowHorizontalScrollableColumns can host only one direct child")
        }
        super.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        if (childCount > 0) {
            throw  IllegalStateException("TableRowHorizontalScrollableColumns can host only one direct child")
        }
        super.addView(child, index)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (childCount > 0) {
            throw  IllegalStateException("TableRowHorizontalScrollableColumns can host only one direct child")
        }
        super.addView(child, params)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (childCount > 0) {
            throw  IllegalStateException("TableRowHorizontalScrollableColumns can host only one direct child")
        }
        super.addView(child, index, params)
    }

    private fun getContentView(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }


    /**
     * The child gets an UNSPECIFIED width so it may be wider than the row, which is what creates a
     * drag range. With a child 500 wide and an EXACTLY 280 spec, the row measures 280 and the
     * range is 220.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredWidth = paddingLeft + paddingRight
        var desiredHeight = paddingTop + paddingBottom
        if (childCount > 0) {
            val child = getChildAt(0)
            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                heightMeasureSpec
            )
            desiredWidth += child.measuredWidth
            desiredHeight += child.measuredHeight
        }

        setMeasuredDimension(
            View.resolveSize(desiredWidth, widthMeasureSpec),
            View.resolveSize(desiredHeight, heightMeasureSpec)
        )
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val parentLeft = paddingLeft
        val parentRight = r - l - paddingRight

        val parentTop = paddingTop
        val parentBottom = b - t - paddingBottom

        if (childCount > 0) {
            val child: View = getChildAt(0)

            // The cast holds because checkLayoutParams makes the framework convert any other
            // params through generateLayoutParams.
            val lp = child.layoutParams as LayoutParams

            val width = child.measuredWidth
            val height = child.measuredHeight


            var horizontalGravity = lp.gravity
            if (horizontalGravity == -1) {
                horizontalGravity = DEFAULT_CHILD_GRAVITY
            }
            // Only the vertical bits are kept; horizontal placement comes from contentOffset
            // alone. The default TOP or START yields TOP.
            horizontalGravity = horizontalGravity and Gravity.VERTICAL_GRAVITY_MASK

            var childLeft: Int = parentLeft
            val childTop: Int

            when (horizontalGravity) {
                Gravity.CENTER_VERTICAL -> {
                    // With parentTop 0, parentBottom 100 and height 60, childTop is 20.
                    childTop = parentTop + (parentBottom - parentTop - height) / 2
                }
                Gravity.BOTTOM -> {
                    childTop = parentBottom - height
                }
                else -> {
                    childTop = parentTop
                }
            }


            // Without this, every layout pass would snap the child back to the start.
            childLeft += contentOffset


            child.layout(childLeft, childTop, childLeft + width, childTop + height)
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return LayoutParams(p)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * Returns whatever super returns, so this override only observes events to decide on dragging.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val actionMasked = ev.actionMasked
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            resetTouch()
        }

        val res = super.dispatchTouchEvent(ev)


        // Once the gesture is classified, further events are not examined.
        if (mIsBeingDragged || mIsUnableToDrag) {
            return res
        }


        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mActivePointerId = ev.getPointerId(0)
                mInitialTouchX = ev.x
                mInitialTouchY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val index = ev.findPointerIndex(mActivePointerId)
                if (index != -1) {
                    val offsetX = ev.getX(index) - mInitialTouchX
                    val offsetY = ev.getY(index) - mInitialTouchY
                    // Horizontal wins above 0.9 slop if it beats vertical movement; with slop 16,
                    // a move of 15 across and 5 down qualifies. A rightward move checks direction
                    // -1. If the row cannot scroll that way, neither flag is set and later moves
                    // are checked again.
                    if (abs(offsetX) > touchSlop * 0.9f && abs(offsetX) > abs(offsetY)) {
                        mIsBeingDragged = canScrollHorizontally(if (offsetX > 0) -1 else 1)
                    } else if (abs(offsetY) > touchSlop * 1.1) {
                        mIsUnableToDrag = true
                    }
                }

            }
            // The newest pointer becomes the tracked one, with its own baseline.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                mActivePointerId = ev.getPointerId(index)
                mInitialTouchX = ev.getX(index)
                mInitialTouchY = ev.getY(index)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Pointer with mActivePointerId up, use another active pointer instead.
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == mActivePointerId) {
                    // Takes index 1 or 0 as the replacement, whichever is not the pointer going
                    // up.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mActivePointerId = ev.getPointerId(newPointerIndex)
                    mInitialTouchX = ev.getX(newPointerIndex)
                    mInitialTouchY = ev.getY(newPointerIndex)
                }
            }
        }

        if (mIsBeingDragged) {
            // Sent on every event after the decision, keeping scrolling ancestors from taking the
            // gesture.
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        return res
    }


    private fun resetTouch() {
        mActivePointerId = -1
        mIsBeingDragged = false
        mIsUnableToDrag = false
    }

    /**
     * Negative direction means toward the start, possible while contentOffset is below 0. With
     * range 220 and offset -220, direction 1 gives false and -1 gives true.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        val child = (if (childCount > 0) getChildAt(0) else null) ?: return false
        val range = dragHelperCallback.getViewHorizontalDragRange(child)
        if (range == 0) {
            return false
        }

        return if (direction < 0) {
            contentOffset < 0
        } else {
            abs(contentOffset) < abs(range)
        }
    }

    fun scrollToEnd() {
        // Sets offset to minus the range, for example -220; with range 0 this is
        // scrollToOffset(0).
        val child = (if (childCount > 0) getChildAt(0) else null) ?: return
        val range = dragHelperCallback.getViewHorizontalDragRange(child)
        scrollToOffset(-range)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ViewDragHelper starts capturing once the movement passes its own slop.
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    /**
     * Each frame of a settle moves the child, whose callback updates contentOffset, until
     * continueSettling returns false.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(false)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private fun notifyViewPositionChanged() {
        onViewPositionChangedListener?.onViewPositionChanged(this@TableRowHorizontalScrollableColumns, contentOffset)
    }

    fun resetOffset(smooth: Boolean = false) {
        if (smooth) {
            smoothScrollToOffset(0)
        } else {
            scrollToOffset(0)
        }
    }

    /**
     * Applies the offset as given, without the clamping that drags get; the child is moved without
     * a relayout.
     */
    fun scrollToOffset(offset: Int) {
        if (offset != contentOffset) {
            contentOffset = offset
            val view = getContentView()
            view?.let {
                // Moves the child so its left edge sits offset past the left padding without a relayout.
                it.offsetLeftAndRight(paddingLeft + offset - it.left)
            }

            notifyViewPositionChanged()
        }
    }

    /**
     * contentOffset is not set here; it follows the child frame by frame through
     * onViewPositionChanged.
     */
    fun smoothScrollToOffset(offset: Int) {
        if (offset != contentOffset) {
            getContentView()?.let {
                dragHelper.smoothSlideViewTo(it, paddingLeft + offset, it.top)
                invalidate()
            }

        }
    }

    /**
     * Adds only gravity; -1 means unspecified and onLayout substitutes DEFAULT_CHILD_GRAVITY. The
     * copy constructor leaves gravity at -1.
     */
    class LayoutParams : ViewGroup.LayoutParams {

        companion object {
            const val UNSPECIFIED_GRAVITY = -1
        }


        var gravity = UNSPECIFIED_GRAVITY

        constructor(width: Int, height: Int) : super(width, height)

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.TableRowHorizontalScrollableColumns_Layout)
            gravity = a.getInt(R.styleable.TableRowHorizontalScrollableColumns_Layout_android_layout_gravity, -1)
            a.recycle()
        }

        constructor(source: ViewGroup.LayoutParams?) : super(source)


    }

    private inner class DragHelperCallback : ViewDragHelper.Callback() {
        /**
         * Child width minus the row's inner width, never negative: 500 minus 280 gives 220.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return Math.max(
                child.measuredWidth - (measuredWidth - paddingLeft - paddingRight), 0
            )
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Converts the child's left edge back into the padding-relative offset.
            val newOffset = left - paddingLeft
            if (newOffset != contentOffset) {
                contentOffset = newOffset
                notifyViewPositionChanged()
            }
        }

        /**
         * Any touched child may be captured; only one can exist.
         */
        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            return true
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val range = getViewHorizontalDragRange(child)
            // Keeps left - paddingLeft within [-range, 0]. With range 220 and no padding, left 30
            // becomes 0 and left -300 becomes -220. If range is 0, the result is always paddingLeft.
            return paddingLeft + Math.max(if (range > 0) -range else 0, min(left - paddingLeft, 0))
        }

        /**
         * Projects a fling distance from the release velocity and settles there, clamped. With
         * xvel -1500, dx is -150; from left -50 that targets -200, inside a range of 220.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val dx = velocityToDistance(xvel)
            val finalLeft = clampViewPositionHorizontal(releasedChild, releasedChild.left + dx, dx)
            if (finalLeft != releasedChild.left) {
                dragHelper.settleCapturedViewAt(finalLeft, releasedChild.top)
                invalidate()
            }
        }
    }

    private fun velocityToDistance(velocity: Float): Int {
        // A tenth of the velocity in pixels per second, truncated toward zero.
        return (velocity * 0.1).toInt()
    }

    /**
     * Receives the row and its new contentOffset after every change, from drags, settles or
     * scrollToOffset.
     */
    interface OnViewPositionChangedListener {
        fun onViewPositionChanged(view: TableRowHorizontalScrollableColumns, contentOffset: Int)
    }

    companion object {
        private const val INVALID_POINTER = -1
        private const val DEFAULT_CHILD_GRAVITY = Gravity.TOP or Gravity.START
    }
}
