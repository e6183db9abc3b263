/*
 * Draws a single fund-flow series as a line chart, optionally with a gradient fill under the line.
 * The constructor builds themed paints, a unit-suffixed Y label formatter and an
 * XAxisRendererFundFlowChart that reads back through this class's getContract and
 * getMaxPointCount. The contract must be set before min/max calculation, since calcMinMax picks
 * the X span from its market. Drawing reads only the first data set, and prepareYLabels spaces Y
 * labels evenly between the chart's min and max.
 */
package base.stock.chart.pnl;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import base.stock.chart.render.XAxisRendererFundFlowChart;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.data.IContract;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.github.mikephil.charting.mod.R;
import com.github.mikephil.charting.mod.charts.BarLineChartBase;
import com.github.mikephil.charting.mod.data.FundFlowData;
import com.github.mikephil.charting.mod.data.FundFlowDataSet;
import com.github.mikephil.charting.mod.utils.Utils;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.TimeEntry;

import java.util.List;

public class FundFlowLineChart extends BarLineChartBase<FundFlowData> implements XAxisRendererFundFlowChart.DP {

    /**
     * Market contract; read by calcMinMax and exposed to the X axis renderer.
     */
    IContract contract;
    /**
     * When false, drawData stops after the line and no fill is painted.
     */
    protected boolean isShaderEnabled = false;
    private int filledStartColor;
    private int filledEndColor;
    Paint mFilledPaint;

    /**
     * Delegates to the attribute constructor, so the paints, formatter and renderer below are set up.
     */
    public FundFlowLineChart(Context context) {
        this(context, null);
    }

    /**
     * Colors come from ChartDataProvider and the theme; the fill gradient runs from the line color
     * to the chart background color.
     */
    public FundFlowLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        int theme_chart_line_color = ChartDataProvider.getInstance().getNormalLineChartColor(context);
        int theme_chart_line_chart_shader_end_color = ChartDataProvider.getInstance().getChartBgColor(context);
        int theme_chart_grid_color = ChartDataProvider.getInstance().getGridLineColor(context);
        int theme_chart_border_color = ChartDataProvider.getInstance().getGridLineColor(context);
        int theme_chart_text_color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary);
        filledStartColor = theme_chart_line_color;
        filledEndColor = theme_chart_line_chart_shader_end_color;
        setHardwareAccelerated(FundFlowLineChart.class, true);
        Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setDither(true);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeJoin(Paint.Join.BEVEL);
        mRenderPaint.setStrokeCap(Paint.Cap.ROUND);
        mRenderPaint.setStrokeWidth(3f);
        mRenderPaint.setColor(theme_chart_line_color);
        Paint mChartBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChartBorderPaint.setColor(theme_chart_border_color);
        mChartBorderPaint.setStyle(Paint.Style.STROKE);
        mChartBorderPaint.setStrokeWidth(mGridWidth);
        mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFilledPaint.setColor(theme_chart_line_color);
        mFilledPaint.setStyle(Paint.Style.FILL);
        mFilledPaint.setAlpha(32);
        Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(theme_chart_grid_color);
        mGridPaint.setStrokeWidth(mGridWidth);
        mGridPaint.setStyle(Paint.Style.STROKE);
        Paint mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLabelPaint.setColor(theme_chart_text_color);
        mYLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        Paint mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelPaint.setColor(theme_chart_text_color);
        mXLabelPaint.setTextAlign(Paint.Align.CENTER);
        mXLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(theme_chart_line_color);
        // Each paint is registered with the base chart under an integer slot through setPaint.
        setPaint(mRenderPaint, 17);
        setPaint(mChartBorderPaint, 12);
        setPaint(mGridPaint, 3);
        setPaint(mXLabelPaint, 6);
        setPaint(mYLabelPaint, 5);
        setPaint(mCirclePaintInner, 10);
        // Y labels show the raw value formatted with a magnitude unit; the separator and decimal
        // flags are ignored.
        getYLabels().setFormatValueHandler((entries, i, separateThousands, limitMinDecimal)
                -> {
            double val = entries[i];
            return NumberUtil.doubleBigToStringWithUnit(val, true);
        });
        getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        setOffsets(0f, 0f, 0f, 0f);
        setContentPaddingBottom(0);
        setStartAtZero(false);
        setDrawBorder(false);
        setDrawVerticalGrid(false);
        setDrawHorizontalGrid(false);
        mGridBackgroundPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.chartBg));
        setDescription("");

        mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFilledPaint.setColor(theme_chart_line_color);
        mFilledPaint.setStyle(Paint.Style.FILL);
        mFilledPaint.setAlpha(150);

        // The renderer receives this chart as its DP source for contract and point count.
        xAxisRenderer = new XAxisRendererFundFlowChart(this);
        getYLabels().setLabelCount(4);
    }

    @Override
    protected void prepareYLabels() {
        float yChartMin = getYChartMin();
        float yChartMax = getYChartMax();
        int labelCount = mYLabels.getLabelCount();
        double range = yChartMax - yChartMin;
        // Labels are evenly spaced from yChartMin. For example, min -100, max 200 and four labels
        // give range 300, so interval 100 is passed with start -100.
        double interval = range / (labelCount - 1);
        setYLablesEntries(labelCount, interval, yChartMin);
    }

    @Override
    protected float calcYLabelWidth() {
        // Picks the formatted extreme with more characters, appends mUnit and measures it with the
        // Y label paint.
        String max = NumberUtil.doubleBigToStringWithUnit(getYChartMax(), true);
        String min = NumberUtil.doubleBigToStringWithUnit(getYChartMin(), true);
        String measureText = max.length() > min.length() ? max : min;
        return Utils.calcTextWidth(mYLabelPaint, measureText + mUnit);
    }

    public void setContract(IContract contract) {
        this.contract = contract;
    }

    @Override
    protected void calcMinMax(boolean fixedValues) {
        super.calcMinMax(fixedValues);
        // The X span is fixed per market after the base computes min/max: 242 for CN, 330 for HK,
        // 390 otherwise, and getMaxPointCount returns it truncated to int. A null contract throws
        // here.
        if (contract.isCn()) {
            mDeltaX = 242;
        } else if (contract.isHk()) {
            mDeltaX = 330f;
        } else {
            mDeltaX = 390f;
        }
    }

    /**
     * Builds the fill outline in value space: along the entries up to the animated fraction, down
     * to yChartMin at the last drawn entry, back to the first entry's x at yChartMin, then closed.
     * With 10 entries and mPhaseX 0.5, points 0 to 4 are traced and the path drops at index 4. The
     * list must be non-empty.
     */
    protected Path generateFilledPath(List<TimeEntry> e) {
        Path filled = new Path();
        filled.moveTo(e.get(0).getXIndex(), (float) e.get(0).getVal() * mPhaseY);
        for (int j = 1; j < e.size() * mPhaseX; j++) {
            Entry p = e.get(j);
            filled.lineTo(p.getXIndex(), (float) p.getVal() * mPhaseY);
        }
        filled.lineTo(e.get((int) ((e.size() - 1) * mPhaseX)).getXIndex(), getYChartMin());
        filled.lineTo(e.get(0).getXIndex(), getYChartMin());
        filled.close();
        return filled;
    }

    @Override
    protected void drawData() {
        FundFlowDataSet set = getData().getDataSetByIndex(0);
        List<TimeEntry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        // Values are flattened into x,y pairs in pixel space, so index j is x and j+1 is y of one
        // point. Each step draws the segment to the next pair, and the loop ends at the first
        // point past the right content edge.
        float[] valuePoints = generateTransformedValues(entries, 0);
        for (int j = 0; j < (valuePoints.length - 2) * mPhaseX; j += 2) {
            if (isOffContentRight(valuePoints[j])) {
                break;
            }
            if (j == 0 || !isOffContentLeft(valuePoints[j - 1]) || !isOffContentTop(valuePoints[j + 1]) || !isOffContentBottom(valuePoints[j + 1])) {
                mDrawCanvas.drawLine(valuePoints[j], valuePoints[j + 1], valuePoints[j + 2], valuePoints[j + 3], mRenderPaint);
            }
        }
        if (!isShaderEnabled) {
            return;
        }
        Path filled = generateFilledPath(entries);
        // The path was built in value space and must be mapped to pixels before drawing.
        transformPath(filled);
        // The gradient runs vertically over the whole view height, from the line color at the top
        // to the background color at the bottom.
        Shader shader = new LinearGradient(0, 0, 0, getHeight(), new int[]{filledStartColor, filledEndColor}, null, Shader.TileMode.MIRROR);
        mFilledPaint.setShader(shader);
        mDrawCanvas.drawPath(filled, mFilledPaint);
    }


    @Override
    protected void drawAdditional() {

    }

    public void setShaderEnabled(boolean shaderEnabled) {
        isShaderEnabled = shaderEnabled;
    }

    @Override
    public int getMaxPointCount() {
        // Truncates the market span set in calcMinMax, e.g. 330f gives 330.
        return (int) mDeltaX;
    }

    @Override
    public IContract getContract() {
        return contract;
    }
}
