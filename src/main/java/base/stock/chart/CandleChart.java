/*
 * Draws the main price panel of a stock chart: candles or a close-price line with a gradient fill,
 * plus compare-quote lines, min/max price flags, open price-gap bands, pre-market, after-hours and
 * overnight shading, trend lines and company-action markers. When data arrives, onSetData and
 * notifyDataSetChanged rebuild the gap rectangles and session shading from the entries. On each
 * recompute, calcEntriesMinMax finds the visible extremes, pads the Y range and records where the
 * flags go. drawStockData then chooses line or candle rendering and layers the overlays in a fixed
 * order. limitTransAndScale snaps horizontal panning to whole candle widths and carries the
 * leftover into the next pass, and reaching the left edge asks a listener for older history once
 * per data refresh.
 */
package base.stock.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import base.stock.chart.data.CandleStyle;
import base.stock.chart.data.ChartMode;
import base.stock.chart.data.CompanyActionMarker;
import base.stock.chart.dataprovider.CandleChartDataProvider;
import base.stock.chart.render.CompanyActionMarkerRenderer;
import base.stock.chart.render.HighlightRendererCandleChart;
import base.stock.chart.render.OnDayHourMinClickWidget;
import base.stock.chart.render.PriceAlertClickWidget;
import base.stock.chart.render.TrendLineRender;
import base.stock.chart.render.XAxisRendererCandleChart;
import base.stock.chart.render.YAxisRendererCandleChart;
import base.stock.chart.utils.ChartConditionUtil;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.chart.utils.ChartDataUtils;
import base.stock.data.ChartPeriod;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.LanguageUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;

import com.github.mikephil.charting.mod.R;
import com.github.mikephil.charting.mod.charts.BarLineChartBase;
import com.github.mikephil.charting.mod.renderer.XAxisRenderer;
import com.garvidex.IndexType;
import com.garvidex.interfaces.IChartIndex;
import com.garvidex.type.Calculator;
import com.quaroza.chart.config.ChartConfig;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.stock.utils.ChartResourceUtils;

import mellelia.ResultEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Main candle view built on BaseStockChart for CandleData; it passes itself as
 * CandleChartDataProvider to the highlight, axis, trend-line and marker renderers it creates, so
 * they read its data and matrices directly.
 */
public class CandleChart extends BaseStockChart<CandleData> implements CandleChartDataProvider {

    //最大放大倍数为原先的五分之一。
    public static final float MAX_ZOOM = .2f;
    /**
     * Converted from 34dp once, when the class loads; it is both the arrow shaft length and the
     * horizontal offset of the flag text from the candle.
     */
    public static final int ARROW_WIDTH = DensityUtil.dp2px(34f);//最大最小箭头长度
    /**
     * Raw pixels, not dp; used both as the vertical gap between the extreme price and its arrow
     * and as the horizontal gap between the shaft end and the text.
     */
    public static final int TEXT_ARROW_SPACE = 15;//文字和箭头的间隔
    /**
     * Raw pixels; half the arrowhead's spread, and the extra downward shift of the min-flag text
     * baseline below its arrow.
     */
    public static final int ARROW_HEIGHT = 10;//箭头的间隔
    /**
     * Paints for wicks and American bar ticks, one per price direction; updateRiseDownColor keeps
     * their colors in step with the body paints.
     */
    protected Paint mRiseLinePaint;
    protected Paint mEqualLinePaint;
    protected Paint mDownLinePaint;
    protected Paint gapPaint;
    /**
     * Vertical gradient for the area under the price line, cached together with the view height it
     * was built for so ensureLineShader only rebuilds it after a resize.
     */
    protected LinearGradient duringMarketLineShader;
    protected int duringMarketLineShaderHeight;
    /**
     * Horizontal translation dropped by the last snap to a whole candle width, in pixels at scale
     * dxStep; limitTransAndScale adds it back on the next call so slow drags still add up to a
     * full step.
     */
    protected float dxRemain;
    /**
     * Touch-matrix x scale at which dxRemain was measured; 0 means no remainder is being carried.
     */
    protected float dxStep;
    /**
     * End color of the under-line gradient, taken from the chart background color so the fill
     * fades into the background.
     */
    protected int filledColorEnd;
    protected boolean dxAdjustScale = false;
    /**
     * Outline of the filled area under the line; each drawPortraitChartLineShadow call in a pass
     * appends to it, and updateDeltaX replaces it with an empty path.
     */
    Path duringMarketPath = new Path();
    /**
     * True while the touch translation is at or past the left scroll boundary; recomputed on every
     * limitTransAndScale call.
     */
    private boolean isScrollEnd = false;
    /**
     * Latch so reaching the left edge requests history only once; notifyDataSetChanged clears it.
     */
    private boolean loadingHistoryData = false;
    private boolean drawGap = true;
    private OnLoadHistoryDataListener onLoadHistoryDataListener;
    private CandleStyle candleStyle = CandleStyle.STROKE;
    protected Paint mParamsPaint;  //绘制文字的画笔
    protected Paint mMaxMinFlagPaint;
    private RectF rect = new RectF();
    /**
     * Holds min x, min price, max x, max price in data units as written by
     * updateVisibleDataMinMax; drawMinMaxFlag transforms it to pixels in place.
     */
    private float[] visibleDataMaxMinPosition = new float[4];
    private String minFlagText = "";
    private String maxFlagText = "";
    /**
     * Open price gaps from updateGap, newest first; each rect has left equal to right at the gap's
     * candle center and top above bottom in price.
     */
    private List<RectF> gaps = new ArrayList<>();
    private ArrayList<RectF> preMarketShadowRectFs = new ArrayList<>(); //盘前矩形
    private ArrayList<RectF> afterHourShadowRectFs = new ArrayList<>(); //盘后矩形
    private ArrayList<RectF> overnightShadowRectFs = new ArrayList<>(); //夜盘矩形
    /**
     * Scratch rectangles reused each frame so the gap and shading loops allocate nothing.
     */
    private RectF drawableGap = new RectF();
    private RectF drawableMarketShadow = new RectF();
    /**
     * Container chart whose progress indicator is hidden whenever new data is applied.
     */
    private CandleIndexChart parentChart;
    private boolean isAdvisorMode = false;
    private TrendLineRender trendLineRender;
    private CompanyActionMarkerRenderer companyActionMarker;
    private boolean drawMinMaxFlag = true;

    /**
     * One-way switch: it applies the advisor layout and makes isShowPeriodName return true;
     * nothing here turns it off again.
     */
    public void setAdvisorMode() {
        isAdvisorMode = true;
        initAdviosMode();
    }

    /**
     * Chains to the two-argument constructor with no attributes.
     */
    public CandleChart(Context context) {
        this(context, null);
    }

    public CandleChart(Context context, AttributeSet attrs) {
        // initialize runs after the base constructor so base fields such as the colors, lineWidth
        // and the axis renderers already exist.
        super(context, attrs);
        initialize(context);
    }

    /**
     * Removes all company-action markers; it does not invalidate, so the change shows on the next
     * redraw.
     */
    public void clearMarket() {
        companyActionMarker.clear();
    }

    /**
     * you need to check whether the candle chart support trend line
     *
     * @see #isTrendLineEnabled()
     */
    public boolean toggleTrendLine() {
        // Flips the trend line; when it ends up on, a toast warns if the period is not daily or
        // the style is LINE, yet the line stays enabled and still starts its animation; the
        // returned value is the new state.
        trendLineRender.toggleTrendLine();
        if (trendLineRender.isEnable()) {
            // With no data yet the period check is skipped, so only the LINE style warning can
            // show.
            if (getData() != null && !ChartPeriod.isDayK(getData().getPeriod()) ){
                Toasts.show(R.string.common_trendline_only_support_to_daily);
            }else if(candleStyle == CandleStyle.LINE){
                Toasts.show(R.string.common_this_candle_pattern_does_not);
            }
            trendLineRender.startAnimate();
        }
        invalidate();
        return trendLineRender.isEnable();
    }

    /**
     * Sets the state without toasts or animation; postInvalidate lets this be called from a non-UI
     * thread.
     */
    public void setTrendLineEnable(boolean enable) {
        trendLineRender.setEnable(enable);
        postInvalidate();
    }

    public boolean isTrendLineEnabled() {
        return trendLineRender.isEnable();
    }

    public String getTrendLineMessage() {
        return trendLineRender.getTrendLineMessage();
    }

    /**
     * Swaps the X-axis renderer: the candle-specific one draws labels, the plain one is used when
     * labels are off; calculateOffsets follows because label visibility changes the content area.
     */
    public void adjustXLabelRenderer(boolean drawXLabels) {
        if (drawXLabels) {
            xAxisRenderer = new XAxisRendererCandleChart(this);
        } else {
            xAxisRenderer = new XAxisRenderer(this);
        }
        setDrawXLabels(drawXLabels);
        calculateOffsets();
    }

    /**
     * Builds all paints and renderers; the moving-average index is the default overlay until
     * renderIndex picks another.
     */
    public void initialize(Context context) {

        indexType = IndexType.MA;

        mRiseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRiseLinePaint.setStyle(Paint.Style.FILL);
        mRiseLinePaint.setColor(riseColor);
        mRiseLinePaint.setStrokeWidth(lineWidth);

        mEqualLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEqualLinePaint.setStyle(Paint.Style.FILL);
        mEqualLinePaint.setColor(equalColor);
        mEqualLinePaint.setStrokeWidth(lineWidth);

        mDownLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDownLinePaint.setStyle(Paint.Style.FILL);
        mDownLinePaint.setColor(downColor);
        mDownLinePaint.setStrokeWidth(lineWidth);

        mParamsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mParamsPaint.setStyle(Paint.Style.FILL);
        // Parameter and min/max flag text use the provider's primary text color; the flag text is
        // fixed at 11dp, while parameter text uses the landscape label size.
        mParamsPaint.setColor(ChartDataProvider.getInstance().getTextColorPrimary(getContext()));
        mParamsPaint.setStrokeWidth(lineWidth);
        mParamsPaint.setTextSize(labelTextSizeLandscape);
        mParamsPaint.setTextAlign(Paint.Align.LEFT);
        mParamsPaint.setTypeface(ResourceUtil.getDefaultFont(getContext()));

        gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapPaint.setStyle(Paint.Style.FILL);
        gapPaint.setColor(ContextCompat.getColor(context, R.color.candle_chart_gap));

        mMaxMinFlagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaxMinFlagPaint.setStyle(Paint.Style.FILL);
        mMaxMinFlagPaint.setColor(ChartDataProvider.getInstance().getTextColorPrimary(getContext()));
        mMaxMinFlagPaint.setStrokeWidth(lineWidth);
        mMaxMinFlagPaint.setTextSize(DensityUtil.dp2px(11f));
        mMaxMinFlagPaint.setTextAlign(Paint.Align.LEFT);
        mMaxMinFlagPaint.setTypeface(ResourceUtil.getDefaultFont(getContext()));

        // Starts with outlined rising bodies and lets the price axis float instead of starting at
        // zero.
        setColorBlindMode(true);
        setStartAtZero(false);

        initPortraitMode();
        // Sets the top offset to 0 after the portrait setup.
        mOffsetTop = 0f;
        // The highlight renderer draws X and Y labels and an info panel, and follows either the
        // touch point or the current price.
        highlightRenderer = new HighlightRendererCandleChart(this);
        highlightRenderer.setDrawHighlightXLabelEnabled(true);
        highlightRenderer.setDrawHighlightYLabelEnabled(true);
        highlightRenderer.setDrawHighlightInfoEnabled(true);
        highlightRenderer.setHighlightTouchOrCurrentY(true);

        yAxisRenderer = new YAxisRendererCandleChart(this);
        // X labels start hidden; adjustXLabelRenderer(true) turns them on with the candle
        // renderer.
        xAxisRenderer.setDrawXLabels(false);
        setHardwareAccelerated(CandleChart.class, false);
        // The trend-line renderer gets this view twice, as host view and as data provider.
        trendLineRender = new TrendLineRender(this,this);
        companyActionMarker = new CompanyActionMarkerRenderer(this);
        filledColorEnd = ChartDataProvider.getInstance().getChartBgColor(context);

        // Y-axis labels are formatted with the contract's price formatting, using the value at
        // index i of the label array.
        mYLabels.setFormatValueHandler((doubles, i, aBoolean, aBoolean1) -> contract.formatPrice(doubles[i]));
    }


    @Override
    protected void onSetData(int oldDataSize, boolean contractPeriodChanged) {
        // The base class installs the new data first, because gaps, session shading and trend-line
        // preparation all read getData().
        super.onSetData(oldDataSize, contractPeriodChanged);
        updateGap();
        updateMarketChartLineShadow();
        trendLineRender.prepare();
    }

    @Override
    protected void initPortraitMode() {
        super.initPortraitMode();
        setContentPaddingTop(DensityUtil.dp2px(getContext(),0f));
        setContentPaddingBottom(DensityUtil.dp2px(getContext(),10f));
        setOffsetTop(0);
        setOffsetBottom(0);
        mYLabels.setLabelCount(5);
    }

    @Override
    protected void initLandScapeMode() {
        super.initLandScapeMode();
        setContentPaddingTop(DensityUtil.dp2px(getContext(),10f));
        setContentPaddingBottom(DensityUtil.dp2px(getContext(),10f));
        setOffsetBottom(0);
        mYLabels.setLabelCount(5);
    }

    /**
     * Calls the base portrait setup directly, so this class's own portrait tweaks (zero top
     * offset, five labels) are not applied; it adds borders on all four sides and 30dp top
     * padding.
     */
    protected void initAdviosMode() {
        super.initPortraitMode();
        setBorderPositions(new BarLineChartBase.BorderPosition[]{
                BarLineChartBase.BorderPosition.TOP,
                BarLineChartBase.BorderPosition.LEFT,
                BarLineChartBase.BorderPosition.RIGHT,
                BarLineChartBase.BorderPosition.BOTTOM});
        setContentPaddingTop(DensityUtil.dp2px(getContext(), 30f));
        setContentPaddingBottom(DensityUtil.dp2px(getContext(), 10f));
        setOffsetBottom(0);
    }

    /**
     * Only redraws; min/max and gaps do not depend on the style, though drawStockData switches to
     * line drawing for LINE.
     */
    public void setCandleStyle(CandleStyle style) {
        candleStyle = style;
        invalidate();
    }

    public CandleStyle getCandleStyle() {
        return candleStyle;
    }

    /**
     * Toggles company-action markers, which are drawn next to each visible candle or line point.
     */
    public void setDrawCompanyActionMarker(boolean drawDividendMarker) {
        companyActionMarker.setEnabled(drawDividendMarker);
        invalidate();
    }

    /**
     * Only switches the rising body paint between outline and fill; drawCandleStyleChart also sets
     * this paint's style per candle from candleStyle.
     */
    public void setColorBlindMode(boolean open) {
        if (open) {
            mRisePaint.setStyle(Paint.Style.STROKE);
        } else {
            mRisePaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The trend-line renderer keeps a drawing surface sized to the measured view, so it is
        // resized on every measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        trendLineRender.setUpCanvas(getMeasuredWidth(),getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the trend-line bitmap once the view leaves the window.
        trendLineRender.recycleBitmap();
    }



    @Override
    protected void updateRiseDownColor() {
        // Keeps the wick paints in the same colors as the body paints after a color scheme change.
        super.updateRiseDownColor();
        mRiseLinePaint.setColor(riseColor);
        mEqualLinePaint.setColor(equalColor);
        mDownLinePaint.setColor(downColor);
    }

    @Override
    protected void drawVerticalGrid() {
        // No vertical grid when the grid is off, there is no data, or any pre-market or overnight
        // shading exists.
        if (!mDrawVerticalGrid || mCurrentData == null || !preMarketShadowRectFs.isEmpty() || !overnightShadowRectFs.isEmpty()) {
            return;
        }
        float[] calPts = new float[2];
        Rect gridTextBound = new Rect();
        CandleData currentData = getData();
        // Yearly candles use the base grid logic.
        if (currentData.getPeriod() == ChartPeriod.yearK) {
            super.drawVerticalGrid();
            return;
        }
        // Iterates label positions (x index and text) supplied by the data for the visible index
        // range.
        Pair<Integer, Integer> indexBoundary = getIndexBoundary();
        Iterator<Pair<Integer, String>> iterator = currentData.iterator(indexBoundary.first, indexBoundary.second);
        float paintedXLabelRight = 0f;
        while (iterator.hasNext()) {
            Pair<Integer, String> pair = iterator.next();
            calPts[0] = pair.first;
            if (mXLabels.isCenterLabelsEnabled()) {
                // With centered labels the grid line moves half an index to the candle center.
                calPts[0] += 0.5f;
            }
            transformPointArray(calPts);
            // gridTextBound still holds the previous label's bounds here, so spacing is tested
            // against the last accepted label's width; the first label passes because
            // paintedXLabelRight starts at 0.
            float x = calPts[0] - gridTextBound.left;
            if ((x - paintedXLabelRight) < gridTextBound.width() && paintedXLabelRight != 0f) {
                continue;
            }

            String label = pair.second;
            getXLabelPaint().getTextBounds(label, 0, label.length(), gridTextBound);
            gridTextBound.right += getXlabelMargin();
            paintedXLabelRight = x;
            // Lines are only drawn inside the horizontal content area, from the top offset down to
            // the bottom offset.
            if (calPts[0] >= mOffsetLeft &&
                    calPts[0] <= getWidth() - mOffsetRight) {
                mDrawCanvas.drawLine(calPts[0], mOffsetTop, calPts[0], getHeight() - mOffsetBottom, mGridPaint);
            }
        }
    }

    @Override
    public int getXlabelMargin() {
        // Label margin depends on orientation.
        if (isLandscapeMode()) {
            return xlabelMarginLandscape;
        } else {
            return xlableMarginPortrait;
        }
    }

    @Override
    protected Pair<Double, Double> calcIndexMinMax() {
        CandleData candleData = getData();
        List<? extends CandleEntry> data = candleData.getEntries();
        int xMinIndex;
        int xMaxIndex;
        Pair<Integer, Integer> lr = getIndexBoundary();
        xMinIndex = lr.first;
        xMaxIndex = lr.second;
        double minY = Float.MAX_VALUE;
        double maxY = 0f;
        List<ResultEntry> entries = Calculator.getInstance().calculateWithCodeCache(indexType, data);
        for (ResultEntry entry : entries) {
            float[] values = entry.getValues();
            for (int i = 0; i < values.length; i++) {
                if (i >= xMinIndex && i <= xMaxIndex) {
                    float value = values[i];
                    if (Float.isNaN(value)) {
                        continue;
                    }
                    maxY = Math.max(values[i], maxY);
                    minY = Math.min(values[i], minY);
                }
            }
        }
        return new Pair<>(minY, maxY);
    }

    /**
     * 查出最大最小值.
     */
    @Override
    protected void calcEntriesMinMax(Pair<Double, Double> pair, boolean limitTop) {
        // Scans entries whose x index is visible; in YTM mode the mid price is both high and low,
        // otherwise high and low are used; strict comparisons keep the earliest index when an
        // extreme repeats.
        Pair<Integer, Integer> lr = getIndexBoundary();
        int xMin = lr.first;
        int xMax = lr.second;
        CandleData candleData = getData();
        List<? extends CandleEntry> data = candleData.getEntries();
        double maxY = 0f, minY = Double.MAX_VALUE;
        int minIndex = 0, maxIndex = 0;
        for (Entry e : data) {
            CandleEntry entry = (CandleEntry) e;
            int index = entry.getXIndex();
            if (index >= xMin && index <= xMax) {
                if (drawYTMLine) {
                    double h = entry.getMid();
                    if (maxY < h) {
                        maxIndex = index;
                        maxY = h;
                    }
                    if (minY > h) {
                        minIndex = index;
                        minY = h;
                    }
                } else {
                    if (maxY < entry.getHigh()) {
                        maxIndex = index;
                        maxY = entry.getHigh();
                    }
                    if (minY > entry.getLow()) {
                        minIndex = index;
                        minY = entry.getLow();
                    }
                }
            }
        }
        // Flags sit at candle centers (index + 0.5) and are recorded before compare series and
        // index values widen the range, so they mark only the main series' own extremes.
        updateVisibleDataMinMax(minIndex + 0.5f, maxIndex + 0.5f, (float) minY, (float) maxY);
        // Each supported compare series is aligned and rescaled first, then its visible highs and
        // lows can widen the Y range.
        for (CandleData compareQuoteData : compareData.values()) {
            if (ChartConditionUtil.isSupportCompare(getData(), compareQuoteData)) {
                modifyCompareQuoteData(compareQuoteData);
                List<? extends CandleEntry> compareDataIndexes = compareQuoteData.getEntries();
                for (CandleEntry entry : compareDataIndexes) {
                    int index = entry.getXIndex();
                    if (index >= xMin && index <= xMax) {
                        if (maxY < entry.getHigh()) {
                            maxY = entry.getHigh();
                        }
                        if (minY > entry.getLow()) {
                            minY = entry.getLow();
                        }
                    }
                }
            }
        }
        // Merges in the index overlay range passed in from calcIndexMinMax.
        minY = (float) Math.min(pair.first, minY);
        maxY = (float) Math.max(pair.second, maxY);

        // Pads 10% of the span on each side: min 90 and max 110 give a padding of 2 and an axis
        // range of 88 to 112.
        double startY = (maxY - minY) * 0.2f / 2;

        updateYChartMinMax(minY - startY, maxY + startY);

        // The YTM range gets the same 10% padding but at least 0.001, so flat YTM data still has a
        // nonzero span; min = max = 3 gives 2.999 to 3.001.
        startY = Math.max((getData().getYytmMax() - getData().getYytmMin()) * 0.2f / 2, 0.001f);
        updateYTMYChartMinMax(getData().getYytmMin() - startY, getData().getYytmMax() + startY);
        // updateDeltaX also empties the under-line fill path through this class's override.
        updateDeltaX();
    }

    /**
     * 主图计算y轴数值.
     */
    @Override
    protected void prepareYLabels() {
        // Y labels come from the already padded chart range, then the label decimal places are
        // set.
        float yMin = getYChartMin();
        float yMax = getYChartMax();
        prepareYLabelsByMinMax(yMin, yMax);
        prepareYLabelDecimals();
    }

    /**
     * Stores the marker under its date and redraws; safe to call off the UI thread because of
     * postInvalidate.
     */
    public void addMarker(CompanyActionMarker companyActionMarker) {
        this.companyActionMarker.put(companyActionMarker.getDate(), companyActionMarker);
        postInvalidate();
    }

    /**
     * 虚线对齐.
     *
     * @param compareData 实例
     */
    private void modifyCompareQuoteData(CandleData compareData) {
        // Aligns a compare series to the main series' x indices by matching times formatted at the
        // main period, then rescales compare prices so the compare close equals the main close at
        // one anchor candle.
        if (getData() == null || compareData == null) {
            return;
        }

        Pair<Integer, Integer> lr = getIndexBoundary();
        int leftIndext = lr.first;
        int rightIndex = lr.second;
        List<? extends CandleEntry> data = getData().getEntries();
        int beModifyXIndex = -1;

        List<? extends CandleEntry> compareDataIndexes = compareData.getEntries();
        // matchHelper maps formatted time to main x index and is rebuilt only when its size
        // differs from the main entry count.
        if (matchHelper.size() != data.size()) {
            for (CandleEntry entry : data) {
                matchHelper.put(ChartDataUtils.formatTimeByPeriod(entry, getData().getPeriod()), entry.getXIndex());
            }
        }
        int i = -1;
        // Matched entries take the main index; unmatched entries after a match continue from the
        // last match with a post-increment, so after a match at 7 the next two unmatched get 7 and
        // 8.
        for (CandleEntry entry : compareDataIndexes) {
            Integer calculatedIndex = matchHelper.get(ChartDataUtils.formatTimeByPeriod(entry, getData().getPeriod()));
            if (calculatedIndex != null) {
                entry.setXIndex(calculatedIndex);
                i = calculatedIndex;
                // Remembers the last matched index lying more than one candle left of the visible
                // start, to serve as the anchor.
                if (calculatedIndex < leftIndext - 1) {
                    beModifyXIndex = calculatedIndex;
                }
            } else {
                if (i != -1) {
                    entry.setXIndex(i++);
                } else {
                    // Unmatched entries before any match get index -1 and a NaN scale, which keeps
                    // them out of the visible index range.
                    entry.setXIndex(-1);
                    entry.setScaleTime(Double.NaN);
                }
            }
        }
        // With no off-screen match, the anchor is the compare entry nearest to the visible start.
        if (beModifyXIndex == -1) {
            beModifyXIndex = compareDataIndexes.get(ChartDataUtils.locateNearestXIndexPosition(compareDataIndexes, leftIndext)).getXIndex();
        }
        // Stops when the anchor is beyond the main data; a negative anchor is treated as 0.
        if (Math.max(beModifyXIndex, 0) >= data.size()) {
            return;
        }
        // The anchor is looked up by list position in the main entries.
        CandleEntry mainData = data.get(Math.max(beModifyXIndex, 0));


        int size = compareDataIndexes.size();
        // From the first compare entry at the anchor index to the end, every entry gets scale main
        // close / compare real close and zero volume: a main close of 50 against 200 gives 0.25.
        // Earlier entries keep their previous scale.
        for (int j = 0; j < size; j++) {
            CandleEntry entry = compareDataIndexes.get(j);
            if (entry.getXIndex() == mainData.getXIndex()) {
                double scale = mainData.getClose() / entry.getRealClose();
                while (j < size) {
                    CandleEntry entry1 = compareDataIndexes.get(j++);
                    entry1.setScaleTime(scale);
                    entry1.setVolume(0);
                }
                return;
            }
        }

    }

    @Override
    protected void drawStockData() {
        // Each visible index gets four floats, one segment x0, y0, x1, y1.
        Pair<Integer, Integer> lr = getIndexBoundary();
        int startIndex = lr.first;
        int endIndex = lr.second;
        CandleData data = getData();
        List<? extends CandleEntry> candleEntries = data.getEntries();
        int compareIndex = 1;
        float[] pts = new float[(endIndex - startIndex + 1) * 4];
        float[] lines = new float[(endIndex - startIndex + 1) * 4];

        // An index span of 188 or more (189+ candles) switches to line drawing: bounds 0..188 give
        // 188, so a line is drawn.
        boolean scaleToLine = endIndex - startIndex >= 188;
        if (scaleToLine || candleStyle == CandleStyle.LINE) {
            // YTM mode draws the mid-price line and the mapped YTM line; otherwise a close-price
            // line.
            if (drawYTMLine) {
                drawYTMLineChart(startIndex, endIndex, candleEntries, lines, pts, mLinePaint);
            } else {
                drawLineStyleChart(startIndex, endIndex, candleEntries, pts, mLinePaint);
            }
            // Compare paints start at slot 1 and advance per non-null series; line mode skips the
            // isSupportCompare check used in candle mode.
            for (CandleData compareQuoteContract : compareData.values()) {
                if (compareQuoteContract != null) {
                    Arrays.fill(lines, 0);
                    List<? extends CandleEntry> data1 = compareQuoteContract.getEntries();
                    drawLineStyleChart(startIndex, endIndex, data1, lines, ChartResourceUtils.CompareQuotePaint[compareIndex++]);
                }
            }
            // Records and company-action markers are placed at each segment's end x with the pixel
            // ys of the previous and current close; the first list entry is skipped.
            for (int index = 0; index < candleEntries.size(); index++) {
                CandleEntry candleEntry = candleEntries.get(index);
                int xIndex = candleEntry.getXIndex();
                if (xIndex < startIndex || xIndex > endIndex) {
                    continue;
                }
                int i = (xIndex - startIndex) * 4;
                if (index > 0 && i >= 0 && i < pts.length) {
                    recordRenderer.onDraw(mDrawCanvas, candleEntry, pts[i + 2], pts[i + 1], pts[i + 3], data.getPeriod(), data.getContract());
                    companyActionMarker.drawCompanyAction(mDrawCanvas, data, pts[i + 2], pts[i + 3], candleEntry);

                }
            }
            // Line mode returns here, so trend line, min/max flags, gaps, session shading and
            // index lines are candle-mode only.
            drawLineAtEnd();
            return;
        }

        drawCandleStyleChart(startIndex, endIndex, data, candleEntries, false);

        // The pts array is zeroed and reused as scratch for each compare line drawn over the
        // candles.
        for (CandleData compareQuoteContract : compareData.values()) {
            Arrays.fill(pts, 0);
            if (ChartConditionUtil.isSupportCompare(getData(), compareQuoteContract)) {
                List<? extends CandleEntry> compareDataIndexes = compareQuoteContract.getEntries();
                drawLineStyleChart(startIndex, endIndex, compareDataIndexes, pts, ChartResourceUtils.CompareQuotePaint[compareIndex++]);
            }
        }
        // Trend lines are drawn only on daily periods.
        if (ChartPeriod.isDayK(getData().getPeriod())) {
            trendLineRender.drawTrendLine(mDrawCanvas,startIndex,endIndex);
        }
        // Overlay order matters: later draws cover earlier ones, so index lines and the end line
        // sit on top of gaps and shading.
        drawMinMaxFlag();
        drawGapShadow(lr.first);
        drawMarketShadow();
        drawCodeIndex(startIndex, endIndex, candleEntries);
        drawLineAtEnd();

    }

    /**
     * Draws one candle per visible entry. With barSpace 0.2 at index 5 the body spans 5.1 to 5.9
     * and the wick sits at 5.5; the body runs from max(open, close) to min(open, close) and is
     * transformed to pixels, as are the high and low wick ends.
     */
    private void drawCandleStyleChart(int startIndex, int endIndex, CandleData data, List<? extends CandleEntry> candleEntries, boolean compare) {

        float[] pts = new float[4];
        for (int i = 0; i < candleEntries.size(); i++) {
            CandleEntry candleEntry = candleEntries.get(i);
            int xIndex = candleEntry.getXIndex();
            if (xIndex < startIndex || xIndex > endIndex) {
                continue;
            }

            float left = xIndex + barSpace / 2f;
            float right = xIndex + 1 - barSpace / 2f;

            float maxY = (float) Math.max(candleEntry.getClose(), candleEntry.getOpen());
            float minY = (float) Math.min(candleEntry.getClose(), candleEntry.getOpen());

            rect.set(left, maxY, right, minY);

            //noinspection SuspiciousNameCombination
            transformRect(rect);

            pts[0] = xIndex + 0.5f;
            pts[1] = (float) candleEntry.getHigh();
            pts[2] = xIndex + 0.5f;
            pts[3] = (float) candleEntry.getLow();
            transformPointArray(pts);

            // Compare candles always use the equal paints; the only call here passes false.
            Paint paint = mRisePaint;
            Paint linePaint = mRiseLinePaint;

            float openPrice = 0f, closePrice = 0f;
            if (compare) {
                paint = mEqualPaint;
                linePaint = mEqualLinePaint;
            } else {
                // Direction comes from comparing with the previous entry (null for the first): -1
                // down, 0 flat, 1 up; it also picks which body edge is the open tick and which the
                // close.
                switch (candleEntry.getChangeState(i > 0 ? candleEntries.get(i - 1) : null)) {
                    case -1: // 下跌
                        paint = mDeclinePaint;
                        linePaint = mDownLinePaint;
                        openPrice = rect.top;
                        closePrice = rect.bottom;
                        break;
                    case 0: // 平
                        paint = mEqualPaint;
                        linePaint = mEqualLinePaint;
                        break;
                    case 1: // 上涨
                        paint = mRisePaint;
                        linePaint = mRiseLinePaint;
                        openPrice = rect.bottom;
                        closePrice = rect.top;
                        break;
                    default:
                        break;
                }
            }

            // American style: one high-to-low line, an open tick to the left and a close tick to
            // the right.
            if (candleStyle == CandleStyle.AMERICAN) {
                mDrawCanvas.drawLine(pts[0], pts[1], pts[0], pts[3], linePaint);
                mDrawCanvas.drawLine(rect.left, openPrice, pts[0], openPrice, linePaint);
                mDrawCanvas.drawLine(pts[0], closePrice, rect.right, closePrice, linePaint);
            } else {
                // Other styles draw upper and lower wicks from the body edges to high and low.
                mDrawCanvas.drawLine(pts[0], rect.top, pts[0], pts[1], linePaint);
                mDrawCanvas.drawLine(pts[0], rect.bottom, pts[0], pts[3], linePaint);
                // Bodies at most 1px tall are drawn as a horizontal line so flat candles still
                // show.
                if (Math.abs(rect.top - rect.bottom) <= 1) {
                    mDrawCanvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
                } else {
                    // The shared body paint's style is set on every candle: rising bodies in
                    // STROKE style are outlined, all others are filled and widened by 1px on each
                    // side.
                    if (candleStyle == CandleStyle.STROKE && paint == mRisePaint) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                        rect.left = rect.left - 1;
                        rect.right = rect.right + 1;
                    }
                    mDrawCanvas.drawRect(rect, paint);
                }
            }

            // Records and company-action markers are anchored at the wick center with the high and
            // low pixel positions.
            recordRenderer.onDraw(mDrawCanvas, candleEntry, pts[0], pts[1], pts[3], data.getPeriod(), data.getContract());
            companyActionMarker.drawCompanyAction(mDrawCanvas, data, pts[0], pts[3], candleEntry);

        }
    }

    /**
     * Builds one segment per entry from the previous close at x index - 0.5 to this close at x
     * index + 0.5, so neighbouring segments meet at candle centers; the first entry uses itself as
     * previous, giving a flat segment.
     */
    private void drawLineStyleChart(int startIndex, int endIndex, List<? extends CandleEntry> candleEntries, float[] pts, Paint linePaint) {
        if (!candleEntries.isEmpty()) {
            int beginXIndex = candleEntries.get(0).getXIndex();
            // When the series starts far right of its length (end 200, first index 100, 50
            // entries), a local array of (200 - 100) * 4 floats is used and the first entry is
            // skipped; otherwise slots count from startIndex. The caller's array is untouched when
            // replaced.
            if (endIndex - beginXIndex <= candleEntries.size()) {
                beginXIndex = startIndex;
            } else {
                pts = new float[(endIndex - beginXIndex) * 4];
                beginXIndex += 1;
            }
            for (int index = 0; index < candleEntries.size(); index++) {
                CandleEntry candleEntry = candleEntries.get(index);
                int xIndex = candleEntry.getXIndex();
                if (xIndex < beginXIndex || xIndex > endIndex) {
                    continue;
                }

                int i = (xIndex - beginXIndex) * 4;
                // Entries outside the array are skipped so any index mismatch cannot overflow it.
                if (i < 0 || i >= pts.length) {
                    continue;
                }

                CandleEntry preEntry = candleEntries.get(Math.max(index - 1, 0));
                pts[i] = (float) xIndex - 0.5f;
                pts[i + 1] = (float) preEntry.getClose();
                pts[i + 2] = xIndex + 0.5f;
                pts[i + 3] = (float) candleEntry.getClose();
            }

        }

        // After transforming to pixels, leading slots from locateBadPointIndex are skipped; the
        // fill is drawn before the line so the line stays on top.
        transformPointArray(pts);
        int offsetShort = locateBadPointIndex(pts);
        drawPortraitChartLineShadow(offsetShort, pts.length - offsetShort, pts);
        mDrawCanvas.drawLines(pts, offsetShort, pts.length - offsetShort, linePaint);

    }

    /**
     * Maps each YTM value linearly from the YTM range onto the price range so it shares the price
     * axis: YTM range 2..4 and price range 100..120 put YTM 3 at (3 - 2) / 2 * 20 + 100 = 110. The
     * mapped value is stored on both entries of each segment.
     */
    private void drawYTMLineChart(int startIndex, int endIndex, List<? extends CandleEntry> candleEntries, float[] ytnLines, float[] midLines, Paint linePaint) {

        if (!candleEntries.isEmpty()) {
            int beginXIndex = candleEntries.get(0).getXIndex();
            if (endIndex - beginXIndex <= candleEntries.size()) {
                beginXIndex = startIndex;
            } else {
                ytnLines = new float[(endIndex - beginXIndex) * 4];
                midLines = new float[(endIndex - beginXIndex) * 4];
                beginXIndex += 1;
            }
            for (int index = 0; index < candleEntries.size(); index++) {
                CandleEntry candleEntry = candleEntries.get(index);
                int xIndex = candleEntry.getXIndex();
                if (xIndex < beginXIndex || xIndex > endIndex) {
                    continue;
                }

                int i = (xIndex - beginXIndex) * 4;
                if (i < 0 || i >= ytnLines.length) {
                    continue;
                }

                CandleEntry preEntry = candleEntries.get(Math.max(index - 1, 0));
                ytnLines[i] = (float) xIndex - 0.5f;
                ytnLines[i + 1] = (float) (preEntry.getYTM() - getmYTMYChartMin()) / (getmYTMYChartMax() - getmYTMYChartMin()) * (getYChartMax() - getYChartMin()) + getYChartMin();
                ytnLines[i + 2] = xIndex + 0.5f;
                ytnLines[i + 3] = (float) (candleEntry.getYTM() - getmYTMYChartMin()) / (getmYTMYChartMax() - getmYTMYChartMin()) * (getYChartMax() - getYChartMin()) + getYChartMin();

                preEntry.setYtmMapingValue(ytnLines[i + 1]);
                candleEntry.setYtmMapingValue(ytnLines[i + 3]);

                midLines[i] = (float) xIndex - 0.5f;
                midLines[i + 1] = (float) preEntry.getMid();
                midLines[i + 2] = xIndex + 0.5f;
                midLines[i + 3] = (float) candleEntry.getMid();

            }
        }
        transformPointArray(ytnLines);
        transformPointArray(midLines);

        // The skip offset from the mid-price line is used for both lines, and only the mid-price
        // line gets the gradient fill.
        int offsetShort = locateBadPointIndex(midLines);

        drawPortraitChartLineShadow(offsetShort, midLines.length - offsetShort, midLines);
        mDrawCanvas.drawLines(midLines, offsetShort, midLines.length - offsetShort, linePaint);
        mDrawCanvas.drawLines(ytnLines, offsetShort, ytnLines.length - offsetShort, mAvgLinePaint);

    }

    @Override
    protected void updateDeltaX() {
        // Every x-scale update starts a new empty fill path.
        super.updateDeltaX();
        duringMarketPath = new Path();
    }

    private void ensureLineShader() {
        // Rebuilt only when missing or when the view height changed; it fades from the theme start
        // color at the top to the background color at the bottom, mirrored beyond.
        if (duringMarketLineShader != null && duringMarketLineShaderHeight == getHeight()) {
            return;
        }
        duringMarketLineShaderHeight = getHeight();
        duringMarketLineShader = new LinearGradient(
                0, 0,
                0, getHeight(),
                new int[]{
                        ResourceUtil.getColorFromTheme(
                                getContext(), R.attr.duringMarketFillStartColor),
                        filledColorEnd
                },
                null,
                Shader.TileMode.MIRROR);
    }

    /**
     * Appends every x, y pair in the range to the shared path (moving to the first point only when
     * empty), then closes a copy down to the content bottom at the last x and back along the
     * bottom to the content left. The shader stays set on mRenderPaint afterwards.
     */
    private void drawPortraitChartLineShadow(int offset, int length, float[] pts) {
        ensureLineShader();
        if (duringMarketPath.isEmpty()) duringMarketPath.moveTo(pts[offset], pts[offset + 1]);
        for (int i = offset; i < offset + length; i += 2) {
            duringMarketPath.lineTo(pts[i], pts[i + 1]);
        }
        Path drawablePath = new Path(duringMarketPath);
        drawablePath.lineTo(pts[offset + length - 2], mContentRect.bottom);
        drawablePath.lineTo(mContentRect.left, mContentRect.bottom);
        drawablePath.close();
        mRenderPaint.setShader(duringMarketLineShader);
        mDrawCanvas.drawPath(drawablePath, mRenderPaint);
    }

    /**
     * Hit-tests a touch, already scaled by the caller, against the drawn markers.
     */
    public CompanyActionMarker isTouchedCompanyAction(MotionEvent scaledEvent){
        return companyActionMarker.isTouchedCompanyAction(scaledEvent);
    }

    private void drawGapShadow(int left) {
        // Gap bands only for daily, weekly and five-minute periods.
        if (getData().getPeriod() != ChartPeriod.dayK
                && getData().getPeriod() != ChartPeriod.weekK
                && getData().getPeriod() != ChartPeriod.fiveMinutes) {
            //只有日k，周k和mini交易时间有留白
            return;
        }
        //绘制留白区间
        if (!drawGap || gaps.isEmpty() || left - 1 > gaps.get(0).left) {
            // Also skipped when disabled, when there are no gaps, or when the visible start minus
            // one lies right of the newest gap.
            return;
        }
        for (RectF gap : gaps) {
            drawableGap.set(gap);
            transformRect(drawableGap);
            // Each band is stretched from its gap candle to the right edge of the content area,
            // covering the gap's full price height.
            drawableGap.right = getContentRect().right;
            mDrawCanvas.drawRect(drawableGap, gapPaint);
        }
    }

    private void drawMarketShadow() {
        // Session shading only for minute periods; each band fills the content area's full height.
        if (!ChartPeriod.isMinuteK(getData().getPeriod())) {
            return;
        }
        //绘制阴影背景
        for (RectF shadow : preMarketShadowRectFs) {
            drawableMarketShadow.set(shadow);
            transformRect(drawableMarketShadow);
            drawableMarketShadow.top = mContentRect.top;
            drawableMarketShadow.bottom = mContentRect.bottom;
            mDrawCanvas.drawRect(drawableMarketShadow, marketAreaLinePaint);
            //绘制分割线
            mDrawCanvas.drawLine(drawableMarketShadow.right, mOffsetTop, drawableMarketShadow.right, getHeight(), preAfterMarketDividerLinePaint);
        }
        //绘制阴影背景
        for (RectF shadow : overnightShadowRectFs) {
            drawableMarketShadow.set(shadow);
            transformRect(drawableMarketShadow);
            drawableMarketShadow.top = mContentRect.top;
            drawableMarketShadow.bottom = mContentRect.bottom;
            // Overnight bands are painted twice, darker first, then with the regular shading
            // paint.
            mDrawCanvas.drawRect(drawableMarketShadow,marketAreaLinePaintDarker);
            mDrawCanvas.drawRect(drawableMarketShadow, marketAreaLinePaint);
        }
        //绘制阴影背景
        for (RectF shadow : afterHourShadowRectFs) {
            drawableMarketShadow.set(shadow);
            transformRect(drawableMarketShadow);
            drawableMarketShadow.top = mContentRect.top;
            drawableMarketShadow.bottom = mContentRect.bottom;
            mDrawCanvas.drawRect(drawableMarketShadow, marketAreaLinePaint);
            //绘制分割线
            mDrawCanvas.drawLine(drawableMarketShadow.left, mOffsetTop, drawableMarketShadow.left, getHeight(), preAfterMarketDividerLinePaint);
        }
    }

    private void drawMinMaxFlag(){
        // Min/max flags can be turned off with setDrawMinMaxFlag.
        if(!drawMinMaxFlag){
            return;
        }
        int halfWidth = (int)(getMeasuredWidth()*0.5);
        // Converts the stored data positions to pixels in place.
        transformPointArray(visibleDataMaxMinPosition);
        float minLeft = visibleDataMaxMinPosition[0];
        float maxLeft = visibleDataMaxMinPosition[2];
        //draw min flag
        if(minLeft>halfWidth){
            drawRightArrow(visibleDataMaxMinPosition[0],visibleDataMaxMinPosition[1]+TEXT_ARROW_SPACE,mDrawCanvas);
            drawMinMaxValueLeft(minFlagText,visibleDataMaxMinPosition[0],visibleDataMaxMinPosition[1]+ARROW_HEIGHT+TEXT_ARROW_SPACE);
        }else{
            drawLeftArrow(visibleDataMaxMinPosition[0],visibleDataMaxMinPosition[1]+TEXT_ARROW_SPACE,mDrawCanvas);
            drawMinMaxValueRight(minFlagText,visibleDataMaxMinPosition[0],visibleDataMaxMinPosition[1]+ARROW_HEIGHT+TEXT_ARROW_SPACE);
        }
        //draw max flag
        //两组数据的x/y值都相同，只绘制一组即可
        if(visibleDataMaxMinPosition[1]==visibleDataMaxMinPosition[3]&&minLeft==maxLeft){
            return;
        }
        // The max arrow sits TEXT_ARROW_SPACE above the high, with its text baseline at the high.
        if(maxLeft>halfWidth){
            drawRightArrow(visibleDataMaxMinPosition[2],visibleDataMaxMinPosition[3]-TEXT_ARROW_SPACE,mDrawCanvas);
            drawMinMaxValueLeft(maxFlagText,visibleDataMaxMinPosition[2],visibleDataMaxMinPosition[3]);
        }else{
            drawLeftArrow(visibleDataMaxMinPosition[2],visibleDataMaxMinPosition[3]-TEXT_ARROW_SPACE,mDrawCanvas);
            drawMinMaxValueRight(maxFlagText,visibleDataMaxMinPosition[2],visibleDataMaxMinPosition[3]);
        }
    }

    /*在图表轴区域画值*/
    private void drawMinMaxValueLeft(String minFlagText,float minZoneX,float minZoneY){
        float minValueTextWidth = mMaxMinFlagPaint.measureText(minFlagText, 0, minFlagText.length());
        mDrawCanvas.drawText(minFlagText, minZoneX-ARROW_WIDTH-TEXT_ARROW_SPACE-minValueTextWidth, minZoneY, mMaxMinFlagPaint);
    }

    private void drawMinMaxValueRight(String minFlagText,float minZoneX,float minZoneY){
        // Text starts TEXT_ARROW_SPACE past the shaft end.
        mDrawCanvas.drawText(minFlagText, minZoneX+ARROW_WIDTH+TEXT_ARROW_SPACE, minZoneY, mMaxMinFlagPaint);
    }

    private void drawRightArrow(float startX,float startY,Canvas canvas){
        // Shaft runs left from the point and the barbs end ARROW_HEIGHT left of it, so the tip
        // points right at the candle.
        drawArrow(startX,startY,canvas,startX-ARROW_WIDTH,mLinePaint,startX-ARROW_HEIGHT);
    }

    private void drawLeftArrow(float startX,float startY,Canvas canvas){
        // Mirror of drawRightArrow: shaft and barbs to the right, tip pointing left.
        drawArrow(startX,startY,canvas,startX+ARROW_WIDTH,mLinePaint,startX+ARROW_HEIGHT);
    }

    /**
     * Draws the shaft to aLine and two barbs from the tip to (v, y ± ARROW_HEIGHT), briefly
     * recoloring the shared price-line paint to the primary text color and restoring its color
     * afterwards.
     */
    private void drawArrow(float startX, float startY, Canvas canvas, float aLine, Paint paint, float v) {
        int lineColor = paint.getColor();
        paint.setColor(ChartConfig.PRIMARY_TEXT_COLOR);
        canvas.drawLine(startX, startY, aLine, startY, paint);
        canvas.drawLine(startX, startY, v, startY - ARROW_HEIGHT, paint);
        canvas.drawLine(startX, startY, v, startY + ARROW_HEIGHT, paint);
        paint.setColor(lineColor);
    }

    /**
     * Only affects drawGapShadow; gaps are still computed.
     */
    public void setDrawGap(boolean drawGap) {
        this.drawGap = drawGap;
        invalidate();
    }

    public void setDrawYTM(boolean drawYTM) {

        // No redraw when the mode is unchanged; otherwise the next draw recomputes the range from
        // mid prices and draws YTM lines.
        if (drawYTM == drawYTMLine) {
            return;
        }
        drawYTMLine = drawYTM;
        invalidate();
    }

    public void setDrawMinMaxFlag(boolean drawMinMaxFlag) {
        // Takes effect on the next draw; there is no invalidate here.
        this.drawMinMaxFlag = drawMinMaxFlag;
    }

    private void updateVisibleDataMinMax(float minIndex, float maxIndex, float minValue, float maxValue) {
        // Flag texts are re-formatted only when either value differs from what is stored.
        if(visibleDataMaxMinPosition[1]!= minValue||visibleDataMaxMinPosition[3]!= maxValue){
            minFlagText = contract.formatPrice(minValue);
            maxFlagText = contract.formatPrice(maxValue);
        }
        visibleDataMaxMinPosition[0] = minIndex;
        visibleDataMaxMinPosition[1] = minValue;
        visibleDataMaxMinPosition[2] = maxIndex;
        visibleDataMaxMinPosition[3] = maxValue;
    }

    /**
     * X scale seen on the previous limitTransAndScale call, used to tell zooming from panning.
     */
    private float lastScaleX = 0;

    @Override
    protected void limitTransAndScale() {
        if (mContentRect == null) {
            return;
        }
        boolean changedScale = false;
        mMatrixTouch.getValues(vals);
        final float curTransX = vals[Matrix.MTRANS_X];
        final float curScaleX = vals[Matrix.MSCALE_X];
        if (curScaleX != lastScaleX) {
            changedScale = true;
            lastScaleX = curScaleX;
        }
        final float curTransY = vals[Matrix.MTRANS_Y];
        final float curScaleY = vals[Matrix.MSCALE_Y];

        if (DEBUG) {
            Log.i("MPChart", "curTransX: " + curTransX + ", curScaleX: " + curScaleX);
            Log.i("MPChart", "curTransY: " + curTransY + ", curScaleY: " + curScaleY);
        }
        // Scales are clamped to the min/max; bonds fix both x limits at 1.0, so their zoom is
        // locked.
        mScaleX = Math.max(getMinScaleX(), Math.min(getMaxScaleX(), curScaleX));
        mScaleY = Math.max(getMinScaleY(), Math.min(getMaxScaleY(), curScaleY));
        mMatrixConcat.getValues(valsVal2Px);
        // 缩放步长变化时按比例换算剩余的平移量
        float step = vals[Matrix.MSCALE_X];
        // With an unchanged scale the x scale is recomputed through getDeltaX; otherwise a carried
        // remainder is rescaled in proportion, so 6px at scale 2 becomes 9px at scale 3.
        if (step == dxStep) {
            mScaleX = getDeltaX() / (getDeltaX() / mScaleX);
        } else if (dxStep != 0f) {
            dxRemain = dxRemain / dxStep * step;
        }
        float newMinTransX = getMinTransX();
        // In portrait with a negative left bound the chart may overscroll 80dp after a touch, 40dp
        // otherwise.
        if (!isLandscapeMode() && newMinTransX < 0) {
            if (hasTouched) {
                newMinTransX -= DensityUtil.dp2px(80f);
            } else {
                newMinTransX -= DensityUtil.dp2px(40f);
            }
        }
        //拖拽至左侧边界
        if (curTransX <= valsVal2Px[0] + newMinTransX) {
            isScrollEnd = true;
        } else {
            isScrollEnd = false;
        }
        // The carried remainder is added back before clamping between the bounds.
        float newTransX = Math.min(Math.max(dxRemain + curTransX, newMinTransX), getMaxTransX());
        float maxTransY = getMaxTransY();
        float newTransY = Math.max(Math.min(curTransY, maxTransY), getMinTransY());
        if (!changedScale) {
            // dx is pixels per index. With dx 30 and an offset of 95 from the bound, round(95 /
            // 30) = 3 gives 90, and 5 is kept as the remainder.
            float dx = valsVal2Px[Matrix.MSCALE_X];
            float offsetX = (newTransX - getMinTransX());
            float newTransVisual = Math.round(offsetX / dx) * dx;
            float fixedTransX = getMinTransX() + newTransVisual;
            dxStep = vals[Matrix.MSCALE_X];
            dxRemain = newTransX - fixedTransX;  //记录余量
            newTransX = fixedTransX;
        } else {
            dxRemain = 0f;
            dxStep = 0f;
        }
        if (DEBUG) {
            Log.i("MPChart", "scale-X: " + mScaleX + ", newMinTransX: " + newMinTransX + ", newTransX: " + newTransX);
            Log.i("MPChart", "scale-Y: " + mScaleY + ", maxTransY: " + maxTransY + ", newTransY: " + newTransY);
        }
        vals[Matrix.MTRANS_X] = newTransX;
        vals[Matrix.MSCALE_X] = mScaleX;
        vals[Matrix.MTRANS_Y] = newTransY;
        vals[Matrix.MSCALE_Y] = mScaleY;
        mMatrixTouch.setValues(vals);
    }



    public boolean isScrollEnd() {
        return isScrollEnd;
    }

    /**
     * Switches the overlay index, tells the listener, then redraws.
     */
    protected void renderIndex(IndexType type) {
        indexType = type;
        callOnIndexChanged();
        invalidate();
    }

    private void callOnIndexChanged() {
        if (onIndexChangeListener != null) {
            onIndexChangeListener.onIndexChanged(indexType);
        }
    }

    /**
     * Listener told of index type changes; its type name is lower-case as declared.
     */
    private onIndexChangeListener onIndexChangeListener;

    public void setOnIndexChangeListener(onIndexChangeListener onIndexChangeListener) {
        this.onIndexChangeListener = onIndexChangeListener;
    }

    @Override
    public IndexType getIndexType() {
        return indexType;
    }

    @Override
    public LinkedHashMap<String, Pair<String, Integer>> generateHighlightInfoTexts(int rawX) {
        LinkedHashMap<String, Pair<String, Integer>> map = new LinkedHashMap<>();
        double preClose = getData().getFirstPreClose();
        CandleEntry e = (CandleEntry) getEntry(rawX);
        CandleEntry preE = (CandleEntry) getEntry(rawX - 1);
        if (e == null) {
            return map;
        }

        int openColor = textColor, closeColor = textColor, highColor = textColor, lowColor = textColor;
        if (preE != null) {
            preClose = preE.getClose();
        }
        if (!Double.isNaN(preClose)) {
            openColor = ChartDataProvider.getInstance().getDisplayColor(Double.compare(e.getOpen(), preClose));
            closeColor = ChartDataProvider.getInstance().getDisplayColor(Double.compare(e.getClose(), preClose));
            highColor = ChartDataProvider.getInstance().getDisplayColor(Double.compare(e.getHigh(), preClose));
            lowColor = ChartDataProvider.getInstance().getDisplayColor(Double.compare(e.getLow(), preClose));
        }
        // last_entry_time is the previous candle's time, or this candle's own time when there is
        // none.
        long lastTime = e.time;
        String timeZone=ChartDataProvider.getInstance().getTimeZone(getData().getContract());
        String datestr = TimeUtil.toDate(e.time, timeZone);
        if (preE == null) {
            lastTime = e.time;
        } else {
            lastTime = preE.time;
        }
        map.put("entry_time", new Pair<>(String.valueOf(e.time), 0));
        map.put("last_entry_time", new Pair<>(String.valueOf(lastTime), 0));
        // The "week" slot holds the time of day for minute and one-month periods, the month for
        // month to five-year periods, and the weekday otherwise.
        if (getData().isMinuteKLine() || getData().getPeriod() == ChartPeriod.ONE_MONTH) {
            map.put("date", new Pair<>(datestr, textColor));
            map.put("week", new Pair<>(TimeUtil.toString(e.time, "HH:mm",timeZone), textColor));
        } else if (getData().getPeriod() == ChartPeriod.monthK || getData().getPeriod() == ChartPeriod.seasonK || getData().getPeriod() == ChartPeriod.yearK || getData().getPeriod() == ChartPeriod.FIVE_YEAR) {
            map.put("date", new Pair<>(datestr, textColor));
            map.put("week", new Pair<>(TimeUtil.toMonth(e.time,timeZone), textColor));
        } else {
            map.put("date", new Pair<>(datestr, textColor));
            map.put("week", new Pair<>(TimeUtil.toWeekCN(e.time,timeZone), textColor));
        }
        String high = contract.formatPrice(e.getHigh());
        String low = contract.formatPrice(e.getLow());
        String open = contract.formatPrice(e.getOpen());
        String close = contract.formatPrice(e.getClose());
        String amountText = NumberUtil.doubleBigToStringWithUnit(e.getAmount().doubleValue(), 2, 2);
        String volumeText ;
        // Contracts flagged as digital currency show volume with four decimals; others use unit
        // abbreviations.
        if(contract.isDigiccy()){
            volumeText =NumberUtil.formatNumber(e.getVolume(),4);
        }else {
            volumeText = NumberUtil.doubleBigToStringWithUnit(e.getVolume(), 2, 2);
        }
        map.put("high", new Pair<>(high, highColor));
        map.put("low", new Pair<>(low, lowColor));
        map.put("open", new Pair<>(open, openColor));
        map.put("close", new Pair<>(close, closeColor));
        // Without a usable reference price the change ratio shows "--%" in the default color.
        if (!Double.isNaN(preClose)) {
            String change = NumberUtil.calcRatioString(e.getClose(), preClose);
            map.put("changRatio", new Pair<>(change, closeColor));
        } else {
            map.put("changRatio", new Pair<>("--%", ColorConfigs.getDefaultColor()));
        }
        // Holding info is computed against this candle's close.
        putHoldingInfo(map, e.getClose());
        int color = ResourceUtil.getColorFromTheme(getContext(), R.attr.messageColorB1);
        map.put("volume", new Pair<>(volumeText, color));
        map.put("amount", new Pair<>(amountText, color));
        // YTM mode adds a date-and-weekday string, the YTM to three decimals and the mid price to
        // five.
        if (drawYTMLine) {
            String timeString = String.format("%s %s", TimeUtil.toString(e.time, TimeUtil.CURRENT_PATTERN_DATE,timeZone), TimeUtil.getWeekString(e.time, LanguageUtil.getAppLanguage(),timeZone));
            map.put("time", new Pair<>(timeString, textColor));
            map.put("ytm", new Pair<>(NumberUtil.formatNumber(e.getYTM(), 3), textColor));
            map.put("price", new Pair<>(NumberUtil.formatNumber(e.getMid(), 5), textColor));
        }
        return map;
    }

    @Override
    public boolean isCandleChart() {
        return true;
    }


    public void setOnDayHourMinClickListener(OnDayHourMinClickWidget.OnDayHourMinClickListener onDayHourMinClickListener) {
        // Each call adds another clickable widget to the highlight renderer.
        highlightRenderer.addClickableWidget(new OnDayHourMinClickWidget(onDayHourMinClickListener));
    }

    public void setPriceAlertClickWidgetListener(PriceAlertClickWidget.OnPriceAlertLineClickListener onClickListener) {
        highlightRenderer.addClickableWidget(new PriceAlertClickWidget(onClickListener));
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needInvalidate = false;
        // Clickable widgets are checked only on ACTION_DOWN with an active highlight on a daily
        // period; the non-short-circuit | makes sure the base handler always runs.
        if (getData() != null && hasHighlight() && ChartPeriod.isDayK(getData().getChartPeriod()) && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            needInvalidate = highlightRenderer.isClickWidget(event, getIndicesToHighlight());
        }
        return super.onTouchEvent(event) | needInvalidate;
    }

    @Override
    protected void onChartMoveToLeftMost() {
        super.onChartMoveToLeftMost();
        if (!loadingHistoryData) {
            loadingHistoryData = true;
            onLoadHistoryData();
        }
    }

    @Override
    public Paint getYLabelPaint() {
        // Y labels use the base's B2 label paint.
        return labelB2Paint;
    }

    private void onLoadHistoryData() {
        // With no data nothing is requested, but the latch stays set until the next
        // notifyDataSetChanged.
        if (getData() == null) {
            return;
        }
        if (onLoadHistoryDataListener != null) {
            onLoadHistoryDataListener.onLoadHistory(getData());
        }
    }

    public void setOnLoadHistoryDataListener(OnLoadHistoryDataListener onLoadHistoryDataListener) {
        this.onLoadHistoryDataListener = onLoadHistoryDataListener;
    }

    public void setChartTagChangeListener(HighlightRendererCandleChart.ChartTagChangeListener calculateListener) {
        // Relies on the highlight renderer still being the candle renderer made in initialize; the
        // cast fails if it was replaced.
        HighlightRendererCandleChart renderer = (HighlightRendererCandleChart) highlightRenderer;
        renderer.setChartTagChangeListener(calculateListener);
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the history latch only after the base has applied the new data, so a further
        // left-edge scroll can request more; then hides the parent's progress and rebuilds the
        // gaps.
        dxAdjustScale = true;
        super.notifyDataSetChanged();
        loadingHistoryData = false;
        if (parentChart != null) {
            parentChart.hideProgress();
        }
        updateGap();
    }

    @Override
    public void prepareContentRect() {
        // Session rectangles store the content area's top and bottom, so they are rebuilt whenever
        // it changes.
        super.prepareContentRect();
        updateMarketChartLineShadow();
    }

    public void updateMarketChartLineShadow() {
        // Splits entries into runs of equal getType and keeps a rectangle for runs of type 5
        // (overnight), 1 (pre-market) and 3 (after-hours). A run spans from its first list
        // position + 0.5 to the position where the type changes, or the last position, + 0.5:
        // types [1,1,1,2,2,3,3] give pre-market 0.5..3.5 and after-hours 5.5..6.5. It keeps the
        // old lists while the content height is zero.
        if (getData() == null || mContentRect.height() == 0) {
            return;
        }
        overnightShadowRectFs.clear();
        preMarketShadowRectFs.clear();
        afterHourShadowRectFs.clear();
        List<? extends CandleEntry> candleEntries = getData().getEntries();
        int size = candleEntries.size();
        int beginIndex = 0;
        int currType = -1;
        for (int i = 0; i < size; i++) {
            if (currType == -1) {
                currType = candleEntries.get(i).getType();
                beginIndex = i;
            }
            if (currType != candleEntries.get(i).getType() || i == size - 1) {
                if (currType == 5) { // 夜盘
                    overnightShadowRectFs.add(new RectF(beginIndex + 0.5f, mContentRect.top, i + 0.5f, mContentRect.bottom));
                } else if (currType == 1) { // 盘前
                    preMarketShadowRectFs.add(new RectF(beginIndex + 0.5f, mContentRect.top, i + 0.5f, mContentRect.bottom));
                } else if (currType == 3) { // 盘后
                    afterHourShadowRectFs.add(new RectF(beginIndex + 0.5f, mContentRect.top, i + 0.5f, mContentRect.bottom));
                }
                currType = candleEntries.get(i).getType();
                beginIndex = i;
            }
        }
    }

    public void updateGap() {
        // Needs at least 40 entries; fewer clears the gaps.
        if (getData() == null || getData().getEntries().size() < 40) {
            gaps.clear();
            return;
        }
        List<? extends CandleEntry> candleEntries = getData().getEntries();
        int size = candleEntries.size();
        List<RectF> lastGaps = new ArrayList<>();
        // Scans the last 38 neighbour pairs, newest first, for gaps wider than 0.1%. A gap stores
        // its candle center as left, upper edge as top, lower edge as bottom, and in right a
        // direction flag: 1 when price gapped down, -1 when it gapped up.
        for (int i = size - 1; i >= size - 38 && i >= 1; i--) {
            CandleEntry lastEntry = candleEntries.get(i - 1);
            CandleEntry currentEntry = candleEntries.get(i);
            float x = i - 1 + 0.5f;
            if (lastEntry.getLow() > currentEntry.getHigh() * 1.001) {
                lastGaps.add(new RectF(x, (float) lastEntry.getLow(), 1f, (float) currentEntry.getHigh()));
            } else if (lastEntry.getHigh() * 1.001 < currentEntry.getLow()) {
                lastGaps.add(new RectF(x, (float) currentEntry.getLow(), -1f, (float) lastEntry.getHigh()));
            }
        }
        gaps.clear();
        for (RectF gap : lastGaps) {
            // Later candles from the one after the gap onward shrink it: lows cut an up gap's top,
            // highs raise a down gap's bottom. Previous low 10.5 over current high 10.0 gives
            // 10.0..10.5, and a later high of 10.3 leaves 10.3..10.5.
            for (int i = (int) (gap.left + 2); i < size; i++) {
                CandleEntry entry = candleEntries.get(i);
                if (gap.right == -1f && entry.getLow() < gap.top) {
                    gap.top = (float) entry.getLow();
                }
                if (gap.right == 1f && entry.getHigh() > gap.bottom) {
                    gap.bottom = (float) entry.getHigh();
                }
            }
            // Only gaps still open are kept, with the flag replaced by a zero width that
            // drawGapShadow widens to the right edge.
            if (gap.top > gap.bottom) {
                gap.right = gap.left;
                gaps.add(gap);
            }
        }
    }

    public void setParentChart(CandleIndexChart parentChart) {
        this.parentChart = parentChart;
    }

    @Override
    public IChartIndex getChartIndex() {
        return chartIndex;
    }

    @Override
    public boolean isShowPeriodName() {
        return isAdvisorMode;
    }

    @Override
    public void setChartMode(ChartMode chartMode) {
        // Reapplies orientation-specific padding and label counts after the base switches mode.
        super.setChartMode(chartMode);
        if (isLandscapeMode()) {
            initLandScapeMode();
        } else {
            initPortraitMode();
        }
    }

    @Override
    public int getColor(double value, double value1) {
        // Moves within 0.005% of the reference count as flat: with a reference of 100, a change of
        // 0.004 is below 0.005 and gets the text color.
        if (Math.abs(value) < Math.abs(value1 * 0.00005)) {
            return textColor;
        }
        if (value < 0) {
            return downColor;
        }
        return riseColor;
    }

    @Override
    public boolean isDrawChangeRatioEnabled() {
        // Change ratios are shown only while compare series exist.
        return !compareData.isEmpty();
    }

    @Override
    public float getMinScaleX() {
        if(getData()!=null&&getData().getContract()!=null&&getData().getContract().isBond()){
            return 1.0f;
        }
        return super.getMinScaleX();
    }
    @Override
    public float getMaxScaleX() {
        if(getData()!=null&&getData().getContract()!=null&&getData().getContract().isBond()){
            return 1.0f;
        }
        return super.getMaxScaleX();
    }
    /**
     * Called with the current data when the chart is dragged to its left edge and no load is
     * pending.
     */
    public interface OnLoadHistoryDataListener {
        void onLoadHistory(CandleData data);
    }


}
