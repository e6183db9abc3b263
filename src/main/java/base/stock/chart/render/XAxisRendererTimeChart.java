/*
 * Draws x-axis labels for time-sharing data. For ChartPeriod.ALL it defers to the base renderer.
 * Otherwise it maps each of the TimeData's label indices to a pixel x and puts a dot on the
 * content bottom. It then moves edge labels inside the content rect with adjustXLabelsPosition and
 * draws the labels left to right, skipping any that would overlap. The label paint is set to
 * CENTER for this and restored afterwards.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.XAxisRenderer;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.TimeData;

/**
 * 分时横坐标的渲染器
 */
public class XAxisRendererTimeChart extends XAxisRenderer {
    private DP dataProvider;
    /**
     * Gap in dp, converted with DensityUtil.dp2px, kept between a label and the content edge.
     */
    private static final int SPACE_BETWEEN_LABELS = 5;
    /**
     * Passed straight to drawCircle, so this radius is in pixels, not dp.
     */
    private static final int TIME_DOT_RADIUS = 4;

    public XAxisRendererTimeChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    public interface DP extends DataProvider {
        int getDrawMode();

        int getBottom();

        IContract getContract();

        Paint getTimeDotPaint();

        float getInfoPadding();

        @Override
        BaseChartData getData();
    }

    @Override
    public void drawXLabels(XLabels xLabels, Canvas c) {
        if (!(dataProvider.getData() instanceof TimeData)) {
            return;
        }
        if (!mDrawXLabels) {
            return;
        }
        Rect rect = new Rect();
        Paint xLabelPaint = dataProvider.getXLabelPaint();
        String example = "example";
        // rect.top is negative (above the baseline), so subtracting it below lowers the baseline
        // by the text ascent; rect.left is reused to shift the dots.
        xLabelPaint.getTextBounds(example, 0, example.length(), rect);

        float[] point = new float[2];
        float yPos = dataProvider.getHeight() - dataProvider.getOffsetBottom() + xLabels.height - rect.top
                - dataProvider.getInfoPadding();

        int labelLeftOffset = rect.left;
        TimeData timeData = (TimeData) dataProvider.getData();

        int spaceBetweenLabels = DensityUtil.dp2px(SPACE_BETWEEN_LABELS);
        if (timeData.getPeriod() == ChartPeriod.ALL) {
            super.drawXLabels(yPos, xLabels, c);
        } else {
            Pair<Integer[], String[]> pair = timeData.getxLabels();
            drawXLabels(spaceBetweenLabels, labelLeftOffset, point, yPos, pair.first, pair.second, c);
        }
    }

    private void drawXLabels(int spaceBetweenLabels, int labelLeftOffset, float[] point, float yPos,
                             Integer[] timeLabels, String[] strings, Canvas c) {
        if (timeLabels == null || strings == null) {
            return;
        }
        Paint xLabelPaint = dataProvider.getXLabelPaint();
        Paint timeDotPaint = dataProvider.getTimeDotPaint();
        Rect contentRect = dataProvider.getContentRect();
        int bottom = contentRect.bottom;
        Paint.Align textAlign = xLabelPaint.getTextAlign();
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        float[] staticXPos = new float[timeLabels.length];
        for (int i = 0; i < timeLabels.length; i++) {
            int index = timeLabels[i];
            // Adding 0.5 places the mark at the middle of the entry's slot rather than its left
            // edge.
            point[0] = index + 0.5f;
            dataProvider.transformPointArray(point);
            staticXPos[i] = point[0];
            // Only the dot takes the left-bearing shift; staticXPos keeps the unshifted x for the
            // label.
            point[0] -= labelLeftOffset;
            c.drawCircle(point[0], bottom, TIME_DOT_RADIUS, timeDotPaint);
        }

        boolean[] status = new boolean[timeLabels.length];
        adjustXLabelsPosition(status, spaceBetweenLabels, contentRect.left, contentRect.right, staticXPos, strings, xLabelPaint);

        float lastDrawEndPosition = 0;

        for (int i = 0; i < staticXPos.length; i++) {
            // A label is drawn only if its midpoint lies beyond the last drawn label's midpoint
            // plus that label's full width; empty labels are skipped and leave the limit
            // unchanged.
            if (staticXPos[i] > lastDrawEndPosition && !TextUtils.isEmpty(strings[i])) {
                c.drawText(strings[i], staticXPos[i], yPos, xLabelPaint);
                lastDrawEndPosition = staticXPos[i] + xLabelPaint.measureText(strings[i]);
            }
        }
        xLabelPaint.setTextAlign(textAlign);
    }

    /**
     * Visits labels from both ends inward (for 4 labels: 0, 3, 1, 2; with an odd count the middle
     * one is not moved). A label whose left edge crosses left + gap is pushed right, and left
     * becomes its new right edge, so the next left-hand label is checked against it; the right
     * side mirrors this. Example: left 0, gap 10, midpoint 20, width 40: left edge 0 < 10, shift
     * 10, midpoint 30, left becomes 50.
     */
    private void adjustXLabelsPosition(boolean[] status, int spaceBetweenLabels, int left, int right,
                                       float[] mStaticXPos, String[] mXLabels, Paint xLabelPaint) {

        for (int i = 0, j = i; i < mStaticXPos.length / 2; i++, j = i) {
            for (int b = 0; b < 2; b++, j = mStaticXPos.length - 1 - i) {
                if (status[j]) {
                    continue;
                }
                status[j] = true;
                Rect rect = new Rect();
                xLabelPaint.getTextBounds(mXLabels[j], 0, mXLabels[j].length(), rect);
                float xPosMid = mStaticXPos[j];
                float xPosRight = xPosMid + rect.width() / 2;
                float xPosLeft = xPosMid - rect.width() / 2;
                if (xPosLeft < left + spaceBetweenLabels) {
                    float v = left - xPosLeft + spaceBetweenLabels;
                    mStaticXPos[j] += v;
                    left = (int) (xPosRight + v);
                } else if (xPosRight > right - spaceBetweenLabels) {
                    float v = xPosRight - right + spaceBetweenLabels;
                    mStaticXPos[j] -= v;
                    right = (int) (xPosLeft - v);
                }
            }
        }
    }
}
