/*
 * Draws a vertical connector in holding mode: a link icon level with the main part, then a dashed
 * line down to a small circle beside each visible leg row. Every position is read in partParent's
 * coordinate space through getLocationInTopView into one shared buffer. Nothing is drawn until
 * bindMainAndLegs has supplied at least the parent and main views.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import base.stock.tools.ResourceUtil
import base.stock.tools.getLocationInTopView
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R

/**
 * 在持仓模式下，一个POP和期权腿的链接view
 */
class PnlHoldingLinkView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paintIcon = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch buffer reused by every getLocationInTopView call; only index 1, the vertical offset,
     * is read.
     */
    private var intArray = intArrayOf(0, 0)

    private var partParent: View? = null
    private var partMain: View? = null
    private var partLegs: ViewGroup? = null

    init {
        paintIcon.style = Paint.Style.STROKE
        paintIcon.color = ResourceUtil.getColorFromTheme(context, R.attr.colorB3)
        paintIcon.strokeWidth = DensityUtil.dp2px(context, 0.7f).toFloat()

        paintLine.style = Paint.Style.STROKE
        paintLine.color = ResourceUtil.getColorFromTheme(context, R.attr.colorB3)
        paintLine.strokeWidth = DensityUtil.dp2px(context, 0.7f).toFloat()
        paintLine.pathEffect = DashPathEffect(floatArrayOf(DensityUtil.dp2px(context, 3f).toFloat(), DensityUtil.dp2px(context, 3f).toFloat()), 0f)
    }

    /**
     * Only stores the references and does not itself request a redraw, so the link appears on the
     * next onDraw.
     */
    fun bindMainAndLegs(partParent: View?, partMain: View?, partLegs: ViewGroup?) {
        this.partParent = partParent
        this.partMain = partMain
        this.partLegs = partLegs
    }

    /**
     * The theme attribute must resolve to a BitmapDrawable, otherwise the cast throws during
     * construction.
     */
    private val icon: Bitmap = (ResourceUtil.getDrawableFromTheme(context, R.attr.icMlegLink) as BitmapDrawable).bitmap

    override fun onDraw(canvas: Canvas) {
        if (partParent != null && partMain != null) {
            val centerX = width / 2f
            val radius = DensityUtil.dp2px(context, 3f).toFloat()

            // Draw head Icon
            partMain!!.getLocationInTopView(partParent!!, intArray)
            val headPadding = DensityUtil.dp2px(context, 32f).toFloat()
            canvas.drawBitmap(icon, centerX - icon.width / 2f, headPadding + intArray[1], paintIcon)

            // Draw line and tail
            if (partLegs != null) {
                // The first dashed segment starts at the bottom edge of the icon.
                var currentStart = headPadding + intArray[1] + icon.height
                val tailPadding = DensityUtil.dp2px(context, 16f).toFloat()
                for (i in 0 until partLegs!!.childCount) {
                    val child = partLegs!!.getChildAt(i)
                    // 期权可能隐藏
                    if (child.visibility == View.VISIBLE) {
                        child.getLocationInTopView(partParent!!, intArray)
                        // Each segment ends 16dp below the leg's top, which is where the circle's
                        // top edge sits.
                        canvas.drawLine(centerX, currentStart, centerX, intArray[1] + tailPadding, paintLine)
                        canvas.drawCircle(centerX, intArray[1] + tailPadding + radius, radius, paintIcon)
                        // The next segment starts one diameter (6dp) below the circle's top: with
                        // 16dp = 48px and a 9px radius, a leg at y 100 gives a line ending at 148,
                        // a circle centred at 157 and a next start of 166.
                        currentStart = intArray[1] + tailPadding + radius * 2
                    }
                }
            }
        }
    }

}
