package com.norvafen.roro.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image (a PDF page) that can be zoomed with two fingers, between 1x and MAX_SCALE.
 */
class MatrixImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val imageMatrixValue = Matrix()
    private var currentScale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (currentScale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = target / currentScale
            currentScale = target
            imageMatrixValue.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = imageMatrixValue
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
