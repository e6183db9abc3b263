/*
 * Turns touch events from a host view into one pan/zoom matrix, keeping zoom between 1x and 3x and
 * keeping the scaled content covering the view. onTouchEvent passes each event to a
 * GestureDetector (pan, taps, double-tap) and then to a ScaleGestureDetector (pinch). Each handler
 * edits matrixRectF, calls limitTransScale to clamp it, then asks the host to invalidate. The host
 * draws through mapRect and turns touch points into content coordinates with mapXY. The three
 * enable flags are read at the start of each gesture callback, so changing them takes effect on
 * the next event.
 */
package com.quaroza.stock.ui.drag

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewParent
import android.animation.ObjectAnimator
import kotlin.math.max
import kotlin.math.min

class ScaleDragViewHelper(var viewProvider: ViewProvider) {
    /**
     * Implemented by the host view. Both tap hooks default to false; onDoubleTapUp's result is
     * ignored by the double-tap handler.
     */
    interface ViewProvider {
        fun getContext(): Context
        fun getParent(): ViewParent
        fun getMeasuredWidth(): Int
        fun getMeasuredHeight(): Int
        fun invalidate()

        fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        fun onDoubleTapUp(e: MotionEvent): Boolean {
            return false
        }
    }

    /**
     * The single transform that every gesture edits and that mapRect and mapXY read. Gesture
     * handling keeps X and Y scale equal, because limitTransScale copies MSCALE_X into MSCALE_Y.
     */
    var matrixRectF = Matrix()
    /**
     * Cached zoom factor, refreshed from the matrix in limitTransScale. onDoubleTap compares it
     * with 3f to skip zooming at the limit.
     */
    private var scale = 1f
    private val floatArray = FloatArray(9)

    var isScaleDragEnable = true
    var isScrollDragEnable = true
    var isVerticalMoveEnabled = true



    /**
     * mapXY returns this same array, so the next call overwrites an earlier result; copy the two
     * values if they must be kept.
     */
    private val convertTmp = FloatArray(2)

    /**
     * Scales about the origin without clamping or invalidating, so the caller must redraw.
     */
    fun scaleXY(scaleX: Float, scaleY: Float) {
        matrixRectF.postScale(scaleX, scaleY, 0f, 0f)
    }

    fun transXY(tranX: Float, tranY: Float) {
        matrixRectF.postTranslate(tranX, tranY)
    }

    /**
     * The gesture detector sees every event first; only the scale detector's result is returned.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return scaleDetector.onTouchEvent(event)
    }

    fun mapRect(rectfDrawable: RectF) {
        matrixRectF.mapRect(rectfDrawable)
    }

    /**
     * Inverts the matrix to take a view point back into content space. For example, at scale 2
     * with translation (-100, 0), the view point (300, 50) maps to (200, 25).
     */
    fun mapXY(x: Float, y: Float): FloatArray {
        convertTmp[0] = x
        convertTmp[1] = y
        val inverse = Matrix()
        matrixRectF.invert(inverse)
        inverse.mapPoints(convertTmp)
        return convertTmp
    }

    /**
     * 检测缩放的边界问题
     */
    private fun limitTransScale() {
        matrixRectF.getValues(floatArray)
        scale = floatArray[Matrix.MSCALE_X]

        // Exact bounds of 1 and 3 let onDoubleTap test scale == 3f with plain equality.
        scale = max(1f, min(scale, 3f))

        val maxTranX = (scale - 1) * viewProvider.getMeasuredWidth()
        val maxTranY = (scale - 1) * viewProvider.getMeasuredHeight()

        // Translation is kept in [-(scale-1)*size, 0]. With width 1000 at scale 1.5, MTRANS_X
        // stays within [-500, 0], so the 1500-wide content always spans 0..1000. At scale 1 both
        // offsets are forced to 0.
        floatArray[Matrix.MTRANS_X] = max(-maxTranX, min(floatArray[Matrix.MTRANS_X], 0f))
        floatArray[Matrix.MTRANS_Y] = min(0f, max(floatArray[Matrix.MTRANS_Y], -maxTranY))

        floatArray[Matrix.MSCALE_X] = scale
        floatArray[Matrix.MSCALE_Y] = scale

        matrixRectF.setValues(floatArray)
    }

    /**
     * 捕获缩放的手势
     */
    private val scaleDetector = ScaleGestureDetector(viewProvider.getContext(), object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!isScaleDragEnable) return false

            scale *= detector.scaleFactor

            // Zooms about the pinch focus. If this overshoots 1 or 3, limitTransScale resets only
            // the scale entries and then clamps the focus-shifted translation.
            matrixRectF.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)

            limitTransScale()
            viewProvider.invalidate()
            return true
        }
    })

    /**
     * 捕获拖动手势
     */
    private val gestureDetector = GestureDetector(viewProvider.getContext(), object : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isScrollDragEnable) return false
            // Stops an enclosing scroller from taking over the rest of the pan. distanceX and
            // distanceY are the previous position minus the current one, so negating them moves
            // the content with the finger.
            viewProvider.getParent().requestDisallowInterceptTouchEvent(true)
            matrixRectF.postTranslate(-distanceX, if (isVerticalMoveEnabled) -distanceY else 0F)
            limitTransScale()
            viewProvider.invalidate()
            return true
        }

        // Fires only once the double-tap timeout has passed, so the first tap of a double tap does
        // not trigger it.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return viewProvider.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isScaleDragEnable) return false

            viewProvider.onDoubleTapUp(e)

            if (scale == 3f) {
                return true
            }

            // The animated value is never read; the animator serves as a 500 ms frame clock. Each
            // frame multiplies zoom by 1.03 about the tap point, so the total zoom depends on the
            // frame count, and the clamp stops it at 3.
            val animatorY = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f)
            animatorY.duration = 500

            matrixRectF.getValues(floatArray)

            animatorY.addUpdateListener {
                matrixRectF.postScale(1.03f, 1.03f, e.getX(), e.getY())
                limitTransScale()
                viewProvider.invalidate()
            }
            animatorY.start()

            return super.onDoubleTap(e)
        }
    })
}
