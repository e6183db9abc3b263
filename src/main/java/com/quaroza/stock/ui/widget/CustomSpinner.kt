/*
 * Adds a click hook to AppCompatSpinner that runs before the spinner opens its dropdown or dialog.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class CustomSpinner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    private var onSpinnerClickListener: (() -> Unit)? = null

    fun setOnSpinnerClickListener(onSpinnerClickListener: () -> Unit) {
        this.onSpinnerClickListener = onSpinnerClickListener
    }

    /**
     * The hook runs first and cannot cancel the click; super.performClick still shows the popup.
     */
    override fun performClick(): Boolean {
        onSpinnerClickListener?.invoke()
        return super.performClick()
    }

}
