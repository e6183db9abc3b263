/*
 * A container for a column header that drives an attached RecyclerView. After inflation it moves
 * its first child, which is the header, into an inflated template that has a right arrow. The
 * list's layout manager shifts the header by each horizontal scroll and enables or disables the
 * arrow. Gestures detected on the container are replayed onto the list as scrolls and flings, and
 * tapping the arrow scrolls to the next column. onFinishInflate must run before
 * attachRecyclerView, because both rely on the lateinit views it sets.
 */
package com.quaroza.stock.ui.hscroll

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.stock.tools.gone
import com.quaroza.common.ui.R

class HorizontalScrollableColumnContainer : RelativeLayout, GestureDetector.OnGestureListener {

    lateinit var columnHeaderLayout: HorizontalScrollableLayout

    private var gesture: GestureDetector? = null

    lateinit var arrowRight: View
    private var showArrowRight: Boolean = true

    private var attachedRecyclerView: RecyclerView? = null

    constructor(context: Context) : this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        gesture = GestureDetector(context, this)

        if (attrs != null) {
            // The arrow stays visible when show_arrow_right is absent.
            val array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollableColumnContainer)
            showArrowRight = array.getBoolean(R.styleable.HorizontalScrollableColumnContainer_show_arrow_right,
                    showArrowRight)
            array.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The first child must be a HorizontalScrollableLayout, or the cast throws. It is removed
        // first because a view can have only one parent before it is added to the template
        // content.
        columnHeaderLayout = getChildAt(0) as HorizontalScrollableLayout
        removeViewAt(0)

        LayoutInflater.from(context).inflate(R.layout.horizontal_scrollable_column_header, this)
        arrowRight = findViewById(R.id.scrollable_column_header_arrow_right)
        val content = findViewById<ViewGroup>(R.id.scrollable_column_header_content)
        content.addView(this.columnHeaderLayout)

        arrowRight = findViewById(R.id.scrollable_column_header_arrow_right)
        // A false show_arrow_right hides the arrow with gone().
        if (!showArrowRight) {
            arrowRight.gone()
        }
    }

    /**
     * The detector sees every event before the children do. Returning true always keeps the rest
     * of the gesture coming to this container, even if no child consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gesture?.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Velocities are truncated to Int. The result is false when no list is attached.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return attachedRecyclerView?.fling(velocityX.toInt(), velocityY.toInt()) ?: false
    }

    /**
     * distanceX and distanceY are the previous position minus the current one, which matches the
     * sign scrollBy expects.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        attachedRecyclerView?.scrollBy(distanceX.toInt(), distanceY.toInt())
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    /**
     * Replaces the list's layout manager, so any manager set earlier is discarded.
     */
    fun attachRecyclerView(recyclerView: RecyclerView,
                           canScrollVertical: Boolean,
                           onLoadMore: (() -> Unit)? = null) {
        attachedRecyclerView = recyclerView

        val linearLayoutManager = object : ScrollableLinearLayoutManager(context, canScrollVertical, true, onLoadMore) {

            override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                // x is the distance the super call actually consumed. The header is offset by this
                // amount and not by the requested dx.
                val x = super.scrollHorizontallyBy(dx, recycler, state)

                // The arrow is disabled only when a rightward scroll consumes nothing. For
                // example, dx 20 with x 0 disables it, while any leftward scroll re-enables it.
                arrowRight!!.isEnabled = x != 0 || dx <= 0
                // Keep the column header in step with the list's horizontal scroll
                columnHeaderLayout.offsetLeftAndRight(-x)
                return x
            }
        }
        recyclerView.layoutManager = linearLayoutManager
        // Turning off change animations makes updated rows redraw in place without the cross-fade.
        if (recyclerView.itemAnimator is SimpleItemAnimator) {
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        arrowRight.setOnClickListener {
            // The first laid-out child serves as the reference row, and the click does nothing
            // unless that row is a HorizontalScrollableLayout.
            if (recyclerView.childCount > 0) {
                val child = recyclerView.getChildAt(0)
                if (child is HorizontalScrollableLayout) {
                    if (child !is HorizontalScrollableLayout) return@setOnClickListener

                    // Passes the list's end edge inside its padding.
                    val offset = child.resolveNextColumn(linearLayoutManager.orientationHelper.endAfterPadding)

                    // The list scrolls by the arrow's width plus the offset only when the offset
                    // is positive. Otherwise the arrow is disabled.
                    if (offset > 0) {
                        recyclerView.scrollBy(arrowRight!!.width + offset, 0)
                    }
                    arrowRight!!.isEnabled = offset > 0
                }
            }
        }
    }

}
