/*
 * Draws the candle chart's highlight extras on top of the base stock-chart highlight renderer, and
 * pushes indicator or comparison tag text to a ChartTagChangeListener. drawHighlights first picks
 * an x index: the first highlight if there is one, otherwise the right edge of the visible range.
 * showMA then calculates the current index type over every entry and reports either the indicator
 * strings or, when comparison data exists, change-ratio tags for the chart's own symbol and for
 * each compared symbol. The overridden hooks draw the horizontal line at the close price, the
 * extra price and YTM points, and the y-axis price label with an optional change-ratio box
 * measured from the first visible entry. The tags and symbols lists are instance fields reused
 * across calls and are cleared at the start of each comparison pass.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import base.stock.chart.utils.ChartConditionUtil;
import base.stock.chart.utils.ChartDataUtils;
import base.stock.data.contract.Contract;
import base.stock.tools.NumberUtil;

import com.github.mikephil.charting.mod.utils.XLabels;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.garvidex.GarviDexProvider;
import com.garvidex.IndexType;
import com.garvidex.interfaces.IChartIndex;
import com.garvidex.type.Calculator;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;
import com.quaroza.stock.utils.ChartResourceUtils;

import mellelia.ResultEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HighlightRendererCandleChart extends HighlightRendererBaseStockChart {
    /**
     * Appended after the period name when period names are shown, so the label text is followed by
     * a gap.
     */
    private static final String INDEX_SEPARATOR = "    ";

    /**
     * Cached indicator definition, refetched from the provider only when the data provider's index
     * type differs from the cached one.
     */
    private IChartIndex chartIndex;

    /**
     * Supplies everything the renderer reads, and narrows getData to CandleData so entries can be
     * read as candles with close prices.
     */
    public interface DP extends HighlightRendererBaseStockChart.DP {
        @Override
        Pair<Integer, Integer> getIndexBoundary();

        IChartIndex getChartIndex();

        @Override
        CandleData getData();

        IndexType getIndexType();

        Paint[] getPaintArray(IndexType type);

        Paint getAvgLinePaint();

        Paint getPriceLinePaint();

        HashMap<String, CandleData> getCompareData();

        boolean isShowPeriodName();

        @Override
        boolean isLandscapeMode();

        @Override
        float getYLabelXPosOnRight();

        boolean isDrawChangeRatioEnabled();
    }

    private DP dataProvider;
    private int indexValueHeight = 0;//index数值高度

    public HighlightRendererCandleChart(DP dp) {
        super(dp);
        dataProvider = dp;
    }

    @Override
    public void drawHighlights(Canvas c, XLabels xLabels) {
        // The base class draws the standard highlight first; this override then refreshes the tag
        // text for the chosen x index.
        super.drawHighlights(c, xLabels);
        int xIndex;
        if (dataProvider.hasHighlight()) {
            Highlight[] mIndicesToHighlight = dataProvider.getIndicesToHighlight();
            Highlight highlight = mIndicesToHighlight[0];
            xIndex = highlight.getXIndex();
        } else {
            if (dataProvider.getData() == null) {
                return;
            }
            // Without a highlight the tags follow the right edge of the visible range, clamped to
            // the last label: a right bound of 250 with 200 labels gives index 199.
            Pair<Integer, Integer> indexPair = dataProvider.getIndexBoundary();
            int xRight = indexPair.second;
            xIndex = Math.min(xRight, dataProvider.getData().getXLabelCount() - 1);
        }
        showMA(xIndex);
    }

    private void showMA(int xIndex) {
        Pair<Integer, Integer> indexPair = dataProvider.getIndexBoundary();
        int xLeft = indexPair.first;
        int xRight = indexPair.second;
        // When the visible span is 188 or more x indices wide, the listener receives an empty
        // value list instead of per-point indicator values.
        boolean isScaleToLine = xRight - xLeft >= 188;

        IndexType indexType = dataProvider.getIndexType();
        // Recreating the index only on a type change keeps the same instance, and its parameters,
        // across redraws.
        if (chartIndex == null || chartIndex.getIndexType() != indexType) {
            chartIndex = GarviDexProvider.getInstance()
                    .getChartIndex(indexType);
        }
        String label;
        // The period name takes precedence over everything else. MA gets an empty label, and any
        // other type is labelled as name(param), for example "NAME(14)".
        if (dataProvider.isShowPeriodName()) {
            label = dataProvider.getData().getPeriod().getText() + INDEX_SEPARATOR;
        } else if (indexType == IndexType.MA) {
            label = "";
        } else {
            label = indexType.getName() + "(" + chartIndex.getParam() + ")";
        }
        List<? extends CandleEntry> entries = dataProvider.getData().getEntries();
        // The calculation runs over all entries, not just the visible ones, so the inherited
        // putResultInArray can pick the values for xIndex.
        List<ResultEntry> cache = Calculator.getInstance().calculateWithCodeCache(indexType, entries);
        ArrayList<String> texts = new ArrayList<>();
        putResultInArray(xIndex, texts, cache);
        // MA paints are the default even for other index types; they are replaced by the
        // comparison paints when comparison data is present.
        Paint[] paints = dataProvider.getPaintArray(IndexType.MA);
        HashMap<String, CandleData> compareData = dataProvider.getCompareData();
        //开启对比时设置对比信息到界面
        if (!compareData.isEmpty()) {
            // In comparison mode the indicator tags are not sent at all; only the change-ratio
            // tags reach the listener.
            paints = ChartResourceUtils.CompareQuotePaint;
            showCompareChangeRatio(xLeft, xIndex, paints, compareData);
        } else {
            if (chartTagChangeListener != null) {
                if (isScaleToLine) {
                    chartTagChangeListener.onSetChartMAIndexValue(label, Collections.EMPTY_LIST, paints);
                } else {
                    chartTagChangeListener.onSetChartMAIndexValue(label, texts, paints);
                }
            }
        }
    }

    /**
     * 显示对比时，标签信息显示对比涨跌幅
     */
    private void showCompareChangeRatio(int xLeft, int xIndex, Paint[] paints, HashMap<String, CandleData> compareData) {
        // Both lists are reused fields, so they are cleared before rebuilding, or tags from the
        // previous draw would accumulate.
        tags.clear();
        symbols.clear();
        // With a highlight, the ratio is day-over-day against the previous entry; without one, it
        // is measured from the left edge of the visible range.
        boolean isDayChangeRatio = dataProvider.hasHighlight();

        CandleData data = dataProvider.getData();
        //需要显示本身的对比涨跌幅
        generateLabels(xLeft, xIndex, tags, symbols, isDayChangeRatio, data.getContract().getSymbol(), data.getEntries());
        //对比的目标的涨跌幅
        for (String symbol : compareData.keySet()) {
            CandleData compareCandleData = compareData.get(symbol);
            // Non-null comparison data that fails the support check is skipped entirely, while
            // null data still gets a "--" tag below.
            if (!ChartConditionUtil.isSupportCompare(data, compareCandleData) && compareCandleData != null) {
                continue;
            }
            if (compareCandleData == null) {
                generateLabels(xLeft, xIndex, tags, symbols, isDayChangeRatio, symbol, null);
            } else {
                List<? extends CandleEntry> compareEntries = compareCandleData.getEntries();
                generateLabels(xLeft, xIndex, tags, symbols, isDayChangeRatio, symbol, compareEntries);
            }
        }

        if (chartTagChangeListener != null) {
            chartTagChangeListener.onSetCompareStockValue(symbols, tags, paints);
        }
    }

    /*************************通用方法 提取出公共的制定占位符和涨跌幅的逻辑*****************************/
    private void generateLabels(int xLeft, int xIndex, List<String> tags, List<String> symbols,
                                boolean isDayChangeRatio, String symbol, List<? extends CandleEntry> compareEntries) {
        // Each call adds exactly one symbol and one tag, so the two lists stay index-aligned for
        // the listener.
        symbols.add(symbol);
        String tagItem = Contract.getPureSymbol(symbol) + " ";
        // Missing entries produce a placeholder tag such as "SYM --".
        if (compareEntries == null) {
            tagItem += "--";
            tags.add(tagItem);
            return;
        }
        int xIndexArrayIndex;
        // Highlight mode needs the exact x index; otherwise the nearest entry stands in, because a
        // compared series may not have a point at every index.
        if (isDayChangeRatio) {//精确定位指定index
            xIndexArrayIndex = ChartDataUtils.locateXIndexPosition(compareEntries, xIndex);
        } else {//定位与指定index最近的位置
            xIndexArrayIndex = ChartDataUtils.locateNearestXIndexPosition(compareEntries, xIndex);
        }
        // A position of 0 or less yields "--". Position 0 has no entry before it for the
        // day-over-day ratio.
        if (xIndexArrayIndex > 0) {
            CandleEntry entry = compareEntries.get(xIndexArrayIndex);
            CandleEntry prevEntry;
            if (isDayChangeRatio) {
                prevEntry = compareEntries.get(xIndexArrayIndex - 1);
            } else {
                // The baseline is the entry nearest the left visible index, clamped to 0 so a
                // lookup below 0 falls back to the first entry.
                prevEntry = compareEntries.get(Math.max(ChartDataUtils.locateNearestXIndexPosition(compareEntries, xLeft), 0));
            }
            // The ratio is computed from the two closes; a close of 110 against a baseline of 100
            // gives the formatted ratio of 110 to 100.
            tagItem += NumberUtil.calcRatioString(entry.getClose(), prevEntry.getClose());
        } else {
            tagItem += "--";
        }
        tags.add(tagItem);
    }

    private ChartTagChangeListener chartTagChangeListener = null;
    private List<String> tags = new ArrayList<>();
    private List<String> symbols = new ArrayList<>();

    public void setChartTagChangeListener(ChartTagChangeListener mACalculateListener) {
        this.chartTagChangeListener = mACalculateListener;
    }


    @Override
    protected int getIndexValueHeight() {
        // Reports 1.5 times the stored height, truncated to int; a stored 10 gives 15.
        return (int) (indexValueHeight * 1.5);
    }

    @Override
    protected void drawHorizontalLine(Canvas c, float[] pts, float[] ptsTouch, int xIndex, float mOffsetRight, Paint mHighlightPaint) {
        // pts starts in chart values (x index, close) and is turned into pixels in place by
        // transformPointArray.
        pts[0] = xIndex;
        CandleEntry entry = (CandleEntry) dataProvider.getEntry(xIndex);
        if (entry == null) {
            return;
        }
        double close = entry.getClose();
        pts[1] = (float) close;
        dataProvider.transformPointArray(pts);

        // Both flags must be set; the touch hook further down uses the same pair, so the line and
        // its y label appear together.
        if (drawHighlightYLabelEnabled && drawHighlightHorizontalLine) {//水平线
            YLabels.YLabelPosition position = dataProvider.getYLabels().getPosition();
            float startX, stopX;
            // With the labels on the left, the line starts past the label width and offset so it
            // does not cross the label, and runs to the right offset. Otherwise it runs from the
            // left offset up to the label's x position.
            if (position == YLabels.YLabelPosition.LEFT || position == YLabels.YLabelPosition.LEFT_INSIDE) {
                startX = dataProvider.getOffsetLeft() + dataProvider.calcYLabelWidth(dataProvider.formatValue(close)) + dataProvider.getYLabelXOffset();
                stopX = dataProvider.getWidth() - mOffsetRight;
            } else {
                startX = dataProvider.getOffsetLeft();
                stopX = dataProvider.getYLabelXPos();
            }

            // highlightTouchOrCurrentY chooses the finger's y over the candle's close y.
            if (highlightTouchOrCurrentY) {
                c.drawLine(startX, ptsTouch[1], stopX, ptsTouch[1], mHighlightPaint);
            } else {
                c.drawLine(startX, pts[1], stopX, pts[1], mHighlightPaint);
            }
        }
    }

    @Override
    protected void drawHighlightPoint(Canvas c, float[] pts, int xIndex, XLabels xLabels, Paint mHighlightPaint, int drawMode) {
        super.drawHighlightPoint(c, pts, xIndex, xLabels, mHighlightPaint, drawMode);
        // The YTM overlay marks two points on the same x: the entry value with the price paint,
        // and its YTM-mapped value with the average-line paint.
        if (dataProvider.isDrawYTMLine()) {
            CandleEntry entry = (CandleEntry) dataProvider.getEntry(xIndex);
            pts[0] = xIndex;
            pts[1] = (float) entry.getVal();

            // Centered labels put the candle middle half a step to the right of the index.
            if (xLabels.isCenterLabelsEnabled()) {
                pts[0] += 0.5f;
            }
            dataProvider.transformPointArray(pts);
            drawPoint(c, pts, dataProvider.getPriceLinePaint());

            // pts was overwritten with pixels by the previous transform, so the x value must be
            // set again before the second point.
            pts[0] = xIndex;
            if (xLabels.isCenterLabelsEnabled()) {
                pts[0] += 0.5f;
            }
            pts[1] = (float) entry.getYtmMapingValue();
            dataProvider.transformPointArray(pts);
            drawPoint(c, pts, dataProvider.getAvgLinePaint());
        }
    }

    @Override
    protected void drawHighlightYLabels(Canvas c, float[] pts, float[] ptsTouch, Rect mLabelMeasureRect, Paint mHighlightBgPaint, Highlight h, Entry e, int xIndex) {
        if (dataProvider.isDrawYLabels()) {
            if (drawHighlightYLabelEnabled && drawHighlightHorizontalLine) {
                float infoPadding = dataProvider.getInfoPadding();
                double yValue;
                float y;
                // The label value comes from the touch y or from the entry's close, matching the
                // choice made for the horizontal line.
                if (highlightTouchOrCurrentY) {
                    yValue = h.getVal();
                    y = ptsTouch[1];
                } else {
                    yValue = ((CandleEntry) e).getClose();
                    pts[0] = xIndex;
                    pts[1] = (float) yValue;
                    dataProvider.transformPointArray(pts);
                    y = pts[1];
                }

                // Values outside the chart's y range get no label, so the box never floats outside
                // the axis.
                if (yValue >= dataProvider.getYChartMin() && yValue <= dataProvider.getYChartMax()) {
                    String yLabel = dataProvider.formatValue((float) yValue);
                    Paint highlightLabelPaint = dataProvider.getHighlightLabelPaint();
                    highlightLabelPaint.getTextBounds(yLabel, 0, yLabel.length(), mLabelMeasureRect);

                    float yLabelXPos = dataProvider.getYLabelXPos();
                    float x = yLabelXPos - mLabelMeasureRect.width();
                    // Shifting up by half the text height centers the box vertically on the line.
                    y -= mLabelMeasureRect.height() / 2;
                    float right = x + mLabelMeasureRect.right - mLabelMeasureRect.left + infoPadding;
                    YLabels.YLabelPosition position = dataProvider.getYLabels().getPosition();
                    // For inside positions the box moves right by one label width, as does its
                    // right edge.
                    if (position == YLabels.YLabelPosition.LEFT_INSIDE || position == YLabels.YLabelPosition.RIGHT_INSIDE) {
                        right += mLabelMeasureRect.width();
                        x += mLabelMeasureRect.width();
                    }
                    RectF bgRect = new RectF(x - infoPadding, y - infoPadding, right, y + mLabelMeasureRect.height() + infoPadding);
                    c.drawRoundRect(bgRect, 5, 5, mHighlightBgPaint);
                    // Subtracting the bounds' top, which is negative for text above the baseline,
                    // puts the baseline so the glyphs start at y.
                    c.drawText(yLabel, yLabelXPos, y - mLabelMeasureRect.top, highlightLabelPaint);

                    if (dataProvider.isDrawChangeRatioEnabled()) {
                        //显示涨跌幅
                        Pair<Integer, Integer> indexPair = dataProvider.getIndexBoundary();
                        List<? extends CandleEntry> entries = dataProvider.getData().getEntries();
                        // The change ratio is measured against the close of the entry at the first
                        // visible index.
                        int xStartIndex = ChartDataUtils.locateXIndexPosition(entries, indexPair.first);
                        // The ratio box is anchored to the content's right edge, inset by the
                        // padding, and shares the price label's y.
                        float right1 = dataProvider.getContentRect().right - infoPadding;
                        String text = NumberUtil.calcRatioString(yValue, entries.get(xStartIndex).getClose());
                        highlightLabelPaint.getTextBounds(text, 0, text.length(), mLabelMeasureRect);
                        bgRect.set(right1 - mLabelMeasureRect.width() - infoPadding, y - infoPadding,
                                right1 + infoPadding, y + mLabelMeasureRect.height() + infoPadding);
                        c.drawRoundRect(bgRect, 5, 5, mHighlightBgPaint);
                        c.drawText(text, right1 - mLabelMeasureRect.width(), y - mLabelMeasureRect.top, highlightLabelPaint);
                    }
                }
            }
        }
    }

    /**
     * Receives the text built from the candle data; the lists it gets are the renderer's own
     * reused lists.
     */
    public interface ChartTagChangeListener {
        void onSetChartMAIndexValue(String label, List<String> tags, Paint[] paints);

        void onSetCompareStockValue(List<String> symbols, List<String> texts, Paint[] paints);
    }
}
