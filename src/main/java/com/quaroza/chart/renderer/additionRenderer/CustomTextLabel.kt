package com.quaroza.chart.renderer.additionRenderer

import base.stock.tools.hardware.DensityUtil
import com.quaroza.chart.config.ChartConfig

/**
 * A text tag pinned to a chart point: posXY is the point in chart values; the tag is a dot in
 * pointColor with the text beside it, on a bgColor box when drawTextBg. textSizeDp 0 keeps the
 * label text size.
 */
class CustomTextLabel(
    val posXY: FloatArray,
    val value: String,
    val bgColor: Int,
    val pointColor: Int,
    val textColor: Int,
    textSizeDp: Int,
    val drawTextBg: Boolean
) {
    val textSize: Float = if (textSizeDp > 0) DensityUtil.dp2pxForChart(textSizeDp.toFloat()).toFloat() else ChartConfig.LABEL_TEXT_SIZE
}
