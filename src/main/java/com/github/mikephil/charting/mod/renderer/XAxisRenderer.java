/*
 * Draws the x-axis label row or rows for a chart. The public drawXLabels picks a baseline from the
 * label position and the provider's offsets. The protected overload walks the x indices with a
 * step of labelModulus, turns each index into a pixel x with the provider's transform, and skips
 * labels whose anchor falls outside the content area. It also nudges labels near an edge inward by
 * half their width.
 */
package com.github.mikephil.charting.mod.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.utils.XLabels;

public class XAxisRenderer {

    private DataProvider dataProvider;

    protected boolean mDrawXLabels = true;

    public XAxisRenderer(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void drawXLabels(XLabels xLabels, Canvas c) {
        if (!mDrawXLabels) {
            return;
        }

        // TOP puts the row above the content by the label height. BOTTOM puts it below; for
        // example, height 500, offsetBottom 40 and label height 12 give a baseline of 472.
        if(xLabels.getPosition() == XLabels.XLabelPosition.TOP){
            drawXLabels((dataProvider.getOffsetTop()) - xLabels.height, xLabels, c);
        } else if(xLabels.getPosition() == XLabels.XLabelPosition.BOTTOM){
            drawXLabels((dataProvider.getHeight() - dataProvider.getOffsetBottom() + xLabels.height),  xLabels, c);
        } else {
            drawXLabels((dataProvider.getOffsetTop()) - xLabels.height, xLabels, c);
            drawXLabels((dataProvider.getHeight() - dataProvider.getOffsetBottom() + xLabels.height),  xLabels, c);
        }
    }

    protected void drawXLabels(float y, XLabels xLabels, Canvas canvas) {
        float labelY = y + xLabels.getXLabelMarginTop();
        float[] pointF = new float[]{0, 0};
        Rect bounds = new Rect();
        labelY = labelY - bounds.top;

        // labelModulus must be at least 1, or i never advances.
        for(int i = 0; i < dataProvider.getData().getXLabelCount(); i = i + xLabels.labelModulus){
            pointF[0] = i;
            // Centered labels sit between entries; for example, index 3 becomes 3.5 before the
            // transform.
            if (xLabels.isCenterLabelsEnabled()) {
                pointF[0] += 0.5f;
            }
            String label = dataProvider.getData().getXVals(i);
            dataProvider.getXLabelPaint().getTextBounds(label, 0, label.length(), bounds);
            // The transform writes the pixel coordinate back into pointF, so posX is read from it
            // afterward.
            dataProvider.transformPointArray(pointF);
            float posX = pointF[0];

            if (posX < dataProvider.getOffsetLeft() || posX > dataProvider.getWidth() - dataProvider.getOffsetRight()) {
                continue;
            }

            // Integer half width; for example, with offsetLeft 20, posX 25 and a width of 30, 25 -
            // 15 = 10 is under 20, so posX moves to 40.
            if (posX - bounds.width() / 2 < dataProvider.getOffsetLeft()) {
                posX += bounds.width() / 2;
            } else if (posX + bounds.width() / 2 > dataProvider.getWidth() - dataProvider.getOffsetRight()) {
                posX -= bounds.width() / 2;
            }

            canvas.drawText(label, posX, labelY, dataProvider.getXLabelPaint());
        }
    }

    public boolean isDrawXLabels() {
        return mDrawXLabels;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }
}
