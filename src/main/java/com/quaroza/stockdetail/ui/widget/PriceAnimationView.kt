/*
 * Draws a price string and, when the price moves against the direction given by `rise`, fades the
 * characters from the first changed one onward from a reverse colour back to the normal colour
 * over 600 ms. The `price` setter compares the old and new formatted strings to pick
 * `aniCharIndex`, starts the `phaseY` animator, adjusts the text size and updates `mText` for
 * accessibility. `onDraw` draws the string in two pieces split at `aniCharIndex`, and colours the
 * tail with `getProgressColor`. The setter reads `rise`, so `rise` should be set before `price`.
 */
package com.quaroza.stockdetail.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import base.stock.data.config.ColorConfigs
import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.R

class PriceAnimationView constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    private val priceTextSize = ResourceUtil.getDimension(
        context,
        ResourceUtil.getResourceIdFromTheme(context, R.attr.stockDetailHeaderPriceTextSize)
    )

    private val pricePaint: Paint = PaintFactory.createPaint(context, 28f, Color.RED, ResourceUtil.getMediumFont(context))

    private var aniCharIndex: Int = 0

    var price: Double = 0.0
        set(value) {
            // An unchanged value only requests a layout; no animation or accessibility event
            // follows.
            if ((field == value)) {
                requestLayout()
                return
            }
            val newString = priceFormatter.format(value)
            // Animates only when there is a previous non-zero price and the move goes against
            // `rise`. For example, with `rise` > 0, going from "12.34" to "12.30" finds index 4,
            // so only "0" fades.
            if (field != 0.0 && (rise > 0 && value < field || rise < 0 && value > field)) {
                val oldString = priceFormatter.format(field)
                // When the length changes, nothing is animated and `aniCharIndex` keeps its old
                // value; `onDraw` clamps it to the string length.
                if (oldString.length == newString.length) {
                    for (i in oldString.indices) {
                        if (oldString[i] != newString[i]) {
                            aniCharIndex = i
                            break
                        }
                    }
                    startAni()
                } else {
                    requestLayout()
                }
            } else {
                // Without an animation, `aniCharIndex` is set to the full length so the tail piece
                // is empty; while an animation is running, the index is kept so that animation can
                // finish.
                if (animator != null) {
                    if (!animator!!.isRunning) {
                        aniCharIndex = newString.length
                        requestLayout()
                    }
                } else {
                    aniCharIndex = newString.length
                    requestLayout()
                }
            }
            // For example, "1234567.89" has 10 characters, so outside the pro version it is drawn
            // 8dp smaller.
            if (newString.length >= 10 && !BaseUIPrefs.isProVersion()) {
                pricePaint.setTextSize(priceTextSize - DensityUtil.dp2px(8f).toFloat())
            } else {
                pricePaint.setTextSize(priceTextSize)
            }
            // Assigned only after the comparisons above, which need the old value.
            field = value
            invalidate()
            mText = newString
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
        }

    interface PriceFormatter {
        fun format(price: Double) : String
    }

    var priceFormatter: PriceFormatter = object : PriceFormatter {
        override fun format(price: Double): String = price.toString()
    }

    var rise: Double = 0.0
        set(value) {
            // The colour for the opposite sign: a positive `rise` uses `getColor(-1.0)`, and zero
            // or a negative `rise` uses `getColor(1.0)`.
            reverseColor = ColorConfigs.getColor(if (value > 0) -1.0 else 1.0)
            field = value
        }

    /**
     * Zero means no fixed colour, so `onDraw` uses `ColorConfigs.getColor(rise)`.
     */
    var priceColor = 0

    private var reverseColor = ColorConfigs.getColor(0.0)

    private var animator: ObjectAnimator? = null

    // Animated by name through ObjectAnimator, so it needs a public setter
    var phaseY = 0f

    private fun startAni() {
        // Any running fade is cancelled first, so only one animator ever drives `phaseY`.
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f)
        animator?.run {
            setDuration(600)
            addUpdateListener { invalidate() }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val priceString = priceFormatter.format(price)
        // The width is the measured text plus 10dp of slack.
        val textWidth = pricePaint.measureText(priceString)
        setMeasuredDimension(
                (textWidth + DensityUtil.dp2px(10f)).toInt(),
                MeasureSpec.makeMeasureSpec(pricePaint.getTextSize().toInt(), MeasureSpec.AT_MOST)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val midWid = measuredWidth / 2
        // The vertical centre, raised by 2dp.
        val midHei = measuredHeight / 2.0f - DensityUtil.dp2px(2f)
        val priceString = priceFormatter.format(price)
        // Clamps the index, because the formatted string can be shorter than when the index was
        // chosen.
        aniCharIndex = minOf(aniCharIndex, priceString.length)
        val currentWidth = pricePaint.measureText(priceString)

        if (priceColor != 0) pricePaint.color = priceColor else pricePaint.color = ColorConfigs.getColor(rise)

        val firstString = priceString.substring(0, aniCharIndex)
        val firstLength = pricePaint.measureText(firstString)
        canvas.drawText(firstString, (midWid.toFloat() - currentWidth / 2), midHei + pricePaint.textSize / 2 - pricePaint.descent() / 2, pricePaint)
        mText = firstString

        // At `phaseY` 0 the tail has the reverse colour, and at 1 it has the colour used for the
        // head.
        pricePaint.color = getProgressColor(reverseColor, pricePaint.color)
        val secondString = priceString.substring(aniCharIndex, priceString.length)
        // The tail starts at the head's measured width, so the two pieces join as one string.
        canvas.drawText(secondString, (midWid.toFloat() - currentWidth / 2 + firstLength) , midHei + pricePaint.textSize / 2 - pricePaint.descent() / 2, pricePaint)

    }

    var mText: CharSequence = ""

    /**
     * Exposes the latest `mText` as the node text for accessibility services.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.run { text = mText }
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent?) {
        super.onPopulateAccessibilityEvent(event)
        event?.text?.add(mText)
    }

    /**
     * Interpolates each channel linearly from `color1` to `color2` by `phaseY`, with alpha fixed
     * at 255. For example, red 200 to red 100 at 0.5 gives 200 + (-100 × 0.5) = 150.
     */
    private fun getProgressColor(color1: Int, color2: Int): Int {
        val redSum = Color.red(color2) - Color.red(color1)
        val greenSum = Color.green(color2) - Color.green(color1)
        val blueSum = Color.blue(color2) - Color.blue(color1)
        return Color.argb(255, (redSum * phaseY).toInt() + Color.red(color1), (greenSum * phaseY).toInt() + Color.green(color1), (blueSum * phaseY).toInt() + Color.blue(color1))
    }

}
