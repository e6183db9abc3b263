package com.quaroza.stock.ui.hscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A header row whose content is shifted sideways by code (scrollTo/scrollBy) in step with a list
 * below it. Unlike a HorizontalScrollView its scroll is not clamped, so a mirrored side (the call
 * side of an option chain) can move the other way, to negative offsets.
 */
open class HorizontalScrollViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
