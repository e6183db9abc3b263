/*
 * A FrameLayout the user can drag with one finger, kept inside a rectangle called movableArea.
 * Touch events add up the drag distance in dx and dy and ask the parent for a new layout.
 * layoutSelf places the view by anchorGravity, adds the drag and the message-box offsets, clamps
 * the result into movableArea and lays the view out. The @JvmName setters exist so that Java
 * callers reach the explicit setX functions.
 */
package com.quaroza.quotechart.popup

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import base.stock.tools.VibrateUtils

class SelfMovingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * prevX and prevY hold the last raw touch point; dx and dy hold the total drag and are never
     * reset here.
     */
    var prevX = 0f
    var prevY = 0f
    var dx = 0f
    var dy = 0f

    private val childTmpRect = Rect()
    private var movableArea = Rect()  //就是相对于当前view的四个坐标
    @set:JvmName("assignMessageBoxOffsetX")
    var messageBoxOffsetX = 0f
    fun setMessageBoxOffsetX(value: Float) {
        this.messageBoxOffsetX = value
    }
    @set:JvmName("assignMessageBoxOffsetY")
    var messageBoxOffsetY = 0f
    fun setMessageBoxOffsetY(value: Float) {
        this.messageBoxOffsetY = value
    }

    @set:JvmName("assignAnchorView")
    var anchorView: View? = null
        set(value) {
            // Null throws through !!. The area takes the anchor's measured size, so the anchor
            // must be measured first, and this replaces any earlier setMovableArea call.
            movableArea.set(0,0,value!!.measuredWidth, value.measuredHeight)
            field = value
        }
    fun setAnchorView(value: View?) {
        this.anchorView = value
    }
    @set:JvmName("assignIsMoveEnable")
    var isMoveEnable: Boolean = true
    fun setMoveEnable(value: Boolean) {
        isMoveEnable = value
    }
    var isMoving: Boolean = true

    @set:JvmName("assignAnchorGravity")
    var anchorGravity: Int = Gravity.START or Gravity.TOP    //默认是左上
    fun setAnchorGravity(value: Int) {
        this.anchorGravity = value
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so the drag deltas do not change as this view
                // moves under the finger; the parent is also stopped from taking the gesture.
                prevX = event.rawX
                prevY = event.rawY
                isMoving = true
                parent.requestDisallowInterceptTouchEvent(true)
                VibrateUtils.vibrate(context)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: prevX is 100 and the finger moves to 130, so dx grows by 30;
                // requestLayout lets the parent place the view again.
                dx += (event.rawX - prevX)
                dy += (event.rawY - prevY)
                prevX = event.rawX
                prevY = event.rawY
                parent.requestLayout()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                isMoving = false
                return true
            }
        }

        // Every event is consumed, including actions not handled above.
        return true
    }

    fun setMovableArea(left: Int, top: Int, right: Int, bottom: Int) {
        movableArea.set(left, top, right, bottom)
    }

    fun layoutSelf() {
        if (anchorView == null) return

        if (anchorGravity and (Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL) == (Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)) {
            // Centering uses only movableArea.right and bottom. Example: with right 1000 and width
            // 200, the view spans 400 to 600.
            childTmpRect.left = (movableArea.right - measuredWidth) /2
            childTmpRect.top = (movableArea.bottom - measuredHeight) /2
            childTmpRect.right = (movableArea.right + measuredWidth) /2
            childTmpRect.bottom = (movableArea.bottom + measuredHeight) /2
        }
        // Later matches overwrite the edges set earlier on the same axis. If no bit matches an
        // axis, that axis keeps the values from the previous call.
        if (anchorGravity and (Gravity.START) == Gravity.START ) {    //默认靠左
            childTmpRect.left = 0
            childTmpRect.right = measuredWidth
        }
        if (anchorGravity and Gravity.END == Gravity.END ) {
            childTmpRect.right = movableArea.right
            // Example: with movableArea.right 1000 and width 200, the view spans 800 to 1000.
            childTmpRect.left = childTmpRect.right - measuredWidth
        }
        if (anchorGravity and Gravity.TOP == Gravity.TOP ) {
            childTmpRect.top = 0
            childTmpRect.bottom = measuredHeight
        }
        if (anchorGravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            childTmpRect.bottom = movableArea.bottom
            childTmpRect.top = movableArea.bottom - measuredHeight
        }

        if (isMoveEnable) {
            // The float offsets are truncated by toInt before being applied.
            childTmpRect.offset((dx + messageBoxOffsetX).toInt(), (dy + messageBoxOffsetY).toInt())
        }


        limitPosition()
        layout(childTmpRect.left, childTmpRect.top, childTmpRect.right, childTmpRect.bottom)
    }

    /**
     * Clamps by moving the rectangle, never by resizing it. Left is checked last, so a view wider
     * than the area ends up at left 0, and bottom wins over top for a view that is too tall. dx
     * and dy are not clamped, so a drag past an edge must be undone in full before the view moves
     * back.
     */
    private fun limitPosition() {
        if (childTmpRect.right > movableArea.right) {
            childTmpRect.offset(movableArea.right - childTmpRect.right, 0)
        }
        if (childTmpRect.top < movableArea.top) {
            childTmpRect.offset(0, movableArea.top - childTmpRect.top)
        }
        if (childTmpRect.bottom > movableArea.bottom) {
            childTmpRect.offset(0, movableArea.bottom - childTmpRect.bottom)
        }
        if (childTmpRect.left < 0) { //z暂时写死了，应该是anchorView的左上角
            childTmpRect.offset(-childTmpRect.left, 0)
        }
    }
}
