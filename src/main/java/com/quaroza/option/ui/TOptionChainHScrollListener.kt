/*
 * Keeps the horizontally draggable call and put rows and their two headers moving together. A
 * shared OffsetXCache holds the offset. calculateOffsetX seeds the offset once and scrolls the
 * header on this listener's side. onPositionChanged stores the dragged row's left, reports a
 * mirrored offset through offsetAnother, and passes dx on to the other rows and the headers.
 */
package com.quaroza.option.ui

import android.view.View
import android.view.ViewGroup
import com.quaroza.stock.ui.hscroll.HorizontalScrollViewSwitcher
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout

class TOptionChainHScrollListener(
    val recyclerView: ViewGroup,
    val offsetX: OffsetXCache,
    val isCall: Boolean,
    val itemDraggableLayoutsCall: List<ItemDraggableLayout>,
    val itemDraggableLayoutsPut: List<ItemDraggableLayout>,
    var callHeader: HorizontalScrollViewSwitcher,
    var putHeader: HorizontalScrollViewSwitcher,
    val offsetAnother: (offset: Int) -> Unit
): ItemDraggableLayout.OnPositionChangeListener {
    override fun calculateOffsetX(parent: ItemDraggableLayout, child: View): Int {
        if (isCall && !offsetX.initOffset) {
            // This right-aligns the child. For example, a parent of 1080 and a child of 1500 give
            // -420, and the header scrolls to 420.
            offsetX.offsetX = parent.measuredWidth - child.measuredWidth
            offsetX.initOffset = true
        }
        if (!isCall && !offsetX.initOffset) {
            offsetX.offsetX = 0
            offsetX.initOffset = true
        }
        if (isCall) {
            callHeader.scrollTo(-offsetX.offsetX, 0)
        } else {
            putHeader.scrollTo(-offsetX.offsetX, 0)
        }
        return offsetX.offsetX
    }

    override fun getOffsetX() = offsetX.offsetX

    override fun onPositionChanged(layout: ItemDraggableLayout, changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        offsetX.offsetX = left
        // The same 1080/1500 widths with left -100 pass -320 to the opposite side.
        offsetAnother(layout.measuredWidth - changedView.measuredWidth - left)
        itemDraggableLayoutsCall.forEach {
            if (it != layout) {
                it.scrollItem(dx, dy)
            }
        }

        itemDraggableLayoutsPut.forEach {
            if (it != layout) {
                // Put rows always move against dx, mirroring the call rows, while call rows always
                // move with it.
                it.scrollItem(-dx, dy)
            }
        }
        // The header on this listener's side scrolls by -dx and the other header by +dx.
        if (isCall) {
            callHeader.scrollBy(-dx, dy)
            putHeader.scrollBy(+dx, dy)
        } else {
            callHeader.scrollBy(+dx, dy)
            putHeader.scrollBy(-dx, dy)
        }
        // Redraw the list so it reflects the moved rows.
        recyclerView.invalidate()
    }
}
