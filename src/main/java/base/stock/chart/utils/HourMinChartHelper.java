/*
 * Remaps the x coordinates of an intraday chart so pre-market, regular session and after-hours
 * take 11, 65 and 8 of 84 parts of the content width. Each point is classified by its x index.
 * Below 330 it gets the pre/after scale. From 330 to 717 it gets the session scale and shift. At
 * 718 and above it is scaled and then translated to the right edge. The session and translate
 * matrices are built lazily from the chart's content width and cached, so clearCache is needed for
 * them to pick up a new width. invertValuesByTouchPoint classifies by screen fraction instead and
 * applies the matching inverse.
 */
package base.stock.chart.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import base.stock.chart.BaseStockChart;

/**
 * 分时图特殊的形变工具类，用于处理盘前盘后的形变
 */
public class HourMinChartHelper {

    /**
     * The three ratios sum to 84 in RATIO_SUM.
     */
    private static int[] CHART_RATIO = new int[]{11, 65, 8};//图标布局的占比是11/84,65/84,8/84
    private static int RATIO_SUM = CHART_RATIO[0] + CHART_RATIO[1] + CHART_RATIO[2];

    private Matrix scaleMarketMatrix = new Matrix(); // 盘前盘后的 ，x 缩放
    private Matrix duringMarketMatrix; // 交易时段 ，x 缩放，并平移
    private Matrix translateMarketMatrix; // 盘后，盘前的panX 平移，y缩放不变

    private float preAfterMarketScaleX; //盘前盘后的缩放比例
    private float duringMarketScaleX; // 交易时段的缩放比例

    public HourMinChartHelper() {
        // 0.34375 equals 330/960, the same fraction used when building the session matrix. The
        // resulting scale is (11/84)/0.34375 ≈ 0.381.
        float originalRatio = 0.34375f; // 盘前盘后原始的比例
        float preMarketRatio = (float) CHART_RATIO[0] / RATIO_SUM;
        preAfterMarketScaleX = preMarketRatio / originalRatio; //盘前盘后的缩放比例

        //做一个固定的缩放矩阵 X轴缩放：preAfterMarketScaleX,Y轴缩放：1。
        scaleMarketMatrix.setScale(preAfterMarketScaleX, 1.f);

        // 交易时段原始的比例 0.40625
        duringMarketScaleX = (float) CHART_RATIO[1] / RATIO_SUM / 0.40625f;
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        duringMarketMatrix = null;
        translateMarketMatrix = null;
    }

    /**
     * 转换处理真实的点坐标，结果写回原数组
     *
     * @param vpts     点坐标
     * @param xIndexes 各点对应的索引
     * @param chart    图表实例
     * @param minIndex 需要转换的开始索引位置
     */
    public void transformPoints(float[] vpts, int[] xIndexes, BaseStockChart chart, int minIndex) {
        int tmp = 718;
        // vpts holds x,y pairs, so minIndex>>1 turns a float offset into a point index, and j<<1
        // turns the point index back into the offset of its x value. Points are rewritten in
        // place.
        for (int j = minIndex >> 1; j < xIndexes.length; j++) {
            int i = xIndexes[j];
            int startIndex = j << 1;
            if (i < 330) {
                scaleMarketMatrix.mapPoints(vpts, startIndex, vpts, startIndex, 1);
            } else if (i >= 330 && i < tmp) {
                initDuringMarketMatrix(chart);
                duringMarketMatrix.mapPoints(vpts, startIndex, vpts, startIndex, 1);
            } else if (i >= tmp) {
                // Scale is applied before translate; the inverse path undoes them in the opposite
                // order.
                scaleMarketMatrix.mapPoints(vpts, startIndex, vpts, startIndex, 1);
                initTranslateMarketMatrix(chart);
                translateMarketMatrix.mapPoints(vpts, startIndex, vpts, startIndex, 1);
            }
        }
    }

    /**
     * 形变后的矩形
     */
    public void transformRectF(RectF rect, int index, BaseStockChart chart) {
        int tmp = 718;
        if (index < 330) {
            scaleMarketMatrix.mapRect(rect);
        } else if (index >= 330 && index < tmp) {
            initDuringMarketMatrix(chart);
            duringMarketMatrix.mapRect(rect);
        } else if (index >= tmp) {
            scaleMarketMatrix.mapRect(rect);
            initTranslateMarketMatrix(chart);
            translateMarketMatrix.mapRect(rect);
        }
    }

    private void initTranslateMarketMatrix(BaseStockChart chart) {
        if (translateMarketMatrix == null) {
            translateMarketMatrix = new Matrix();
            // Shifts by width*(1-0.381) ≈ 0.619 of the width. This moves the scaled after-hours
            // tail so it ends at the right edge.
            translateMarketMatrix.postTranslate(chart.getContentRect().width() * (1 - preAfterMarketScaleX), 1f);
        }
    }

    private void initDuringMarketMatrix(BaseStockChart chart) {
        if (duringMarketMatrix == null) {
            duringMarketMatrix = new Matrix();
            duringMarketMatrix.postScale(duringMarketScaleX, 1f); //交易时段 缩放
            // Session scale is (65/84)/0.40625 ≈ 1.905. The shift is -(1.905-0.381)*0.34375*width
            // ≈ -0.524*width. Index 330, originally at 0.34375*width, lands at 0.655-0.524 ≈
            // 0.131*width, which is the 11/84 boundary.
            duringMarketMatrix.postTranslate(-(duringMarketScaleX - preAfterMarketScaleX) * 330f / 960f * chart.getContentRect().width(), 1f);
        }
    }

    /**
     * 根据真实点的坐标，求出未形变过的坐标点
     */
    public void invertValuesByTouchPoint(float[] pts, BaseStockChart chart) {
        Matrix tmpMtx = new Matrix();
        // Classifies the touch by its fraction of the content width, using the boundaries 11/84
        // and 76/84.
        float tmp = pts[0] / chart.getContentRect().width();
        int temp = RATIO_SUM - CHART_RATIO[2];
        if (tmp < (float) CHART_RATIO[0] / RATIO_SUM) {
            scaleMarketMatrix.invert(tmpMtx);
            tmpMtx.mapPoints(pts);
        } else if (tmp >= (float) CHART_RATIO[0] / RATIO_SUM && tmp < (float) temp / RATIO_SUM) {
            initDuringMarketMatrix(chart);
            duringMarketMatrix.invert(tmpMtx);
            tmpMtx.mapPoints(pts);
        } else if (tmp >= (float) temp / RATIO_SUM) {
            initTranslateMarketMatrix(chart);
            translateMarketMatrix.invert(tmpMtx);
            tmpMtx.mapPoints(pts);
            // Undoes the translate first and the scale second, the reverse of the forward mapping.
            scaleMarketMatrix.invert(tmpMtx);
            tmpMtx.mapPoints(pts);
        }
    }
}
