/*
 * Reads the switch's XML attributes once, at construction, into fields that subclasses use to
 * build and draw the control. The fields hold a drawable resource, a label and a text size for
 * each side, plus the starting checked index. Nothing here reacts to later changes; subclasses
 * read or overwrite the fields themselves.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R

open class BaseCustomSwitch @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleRes) {

    /**
     * Resource id for each side's checked state; 0 when the attribute is absent, so subclasses
     * must treat 0 as "no drawable".
     */
    internal var leftCheckedDrawableRes: Int = 0
    internal var rightCheckedDrawableRes: Int = 0
    /**
     * Null when the attribute is not set in XML.
     */
    protected var textLeft: CharSequence? = null
    protected var textRight: CharSequence? = null
    protected var leftTextSize: Float = 0.0f
    protected var rightTextSize: Float = 0.0f
    protected var checkedIndex: Int = 0

    init {        // init attrs

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCustomSwitch, 0, 0)

        leftCheckedDrawableRes = typedArray.getResourceId(R.styleable.BaseCustomSwitch_leftCheckedDrawableRes, 0)
        rightCheckedDrawableRes = typedArray.getResourceId(R.styleable.BaseCustomSwitch_rightCheckedDrawableRes, 0)

        textLeft = typedArray.getText(R.styleable.BaseCustomSwitch_leftText)
        textRight = typedArray.getText(R.styleable.BaseCustomSwitch_rightText)

        // Sizes are in pixels; an unset size falls back to DensityUtil.sp2px(context, 15f), so it
        // scales with the device like a 15sp text size.
        leftTextSize = typedArray.getDimension(R.styleable.BaseCustomSwitch_leftTextSize, DensityUtil.sp2px(context, 15f).toFloat())
        rightTextSize = typedArray.getDimension(R.styleable.BaseCustomSwitch_rightTextSize, DensityUtil.sp2px(context, 15f).toFloat())

        checkedIndex = typedArray.getInt(R.styleable.BaseCustomSwitch_checkedIndex, 0)

        // All reads must come before recycle, because the TypedArray goes back to a shared pool
        // and cannot be read afterwards.
        typedArray.recycle()
    }

}
