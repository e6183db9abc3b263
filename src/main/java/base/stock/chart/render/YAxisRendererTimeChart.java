/*
 * Draws the time-sharing chart's y-axis labels, coloured by their move from the base price
 * getBaseY, with an optional percentage-change column at the content's right edge. Bond contracts
 * show price labels in the secondary text colour and get a right-hand YTM scale.
 */
package base.stock.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import base.stock.chart.utils.ChartDataProvider;
import base.stock.tools.NumberUtil;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.YAxisRenderer;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.quaroza.chart.utils.PaintUtils;
import com.quaroza.kernel.data.chart.TimeData;

/**
 * 分时y轴的渲染器
 */
public class YAxisRendererTimeChart extends YAxisRenderer {
    private DP dataProvider;

    public YAxisRendererTimeChart(DP dataProvider) {
        super(dataProvider);
        this.dataProvider = dataProvider;
    }

    public interface DP extends DataProvider {
        int getColor(double value, double base);

        boolean isDrawChangeRatioEnabled();

        float getInfoPadding();

        @Override
        TimeData getData();
    }

    @Override
    protected void drawYLabels(Canvas c, Paint mYLabelPaint, YLabels mYLabels, float xPos, float[] positions) {
        // No data means nothing is drawn, not even the YTM axis.
        if (dataProvider.getData() == null) {
            return;
        }
        double lastClose = dataProvider.getData().getBaseY();
        // Adding half the text height to each row's y moves the baseline down so the text sits
        // roughly centred on the grid line.
        float textHeight = PaintUtils.getTextHeight(mYLabelPaint);
        for (int i = 0; i < mYLabels.entryCount; i++) {
            float ySingleValue = mYLabels.getLabelValue(i);
            // Colour depends on the row's difference from the base price.
            mYLabelPaint.setColor(dataProvider.getColor(ySingleValue - lastClose, lastClose));
            String text = mYLabels.getLabelStringByIndex(i, separateThousands, true);
            float positionY = positions[i * 2 + 1] + textHeight / 2.0f;
            // Drawn before the bond override below, so the ratio keeps the move colour that
            // drawRatioString sets.
            drawRatioString(c, mYLabelPaint, positionY, lastClose, ySingleValue);
            if (dataProvider.getData().getContract().isFuture()) {
                text = dataProvider.formatValue(ySingleValue);
            }
            if (dataProvider.getData().getContract().isBond()) {
                // Bonds show price labels in the secondary text colour instead of the move colour.
                mYLabelPaint.setColor(ChartDataProvider.getInstance().getTextColorSecondary(dataProvider.getContext()));
            }
            c.drawText(text, xPos, positionY, mYLabelPaint);

        }
        if (dataProvider.getData().getContract().isBond()) { //债券增加右侧ytm轴
            double range = dataProvider.getmYTMYChartMax() - dataProvider.getmYTMYChartMin();
            // Even step across all rows, starting from getYytmMin: a range of 1.2 over 4 entries
            // gives 0.4 per row.
            double step = range / (mYLabels.entryCount - 1);
            Paint rightYLabelPaint = dataProvider.getRightYLabelPaint();
            float ytmFirstValue = (float) dataProvider.getData().getYytmMin();

            for (int i = 0; i < mYLabels.entryCount; i++) {
                float positionY = positions[i * 2 + 1] + textHeight / 2.0f;
                mYLabelPaint.setColor(ChartDataProvider.getInstance().getTextColorSecondary(dataProvider.getContext()));
                rightYLabelPaint.setColor(dataProvider.getColor(ytmFirstValue, 0));
                drawYTMRatioString(c, rightYLabelPaint, positionY, ytmFirstValue, dataProvider.getInfoPadding());
                ytmFirstValue += step;
            }
        }
    }

    private void drawRatioString(Canvas canvas, Paint paint, float position, double baseValue, float currentValue) {
        // Called for every row; it returns early so no ratio column appears when disabled.
        if (!dataProvider.isDrawChangeRatioEnabled()) {
            return;
        }
        // Ratio against the absolute base: base 20, label 19 gives -0.05.
        String percentageString = NumberUtil.doubleToPercentageString((currentValue - baseValue) / Math.abs(baseValue));
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.RIGHT);
        Rect contentRect = dataProvider.getContentRect();
        // Right-aligned at the content's right edge minus the info padding; alignment is restored
        // afterwards, but the colour set here stays on the paint.
        float right = contentRect.right - dataProvider.getInfoPadding();
        paint.setColor(dataProvider.getColor(currentValue - baseValue, baseValue));
        canvas.drawText(percentageString, right, position, paint);
        paint.setTextAlign(align);
    }
}
