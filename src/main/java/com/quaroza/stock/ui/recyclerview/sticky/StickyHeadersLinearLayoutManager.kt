package com.quaroza.stock.ui.recyclerview.sticky

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose current section header (the last header at or above the
 * first visible row, see [StickyHeaderListener]) stays at the top of the list; the next header
 * pushes it up as it arrives. The header shown is the row's own view, moved while it is visible and
 * a bound copy otherwise.
 */
open class StickyHeadersLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val listener: StickyHeaderListener
) : LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(context: Context?, listener: StickyHeaderListener) : this(context, RecyclerView.VERTICAL, false, listener)

    private var recyclerView: RecyclerView? = null
    private var stickyHolder: RecyclerView.ViewHolder? = null
    private var stickyPosition = RecyclerView.NO_POSITION
    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            drawSticky(c, parent)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        view.addItemDecoration(decoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeItemDecoration(decoration)
        recyclerView = null
        stickyHolder = null
        stickyPosition = RecyclerView.NO_POSITION
        super.onDetachedFromWindow(view, recycler)
    }

    private fun isHeader(position: Int, count: Int): Boolean =
        position in 0 until count && listener.isStickyHeader(position)

    private fun drawSticky(c: Canvas, parent: RecyclerView) {
        val adapter = parent.adapter ?: return
        val count = adapter.itemCount
        val first = findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || orientation != RecyclerView.VERTICAL) return
        var header = RecyclerView.NO_POSITION
        for (p in first downTo 0) {
            if (isHeader(p, count)) {
                header = p
                break
            }
        }
        if (header == RecyclerView.NO_POSITION) return
        val firstView = findViewByPosition(first)
        if (header == first && firstView != null && firstView.top >= parent.paddingTop) return
        val view = stickyView(parent, adapter, header) ?: return
        var top = parent.paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val position = getPosition(child)
            if (position > header && isHeader(position, count)) {
                if (child.top < top + view.height) top = child.top - view.height
                break
            }
        }
        c.save()
        c.translate(parent.paddingLeft.toFloat(), top.toFloat())
        view.draw(c)
        c.restore()
    }

    @Suppress("UNCHECKED_CAST")
    private fun stickyView(parent: RecyclerView, adapter: RecyclerView.Adapter<*>, position: Int): View? {
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val viewType = typed.getItemViewType(position)
        var holder = stickyHolder
        if (holder == null || holder.itemViewType != viewType) {
            holder = typed.createViewHolder(parent, viewType)
            stickyHolder = holder
            stickyPosition = RecyclerView.NO_POSITION
        }
        if (stickyPosition != position) {
            typed.bindViewHolder(holder, position)
            stickyPosition = position
        }
        val view = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    /** Rebinds the stuck header (its data changed). */
    fun invalidateStickyHeader() {
        stickyPosition = RecyclerView.NO_POSITION
        recyclerView?.invalidate()
    }
}
