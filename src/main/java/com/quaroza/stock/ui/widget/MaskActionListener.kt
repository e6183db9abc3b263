package com.quaroza.stock.ui.widget

/** Taps on a CustomMaskView (the blurred cover over content the user may not see yet). */
interface MaskActionListener {
    /** The cover's text (e.g. "upgrade to see") was tapped. */
    fun onClickContent()
}
