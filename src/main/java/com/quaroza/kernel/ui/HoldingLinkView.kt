/*
 * Draws a vertical connector down the middle of this view: an icon level with the main view, then
 * a dashed line and small circle for each visible child of the legs group. bindMainAndLegs must be
 * called first, and until the parent and main views are set nothing is drawn. Binding does not
 * itself request a redraw. Vertical positions come from getLocationInTopView relative to
 * partParent and are used directly as y values on this view's canvas, each offset by 22dp.
 */
package com.quaroza.kernel.ui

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

import com.quaroza.tigerkernel.R

class HoldingLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paintIcon: Paint
    private val paintLine: Paint
    /**
     * A reused buffer filled by getLocationInTopView; only index 1 is read, as the y offset.
     */
    private val intArray = intArrayOf(0, 0)
    private var partParent: View? = null
    private var partMain: View? = null
    private var partLegs: ViewGroup? = null
    private val icon: Bitmap

    init {
        paintIcon = Paint(Paint.ANTI_ALIAS_FLAG)
        paintIcon.style = Paint.Style.STROKE
        paintIcon.color = ResourceUtil.getColorFromTheme(context, R.attr.colorB3)
        // Both paints use a 0.7dp stroke in the same theme color.
        paintIcon.strokeWidth = DensityUtil.dp2px(context, 0.7F).toFloat()

        paintLine = Paint(Paint.ANTI_ALIAS_FLAG)
        paintLine.style = Paint.Style.STROKE
        paintLine.color = ResourceUtil.getColorFromTheme(context, R.attr.colorB3)
        paintLine.strokeWidth = DensityUtil.dp2px(context, 0.7F).toFloat()
        val dp2px = DensityUtil.dp2px(context, 3F)
        // The dashes are 3dp drawn, then 3dp skipped.
        paintLine.pathEffect = DashPathEffect(floatArrayOf(dp2px.toFloat(), dp2px.toFloat()), 0F)

        // The cast throws if the theme attribute does not resolve to a BitmapDrawable.
        icon = (ResourceUtil.getDrawableFromTheme(context, R.attr.icMlegLink) as BitmapDrawable).bitmap
    }

    fun bindMainAndLegs(partParent: View?, partMain: View?, partLegs: ViewGroup?) {
        this.partParent = partParent
        this.partMain = partMain
        this.partLegs = partLegs
    }

    override fun onDraw(canvas: Canvas) {
        if (partParent == null || partMain == null) {
            return
        }

        // Every mark shares this horizontal center line.
        val x = width / 2F
        val marginTop = DensityUtil.dp2px(context, 22F).toFloat()
        val radius = DensityUtil.dp2px(context, 3F).toFloat()

        partMain!!.getLocationInTopView(partParent!!, intArray)
        // The icon is centered on x, with its top 22dp below the main view's y.
        canvas.drawBitmap(icon, x - icon.width / 2F, intArray[1] + marginTop, paintIcon)

        if (partLegs != null) {
            // The first dashed segment starts at the icon's bottom edge.
            var y = intArray[1] + marginTop + icon.height
            val childCount = partLegs!!.childCount
            for (index in 0 until childCount) {
                val view = partLegs!!.getChildAt(index)
                // Invisible or gone children are skipped entirely, so the line runs straight to
                // the next visible one.
                if (view.visibility == View.VISIBLE) {
                    view.getLocationInTopView(partParent!!, intArray)
                    canvas.drawLine(x, y.toFloat(), x, intArray[1] + marginTop, paintLine)
                    // The circle's center sits one radius below the line's end, so its top touches
                    // the line.
                    canvas.drawCircle(x, intArray[1] + marginTop + radius, radius, paintIcon)
                    // The next segment starts at this circle's bottom. For example, with a child
                    // at y=100, a 66px margin and a 9px radius, the line ends at 166, the circle
                    // is centered at 175 and the next segment starts at 184.
                    y = intArray[1] + marginTop + 2 * radius
                }
            }
        }
    }
}
