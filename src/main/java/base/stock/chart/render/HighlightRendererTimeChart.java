/*
 * Draws the crosshair highlight for an intraday time-price chart and reports per-symbol change
 * ratios for compare overlays. drawHighlights turns bitmap caching on or off depending on whether
 * a highlight exists, lets the base renderer draw (using the overridden hooks below for the
 * horizontal line, the price and ratio labels, and the price, average and YTM points), then
 * rebuilds the tag lists. The symbols and tags fields are cleared and refilled on every pass by
 * showCompareChangeRatio and generateCompareRatio, and are then handed to the tag listener.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import base.stock.chart.utils.ChartConditionUtil;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.chart.utils.ChartDataUtils;
import base.stock.data.ChartPeriod;
import base.stock.data.contract.Contract;
import base.stock.tools.NumberUtil;

import com.github.mikephil.charting.mod.utils.XLabels;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.stock.utils.ChartResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HighlightRendererTimeChart extends HighlightRendererBaseStockChart {

    public interface DP extends HighlightRendererBaseStockChart.DP {

        String getMaxVolumeString();

        Paint getVolumePaint();

        Paint getAvgLinePaint();

        Paint getPriceLinePaint();

        Paint getVolumeBgPaint();

        @Override
        TimeData getData();

        HashMap<String, TimeData> getCompareData();

        String formatVolume(double value);

        int getColor(double value, double baseLine);

        void startCacheBitmap(Class classz);

        void stopCacheBitmap(Class classz);
    }

    /**
     * Optional receiver of the symbol and tag lists after each highlight pass; when null, the
     * lists are still rebuilt but nobody is told.
     */
    private HighlightRendererCandleChart.ChartTagChangeListener chartTagChangeListener;
    /**
     * Parallel to symbols: tags.get(i) is the pure form of symbols.get(i), a space, and its change
     * ratio, because generateCompareRatio adds to both lists or to neither.
     */
    private List<String> tags = new ArrayList<>();
    private List<String> symbols = new ArrayList<>();


    /**
     * Held with the narrower DP type so time-chart members such as getCompareData are reachable
     * without casting the base field.
     */
    private DP dataProvider;

    public HighlightRendererTimeChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    @Override
    public void drawHighlights(Canvas c, XLabels mXLabels) {
        // Caching is keyed by this renderer's class and is on only while a highlight exists.
        if (dataProvider.hasHighlight()) {
            dataProvider.startCacheBitmap(getClass());
        } else {
            dataProvider.stopCacheBitmap(getClass());
        }
        super.drawHighlights(c, mXLabels);
        // Runs after super so the reported ratios match the x index just highlighted, or the last
        // entry when nothing is highlighted.
        showVolume();
    }

    @Override
    protected void drawHorizontalLine(Canvas c, float[] pts, float[] ptsTouch, int xIndex, float mOffsetRight, Paint mHighlightPaint) {
        // Both flags are required; the line spans from the y-label x position to the chart width
        // minus the right offset.
        if (drawHighlightYLabelEnabled && drawHighlightHorizontalLine) {
            float startX = dataProvider.getYLabelXPos();
            float stopX = dataProvider.getWidth() - mOffsetRight;

            if (highlightTouchOrCurrentY) {
                c.drawLine(startX, ptsTouch[1], stopX, ptsTouch[1], mHighlightPaint);
            } else {
                c.drawLine(startX, pts[1], stopX, pts[1], mHighlightPaint);
            }
        }
    }

    @Override
    protected void drawHighlightYLabels(Canvas mDrawCanvas,
                                        float[] pts, float[] ptsTouch,
                                        Rect rect,
                                        Paint mHighlightBgPaint,
                                        Highlight indicesToHighlight,
                                        Entry entry, int xIndex) {

        if (dataProvider.isDrawYLabels() && drawHighlightYLabelEnabled && drawHighlightHorizontalLine) {
            float infoPadding = dataProvider.getInfoPadding();

            double yValue;
            float y;

            // In touch mode the label shows the highlight's own value at the finger's y; otherwise
            // it shows the entry's value at the entry's y.
            if (highlightTouchOrCurrentY) {
                yValue = indicesToHighlight.getVal();
                y = ptsTouch[1];
            } else {
                yValue = entry.getVal();
                y = pts[1];
            }
            // Values outside the visible y range draw neither the price label nor the ratio label.
            if (yValue >= dataProvider.getYChartMin() && yValue <= dataProvider.getYChartMax()) {
                //draw label
                String yLabel = dataProvider.formatValue(yValue);
                Paint highlightLabelPaint = dataProvider.getHighlightLabelPaint();

                double baseValue = dataProvider.getData().getBaseY();
                highlightLabelPaint.getTextBounds(yLabel, 0, yLabel.length(), rect);

                // The box's left edge sits one text width left of the left label position, and y
                // is moved up by half the text height so the box is centred on the line.
                float x = dataProvider.getYLabelXPosOnLeft() - rect.width();
                y = y - rect.height() / 2;

                // Since rect.right - rect.left is the text width, right = x + width + padding;
                // with x = 100, width 40 and padding 4 the box spans 96 to 148.
                float right = rect.right + x - rect.left + infoPadding;
                float textX = dataProvider.getYLabelXPosOnLeft();

                // For labels inside the chart on the left, the box moves right by one text width
                // so it lies inside the content area.
                if (dataProvider.getYLabels().getPosition() == YLabels.YLabelPosition.LEFT_INSIDE) {
                    right += rect.width();
                    x += rect.width();
                }

                RectF bgRect = new RectF(x - infoPadding, y - infoPadding, right + infoPadding, y + rect.height() + infoPadding);
                mDrawCanvas.drawRoundRect(bgRect, 5, 5, mHighlightBgPaint);
                // rect.top is negative, so y - rect.top places the baseline one ascent below the
                // box top.
                mDrawCanvas.drawText(yLabel, textX, y - rect.top, highlightLabelPaint);

                String ratioString = NumberUtil.calcRatioString(yValue, baseValue);
                highlightLabelPaint.getTextBounds(ratioString, 0, ratioString.length(), rect);
                // The paint is obtained from the provider, so its alignment is saved here and
                // restored after the ratio text is drawn.
                Paint.Align textAlign = highlightLabelPaint.getTextAlign();
                highlightLabelPaint.setTextAlign(Paint.Align.RIGHT);

                // The ratio box ends near the right label position, while its text is
                // right-aligned at the content's right edge minus padding.
                x = dataProvider.getYLabelXPosOnRight() - rect.width() + dataProvider.getInfoPadding();
                textX = dataProvider.getContentRect().right - dataProvider.getInfoPadding();
                right = x + rect.width() + infoPadding;

                bgRect = new RectF(x - infoPadding, y - infoPadding, right, y + rect.height() + infoPadding);
                mDrawCanvas.drawRoundRect(bgRect, 5, 5, mHighlightBgPaint);

                mDrawCanvas.drawText(ratioString, textX, y - rect.top, highlightLabelPaint);
                highlightLabelPaint.setTextAlign(textAlign);
            }
        }
    }

    private void showVolume() {
        if (dataProvider.hasHighlight()) {
            // Only the first highlight is used; without a highlight the last entry's index is
            // used, which is -1 for an empty entry list.
            Highlight h = dataProvider.getIndicesToHighlight()[0];
            int xIndex = h.getXIndex();
            float[] pts = new float[]{xIndex + 0.5f, 0};
            dataProvider.transformPointArray(pts);
            showCompareChangeRatio(xIndex);
        } else {
            List<? extends TimeEntry> entries = dataProvider.getData().getEntries();
            int xIndex = entries.size() - 1;
            showCompareChangeRatio(xIndex);
        }
    }

    /**
     * Show the comparable values
     */
    private void showCompareChangeRatio(int xIndex) {
        HashMap<String, TimeData> compareData = dataProvider.getCompareData();
        tags.clear();
        symbols.clear();
        // With no compare data both lists stay empty, yet the listener is still called, so it
        // receives empty lists.
        if (!compareData.isEmpty()) {
            //show ratio
            // The main symbol goes first so its tag sits at index 0. Compare symbols follow in
            // HashMap order, which is unspecified.
            generateCompareRatio(xIndex, dataProvider.getData(), dataProvider.getData().getContract().getSymbol());
            for (String symbol : compareData.keySet()) {
                generateCompareRatio(xIndex, compareData.get(symbol), symbol);
            }
        }

        //callback to show the tags
        if (null != chartTagChangeListener) {
            // The listener receives the field lists themselves, which are cleared and refilled on
            // the next pass.
            chartTagChangeListener.onSetCompareStockValue(symbols, tags, ChartResourceUtils.CompareQuotePaint);
        }
    }

    /**
     * Adds the symbol and its change ratio at the given x index to the tag lists.
     */
    private void generateCompareRatio(int xIndex, TimeData timeData, String symbol) {
        // The previous close is looked up by symbol alone, with an empty second argument, and is
        // used only for periods other than ALL.
        double preClosePrice = ChartDataProvider.getInstance().getPreClosePrice(new IBContract(symbol, ""));
        // An unsupported pair adds to neither list, which keeps symbols and tags the same length.
        if (!ChartConditionUtil.isSupportCompare(dataProvider.getData(), timeData)) {
            return;
        }
        symbols.add(symbol);
        String tagItem = Contract.getPureSymbol(symbol) + " ";
        List<? extends TimeEntry> compareEntries = timeData.getEntries();
        // For ALL, the ratio compares the entry nearest xIndex with the entry nearest index 0; for
        // example, 55 against a start of 50 gives calcRatioString(55, 50).
        if (timeData.getPeriod() == ChartPeriod.ALL) {
            int xStartIndex = ChartDataUtils.locateNearestXIndexPosition(compareEntries, 0);
            int xArrayIndex = ChartDataUtils.locateNearestXIndexPosition(compareEntries, xIndex);
            if (xArrayIndex >= 0 && xStartIndex >= 0) {
                TimeEntry currentEntry = compareEntries.get(xArrayIndex);
                TimeEntry startEntry = compareEntries.get(xStartIndex);
                tagItem += NumberUtil.calcRatioString(currentEntry.getRealPrice(), startEntry.getRealPrice());
            }
        } else {
            // Other periods map the chart x index to a list position and compare that entry's
            // price with the previous close.
            xIndex = ChartDataUtils.locateXIndexPosition(compareEntries, xIndex);
            // Only a found (non-negative) position gets a ratio; otherwise the tag is just the
            // symbol and a space.
            if (xIndex >= 0) {
                TimeEntry currentEntry = compareEntries.get(xIndex);
                tagItem += NumberUtil.calcRatioString(currentEntry.getRealPrice(), preClosePrice);
            }
        }
        tags.add(tagItem);
    }

    @Override
    protected void drawHighlightPoint(Canvas c, float[] pts, int xIndex, XLabels mXLabels, Paint mHighlightPaint, int drawMode) {
        //draw the price point
        super.drawHighlightPoint(c, pts, xIndex, mXLabels, dataProvider.getPriceLinePaint(), drawMode);
        //draw the average price point
        pts[0] = xIndex;
        // The half-slot shift keeps the point aligned with centred x labels.
        if (mXLabels.isCenterLabelsEnabled()) {
            pts[0] += 0.5f;
        }
        // pts is reused: its y is replaced by the entry's average price, and transformPointArray
        // turns both values into pixels.
        pts[1] = (float) ((TimeEntry) dataProvider.getEntry(xIndex)).getAvgPrice();
        dataProvider.transformPointArray(pts);

        if (dataProvider.isDrawAvgPrice()) {
            drawPoint(c, pts, dataProvider.getAvgLinePaint());
        }

        if (dataProvider.isDrawYTMLine()) {
            // pts now holds pixels from the previous transform, so x has to be reset to the chart
            // index before the YTM value is transformed.
            pts[0] = xIndex;
            if (mXLabels.isCenterLabelsEnabled()) {
                pts[0] += 0.5f;
            }
            pts[1] = (float) ((TimeEntry) dataProvider.getEntry(xIndex)).getYtmMapingValue();
            dataProvider.transformPointArray(pts);
            drawPoint(c, pts, dataProvider.getAvgLinePaint());
        }
    }

    public void setChartTagChangeListener(HighlightRendererCandleChart.ChartTagChangeListener chartTagChangeListener) {
        this.chartTagChangeListener = chartTagChangeListener;
    }
}
