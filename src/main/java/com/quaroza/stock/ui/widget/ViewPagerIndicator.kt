/*
 * Draws a centred row of dots, one per page, with the selected one in the theme accent colour and
 * the rest in the tertiary text colour. The state lives in num and current: setViewPager, setNum
 * and select write them and ask for a new measure or a redraw, and onMeasure and onDraw read them.
 * A pager listener keeps current in step with page selection.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import base.stock.tools.ResourceUtil
import kotlin.math.max

/**
 * A row of dots, one per page of a ViewPager (or [setNum] dots), the current page's dot
 * highlighted; it follows the pager's page changes.
 */
open class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density
    private val dotRadius = 2.5f * density
    private val dotGap = 6f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedColor = ResourceUtil.getColorFromTheme(context, android.R.attr.colorAccent)
    private val normalColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
    private var num = 0
    private var current = 0
    private var viewPager: ViewPager? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            select(position)
        }
    }

    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager?.addOnPageChangeListener(pageListener)
        num = pager?.adapter?.count ?: 0
        current = pager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    /** Shows [count] dots (when the pages are counted otherwise, e.g. an endless pager). */
    fun setNum(count: Int) {
        num = count
        requestLayout()
        invalidate()
    }

    /** Highlights the dot of [position] (taken modulo the number of dots). */
    fun select(position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Content width is num dots plus num-1 gaps: at density 2, three dots give 3·10 + 2·12 =
        // 54 px before padding, and no dots give zero width.
        val width = if (num <= 0) 0 else (num * 2 * dotRadius + (num - 1) * dotGap).toInt() + paddingLeft + paddingRight
        val height = (2 * dotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (num <= 0) return
        val total = num * 2 * dotRadius + (num - 1) * dotGap
        // Centres the dots in the space inside the padding; when they are wider than that space
        // they start at the left padding instead, and x is the first dot's centre.
        var x = paddingLeft + max(0f, (width - paddingLeft - paddingRight - total) / 2) + dotRadius
        val y = height / 2f
        // floorMod keeps the index in range for negative or too-large positions: with 4 dots,
        // position 5 highlights dot 1 and -1 highlights dot 3.
        val selected = Math.floorMod(current, num)
        for (i in 0 until num) {
            paint.color = if (i == selected) selectedColor else normalColor
            canvas.drawCircle(x, y, dotRadius, paint)
            x += 2 * dotRadius + dotGap
        }
    }
}
