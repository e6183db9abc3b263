/*
 * Extends ScrollView with an optional height cap from android:maxHeight, tap-to-click support, and
 * callbacks for touch, scroll and edge events. dispatchTouchEvent sees each event first and
 * reports scrollability; onInterceptTouchEvent can keep ancestors from stealing the gesture or
 * claim every event itself; onTouchEvent feeds a gesture detector that turns confirmed single taps
 * into performClick. isTouching is set by onScrollChanged and cleared in dispatchTouchEvent on UP
 * or CANCEL.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.core.view.GestureDetectorCompat
import com.quaroza.common.ui.R

open class CustomScrollView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : ScrollView(context, attrs, defStyleAttr) {

    private var scroll2TopOrBottomListener: ((top: Boolean, bottom: Boolean) -> Unit)? = null
    private var scrollListener: (() -> Unit)? = null
    private var canScrollListener: ((scroll: Boolean) -> Unit)? = null
    /**
     * When true, confirmed single taps call performClick, which runs any OnClickListener set on
     * this view.
     */
    var clickableForScrollView : Boolean = false

    private val gestureDetectorCompat =
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (clickableForScrollView) {
                    performClick()
                }
                return super.onSingleTapConfirmed(e)
            }
        })
    private var isTouching = false
    /**
     * When set, onInterceptTouchEvent returns true for every event, so children stop receiving
     * touches and this view handles the gesture.
     */
    private var disallowDispatch = false
    /**
     * When set and the content overflows, this view asks its ancestors not to intercept, on each
     * intercept check.
     */
    var isHighestPriority = false

    /**
     * Height cap in pixels; -1, or any non-positive value from the attribute, means no cap.
     */
    private var maxHeight = -1
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollView,
                defStyleAttr, 0)
        maxHeight = typedArray.getDimension(R.styleable.CustomScrollView_android_maxHeight,
                -1f).toInt()
        typedArray.recycle()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            gestureDetectorCompat.onTouchEvent(ev)
        }
        return super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, newMeasureSpec(heightMeasureSpec, maxHeight))
    }

    /**
     * Clamps a height spec to max. Example with max 500: AT_MOST 800 becomes AT_MOST 500, EXACTLY
     * 300 stays EXACTLY 300, and UNSPECIFIED becomes AT_MOST 500 so the view cannot grow past the
     * cap.
     */
    private fun newMeasureSpec(measureSpec: Int, max: Int): Int {
        if (max <= 0) return measureSpec
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.AT_MOST -> {
                val size = MeasureSpec.getSize(measureSpec)
                MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.AT_MOST)
            }
            MeasureSpec.EXACTLY -> {
                val size = MeasureSpec.getSize(measureSpec)
                MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY)
            }
            else -> {
                MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // canScrollListener gets true on DOWN only when the content overflows, but gets false on
        // every UP or CANCEL.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (canScroll()) {
                canScrollListener?.invoke(true)
            }
        } else if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
            isTouching = false
            canScrollListener?.invoke(false)
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isHighestPriority && canScroll()) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return disallowDispatch || super.onInterceptTouchEvent(ev)
    }

    fun requestDisallowDispatchTouchEvent(disallowDispatch: Boolean) {
        this.disallowDispatch = disallowDispatch
    }

    fun isDisallowDispatch(): Boolean {
        return disallowDispatch
    }

    /**
     * True when the first child is taller than this view, e.g. height 400 with child 600; false
     * with no child or before layout, when both heights are 0.
     */
    fun canScroll(): Boolean {
        val child = getChildAt(0)
        return child != null && height < child.height
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // scrollListener fires once per gesture, on the first scroll change, and stays silent
        // until the next ACTION_UP or ACTION_CANCEL.
        if (!isTouching) {
            isTouching = true
            scrollListener?.invoke()
        }
    }

    /**
     * scrollY == 0 is tested first, so a clamped overscroll at the top reports top only; otherwise
     * clampedY marks the bottom. Non-edge scroll positions report (false, false).
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (scrollY == 0) {
            scroll2TopOrBottomListener?.invoke(true, false)
        } else if (clampedY) {
            scroll2TopOrBottomListener?.invoke(false, true)
        } else {
            scroll2TopOrBottomListener?.invoke(false, false)
        }
    }

    fun setScroll2TopOrBottomListener(listener: (top: Boolean, bottom: Boolean) -> Unit) {
        scroll2TopOrBottomListener = listener
    }

    fun setOnScrollListener(listener: () -> Unit) {
        scrollListener = listener
    }

    fun setCanScrollListener(listener: (scroll: Boolean) -> Unit) {
        canScrollListener = listener
    }
}
