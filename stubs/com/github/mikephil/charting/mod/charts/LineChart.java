// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// a chart that draws each LineDataSet as a line through its entries.
package com.github.mikephil.charting.mod.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.mod.data.LineData;
import com.github.mikephil.charting.mod.data.LineDataSet;
import com.github.mikephil.charting.mod.utils.Utils;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData() {
        List<LineDataSet> dataSets = mCurrentData.getDataSets();
        for (LineDataSet set : dataSets) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            float[] points = generateTransformedValues(entries, 0f);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColors().isEmpty() ? 0xff8cebff : set.getColor(0));
            int count = (int) Math.ceil(points.length / 2f * mPhaseX) * 2;
            for (int j = 0; j + 3 < count; j += 2) {
                mDrawCanvas.drawLine(points[j], points[j + 1], points[j + 2], points[j + 3], mRenderPaint);
            }
            if (set.isDrawCirclesEnabled()) {
                for (int j = 0; j + 1 < count; j += 2) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mDrawCanvas.drawCircle(points[j], points[j + 1], set.getCircleSize(), mRenderPaint);
                    mDrawCanvas.drawCircle(points[j], points[j + 1], set.getCircleSize() / 2f, mCirclePaintInner);
                }
            }
            if (mDrawYValues && entries.size() <= mMaxVisibleCount) {
                for (int j = 0; j + 1 < count; j += 2) {
                    mDrawCanvas.drawText(formatValue(entries.get(j / 2).getVal()), points[j],
                            points[j + 1] - Utils.convertDpToPixel(4f), mValuePaint);
                }
            }
        }
    }

    /** A vertical line through each highlighted x index. */
    @Override
    protected void drawAdditional() {
        if (!hasHighlight() || !mHighlightIndicatorEnabled) {
            return;
        }
        float[] pts = new float[2];
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) {
                continue;
            }
            pts[0] = h.getXIndex();
            transformPointArray(pts);
            mDrawCanvas.drawLine(pts[0], mContentRect.top, pts[0], mContentRect.bottom, mHighlightPaint);
        }
    }
}
