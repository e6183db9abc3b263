/*
 * Extends the selection frame to the CALL side of the option chain. In getItemOffsets, super first
 * sets the MERGE tag, and then this class adds a CALL tag from the row's CALL key. onDrawOver
 * picks the style from dataProvider.showType: 1 draws a full-height frame and 0 draws a frame over
 * the upper half of the row. Any other value draws nothing here. super.onDrawOver still draws the
 * MERGE-flagged frames when forceLine is set.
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

/**
 * 期权链 - 绘制上半部分矩形
 *
 */
class OptionChainTopHalfDecoration(dataProvider: OptionChainDataProvider) : OptionChainItemDecoration(dataProvider) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as OptionChainListAdapter
        val item = adapter.getItem(adapterPosition)

        //标记当前item是否被选中
        val keyCall = getKey(item, OptRight.CALL)
        // The reset to false clears a stale flag on a recycled view. A row is flagged only when
        // its CALL key is present in drawPositions and contains "CALL".
        view.setTag(R.id.tag_selected_call, false)
        for ((key, _) in drawPositions.entries) {
            if (key.contains("CALL")) {
                if (key == keyCall) {
                    view.setTag(R.id.tag_selected_call, true)
                }
            }

        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        //自定义选中样式
        if (dataProvider.showType == 1) {
            drawLine(canvas, parent, state)
        } else if (dataProvider.showType == 0) {
            drawTopHalfLine(canvas, parent, state)
        }
    }

    /**
     * Differs from the base drawLine in two ways: it uses the CALL tag instead of the MERGE tag,
     * and its left edge sits 4px past leftMargin instead of 3px.
     */
    private fun drawLine(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        if (drawPositions.isEmpty()) {
            return
        }

        val left = leftMargin + 4
        val right = parent.measuredWidth - parent.paddingRight -  2

        val childSize = parent.childCount
        for (index in 0 until childSize) {
            val child = parent.getChildAt(index)
            val top = child.top + 4
            val bottom = child.bottom - 1

            //选中显示的区域按call的选中标记来确定
            val flag = (child.getTag(R.id.tag_selected_call) as Boolean?) == true
            if ((flag)) {
                if (paint != null) {
                    //剪切渲染区域，不渲染滚动区域中的header
                    val saveCount = canvas.save()
                    // The clip keeps frames off the header above topHeaderHeight, and
                    // restoreToCount undoes it before the next row.
                    canvas.clipRect(0, topHeaderHeight, parent.measuredWidth, parent.height)
                    val radius = DensityUtil.dp2px(8f).toFloat()
                    canvas.drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), radius, radius, paint)
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }

    /**
     * Draws for showType 0. It has no empty-map check, but with no selection every row's CALL tag
     * was set false, so nothing is drawn.
     */
    private fun drawTopHalfLine(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val left = leftMargin + 3
        val right = parent.measuredWidth - parent.paddingRight -  1

        val childSize = parent.childCount
        for (index in 0 until childSize) {
            val child = parent.getChildAt(index)
            val top = child.top + 4
            // The frame stops 1px above the row's vertical midpoint. For example, a row from 100
            // to 160 gets a frame from 104 to 129.
            val bottom = (child.top + child.bottom) / 2 - 1

            //选中显示的区域按call的选中标记来确定
            val flag = (child.getTag(R.id.tag_selected_call) as Boolean?) == true
            if ((flag)) {
                if (paint != null) {
                    //剪切渲染区域，不渲染滚动区域中的header
                    val saveCount = canvas.save()
                    canvas.clipRect(0, topHeaderHeight, parent.measuredWidth, parent.height)
                    val radius = DensityUtil.dp2px(8f).toFloat()
                    canvas.drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), radius, radius, paint)
                    canvas.restoreToCount(saveCount)
                }
            }
        }

    }

}
