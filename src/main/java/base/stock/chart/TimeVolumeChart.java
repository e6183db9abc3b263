/*
 * Draws a time-share price chart with volume bars underneath, in the same view. Price points go
 * through the base transform chain and are then squeezed vertically by mMatrixTime. Volume bars
 * are built in value space, transformed like the price data, then rescaled and shifted by
 * mMatrixVolume so their bottoms sit on the content bottom. updateYChartMinMax resets both
 * matrices, which sets up the vertical split used when drawing.
 */
package base.stock.chart;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;

import base.stock.tools.data.CollectionUtil;

import com.github.mikephil.charting.mod.utils.PointD;
import com.quaroza.kernel.data.chart.IndexEntry;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeEntry;

import java.util.List;

public class TimeVolumeChart extends TimeChart implements AdditionalEffectView.AdditionalEffectDataProvider {
    /**
     * TIME_WEIGHT is the y scale for price points. VOLUME_WEIGHT is the share of the price range's
     * span that the tallest volume bar gets.
     */
    public static final float TIME_WEIGHT = 0.72727275f;
    public static final float VOLUME_WEIGHT = 0.3181818f;

    private RectF mBarRect = new RectF();

    protected Matrix mMatrixVolume = new Matrix();
    protected Matrix mMatrixTime = new Matrix();

    public TimeVolumeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHardwareAccelerated(TimeVolumeChart.class, false);
        getXLabels().setXLabelMarginTop(0f);
    }

    public TimeVolumeChart(Context context) {
        this(context, null);
    }

    @Override
    protected void drawStockData() {
        super.drawStockData();
        drawVolume();
    }

    @Override
    public void transformPointArray(float[] target, int targetOff,
            float[] pts, int ptsOff, int len) {
        int[] index = new int[pts.length >> 1];
        for (int i = 0; i < index.length; i++) {
            index[i] = (int)pts[i << 1];
        }

        // Points take the usual value-to-pixel chain first, then mMatrixTime compresses their y.
        mMatrixConcat.mapPoints(target, targetOff, pts, ptsOff, len);
        mMatrixTime.mapPoints(target, targetOff, target, targetOff, len);
    }

    @Override
    public void transformPointArray(float[] pts) {
        int[] index = new int[pts.length >> 1];
        for (int i = 0; i < index.length; i++) {
            index[i] = (int)pts[i << 1];
        }

        mMatrixConcat.mapPoints(pts);
        mMatrixTime.mapPoints(pts);
    }

    @Override
    protected void updateYChartMinMax(double newMin, double newMax) {
        super.updateYChartMinMax(newMin, newMax);
        final float maxVolume = (float)getData().getMaxVolume();
        // Example: mDeltaY 10 and maxVolume 5000 give sy = 10 / 5000 × 0.3181818 ≈ 0.000636. With
        // no volume, sy falls back to 1 so nothing is divided by zero.
        final float sy = maxVolume > 0 ? mDeltaY / maxVolume * VOLUME_WEIGHT : 1f;
        // setScale also clears any translation, so alignVolumeBottom re-anchors the bars on the
        // next draw.
        mMatrixVolume.setScale(1, sy);
        mMatrixTime.setScale(1, TIME_WEIGHT);
    }

    private void prepareBar(float x, float y, final float space) {
        // Example: x = 5 and space = 0.2 give a bar from 5.1 to 5.9 inside its one-unit slot.
        float spaceHalf = space / 2f;

        float left = x + spaceHalf;
        float right = x + 1f - spaceHalf;
        // The rect spans from zero to the value, on whichever side of zero the value lies.
        float top = y >= 0 ? y : 0;
        float bottom = y <= 0 ? y : 0;

        mBarRect.set(left, top, right, bottom);
    }

    private void drawVolume() {
        Pair<Integer, Integer> leftRightBoundary = getIndexBoundary();
        final int xLeft = leftRightBoundary.first,
                  xRight = leftRightBoundary.second;

        final List<? extends TimeEntry> entries = getData().getEntries();
        if (CollectionUtil.isEmpty(entries)) {
            return;
        }
        // mPhaseX cuts the number of bars drawn while the entry animation runs.
        final float count = entries.size() * mPhaseX;//动画进度计算

        if (entries.isEmpty()) {
            return;
        }
        int startXIndex = entries.get(0).getXIndex();
        for (int i = 0; i < count; i++) {
            if (i >= entries.size()) {
                continue;
            }

            IndexEntry entry = entries.get(i);
            // x positions count up from the first entry's x index, one per list slot.
            int x = startXIndex + i;
            if (x < xLeft || x > xRight) {
                continue;
            }

            if (entry == null) {
                continue;
            }

            Paint renderPaint;
            if (!entry.isRise()){
                renderPaint = mDeclinePaint;
            } else {
                renderPaint = mRisePaint;
            }

            final float val = (float) entry.getVolume();

            prepareBar(x, val, barSpace);
            transformRectWithPhase(mBarRect);
            // This runs between the pixel transform and mMatrixVolume, so the bar's pixel bottom
            // is known before the offset is fixed.
            alignVolumeBottom();

            mMatrixVolume.mapRect(mBarRect);

            mDrawCanvas.drawRect(mBarRect, renderPaint);
        }
    }

    private void alignVolumeBottom(){
        float[] val = new float[9];
        mMatrixVolume.getValues(val);
        // val[5] is the y translation. It is zero right after setScale, so the shift is computed
        // from the first bar drawn after a range update and then reused for the rest.
        if(val[5] == 0){
            RectF rectF = new RectF(mBarRect);
            mMatrixVolume.mapRect(rectF);
            // Shifts the volume matrix so that this bar's scaled bottom lands on the content
            // bottom.
            mMatrixVolume.postTranslate(0,  mContentRect.bottom-rectF.bottom);
        }
    }

    @Override
    public PointD getValueByPixelPosition(float[] pts) {
        // Inverts the forward chain in reverse order (time, offset, touch, value-to-pixel) to turn
        // a pixel back into an x index and a price.
        Matrix m = new Matrix();
        mMatrixTime.invert(m);
        m.mapPoints(pts);

        mMatrixOffset.invert(m);
        m.mapPoints(pts);

        mMatrixTouch.invert(m);
        m.mapPoints(pts);

        mMatrixValueToPx.invert(m);
        m.mapPoints(pts);

        final double xTouchVal = pts[0];
        final double yTouchVal = pts[1];

        return new PointD(xTouchVal, yTouchVal);
    }
}
