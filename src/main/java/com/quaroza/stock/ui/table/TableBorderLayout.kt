/*
 * Lays children into a grid in three steps: onMeasure computes column widths, measures each child
 * against its cell and derives row heights; layoutCells turns these into one Rect per cell, stored
 * in cellRects by cell index; onLayout puts child i into rect i, and onDraw paints borders around
 * each non-empty rect. Merges and erased borders are keyed by row * colCount + col, so they follow
 * the column count at the time they were set. Cells covered by a merge get an empty rect, which
 * places their child at zero size and skips their borders.
 */
package com.quaroza.stock.ui.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * A grid of cells with border lines between them. Children fill the cells row by row, one child
 * per cell (a cell covered by a merged neighbour keeps its child, laid out empty). Column widths
 * share the width by weight (1 each unless set) after the fixed-width columns; a row is as high as
 * its highest child unless its height is fixed. Borders are [strokeWidth] thick and also set the
 * gap between cells. Without setRowColCount the table has [DEFAULT_COL_COUNT] columns and as many
 * rows as its children need.
 */
open class TableBorderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        const val LEFT = 1
        const val TOP = 2
        const val RIGHT = 4
        const val BOTTOM = 8
        const val DEFAULT_COL_COUNT = 4
        /**
         * ARGB with alpha 0x33, so the borders are a translucent grey.
         */
        private const val BORDER_COLOR = 0x33808080
    }

    /**
     * False means the row count follows the child count; only setRowColCount sets it.
     */
    private var fixedRowColCount = false
    var rowCount = 0
        private set
    var colCount = DEFAULT_COL_COUNT
        private set

    private var drawBorder = true
    private var strokeWidth = 1
    private val colWeights = HashMap<Int, Int>()
    private val fixedColWidths = HashMap<Int, Int>()
    private val fixedRowHeights = HashMap<Int, Int>()
    /** cell index -> (row span, col span) of a cell merged with neighbours. */
    private val spans = HashMap<Int, IntArray>()
    /** cell index -> sides (LEFT | TOP | RIGHT | BOTTOM) drawn without border. */
    private val erased = HashMap<Int, Int>()
    private val cellRects = ArrayList<Rect>()
    private val paint = Paint().apply { color = BORDER_COLOR; style = Paint.Style.FILL }

    init {
        setWillNotDraw(false)
    }

    /** Fixes the grid size; merges, erased borders, weights and fixed sizes are cleared. */
    fun setRowColCount(rows: Int, cols: Int) {
        fixedRowColCount = true
        rowCount = max(0, rows)
        colCount = max(1, cols)
        spans.clear()
        erased.clear()
        colWeights.clear()
        fixedColWidths.clear()
        fixedRowHeights.clear()
        requestLayout()
    }

    fun setDrawBorder(draw: Boolean) {
        drawBorder = draw
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        strokeWidth = max(0, width)
        requestLayout()
    }

    fun setColWeight(col: Int, weight: Int) {
        colWeights[col] = weight
        requestLayout()
    }

    fun setFixedColWidth(col: Int, width: Int) {
        fixedColWidths[col] = width
        requestLayout()
    }

    fun setFixedRowHeight(row: Int, height: Int) {
        fixedRowHeights[row] = height
        requestLayout()
    }

    /** Joins the cell (row, col) with its neighbour on [direction] (RIGHT or BOTTOM); repeat to join more. */
    fun mergeCell(row: Int, col: Int, direction: Int) {
        // The key uses the current colCount, and setRowColCount clears spans, so merges must come
        // after it. Example: mergeCell(0, 0, RIGHT) twice gives span (1, 3), covering cells 1 and
        // 2.
        val span = spans.getOrPut(row * colCount + col) { intArrayOf(1, 1) }
        if (direction and RIGHT != 0) span[1]++
        if (direction and BOTTOM != 0) span[0]++
        requestLayout()
    }

    /** Draws the cell (row, col) without its border on [side] (LEFT, TOP, RIGHT, BOTTOM). */
    fun eraseBorder(row: Int, col: Int, side: Int) {
        val index = row * colCount + col
        erased[index] = (erased[index] ?: 0) or side
        // Each cell draws its own four sides and neighbours paint the same shared strip, so the
        // neighbour's matching side is marked too; otherwise the line would still show.
        if (side and LEFT != 0 && col > 0) erased[index - 1] = (erased[index - 1] ?: 0) or RIGHT
        if (side and RIGHT != 0 && col + 1 < colCount) erased[index + 1] = (erased[index + 1] ?: 0) or LEFT
        if (side and TOP != 0 && row > 0) erased[index - colCount] = (erased[index - colCount] ?: 0) or BOTTOM
        if (side and BOTTOM != 0) erased[index + colCount] = (erased[index + colCount] ?: 0) or TOP
        invalidate()
    }

    /**
     * Example: 10 children in 4 columns give (10 + 3) / 4 = 3 rows.
     */
    private fun rows(): Int = if (fixedRowColCount) rowCount else (childCount + colCount - 1) / colCount

    /** Index of the merged cell that covers cell (row, col), or -1. */
    private fun coveringCell(row: Int, col: Int): Int {
        // Scans every merge for each cell asked about; a merge's own origin cell is not reported
        // as covered.
        for ((index, span) in spans) {
            val r = index / colCount
            val c = index % colCount
            if (row in r until r + span[0] && col in c until c + span[1] && !(row == r && col == c)) return index
        }
        return -1
    }

    private fun colWidths(totalWidth: Int): IntArray {
        val widths = IntArray(colCount)
        // A row has colCount + 1 vertical borders; what remains goes to the columns. Example:
        // width 400, stroke 1 and 4 columns leave 395.
        var free = totalWidth - strokeWidth * (colCount + 1)
        var weightSum = 0
        for (c in 0 until colCount) {
            val fixed = fixedColWidths[c]
            if (fixed != null) {
                widths[c] = fixed
                free -= fixed
            } else {
                weightSum += colWeights[c] ?: 1
            }
        }
        free = max(0, free)
        var given = 0
        var lastWeighted = -1
        for (c in 0 until colCount) {
            if (fixedColWidths[c] == null && weightSum > 0) {
                // Integer division floors each share and the remainder goes to the last weighted
                // column. Example: 395 with column 0 fixed at 100 leaves 295; three weight-1
                // columns get 98 each and the last gets 99.
                widths[c] = free * (colWeights[c] ?: 1) / weightSum
                given += widths[c]
                lastWeighted = c
            }
        }
        if (lastWeighted >= 0) widths[lastWeighted] += free - given
        return widths
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The spec's size is used whatever its mode, so the table takes the full width it is
        // offered.
        val inner = width - paddingLeft - paddingRight
        val widths = colWidths(inner)
        val rows = rows()
        val heights = IntArray(rows)
        for (i in 0 until childCount) {
            val row = i / colCount
            val col = i % colCount
            // Children beyond a fixed row count are not measured, and rects exist only for rows *
            // colCount cells, so onLayout gives them zero size.
            if (row >= rows) break
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val span = spans[i] ?: intArrayOf(1, 1)
            if (coveringCell(row, col) >= 0) {
                // A covered cell's child is measured to 0 x 0 so it takes no room yet keeps its
                // place in the child order.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
                continue
            }
            // A cell spanning n columns also gets the n - 1 border gaps inside it; the loop stops
            // at the last column, so a span past the edge is cut there.
            var cellWidth = (strokeWidth) * (span[1] - 1)
            for (c in col until minOf(colCount, col + span[1])) cellWidth += widths[c]
            val fixedHeight = fixedRowHeights[row]
            // Merged rows ignore the fixed height, and their children don't feed row heights, so a
            // tall merged child can be cut to its rect in onLayout.
            val heightSpec = if (fixedHeight != null && span[0] == 1) {
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            }
            child.measure(MeasureSpec.makeMeasureSpec(max(0, cellWidth), MeasureSpec.EXACTLY), heightSpec)
            if (span[0] == 1) heights[row] = max(heights[row], child.measuredHeight)
        }
        // Fixed heights replace measured ones even when a child is taller.
        for (r in 0 until rows) fixedRowHeights[r]?.let { heights[r] = it }
        var height = paddingTop + paddingBottom + strokeWidth * (rows + 1)
        heights.forEach { height += it }
        // Without rows there are no borders, only padding.
        if (rows == 0) height = paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
        // Rects are built while measuring, so onLayout and onDraw rely on a measure pass made with
        // the current settings.
        layoutCells(widths, heights)
    }

    private fun layoutCells(widths: IntArray, heights: IntArray) {
        cellRects.clear()
        val rows = heights.size
        val colLefts = IntArray(colCount + 1)
        // colLefts[c] is the left edge of column c's content; each step adds the column width and
        // one border. Example: padding 0, stroke 1, widths 99 and 98 give lefts 1, 101 and 200.
        colLefts[0] = paddingLeft + strokeWidth
        for (c in 0 until colCount) colLefts[c + 1] = colLefts[c] + widths[c] + strokeWidth
        val rowTops = IntArray(rows + 1)
        rowTops[0] = paddingTop + strokeWidth
        for (r in 0 until rows) rowTops[r + 1] = rowTops[r] + heights[r] + strokeWidth
        for (i in 0 until rows * colCount) {
            val row = i / colCount
            val col = i % colCount
            if (coveringCell(row, col) >= 0) {
                cellRects.add(Rect())
                continue
            }
            val span = spans[i] ?: intArrayOf(1, 1)
            // Right and bottom edges are the next edge after the span minus one border, so a
            // merged cell also covers the borders inside it; minOf keeps spans past the grid
            // within it.
            val right = colLefts[minOf(colCount, col + span[1])] - strokeWidth
            val bottom = rowTops[minOf(rows, row + span[0])] - strokeWidth
            cellRects.add(Rect(colLefts[col], rowTops[row], right, bottom))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = cellRects.getOrNull(i)
            if (rect == null || rect.isEmpty || child.visibility == GONE) {
                child.layout(0, 0, 0, 0)
            } else {
                // The child keeps its measured width but its height is cut to the rect, so a child
                // taller than a fixed or merged row loses its bottom.
                child.layout(rect.left, rect.top, rect.left + child.measuredWidth, rect.top + minOf(child.measuredHeight, rect.height()))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!drawBorder || strokeWidth == 0) return
        val s = strokeWidth
        cellRects.forEachIndexed { i, rect ->
            if (rect.isEmpty) return@forEachIndexed
            val skip = erased[i] ?: 0
            // Each strip is s thick and the top and bottom strips reach s past the corners, so
            // neighbouring cells paint the shared strips and corner squares over each other.
            if (skip and TOP == 0) canvas.drawRect((rect.left - s).toFloat(), (rect.top - s).toFloat(), (rect.right + s).toFloat(), rect.top.toFloat(), paint)
            if (skip and BOTTOM == 0) canvas.drawRect((rect.left - s).toFloat(), rect.bottom.toFloat(), (rect.right + s).toFloat(), (rect.bottom + s).toFloat(), paint)
            if (skip and LEFT == 0) canvas.drawRect((rect.left - s).toFloat(), rect.top.toFloat(), rect.left.toFloat(), rect.bottom.toFloat(), paint)
            if (skip and RIGHT == 0) canvas.drawRect(rect.right.toFloat(), rect.top.toFloat(), (rect.right + s).toFloat(), rect.bottom.toFloat(), paint)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p != null
}
