/*
 * Draws a vertical highlight line and a text panel for each highlight on a chart. For each
 * highlight, it converts the entry value and the touch value to pixels and steps the x index
 * toward the content area until the line falls inside it. It then clamps the touch y and draws the
 * line. It asks the provider for ordered label rows and draws them in a box on the side of the
 * content away from the line. drawHighlightInfoRow draws one row with a left-aligned key and a
 * right-aligned colored value, and restores the paint's alignment and color afterwards.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.HighlightRenderer;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;

import java.util.LinkedHashMap;
import java.util.Map;

public class HighlightRendererDrawBlockInfoChart extends HighlightRenderer {

    private DP dataProvider;

    public interface DP extends DataProvider {
        /**
         * Keys are the left column; each pair holds the right-column text and its color int. The
         * LinkedHashMap keeps the row order.
         */
        LinkedHashMap<String, Pair<String, Integer>> generateHighlightInfoTexts(int xIndex);

        Paint getHighlightLabelPaint();

        Paint getHighlightBgPaint();

        Paint getBorderPaint();

        float getLineSeparatorHeight();//分割线高度

        float getInfoPadding();//信息内边距
    }

    public HighlightRendererDrawBlockInfoChart(DP dp) {
        super(dp);
        dataProvider = dp;
    }

    /**
     * Spans from the top offset to the view height minus the bottom offset, and is only drawn when
     * drawHighlightXLabelEnabled is set.
     */
    protected void drawVerticalLine(Canvas c, float[] pts, float mOffsetBottom, float mOffsetTop, Paint mHighlightPaint) {
        if (drawHighlightXLabelEnabled) {
            c.drawLine(pts[0], mOffsetTop, pts[0], dataProvider.getHeight() - mOffsetBottom, mHighlightPaint);
        }
    }

    @Override
    public void drawHighlights(Canvas c, XLabels xLabels) {


        if (dataProvider.hasHighlight()) {
            // The point arrays are reused across highlights and are overwritten with pixel values
            // by transformPointArray.
            float[] pts = new float[2];
            float[] ptsTouch = new float[2];
            Rect mContentRect = dataProvider.getContentRect();
            Highlight[] mIndicesToHighlight = dataProvider.getIndicesToHighlight();
            float mOffsetBottom = dataProvider.getOffsetBottom();
            dataProvider.getOffsetRight();
            float mOffsetTop = dataProvider.getOffsetTop();
            Paint mHighlightPaint = dataProvider.getHighlightPaint();
            Paint mHighlightLabelPaint = dataProvider.getHighlightLabelPaint();
            Paint mHighlightBgPaint = dataProvider.getHighlightBgPaint();
            float lineSeparatorHeight = dataProvider.getLineSeparatorHeight();
            float infoPadding = dataProvider.getInfoPadding();
            for (Highlight highlight : mIndicesToHighlight) {
                int xIndex = highlight.getXIndex();
                Entry e = dataProvider.getEntry(xIndex);
                if (e == null) {
                    continue;
                }
                pts[0] = xIndex;
                pts[1] = (float) e.getVal();
                //划在实际位置
                ptsTouch[0] = xIndex;
                ptsTouch[1] = highlight.getVal();
                //蜡烛中线绘制
                if (xLabels.isCenterLabelsEnabled()) {
                    pts[0] += 0.5f;
                    ptsTouch[0] += 0.5f;
                }
                dataProvider.transformPointArray(pts);
                dataProvider.transformPointArray(ptsTouch);

                //把垂直线挪到可见位置
                while ((pts[0] > mContentRect.right || pts[0] < mContentRect.left)) {
                    if (pts[0] > mContentRect.right) {
                        xIndex = -- xIndex;
                        pts[0] = xIndex;
                    } else if (pts[0] < mContentRect.left) {
                        xIndex = ++ xIndex;
                        pts[0] = xIndex;
                    }

                    if (xLabels.isCenterLabelsEnabled()) {
                        pts[0] += 0.5f;
                    }
                    e = dataProvider.getEntry(xIndex);
                    if (e == null) {
                        break;
                    }
                    pts[1] = (float) e.getVal();
                    dataProvider.transformPointArray(pts);
                }
                // A highlight whose walk ran out of entries is skipped, with no line or panel.
                if (e == null) {
                    continue;
                }

                //触摸点限制在内容区域内
                if (ptsTouch[1] > mContentRect.bottom) {
                    ptsTouch[1] = Math.min(mContentRect.bottom, ptsTouch[1]);
                } else if (ptsTouch[1] < mContentRect.top) {
                    ptsTouch[1] = Math.max(mContentRect.top, ptsTouch[1]);
                }


                //绘制垂直线
                drawVerticalLine(c, pts, mOffsetBottom, mOffsetTop, mHighlightPaint);
                if (drawHighlightInfoEnabled) {
                    LinkedHashMap<String, Pair<String, Integer>> mapItems = dataProvider.generateHighlightInfoTexts(xIndex);
                    int numberOfLines = mapItems.size();
                    String maxLengthText = "";
                    // The longest row is picked by character count of key plus value, not by
                    // measured pixel width.
                    for (String leftColumn : mapItems.keySet()) {
                        if ((leftColumn + mapItems.get(leftColumn).first).length() > maxLengthText.length()) {
                            maxLengthText = leftColumn + mapItems.get(leftColumn).first;
                        }
                    }
                    // Three extra characters widen the measured row, leaving a gap between the key
                    // and value columns.
                    maxLengthText = maxLengthText + "exa";

                    if (numberOfLines == 0) {
                        continue;
                    }

                    Rect rect = new Rect();//一行的尺寸
                    mHighlightLabelPaint.getTextBounds(maxLengthText, 0, maxLengthText.length(), rect);
                    // Row height is the text bound height plus the separator; text 20 high with a
                    // separator of 4 gives 24.
                    float rowHeight = rect.bottom - rect.top + lineSeparatorHeight;//一行高度
                    float rowWidth = rect.right - rect.left;//一行宽度
                    // The panel goes to the left when the line is right of the content's center,
                    // so the panel does not sit on the line.
                    boolean drawAtLeft = pts[0] > (mContentRect.left + mContentRect.right) / 2;
                    float x, y;
                    if (drawAtLeft) {//显示在左边
                        x = mContentRect.left;
                    } else {//显示右边
                        x = mContentRect.right - rowWidth - infoPadding * 2;
                    }
                    y = mContentRect.top;//显示在上边
                    int color = mHighlightBgPaint.getColor();

                    // The last row's separator is dropped: 3 rows of 24 with separator 4 and
                    // padding 6 give 72 - 4 + 12 = 80 high.
                    RectF bgRect = new RectF(x, y, x + rowWidth + infoPadding * 2, y + rowHeight * numberOfLines - lineSeparatorHeight + infoPadding * 2);
                    c.drawRect(bgRect, mHighlightBgPaint);
                    mHighlightBgPaint.setColor(color);
                    // Subtracting the bound's left and top turns the box corner into a text
                    // origin, so the first row's glyphs start exactly at the padding.
                    float x2 = x - rect.left + infoPadding;
                    float y2 = y - rect.top + infoPadding;
                    for (Map.Entry<String, Pair<String, Integer>> entry : mapItems.entrySet()) {
                        // Each call returns the next row's baseline, so the rows stack by
                        // rowHeight.
                        y2 = drawHighlightInfoRow(c, mHighlightLabelPaint, entry.getKey(), entry.getValue(), rowWidth, x2, y2, rowHeight);
                    }
                }
            }
        }
    }

    /**
     * @param contentWidth 整个展示区域渲染宽度
     * @param x            左边距
     * @param lineHeight   行高
     */
    private float drawHighlightInfoRow(Canvas c, Paint mHighlightLabelPaint, String leftText, Pair<String, Integer> rightText, float contentWidth, float x, float y, float lineHeight) {
        // The shared label paint's alignment and color are saved here and restored at the end, so
        // other users of the paint are unaffected.
        Paint.Align textAlign = mHighlightLabelPaint.getTextAlign();
        int color = mHighlightLabelPaint.getColor();
        mHighlightLabelPaint.setTextAlign(Paint.Align.LEFT);
        c.drawText(leftText, x, y, mHighlightLabelPaint);
        // With RIGHT alignment, drawing at x plus the row width makes each value end at the right
        // edge of the row.
        x += contentWidth;//向右移动到最右边，开始绘制右边的文字
        mHighlightLabelPaint.setTextAlign(Paint.Align.RIGHT);
        mHighlightLabelPaint.setColor(rightText.second);
        c.drawText(rightText.first, x, y, mHighlightLabelPaint);
        mHighlightLabelPaint.setColor(color);
        mHighlightLabelPaint.setTextAlign(textAlign);
        return y + lineHeight;//到下一行的位置
    }
}
