/*
 * Shows a fixed-size tile with a title above a coloured content value on a rounded, theme-coloured
 * background. The title, content and colour can come from the StrategyDetailItems XML attributes
 * or from the properties. onMeasure ignores the parent's constraints and forces the tile to
 * widthPx by 58dp. setLargeWidth sizes tiles to fit two per row and setSmallWidth three per row;
 * small is the default.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stockdetail.R

/*
 * 期权组合策略模块信息展示布局
 * - xml属性
 */
class OptionComboStrategyDetailItems @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var title: CharSequence
        get() = titleTv.text
        set(value) {
            // The value is converted to a String, so any spans in the title are dropped. content
            // keeps the CharSequence as given.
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

    /**
     * Lazy lookup works because the first access happens in init, after the layout is inflated.
     */
    private val titleTv: AppCompatTextView by lazy {
        findViewById(R.id.title)
    }

    private val contentTv: AppCompatTextView by lazy {
        findViewById(R.id.content)
    }

    private val heightPx = DensityUtil.dp2px(58f)
    private var widthPx = 0

    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.layout_option_combo_strategy_detail_item, this, true)

        background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA5),
                DensityUtil.dp2px(4f))

        context.obtainStyledAttributes(
                attrs, R.styleable.StrategyDetailItems, defStyleAttr, defStyleRes
        ).apply {
            // Missing attributes fall back to empty text and the theme's primary text colour.
            title = getString(R.styleable.StrategyDetailItems_saiTitle) ?: ""
            content = getString(R.styleable.StrategyDetailItems_saiContent) ?: ""
            contentColor = getColor(
                    R.styleable.StrategyDetailItems_saiContentColor,
                    ResourceUtil.getColorFromTheme(
                            context,
                            android.R.attr.textColorPrimary
                    )
            )
        }

        setSmallWidth()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sizes are EXACTLY, so the tile takes widthPx by heightPx whatever the parent
        // offers.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY)
        )
    }

    fun setLargeWidth() {
        // For a 1080px screen at density 3, 40dp is 120px, giving (1080 - 120) / 2 = 480px per
        // tile.
        widthPx = (AndroidUtil.getScreenWidth() - DensityUtil.dp2px(40f)) / 2
        requestLayout()
    }

    fun setSmallWidth() {
        // On the same screen, 47dp is 141px, so each tile is (1080 - 141) / 3 = 313px wide.
        widthPx = (AndroidUtil.getScreenWidth() - DensityUtil.dp2px(47f)) / 3
        requestLayout()
    }

}
