/*
 * Draws the crosshair highlight for a stock chart. That means vertical and horizontal lines
 * through the selected bar, an optional dot on it, and either a floating info box drawn on the
 * canvas or the same info handed to a listener. drawHighlights handles the lines, the dot and the
 * info. drawValues is a separate pass that draws the boxed x and y axis values and then lets each
 * clickable widget draw. Every position, paint and text comes from the DP object given to the
 * constructor. The on/off switches such as drawHighlightInfoEnabled and highlightTouchOrCurrentY
 * are fields inherited from HighlightRenderer.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;

import base.stock.chart.BaseStockChart;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.tools.NumberUtil;
import base.stock.tools.data.FutureUtils;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.HighlightRenderer;
import com.github.mikephil.charting.mod.utils.Utils;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.DataSet;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;

import mellelia.ResultEntry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HighlightRendererBaseStockChart extends HighlightRenderer {
    /**
     * Kept as DP rather than the base DataProvider so the chart-specific calls below can be made;
     * the superclass receives the same object.
     */
    private DP dataProvider;
    /**
     * Scratch rectangle reused for the y and x label backgrounds, so each label box overwrites the
     * last and no RectF is allocated per frame.
     */
    protected RectF rectF = new RectF();

    protected static final String INDEX_SEPARATOR = "    ";// 指标之间的间隔

    /**
     * True only after the listener has been sent info, so onDismissHighlightInfo fires once when
     * the highlight goes away instead of on every later frame.
     */
    private boolean isHighlightShowing = false;

    public HighlightRendererBaseStockChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    /**
     * 图表数据选择高亮（十字线 + 浮窗）
     */
    @Override
    public void drawHighlights(Canvas c, XLabels mXLabels) {
        // When a listener is set, it receives the info texts and no floating window is drawn on
        // the canvas.
        BaseStockChart.ShowHighlightListener showHighlightListener = dataProvider.getShowHighlightListener();

        if (dataProvider.hasHighlight()) {
            // pts holds the bar's own point (x index, entry value) and ptsTouch the touched value
            // at the same x; both are turned into pixels in place.
            float[] pts = new float[2];
            float[] ptsTouch = new float[2];

            Rect mContentRect = dataProvider.getContentRect();
            Highlight[] mIndicesToHighlight = dataProvider.getIndicesToHighlight();
            float mOffsetBottom = dataProvider.getOffsetBottom();
            float mOffsetRight = dataProvider.getOffsetRight();
            float mOffsetTop = dataProvider.getOffsetTop();

            Paint mHighlightPaint = dataProvider.getHighlightPaint();
            Paint mHighlightLabelPaint = dataProvider.getHighlightLabelPaint();
            Paint mHighlightBgPaint = dataProvider.getHighlightBgPaint();

            boolean drawAtLeft;
            int drawMode = dataProvider.getDrawMode();
            float lineSeparatorHeight = dataProvider.getLineSeparatorHeight();
            float infoPadding = dataProvider.getInfoPadding();

            for (Highlight indicesToHighlight : mIndicesToHighlight) {
                int xIndex = indicesToHighlight.getXIndex();
                Entry entry = dataProvider.getEntry(xIndex);

                if (entry != null) {
                    pts[0] = xIndex;
                    pts[1] = (float) entry.getVal();

                    ptsTouch[0] = xIndex;
                    ptsTouch[1] = indicesToHighlight.getVal();

                    // With centered labels, the point moves half a bar so the line runs through
                    // the bar's middle, e.g. index 7 becomes 7.5 before transforming.
                    if (mXLabels.isCenterLabelsEnabled()) {
                        pts[0] += 0.5f;
                        ptsTouch[0] += 0.5f;
                    }

                    dataProvider.transformPointArray(pts);
                    dataProvider.transformPointArray(ptsTouch);

                    // If the bar falls outside the content area horizontally, xIndex steps one bar
                    // toward it and is re-transformed until it fits; e.g. past the right edge, 40
                    // becomes 39, then 38. The shifted xIndex is what the lines and info below
                    // use, while ptsTouch keeps the original x.
                    while (pts[0] > mContentRect.right || pts[0] < mContentRect.left) {
                        if (pts[0] > mContentRect.right)
                            pts[0] = --xIndex;
                        else if (pts[0] < mContentRect.left)
                            pts[0] = ++xIndex;

                        if (mXLabels.isCenterLabelsEnabled()) {
                            pts[0] += 0.5f;
                        }
                        entry = dataProvider.getEntry(xIndex);
                        // With no entry at the stepped index the loop stops and pts keeps its
                        // last, still out-of-range, x.
                        if (entry == null) break;
                        pts[1] = (float) entry.getVal();
                        dataProvider.transformPointArray(pts);
                    }
                    // 将触摸点的 Y 位置限制在内容区域内
                    if (ptsTouch[1] > mContentRect.bottom) {
                        ptsTouch[1] = Math.min(mContentRect.bottom, ptsTouch[1]);
                    } else if (ptsTouch[1] < mContentRect.top) {
                        ptsTouch[1] = Math.max(mContentRect.top, ptsTouch[1]);
                    }

                    // draw the vertical line
                    drawVerticalLine(c, pts, mOffsetBottom, mOffsetTop, mHighlightPaint);

                    // draw the horizontal line
                    drawHorizontalLine(c, pts, ptsTouch, xIndex, mOffsetRight, mHighlightPaint);

                    // Drawn after both lines so the dot sits on top of the crossing.
                    drawHighlightPoint(c, pts, xIndex, mXLabels, mHighlightPaint, drawMode);

                    if (drawHighlightInfoEnabled) {
                        if (showHighlightListener != null) {
                            LinkedHashMap<String, Pair<String, Integer>> infoTexts = dataProvider.generateHighlightInfoTexts(xIndex);

                            int numberOfLines = infoTexts.size();
                            // An empty map skips this highlight without marking it as showing, so
                            // the listener is never sent empty info.
                            if (numberOfLines == 0) continue;

                            isHighlightShowing = true;
                            showHighlightListener.onShowHighlightInfo(infoTexts);
                        } else {
                            // A point in the right half puts the window at the left edge so it
                            // doesn't cover the crosshair; a point exactly at the middle keeps it
                            // on the right.
                            drawAtLeft = pts[0] > ((mContentRect.left + mContentRect.right) / 2);// 是否在左侧绘制
                            drawHighlightInFloatWindow(c, drawAtLeft, mContentRect, mHighlightLabelPaint, mHighlightBgPaint,
                                    drawMode, lineSeparatorHeight, infoPadding, xIndex);
                        }
                    }
                }
            }
        } else if (showHighlightListener != null && isHighlightShowing) {
            showHighlightListener.onDismissHighlightInfo();
            isHighlightShowing = false;
        }
    }

    private void drawHighlightInFloatWindow(Canvas c, boolean drawAtLeft, Rect mContentRect, Paint mHighlightLabelPaint,
                                            Paint mHighlightBgPaint, int drawMode, float lineSeparatorHeight, float infoPadding, int xIndex) {
        Rect labelRect = new Rect();
        // Every row is measured from this one fixed sample, so the window width and row height do
        // not depend on the actual texts.
        String infoTextSample = "成交量 2345.60 万";// 每条高亮行的样本，用于计算高亮菜单的宽度和高度
        mHighlightLabelPaint.getTextBounds(infoTextSample, 0, infoTextSample.length(), labelRect);
        // One row is the text bound height plus the gap between rows.
        float drawHeightPerLine = labelRect.bottom - labelRect.top + lineSeparatorHeight;// 每一行高亮浮窗的高度
        float drawWidth = labelRect.right - labelRect.left;// 整个高亮浮窗的宽度

        // 左上角顶点的绘制坐标
        float drawX, drawY;
        if (drawAtLeft) {
            drawX = mContentRect.left;
        } else {
            // On the right, the window's full width (text width plus padding on both sides) ends
            // exactly at the content's right edge.
            drawX = mContentRect.right - drawWidth - infoPadding * 2;
        }
        // getIndexValueHeight lets subclasses push the window below a row drawn at the top; here
        // it adds 0.
        drawY = mContentRect.top + getIndexValueHeight();
        if (dataProvider.isLandscapeMode() && drawMode == 3) {// 横屏且 drawMode 为 3 时下移一行
            drawY += drawHeightPerLine;
        }

        LinkedHashMap<String, Pair<String, Integer>> infoTexts = dataProvider.generateHighlightInfoTexts(xIndex);
        int numberOfLines = infoTexts.size();
        if (numberOfLines == 0) return;

        // 整个高亮窗口左上角坐标、窗口大小的绘制
        int backgroundColor = mHighlightBgPaint.getColor();
        // Height is rows times row height, minus the one gap not needed after the last row, plus
        // padding; e.g. 3 rows of 20px text with a 4px gap give 3*24-4 = 68px plus 2*padding.
        RectF sectionRectF = new RectF(drawX, drawY,
                drawX + drawWidth + infoPadding * 2,
                drawY + numberOfLines * drawHeightPerLine - lineSeparatorHeight + infoPadding * 2);
        // The same rectangle is filled with the background paint, then outlined with the border
        // paint.
        c.drawRect(sectionRectF, mHighlightBgPaint);
        c.drawRect(sectionRectF, dataProvider.getBorderPaint());
        mHighlightBgPaint.setColor(backgroundColor);

        // Subtracting the bound's left and top (top is negative, above the baseline) puts the
        // first baseline so the glyphs start exactly one padding inside the box.
        float textStartX = drawX - labelRect.left + infoPadding;
        float textStartY = drawY - labelRect.top + infoPadding;

        for (Map.Entry<String, Pair<String, Integer>> textEntry : infoTexts.entrySet()) {
            Pair<String, Integer> entryValue = textEntry.getValue();
            // Rows with a null value are skipped and don't move y down, so no blank gap is left.
            if (entryValue != null) {
                textStartY = drawHighlightInfoRow(c, mHighlightLabelPaint, textEntry.getKey(), entryValue,
                        drawWidth, textStartX, textStartY, drawHeightPerLine);
            }
        }
    }

    /**
     * Hook for subclasses that draw a row of index values at the top of the chart; the float
     * window starts this many pixels lower.
     */
    protected int getIndexValueHeight() {
        return 0;
    }

    protected void drawHighlightPoint(Canvas c, float[] pts, int xIndex, XLabels mXLabels, Paint mHighlightPaint, int drawMode) {
        // drawMode 3 never gets the dot, and the flag can turn it off for every mode.
        if (drawMode != 3 && drawHighlightCurrentPointEnabled) {
            drawPoint(c, pts, mHighlightPaint);
        }
    }

    protected void drawPoint(Canvas c, float[] pts, Paint mHighlightPaint) {
        // An outer 2.5dp circle in the chart background color is drawn first, then a 2dp circle in
        // the highlight color, leaving a 0.5dp ring that sets the dot apart from the lines beneath
        // it. The paint's color is restored before the inner circle.
        float outerRadios = Utils.convertDpToPixel(2.5f);
        int bgColor = mHighlightPaint.getColor();
        mHighlightPaint.setColor(ChartDataProvider.getInstance().getChartBgColor(dataProvider.getContext()));
        c.drawCircle(pts[0], pts[1], outerRadios, mHighlightPaint);
        mHighlightPaint.setColor(bgColor);

        float innerRadios = Utils.convertDpToPixel(2f);
        c.drawCircle(pts[0], pts[1], innerRadios, mHighlightPaint);
    }

    protected void drawHorizontalLine(Canvas c, float[] pts, float[] ptsTouch, int xIndex, float mOffsetRight, Paint mHighlightPaint) {
        // The horizontal line is tied to the y-label flag. It starts at the left offset, and in
        // landscape it moves right by the width of the formatted YChartMax label plus the label
        // offset.
        if (drawHighlightYLabelEnabled) {
            float startX = dataProvider.getOffsetLeft();
            if (dataProvider.isLandscapeMode()) {
                startX += dataProvider.calcYLabelWidth(dataProvider.formatValue(dataProvider.getYChartMax())) + dataProvider.getYLabelXOffset();
            }
            // This flag picks the finger's y or the bar's value y; drawHighlightYLabels makes the
            // same choice, so the line and its label agree.
            if (highlightTouchOrCurrentY) {
                c.drawLine(
                        startX, ptsTouch[1],
                        dataProvider.getWidth() - mOffsetRight, ptsTouch[1],
                        mHighlightPaint);
            } else {
                c.drawLine(
                        startX, pts[1],
                        dataProvider.getWidth() - mOffsetRight, pts[1],
                        mHighlightPaint);
            }
        }
    }

    protected void drawVerticalLine(Canvas c, float[] pts, float mOffsetBottom, float mOffsetTop, Paint mHighlightPaint) {
        // Spans from the top offset down to the view height minus the bottom offset, at the bar's
        // pixel x.
        if (drawHighlightXLabelEnabled) {
            c.drawLine(
                    pts[0], mOffsetTop,
                    pts[0], dataProvider.getHeight() - mOffsetBottom,
                    mHighlightPaint);
        }
    }

    /**
     * 绘制高亮菜单的每一行
     *
     * @param contentWidth         文本内容的总宽度
     * @param x                    当前行绘制的x轴坐标
     * @param y                    当前行绘制的y轴坐标
     * @return 下一行绘制的y轴坐标
     */
    private float drawHighlightInfoRow(Canvas c, Paint mHighlightLabelPaint, String leftText, Pair<String, Integer> rightText,
                                       float contentWidth, float x, float y, float lineHeight) {
        // 左上角文字
        Paint.Align textAlign = mHighlightLabelPaint.getTextAlign();
        // The label paint's alignment and color are saved here and restored at the end, because
        // the same paint is used by the axis labels.
        int textColor = mHighlightLabelPaint.getColor();

        mHighlightLabelPaint.setTextAlign(Paint.Align.LEFT);
        c.drawText(leftText, x, y, mHighlightLabelPaint);

        // 右上角文字
        x += contentWidth;
        // Right-aligned at x plus contentWidth, so every value ends on the same right edge
        // whatever its length.
        mHighlightLabelPaint.setTextAlign(Paint.Align.RIGHT);
        // The pair's second item is the color for this row's value text.
        mHighlightLabelPaint.setColor(rightText.second);
        c.drawText(rightText.first, x, y, mHighlightLabelPaint);

        mHighlightLabelPaint.setColor(textColor);
        mHighlightLabelPaint.setTextAlign(textAlign);

        // The next row's baseline is one row height lower.
        return y + lineHeight;
    }

    @Override
    public void drawValues(Canvas mDrawCanvas, XLabels mXLabels) {
        // Nothing is drawn while no highlight exists; the arrays and Rect made here are reused by
        // the overload across all highlights.
        if (dataProvider.hasHighlight()) {
            float[] pts = new float[2];
            float[] ptsTouch = new float[2];
            Rect rect = new Rect();

            Highlight[] mIndicesToHighlight = dataProvider.getIndicesToHighlight();
            float mOffsetBottom = dataProvider.getOffsetBottom();
            float mOffsetRight = dataProvider.getOffsetRight();
            float mOffsetTop = dataProvider.getOffsetTop();
            Paint mHighlightPaint = dataProvider.getHighlightPaint();
            Paint mHighlightLabelPaint = dataProvider.getHighlightLabelPaint();

            Paint mHighlightBgPaint = dataProvider.getHighlightBgPaint();

            drawValues(mDrawCanvas, mXLabels, pts, ptsTouch, rect, mIndicesToHighlight,
                    mOffsetBottom, mHighlightBgPaint);
        }
    }

    /**
     * Per highlight this does the same transform as drawHighlights but without stepping back
     * inside the content area; drawHighlightXLabels clamps the x label on its own. The order is x
     * label, then y label, then widgets.
     */
    protected void drawValues(Canvas mDrawCanvas, XLabels mXLabels, float[] pts, float[] ptsTouch, Rect rect,
                              Highlight[] mIndicesToHighlight, float mOffsetBottom, Paint mHighlightBgPaint) {
        for (Highlight indicesToHighlight : mIndicesToHighlight) {
            int xIndex = indicesToHighlight.getXIndex();
            // The entry comes from the data set here, whereas drawHighlights asks the provider's
            // getEntry.
            Entry entry = dataProvider.getDataSet().getEntryByXIndex(xIndex);

            if (entry != null) {
                pts[0] = xIndex;
                pts[1] = (float) entry.getVal();

                ptsTouch[0] = xIndex;
                ptsTouch[1] = indicesToHighlight.getVal();

                if (mXLabels.isCenterLabelsEnabled()) {
                    pts[0] += 0.5f;
                    ptsTouch[0] += 0.5f;
                }

                dataProvider.transformPointArray(pts);
                dataProvider.transformPointArray(ptsTouch);

                Rect contentRect = dataProvider.getContentRect();

                drawHighlightXLabels(mDrawCanvas, mXLabels, pts, rect, mOffsetBottom, dataProvider.getHighlightLabelPaint(),
                        mHighlightBgPaint, xIndex, contentRect);

                drawHighlightYLabels(mDrawCanvas, pts, ptsTouch, rect, mHighlightBgPaint, indicesToHighlight, entry, xIndex);

                // 绘制所有的可点击 Widget
                drawWidgets(mDrawCanvas, mXLabels, ptsTouch, rect, mOffsetBottom, xIndex);
            }
        }
    }

    private void drawWidgets(Canvas mDrawCanvas, XLabels mXLabels, float[] pts, Rect rect, float mOffsetBottom, int xIndex) {
        // Each widget draws with the same canvas, touch point, scratch Rect and index, plus the
        // provider for any other data it needs.
        for (ChartClickableWidget chartClickableWidget : chartClickableWidgets) {
            chartClickableWidget.onDraw(mDrawCanvas, mXLabels, pts, rect, mOffsetBottom, xIndex, dataProvider);
        }
    }

    protected void drawHighlightYLabels(Canvas mDrawCanvas, float[] pts, float[] ptsTouch, Rect rect, Paint mHighlightBgPaint,
                                        Highlight indicesToHighlight, Entry entry, int xIndex) {
        if (dataProvider.isDrawYLabels() && drawHighlightYLabelEnabled) {
            float infoPadding = dataProvider.getInfoPadding();
            float yValue;
            float y;
            if (highlightTouchOrCurrentY) {
                yValue = indicesToHighlight.getVal();// 手指选中的 Y 值
                y = ptsTouch[1];// 手指选中的 Y 位置
            } else {
                yValue = (float) entry.getVal();// 当前柱子收盘价 Y 值
                y = pts[1];// 当前柱子收盘价 Y 位置
            }
            // The label is drawn only for values inside the visible y range; a touch above the
            // chart gives a value above YChartMax and no label.
            if (yValue >= dataProvider.getYChartMin() && yValue <= dataProvider.getYChartMax()) {
                String val = dataProvider.formatValue(yValue);
                Paint mHighlightLabelPaint = dataProvider.getHighlightLabelPaint();
                mHighlightLabelPaint.getTextBounds(val, 0, val.length(), rect);
                float yLabelXPos = dataProvider.getYLabelXPos();
                float x = yLabelXPos - rect.width();
                // Moves up by half the text height using integer division, e.g. a 15px bound moves
                // 7px, so the box centers on the line.
                y -= (float) (rect.height() / 2);
                // This is the box's right edge as a coordinate, x plus the text width plus
                // padding, not a width.
                float width = rect.right + x - rect.left + infoPadding;
                // In landscape both edges move right by one label width, so the box keeps its
                // size.
                if (dataProvider.isLandscapeMode()) {
                    // 横屏时背景框右移一个标签宽度
                    width += rect.width();
                    x += rect.width();
                }
                rectF.set(x - infoPadding, y - infoPadding,
                        width,
                        y + rect.height() + infoPadding);

                mDrawCanvas.drawRect(rectF, mHighlightBgPaint);
                // draw the text-box text
                mDrawCanvas.drawText(val, yLabelXPos, y - rect.top, mHighlightLabelPaint);
            }
        }
    }

    protected void drawHighlightXLabels(Canvas mDrawCanvas, XLabels mXLabels, float[] pts, Rect rect,
                                        float mOffsetBottom, Paint mHighlightLabelPaint, Paint mHighlightBgPaint, int xIndex, Rect contentRect) {
        if (dataProvider.isDrawXLabels() && drawHighlightXLabelEnabled) {
            float infoPadding = dataProvider.getInfoPadding();
            Paint.Align textAlign = mHighlightLabelPaint.getTextAlign();// 保存初始对齐方式
            // draw the x-bounds-values
            String val = dataProvider.getXValue(xIndex);

            mHighlightLabelPaint.getTextBounds(val, 0, val.length(), rect);
            // The label center is clamped so the box stays inside the content area; e.g. right
            // edge 1000, text width 80, center 980 becomes 960. This writes into the caller's pts
            // array.
            if (pts[0] + rect.width() / 2f > contentRect.right) {
                pts[0] = contentRect.right - rect.width() / 2;
            }
            if (pts[0] - rect.width() / 2f < contentRect.left) {
                pts[0] = contentRect.left + rect.width() / 2;
            }
            float x = pts[0] - rect.width() / 2f;
            // The label sits below the plot: the view height minus the bottom offset, plus the x
            // label row height, less padding.
            float y = dataProvider.getHeight() - mOffsetBottom + mXLabels.height - infoPadding;
            rectF.set(x - infoPadding,
                    y - infoPadding,
                    rect.right + x - rect.left + infoPadding,
                    y - rect.top + rect.bottom + infoPadding);
            // Corner radius is 5 pixels in both directions.
            mDrawCanvas.drawRoundRect(rectF, 5, 5, mHighlightBgPaint);
            // Left alignment is needed because x is the text's left edge; the saved alignment is
            // restored right after.
            mHighlightLabelPaint.setTextAlign(Paint.Align.LEFT);
            // draw the text-box text
            mDrawCanvas.drawText(val, x - rect.left, y - rect.top, mHighlightLabelPaint);
            mHighlightLabelPaint.setTextAlign(textAlign);
        }
    }

    /**
     * 依次绘制每个指标的值，画笔按 paints 循环使用，跳过空文本
     */
    protected void drawIndexValue(Canvas mDrawCanvas, List<String> texts, Paint[] paints, float x, float y) {
        // x moves right by each drawn text's measured width with no gap added, so texts must carry
        // their own spacing. Paints cycle by list position, and an empty text still uses up its
        // turn; with 3 paints, item 4 uses paints[1].
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            if (!TextUtils.isEmpty(text)) {
                Paint paint = paints[i % paints.length];
                mDrawCanvas.drawText(text, x, y, paint);
                x += paint.measureText(text);
            }
        }
    }

    /**
     * Adds "name:value" for each result entry that has a point at xIndex; shorter point arrays are
     * skipped. xIndex is expected to be non-negative, as only the upper end is checked.
     */
    protected void putResultInArray(int xIndex, List<String> results, List<ResultEntry> resultEntries) {
        for (int i = 0; i < resultEntries.size(); i++) {
            float[] points = resultEntries.get(i).getPoints();
            if (points.length > xIndex) {
                String value;
                int accuracy;
                // With a contract, the contract's price accuracy sets the decimals, never fewer
                // than 2; accuracy 3 gives 3 decimals, 0 gives 2.
                if (dataProvider.getData() != null && dataProvider.getData().getContract() != null) {
                    accuracy = dataProvider.getData().getContract().getPriceAccuracy(points[xIndex]);
                    value = NumberUtil.formatNumber(points[xIndex], Math.max(accuracy, 2), Math.max(accuracy, 2));
                } else {
                    value = NumberUtil.formatNumber(points[xIndex], false);
                }
                // 非标期货
                if (dataProvider.getData() != null && dataProvider.getData().getContract() != null
                        && dataProvider.getData().getContract().isInterestFuture()) {
                    String interestFuturePrice = FutureUtils.formatInterestFuturePrice(points[xIndex], false);
                    value = interestFuturePrice;
                }

                results.add(resultEntries.get(i).getName() + ":" + value);
            }
        }
    }

    /**
     * What the renderer needs from its chart. generateHighlightInfoTexts maps each row label to
     * its value text and color, in the order the rows are shown.
     */
    public interface DP extends DataProvider {
        // ==== 基础数据信息
        LinkedHashMap<String, Pair<String, Integer>> generateHighlightInfoTexts(int index);

        boolean isLandscapeMode();

        boolean isCandleChart();

        boolean isDrawAvgPrice();

        boolean isDrawYTMLine();

        BaseStockChart.ShowHighlightListener getShowHighlightListener();

        // ==== 绘制信息
        int getDrawMode();

        /**
         * This paint is shared: the renderer changes its alignment and color for a moment and puts
         * them back.
         */
        Paint getHighlightLabelPaint();

        Paint getBorderPaint();

        Paint getHighlightBgPaint();

        Paint getHighlightClickableBgPaint();

        // ==== 绘制控制
        float getLineSeparatorHeight();

        float getInfoPadding();

        boolean isDrawYLabels();

        boolean isDrawXLabels();

        // ==== 依赖于 Y 轴 label
        float getYLabelXPos();

        /**
         * Used in landscape to move the start of the horizontal line past the y labels.
         */
        float calcYLabelWidth(String valueText);

        // ==== 依赖于 X 轴 label
        int getLabelTextSizePortrait();

        @Override
        Pair<Integer, Integer> getIndexBoundary();

        // ====
        int getBottom();

        @Override
        BaseChartData getData();

        /**
         * drawValues looks up highlighted entries here by x index.
         */
        DataSet getDataSet();

        YLabels getYLabels();

    }
}
