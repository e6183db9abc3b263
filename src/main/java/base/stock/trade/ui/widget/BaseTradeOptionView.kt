/*
 * A key/value row built on LeftRightLayout: a title on one side and a clickable value on the
 * other. Clicks on the value are routed through onClick to onOptionValueClick, which subclasses
 * override. Lite mode restyles the row as a framed, left-aligned value box. The enabled state
 * controls the value's trailing arrow and its tint through updateArrow.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.setTextColorAttr
import base.stock.trade.ui.R

import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.LeftRightLayout

open class BaseTradeOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LeftRightLayout(context, attrs), View.OnClickListener {

    /**
     * Resolved on first access, so the layout must be inflated before either view is touched.
     */
    protected val vKey: TextView by lazyFind<TextView>(this, R.id.option_key)
    protected val vValue: TextView by lazyFind<TextView>(this, R.id.option_value)

    protected var isLite: Boolean = false
    protected var optionEnabled: Boolean = true

    init {
        mOrientationPriority = 1

        // Must come before the listener and updateArrow below, which both use vValue.
        LayoutInflater.from(context).inflate(R.layout.view_base_trade_option, this)

        vValue.setOnClickListener(this)
        // Runs before the attributes are read, so the first arrow is drawn with isLite still
        // false.
        updateArrow()

        // tOptLiteMode defaults to false. An empty or missing tOptKeyText keeps whatever text the
        // inflated layout gave the key.
        context.obtainStyledAttributes(attrs, R.styleable.BaseTradeOptionView).apply {
            setLiteMode(getBoolean(R.styleable.BaseTradeOptionView_tOptLiteMode, false))
            val keyStr = getString(R.styleable.BaseTradeOptionView_tOptKeyText)
            if (!keyStr.isNullOrEmpty())
                vKey.text = keyStr
            recycle()
        }
    }

    fun setKeyText(text: String?) {
        vKey.text = text
    }

    /**
     * Returns early when the mode is unchanged. Only turning lite mode on restyles the row;
     * turning it off just clears the flag and leaves the styling in place. The arrow is not
     * redrawn here, only on the next setEnabled call.
     */
    fun setLiteMode(liteMode: Boolean) {
        if (isLite == liteMode)
            return
        isLite = liteMode

        // 简约版形态下面，
        // 标题变主文本色，
        // 内容做成描边，描边样式：圆角4，边框宽1，左对齐，左右边距8-15
        if (liteMode) {
            vKey.setTextColorAttr(android.R.attr.textColorPrimary)

            (vValue.layoutParams as? LeftRightLayout.LayoutParams)?.apply {
                basisPercent = LeftRightLayout.LF_BASIS_PERCENT_DEFAULT
                width = DensityUtil.dp2px(context, 198f)
                height = DensityUtil.dp2px(context, 36f)
            }
            vValue.setPadding(DensityUtil.dp2px(context, 8f), 0, DensityUtil.dp2px(context, 15f), 0)
            vValue.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            vValue.background = itemValueFrameBackground
        }
    }

    /**
     * The getter builds a new drawable on every access, so no two views share one instance.
     */
    private val itemValueFrameBackground: RoundedRectColorDrawable
        get() = RoundedRectColorDrawable(
            Color.TRANSPARENT, DensityUtil.dp2px(context, 4f),
            ResourceUtil.getColorFromTheme(context, R.attr.colorA3), DensityUtil.dp2px(context, 1f))

    /**
     * In lite mode a disabled row shows no arrow; otherwise the arrow is shown. The tint is
     * colorB2 when enabled and colorB17 when disabled.
     */
    private fun updateArrow() {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            vValue,
            null, null,
            if (isLite && (!optionEnabled))
                null
            else
                ResourceUtil.getDrawableFromAttr(vValue, R.attr.arrowDownIcon3),
            null
        )
        val textColorId = if (optionEnabled) {
            R.attr.colorB2
        } else {
            R.attr.colorB17
        }
        TextViewCompat.setCompoundDrawableTintList(vValue, ColorStateList.valueOf(ResourceUtil.getColorFromTheme(vValue.context, textColorId)))
    }

    /**
     * Only optionEnabled and the arrow change; super is not called, so the view's own enabled flag
     * stays as it was and value clicks still reach onClick.
     */
    override fun setEnabled(enabled: Boolean) {
        optionEnabled = enabled
        updateArrow()
    }

    /**
     * Only vValue registers this listener, and the id check routes its clicks.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.option_value)
            onOptionValueClick()
    }

    protected open fun onOptionValueClick() {}

}
