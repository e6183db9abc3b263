package com.quaroza.chart.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.tigerchart.R;

public class ChartConfig {

    /**
     * Shared chart style. Most fields stay zero or null until initStyle runs.
     */
    public static final float TRIANGLE_SIZE = 18F;
    public static float TEXT_SIZE_SP = 10;// 文字大小
    public static int EMPTY_VIEW_LAYOUT = R.layout.layout_end_footer_view;//默认的空视图
    public static int XLABEL_MARGIN_FROM_CHART;// x 坐标content 距离 颜色bg's距离
    public static int LEFT_RIGHT_LABEL_SPACE_TO_CHART;//   Y轴距离两遍的距离
    public static float VALUE_TEXT_SIZE;//  值显示大小  X 坐标轴 带颜色的部分
    public static float LABEL_TEXT_SIZE; //  Y轴数值大小
    public static int PADDING_OFFSET_TOP;
    public static int XLABEL_MIN_SPACE;
    public static int HIGH_LIGHT_LINE_COLOR;//十字交叉线 颜色
    public static int VALUE_TEXT_COLOR;       //  值显示  X 坐标轴 带颜色的部分
    public static int LABEL_TEXT_COLOR;       //   Y   的坐标刻度值
    public static int HIGHLIGHT_TEXT_COLOR;   //  高亮区域的文字颜色
    public static int PRIMARY_TEXT_COLOR; //Y坐标轴 带颜色部分文字
    public static int SECONDARY_TEXT_COLOR;//X坐标轴 带颜色部分文字
    public static int TERTIARY_TEXT_COLOR;//y 轴文本颜色
    public static int HIGHLIGHT_RECT_BG;//高亮部分的背景
    public static float RECT_RADIUS;//高亮部分背景的角
    public static Typeface TYPE_FACE;//默认字体
    public static int AXIS_LINE_COLOR;
    public static final int ANIMATE_TIME_LONG = 1500;//动画时间
    public static float CIRCLE_RADIUS_STAR;// 星星的半径


    /**
     * Later chart views read EMPTY_VIEW_LAYOUT, so call this before creating them.
     */
    public static void initEmptyView(int chartEmptyView) {
        EMPTY_VIEW_LAYOUT = chartEmptyView;
    }

    /**
     * Run this before any chart view is built. Views copy these values when they are created, so a
     * later call does not restyle existing views.
     */
    public static void initStyle(Context context) {
        // If any lookup throws, the exception is logged. Every field after it keeps its
        // previous value, which is zero or null on the first call.
        try {
            XLABEL_MARGIN_FROM_CHART = DensityUtil.dp2pxForChart(4F);// x 坐标content 距离 颜色bg's距离
            LEFT_RIGHT_LABEL_SPACE_TO_CHART = DensityUtil.dp2pxForChart(10F);//   Y轴距离两遍的距离
            // Both text sizes are derived from TEXT_SIZE_SP at the moment of this call. Changing
            // TEXT_SIZE_SP later has no effect until initStyle runs again.
            VALUE_TEXT_SIZE = DensityUtil.dp2pxForChart(ChartConfig.TEXT_SIZE_SP);//  值显示大小  X 坐标轴 带颜色的部分
            LABEL_TEXT_SIZE = DensityUtil.dp2pxForChart(ChartConfig.TEXT_SIZE_SP); //  Y轴数值大小
            PADDING_OFFSET_TOP = DensityUtil.dp2pxForChart(5F);
            XLABEL_MIN_SPACE = DensityUtil.dp2pxForChart(5F);

            HIGH_LIGHT_LINE_COLOR = ResourceUtil.getColorFromTheme(context, R.attr.chartHighlightLineColor);
            VALUE_TEXT_COLOR = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary);
            LABEL_TEXT_COLOR = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary);
            // Fixed white, not taken from the theme, because it is drawn on the dark
            // HIGHLIGHT_RECT_BG.
            HIGHLIGHT_TEXT_COLOR = Color.WHITE;
            PRIMARY_TEXT_COLOR = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
            SECONDARY_TEXT_COLOR = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary);
            TERTIARY_TEXT_COLOR = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary);
            TYPE_FACE = ResourceUtil.getDefaultFont(context);
            HIGHLIGHT_RECT_BG = ResourceUtil.getColor(R.color.black_2c);
            RECT_RADIUS = DensityUtil.dp2pxForChart(2F);
            AXIS_LINE_COLOR = ResourceUtil.getColorFromTheme(context, R.attr.colorB18);
            CIRCLE_RADIUS_STAR = DensityUtil.dp2pxForChart(3.5f);

        } catch (Exception e) {
            Log.e("ChartConfig", "initStyle failed, chart style is incomplete", e);
        }
    }
}
