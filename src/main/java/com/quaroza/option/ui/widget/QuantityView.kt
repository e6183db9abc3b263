/*
 * A minus/quantity/plus stepper bounded by min and max. Setting quantity refreshes the text and
 * disables the button at a reached bound. Only taps on the button areas notify the onEditQuantity
 * callback with the new value.
 */
package com.quaroza.option.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil

import com.quaroza.stockdetail.R

class QuantityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val imvMinus: ImageView by lazy { findViewById(R.id.imv_minus) }
    private val txtQuantity: TextView by lazy { findViewById(R.id.txt_quantity) }
    private val imvPlus: ImageView by lazy { findViewById(R.id.imv_plus) }
    private var onEditQuantityListener: ((Int) -> Unit)? = null
    /**
     * Assigning this directly never fires the callback and isn't clamped to min..max.
     */
    var quantity = 1
        set(value) {
            field = value
            update()
        }

    /**
     * Changing min or max doesn't refresh the buttons; set quantity afterwards to re-evaluate
     * them.
     */
    var min = 1
    var max = 3

    init {
        inflate(context, R.layout.view_quantity, this)
        // This call must follow inflate, because the first read of each lazy lookup caches
        // whatever findViewById returns at that moment.
        update()

        findViewById<FrameLayout>(R.id.layout_minus).setOnClickListener {
            // The disabled state doubles as the bound check, so a tap at min does nothing.
            if (imvMinus.isEnabled) {
                quantity--
                update()
                onEditQuantityListener?.invoke(quantity)
            }
        }
        findViewById<FrameLayout>(R.id.layout_plus).setOnClickListener {
            if (imvPlus.isEnabled) {
                quantity++
                update()
                onEditQuantityListener?.invoke(quantity)
            }
        }
        findViewById<TextView>(R.id.txt_quantity).setOnClickListener(null)
    }

    fun onEditQuantity(action: (Int) -> Unit) {
        onEditQuantityListener = action
    }

    private fun update() {
        txtQuantity.text = quantity.toString()
        // Only exact equality disables a button: with min 1 and max 3, quantity 3 disables plus.
        // If min equals max, the min branch wins and plus stays enabled.
        when (quantity) {
            min -> {
                imvMinus.isEnabled = false
                imvPlus.isEnabled = true
            }
            max -> {
                imvMinus.isEnabled = true
                imvPlus.isEnabled = false
            }
            else -> {
                imvMinus.isEnabled = true
                imvPlus.isEnabled = true
            }
        }
        imvMinus.setImageDrawable(
            ResourceUtil.getDrawableFromTheme(
                context,
                if (imvMinus.isEnabled) R.attr.icMinus else R.attr.icMinusDisable
            )
        )
        imvPlus.setImageDrawable(
            ResourceUtil.getDrawableFromTheme(
                context,
                if (imvPlus.isEnabled) R.attr.icPlus2 else R.attr.icPlusDisable
            )
        )
    }
}
