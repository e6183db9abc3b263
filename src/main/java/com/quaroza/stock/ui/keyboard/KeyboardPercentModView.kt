/*
 * Shows a panel of percentage step buttons that either increase or decrease a value, never both at
 * once. The layout is inflated in init from one of two variants chosen by the islite attribute,
 * and the button views are then looked up lazily. The first lookups happen inside update, which
 * picks the visible group and routes each button tap to the matching Callback method. Both layout
 * variants need to contain every referenced id, since a missing one yields a null view.
 */
package com.quaroza.stock.ui.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R

class KeyboardPercentModView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Lazy lookup delays findViewById until first use, which comes after init has inflated the
     * layout into this view.
     */
    private val percentIncrease by lazy { findViewById<View>(R.id.percent_increase) }
    private val percentIncrease1 by lazy { findViewById<View>(R.id.percent_increase_1) }
    private val percentIncrease2 by lazy { findViewById<View>(R.id.percent_increase_2) }
    private val percentIncrease5 by lazy { findViewById<View>(R.id.percent_increase_5) }
    private val percentIncrease10 by lazy { findViewById<View>(R.id.percent_increase_10) }

    private val percentDecrease by lazy { findViewById<View>(R.id.percent_decrease) }
    private val percentDecrease1 by lazy { findViewById<View>(R.id.percent_decrease_1) }
    private val percentDecrease2 by lazy { findViewById<View>(R.id.percent_decrease_2) }
    private val percentDecrease5 by lazy { findViewById<View>(R.id.percent_decrease_5) }
    private val percentDecrease10 by lazy { findViewById<View>(R.id.percent_decrease_10) }

    init {
        // Defaults to the full layout when the attribute is absent or no attrs were given.
        val isLite = context.obtainStyledAttributes(attrs, R.styleable.KeyboardPercentModView).getBoolean(R.styleable.KeyboardPercentModView_islite, false)

        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(if (isLite) R.layout.view_keyboard_percent_mod_lite else R.layout.view_keyboard_percent_mod, this@KeyboardPercentModView, true)
    }

    /**
     * Can be called repeatedly; each call replaces every listener, so only the most recent
     * callback receives taps.
     */
    fun update(isIncrease: Boolean, callback: Callback) {
        percentIncrease.visibleOrGone(isIncrease)
        percentDecrease.visibleOrGone(!isIncrease)

        // Listeners are attached to both groups even though one group is hidden by the lines
        // above.
        percentIncrease1.setOnClickListener { callback.onPercentIncrease1Click() }
        percentIncrease2.setOnClickListener { callback.onPercentIncrease2Click() }
        percentIncrease5.setOnClickListener { callback.onPercentIncrease5Click() }
        percentIncrease10.setOnClickListener { callback.onPercentIncrease10Click() }

        percentDecrease1.setOnClickListener { callback.onPercentDecrease1Click() }
        percentDecrease2.setOnClickListener { callback.onPercentDecrease2Click() }
        percentDecrease5.setOnClickListener { callback.onPercentDecrease5Click() }
        percentDecrease10.setOnClickListener { callback.onPercentDecrease10Click() }
    }

    /**
     * Has one method per button, four step sizes in each direction; the implementer decides what
     * each step does to the value.
     */
    interface Callback {
        fun onPercentIncrease1Click()
        fun onPercentIncrease2Click()
        fun onPercentIncrease5Click()
        fun onPercentIncrease10Click()
        fun onPercentDecrease1Click()
        fun onPercentDecrease2Click()
        fun onPercentDecrease5Click()
        fun onPercentDecrease10Click()
    }
}
