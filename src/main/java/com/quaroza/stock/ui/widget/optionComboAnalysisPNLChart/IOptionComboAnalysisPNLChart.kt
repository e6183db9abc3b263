package com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.ViewParent

/**
 * The profit-and-loss curve chart as seen by its users (setConfig/setData/appendData) and by its
 * helpers: MatrixHelper maps data to pixels through the ranges and areas below, TouchHelper
 * keeps gestures inside getTouchArea() and asks getViewParent() not to steal them.
 */
interface IOptionComboAnalysisPNLChart {

    fun setConfig(config: Config)

    fun getConfig(): Config

    /** New data: resets zoom and scroll; a null bound is taken from the data. */
    fun setData(pnlLineDataList: List<PointF>, expPnlLineDataList: List<PointF>, showStartX: Float?, showEndX: Float?)

    /** More data on the left or right edge, keeping the current zoom and scroll. */
    fun appendData(isLeft: Boolean, pnlLineDataList: List<PointF>, expPnlLineDataList: List<PointF>)

    fun getContext(): Context

    fun invalidate()

    fun getViewParent(): ViewParent?

    /** Area (in view pixels) in which gestures are taken. */
    fun getTouchArea(): RectF

    /** Area (in view pixels) in which the curves and axes are drawn. */
    fun getChartMainDisplayArea(): RectF

    /** First and last x of the data, written to result[0] and result[1]. */
    fun getTotalXValueRange(result: FloatArray)

    /** x values at the left and right bound of the display area. */
    fun getVisibleXValueRange(result: FloatArray)

    /** y range of the data between startX and endX. */
    fun getYValueRange(startX: Float, endX: Float, result: FloatArray)

    fun getShowStartX(): Float

    fun getShowEndX(): Float

    fun dispatchOnLeftLoadMore()

    fun dispatchOnRightLoadMore()
}
