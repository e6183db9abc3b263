/*
 * A two-option toggle built from a RadioGroup holding a left and a right RadioButton, inflated
 * from a layout into the inherited base switch. Checking either button, by touch or through
 * setSelected, runs onCheckedListener. That listener swaps the background drawable, records the
 * chosen text, reports position 0 or 1, and then re-evaluates clickability and strike-through.
 * When disabled, only the checked button stays clickable. With strike-through on, each unclickable
 * button is drawn struck out, and taps on the switch itself can show a toast. The text and
 * drawable setters return the same instance so calls can be chained.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R

class CustomSwitch @JvmOverloads constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : BaseCustomSwitch(context, attrs, defStyleRes) {

    private val radioGroup: RadioGroup by lazyFind(R.id.view_switch_radio_group)
    private val radioBtnLeft: RadioButton by lazyFind(R.id.custom_switch_radio_left)
    private val radioBtnRight: RadioButton by lazyFind(R.id.custom_switch_radio_right)

    private var mItemCheckedlistener: OnItemCheckedListener? = null
    private var selectedItem: CharSequence? = null
    private var showStrikeThruText = false
    private var toastStrikeThruText = false
    private var strikeThruText = ""
    private var switchEnabled = true

    /**
     * Used both by the group and directly by setSelected; an id matching neither button leaves
     * background, selection and callback untouched but still refreshes clickability and
     * strike-through.
     */
    private val onCheckedListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        if (checkedId == R.id.custom_switch_radio_left) {
            setBackgroundResource(leftCheckedDrawableRes)
            this.selectedItem = textLeft
            mItemCheckedlistener?.onItemChecked(0, selectedItem)
        } else if (checkedId == R.id.custom_switch_radio_right) {
            setBackgroundResource(rightCheckedDrawableRes)
            this.selectedItem = textRight
            mItemCheckedlistener?.onItemChecked(1, selectedItem)
        }
        // Must run before updateStrikeThruText, which reads isClickable to decide which button
        // gets the strike-through.
        updateBtnClickable()
        updateStrikeThruText()
    }

    init {
        inflate(context, R.layout.view_custom_switch, this)
        // Attached before the setSelected call at the end of init, so the initial selection
        // already sets the background, though no item listener can be registered yet.
        radioGroup.setOnCheckedChangeListener(onCheckedListener)

        setOnClickListener {
            if (toastStrikeThruText) {
                // An empty strikeThruText falls back to the generic not-supported string.
                Toasts.show(if (strikeThruText.isEmpty()) ResourceUtil.getString(R.string.common_not_supported) else strikeThruText)
            }
        }

        setLeftText(textLeft)
        setRightText(textRight)
        radioBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize)
        radioBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
        setSelected(this.checkedIndex)
    }

    /**
     * toast defaults to show, so showStrikeThruText(true) both strikes unclickable buttons and
     * enables the tap toast; an empty text means the generic message.
     */
    fun showStrikeThruText(show: Boolean, toast: Boolean = show, text: String = "") {
        showStrikeThruText = show
        toastStrikeThruText = toast
        strikeThruText = text
        updateStrikeThruText()
    }

    fun setLeftText(text: CharSequence?): CustomSwitch {
        textLeft = text
        // INVISIBLE rather than GONE keeps the button's space, so the other button does not shift.
        radioBtnLeft.visibility = if (textLeft.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        radioBtnLeft.text = textLeft
        return this
    }

    fun setRightText(text: CharSequence?): CustomSwitch {
        textRight = text
        radioBtnRight.visibility = if (textRight.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        radioBtnRight.text = textRight
        return this
    }

    /**
     * Only stored; the background changes on the next check change, not immediately.
     */
    fun withLeftCheckedDrawableRes(res: Int): CustomSwitch {
        leftCheckedDrawableRes = res
        return this
    }

    fun withRightCheckedDrawableRes(res: Int): CustomSwitch {
        rightCheckedDrawableRes = res
        return this
    }

    /**
     * Disabling locks the current choice through clickability rather than changing the buttons'
     * enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        switchEnabled = enabled
        updateBtnClickable()
        updateStrikeThruText()
    }

    private fun updateBtnClickable() {
        if (switchEnabled) {
            radioBtnLeft.isClickable = true
            radioBtnRight.isClickable = true
        } else {
            // If neither button is checked, neither branch matches and the previous clickability
            // is kept.
            when {
                radioBtnLeft.isChecked -> {
                    radioBtnLeft.isClickable = true
                    radioBtnRight.isClickable = false
                }
                radioBtnRight.isChecked -> {
                    radioBtnLeft.isClickable = false
                    radioBtnRight.isClickable = true
                }
            }
        }
    }

    private fun updateStrikeThruText() {
        // A button is struck only when the feature is on and it is unclickable; e.g. disabled with
        // left checked, right becomes unclickable and struck, left stays plain.
        addDeleteLine(radioBtnLeft, !showStrikeThruText || radioBtnLeft.isClickable)
        addDeleteLine(radioBtnRight, !showStrikeThruText || radioBtnRight.isClickable)
    }

    private fun addDeleteLine(textView: TextView, toAdd: Boolean) {
        // The flag is checked before toggling with xor, so repeated calls with the same toAdd
        // leave the flags unchanged.
        if ((textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG && toAdd) {
            textView.paintFlags = textView.paintFlags xor Paint.STRIKE_THRU_TEXT_FLAG
        } else if ((textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) != Paint.STRIKE_THRU_TEXT_FLAG && !toAdd) {
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Returns 1 whenever left is not checked, including when nothing is checked.
     */
    fun getSelectedItemPosition() =  if (radioBtnLeft.isChecked) 0 else 1

    /**
     * Any index below 1, negatives included, selects left; 1 or more selects right, e.g.
     * setSelected(5) selects right and reports position 1.
     */
    fun setSelected(index: Int) {
        if (index < 1) {
            radioBtnLeft.isChecked = true
            onCheckedListener.onCheckedChanged(radioGroup, R.id.custom_switch_radio_left)
        } else {
            radioBtnRight.isChecked = true
            onCheckedListener.onCheckedChanged(radioGroup, R.id.custom_switch_radio_right)
        }
    }

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener?) {
        mItemCheckedlistener = onItemCheckedListener
    }

    fun interface OnItemCheckedListener {
        fun onItemChecked(position: Int, value: CharSequence?)
    }
}
