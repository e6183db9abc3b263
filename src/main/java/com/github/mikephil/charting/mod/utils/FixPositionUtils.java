/*
 * Clamps a label's center x so that text of xVal's measured width stays inside the chart's left
 * and right offsets. Each side is applied only when its flag is set.
 */
package com.github.mikephil.charting.mod.utils;

import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.mod.charts.BarLineChartBase;

public class FixPositionUtils {


    public static float getFixedXPosition(BarLineChartBase mChart, Paint p, Rect boundRect, float xPos, String xVal, boolean fixLeft, boolean fixRight) {

        // boundRect is overwritten with the text bounds of xVal.
        p.getTextBounds(xVal, 0, xVal.length(), boundRect);
        float fixedXPos = xPos;
        // Half the text width; for example, 40 pixels gives 20, so with offsetLeft 10, fixLeft
        // keeps x at 30 or more.
        float pixelXsize = (boundRect.right - boundRect.left) / 2f;

        if(fixLeft){
            float minXPos = mChart.getOffsetLeft();
            fixedXPos = Math.max(fixedXPos, minXPos + pixelXsize);
        }
        // The right clamp runs last, so it wins when the text is wider than the space between the
        // offsets.
        if(fixRight){
            float maxXPos = mChart.getWidth() - mChart.getOffsetRight();
            fixedXPos = Math.min(fixedXPos, maxXPos - pixelXsize);
        }
        return fixedXPos;

    }
}
