/*
 * Draws a world map image with a bubble for each tracked market index and reports taps on those
 * bubbles as quote symbols. At construction the view builds a fixed list of exchanges, and each
 * popup is also stored in mapQuote under its symbol. Because both hold the same popup objects,
 * updatePopupText changes what onDraw paints. Callers can narrow the drawn exchanges with
 * enableMarket or restore all of them with resetMarket. Drawing and tap hit-testing both walk
 * validExchanges and use one square box per popup; startAnimation drives the pulsing ring around
 * open popups.
 */
package com.quaroza.quote.ui.widget

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.animator.ChartAnimator
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.market.R

import kotlin.math.abs

class GlobalMapIndexView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * The property setter gets a different JVM name so it does not clash with the explicit
     * setOnPopupClickListener below; both write the same field.
     */
    @set:JvmName("assignOnPopupClickListener")
    var onPopupClickListener: OnPopupClickListener? = null
    fun setOnPopupClickListener(value: OnPopupClickListener?) {
        this.onPopupClickListener = value
    }

    private val colorPrimary = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)

    /**
     * Shared stroke paint for the popup circles; onDraw overwrites its color for every popup
     * before drawing.
     */
    private val paint = PaintFactory.createPaint(context, 11f, Color.RED)
    private val cityPaint = PaintFactory.createPaint(context, 11f, colorPrimary)
    private val popupTextPaint = PaintFactory.createTextPaint(context, 12f, colorPrimary)
    private val cityNamePaint = PaintFactory.createTextPaint(context, 12f, colorPrimary)
    private val popupTextRectF = RectF()

    /**
     * Radius of each popup circle, which is also half the side of its text box and its tap area.
     */
    private val popupRadius = DensityUtil.dp2px(36f).toFloat()

    /**
     * Maps each quote symbol to the popup object that is also held by an exchange. Because it is a
     * HashMap, the order of symbols is not defined.
     */
    private val mapQuote = HashMap<String, Popup>()

    /** The symbols of the index popups on the map, whose quotes updatePopupText shows. */
    val symbols: List<String>
        get() = mapQuote.keys.toList()

    /**
     * Calls invalidate on every animation frame, so onDraw can read phaseX.
     */
    private val animation = ChartAnimator { invalidate() }

    /**
     * Full list built once in init; validExchanges is the subset that is drawn and hit-tested.
     */
    private val exchanges: List<Exchange>

    private val validExchanges = ArrayList<Exchange>()

    init {
        val exchangeList = ArrayList<Exchange>()
        // The NZ exchange and its NZ50G.NZ symbol exist only when this returns true at
        // construction, so symbols may lack it.
        if (AccountKernelModel.isNzQuoteEnable()) {
            exchangeList += Exchange(
                toMapXY(PointF(183f, 73f)),
                "",
                toMapXY(PointF(183f, 73f)),
                arrayListOf(Popup("", Region.NZ, toMapXY(PointF(226f, 38f))).also {
                    mapQuote["NZ50G.NZ"] = it
                })
            )
        }

        // Points are given in design units on a 375 by 280 grid, with y counted upward, and
        // toMapXY converts them to view pixels.
        val nyCity = toMapXY(PointF(302f, 162f))
        val nyName = ResourceUtil.getString(R.string.common_new_york)
        val djiPopup = Popup("", Region.US, toMapXY(PointF(252f, 142f))).also {
            mapQuote[".DJI"] = it
        }
        val ixicPopup = Popup("", Region.US, toMapXY(PointF(324f, 203f))).also {
            mapQuote[".IXIC"] = it
        }
        val spxPopup = Popup("", Region.US, toMapXY(PointF(329f, 109f))).also {
            mapQuote[".SPX"] = it
        }
        exchangeList += Exchange(
            nyCity,
            nyName,
            toMapXY(PointF(302f, 152f)),
            arrayListOf(
                djiPopup,
                ixicPopup,
                spxPopup
            )
        )
        val siCity = toMapXY(PointF(104f, 118f))
        val siName = ResourceUtil.getString(R.string.common_singapore_2)
        val stiPopup = Popup("", Region.SI, toMapXY(PointF(52f, 101f))).also {
            mapQuote["STI.SI"] = it
        }
        exchangeList += Exchange(siCity, siName, toMapXY(PointF(104f, 128f)), arrayListOf(stiPopup))

        val sharenzhenCity = toMapXY(PointF(111f, 146f))
        val sharenzhenName = ResourceUtil.getString(R.string.common_shenzhen)
        val sharenzhenPopup = Popup("", Region.CN, toMapXY(PointF(72f, 183f))).also {
            mapQuote["399001"] = it
        }
        exchangeList += Exchange(sharenzhenCity, sharenzhenName, toMapXY(PointF(111f, 136f)), arrayListOf(sharenzhenPopup))

        val shanghaiCity = toMapXY(PointF(124f, 150f))
        val shanghaiName = ResourceUtil.getString(R.string.common_shanghai)
        val shanghaiPopup = Popup("", Region.CN, toMapXY(PointF(155f, 206f))).also {
            mapQuote["000001.SH"] = it
        }
        exchangeList += Exchange(shanghaiCity, shanghaiName, toMapXY(PointF(124f, 140f)), arrayListOf(shanghaiPopup))

        val hangkongCity = toMapXY(PointF(118f, 140f))
        val hangkongName = ResourceUtil.getString(R.string.common_hk_1)
        val hangkongPopup = Popup("", Region.HK, toMapXY(PointF(165f, 126f))).also {
            mapQuote["HSI"] = it
        }
        exchangeList += Exchange(hangkongCity, hangkongName, toMapXY(PointF(118f, 130f)), arrayListOf(hangkongPopup))

        val sydneyCity = toMapXY(PointF(158f, 79f))
        val sydneyName = ResourceUtil.getString(R.string.common_sydney)
        val sydneyPopup = Popup("", Region.AU, toMapXY(PointF(119f, 48f))).also {
            mapQuote["XJO.AU"] = it
        }
        exchangeList += Exchange(sydneyCity, sydneyName, toMapXY(PointF(158f, 89f)), arrayListOf(sydneyPopup))
        exchanges = exchangeList

        setImageResource(R.drawable.bg_global_index_map)
        val textSize = DensityUtil.dp2px(11f)
        paint.textSize = textSize.toFloat()
        paint.style = Paint.Style.STROKE
        popupTextPaint.textSize = textSize.toFloat()
        cityNamePaint.textSize = textSize.toFloat()

        scaleType = ImageView.ScaleType.CENTER_CROP
        resetMarket()
    }

    /**
     * Appends, for each region in turn, every exchange that has a popup in that market. A repeated
     * region adds its exchanges twice, an empty list hides the whole map, and the list order sets
     * the draw order.
     */
    fun enableMarket(regions: List<Region>) {
        validExchanges.clear()
        regions.forEach { region ->
            validExchanges.addAll(exchanges.filter { it.popups.any { it.market == region } })
        }
        postInvalidate()
    }

    /**
     * Shows every exchange again but does not request a redraw itself.
     */
    fun resetMarket() {
        validExchanges.clearAndAddAll(exchanges)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Destructuring takes component1 as cityPoint and component4 as popups.
        validExchanges.forEach { (cityPoint, _, _, popups) ->
            canvas.drawCircle(cityPoint.x, cityPoint.y, 5f, cityPaint)
            popups.forEach { popup ->
                paint.color = popup.popupColor
                canvas.drawCircle(popup.popupCircle.x, popup.popupCircle.y, popupRadius, paint)
                // The ring fades while it grows: at phase 0.5 its alpha factor is 0.2 and its
                // radius is 1.15 times popupRadius. At phase 0 it is skipped.
                if (popup.isOpen && animation.phaseX != 0f) {
                    paint.color = ColorUtil.getAlphaColor((1f - animation.phaseX) * 0.4f, popup.popupColor)
                    canvas.drawCircle(popup.popupCircle.x, popup.popupCircle.y, popupRadius * (1 + animation.phaseX * 0.3f), paint)
                }
                drawCenterText(canvas, toTextBounds(popup.popupCircle), popup.popupText)
            }
        }
    }

    /**
     * Scales x by screen width and flips y against a fixed 280dp height. Example: on a 1080px-wide
     * screen, x 302 gives 302/375*1080 ≈ 869.8px, and y 162 gives (280-162)/280 of 280dp, which is
     * 118dp.
     */
    private fun toMapXY(p: PointF): PointF {
        return PointF(p.x / STD_WIDTH * DensityUtil.getScreenWidth(), (STD_HEIGHT - p.y) / STD_HEIGHT * DensityUtil.dp2px(280f))
    }

    /**
     * Returns the single shared rectangle, so each call overwrites the last result and callers
     * must use it at once.
     */
    private fun toTextBounds(p: PointF): RectF {
        popupTextRectF.set(p.x - popupRadius,
            p.y - popupRadius,
            p.x + popupRadius,
            p.y + popupRadius)
        return popupTextRectF
    }

    private val downPoint = PointF()
    var isScrolling = false

    /**
     * Always returns true, so this view receives the whole gesture. Only horizontal drift beyond
     * the touch slop marks the gesture as scrolling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            downPoint.y = event.y
            downPoint.x = event.x
            isScrolling = false
        } else {
            if (event.action == MotionEvent.ACTION_MOVE) {
                if (abs(event.x - downPoint.x) > ViewConfiguration.getTouchSlop()) {
                    isScrolling = true
                }
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Every popup whose square box contains the lift point fires, so a tap where
                    // boxes overlap can report more than one symbol.
                    validExchanges.forEach { ex ->
                        ex.popups.forEach {
                            if (toTextBounds(it.popupCircle).contains(event.x, event.y)) {
                                if (!isScrolling) {
                                    // Finds the symbol by scanning the map for an entry equal to
                                    // this popup.
                                    val key = mapQuote.entries.find { p -> p.value == it }?.key
                                    if (key != null) {
                                        onPopupClickListener?.onClick(key)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any other action, such as a cancel, lets the parent intercept touches again
                    // and clears the scrolling flag.
                    parent.requestDisallowInterceptTouchEvent(false)
                    isScrolling = false
                }
            }
        }
        return true
    }

    private fun drawCenterText(c: Canvas, mInnerRectBuffer: RectF, centerText: CharSequence) {
        // Text occupies the middle 80% of the box. The layout width is rounded up and kept at
        // least 1px, and lines use 1.3 spacing.
        val width = mInnerRectBuffer.width() * 0.8f
        val mCenterTextLayout = StaticLayout(centerText,
            0,
            centerText.length,
            popupTextPaint,
            Math.ceil(width.toDouble()).coerceAtLeast(1.0).toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1.3f,
            0f,
            true)

        val layoutHeight = mCenterTextLayout.height.toFloat()

        c.save()
        // center the text layout inside the bounds
        c.translate(mInnerRectBuffer.left + (mInnerRectBuffer.width() - width) / 2,
            mInnerRectBuffer.top + (mInnerRectBuffer.height() - layoutHeight) / 2f)
        mCenterTextLayout.draw(c)
        c.restore()
    }

    /**
     * Unknown symbols are ignored. No redraw is requested here, so the change appears on the next
     * invalidate, such as an animation frame.
     */
    fun updatePopupText(symbol: String, popupText: CharSequence, color: Int, isOpen: Boolean) {
        mapQuote[symbol]?.isOpen = isOpen
        mapQuote[symbol]?.popupText = popupText
        mapQuote[symbol]?.popupColor = color
    }

    fun stopAnimation() {
        animateX?.cancel()
    }

    private var animateX: ObjectAnimator? = null
    fun startAnimation() {
        // Returns early while an animator is already started, so repeated calls do not stack
        // animators.
        if (animateX != null && animateX!!.isStarted) {
            return
        }
        // Each cycle of the pulse lasts 2000 ms.
        animateX = animation.animateX(2000)
        // pulse during the first half of each cycle, stay idle for the second half
        animateX?.interpolator = TimeInterpolator { input ->
            if (input > 0.5) {
                // Phase 0 in the idle half makes onDraw skip the ring.
                0f
            } else {
                // Maps the first half of the cycle onto 0 to 1; for example, input 0.25 gives a
                // phase of 0.5.
                2 * input
            }
        }
        animateX?.repeatMode = ValueAnimator.RESTART
        animateX?.repeatCount = ValueAnimator.INFINITE
    }

    /**
     * A new popup starts open, with the color ColorConfigs returns for 0.0, until updatePopupText
     * replaces these values.
     */
    data class Popup(
        var popupText: CharSequence,
        val market: Region,
        val popupCircle: PointF,
        var popupColor: Int = ColorConfigs.getColor(0.0),
        var isOpen: Boolean = true
    )

    /**
     * Only cityPoint and popups are read by drawing and touch handling.
     */
    data class Exchange(
        val cityPoint: PointF,
        val name: String,
        val namePoint: PointF,
        val popups: List<Popup>
    )

    companion object {
        /**
         * Width and height of the design grid in which all map points are written.
         */
        const val STD_WIDTH = 375f
        const val STD_HEIGHT = 280f
    }

    /**
     * Receives the mapQuote key of the popup that was tapped.
     */
    interface OnPopupClickListener {
        fun onClick(symbol: String)
    }
}
