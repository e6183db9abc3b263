/*
 * Keeps an undo/redo history of line-drawing edits in two stacks held in the companion object, so
 * every chart line shares them. Edits are recorded with newPoint, movePoint or stylePoint. back
 * and forward pop an operation, apply it through executeOperation, and push the inverse it returns
 * onto the other stack. The listener then learns whether each stack has entries.
 */
package base.stock.chart.drawline

import base.stock.chart.data.LinePoint

import com.github.mikephil.charting.mod.utils.PointD

import java.util.Stack

open class DrawLineOperation {

    companion object {
        /**
         * Renames the JVM setter so it does not clash with the explicit setOnDrawLineListener
         * below.
         */
        @set:JvmName("assignOnDrawLineListener")
        var onDrawLineListener: OnDrawLineListener? = null
        fun setOnDrawLineListener(value: OnDrawLineListener?) {
            this.onDrawLineListener = value
        }
        private val backStack = Stack<DrawLineOperation>()
        private val forwardStack = Stack<DrawLineOperation>()

        private fun toggleListener() {
            // canBack and canForward are whether each stack is non-empty.
            onDrawLineListener?.onDrawLine(!backStack.isEmpty(), !forwardStack.isEmpty())
        }

        fun newPoint(touchPoint: TouchPoint): Boolean {
            backStack.push(NewPoint(touchPoint))
            toggleListener()
            return backStack.isEmpty()
        }

        fun stylePoint(
            line: ChartLines, color: Int, width: Int, style: Int
        ): Boolean {
            backStack.push(LineStyleModify(line, color, style, width))
            toggleListener()
            return backStack.isEmpty()
        }

        /**
         * x and y are where undo will put the point. For example, a point dragged from (10, 5) to
         * (12, 7) is recorded as movePoint(tp, 10.0, 5.0); back moves it to (10, 5) and stores
         * MovePoint(tp, 12.0, 7.0) for forward.
         */
        fun movePoint(touchPoint: TouchPoint, x: Double, y: Double): Boolean {
            backStack.push(
                MovePoint(touchPoint, x, y)
            )
            toggleListener()
            return backStack.isEmpty()
        }

        /**
         * Pop throws if the back stack is empty, so call this only after canBack was reported.
         * Returns whether the undo history is now exhausted.
         */
        fun back(chartLines: ChartLines): Boolean {
            forwardStack.push(
                executeOperation(backStack.pop(), chartLines)
            )
            toggleListener()
            chartLines.onDataUpdate()
            return backStack.isEmpty()
        }

        /**
         * The mirror of back: the forward stack must be non-empty, and the result tells whether
         * more redo remains.
         */
        fun forward(chartLines: ChartLines): Boolean {
            backStack.push(
                executeOperation(forwardStack.pop(), chartLines)
            )
            toggleListener()
            chartLines.onDataUpdate()
            return forwardStack.isEmpty()
        }

        // Applies the operation and returns the operation that reverts it.
        private fun executeOperation(
            pop: DrawLineOperation,
            chartLines: ChartLines
        ): DrawLineOperation? {
            return when (pop) {
                is NewPoint -> {
                    // Captures the position and line point before clearing them, so the returned
                    // NewPointBack can restore them.
                    NewPointBack(
                        pop.touchPoint, pop.touchPoint.point, pop.touchPoint.linePoint
                    ).also {
                        pop.touchPoint.point = null
                        pop.touchPoint.linePoint?.delete()
                        chartLines.dataProvider.invalidate()
                    }
                }

                is MovePoint -> {
                    // The current position becomes the inverse before the point moves, so one type
                    // serves both directions; point must be non-null.
                    MovePoint(
                        pop.touchPoint, pop.touchPoint.point!!.x, pop.touchPoint.point!!.y
                    ).also {
                        pop.touchPoint.move(pop.x, pop.y)
                        chartLines.dataProvider.invalidate()
                    }
                }

                is NewPointBack -> {
                    // Restores and re-saves the point, then returns a NewPoint so a later undo
                    // removes it again.
                    pop.touchPoint.point = pop.point
                    pop.touchPoint.linePoint = pop.linePoint
                    pop.touchPoint.linePoint?.save()
                    chartLines.dataProvider.invalidate()
                    NewPoint(pop.touchPoint)
                }
                is LineStyleModify -> {
                    // Captures the line's current attributes before applying, so replaying the
                    // result restores them.
                    LineStyleModify(
                        pop.line, pop.line.lineColor, pop.line.lineStyle, pop.line.lineWidth
                    ).also {
                        pop.line.setLineAttr(
                            pop.color, pop.style, pop.width
                        )
                        chartLines.dataProvider.invalidate()
                    }
                }
                else -> null
            }
        }

        /**
         * Also detaches the listener, which must be set again to receive updates.
         */
        fun clearOperation() {
            backStack.clear()
            forwardStack.clear()
            onDrawLineListener = null
        }
    }

    interface OnDrawLineListener {
        fun onDrawLine(canBack: Boolean, canForward: Boolean)
    }

    data class NewPoint(var touchPoint: TouchPoint) : DrawLineOperation()
    data class NewPointBack(var touchPoint: TouchPoint, var point: PointD?, var linePoint: LinePoint?) :
        DrawLineOperation()

    data class MovePoint(var touchPoint: TouchPoint, var x: Double, var y: Double) :
        DrawLineOperation()

    data class LineStyleModify(var line: ChartLines, var color: Int, var style: Int, var width: Int) :
        DrawLineOperation()
}
