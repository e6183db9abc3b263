/*
 * Draws a horizontal bar split into a bid part on the left and an ask part on the right, sized by
 * the share of each value. setData stores the two values, and startAnimation animates the split
 * point from its previous position to the new one over 500 ms, invalidating on every frame. onDraw
 * maps the current split fraction to pixel bounds for the two drawables.
 */
package base.stock.trade.ui.widget.askbid

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import base.stock.data.config.ColorConfigs

class AskBidBarLite @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var askValue: Double = 0.0
    private var bidValue: Double = 0.0

    /**
     * The fraction of the width taken by the bid part; 0.5 splits the bar evenly.
     */
    private var askBidBoundary = 0.5F

    private val bidBarDrawable = ShapeDrawable(RoundRectShape(null, null, null))
    private val askBarDrawable = ShapeDrawable(RoundRectShape(null, null, null))

    private val lastAnimator = ValueAnimator.ofFloat(0F, 1F)

    init {
        bidBarDrawable.paint.color = ColorConfigs.getColor(1.0)
        askBarDrawable.paint.color = ColorConfigs.getColor(-1.0)
    }

    fun setData(
            askValue: Double,
            bidValue: Double) {
        this.askValue = askValue
        this.bidValue = bidValue
        startAnimation()
    }

    private fun startAnimation() {
        // Ending the previous animation first keeps its update listener from overwriting the new
        // boundary computed below.
        lastAnimator.end()
        when {
            // When both values are zero, or both are NaN, the ratio would be undefined, so the bar
            // resets to an even split without animating.
            askValue == 0.0 && bidValue == 0.0
                    || askValue.isNaN() && bidValue.isNaN() -> {
                askBidBoundary = 0.5F
                invalidate()
            }
            else -> {
                val lastBoundary = askBidBoundary
                // For example, bid 300 and ask 100 give 300 / 400 = 0.75, so the bid part ends up
                // covering the left 75% of the width.
                askBidBoundary = (bidValue / (askValue + bidValue)).toFloat()
                lastAnimator.setFloatValues(lastBoundary, askBidBoundary)
                lastAnimator.duration = 500
                // The listener is replaced on each call so that exactly one listener drives
                // askBidBoundary.
                lastAnimator.removeAllUpdateListeners()
                lastAnimator.addUpdateListener {
                    askBidBoundary = it.animatedValue as Float
                    invalidate()
                }
                lastAnimator.start()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses the measured size, so the split tracks the latest layout. A boundary of 0.75 on a
        // 200 px view puts the edge at x = 150.
        val boundary = (askBidBoundary * measuredWidth).toInt()
        bidBarDrawable.setBounds(0, 0, boundary, measuredHeight)
        askBarDrawable.setBounds(boundary, 0, measuredWidth, measuredHeight)
        bidBarDrawable.draw(canvas)
        askBarDrawable.draw(canvas)
    }
}
