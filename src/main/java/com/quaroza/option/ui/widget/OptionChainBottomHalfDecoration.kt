/*
 * Overlay decoration for the option chain list that outlines rows whose PUT side is among the
 * selected positions. getItemOffsets adds no spacing; it only tags each row view with a boolean
 * under tag_selected_put, by comparing the row's PUT key from getKey with the keys of
 * drawPositions. onDrawOver then reads that tag on each visible child. In showType 2 the outline
 * covers the whole row, in showType 0 only its lower half, and in any other mode nothing is drawn.
 */
package com.quaroza.option.ui.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.stock.R
import base.stock.data.contract.OptRight
import base.stock.tools.hardware.DensityUtil
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.option.ui.adapter.OptionChainListAdapter

class OptionChainBottomHalfDecoration(dataProvider: OptionChainDataProvider) : OptionChainItemDecoration(dataProvider) {


    //给ItemView设置tag，标记该行的PUT是否被选中
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as OptionChainListAdapter
        val data = adapter.getItem(position)
        val key = getKey(data, OptRight.PUT)
        // The tag is reset first because row views are recycled: a view that last showed a
        // selected put must not keep the tag after it is rebound.
        view.setTag(R.id.tag_selected_put, false) //初始化没有被选中
        for ((t, v) in drawPositions) {
            // Only keys containing PUT are compared, so call entries in drawPositions never tag a
            // row here.
            if (t.contains("PUT")) {
                if (t == key) {
                    view.setTag(R.id.tag_selected_put, true)
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (dataProvider.showType == 2) {
            drawLine(canvas, parent, state)
        } else if (dataProvider.showType == 0) {
            drawBottomHalfLine(canvas, parent, state)
        }
    }

    private fun drawLine(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (drawPositions.isEmpty()) {
            return
        }

        val left: Float = (leftMargin + 3).toFloat()
        val right = parent.measuredWidth - parent.paddingRight - 2
        val childSize = parent.childCount
        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            // Insets of 4 px at the top and 1 px at the bottom keep the outline inside the row;
            // for example, a child spanning 100 to 200 is outlined from 104 to 199.
            val top = child.top + 4
            val bottom = child.bottom - 1
            if (child.getTag(R.id.tag_selected_put) == true) {
                // Nothing is drawn while paint is null.
                paint?.let {
                    val saveCount = canvas.save()
                    // Clipping below topHeaderHeight keeps the outline from being painted over the
                    // header area while a row scrolls under it; the save and restoreToCount pair
                    // confines the clip to this one draw.
                    canvas.clipRect(0, topHeaderHeight, parent.measuredWidth, parent.height)
                    canvas.drawRoundRect(left, top.toFloat(), right.toFloat(), bottom.toFloat(), DensityUtil.dp2px(8f).toFloat(), DensityUtil.dp2px(8f).toFloat(), it)
                    canvas.restoreToCount(saveCount)
                }
            }

        }
    }

    private fun drawBottomHalfLine(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Float = (leftMargin + 4).toFloat()
        val right = parent.measuredWidth - parent.paddingRight - 1
        val childSize = parent.childCount

        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            // The outline starts 4 px below the row's midpoint, so only the lower half is
            // outlined; for example, top 100 and bottom 200 give an outline from 154 to 199.
            val top = (child.top + child.bottom) / 2 + 4
            val bottom = child.bottom - 1

            if (child.getTag(R.id.tag_selected_put) == true) {
                paint?.let {
                    val saveCount = canvas.save()
                    canvas.clipRect(0, topHeaderHeight, parent.measuredWidth, parent.height)
                    canvas.drawRoundRect(left, top.toFloat(), right.toFloat(), bottom.toFloat(), DensityUtil.dp2px(8f).toFloat(), DensityUtil.dp2px(8f).toFloat(), it)
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }



}
