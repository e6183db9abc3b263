/*
 * Draws fixed trading-session time labels under a fund-flow chart. It picks point indices and
 * label texts from the contract's market, converts the indices to pixel centres, then shifts
 * labels inward so they stay inside the content rect before drawing them centred.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import base.stock.data.IContract;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.data.FundFlowData;
import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.XAxisRenderer;
import com.github.mikephil.charting.mod.utils.XLabels;

public class XAxisRendererFundFlowChart extends XAxisRenderer {

    public interface DP extends DataProvider {

        @Override
        Paint getXLabelPaint();

        @Override
        FundFlowData getData();

        IContract getContract();

        int getMaxPointCount();
    }

    private static final int START_INDEX = 0;
    private static final int SPACE_BETWEEN_LABELS = 5;
    private DP dataProvider;

    public XAxisRendererFundFlowChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    @Override
    public void drawXLabels(XLabels xLabels, Canvas c) {
        Rect rect = new Rect();
        Paint xLabelPaint = dataProvider.getXLabelPaint();
        // The bounds of a sample word give the baseline below the content and the left bearing
        // used as offset.
        xLabelPaint.getTextBounds("example", START_INDEX, "example".length(), rect);
        float[] position = new float[]{START_INDEX, START_INDEX};
        float yPos = dataProvider.getHeight() - dataProvider.getOffsetBottom() + xLabels.height - rect.top;
        int offset = rect.left;

        // The last label sits on the final point, maxPointCount - 1; the middle labels use the
        // fixed indices 180, 120 or 150.
        int last = dataProvider.getMaxPointCount();
        //adjust text to fit screen size
        String[] labels;
        Integer[] pos;
        IContract contract = dataProvider.getContract();
        int dist = DensityUtil.dp2px(SPACE_BETWEEN_LABELS);
        // Markets are tested in order US, CN, UK; the UK gets only open and close labels, and any
        // other market falls to the last branch.
        if (contract.isUs()) {
            pos = new Integer[]{START_INDEX, 180, last - 1};
            labels = new String[]{"09:30", "12:30", "16:00"};
        } else if (contract.isCn()) {
            pos = new Integer[]{START_INDEX, 120, last - 1};
            labels = new String[]{"09:30", "11:30/13:00", "15:00"};
        } else if (contract.isUk()) {
            pos = new Integer[]{START_INDEX, last - 1};
            labels = new String[]{"08:00", "16:30"};
        } else {
            pos = new Integer[]{START_INDEX, 150, last - 1};
            labels = new String[]{"09:30", "12:00/13:00", "16:00"};
        }
        drawXLabels(dist, offset, position, yPos, pos, labels, c);
    }

    private void drawXLabels(int dist, int offset, float[] position, float yPos, Integer[] pos, String[] labels, Canvas c) {
        Paint xLabelPaint = dataProvider.getXLabelPaint();
        Rect contentRect = dataProvider.getContentRect();
        Paint.Align textAlign = xLabelPaint.getTextAlign();
        // Centre alignment makes each xPosition the label's midpoint; the original alignment is
        // restored after drawing.
        xLabelPaint.setTextAlign(Paint.Align.CENTER);

        float[] xPosition = new float[pos.length];
        for (int i = 0; i < pos.length; i++) {
            int index = pos[i];
            // Adding 0.5 puts the label in the middle of the point's slot before it is converted
            // to pixels.
            position[0] = index + 0.5f;
            dataProvider.transformPointArray(position);
            xPosition[i] = position[0];
            position[0] -= offset;
        }

        // states marks the labels that have already been adjusted.
        boolean[] states = new boolean[pos.length];
        adjustXLabelsPosition(states, dist, contentRect.left, contentRect.right, xPosition, labels, xLabelPaint);
        for (int i = 0; i < xPosition.length; i++) {
            c.drawText(labels[i], xPosition[i], yPos, xLabelPaint);
        }

        xLabelPaint.setTextAlign(textAlign);
    }

    private void adjustXLabelsPosition(boolean[] states, int dist, int L, int R, float[] xPosition, String[] labels, Paint xLabelPaint) {
        // Labels are adjusted from the outside in, the k-th from the left and then the k-th from
        // the right; with three labels only the first and the last are checked, and the middle one
        // keeps its transformed position.
        for (int k = 0; k < (xPosition.length / 2); k++) {

            int i = k;
            // pad is 0 for the outermost pair, which may touch the content edges, and dist for
            // pairs further in.
            int pad = (i == START_INDEX) ? START_INDEX : dist;
            for (int j = 0; j < 2; j++) {

                if (states[i]) {
                    continue;
                }
                states[i] = true;

                Rect textBounds = new Rect();
                xLabelPaint.getTextBounds(labels[i], START_INDEX, labels[i].length(), textBounds);

                float xPos = xPosition[i];
                int halfWidth = textBounds.width() / 2;
                float rightXEdge = xPos + halfWidth;
                float leftXEdge = xPos - halfWidth;

                // Shifting right makes the left edge equal to L + pad. For example, with L = 10,
                // pad 0, a centre of 15 and a half width of 20, the offset is 15, the centre
                // becomes 30, and L becomes 50 for the next inner label.
                if (leftXEdge < L + pad) {
                    float offset = (L - leftXEdge) + pad;
                    xPosition[i] += offset;
                    L = (int) (rightXEdge + offset);
                } else if (rightXEdge > R - pad) {
                    float offset = (rightXEdge - R) + pad;
                    xPosition[i] -= offset;
                    R = (int) (leftXEdge - offset);
                }

                // The second pass of the j loop handles the label mirrored from the right end.
                i = xPosition.length - 1 - k;

            }
        }
    }

}
