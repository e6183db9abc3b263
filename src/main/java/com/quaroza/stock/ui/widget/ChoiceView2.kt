/*
 * Displays a choice entry in one of two forms: a left-aligned text with a leading radio icon, or
 * centred text with a separate check image. setChoiceMode styles the text, picks one of two lazily
 * created strategy objects and reapplies the current selected state. Later setSelected and
 * setActivated calls forward to whichever strategy is active.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

class ChoiceView2(context: Context, attr: AttributeSet): FrameLayout(context, attr) {
    private val txtChoice by lazy { findViewById<TextView>(R.id.txt_choice) }
    private val imvMultiChoice by lazy { findViewById<ImageView>(R.id.imv_multi_choice) }

    private val singleChoiceStatus by lazy { SingleChoiceStatus() }
    private val multiChoiceStatus by lazy { MultiChoiceStatus() }

    /**
     * Null until setChoiceMode runs; until then setSelected and setActivated do not apply the
     * mode's visuals to the child views.
     */
    private var status: ChoiceStatus? = null

    /**
     * A strategy that maps a selected flag onto the child views for one choice mode.
     */
    interface ChoiceStatus {
        fun setSelected(selected: Boolean)
    }

    private inner class SingleChoiceStatus: ChoiceStatus {
        override fun setSelected(selected: Boolean) {
            txtChoice.isSelected = selected
        }
    }

    private inner class MultiChoiceStatus: ChoiceStatus {
        override fun setSelected(selected: Boolean) {
            // The check image is visible only while the item is selected.
            imvMultiChoice.visibleOrGone(selected)
            txtChoice.isSelected = selected
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_choice2, this)
    }

    fun setText(content: CharSequence) {
        txtChoice.text = content
    }

    fun setChoiceMode(multiChoice: Boolean) {
        status = if (multiChoice) {
            txtChoice.gravity = Gravity.CENTER
            // Clears the padding and icon that single-choice mode adds.
            txtChoice.setPadding(0,0,0,0)
            txtChoice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            multiChoiceStatus
        } else {
            txtChoice.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            txtChoice.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResIdByAttr(context, R.attr.icRadio), 0, 0, 0)
            // Leaves 10 dp of space before the radio icon.
            txtChoice.setPadding(DensityUtil.dp2px(10f), 0, 0, 0)
            imvMultiChoice.gone()
            singleChoiceStatus
        }
        // Applies the existing selected state right away, so switching modes keeps the visuals in
        // step.
        status?.setSelected(isSelected)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        status?.setSelected(selected)
    }

    /**
     * Does not call super, so the view's own activated state stays unchanged and only the
     * children's look follows the flag.
     */
    override fun setActivated(selected: Boolean) {
        status?.setSelected(selected)
    }
}
