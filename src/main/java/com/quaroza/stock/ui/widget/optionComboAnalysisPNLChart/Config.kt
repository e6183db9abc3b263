/*
 * Collects the sizes, colors, text formatters, gesture limits and optional callbacks that a
 * profit-and-loss chart widget reads when it draws and handles touches. Every setting has a
 * default, so callers pass only the ones they change. Dimension defaults go through
 * DensityUtil.dp2px and then become Float. Text sizes and some paddings are plain pixel counts
 * with no density scaling.
 */
package com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart

import android.graphics.Color
import base.stock.tools.hardware.DensityUtil

/**
 * All settings except yLabelColor are var, so they can be changed after construction, and
 * yLabelColor can only be set through the constructor. Each of the three formatters defaults to
 * Float.toString, which turns 1.5f into "1.5". The zoom defaults allow scale factors from 0.5 to
 * 5. The two gradient defaults each hold two colors. The three callbacks and onLoadMoreListener
 * default to null.
 */
class Config(
        var yLabelAreaWidth: Float = DensityUtil.dp2px(30f).toFloat(),
        var yLabelAreaPaddingTop: Float = DensityUtil.dp2px(20f).toFloat(),
        var yLabelAreaPaddingBottom: Float = DensityUtil.dp2px(20f).toFloat(),
        val yLabelColor: Int = Color.BLACK,
        var yLabelTextSizePx: Float = 40f,
        var xLabelCount: Int = 5,
        var xLabelColor: Int = Color.BLACK,
        var xLabelTextFormatter: (Float) -> String = { v -> v.toString() },
        var xLabelMarginTop: Float = 5f,
        var xLabelTextSizePx: Float = 40f,
        var showHighlightLine: Boolean = true,
        var highlightLineColor: Int = Color.BLACK,
        var highlightLineStrokeWidth: Float = DensityUtil.dp2px(1f).toFloat(),
        var highlightLineTextColor: Int = Color.BLACK,
        var highlightVerticalLineTextFormatter: (Float) -> String = { v -> v.toString() },
        var highlightHorizontalLineTextFormatter: (Float) -> String = { v -> v.toString() },
        var highlightLineTextSizePx: Float = 40f,
        var highlightLineTextBgColor: Int = Color.YELLOW,
        var highlightLineTextBgRadius: Float = 6f,
        var highlightLineTextHPadding: Float = 6f,
        var dividerDashLineColor: Int = Color.GRAY,
        var dividerDashLineStrokeWidth: Float = DensityUtil.dp2px(1f).toFloat(),
        var pnlLinePositiveColor: Int = Color.GREEN,
        var pnlLineNegativeColor: Int = Color.RED,
        var pnlPositiveLinearGradientColors: IntArray = intArrayOf(Color.GREEN, Color.WHITE),
        var pnlNegativeLinearGradientColors: IntArray = intArrayOf(Color.RED, Color.WHITE),
        var pnlLineStrokeWidth: Float = DensityUtil.dp2px(1f).toFloat(),
        var expPnlLineColor: Int = Color.BLUE,
        var expPnlLineStrokeWidth: Float = DensityUtil.dp2px(1f).toFloat(),
        var xAxisLineColor: Int = Color.GRAY,
        var xAxisLineStrokeWidth: Float = DensityUtil.dp2px(1f).toFloat(),
        var xAxisIntersectionPointRadius: Float = DensityUtil.dp2px(2f).toFloat(),
        var xAxisLabelLineLen: Float = DensityUtil.dp2px(3f).toFloat(),
        var chartMainDisplayAreaMarginTop: Float = DensityUtil.dp2px(5f).toFloat(),
        var chartMainDisplayAreaMarginBottom: Float = DensityUtil.dp2px(5f).toFloat(),
        var onSingleTapListener: (() -> Unit)? = null,
        var scaleFactorMax: Float = 5f,
        var scaleFactorMin: Float = 0.5f,
        var overScrollAble: Boolean = true,
        var overScrollOnLoadMoreDistance: Float = 1f,
        var overScrollDistance: Float = 300f,
        var frictionScrollExceedLimit: Float = 0.3f,
        var onDrawCallBack: (() -> Unit)? = null,
        var onLoadMoreListener: OnLoadMoreListener? = null,
        var touchAble: Boolean = true
)
