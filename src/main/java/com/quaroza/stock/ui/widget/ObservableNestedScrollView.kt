/*
 * Passes scroll changes of a NestedScrollView to one settable callback, called after the
 * superclass has handled the change.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

class ObservableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var onScrollChanged: ((l: Int, t: Int, oldl: Int, oldt: Int) -> Unit)? = null

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy);
        onScrollChanged?.invoke(x, y, oldx, oldy)
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setOnScrollChanged(onScrollChanged: ((l: Int, t: Int, oldl: Int, oldt: Int) -> Unit)?) {
        this.onScrollChanged = onScrollChanged
    }
}
