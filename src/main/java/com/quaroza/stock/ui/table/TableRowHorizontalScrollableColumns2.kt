/*
 * Hosts a single child that is measured at its full natural width and slid sideways by
 * contentOffset, so a row of columns wider than the view can be scrolled by shifting it left. Each
 * measure pass clamps the offset to minContentOffset. Layout then places the child at paddingLeft
 * plus the offset, with vertical gravity taken from its LayoutParams. scrollToOffset later moves
 * the laid-out child without a new layout pass. While the shadow is enabled and the offset is
 * negative, dispatchDraw paints a fading shadow over the left edge.
 */
package com.quaroza.stock.ui.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import base.stock.R
import base.stock.tools.hardware.DensityUtil

/**
 * 可水平滚动一列多行
 */
class TableRowHorizontalScrollableColumns2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Only the vertical part of this gravity is read by onLayout; the horizontal position
         * always comes from contentOffset.
         */
        private const val DEFAULT_CHILD_GRAVITY = Gravity.TOP or Gravity.START
    }

    /**
     * Zero means unscrolled, and negative values slide the child left. scrollToOffset accepts any
     * value; only the end of each measure raises it to minContentOffset.
     */
    var contentOffset = 0//内容视图的左边距
        private set

    private var isShadowEnabled = false

    private var shadowDrawable: GradientDrawable? = null
    /**
     * Width of the left-edge shadow in pixels, converted from 8dp.
     */
    private val shadowWidth: Int

    init {
        shadowWidth = DensityUtil.dp2px(context, 8f)
    }

    override fun addView(child: View) {
        // Each addView overload throws IllegalStateException once a child exists, which keeps the
        // single-child rule that contentView and the measure and layout code rely on.
        check(childCount == 0) { "TableRowHorizontalScrollableColumns can host only one direct child" }
        super.addView(child)
    }

    override fun addView(child: View, index: Int) {
        check(childCount == 0) { "TableRowHorizontalScrollableColumns can host only one direct child" }
        super.addView(child, index)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        check(childCount == 0) { "TableRowHorizontalScrollableColumns can host only one direct child" }
        super.addView(child, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        check(childCount == 0) { "TableRowHorizontalScrollableColumns can host only one direct child" }
        super.addView(child, index, params)
    }

    private val contentView: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var contentWidth = paddingLeft + paddingRight
        var contentHeight = paddingTop + paddingBottom
        if (childCount > 0) {
            val tableColumn = getChildAt(0)
            // An unspecified width lets the child report its full width even when it is wider than
            // this view; scrolling reveals that overflow.
            measureChild(tableColumn, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    heightMeasureSpec)
            contentWidth += tableColumn.measuredWidth
            contentHeight += tableColumn.measuredHeight
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec),
                resolveSize(contentHeight, heightMeasureSpec))

        // This must come after setMeasuredDimension because minContentOffset reads measuredWidth.
        // Example: width 300, no padding and a child of 500 give -200, so an offset of -250
        // becomes -200; a narrower child gives 0, which resets any negative offset.
        contentOffset = Math.max(minContentOffset, contentOffset)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val parentLeft = paddingLeft
        val parentRight = r - l - paddingRight
        val parentTop = paddingTop
        val parentBottom = b - t - paddingBottom

        if (childCount > 0) {
            val tableColumn = getChildAt(0)
            val lp = tableColumn.layoutParams as LayoutParams
            val childWidth = tableColumn.measuredWidth
            val childHeight = tableColumn.measuredHeight
            val gravity = if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY)
                DEFAULT_CHILD_GRAVITY
            else
                lp.gravity

            val childTop: Int
            when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL ->
                    childTop = parentTop + (parentBottom - parentTop - childHeight) / 2
                Gravity.BOTTOM ->
                    childTop = parentBottom - childHeight
                else ->
                    childTop = parentTop
            }
            // scrollToOffset relies on this same formula when it shifts the child later.
            val childLeft = parentLeft + contentOffset
            tableColumn.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so that the shadow lands on top of the content.
        super.dispatchDraw(canvas)
        if (isShadowExisted) {
            if (shadowDrawable == null) {
                // The drawable is created once, on first need, and then reused; it is a
                // left-to-right gradient from a translucent color to transparent.
                shadowDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(Color.parseColor("#50000000"), Color.parseColor("#00000000"))
                )
            }
            // Bounds are set on every draw because the height may have changed since the last
            // frame.
            shadowDrawable?.setBounds(0, 0, shadowWidth, height)
            shadowDrawable?.draw(canvas)
        }
    }

    /**
     * The shadow shows only when it is enabled and the content is scrolled left of its rest
     * position.
     */
    private val isShadowExisted: Boolean
        get() = isShadowEnabled && contentOffset < 0

    fun setShadowEnabled(enable: Boolean) {
        // Requests a redraw only on an actual change.
        if (isShadowEnabled != enable) {
            isShadowEnabled = enable
            invalidate()
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        // Together with the generateLayoutParams overloads, this makes the cast in onLayout
        // succeed.
        return p is LayoutParams
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return LayoutParams(p)
    }

    public override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    //内容视图最小能滚动到的位置
    val minContentOffset: Int
        get() = Math.min(measuredWidth - paddingLeft - paddingRight - (contentView?.measuredWidth ?: 0), 0)

    fun resetOffset() {
        scrollToOffset(0)
    }

    fun scrollToOffset(offset: Int) {
        // This method does no clamping, so callers must pass an offset within range themselves.
        if (offset != contentOffset) {
            val oldShadowExisted = isShadowExisted
            contentOffset = offset

            val child = contentView
            if (child != null) {
                // Moves the laid-out child directly, with no measure or layout pass. Afterwards
                // child.left equals paddingLeft + offset.
                val dx = paddingLeft + offset - child.left
                child.offsetLeftAndRight(dx)
            }
            // This view must redraw only for the shadow, and only when its visibility flips.
            if (oldShadowExisted != isShadowExisted) invalidate()
        }
    }

    class LayoutParams : ViewGroup.LayoutParams {

        companion object {
            const val UNSPECIFIED_GRAVITY = -1
        }

        /**
         * Stays UNSPECIFIED_GRAVITY when built from a width and height or from another
         * LayoutParams; only the XML constructor reads a value.
         */
        var gravity = UNSPECIFIED_GRAVITY

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            // Reads android:layout_gravity; the typed array is recycled right after use.
            val a = c.obtainStyledAttributes(attrs, R.styleable.TableRowHorizontalScrollableColumns_Layout)
            gravity = a.getInt(R.styleable.TableRowHorizontalScrollableColumns_Layout_android_layout_gravity,
                    UNSPECIFIED_GRAVITY)
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}
