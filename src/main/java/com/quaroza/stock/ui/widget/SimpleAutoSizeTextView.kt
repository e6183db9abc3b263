/*
 * Draws a single line of text, choosing during measurement the largest text size that fits the
 * available width and height. The size is searched between a minimum and a maximum, in steps of a
 * set granularity. onMeasure keeps a snapshot of the inputs of the last fit in preTextSpec and
 * reruns ViewUtil.findLargestTextSizeWhichFits only when the text, the size limits or the measure
 * specs change. The bounds rect it passes in then sets the view's measured size. The text color
 * comes from a ColorStateList resolved against the drawable state, and onDraw places the string
 * horizontally according to the paint's alignment.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import kotlin.math.abs

/**
 * 简单实现按指定的参数大小自动缩小字体以满足控件的显示宽度
 * 主要参数：最大字体大小、最小字体大小、字体
 *
 *
 * 字体的枚举值
 * 1.state enabled/disabled/focused/selected/pressed
 * 2.gravity 左、中、右
 * 3.maxTextSize 最大字体大小
 * 4.minTextSize 最小字体大小
 * 5.stepGranularity 字体尝试的步长
 * 6.typeface 使用的字体，分为默认字体、中等字重字体
 */
class SimpleAutoSizeTextView : View {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var mTextColor: ColorStateList = ColorStateList.valueOf(0x000000)
    /**
     * This is the color onDraw actually paints with. Only updateTextColors changes it, and it
     * invalidates only when the resolved value differs.
     */
    private var mCurTextColor: Int = 0

    var text: String?
        get() = textSpec.text
        set(text) {
            // requestLayout as well as invalidate: new text can change the fitted size and the
            // measured dimensions.
            if (textSpec.isTextDiffFrom(text)) {
                textSpec.text = text
                requestLayout()
                invalidate()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
            }
        }

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density
        // The TypedArray is recycled at the end of this constructor, so every attribute must be
        // read before that.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleAutoSizeTextView, defStyleAttr, 0)

        val text = a.getText(R.styleable.SimpleAutoSizeTextView_android_text)
        textSpec.text = text?.toString()

        val textColors = a.getColorStateList(R.styleable.SimpleAutoSizeTextView_android_textColor)
        if (textColors != null) {
            setTextColor(textColors)
        }

        // These defaults are in pixels. On a density-3 screen, min and max both default to 42px
        // and the step to 3px, so without attributes the size is fixed at 14dp.
        textSpec.minTextSize = a.getDimension(R.styleable.SimpleAutoSizeTextView_sAutoSizeMinTextSize, 14f * density)
        textSpec.maxTextSize = a.getDimension(R.styleable.SimpleAutoSizeTextView_sAutoSizeMaxTextSize, 14f * density)
        textSpec.stepGranularity = a.getDimension(R.styleable.SimpleAutoSizeTextView_sAutoSizeStepGranularity, density)

        // font style adaptation
        val isMediumType = a.getBoolean(R.styleable.SimpleAutoSizeTextView_isMediumFont, false)
        if (isMediumType) {
            textPaint.typeface =  ResourceUtil.getMediumFont(context)
        } else {
            textPaint.typeface = ResourceUtil.getDefaultFont(context)
        }

        // 1 centers the text and 2 right-aligns it. Any other value, including the default 0,
        // leaves the paint's default LEFT alignment.
        val textAlign = a.getInt(R.styleable.SimpleAutoSizeTextView_textGravity, 0)
        when (textAlign) {
            1 -> textPaint.textAlign = Paint.Align.CENTER
            2 -> textPaint.textAlign = Paint.Align.RIGHT
            else -> {
            }
        }
         a.recycle()
    }

    /**
     * A color change only invalidates and never relayouts, because color does not affect the
     * fitted size.
     */
    fun setTextColor(color: Int) {
        mTextColor = ColorStateList.valueOf(color)
        updateTextColors()
    }

    fun setTextColor(colors: ColorStateList) {
        mTextColor = colors
        updateTextColors()
    }

    private fun updateTextColors() {
        val drawableState = drawableState
        // Falls back to 0 when the list has no entry matching the current state.
        val color = mTextColor.getColorForState(drawableState, 0)
        if (color != mCurTextColor) {
            mCurTextColor = color
            invalidate()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A stateless list resolves to the same color in every state, so only stateful lists need
        // resolving again.
        if (mTextColor.isStateful) {
            updateTextColors()
        }
    }

    fun getTextColors(): ColorStateList {
        return mTextColor
    }

    fun getCurrentTextColor(): Int {
        return mCurTextColor
    }

    /**
     * Sizes are in pixels. A relayout is requested only when at least one of the three values
     * changes, and the new size is applied in onMeasure.
     */
    fun setTextSize(minTextSize: Float, maxTextSize: Float, stepGranularity: Float) {
        if (textSpec.isTextSizeDiffFrom(minTextSize, maxTextSize, stepGranularity)) {
            textSpec.minTextSize = minTextSize
            textSpec.maxTextSize = maxTextSize
            textSpec.stepGranularity = stepGranularity
            requestLayout()
        }
    }

    /**
     * View has no text of its own, so the drawn string is exposed to accessibility services here
     * and in onPopulateAccessibilityEvent.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.apply {
            text = textSpec.text
        }
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent?) {
        super.onPopulateAccessibilityEvent(event)
        event?.text?.add(textSpec.text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        textSpec.widthMeasureSpec = widthMeasureSpec
        textSpec.heightMeasureSpec = heightMeasureSpec
        // preTextSpec is null until the first measure. After that, the search is skipped when
        // text, size limits and both measure specs all equal the last fitted snapshot, and the
        // previous textBounds are reused.
        if (preTextSpec == null || preTextSpec!!.isDiffFrom(textSpec)) {
            // Width is what is left after horizontal padding. An UNSPECIFIED dimension is treated
            // as practically unbounded by getAvailableSize.
            val targetTextSize = ViewUtil.findLargestTextSizeWhichFits(
                    textSpec.text,
                    getAvailableSize(widthMeasureSpec) - paddingLeft - paddingRight,
                    getAvailableSize(heightMeasureSpec),
                    textSpec.minTextSize,
                    textSpec.maxTextSize,
                    textSpec.stepGranularity,
                    textPaint,
                    textSpec.textBounds)
            // A result of zero or less falls back to minTextSize.
            textPaint.textSize = if (targetTextSize > 0) targetTextSize else textSpec.minTextSize

            if (preTextSpec == null) preTextSpec = TextSpec()
            // The snapshot is taken only after the search, so it records the bounds that belong to
            // these inputs.
            preTextSpec?.copyFrom(textSpec)
        }
        // For example, bounds 120px wide with 8px padding on each side give 136px. resolveSize
        // keeps that under an AT_MOST 200 spec, but an EXACTLY 100 spec forces 100.
        setMeasuredDimension(
                resolveSize(paddingLeft + textSpec.textBounds.width() + paddingRight, widthMeasureSpec),
                resolveSize(paddingTop + textSpec.textBounds.height() + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val string = textSpec.text
        if (string != null) {
            textPaint.color = mCurTextColor
            when (textPaint.textAlign) {
                // fontMetrics.top is negative (above the baseline), so its absolute value puts the
                // tallest glyph top at the top padding: top -30 with paddingTop 4 gives baseline
                // 34. Centered x uses the full width, not the padded width.
                Paint.Align.CENTER -> canvas.drawText(string, width / 2f, (paddingTop + abs(textPaint.fontMetrics.top)), textPaint)
                // Right alignment anchors the string's end at the inner edge of the right padding.
                Paint.Align.RIGHT -> canvas.drawText(string,  (width - paddingRight).toFloat(), (paddingTop + abs(textPaint.fontMetrics.top)), textPaint)
                else -> canvas.drawText(string, paddingStart.toFloat(), (paddingTop + abs(textPaint.fontMetrics.top)), textPaint)
            }
        }
    }

    private fun getAvailableSize(measureSpec: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        return if (mode == View.MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE and 0x1fffffff evaluates to 536870911, used as an effectively
            // unlimited size.
            Integer.MAX_VALUE and 0x1fffffff
        } else View.MeasureSpec.getSize(measureSpec)
    }

    /**
     * Kotlin runs property initializers before a secondary constructor's body, so the constructor
     * can write to this even though it is declared later.
     */
    private val textSpec: TextSpec = TextSpec()
    private var preTextSpec: TextSpec? = null

    /**
     * Holds the inputs of a fit (text, size limits, measure specs) plus textBounds, which holds
     * the fit's result.
     */
    private class TextSpec {
        val textBounds = Rect()
        var text: String? = null
        var minTextSize: Float = 0.toFloat()
        var maxTextSize: Float = 0.toFloat()
        var stepGranularity = 1.0f
        var widthMeasureSpec: Int = 0
        var heightMeasureSpec: Int = 0

        fun copyFrom(spec: TextSpec) {
            text = spec.text
            minTextSize = spec.minTextSize
            maxTextSize = spec.maxTextSize
            stepGranularity = spec.stepGranularity
            widthMeasureSpec = spec.widthMeasureSpec
            heightMeasureSpec = spec.heightMeasureSpec
            // Rect.set copies the values, so the snapshot never shares its Rect with the live
            // spec.
            textBounds.set(spec.textBounds)
        }

        fun isTextDiffFrom(text: String?): Boolean {
            return this.text != text
        }

        fun isTextSizeDiffFrom(minTextSize: Float, maxTextSize: Float, stepGranularity: Float): Boolean {
            return this.minTextSize != minTextSize
                    || this.maxTextSize != maxTextSize
                    || this.stepGranularity != stepGranularity
        }

        fun isMeasureSpecDiffFrom(widthMeasureSpec: Int, heightMeasureSpec: Int): Boolean {
            return this.widthMeasureSpec != widthMeasureSpec || this.heightMeasureSpec != heightMeasureSpec
        }

        /**
         * textBounds is left out of the comparison because it is an output of fitting, not an
         * input.
         */
        fun isDiffFrom(spec: TextSpec): Boolean {
            return isTextDiffFrom(spec.text)
                    || isTextSizeDiffFrom(spec.minTextSize, spec.maxTextSize, spec.stepGranularity)
                    || isMeasureSpecDiffFrom(spec.widthMeasureSpec, spec.heightMeasureSpec)
        }
    }

}
