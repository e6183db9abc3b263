/*
 * Lays out a row whose first child stays put, while the other children are moved at inflate time
 * into an inner horizontal LinearLayout that can be shifted sideways as a group. The overridden
 * offsetLeftAndRight moves only those inner cells and records where the first one landed in
 * leftOffset. onLayout reapplies that shift after each layout pass, so a relayout does not snap
 * the cells back. Sortable TextView children get click listeners that report their next sort
 * state, and LayoutParams carries each child's sortable flag and starting state read from XML.
 */
package com.quaroza.stock.ui.hscroll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.quaroza.common.ui.R
import com.quaroza.stock.utils.MATCH_PARENT
import com.quaroza.stock.utils.WRAP_CONTENT

open class HorizontalScrollableLayout : LinearLayout, SortableColumnHeaderParent {

    override var onSortClickListener: ((view: TextView, nextState: SortableColumnState) -> Unit)? = null
    override var currentSortedColumn: View? = null

    override var hasThreeState = true
    private var scrollableLayout: LinearLayout? = null

    //是否需要横向滚动
    private var canScroll = true

    /**
     * Holds padding in left, top, right, bottom order until the inner layout exists.
     */
    private val scrollPadding = intArrayOf(0, 0, 0, 0)

    /**
     * Left edge of the first scrollable cell after the last offset; onLayout and
     * ScrollableLinearLayoutManager use it to restore the current shift.
     */
    var leftOffset = 0
        private set

    /**
     * Index childCount - 1 puts the child before the last direct child, which keeps it ahead of
     * the inner layout once that layout has been appended.
     */
    fun addFixChild(child: View?) {
        addView(child, childCount - 1)
    }

    fun addScrollableChild(child: View?) {
        if (scrollableLayout == null) {
            scrollableLayout = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            }
            scrollableLayout!!.orientation = LinearLayout.HORIZONTAL
            scrollableLayout!!.setPadding(scrollPadding[0], scrollPadding[1], scrollPadding[2], scrollPadding[3])
            addView(scrollableLayout)
        }
        scrollableLayout!!.addView(child)
    }

    fun setScrollablePadding(left: Int, top: Int, right: Int, bottom: Int) {
        scrollableLayout?.apply {
            setPadding(left, top, right, bottom)
        } ?: run {
            scrollPadding[0] = left
            scrollPadding[1] = top
            scrollPadding[2] = right
            scrollPadding[3] = bottom
        }
    }

    /**
     * Treats fixed children and inner cells as one list, assuming the inner layout is last: with
     * one fixed child, childCount is 2, so index 3 maps to inner cell 3 - 2 + 1 = 2.
     */
    fun getChildView(index: Int): View {
        return if (scrollableLayout == null || index < childCount - 1) getChildAt(index)
        else scrollableLayout!!.getChildAt(index - childCount + 1)
    }

    fun getAllChildCount(): Int {
        return scrollableLayout?.let {
            childCount - 1 + it.childCount
        } ?: childCount
    }

    /**
     * Only the inner cells move, so a RecyclerView offsetting this row scrolls the scrollable part
     * and leaves the fixed children in place.
     */
    override fun offsetLeftAndRight(offset: Int) {
        for (index in 0 until (scrollableLayout?.childCount ?: 0)) {
            scrollableLayout!!.getChildAt(index).offsetLeftAndRight(offset)
            if (index == 0) {
                leftOffset = scrollableLayout!!.getChildAt(0).left
            }
        }
    }

    /**
     * Returns the scroll needed to show the first partly hidden cell in full: parentWidth 400 with
     * the inner layout at left 100 gives width 300, and cell rights 100, 200, 300, 400 make the
     * walk stop at 300 and return 400 - 300 = 100.
     */
    fun resolveNextColumn(parentWidth: Int): Int {
        if ((scrollableLayout?.childCount ?: 0) <= 0) return 0
        var width = parentWidth
        width -= scrollableLayout!!.left
        for (index in scrollableLayout!!.childCount - 2 downTo 0) {
            if (scrollableLayout!!.getChildAt(index).right <= width) {
                return scrollableLayout!!.getChildAt(index + 1).right - width
            }
        }
        return 0
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if ((scrollableLayout?.childCount ?: 0) <= 0) return
        // super.onLayout returns the cells to their natural spots, so they are moved by the
        // difference: leftOffset -120 with a natural left of 0 gives a shift of -120.
        if (leftOffset != 0) {
            offsetLeftAndRight(leftOffset - scrollableLayout!!.getChildAt(0).left)
        }
    }

    override fun onFinishInflate() {
        initScrollableLayout()
        super.onFinishInflate()
    }

    private fun initScrollableLayout() {
        for (index in 0 until childCount) {
            with(getChildAt(index)) {
                if (this is TextView && this.isSortable()) {
                    this.initSortState()

                    setOnClickListener {
                        notifySortableColumnClick(this, getNextSortState())
                    }
                    if (this.getCurrentSortState() != SortableColumnState.SORT_NORMAL) {
                        setSortState(this, this.getCurrentSortState())
                    }
                }
            }
        }

        // With a match_parent width the children stay direct children and nothing scrolls.
        if (!canScroll) {
            return
        }

        //处理child
        if (childCount > 1) {
            // Children are copied out before removal because removing views shifts the indexes
            // being read.
            val children = arrayOfNulls<View>(childCount - 1)
            for (index in 1 until childCount) {
                children[index - 1] = getChildAt(index)
            }
            removeViews(1, childCount - 1)
            for (child in children) {
                addScrollableChild(child)
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.HORIZONTAL
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollableLayout)
            hasThreeState = typedArray.getBoolean(R.styleable.HorizontalScrollableLayout_has_three_state, true)
            if (ViewGroup.LayoutParams(context, attrs).width == MATCH_PARENT) {
                canScroll = false
            }
            typedArray.recycle()
        }
    }

    class LayoutParams : LinearLayout.LayoutParams, SortableLayoutParam {

        override var sortable = false
        override var sortState = SortableColumnState.SORT_NORMAL

        constructor(width: Int, height: Int, sortable: Boolean) : super(width, height) {
            this.sortable = sortable
        }

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollableLayout_Layout)
            sortable = a.getBoolean(R.styleable.HorizontalScrollableLayout_Layout_layout_sortable, false)
            val idx = a.getInt(R.styleable.HorizontalScrollableLayout_Layout_layout_sort_state, 0)
            sortState = SortableColumnState.values()[idx]
            a.recycle()
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }
}
