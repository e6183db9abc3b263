package com.quaroza.stock.ui.scollDispatch.refreshNestedLayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The header of a RefreshNestedLayout, told how far the content is pulled and when a refresh
 * starts, finishes or is given up.
 */
abstract class RefreshHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The content is pulled [scrollValue] px down. */
    abstract fun onPull(scrollValue: Float)

    /** The pull passed the refresh distance: letting go now refreshes. */
    abstract fun alreadyToRefresh(vibrate: Boolean)

    abstract fun onRefreshBegin()

    abstract fun onRefreshFinish()

    /** The pull was let go before the refresh distance. */
    abstract fun onRefreshCancel()

    /** Whether the header moves down with the content (else it stays behind it). */
    abstract fun isMovable(): Boolean
}
