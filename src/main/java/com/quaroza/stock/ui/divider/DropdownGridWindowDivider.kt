/*
 * Draws grid dividers over a GridLayoutManager RecyclerView after its children are drawn. Each
 * attached child gets a 1px line below its bottom edge, and children outside the last column also
 * get a 1px line just inside their right edge when vertical dividers are enabled. Children are
 * addressed as row j, column i through the index j * spanCount + i.
 */
package com.quaroza.stock.ui.divider

import android.content.Context
import android.graphics.Canvas

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 弹出选择框的各个item之间的分割线，这里具体指九宫格状的分割线
 *
 */
internal class DropdownGridWindowDivider(context: Context, layoutManager: GridLayoutManager) : GridDividerItemDecoration(context, layoutManager) {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        val spanCount = layoutManager.spanCount
        //行数
        val line = Math.ceil((count * 1.0f).toDouble() / spanCount).toInt()
        //最后一列不画竖向分割线
        val needDrawHCount = spanCount - 1
        for (i in 0 until spanCount) {
            for (j in 0 until line) {
                if (j * spanCount + i < count) {
                    val child = parent.getChildAt(j * spanCount + i)
                    val h = 1 //分割线宽度
                    if (i < needDrawHCount && isDrawVerticalDivider) { //即a1 a2 a3里面有两个竖线分割
                        // The vertical line is inset by the child's top and bottom padding, so it
                        // does not reach the horizontal lines.
                        divider.setBounds(child.right - h, child.top + child.paddingTop, child.right, child.bottom - child.paddingBottom)
                        divider.draw(c)
                    }
                    divider.setBounds(child.left, child.bottom, child.right, child.bottom + h)
                    divider.draw(c)
                }
            }
        }
    }

}
