/*
 * A vertical LinearLayout that moves its own content by scrollY between two limits, folding and
 * expanding as the user drags, flings or nests scrolling children. Touch drags and flings are
 * handled in dispatchTouchEvent, while nested children's pre-scrolls are accepted only when the
 * StickScrollProvider agrees. Every movement ends in the overridden scrollTo, which clamps to
 * limitYMinMax, forwards the delta to the provider, adds to scrollOffsetSum and notifies
 * OnStatusChangeListener at either limit. stickScrollProvider must be assigned before any touch,
 * scroll or animation runs, since those paths call it unconditionally.
 */
package com.quaroza.stockdetail.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.OverScroller

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat

import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.animator.ChartAnimator
import com.quaroza.kernel.data.IBContract
import com.quaroza.stockdetail.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class StockDetailNestScrollLinearLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), NestedScrollingParent2 {

    var statusChangeListener: OnStatusChangeListener? = null
    /**
     * Passed to the listener on the next full expansion, then reset to true, so only the expansion
     * started by expand(false) reports false.
     */
    private var expandByUser: Boolean = true
    private val mViewFlinger = ViewFlinger()
    private var mVelocityTracker: VelocityTracker? = null
    var contract: IBContract? = IBContract.DEFAULT_CONTRACT
    /**
     * Reset on each ACTION_DOWN and grown by scrollTo, so it holds the net movement of one
     * gesture; positive means scrollY went down, toward the fold limit.
     */
    private var scrollOffsetSum: Float = 0f
    /**
     * When true, the next scrollTo skips the provider callback; scrollTo clears it every time,
     * even when nothing moved.
     */
    private var nonCallBack = false
    /**
     * 0 marks a gesture that began outside the touchable area, so a down exactly at y 0 is handled
     * the same way.
     */
    private var downY: Float = 0f
    /**
     * Last rawY seen, so each move scrolls by the finger's travel since the previous event.
     */
    private var startY: Float = 0f

    /** 尽量大，避免clamp*/
    val limitYMinMax = intArrayOf(Int.MIN_VALUE + 1, Int.MAX_VALUE)
    val TAG: String = "NestScrollFrameLayout "
    lateinit var stickScrollProvider: StickScrollProvider
    private var currentAnimator: ObjectAnimator? = null
    private val SHAKE_DISTANCE = 120

    val imageView: ImageView = ImageView(context)

    private var mMinFlingVelocity = 0
    private var mMaxFlingVelocity = 0

    /**
     * Fling speeds are scaled to the screen density, and the top child is a themed frame holding
     * the drag-hint image.
     */
    init {
        val vc = ViewConfiguration.get(context)
        mMinFlingVelocity = vc.scaledMinimumFlingVelocity
        mMaxFlingVelocity = vc.scaledMaximumFlingVelocity
        orientation = VERTICAL
        // Lets children draw past this layout's bounds while its content is scrolled.
        clipChildren = false

        val frameLayout = FrameLayout(context)
        frameLayout.background = ResourceUtil.getDrawableFromTheme(context, R.attr.itemBgCardTopRadius16WithBorder)
        // Added before any other child, which makes it child 0, the view that isInTouchableArea
        // measures.
        addView(frameLayout, LayoutParams(-1, -2))

        imageView.setImageResource(R.drawable.shape_dialog_drag_hint)
        imageView.setPadding(0, DensityUtil.dp2px(8f), 0, 0)
        frameLayout.addView(imageView, LayoutParams(-1, -2))
    }

    /**
     * Lazy, so each start point is the scrollY at the first shake frame and stays fixed for the
     * rest of this view's life.
     */
    private val animatorStartY by lazy { scrollY }
    private val animatorStartY2 by lazy { scrollY }

    /**
     * Drives a fling frame by frame: each run moves by the scroller's change since the last frame,
     * and scrollTo's clamp ends the movement at a limit.
     */
    inner class ViewFlinger : Runnable {
        private val mScroller: OverScroller = OverScroller(context)
        private var mLastFlingY = 0
        private var mEatRunOnAnimationRequest = false
        private var mReSchedulePostAnimationCallback = false
        override fun run() {
            // Requests made during run only set a flag, so at most one callback is posted per
            // frame.
            disableRunOnAnimationRequests()
            val scroller: OverScroller = mScroller
            if (scroller.computeScrollOffset()) {
                val y = scroller.currY
                val dy = y - mLastFlingY
                mLastFlingY = y
                scrollBy(0, dy)
                postOnAnimation()
            }
            enableRunOnAnimationRequests()
        }

        private fun disableRunOnAnimationRequests() {
            mReSchedulePostAnimationCallback = false
            mEatRunOnAnimationRequest = true
        }

        private fun enableRunOnAnimationRequests() {
            mEatRunOnAnimationRequest = false
            if (mReSchedulePostAnimationCallback) {
                postOnAnimation()
            }
        }

        fun postOnAnimation() {
            if (mEatRunOnAnimationRequest) {
                mReSchedulePostAnimationCallback = true
            } else {
                removeCallbacks(this)
                ViewCompat.postOnAnimation(this@StockDetailNestScrollLinearLayout, this)
            }
        }

        fun fling(velocityY: Int) {
            L.d(TAG + " fling " + velocityY)
            mLastFlingY = 0
            // Starts at 0 with unbounded limits; only the per-frame differences are applied, so
            // the real bounds come from scrollTo.
            mScroller.fling(
                0, 0,
                0, velocityY,
                Int.MIN_VALUE, Int.MAX_VALUE,
                Int.MIN_VALUE, Int.MAX_VALUE
            )
            postOnAnimation()
        }

        fun stop() {
            removeCallbacks(this)
            mScroller.abortAnimation()
        }
    }

    private val gestureDetectorCompat = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            // A tap that is not part of a scroll or double tap goes to the provider.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                stickScrollProvider.onClickChild()
                return super.onSingleTapConfirmed(e)
            }
        })

    /**
     * Accepts every nested scroll of any axis and type; whether it moves this view is decided per
     * event in onNestedPreScroll.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
    }

    override fun onStopNestedScroll(target: View, type: Int) {
    }

    fun fold() {
        currentAnimator?.cancel()
        currentAnimator =
            ChartAnimator(ValueAnimator.AnimatorUpdateListener {
                val y = scrollY
                // Adds a share of the fold limit to the current position on every frame, so it is
                // cumulative: with limits [-600, 0], y 0 and value 0.5, curr is -300; at 0.6 it
                // would be -660, clamped to -600.
                val curr = y + (limitYMinMax[0] * max(it.animatedValue as Float, 0.01f)).toInt()
                scrollTo(0, curr)
            }).animateY(500)
    }

    /**
     * Adding the fold limit pushes any reachable position past it, and scrollTo clamps the result
     * to the fold limit.
     */
    fun foldNow() {
        currentAnimator?.cancel()
        val y = scrollY
        val curr = y + limitYMinMax[0]
        scrollTo(0, curr)
    }

    fun expand(byUser: Boolean = true) {
        currentAnimator?.cancel()
        expandByUser = byUser
        currentAnimator =
            ChartAnimator(ValueAnimator.AnimatorUpdateListener {
                val y = scrollY
                // Scales the current position toward 0 each frame: y -400 at value 0.5 gives -200,
                // and the 0.01 floor keeps a small factor once the value reaches 1.
                val curr = y * max(1 - (it.animatedValue as Float), 0.01f)
                scrollTo(0, curr.toInt())
            }).animateY(500)
    }

    fun shake(): ObjectAnimator {
        currentAnimator =
            ChartAnimator(ValueAnimator.AnimatorUpdateListener {
                // Value times 10 splits the run into four 2.5-wide phases; curr 1.25 gives 120 ×
                // 0.5 = 60, so the content moves 60 above the start, and curr 3.75 moves it 60
                // below.
                val curr = it.animatedValue as Float * 10
                val distance = SHAKE_DISTANCE * ((curr % 2.5) / 2.5)
                if (0 <= curr && curr <= 2.5 || 5 <= curr && curr <= 7.5) {
                    scrollTo(0, animatorStartY + distance.toInt())
                } else {
                    // Skips the phase boundaries, where distance is 0, in the downward phases.
                    if (distance != 0.0) {
                        scrollTo(0, animatorStartY2 - distance.toInt())
                    }
                }
            }).animateY(1260)
        return currentAnimator!!
    }

    private fun autoScroll() {
        if (!stickScrollProvider.canAutoScroll()) {
            return
        }
        // A gesture net of more than 20dp toward the fold limit finishes as a fold, more than 20dp
        // the other way as an expansion; anything smaller leaves the content where it is.
        if (scrollOffsetSum > DensityUtil.dp2px(20f)) {
            fold()
        } else if (scrollOffsetSum < -DensityUtil.dp2px(20f)) {
            expand()
        }
    }

    private fun isInTouchableArea(ev: MotionEvent): Boolean {
        return if (isExpand()) {
            // Expanded, only the top 130dp of the drag-handle frame starts a drag; otherwise
            // anything below that frame's top does.
            ev.y < (getChildAt(0).top + DensityUtil.dp2px(130f))
        } else {
            ev.y > getChildAt(0).top
        }
    }

    private fun resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    fun stopFling() {
        mViewFlinger.stop()
    }

    /**
     * Every event still reaches the children through super, so this layout moves alongside
     * whatever they do with it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetectorCompat.onTouchEvent(ev)
        // Any new touch event halts a running fling.
        mViewFlinger.stop()
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        var eventAddedToVelocityTracker = false
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            eventAddedToVelocityTracker = true
            mVelocityTracker!!.addMovement(ev)
            mVelocityTracker!!.computeCurrentVelocity(1000, mMaxFlingVelocity.toFloat())
            // Pointer id 0 is read, and the sign is flipped so that it matches the scrollY
            // direction of a drag, as in dy = startY - rawY.
            val svy = -mVelocityTracker!!.getYVelocity(0)
            // Below the minimum fling speed the velocity counts as 0; above the maximum it is
            // capped to ±max.
            val velocityY = if (abs(svy) < mMinFlingVelocity) 0f else max(
                -mMaxFlingVelocity.toFloat(),
                min(svy, mMaxFlingVelocity.toFloat())
            )
            // Only gestures that began in the touchable area fling.
            if (velocityY != 0f && downY != 0f) {
                mViewFlinger.fling(velocityY.toInt())
            }
            resetTouch()
            // Runs after the fling is posted; fold or expand then starts an animator on top of it.
            autoScroll()
        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isInTouchableArea(ev)) {
                downY = ev.y
            } else {
                downY = 0f
            }
            scrollOffsetSum = 0f
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            var drag = false
            if (downY != 0f) {
                // Movement has to pass the touch slop, measured from the down point, before any
                // scrolling happens.
                if (abs(ev.y - downY) > ViewConfiguration.get(context).scaledTouchSlop) {
                    drag = true
                }
            } else {
                drag = false
            }
            val dy = (startY - ev.rawY).toInt()
            if (drag) {
                scrollBy(0, dy)
            }
            startY = ev.rawY
        }
        if (!eventAddedToVelocityTracker) {
            mVelocityTracker!!.addMovement(ev)
        }
        startY = ev.rawY
        return super.dispatchTouchEvent(ev)
    }

    fun isExpand(): Boolean {
        return scrollY == limitYMinMax[1]
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // The provider decides per event; when it agrees the whole dy is taken, and dx is never
        // consumed.
        val result = stickScrollProvider.isConsumeScroll(target, dy, scrollY, limitYMinMax, type)
        L.d(TAG + "onNestedPreScroll" + dy + " " + scrollY + "  " + target.javaClass.name + " " + result)
        if (result) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        // With the default limits the clamp only excludes Int.MIN_VALUE, so the provider's values
        // are what actually bound scrolling.
        var tempY = max(y, limitYMinMax[0])
        tempY = min(tempY, limitYMinMax[1])
        if (tempY != scrollY) {
            if (!nonCallBack)
                // The provider receives the change in scrollY, e.g. +30 when moving from 100 to
                // 130.
                stickScrollProvider.scrollBy(tempY - scrollY)
            scrollOffsetSum += scrollY - tempY
            L.d("${TAG}scrollTo$tempY ${limitYMinMax[1]}")
            super.scrollTo(x, tempY)
            // Reaching either limit reports it to the listener, once per move that lands there.
            if (limitYMinMax[1] == tempY) {
                statusChangeListener?.expand(expandByUser)
                if (!expandByUser) expandByUser = true
            } else if (limitYMinMax[0] == tempY)
                statusChangeListener?.fold()

        }

        nonCallBack = false
    }

    /**
     * View.scrollBy calls scrollTo, so this moves the content without telling the provider.
     */
    fun nonCircleScrollBy(dx: Int, dy: Int) {
        nonCallBack = true
        super.scrollBy(dx, dy)
    }


    /**
     * Has to be set before use; it mirrors this view's scrolling, decides which nested pre-scrolls
     * are consumed and whether a gesture may finish on its own.
     */
    interface StickScrollProvider {
        fun scrollBy(offset: Int)
        fun canAutoScroll(): Boolean
        fun onClickChild()
        fun isConsumeScroll(
            target: View,
            dy: Int,
            scrollY: Int,
            limitYMinMax: IntArray,
            type: Int
        ): Boolean
    }

    interface OnStatusChangeListener {
        fun fold()
        fun expand(expandByUser: Boolean)
    }
}
