package com.quaroza.stock.ui.widget

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snap helper of a wheel-like list (the date wheels of DateRangeSelector): the row nearest to the
 * list's centre snaps there and is the selected one. getSelectCenter/getViewCenter give the
 * positions the owner uses to style the rows by their distance from the selection; the text sizes
 * (sp) are those of the far, selected and near rows.
 */
open class ScrollSnapHelper(
    val textSizeSpSmall: Float,
    val textSizeSpLarge: Float,
    val textSizeSpMiddle: Float
) : LinearSnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    private fun helperOf(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollVertically()) {
            verticalHelper?.takeIf { it.layoutManager === layoutManager }
                ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
        } else {
            horizontalHelper?.takeIf { it.layoutManager === layoutManager }
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        }

    /** Position (px, along the scroll direction) where the selected row is centred: the middle of the list. */
    fun getSelectCenter(layoutManager: RecyclerView.LayoutManager): Int {
        val helper = helperOf(layoutManager)
        return helper.startAfterPadding + helper.totalSpace / 2
    }

    /** Centre of [view] along the scroll direction, comparable with getSelectCenter. */
    fun getViewCenter(layoutManager: RecyclerView.LayoutManager, view: View): Int {
        val helper = helperOf(layoutManager)
        return helper.getDecoratedStart(view) + helper.getDecoratedMeasurement(view) / 2
    }
}
