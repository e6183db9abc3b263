package com.quaroza.chart.animator

import android.animation.ObjectAnimator
import android.animation.ValueAnimator

/**
 * Animates the drawn share of a chart: phaseX and phaseY run from 0 to 1 (1 when no animation
 * runs); the listener is called on each frame.
 */
class ChartAnimator(private val listener: ValueAnimator.AnimatorUpdateListener) {

    var phaseX = 1f

    var phaseY = 1f

    fun animateX(durationMillis: Int): ObjectAnimator = animate("phaseX", durationMillis)

    fun animateY(durationMillis: Int): ObjectAnimator = animate("phaseY", durationMillis)

    fun animateXY(durationMillisX: Int, durationMillisY: Int) {
        animateX(durationMillisX)
        animateY(durationMillisY)
    }

    private fun animate(property: String, durationMillis: Int): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(this, property, 0f, 1f)
        animator.duration = durationMillis.toLong()
        animator.addUpdateListener(listener)
        animator.start()
        return animator
    }
}
