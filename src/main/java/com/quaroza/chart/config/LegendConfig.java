/*
 * Holds the legend text size for chart legends.
 */
package com.quaroza.chart.config;

import android.content.Context;

import base.stock.tools.hardware.DensityUtil;

public class LegendConfig extends ChartConfig {
    //===H 图例
    public static float LEGEND_TEXT_SP = 11F;
    /**
     * This is computed once at class load, so a later change to LEGEND_TEXT_SP reaches only
     * getLegendTextSize.
     */
    public static final int LEGEND_TEXT_SIZE = DensityUtil.dp2pxForChart(LEGEND_TEXT_SP);

    public static int getLegendTextSize(Context context) {
        return DensityUtil.dp2px(context, LEGEND_TEXT_SP);
    }

}
