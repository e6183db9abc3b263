/*
 * A text view that shows either an asset value or a fixed mask, each with its own pixel size and
 * colour. Every public property setter re-renders through updateText, so a change to any one of
 * them shows immediately. The init block loads all properties from XML attributes and then
 * re-renders once more so that the gradient flag is applied.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.widget.GradientTextView

class AssetsValueTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GradientTextView(context, attrs, defStyleAttr) {

    /**
     * The false initializer is overwritten in init, where the attribute default is true, so views
     * start masked unless the XML says otherwise.
     */
    var assetsValueHidden: Boolean = false
        set(value) {
            field = value
            updateText()
        }

    /**
     * Setting several properties in a row re-renders once per setter; the final state is the same
     * whatever the order.
     */
    var assetsValue: CharSequence = ""
        set(value) {
            field = value
            updateText()
        }

    /**
     * This value is in pixels and is applied with COMPLEX_UNIT_PX, so it is not rescaled by the
     * font scale a second time.
     */
    var assetsValueSizePx: Float = 0f
        set(value) {
            field = value
            updateText()
        }

    var assetsValueColor: Int = 0
        set(value) {
            field = value
            updateText()
        }

    var assetsValueHiddenSizePx: Float = 0f
        set(value) {
            field = value
            updateText()
        }

    var assetsValueHiddenColor: Int = 0
        set(value) {
            field = value
            updateText()
        }

    /**
     * It has no setter and is only read from XML, so changing the gradient choice at runtime is
     * not possible through this class.
     */
    private var assetsGradientEnabled = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AssetsValueTextView, defStyleAttr, 0).apply {
            // A missing attribute means masked, which differs from the field's false initializer.
            assetsValueHidden = getBoolean(R.styleable.AssetsValueTextView_assetsValueHidden, true)
            // A missing string attribute becomes an empty value instead of null.
            assetsValue = getString(R.styleable.AssetsValueTextView_assetsValue).orEmpty()
            // The default is the sp_14 dimension, read as whole pixels and then converted to
            // Float.
            assetsValueSizePx = getDimensionPixelSize(R.styleable.AssetsValueTextView_assetsValueSize,
                ResourceUtil.getDimensionPixelSize(R.dimen.sp_14)).toFloat()
            assetsValueColor = getColor(R.styleable.AssetsValueTextView_assetsValueColor,
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            assetsValueHiddenSizePx = getDimensionPixelSize(R.styleable.AssetsValueTextView_assetsValueHiddenSize,
                ResourceUtil.getDimensionPixelSize(R.dimen.sp_14)).toFloat()
            assetsValueHiddenColor = getColor(R.styleable.AssetsValueTextView_assetsValueHiddenColor,
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            // This is read after the last setter call in this block, so updateText is called once
            // more to make isSelected reflect it.
            assetsGradientEnabled = getBoolean(R.styleable.AssetsValueTextView_assetsGradientEnabled, false)
            updateText()
            // The TypedArray is recycled only after every attribute has been read.
            recycle()
        }
    }

    private fun updateText() {
        if (assetsValueHidden) {
            // The mask is always six asterisks, whatever the length of the real value.
            text = "******"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, assetsValueHiddenSizePx)
            setTextColor(assetsValueHiddenColor)
            // Masked text is always unselected, while shown text is selected exactly when the
            // gradient flag is on.
            isSelected = false
        } else {
            text = assetsValue
            setTextSize(TypedValue.COMPLEX_UNIT_PX, assetsValueSizePx)
            setTextColor(assetsValueColor)
            isSelected = assetsGradientEnabled
        }
        // Invalidate forces a redraw even when only the selected state changed.
        invalidate()
    }
}
