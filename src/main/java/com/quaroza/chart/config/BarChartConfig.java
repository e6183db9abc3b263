/*
 * Holds mutable static sizes and colors for bar charts on top of the shared chart settings it
 * inherits. The two CONSTANT_ sizes are converted from dp once, when the class is first loaded.
 */
package com.quaroza.chart.config;

import android.graphics.Color;

import base.stock.tools.hardware.DensityUtil;

public class BarChartConfig extends ChartConfig {
    public static final int MAX_BAR_WIDTH = 30;
    public static int FIRST_LAST_BAR_MARGIN = 50;
    public static float BAR_WIDTH = 0.35F;
    public static float BAR_DATASET_SPACE = 30F; // 每两个自己Data之间的距离
    public static int BAR_COLOR = Color.BLUE;
    public static float VALUE_OFFSET_FROM_BAR =15F; // 数据显示在bar 的偏移 也就是BAR值空间距离BAR的距离

    public static float CONSTANT_BAR_WIDTH = DensityUtil.dp2pxForChart(12F);
    public static float CONSTANT_BAR_SPACE = DensityUtil.dp2pxForChart(8F);
}
