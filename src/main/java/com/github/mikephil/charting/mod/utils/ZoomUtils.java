/*
 * Zooms a chart horizontally so that about MAX_POINT x labels fit in view, then centers the view
 * on the last x index and refreshes touch state.
 */
package com.github.mikephil.charting.mod.utils;

import com.github.mikephil.charting.mod.charts.BarLineChartBase;

public class ZoomUtils {

    public static void initialZoom(BarLineChartBase chart, int MAX_POINT) {
        // A chart with fewer than MAX_POINT labels keeps its current zoom.
        if(chart.getData().getXLabelCount() < MAX_POINT){
            return;
        }
        float xScale = getInitialScaleX(chart, MAX_POINT);
        chart.zoom(xScale, 1, 0, 0);
        chart.centerViewPort(chart.getData().getXLabelCount() - 1, 1);
        chart.refreshTouch();
    }

    private static float getInitialScaleX(BarLineChartBase chart, int MAX_POINT) {
        // For example, 300 labels, scaleX 1 and MAX_POINT 60 give a scale of 5.
        return chart.getData().getXLabelCount() / chart.getScaleX() / MAX_POINT;
    }
}
