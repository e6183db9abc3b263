/*
 * Feeds each touch event to a scale detector and then to a gesture detector, whose listeners turn
 * them into CallBack calls. Three flags keep the gestures apart: a long press is ignored once
 * scaling or scrolling has started, and scroll and fling are ignored during a long press or a
 * pinch. The flags are cleared on each ACTION_DOWN inside the touch area and on up or cancel,
 * which also hands interception back to the parent.
 */
package com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.abs

/**
 * Turns the touches on the chart into chart gestures: pinch to zoom on x, horizontal drag and
 * fling, long-press-and-move for the crosshair, tap. While a gesture runs inside the touch area
 * the parent is asked not to intercept; a mostly vertical drag is left to the parent.
 */
class TouchHelper(private val chart: IOptionComboAnalysisPNLChart, private val callBack: CallBack) : View.OnTouchListener {

    interface CallBack {
        fun onTouchDown()

        fun onTouchScaleBegin(focusX: Float)

        fun onTouchScaling(scaleFactor: Float)

        fun onHScroll(distanceX: Float)

        fun onTriggerFling(velocityX: Float, velocityY: Float)

        fun onLongPressMove(x: Float, y: Float)

        /** The last finger went up (or the gesture was cancelled). */
        fun onTouchLeave()

        fun onTap(x: Float, y: Float)
    }

    private var isLongPressing = false
    private var isScaling = false
    private var isScrolling = false

    private val gestureDetector = GestureDetector(chart.getContext(), object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            callBack.onTap(e.x, e.y)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (isScaling || isScrolling) return
            isLongPressing = true
            disallowParentIntercept(true)
            callBack.onLongPressMove(e.x, e.y)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A drag with two fingers is left to the scale detector.
            if (isLongPressing || isScaling || e2.pointerCount > 1) return false
            if (!isScrolling) {
                // A drag that starts mostly vertical belongs to the parent (e.g. a scrolling page).
                if (abs(distanceY) > abs(distanceX)) {
                    // isScrolling stays false, so each later move is tested again, and a move that
                    // turns mostly horizontal still takes over the drag.
                    disallowParentIntercept(false)
                    return false
                }
                isScrolling = true
                disallowParentIntercept(true)
            }
            callBack.onHScroll(distanceX)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Only a horizontal drag that this helper took over can end in a fling.
            if (isLongPressing || isScaling || !isScrolling) return false
            callBack.onTriggerFling(velocityX, velocityY)
            return true
        }
    })

    private val scaleGestureDetector = ScaleGestureDetector(chart.getContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // A pinch that starts during a long press is refused, so the crosshair keeps the
            // gesture.
            if (isLongPressing) return false
            isScaling = true
            disallowParentIntercept(true)
            callBack.onTouchScaleBegin(detector.focusX)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            callBack.onTouchScaling(detector.scaleFactor)
            return true
        }
    })

    init {
        gestureDetector.setIsLongpressEnabled(true)
    }

    private fun disallowParentIntercept(disallow: Boolean) {
        chart.getViewParent()?.requestDisallowInterceptTouchEvent(disallow)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returns false without resetting the flags or feeding the detectors, leaving the
                // event to the view's own handling.
                if (!chart.getTouchArea().contains(event.x, event.y)) return false
                isLongPressing = false
                isScaling = false
                isScrolling = false
                callBack.onTouchDown()
            }
            // A second finger stops the parent from intercepting even before the scale detector
            // reports a pinch.
            MotionEvent.ACTION_POINTER_DOWN -> disallowParentIntercept(true)
            // During a long press each move updates the crosshair here, because the gesture
            // detector reports no scrolls after onLongPress.
            MotionEvent.ACTION_MOVE -> if (isLongPressing) {
                callBack.onLongPressMove(event.x, event.y)
            }
        }
        // The scale detector goes first, so isScaling is already set when the gesture detector
        // decides about scrolling.
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // The reset runs after both detectors, so onFling and onSingleTapUp on the final
            // ACTION_UP still see this gesture's flags.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isLongPressing = false
                isScaling = false
                isScrolling = false
                disallowParentIntercept(false)
                callBack.onTouchLeave()
            }
        }
        // Every event of an accepted sequence is consumed.
        return true
    }
}
