/*
 * Draws a dial image with a needle that sweeps from 270 degrees through up to half a turn, in
 * proportion to a progress value. The attrs constructor inflates the dial layout and finds both
 * images. startRotate derives its pivot from measured sizes, so the views must already be
 * measured.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaroza.stockdetail.R

class DashBoardView: FrameLayout {

    private lateinit var layoutDashBoard: ImageView
    private lateinit var layoutDashNeedle: ImageView

    constructor(ctx: Context): super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?): super(ctx, attrs) {
        View.inflate(ctx, R.layout.view_dash_board, this)
        layoutDashBoard = findViewById(R.id.layout_dash_board)
        layoutDashNeedle = findViewById(R.id.layout_dash_needle)
    }

    fun startRotate(progress: Double) {

        val dashBoardWH = measuredHeight
        val gapHeight = dashBoardWH - layoutDashBoard.measuredHeight

        // Progress 0 keeps the needle at 270, 0.5 ends at 360 and 1 ends at 450, so the range 0..1
        // spans 180 degrees.
        val toDegrees: Float = (270f + 180f * progress).toFloat()

        val rotateStartDegree = 270f
        val rotateStartDegreeX = layoutDashNeedle.measuredWidth / 2f
        // Pivot x is the needle's horizontal centre; pivot y is the needle height minus the gap
        // between this view and the dial, so a needle of 100 with a gap of 20 gives 80.
        val rotateStartDegreeY = layoutDashNeedle.measuredHeight.toFloat() - gapHeight

        val rotateAnimation = RotateAnimation(rotateStartDegree, toDegrees, rotateStartDegreeX, rotateStartDegreeY)
        rotateAnimation.duration = 1000
        // fillAfter keeps the needle at its final angle once the one-second animation ends.
        rotateAnimation.fillAfter = true
        layoutDashNeedle.animation = rotateAnimation
        layoutDashNeedle.startAnimation(rotateAnimation)
    }
}
