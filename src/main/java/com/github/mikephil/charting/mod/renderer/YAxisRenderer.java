/*
 * Draws y-axis value labels for a chart. drawYLabels packs each label entry as the y of an (x, y)
 * pair with x left at 0. It transforms the whole array to pixels in one call, then chooses the
 * paint alignment and the label column x from the position. The protected overload draws the label
 * strings at the transformed y values. drawYTMRatioString writes a value as a percentage,
 * right-aligned at the content rect's right edge, and then restores the paint alignment.
 */
package com.github.mikephil.charting.mod.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import base.stock.tools.NumberUtil;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.utils.YLabels;

public class YAxisRenderer {

    protected DataProvider dataProvider;

    protected boolean mDrawYLabels = true;
    protected boolean separateThousands;

    public YAxisRenderer(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void drawYLabels(YLabels yAxisLabels, Canvas canvas) {
        if (!mDrawYLabels) {
            return;
        }

        // calculate the starting position of the labels
        float[] positions = new float[ yAxisLabels.entryCount * 2 ];

        // Even slots stay 0 and are never read afterward; only the odd (y) slots matter.
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = yAxisLabels.entries[i / 2];
        }

        // Converts the entry values to pixel y coordinates in place.
        dataProvider.transformPointArray(positions);

        Paint paint = dataProvider.getYLabelPaint();
        // LEFT right-aligns the text so it ends at the left column x. RIGHT and both INSIDE
        // positions left-align.
        if (yAxisLabels.getPosition() == YLabels.YLabelPosition.LEFT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            drawYLabels(canvas, paint, yAxisLabels, dataProvider.getYLabelXPosOnLeft(), positions);
        } else if (yAxisLabels.getPosition() == YLabels.YLabelPosition.RIGHT) {
            paint.setTextAlign(Paint.Align.LEFT);
            drawYLabels(canvas, paint, yAxisLabels, dataProvider.getYLabelXPosOnRight(), positions);
        } else if (yAxisLabels.getPosition() == YLabels.YLabelPosition.LEFT_INSIDE) {
            paint.setTextAlign(Paint.Align.LEFT);
            drawYLabels(canvas, paint, yAxisLabels, dataProvider.getYLabelXPosOnLeft(), positions);
        } else if (yAxisLabels.getPosition() == YLabels.YLabelPosition.RIGHT_INSIDE) {
            paint.setTextAlign(Paint.Align.LEFT);
            drawYLabels(canvas, paint, yAxisLabels, dataProvider.getYLabelXPosOnRight(), positions);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
            drawYLabels(canvas, paint, yAxisLabels, dataProvider.getYLabelXPosOnLeft(), positions);

            paint.setTextAlign(Paint.Align.LEFT);
            drawYLabels(canvas, paint, yAxisLabels, getYLabelXPosOnRight(), positions);
        }
    }

    protected void drawYLabels(Canvas c, Paint paint, YLabels yAxisLabels, float xLabelPosX, float[] positions) {
        // Draws the first entryCount labels, or one fewer when the top entry is disabled; for
        // example, 5 entries with the top disabled draw indices 0 through 3.
        int cut = yAxisLabels.entryCount;

        if (!yAxisLabels.isDrawTopYLabelEntryEnabled()) {
            cut--;
        }

        for (int i = 0; i < cut; i++) {
            String label = yAxisLabels.getLabelStringByIndex(i, separateThousands, dataProvider.isLimitMinDecimal());
            // Index i reads its y from slot i * 2 + 1, the value filled from entries[i], and
            // shifts it by the provider's y offset.
            c.drawText(label, xLabelPosX, positions[i * 2 + 1] + dataProvider.getYLabelYOffset(), dataProvider.getYLabelPaint());
        }
    }

    protected void drawYTMRatioString(Canvas c, Paint paint, float xLabelPosY, float yLabelValue, float infoPadding) {
        // The value is divided by 100 before formatting; for example, 4.25 is passed as 0.0425.
        String ytmStr = NumberUtil.doubleToPercentageString(yLabelValue / 100, 3);
        // The alignment is saved and restored because the paint object belongs to the caller.
        Paint.Align oldAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.RIGHT);
        Rect contentRect = dataProvider.getContentRect();
        float right = contentRect.right - infoPadding;
        c.drawText(ytmStr, right, xLabelPosY, paint);
        paint.setTextAlign(oldAlign);
    }

    protected float getYLabelXPosOnRight(){
        // For example, width 400, offsetRight 50 and an x offset of 5 give 355.
        return dataProvider.getWidth() - dataProvider.getOffsetRight() + dataProvider.getYLabelXOffset();
    }

    public boolean isDrawYLabels() {
        return mDrawYLabels;
    }

    public void setDrawYLabels(boolean enabled) {
        mDrawYLabels = enabled;
    }

    public boolean isSeparateThousands() {
        return separateThousands;
    }

    /**
     * This flag is passed to getLabelStringByIndex for every y label drawn.
     */
    public void setSeparateThousands(boolean separateThousands) {
        this.separateThousands = separateThousands;
    }
}
