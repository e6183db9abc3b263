/*
 * Draws the candle chart's left y-axis price labels and, when enabled, each row's percentage
 * change from the close of the first visible candle. For bond contracts it also draws a right-hand
 * YTM scale on the same rows. The top row is left out when the labels disable it.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

import base.stock.chart.utils.ChartDataUtils;
import base.stock.tools.NumberUtil;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.YAxisRenderer;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.quaroza.chart.utils.PaintUtils;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;

import java.util.List;

/**
 * K线左侧y轴渲染器
 */
public class YAxisRendererCandleChart extends YAxisRenderer {
    private DP dataProvider;

    public YAxisRendererCandleChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    public interface DP extends DataProvider {
        @Override
        CandleData getData();

        int getColor(double value, double base);

        boolean isDrawChangeRatioEnabled();

        float getInfoPadding();
    }

    @Override
    protected void drawYLabels(Canvas c, Paint mYLabelPaint, YLabels mYLabels, float xPos, float[] positions) {
        // Row count for both axes; one fewer when the top entry is disabled.
        int maxLenght = mYLabels.entryCount;

        if (!mYLabels.isDrawTopYLabelEntryEnabled()) {
            maxLenght = maxLenght - 1;
        }
        String text;
        for (int i = 0; i < maxLenght; i++) {
            text = mYLabels.getLabelStringByIndex(i, separateThousands, dataProvider.isLimitMinDecimal());
            // Contracts flagged isInterestFuture take their text from formatValue instead.
            if (dataProvider.getData().getContract().isInterestFuture()) {
                text = dataProvider.formatValue(mYLabels.getLabelValue(i));
            }
            if (dataProvider.isDrawChangeRatioEnabled()) {
                Pair<Integer, Integer> leftRightBoundary = dataProvider.getIndexBoundary();
                float labelValue = mYLabels.getLabelValue(i);
                List<? extends CandleEntry> entries = dataProvider.getData().getEntries();
                // Finds the first visible candle from the left index boundary; its close is the
                // base of the ratio.
                int xStartIndex = ChartDataUtils.locateXIndexPosition(entries, leftRightBoundary.first);
                // When that candle can't be located the whole row is skipped, price label
                // included.
                if (xStartIndex < 0) {
                    continue;
                }
                // positions holds x,y pairs, so i * 2 + 1 is the y of row i.
                drawRatioString(c, mYLabelPaint, positions[i * 2 + 1], entries.get(xStartIndex).getClose(), labelValue);
            }
            // Price text uses the provider's y-label paint, while the ratio above uses the paint
            // passed in.
            c.drawText(text, xPos, positions[i * 2 + 1] + dataProvider.getYLabelYOffset(), dataProvider.getYLabelPaint());
        }

        if (dataProvider.getData().getContract().isBond()) {
            double range = dataProvider.getmYTMYChartMax() - dataProvider.getmYTMYChartMin();
            // Spreads the YTM range evenly over the rows, starting from getYytmMin: max 3.0 and
            // min 2.0 with 5 entries give a step of 0.25, so 2.0, 2.25, 2.5 and so on.
            double step = range / (mYLabels.entryCount - 1);
            float ytmFirstValue = (float) dataProvider.getData().getYytmMin();
            Paint rightYLabelPaint = dataProvider.getRightYLabelPaint();
            float textHeight = PaintUtils.getTextHeight(rightYLabelPaint);
            for (int i = 0; i < maxLenght; i++) {
                float positionY = positions[i * 2 + 1] + textHeight / 2.0f;
                // Colour is chosen by the yield's sign against zero.
                rightYLabelPaint.setColor(dataProvider.getColor(ytmFirstValue, 0));
                drawYTMRatioString(c, rightYLabelPaint, positionY, ytmFirstValue, dataProvider.getInfoPadding());
                ytmFirstValue += step;
            }
        }

    }


    private void drawRatioString(Canvas canvas, Paint paint, float position, double baseValue, float currentValue) {
        // Dividing by the absolute base keeps the ratio's sign equal to the direction of the move:
        // base 10, label 11 gives 0.1.
        String percentageString = NumberUtil.doubleToPercentageString((currentValue - baseValue) / Math.abs(baseValue));
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.RIGHT);
        Rect contentRect = dataProvider.getContentRect();
        // Right-aligned 2dp inside the content rect's right edge; the paint's alignment is
        // restored after drawing.
        float right = contentRect.right - DensityUtil.dp2px(dataProvider.getContext(), 2);
        canvas.drawText(percentageString, right, position, paint);
        paint.setTextAlign(align);
    }
}
