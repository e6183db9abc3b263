/*
 * Draws rounded outline frames over the selected rows of an option chain RecyclerView. During
 * layout, getItemOffsets tags each row view with whether the row's MERGE key is one of the
 * selected keys held in drawPositions. During drawing, the tags are read back and a frame is
 * stroked around each flagged row, clipped so nothing shows over the top header area. The
 * selection map, left margin and header height are set from outside through the setters. Because
 * drawing only reads the tags, a new selection shows only once getItemOffsets has run again for
 * each row.
 */
package com.quaroza.option.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.stock.R
import base.stock.data.contract.OptRight
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.option.ui.adapter.OptionChainListAdapter

/**
 * 期权链 - 分割线ItemDecoration
 *
 */
open class OptionChainItemDecoration(var dataProvider: OptionChainDataProvider)
    : RecyclerView.ItemDecoration()
{
    protected var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var topHeaderHeight: Int = 0 //期权链列表顶部除去滚动Item的整体高度
    protected var leftMargin: Float = 0f
    protected val drawPositions : MutableMap<String, OptionChainSelectedData> = mutableMapOf() //保存选中的期权链位置数据
    var forceLine: Boolean = false //强制绘制分割线

    init {
        // The paint is set up once as a 1dp stroke, so drawRoundRect draws only an outline and
        // leaves the row content visible.
        paint.color = ResourceUtil.getColor(R.color.color_b4_blue)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtil.dp2px(1f).toFloat()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildAdapterPosition(view)
        // This cast assumes the list always uses OptionChainListAdapter; any other adapter throws
        // ClassCastException here.
        val adapter = parent.adapter as OptionChainListAdapter
        val item = adapter.getItem(adapterPosition)

        //标记当前item是否被选中
        val keyMerge = getKey(item, OptRight.MERGE)
        // The tag is reset to false first because recycled views keep tags from their previous
        // row. Only an exact key match that also contains "MERGE" turns it back to true, so a null
        // key never matches. No spacing is added to outRect; the override serves only as a per-row
        // hook.
        view.setTag(R.id.tag_selected_merge, false)
        for ((key, _) in drawPositions.entries) {
            if (key.contains("MERGE")) {
                if (keyMerge == key) {
                    view.setTag(R.id.tag_selected_merge, true)
                }

            }

        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // The base class draws only when forceLine is on. Subclasses pick their own frame style in
        // onDrawOver.
        if (forceLine) drawLine(canvas, parent, state) //强制绘制分割线
    }

    protected fun drawLine(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State, force: Boolean = false) {

        // An empty selection means no row can be flagged, so the loop over children is skipped.
        if (drawPositions.isEmpty()) {
            return
        }

        val left = leftMargin + 3
        val right = parent.measuredWidth - parent.paddingRight -  2

        val childSize = parent.childCount
        for (index in 0 until childSize) {
            val child = parent.getChildAt(index)
            // The frame is inset from the child bounds. For example, a child from 100 to 160 gets
            // a frame from 104 to 159.
            val top = child.top + 4
            val bottom = child.bottom - 1
            val flag = (child.getTag(R.id.tag_selected_merge) as Boolean?) == true
            // With force set, every visible child gets a frame, whatever its tag says.
            if ((flag || force)) {
                if (paint != null) {
                    //剪切渲染区域，不渲染滚动区域中的header
                    val saveCount = canvas.save()
                    // The clip starts at topHeaderHeight so frames on rows scrolled under the
                    // header are hidden. restoreToCount removes the clip, so later drawing on the
                    // canvas is not affected.
                    canvas.clipRect(0, topHeaderHeight, parent.measuredWidth, parent.height)
                    val radius = DensityUtil.dp2px(8f).toFloat()
                    canvas.drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), radius, radius, paint)
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }

    fun setDrawDividerPosition(map: Map<String, OptionChainSelectedData>) {
        drawPositions.clear()
        if (!map.isEmpty()) {
            // The entries are copied into drawPositions, so later changes to the caller's map have
            // no effect here.
            drawPositions.putAll(map)
        }
    }

    fun setLeftMargin(margin: Int) {
        leftMargin = margin.toFloat()
    }

    fun setTopMargin(margin: Int) {
        topHeaderHeight = margin
    }

    protected fun getKey(data: OptionChain.Line?, optRight: OptRight): String? {
        val optionDetail = when(optRight) {
            OptRight.CALL -> data?.call
            OptRight.PUT -> data?.put
            OptRight.MERGE -> data?.merge
            else -> null
        }
        // The "custom" and "singleOption" strategies build keys with getOptionChainKey; every
        // other strategy uses getOptionComlpexChainKey. A key built the other way never equals the
        // stored keys.
        val key: String? = if (dataProvider.strategy == "custom" || dataProvider.strategy == "singleOption") {
            optionDetail?.getOptionChainKey(optionDetail, dataProvider.selectedDate, optRight)
        } else {
            optionDetail?.getOptionComlpexChainKey(optionDetail, dataProvider.selectedDate, optRight)
        }
        return key
    }

}
