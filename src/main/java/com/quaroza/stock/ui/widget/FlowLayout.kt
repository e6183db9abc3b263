package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R
import kotlin.math.max
import kotlin.random.Random

/**
 * Tags laid out in lines (search history and the like), used in pairs by FlowContentLayout: the
 * "back" layout (setFlowContentLayout) holds every tag and works out how many fit in maxLine
 * lines when folded, then tells the container (foldIndex); the "front" layout shows those tags
 * followed by the fold view (the "@@" entry: setDownFoldView while folded, setUpFoldView while
 * unfolded). Folded, no layout shows more than maxLine lines.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** A tag was tapped: its item and position in the list given to addViews. */
    fun interface OnTagClickListener {
        fun onTagClick(item: Any, position: Int)
    }

    companion object {
        /** Item standing for the fold view in addViews' list. */
        const val FOLD_ITEM = "@@"
    }

    private val horizontalSpacing = DensityUtil.dp2px(context, 8f)
    private val verticalSpacing = DensityUtil.dp2px(context, 8f)

    private var foldState = true
    private var maxLine = 2
    private var textSizePx = DensityUtil.sp2px(context, 13f).toFloat()
    private var textColorRandom = false
    private var tagHorizontalPadding = DensityUtil.dp2px(context, 12f)
    private var flowContentLayout: FlowContentLayout? = null
    private var upFoldView: View? = null
    private var downFoldView: View? = null
    private var onTagClickListener: OnTagClickListener? = null
    private var itemCount = 0

    fun setFoldState(folded: Boolean) {
        foldState = folded
        requestLayout()
    }

    fun setMaxLine(maxLine: Int) {
        this.maxLine = maxLine
        requestLayout()
    }

    fun setTextSize(textSize: Float) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, resources.displayMetrics)
    }

    fun setTextColorRandom(random: Boolean) {
        textColorRandom = random
    }

    fun setTagHorizontalPadding(padding: Int) {
        tagHorizontalPadding = padding
    }

    fun setFlowContentLayout(layout: FlowContentLayout?) {
        flowContentLayout = layout
    }

    fun setUpFoldView(view: View?) {
        upFoldView = view
    }

    fun setDownFoldView(view: View?) {
        downFoldView = view
    }

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        onTagClickListener = listener
    }

    /** Shows one tag per item, text given by [block]; the FOLD_ITEM entry shows the fold view. */
    fun addViews(list: List<Any>, block: (item: Any) -> String) {
        removeAllViews()
        itemCount = 0
        list.forEachIndexed { position, item ->
            if (item == FOLD_ITEM) {
                (if (foldState) downFoldView else upFoldView)?.let { fold ->
                    (fold.parent as? ViewGroup)?.removeView(fold)
                    addView(fold, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                }
            } else {
                itemCount++
                addView(createTag(block(item)).apply {
                    setOnClickListener { onTagClickListener?.onTagClick(item, position) }
                }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
        }
        requestLayout()
    }

    private fun createTag(text: String): TextView = TextView(context).apply {
        this.text = text
        maxLines = 1
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        val vertical = DensityUtil.dp2px(context, 5f)
        setPadding(tagHorizontalPadding, vertical, tagHorizontalPadding, vertical)
        setTextColor(
            if (textColorRandom) Color.HSVToColor(floatArrayOf(Random.nextInt(360).toFloat(), 0.6f, 0.8f))
            else ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        )
        background = GradientDrawable().apply {
            cornerRadius = DensityUtil.dp2px(context, 14f).toFloat()
            setColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA2))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val lineWidth = width - paddingLeft - paddingRight
        var lines = 0
        var x = 0
        var lineHeight = 0
        var height = 0
        var foldAt = -1
        var lineWidthUsed = 0
        var overflow = false
        val foldWidth = flowContentLayout?.getUpViewWidth() ?: 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.AT_MOST), heightMeasureSpec)
            val childWidth = child.measuredWidth
            val newLine = lines == 0 || x + childWidth > lineWidth
            if (newLine && lines > 0 && foldState && maxLine in 1..lines) {
                // Everything from here on is beyond the last allowed line.
                for (j in i until childCount) getChildAt(j).visibility = View.GONE
                overflow = true
                if (foldAt < 0) foldAt = i
                break
            }
            child.visibility = View.VISIBLE
            if (newLine) {
                lines++
                height += if (lines > 1) lineHeight + verticalSpacing else 0
                x = 0
                lineHeight = 0
            }
            // On the last allowed line, note the first tag that leaves no room for the fold view.
            if (foldAt < 0 && maxLine > 0 && lines == maxLine && x + childWidth + horizontalSpacing + foldWidth > lineWidth) {
                foldAt = i
                lineWidthUsed = x
            }
            x += childWidth + horizontalSpacing
            lineHeight = max(lineHeight, child.measuredHeight)
        }
        if (childCount > 0) height += lineHeight
        if (!foldState && maxLine in 1 until lines) overflow = true
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
        reportFold(overflow, foldAt, lineWidthUsed)
    }

    /** Back layout: tells the container how many tags the front layout shows. */
    private fun reportFold(overflow: Boolean, foldAt: Int, lineWidthUsed: Int) {
        val container = flowContentLayout ?: return
        val index: Int
        val flag: Boolean
        when {
            !overflow -> { index = itemCount; flag = false }
            foldState -> { index = foldAt; flag = true }
            else -> { index = itemCount; flag = true }
        }
        // The front layout is rebuilt outside this measure pass.
        post { container.foldIndex(foldState, index, flag, lineWidthUsed) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val lineWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var lineHeight = 0
        var first = true
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (!first && x + child.measuredWidth > lineWidth) {
                x = 0
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            first = false
            child.layout(paddingLeft + x, y, paddingLeft + x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + horizontalSpacing
            lineHeight = max(lineHeight, child.measuredHeight)
        }
    }
}
