/*
 * A fixed-height tile that shows a title over a colored value on a rounded, theme-colored
 * background. The constructor inflates the layout, applies the background and then reads the
 * title, content and content color from XML attributes. The content color falls back to the
 * theme's primary text color. The tile starts at the small width. onMeasure forces the stored
 * width and a 58dp height whatever the parent asks, and setLargeWidth or setSmallWidth change that
 * width and request a new layout.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class PnlCurrentPositionIndexItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved on first use, so the layout must be inflated before any property below is read or
     * set.
     */
    private val titleTv by lazy { findViewById<AppCompatTextView>(R.id.title) }
    private val contentTv by lazy { findViewById<AppCompatTextView>(R.id.content) }
    private val heightPx = DensityUtil.dp2px(58f)
    /**
     * Stays 0 until setSmallWidth runs at the end of init.
     */
    private var widthPx = 0

    var title: CharSequence
        get() = titleTv.text
        set(value) {
            // Converting to String drops any spans, so styling in the given text is not kept.
            titleTv.text = value.toString()
        }

    var content: CharSequence
        get() = contentTv.text
        set(value) {
            contentTv.text = value
        }

    var contentColor: Int
        get() = contentTv.currentTextColor
        set(value) {
            contentTv.setTextColor(value)
        }

    init {
        // This has to come before the title, content and color assignments below, so the lazy
        // lookups find the inflated children.
        LayoutInflater.from(context).inflate(
            R.layout.layout_pnl_current_position_index_item_view, this,
            true
        )
        background =
            RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA5), DensityUtil.dp2px(4f))
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PnlCurrentPositionIndexItemView, defStyleAttr, defStyleRes)
        // An attribute that is missing gives null, and this becomes an empty title instead.
        title = typedArray.getString(R.styleable.PnlCurrentPositionIndexItemView_saiTitle) ?: ""
        content = typedArray.getString(R.styleable.PnlCurrentPositionIndexItemView_saiContent) ?: ""
        contentColor = typedArray.getColor(
            R.styleable.PnlCurrentPositionIndexItemView_saiContentColor,
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        )
        // The TypedArray is recycled only after all three attributes have been read.
        typedArray.recycle()
        setSmallWidth()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always measured at the fixed width and height, ignoring the parent's specs
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY)
        )
    }

    fun setLargeWidth() {
        // Sized for two tiles per row. For example, if dp2px(40f) is 120 on a 1080px screen, the
        // width is (1080 - 120) / 2 = 480.
        widthPx = (AndroidUtil.getScreenWidth() - DensityUtil.dp2px(40f)) / 2
        requestLayout()
    }


    fun setSmallWidth() {
        // Sized for three tiles per row using integer division. For example, if dp2px(47f) is 141
        // on a 1080px screen, the width is 939 / 3 = 313.
        widthPx = (AndroidUtil.getScreenWidth() - DensityUtil.dp2px(47f)) / 3
        requestLayout()
    }
}
