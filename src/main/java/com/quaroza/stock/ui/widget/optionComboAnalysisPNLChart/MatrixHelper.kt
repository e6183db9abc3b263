/*
 * Maps the P&L chart's value coordinates to screen pixels and handles pinch zoom, drag, fling and
 * spring-back along x. A value point passes through four matrices in order, combined in
 * concatMatrix: coordinateMatrix fits the shown value range to the main display area, xScaleMatrix
 * applies zoom, scrollMatrix applies pan, and fixYMatrix stretches the y values visible in the
 * current x window to fill the area's height. prepare must run before the rest, since every
 * gesture handler and mapping goes through coordinateMatrix, and setOnDraw refreshes fixYMatrix
 * for the current zoom and pan. Gestures only change xScaleMatrix and scrollMatrix and ask the
 * chart to invalidate. Drags, flings and spring-backs past the data's edges can fire the chart's
 * left or right load-more callbacks.
 */
package com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.widget.OverScroller
import kotlin.math.abs

class MatrixHelper(private val chart: IOptionComboAnalysisPNLChart) {

    /**
     * Value-to-pixel base transform rebuilt by prepareCoordinateMatrix; y is flipped so larger
     * values sit higher on screen.
     */
    private val coordinateMatrix: Matrix by lazy { Matrix() }
    /**
     * Cumulative horizontal zoom; its x scale is read back by getTotalScaleX and kept between the
     * configured min and max.
     */
    private val xScaleMatrix: Matrix by lazy { Matrix() }
    /**
     * Cumulative horizontal pan in pixels, applied after the zoom.
     */
    private val scrollMatrix: Matrix by lazy { Matrix() }
    private val fixYMatrix: Matrix by lazy { Matrix() }
    /**
     * Product of all four matrices in pipeline order, rebuilt on every mapping call so it reflects
     * the latest zoom and pan.
     */
    private val concatMatrix: Matrix by lazy { Matrix() }

    /**
     * Latch that lets a left or right load-more fire once; it is cleared when a callback fires and
     * re-armed only when a drag step or fling frame stays within the edge limits.
     */
    private var enableTriggerOnLoadMoreNextTime = true
    private val scroller: OverScroller by lazy { OverScroller(chart.getContext()) }
    /**
     * Scroller x already applied to scrollMatrix; flings and spring-backs start the scroller at 0,
     * so each frame's difference is the pan to add.
     */
    private var computeScrollCurrX = 0

    /**
     * Zoom pivot in pixels after coordinateMatrix and xScaleMatrix but before scrollMatrix,
     * because the zoom is applied before the pan.
     */
    private var scalePx = 0f

    /*************** 临时数组 **************/

    private val mp2: FloatArray by lazy { FloatArray(2) }
    /**
     * Scratch buffers shared by all methods; their contents only last until the next call that
     * writes them.
     */
    private val mp4: FloatArray by lazy { FloatArray(4) }
    private val mp9: FloatArray by lazy { FloatArray(9) }
    private val tmpMat: Matrix by lazy { Matrix() }

    /**
     * Drops zoom and pan but keeps coordinateMatrix; fixYMatrix is recomputed on the next
     * setOnDraw.
     */
    fun resetMatrix() {
        xScaleMatrix.reset()
        scrollMatrix.reset()
    }

    fun prepare() {
        this.prepareCoordinateMatrix()
    }

    private fun prepareCoordinateMatrix() {
        coordinateMatrix.reset()
        val chartDisplayArea: RectF = chart.getChartMainDisplayArea()
        val xValueRangeFrom = chart.getShowStartX()
        val xValueRangeEnd = chart.getShowEndX()
        val xValueRangeLen = xValueRangeEnd - xValueRangeFrom
        chart.getYValueRange(chart.getShowStartX(), chart.getShowEndX(), mp2)
        val yValueRangeFrom = mp2[0]
        val yValueRangeEnd = mp2[1]
        val yValueRangeLen = yValueRangeEnd - yValueRangeFrom
        // With a flat y range, the first translate moves that value to the vertical centre, sy is
        // 1, and the flip about top plus the later shift by the height lands it on the centre
        // again: top 100, bottom 500 gives 300, then -100, then 300.
        if (yValueRangeLen == 0f) {
            coordinateMatrix.postTranslate(
                chartDisplayArea.left - xValueRangeFrom,
                (chartDisplayArea.bottom + chartDisplayArea.top) / 2 - yValueRangeFrom)
        } else {
            coordinateMatrix.postTranslate(
                chartDisplayArea.left - xValueRangeFrom,
                chartDisplayArea.top - yValueRangeFrom)
        }
        // Otherwise the flip about top and the shift by the height send yFrom to bottom and yEnd
        // to top; with top 100, bottom 500 and y from 0 to 40, sy is 10 and y 40 goes to 100 - 400
        // + 400 = 100.
        val sx = (chartDisplayArea.right - chartDisplayArea.left) / xValueRangeLen
        val sy = if (yValueRangeLen == 0f) 1.0f else (chartDisplayArea.bottom - chartDisplayArea.top) / yValueRangeLen
        coordinateMatrix.postScale(sx, -sy, chartDisplayArea.left, chartDisplayArea.top)
        coordinateMatrix.postTranslate(0f, chartDisplayArea.bottom - chartDisplayArea.top)
    }

    /**
     * Converts the touch focus to a value through the full inverse, then maps it forward through
     * coordinateMatrix and xScaleMatrix only, giving the pivot in the space where the zoom is
     * applied; only the x slot of mp2 matters.
     */
    fun handleTouchScaleBegin(focusX: Float) {
        mp2[0] = focusX
        mapPointsReal2Value(mp2)
        val scaleFocusXValue = mp2[0]
        mp2[0] = scaleFocusXValue
        tmpMat.reset()
        tmpMat.postConcat(coordinateMatrix)
        tmpMat.postConcat(xScaleMatrix)
        tmpMat.mapPoints(mp2)
        scalePx = mp2[0]
    }

    private fun getTotalScaleX(): Float {
        xScaleMatrix.getValues(mp9)
        return mp9[0]
    }

    fun handleTouchScale(scaleFactor: Float) {
        var sf = scaleFactor
        val totalScaleX = getTotalScaleX()
        // Clamps the step so the cumulative zoom stays within bounds: with a total of 2, a factor
        // of 3 and a maximum of 4, sf becomes 2 and the total lands at 4.
        if (totalScaleX * scaleFactor > chart.getConfig().scaleFactorMax) {
            sf = chart.getConfig().scaleFactorMax / totalScaleX
        } else if (totalScaleX * scaleFactor < chart.getConfig().scaleFactorMin) {
            sf = chart.getConfig().scaleFactorMin / totalScaleX
        }
        xScaleMatrix.postScale(sf, 1.0f, scalePx, 0.0f)
        // If the whole data range, mapped through the zoom, is narrower than the display area, a
        // second scale about the same pivot widens it to exactly fill the area; a 300 px span in a
        // 600 px area is scaled by 2.
        chart.getTotalXValueRange(mp2)
        mp4[0] = mp2[0]
        mp4[2] = mp2[1]
        tmpMat.reset()
        tmpMat.postConcat(coordinateMatrix)
        tmpMat.postConcat(xScaleMatrix)
        tmpMat.mapPoints(mp4)
        if (mp4[2] - mp4[0] < chart.getChartMainDisplayArea().right - chart.getChartMainDisplayArea().left) {
            val scaleX = (chart.getChartMainDisplayArea().right - chart.getChartMainDisplayArea().left) / (mp4[2] - mp4[0])
            xScaleMatrix.postScale(scaleX, 1.0f, scalePx, 0.0f)
        }
        chart.invalidate()
    }

    /**
     * The distance is negated so positive means moving the content right. limitLeft and limitRight
     * are the pixel x of the data's first and last x values; fixYMatrix is left out because it
     * only touches y.
     */
    fun handleTouchScroll(distanceX: Float) {
        chart.getTotalXValueRange(mp2)
        mp4[0] = mp2[0]
        mp4[2] = mp2[1]
        tmpMat.reset()
        tmpMat.postConcat(coordinateMatrix)
        tmpMat.postConcat(xScaleMatrix)
        tmpMat.postConcat(scrollMatrix)
        tmpMat.mapPoints(mp4)
        val limitLeft = mp4[0]
        val limitRight = mp4[2]
        val mainDisplayArea = chart.getChartMainDisplayArea()
        var trueDistanceX = 0.0f
        val dragDistanceX = -distanceX
        // Dragging right: while the left data edge is still off-screen, the move up to the
        // display's left is applied in full, and the rest is damped by the friction factor and
        // capped at overScrollDistance past the left. With the edge 10 px off-screen, a drag of 30
        // and friction 0.5, the move is 10 + 20 × 0.5 = 20 px.
        if (dragDistanceX > 0) {
            if (limitLeft + dragDistanceX > mainDisplayArea.left) {
                var dragDistanceXLeft = dragDistanceX
                if (limitLeft < mainDisplayArea.left) {
                    trueDistanceX += mainDisplayArea.left - limitLeft
                    dragDistanceXLeft -= trueDistanceX
                }
                if (chart.getConfig().overScrollAble && dragDistanceXLeft > 0) {
                    // Load-more fires once the edge is already pulled in by at least
                    // overScrollOnLoadMoreDistance, judged before this step's move.
                    if (limitLeft - mainDisplayArea.left >= chart.getConfig().overScrollOnLoadMoreDistance && enableTriggerOnLoadMoreNextTime) {
                        enableTriggerOnLoadMoreNextTime = false
                        chart.dispatchOnLeftLoadMore()
                    }
                    dragDistanceXLeft *= chart.getConfig().frictionScrollExceedLimit
                    if (limitLeft + dragDistanceXLeft > mainDisplayArea.left + chart.getConfig().overScrollDistance) {
                        dragDistanceXLeft = mainDisplayArea.left + chart.getConfig().overScrollDistance - limitLeft
                    }
                    trueDistanceX += dragDistanceXLeft
                } else if (enableTriggerOnLoadMoreNextTime) {
                    enableTriggerOnLoadMoreNextTime = false
                    chart.dispatchOnLeftLoadMore()
                }
            } else {
                // The left edge stays at or beyond the display's left, so the move applies
                // unchanged and re-arms the latch.
                trueDistanceX = dragDistanceX
                enableTriggerOnLoadMoreNextTime = true
            }
        } else {
            // Dragging left mirrors the case above with the right edge and reversed signs.
            if (limitRight + dragDistanceX < mainDisplayArea.right) {
                var dragDistanceXLeft = dragDistanceX
                if (limitRight > mainDisplayArea.right) {
                    trueDistanceX += mainDisplayArea.right - limitRight
                    dragDistanceXLeft -= trueDistanceX
                }
                if (chart.getConfig().overScrollAble && dragDistanceXLeft < 0) {
                    if (mainDisplayArea.right - limitRight >= chart.getConfig().overScrollOnLoadMoreDistance && enableTriggerOnLoadMoreNextTime) {
                        enableTriggerOnLoadMoreNextTime = false
                        chart.dispatchOnRightLoadMore()
                    }
                    dragDistanceXLeft *= chart.getConfig().frictionScrollExceedLimit
                    if (limitRight + dragDistanceXLeft < mainDisplayArea.right - chart.getConfig().overScrollDistance) {
                        dragDistanceXLeft = mainDisplayArea.right - chart.getConfig().overScrollDistance - limitRight
                    }
                    trueDistanceX += dragDistanceXLeft
                } else if (enableTriggerOnLoadMoreNextTime) {
                    enableTriggerOnLoadMoreNextTime = false
                    chart.dispatchOnRightLoadMore()
                }
            } else {
                trueDistanceX = dragDistanceX
                enableTriggerOnLoadMoreNextTime = true
            }
        }
        if (trueDistanceX != 0f) {
            scrollMatrix.postTranslate(trueDistanceX, 0.0f)
            chart.invalidate()
        }
    }

    /**
     * A fling only starts when both data edges cover the display; an over-scrolled chart is left
     * for checkScrollBack. The scroller starts at 0, with minX as how far the content can still
     * move left and maxX how far right, in pixels.
     */
    fun handleFlingStart(velocityX: Float, velocityY: Float) {
        chart.getTotalXValueRange(mp2)
        mp4[0] = mp2[0]
        mp4[2] = mp2[1]
        tmpMat.reset()
        tmpMat.postConcat(coordinateMatrix)
        tmpMat.postConcat(xScaleMatrix)
        tmpMat.postConcat(scrollMatrix)
        tmpMat.mapPoints(mp4)
        val limitLeft = mp4[0]
        val limitRight = mp4[2]
        val mainDisplayArea = chart.getChartMainDisplayArea()
        if (limitRight < mainDisplayArea.right || limitLeft > mainDisplayArea.left) {
            return
        }
        computeScrollCurrX = 0
        val minX = -abs(limitRight - mainDisplayArea.right)
        val maxX = abs(limitLeft - mainDisplayArea.left)
        // Returns when the velocity is zero or points to a side with no room left.
        if (velocityX >= 0 || minX == 0f) {
            if (velocityX <= 0 || maxX == 0f) {
                return
            }
        }
        // Over-scroll room for the fling; the y bounds are 0, so only x moves.
        val overX = if (chart.getConfig().overScrollAble) chart.getConfig().overScrollDistance.toInt() else 0
        val overY = if (chart.getConfig().overScrollAble) chart.getConfig().overScrollDistance.toInt() else 0
        scroller.fling(computeScrollCurrX, 0, velocityX.toInt(), velocityY.toInt(), minX.toInt(), maxX.toInt(), 0, 0, overX, overY)
        chart.invalidate()
    }

    /**
     * A new touch stops any running fling or spring-back where it is.
     */
    fun handleOnTouchDown() {
        scroller.forceFinished(true)
    }

    /**
     * Each call advances the scroller and fires load-more at most once, when an edge is pulled in
     * by the load-more distance or, with over-scroll off, reaches the display edge in whole
     * pixels. It then pans by the scroller's change since the last call and invalidates to ask for
     * another draw.
     */
    fun handleComputeScroll() {
        if (scroller.computeScrollOffset()) {
            chart.getTotalXValueRange(mp2)
            mp4[0] = mp2[0]
            mp4[2] = mp2[1]
            // mapPointsValue2Real includes fixYMatrix, which only moves y, so these x limits match
            // the ones the drag handler computes.
            mapPointsValue2Real(mp4)

            val limitLeft = mp4[0]
            val limitRight = mp4[2]
            val mainDisplayArea = chart.getChartMainDisplayArea()

            if (chart.getConfig().overScrollAble) {
                if (limitLeft - mainDisplayArea.left >= chart.getConfig().overScrollOnLoadMoreDistance) {
                    if (enableTriggerOnLoadMoreNextTime) {
                        enableTriggerOnLoadMoreNextTime = false
                        chart.dispatchOnLeftLoadMore()
                    }
                } else if (mainDisplayArea.right - limitRight >= chart.getConfig().overScrollOnLoadMoreDistance) {
                    if (enableTriggerOnLoadMoreNextTime) {
                        enableTriggerOnLoadMoreNextTime = false
                        chart.dispatchOnRightLoadMore()
                    }
                } else {
                    enableTriggerOnLoadMoreNextTime = true
                }
            } else {
                if (limitLeft.toInt() >= mainDisplayArea.left.toInt()) {
                    if (enableTriggerOnLoadMoreNextTime) {
                        enableTriggerOnLoadMoreNextTime = false
                        chart.dispatchOnLeftLoadMore()
                    }
                } else if (limitRight.toInt() <= mainDisplayArea.right.toInt()) {
                    if (enableTriggerOnLoadMoreNextTime) {
                        enableTriggerOnLoadMoreNextTime = false
                        chart.dispatchOnRightLoadMore()
                    }
                } else {
                    enableTriggerOnLoadMoreNextTime = true
                }
            }
            val distanceX = scroller.currX - computeScrollCurrX
            computeScrollCurrX = scroller.currX
            scrollMatrix.postTranslate(distanceX.toFloat(), 0.0f)
            chart.invalidate()
        }
    }

    /**
     * Springs the content back when the data's left edge sits right of the display's left, or its
     * right edge left of the display's right, animating the gap truncated to whole pixels.
     * Clearing the latch first keeps the animation from firing load-more while the edge is still
     * pulled past the load-more distance.
     */
    fun checkScrollBack() {
        chart.getTotalXValueRange(mp2)
        mp4[0] = mp2[0]
        mp4[2] = mp2[1]
        mapPointsValue2Real(mp4)
        val limitLeft = mp4[0]
        val limitRight = mp4[2]
        val mainDisplayArea = chart.getChartMainDisplayArea()
        var distanceX = 0
        if (limitLeft > mainDisplayArea.left) {
            distanceX = (mainDisplayArea.left - limitLeft).toInt()
        } else if (limitRight < mainDisplayArea.right) {
            distanceX = (mainDisplayArea.right - limitRight).toInt()
        }
        if (distanceX != 0) {
            enableTriggerOnLoadMoreNextTime = false
            computeScrollCurrX = 0
            scroller.startScroll(0, 0, distanceX, 0)
            chart.invalidate()
        }
    }

    /**
     * Call before drawing: refreshes fixYMatrix for the current zoom and pan, then concatMatrix.
     */
    fun setOnDraw() {
        setFixYMatrix()
        setConcatMatrix()
    }

    /**
     * Finds the x values at the display's left and right edges by inverting the first three
     * matrices, asks the chart for the y range over that window and maps it to pixels, then
     * stretches those pixels to fill top to bottom. A range mapped to 200..400 px in an area from
     * 100 to 500 is translated by -100 to 100..300, then scaled by 2 about the top to 100..500; a
     * flat range leaves fixYMatrix as identity.
     */
    private fun setFixYMatrix() {
        fixYMatrix.reset()
        val mainChartDisplayArea = chart.getChartMainDisplayArea()
        mp4[0] = mainChartDisplayArea.left
        mp4[2] = mainChartDisplayArea.right
        tmpMat.reset()
        tmpMat.postConcat(coordinateMatrix)
        tmpMat.postConcat(xScaleMatrix)
        tmpMat.postConcat(scrollMatrix)
        tmpMat.invert(tmpMat)
        tmpMat.mapPoints(mp4)
        chart.getYValueRange(mp4[0], mp4[2], mp2)
        val yValueRangeFrom = mp2[0]
        val yValueRangeEnd = mp2[1]
        mp4[1] = yValueRangeFrom
        mp4[3] = yValueRangeEnd
        tmpMat.reset()
        tmpMat.postConcat(coordinateMatrix)
        tmpMat.postConcat(xScaleMatrix)
        tmpMat.postConcat(scrollMatrix)
        tmpMat.mapPoints(mp4)
        val yMin: Float
        val yMax: Float
        // The y flip in coordinateMatrix turns the larger value into the smaller pixel y, so the
        // pair is sorted before use.
        if (mp4[3] > mp4[1]) {
            yMin = mp4[1]
            yMax = mp4[3]
        } else {
            yMin = mp4[3]
            yMax = mp4[1]
        }
        if (yMin != yMax) {
            fixYMatrix.postTranslate(0.0f, mainChartDisplayArea.top - yMin)
            val sy = (mainChartDisplayArea.bottom - mainChartDisplayArea.top) / (yMax - yMin)
            fixYMatrix.postScale(1.0f, sy, 0.0f, mainChartDisplayArea.top)
        }
    }

    private fun setConcatMatrix() {
        concatMatrix.reset()
        concatMatrix.postConcat(coordinateMatrix)
        concatMatrix.postConcat(xScaleMatrix)
        concatMatrix.postConcat(scrollMatrix)
        concatMatrix.postConcat(fixYMatrix)
    }

    /**
     * The mapping helpers rebuild concatMatrix from the stored matrices first, so they use the
     * fixYMatrix from the last setOnDraw; the Real2Value forms map through its inverse.
     */
    fun mapPathValue2Real(path: Path) {
        setConcatMatrix()
        path.transform(concatMatrix)
    }

    fun mapPathReal2Value(path: Path) {
        setConcatMatrix()
        concatMatrix.invert(tmpMat)
        path.transform(tmpMat)
    }

    fun mapPointsValue2Real(pts: FloatArray) {
        setConcatMatrix()
        concatMatrix.mapPoints(pts)
    }

    fun mapPointsReal2Value(pts: FloatArray) {
        setConcatMatrix()
        concatMatrix.invert(tmpMat)
        tmpMat.mapPoints(pts)
    }

}
