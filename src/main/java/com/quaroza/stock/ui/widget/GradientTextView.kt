package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose text is painted with a left-to-right color gradient while it is selected
 * (setSelected(true)); unselected it uses its text color. The gradient colors default to a gold
 * tone and can be changed with setGradientColors.
 */
open class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var gradientColors = intArrayOf(Color.parseColor("#F5D7A1"), Color.parseColor("#C9954C"))

    fun setGradientColors(vararg colors: Int) {
        if (colors.size >= 2) {
            gradientColors = colors
            updateShader()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateShader()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        // Called from TextView's constructor (setSelected) before our fields are set.
        @Suppress("SENSELESS_COMPARISON")
        if (gradientColors == null) return
        paint.shader = if (isSelected && width > 0) {
            val textWidth = paint.measureText(text.toString()).coerceAtLeast(1f)
            val start = compoundPaddingLeft.toFloat()
            LinearGradient(start, 0f, start + textWidth, 0f, gradientColors, null, Shader.TileMode.CLAMP)
        } else {
            null
        }
        invalidate()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateShader()
    }
}
