/*
 * Draws candle-chart x-axis labels below the content area. The label baseline comes from a
 * template string as wide as the data's average label length. Yearly charts of non-bond contracts
 * use the base renderer. Every other chart walks the labels within the visible index boundary,
 * skipping any that would crowd the previously accepted label or cross the left or right offsets.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

import base.stock.data.ChartPeriod;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.XAxisRenderer;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.BaseDataset;
import com.quaroza.kernel.data.chart.Entry;

import java.util.Iterator;
import java.util.List;

public class XAxisRendererCandleChart extends XAxisRenderer {

    public interface DP extends DataProvider {
        @Override
        BaseChartData getData();
        @Override
        Pair<Integer, Integer> getIndexBoundary();

        int getBottom();

        int getXlabelMargin();
    }

    private DP dataProvider;

    public XAxisRendererCandleChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    @Override
    protected void drawXLabels(float yPos, XLabels mXLabels, Canvas c) {
        List<String> xVals = dataProvider.getData().getXVals();
        List<String> xValsHigher = dataProvider.getData().getXValsHigher();
        float[] position = new float[]{0, 0};
        Rect rect = new Rect();
        // template text to generate x label rect
        int xLabelAvgLength = dataProvider.getData().getXLabelAvgLength();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < xLabelAvgLength; i++) {
            stringBuilder.append("u");
        }
        String s = stringBuilder.toString();

        Paint xLabelPaint = dataProvider.getXLabelPaint();
        xLabelPaint.getTextBounds(s, 0, s.length(), rect);

        //调整x坐标的绘制位置
        yPos = dataProvider.getHeight() - dataProvider.getOffsetBottom() + mXLabels.height - rect.top;
        if (dataProvider.getData().getPeriod() == ChartPeriod.yearK && !dataProvider.getData().getContract().isBond()) {
            super.drawXLabels(yPos, mXLabels, c);
        } else {
            // An empty previous value lets the first drawn label set it from xValsHigher.
            String previousXValue = "";
            drawXLabelWithStrategy(yPos, mXLabels, c, position, rect, xLabelPaint, xVals, xValsHigher, previousXValue);
        }
    }


    /**
     * 对于特定的周期,特殊X坐标标注
     */
    private void drawXLabelWithStrategy(float yPos, XLabels mXLabels, Canvas c, float[] position, Rect rect, Paint xLabelPaint, List<String> xVals, List<String> xValsHigher, String previousXValue) {
        BaseChartData<BaseDataset<Entry>> data = dataProvider.getData();
        Pair<Integer, Integer> indexBoundary = dataProvider.getIndexBoundary();
        // Each pair holds a chart x index and its label, limited to the provider's current index
        // boundary.
        Iterator<Pair<Integer, String>> iterator = data.iterator(indexBoundary.first, indexBoundary.second);
        float lastXPos = 0;
        while (iterator.hasNext()) {

            Pair<Integer, String> next = iterator.next();
            position[0] = next.first;
            if (mXLabels.isCenterLabelsEnabled()) {
                position[0] += 0.5f;
            }
            dataProvider.transformPointArray(position);
            float xPos = position[0] - rect.left;

            // A label is considered only if it lies at least one rect width from the last accepted
            // one; a lastXPos of 0 means none has been accepted yet.
            if ((xPos - lastXPos) >= rect.width() || lastXPos == 0) {
                int i = next.first;
                String label = next.second;
                xLabelPaint.getTextBounds(label, 0, label.length(), rect);
                ChartPeriod period = data.getPeriod();
                // On these periods, the label at index 0 is pinned so that its left edge sits at
                // the left offset.
                if (next.first == 0 && (period == ChartPeriod.dayK || period == ChartPeriod.weekK || period == ChartPeriod.monthK || period == ChartPeriod.seasonK || period == ChartPeriod.ONE_YEAR || period == ChartPeriod.THREE_YEAR)) {
                    xPos = rect.width() / 2 + dataProvider.getOffsetLeft();
                }
                // lastXPos advances even when the label is then dropped for crossing an edge, so
                // the next label is still spaced from it.
                lastXPos = xPos;
                // Labels whose half-width crosses the left offset or the right boundary are not
                // drawn.
                if ((xPos - rect.width() / 2) < dataProvider.getOffsetLeft()) {

                } else if ((xPos + rect.width() / 2) > (dataProvider.getWidth() - dataProvider.getOffsetRight())) {

                } else {
                    if (previousXValue.equals("") && xValsHigher != null && i < xValsHigher.size()) {
                        previousXValue = xValsHigher.get(i);
                    }
                    boolean drawHigher = false;
                    // previousXValue advances whenever the higher-level value changes at index i.
                    if (xValsHigher != null && i < xValsHigher.size() && !previousXValue.equals(xValsHigher.get(i))) {
                        drawHigher = true;
                        previousXValue = xValsHigher.get(i);
                    }
                    if (drawHigher && i < xValsHigher.size()) {
                        c.drawText(label, xPos, yPos, xLabelPaint);
                    } else {
                        c.drawText(label, xPos, yPos, xLabelPaint);
                    }
                }
                // rect now holds this label's bounds plus the margin, so the next spacing test
                // needs the label width plus getXlabelMargin.
                rect.right += dataProvider.getXlabelMargin();
            }
        }
    }


}
