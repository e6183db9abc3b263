/*
 * A vertical LinearLayoutManager that does not scroll the list horizontally but forwards
 * horizontal scrolling to the row under the active pointer. An item touch listener, installed only
 * by setLayoutManager, watches touch events without intercepting them. On each down or pointer
 * change it records the TableRowViewHolder2 and the column-group id under that pointer.
 * scrollHorizontallyBy then passes dx to that row with that id and returns the amount the row
 * reports.
 */
package com.quaroza.stock.ui.table

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TableLayoutManager(private val recyclerView: RecyclerView) : LinearLayoutManager(recyclerView.context, VERTICAL, false) {

  private var mTableRowViewHolder: TableRowViewHolder2? = null
  /**
   * -1 means no column group is under the pointer.
   */
  private var mTableColumnsId = -1

  // Tracks which row and column group is under the active pointer
  private val mOnItemTouchListener: RecyclerView.SimpleOnItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
    // Id of the pointer whose position chooses the row and column group.
    private var mScrollPointerId = INVALID_POINTER
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
      val action = e.actionMasked
      val actionIndex = e.actionIndex
      when (action) {
        MotionEvent.ACTION_DOWN -> {
          mScrollPointerId = e.getPointerId(0)
          onChildViewFocusChanged(e.x, e.y)
        }
        MotionEvent.ACTION_POINTER_DOWN -> {
          mScrollPointerId = e.getPointerId(actionIndex)
          onChildViewFocusChanged(e.getX(actionIndex), e.getY(actionIndex))
        }
        MotionEvent.ACTION_POINTER_UP -> if (e.getPointerId(actionIndex) == mScrollPointerId) {
          // When the tracked pointer lifts, tracking moves to another pointer: index 1 if index 0
          // lifted, otherwise index 0, so lifting index 0 of two pointers switches to index 1.
          val newIndex = if (actionIndex == 0) 1 else 0
          mScrollPointerId = e.getPointerId(newIndex)
          onChildViewFocusChanged(e.getX(newIndex), e.getY(newIndex))
        }
      }
      // Returning false never claims the gesture, so the RecyclerView and its children still
      // receive every event.
      return false
    }
  }

  private fun onChildViewFocusChanged(x: Float, y: Float) {
    val childView = recyclerView.findChildViewUnder(x, y)
    val childViewHolder = childView?.let { recyclerView.getChildViewHolder(it) }
    mTableRowViewHolder = if (childViewHolder is TableRowViewHolder2) childViewHolder else null
    // A touch outside any child, or over a holder of another type, clears both fields.
    mTableColumnsId = mTableRowViewHolder?.findTableColumnsIdUnder(x, y) ?: -1
  }

  override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
    // With no tracked row this returns 0, so the horizontal drag is consumed by nothing.
    return mTableRowViewHolder?.scrollHorizontallyBy(mTableColumnsId, dx) ?: 0
  }

  override fun canScrollHorizontally(): Boolean {
    // Always true so that RecyclerView asks scrollHorizontallyBy for horizontal drags; whether
    // anything moves depends on the tracked row.
    return true
  }

  companion object {
    private const val INVALID_POINTER = -1

    @JvmStatic
    fun setLayoutManager(recyclerView: RecyclerView) {
      val layoutManager = TableLayoutManager(recyclerView)
      recyclerView.layoutManager = layoutManager
      recyclerView.addOnItemTouchListener(layoutManager.mOnItemTouchListener)
    }
  }
}
