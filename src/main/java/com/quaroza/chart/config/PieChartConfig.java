package com.quaroza.chart.config;

import base.stock.tools.hardware.DensityUtil;

/**
 * Pie and ring chart sizes, in px; computed once, when this class is first loaded.
 */
public class PieChartConfig extends ChartConfig {
    public static float PIE_SLICE_SPACE = DensityUtil.dp2pxForChart(1F); // 扇区之间的间隔
    public static int HOLE_PIE_EDGE_WIDTH = DensityUtil.dp2pxForChart(20F); // 圆环的宽度
    public static float CENTER_TEXT_SIZE = DensityUtil.dp2pxForChart(14F);
    public static float INDICATOR_LINE_LENGTH = DensityUtil.dp2pxForChart(15F); // 指示线水平段的长度
}
