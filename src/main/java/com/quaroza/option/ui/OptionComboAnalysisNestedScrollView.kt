/*
 * A NestedScrollView whose touch scrolling can be switched off at runtime by setting scrollAble.
 */
package com.quaroza.option.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class OptionComboAnalysisNestedScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * While false, both touch overrides return false without calling super, so this view neither
     * intercepts nor consumes touches.
     */
    var scrollAble = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollAble && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollAble && super.onTouchEvent(ev)
    }
}
