/*
 * Draws an intraday price chart: the price line with a gradient fill under it, optional
 * average-price and yield lines, rescaled lines for compare instruments, shaded overnight,
 * pre-market and after-hours areas, a level-2 ask/bid overlay and the text for a highlighted
 * point. calcEntriesMinMax sets the y range from the prices, the averages, the rescaled compare
 * series and the previous close, then calls updateDeltaX, which sizes the point arrays from
 * maxPointCount. drawStockData fills the value-space arrays one segment per entry pair, starting
 * at validIndex, maps the new tail to pixels and draws it. The arrays, validIndex and the two
 * gradient shaders persist between frames. clearDrawablePointsCache is the reset: it makes the
 * next updateDrawablePoints reallocate every array and start again from the first segment.
 */
package base.stock.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;

import base.stock.chart.dataprovider.TimeChartDataProvider;
import base.stock.chart.render.HighlightRendererCandleChart;
import base.stock.chart.render.HighlightRendererTimeChart;
import base.stock.chart.render.MagicPointRender;
import base.stock.chart.render.PriceAlertClickWidget;
import base.stock.chart.render.UsLv2MarketTapeRenderer;
import base.stock.chart.render.XAxisRendererTimeChart;
import base.stock.chart.render.YAxisRendererTimeChart;
import base.stock.chart.utils.ChartConditionUtil;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.chart.utils.ChartDataUtils;
import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.tools.ColorUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.R;
import com.github.mikephil.charting.mod.charts.BarLineChartBase;
import com.github.mikephil.charting.mod.utils.Utils;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.CustomTradingTimeData;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeDataset;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.utils.ChartResourceUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分时 图
 */

public class TimeChart extends BaseStockChart<TimeData> implements TimeChartDataProvider,
        AdditionalEffectView.AdditionalEffectDataProvider {
    /**
     * getColor treats any change smaller than this fraction of the base value as flat. With a base
     * of 100 the limit is 0.005.
     */
    protected static final double NO_NOTICEABLE_RISE_DOWN_RATIO = 0.00005;// 不明显涨跌比例
    /**
     * Alpha out of 255, so the volume label background is drawn at about 80% opacity.
     */
    private static final int VOLUME_HIGHLIGHT_BG_ALPHA = 204;
    /**
     * Multiplies the range, or yMin when the range is near zero, to give padding in
     * calcEntriesMinMax. At 0 the computed range is used as is.
     */
    protected static final float REMAIN_SPACE_RATIO = 0f;
    protected boolean drawChangeRatioEnabled = false;// 是否绘制涨跌幅 数据 （主要用于 不明显涨跌的数据，）
    protected Paint timeDotPaint = new Paint();
    protected Paint preAfterMarketLinePaint = new Paint();// 盘前盘后 分割线
    protected boolean drawLineShadow = true; // 绘制分时线渐变背景
    protected boolean drawMinHourLine = true;
    protected int filledColorEnd;
    protected AdditionalEffectView additionalEffectView;
    /**
     * Segment i joins entry i - 1 to entry i and takes the four floats starting at (i - 1) * 4, so
     * the first segment uses index 1.
     */
    static final int MIN_VALID_INDEX = 1;
    /**
     * The data from the previous onSetData call. It is compared with the new data to decide
     * between ending the effect animation and starting a wave.
     */
    protected TimeData preTimeData;
    /**
     * Both gradients are built together in ensureLineShader. They are rebuilt only after
     * clearDrawablePointsCache sets prePostLineShader to null.
     */
    protected LinearGradient duringMarketLineShader;
    protected LinearGradient prePostLineShader;
    protected Paint volumePaint;
    protected Paint volumeBgPaint;
    private boolean isMagicPointsEnabled = false;
    private MagicPointRender magicPointRender;
    /**
     * Filled by setUsLv2MarketTapeData and applied again as the data's custom min/max on every
     * setData while the tape renderer is enabled. It is dropped when the contract changes.
     */
    private Pair<Float, Float> usLv2MarketTapeMinMax;// ab图 的最大最小值 如果存在 则 计算最大最小值 加上这个数据
    private boolean drawPreCloseLine = true;

    public TimeChart(Context context) {
        this(context, null);
    }

    public TimeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the tape renderer exists, so nothing called from initialize may use
        // usLv2MarketTapeRenderer.
        initialize(context);
        usLv2MarketTapeRenderer = new UsLv2MarketTapeRenderer(this);
    }

    /**
     * initPaint must come before the orientation setup, because initPortraitMode and
     * initLandScapeMode set the text size on volumePaint, which initPaint creates.
     */
    protected void initialize(Context context) {
        setStartAtZero(false);
        setDragScaleEnabled(false);
        setDrawChangeRatioEnabled(true);
        initPaint(context);
        // A default top padding that initPortraitMode replaces with its own value.
        setContentPaddingTop(DensityUtil.dp2px(getContext(), 10));
        if (isLandscapeMode()) {
            initLandScapeMode();
        } else {
            initPortraitMode();
        }
        yAxisRenderer = new YAxisRendererTimeChart(this);
        xAxisRenderer = new XAxisRendererTimeChart(this);
        highlightRenderer = new HighlightRendererTimeChart(this);
        highlightRenderer.setDrawHighlightXLabelEnabled(true); // 绘制 xLabel
        highlightRenderer.setDrawHighlightYLabelEnabled(true); // 绘制 yLabel
        highlightRenderer.setDrawHighlightInfoEnabled(true); // 绘制 info
        highlightRenderer.setDrawHighlightCurrentPointEnabled(true); // 绘制当前价格 (实时刷新的当前价格，)
        highlightRenderer.setHighlightTouchOrCurrentY(true);
        setHardwareAccelerated(TimeChart.class, false);
        // The chart background colour is the end colour of both gradients, so the fill fades into
        // the background toward the bottom.
        filledColorEnd = ChartDataProvider.getInstance().getChartBgColor(context);
        magicPointRender = new MagicPointRender(this);
        // The time chart shows no x labels.
        xAxisRenderer.setDrawXLabels(false);
    }

    @Override
    protected void initPortraitMode() {
        super.initPortraitMode();
        // Portrait mode has no borders, and its top padding depends on the pro flag: 4dp when it
        // is set, 24dp when it is not.
        setBorderPositions(new BorderPosition[]{});
        if (BaseUIPrefs.isProVersion()) {
            setContentPaddingTop(DensityUtil.dp2px(getContext(), 4));
        } else {
            setContentPaddingTop(DensityUtil.dp2px(getContext(), 24));
        }
        setContentPaddingBottom(DensityUtil.dp2px(getContext(), 10));
        setOffsetTop(0);
        volumePaint.setTextSize(labelTextSizePortrait);
        // Three y labels by default; prepareYLabels raises this to five when the yield line is
        // shown.
        mYLabels.setLabelCount(3);
    }

    @Override
    protected void initLandScapeMode() {
        super.initLandScapeMode();
        setBorderPositions(new BarLineChartBase.BorderPosition[]{BarLineChartBase.BorderPosition.TOP,
                BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.LEFT, BarLineChartBase.BorderPosition.RIGHT});
        volumePaint.setTextSize(labelTextSizeLandscape);
        mYLabels.setLabelCount(3);
    }

    private void initPaint(Context context) {
        volumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        volumePaint.setStyle(Paint.Style.FILL);
        volumePaint.setColor(ChartDataProvider.getInstance().getTextColorPrimary(context));
        volumePaint.setStrokeWidth(lineWidth);
        volumePaint.setTextSize(labelTextSizeLandscape);
        volumePaint.setTextAlign(Paint.Align.LEFT);
        volumePaint.setTypeface(ResourceUtil.getDefaultFont(getContext()));
        volumeBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        volumeBgPaint.setColor(ChartDataProvider.getInstance().getChartBgColor(context));
        // Applied after setColor, because setColor also replaces the alpha.
        volumeBgPaint.setAlpha(VOLUME_HIGHLIGHT_BG_ALPHA);
        timeDotPaint.setAntiAlias(true);
        timeDotPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.timeDotColor));
        preAfterMarketLinePaint.setAntiAlias(true);
        // Session divider lines use the theme's minute-line colour at half alpha.
        preAfterMarketLinePaint.setColor(ColorUtil.getAlphaColor(0.5f, ResourceUtil.getColorFromTheme(getContext(), R.attr.minHourLineColor)));
        preAfterMarketLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.time_line_width));
        // Moves y labels 5dp vertically away from their grid positions.
        yLabelYOffset = Utils.convertDpToPixel(5);
    }

    /**
     * Only sets the flag; onSetData prepares the renderer when data next arrives.
     */
    public void setMagicPointsEnabled(boolean magicPointsEnabled) {
        isMagicPointsEnabled = magicPointsEnabled;
        invalidate();
    }

    /**
     * Prepares the renderer for the current pre/post-market mode before the redraw and returns the
     * new state, so callers can update a toggle.
     */
    public boolean toggleMagicPoints() {
        isMagicPointsEnabled = !isMagicPointsEnabled;
        magicPointRender.prepare(isShowPrePostMarket());
        invalidate();
        return isMagicPointsEnabled;
    }

    @Override
    public int getDrawMode() {
        return drawMode;
    }

    @Override
    public int getMaxPointCount() {
        return maxPointCount;
    }

    @Override
    public IContract getContract() {
        return contract;
    }

    @Override
    public Paint getTimeDotPaint() {
        return timeDotPaint;
    }

    @Override
    public TimeDataset getDataSet() {
        // The chart keeps a single data set at index 0.
        return (TimeDataset) getDataSetByIndex(0);
    }

    @Override
    protected void drawVerticalGrid() {
        // Draws nothing when vertical grids are off or no data is set.
        if (!mDrawVerticalGrid || mCurrentData == null) return;
        drawTimeSharingGrid();
    }

    @Override
    protected void calcEntriesMinMax(Pair<Double, Double> minMaxPair, boolean fixedValues) {
        double yMin, yMax;
        if (drawAvgPrice) {
            yMin = Math.min(getData().getYMin(), getData().getAvgMin());
            yMax = Math.max(getData().getYMax(), getData().getAvgMax());
        } else {
            yMin = getData().getYMin();
            yMax = getData().getYMax();
        }
        for (String key : compareData.keySet()) {
            TimeData timeData = compareData.get(key);
            // Compare series that ChartConditionUtil rejects for this chart take no part in the
            // range.
            if (!ChartConditionUtil.isSupportCompare(getData(), timeData)) continue;
            if (timeData != null) {
                // Each compare series is scaled by its own previous close, looked up by key with
                // an empty second contract field.
                double baseY = ChartDataProvider.getInstance().getPreClosePrice(new IBContract(key, ""));
                modifyCompareQuoteData(timeData, baseY);
                for (TimeEntry entry : timeData.getEntries()) {
                    if (yMax < entry.getPrice())
                        yMax = entry.getPrice();
                    if (yMin > entry.getPrice())
                        yMin = entry.getPrice();
                }
            }
        }

        double preClose = getData().getBaseY();
        // The previous close counts as inside when it is at most 1% above the low and at most 1%
        // below the high.
        boolean preCloseWithinChart = true;
        if (yMin > 1.01 * preClose || yMax < 0.99 * preClose)
            preCloseWithinChart = false;

        if (preClose > 0 && preCloseWithinChart && (getData().getChartPeriod() == ChartPeriod.hourMinute ||
                getData().getChartPeriod() == ChartPeriod.prePostHourMinute)) {
            yMin = (float) Math.min(preClose, yMin);
            yMax = (float) Math.max(preClose, yMax);
        }

        // When the high and low almost meet, padding is based on the price itself, because a
        // range-based padding would be about zero.
        if (near(yMax, yMin)) {
            yMax += yMin * REMAIN_SPACE_RATIO;
            yMin -= yMin * REMAIN_SPACE_RATIO;
        } else {
            double dif = yMax - yMin;
            yMax += dif * REMAIN_SPACE_RATIO;
            yMin -= dif * REMAIN_SPACE_RATIO;
        }
        // The drawable arrays hold pixels only for segments already mapped, and the yield points
        // embed the old y range. A changed range therefore forces a full rebuild.
        if (getYChartMin() != yMin || getYChartMax() != yMax) {
            clearDrawablePointsCache();
        }
        updateYChartMinMax(yMin, yMax);
        // The yield axis gets 10% of its span on each side, with at least 0.001. For example, 2.0
        // to 3.0 becomes 1.9 to 3.1, and a flat yield gets ±0.001.
        double yTMDif = getData().getYytmMax() - getData().getYytmMin();
        double offset = Math.max(yTMDif * 0.2f / 2f, 0.001f);
        updateYTMYChartMinMax(getData().getYytmMin() - offset, getData().getYytmMax() + offset);
        // This also reallocates the point arrays if the cache was just cleared, through the
        // override below.
        updateDeltaX();
    }


    /**
     * Aligns a compare series with the main chart by time. matchHelper maps each main entry's
     * period-formatted time to its x index, and it is rebuilt only when its size differs from the
     * main entry count. Compare entries with no match get a NaN scale and x index 0, which
     * drawStockData skips. Every other entry is scaled by main previous close / compare previous
     * close; for example, closes of 50 and 200 give 0.25, so both lines start at the same level.
     */
    private void modifyCompareQuoteData(TimeData compareData, double preClosePrice) {
        if (getData() == null) return;
        List<? extends TimeEntry> entries = getData().getEntries();
        if (matchHelper.size() != entries.size()) {
            for (TimeEntry entry : entries) {
                matchHelper.put(ChartDataUtils.formatTimeByPeriod(entry, getData().getPeriod()), entry.getXIndex());
            }
        }
        Integer xIndex;
        List<? extends TimeEntry> compareDataEntries = compareData.getEntries();
        // Stays -1 when no compare time matches a main time.
        int firstCommonXIndex = -1;
        for (TimeEntry compareDataEntry : compareDataEntries) {
            xIndex = matchHelper.get(ChartDataUtils.formatTimeByPeriod(compareDataEntry, getData().getPeriod()));
            if (xIndex != null) {
                if (firstCommonXIndex == -1) {
                    firstCommonXIndex = xIndex;
                }
                compareDataEntry.setXIndex(xIndex);
            } else {
                compareDataEntry.setXIndex(-1);
            }
        }
        int compareDataSize = compareDataEntries.size();
        TimeEntry modifyEntry;
        double previousClose = getContract().getPreClose();
        double scaleTime = previousClose / preClosePrice;
        // For the ALL period the scale uses the real prices at the first shared x index instead of
        // the two previous closes.
        if (getData().getPeriod() == ChartPeriod.ALL
                && compareData.getPeriod() == ChartPeriod.ALL) {
            int compareXIndex = ChartDataUtils.locateXIndexPosition(compareDataEntries, firstCommonXIndex);
            int orginalXIndex = ChartDataUtils.locateXIndexPosition(entries, firstCommonXIndex);
            scaleTime = entries.get(orginalXIndex).getRealPrice() / compareDataEntries.get(compareXIndex).getRealPrice();
        }
        for (int i = 0; i < compareDataSize; i++) {
            modifyEntry = compareDataEntries.get(i);
            if (modifyEntry.getXIndex() == -1) {
                modifyEntry.setScaleTime(Double.NaN);
                modifyEntry.setXIndex(0);
            } else {
                modifyEntry.setScaleTime(scaleTime);
            }
            // Compare entries carry no volume, so only the main series adds to volume output.
            modifyEntry.setVolume(0);
        }
    }

    /**
     * The cast holds because initialize always installs a HighlightRendererTimeChart.
     */
    public void setChartTagChangeListener(HighlightRendererCandleChart.ChartTagChangeListener listener) {
        ((HighlightRendererTimeChart) highlightRenderer).setChartTagChangeListener(listener);
    }


    @Override
    protected void updateDeltaX() {
        // Resizes the point arrays whenever deltaX is recomputed, so drawing never uses arrays
        // sized for another point count.
        super.updateDeltaX();
        updateDrawablePoints();
    }

    /**
     * A new contract discards the cached points and the tape range. Because && binds tighter than
     * ||, the first branch runs when the contract or period changed, or whenever drawMode is not
     * 1. It ends the effect animation. Otherwise the same series updated in mode 1, and a wave
     * starts once data is set.
     */
    @Override
    protected void onSetData(int drawMode, boolean contractChanged) {
        super.onSetData(drawMode, contractChanged);
        if (contractChanged) {
            clearDrawablePointsCache();
            usLv2MarketTapeMinMax = null;
        }
        if (isMagicPointsEnabled) {
            magicPointRender.prepare(isShowPrePostMarket());
        }
        if (preTimeData != null && getData() != null &&
                (!preTimeData.matchKey(getData().getContract()) || !preTimeData.matchPeriod(getData().getPeriod()))
                || drawMode != 1) {
            preTimeData = getData();
            if (additionalEffectView != null)
                additionalEffectView.endAnimation();
        } else {
            preTimeData = getData();
            if (additionalEffectView != null && !mDataNotSet) {
                // post runs beginWave later on the view's message queue instead of during this
                // call.
                post(() -> {
                    additionalEffectView.beginWave();
                });
                invalidate();
            }
        }
    }


    public void setDrawPreCloseLine(boolean drawPreCloseLine) {
        this.drawPreCloseLine = drawPreCloseLine;
        // postInvalidate lets this setter be called off the UI thread.
        postInvalidate();
    }

    public void setAdditionalEffectView(AdditionalEffectView additionalEffectView) {
        this.additionalEffectView = additionalEffectView;
    }

    @Override
    public List<TimeEntry> getEntries() {
        // Returns null when no data set is present.
        if (getDataSet() == null) return null;
        return getDataSet().getEntries();
    }

    /**
     * Draws layers from the bottom up: tape overlay, previous-close line, main line segments,
     * compare lines, then session lines and fills or the portrait fill and lines. Magic points,
     * the end marker and trade records follow.
     */
    @Override
    protected void drawStockData() {

        usLv2MarketTapeRenderer.onDraw(mDrawCanvas);

        List<TimeEntry> values = getEntries();
        int size = values.size();
        // Drawn before the size check, so the previous-close line appears even with zero or one
        // entry.
        if (drawPreCloseLine)
            drawPreCloseLine();

        // At least two entries are needed to form one segment.
        if (size <= 1) {
            return;
        }
        // The arrays hold maxPointCount - 1 segments, so entries past maxPointCount are not drawn.
        int xMax = Math.min(maxPointCount, size);

        int tmpMax = validIndex;
        int count = 0;
        // Float offset of the first recomputed segment: validIndex 1 gives 0, and validIndex 100
        // gives 396.
        int firstPosition = (tmpMax - MIN_VALID_INDEX) * 4;
        for (int i = tmpMax; i < xMax; i++) {
            count++;
            if (!fixBadPoints(i)) {
                setLinePointsValue(i, values.get(i - 1), values.get(i));
            }
        }
        // Steps back two segments so the next frame recomputes the newest ones, whose last price
        // may still change. For example, xMax 240 sets validIndex to 238, and it never drops below
        // 1.
        validIndex = Math.max(validIndex, xMax) - 2;
        validIndex = Math.max(MIN_VALID_INDEX, validIndex);
        // count segments hold two points each; transformPointArray takes a point count.
        int length = count * 2;
        // Only the recomputed tail is mapped to pixels; earlier drawable values are reused from
        // previous frames.
        transformPointArray(avgLineDrawablePoints, firstPosition, avgLinePoints, firstPosition, length);
        transformPointArray(minHoursDrawablePoints, firstPosition, minHoursPoints, firstPosition, length);
        if (drawYTMLine)
            transformPointArray(ytmLineDrawablePoints, firstPosition, ytmLinePoints, firstPosition, length);

        if (getData().getChartPeriod().isSupportCompare()) {
            // Colour index 0 is skipped; the first compare series uses entry 1 of
            // CompareQuotePaint.
            int compare = 1;
            for (TimeData timeData : compareData.values()) {
                if (!ChartConditionUtil.isSupportCompare(getData(), timeData)) continue;
                // Cleared for each series, so points from the previous compare series are not
                // drawn again.
                Arrays.fill(minHoursPointsCompare, 0);
                List<? extends TimeEntry> compareValues = timeData.getEntries();
                int tmpMaxCompare = compareValues.size();

                // Segments are stored at the main chart's x index. Unmatched entries (x index 0)
                // and indices beyond the arrays are skipped.
                for (int i = MIN_VALID_INDEX; i < tmpMaxCompare; i++) {
                    if (!fixBadPoints(i) && compareValues.get(i).getXIndex() != 0 &&
                            compareValues.get(i).getXIndex() < maxPointCount)
                        setPointsVal(minHoursPointsCompare, compareValues.get(i).getXIndex(), compareValues.get(i - 1), compareValues.get(i));
                }

                int startXIndex = ChartDataUtils.locateNearestXIndexPosition(compareValues, MIN_VALID_INDEX);
                int xIdx = compareValues.get(startXIndex).getXIndex();

                int first = xIdx * 4;
                // Number of points from first to the end of the array; each point is two floats.
                int mapSize = (minHoursPointsCompare.length - first) / 2;
                // mLinePaint is shared with the main line, so its colour is restored after each
                // compare series.
                int color = mLinePaint.getColor();
                transformPointArray(minHoursPointsCompareDrawable, first, minHoursPointsCompare, first, mapSize);
                mLinePaint.setColor(ChartResourceUtils.CompareQuotePaint[compare++].getColor());
                mDrawCanvas.drawLines(minHoursPointsCompareDrawable, mLinePaint);
                mLinePaint.setColor(color);

            }
        }

        // Requires the data to be a CustomTradingTimeData, which carries the session boundaries.
        CustomTradingTimeData data = (CustomTradingTimeData) getData();
        // Pre/post mode draws each session separately. Overnight, pre-market and after-hours use
        // the half-alpha divider paint, and the regular session uses the main line paint. The fill
        // shader is switched before the regular session and again before after-hours.
        if (isShowPrePostMarket()) {

            kotlin.Pair<Integer, Integer> overnightStartCountPoint = data.getHourMinOpenCloseStatus().getOvernightStartCount();
            kotlin.Pair<Integer, Integer> preMarketStarCount = data.getHourMinOpenCloseStatus().getPreMarketStartCount();
            kotlin.Pair<Integer, Integer> duringMarketStartCount = data.getHourMinOpenCloseStatus().getDuringMarketStartCount();
            kotlin.Pair<Integer, Integer> afterHoursStartCount = data.getHourMinOpenCloseStatus().getAfterHoursStartCount();

            drawDoubleLines(mDrawCanvas, preAfterMarketLinePaint, overnightStartCountPoint);
            drawDoubleLines(mDrawCanvas, preAfterMarketLinePaint, preMarketStarCount);

            mRenderPaint.setShader(duringMarketLineShader);
            drawDoubleLines(mDrawCanvas, mLinePaint, duringMarketStartCount);

            mRenderPaint.setShader(prePostLineShader);
            drawDoubleLines(mDrawCanvas, preAfterMarketLinePaint, afterHoursStartCount);

        } else {
            // In single-session mode the fill goes under the line so the line stays visible. The
            // average line is left out for the ALL period, and the yield line reuses the average
            // paint.
            drawPortraitChartLineShadow(firstPosition, length);
            if (drawAvgPrice && getData().getPeriod() != ChartPeriod.ALL)
                mDrawCanvas.drawLines(avgLineDrawablePoints, mAvgLinePaint);
            mDrawCanvas.drawLines(minHoursDrawablePoints, mLinePaint);
            if (drawYTMLine) {
                mDrawCanvas.drawLines(ytmLineDrawablePoints, mAvgLinePaint);
            }
        }

        // Magic points are limited to real-time periods and to contracts that are not bonds, bond
        // yields, options, WI or MLEG.
        if (isMagicPointsEnabled && getData().getPeriod().isRealTime()
                && !contract.isBond() && !contract.isBondYield() && !contract.isOption() && !contract.isWI() && !contract.isMLEG())
            magicPointRender.drawMagicPoints(mDrawCanvas, minHoursDrawablePoints, xMax, mRisePaint, mDeclinePaint,
                    data.getHourMinOpenCloseStatus().getPreMarketStartFullCount(),
                    data.getHourMinOpenCloseStatus().getAfterHoursStartFullCount());
        drawLineAtEnd();
        drawTradeRecord(xMax, values);
    }

    /**
     * Entry i ends segment i, so its pixel position is read from floats (i - 1) * 4 + 2 and + 3,
     * the segment's end point.
     */
    private void drawTradeRecord(int xMax, List<TimeEntry> values) {
        for (int i = MIN_VALID_INDEX; i < xMax; i++) {
            if (!fixBadPoints(i)) {
                TimeEntry entry = values.get(i);
                int pos = (i - 1) * 4;
                recordRenderer.onDraw(mDrawCanvas, entry, minHoursDrawablePoints[pos + 2], minHoursDrawablePoints[pos + 3],
                        minHoursDrawablePoints[pos + 3], getData().getPeriod(), getData().getContract());
            }
        }
    }

    /**
     * Session background areas are drawn in pre/post-market mode and for five-day charts.
     */
    @Override
    protected void drawAdditional() {
        super.drawAdditional();
        CustomTradingTimeData data = (CustomTradingTimeData) getData();
        if (isShowPrePostMarket()) {
            drawMarketChartLineShadow(data.getHourMinOpenCloseStatus());
        } else if (getData().getPeriod() == ChartPeriod.fiveDays) {
            drawMarketChartLineShadow(data.getHourMinOpenCloseStatus());
        }
    }

    /**
     * A horizontal line at the previous close, spanning x 0 to maxPointCount in chart units and
     * mapped to pixels. It is drawn only on minute-type charts with the minute line enabled. With
     * no data its level is 0.
     */
    private void drawPreCloseLine() {
        float baseY = getData() == null ? 0f : (float) getData().getBaseY();
        // draw remarkable line where minHour chart need
        if (isMinHourChart() && drawMinHourLine) {
            float[] preCloseLinePoints = new float[]{0, baseY, maxPointCount, baseY};
            transformPointArray(preCloseLinePoints);
            mDrawCanvas.drawLine(preCloseLinePoints[0], preCloseLinePoints[1], preCloseLinePoints[2], preCloseLinePoints[3], preCloseLine);
        }
    }

    /**
     * Reused across frames and replaced with a fresh Path whenever updateDrawablePoints
     * reallocates the arrays.
     */
    Path duringMarketPath = new Path();

    private void drawPortraitChartLineShadow(int firstPosition, int length) {
        // 绘制分时量线渐变背景
        if (drawLineShadow && firstPosition + length != 0) {
            // Creates the gradients on first use, sized to the current view height.
            ensureLineShader();
            // length counts points, each point takes two floats
            int floatCount = length * 2;
            // duringMarketPath is rebuilt from the first point on every frame, so rebuilt segments
            // replace their earlier outlines.
            duringMarketPath.reset();
            // Each segment stores both its start and end point, so the path passes through each
            // interior point twice; this does not change the outline.
            duringMarketPath.moveTo(minHoursDrawablePoints[0], minHoursDrawablePoints[1]);
            for (int ii = 0; ii < firstPosition + floatCount; ii += 2) {
                duringMarketPath.lineTo(minHoursDrawablePoints[ii],
                        minHoursDrawablePoints[ii + 1]);
            }
            // Closing down to the bottom is done on a copy, so duringMarketPath itself stays open.
            Path path = new Path(duringMarketPath);
            // firstPosition + floatCount - 2 is the x of the newest point; the fill drops straight
            // down from there.
            path.lineTo(minHoursDrawablePoints[firstPosition + floatCount - 2],
                    mContentRect.bottom);
            // The fill closes along the left content edge rather than below the first point.
            path.lineTo(mContentRect.left, mContentRect.bottom);
            path.close();

            mRenderPaint.setShader(duringMarketLineShader);
            mDrawCanvas.drawPath(path, mRenderPaint);
        }

    }

    /**
     * firstPosition and length are float offsets into minHoursDrawablePoints. The area runs from
     * the point at firstPosition to the point at length - 2, drops to the content bottom and
     * returns to the starting x. It is filled with whatever shader mRenderPaint currently holds.
     */
    private void drawLandscapeChartLineShadow(int firstPosition, int length) {
        if (drawLineShadow && firstPosition != length) {
            ensureLineShader();
            Path path = new Path();

            int num = firstPosition;

            path.moveTo(minHoursDrawablePoints[num], minHoursDrawablePoints[num + 1]);
            for (int ii = num; ii < length; ii += 2) {
                path.lineTo(minHoursDrawablePoints[ii],
                        minHoursDrawablePoints[ii + 1]);

            }
            path.lineTo(minHoursDrawablePoints[length - 2], mContentRect.bottom);
            path.lineTo(minHoursDrawablePoints[firstPosition], mContentRect.bottom);
            path.close();
            mDrawCanvas.drawPath(path, mRenderPaint);
        }
    }

    /**
     * 绘制美股收盘 盘中 盘后 区域背景
     *
     * @param hourMinOpenCloseStatus
     */
    private void drawMarketChartLineShadow(HourMinOpenCloseStatus hourMinOpenCloseStatus) {
        // Five-day charts walk the statuses day by day. Each day's counts are divided by 4 and
        // shifted by the total of the days before it. Other periods use the counts as they are.
        if (getData().getPeriod() == ChartPeriod.fiveDays) {
            int offset = 0;
            for (HourMinOpenCloseStatus multiHourMinOpenCloseStatus : hourMinOpenCloseStatus.getMultiHourMinOpenCloseStatus()) {
                offset = drawMarketChartLineMaskItem(offset, 4, multiHourMinOpenCloseStatus);
            }
        } else {
            drawMarketChartLineMaskItem(0, 1, hourMinOpenCloseStatus);
        }
    }

    /**
     * Draws three areas: the overnight span with the darker paint, overnight start to pre-market
     * end with a divider at its end, and after-hours with a divider at its start. It returns
     * offset plus the day's minute count divided by time, so the next day starts after this one.
     */
    private int drawMarketChartLineMaskItem(int offset, int time, HourMinOpenCloseStatus multiHourMinOpenCloseStatus) {
        kotlin.Pair<Integer, Integer> overnightStartCountPoint = multiHourMinOpenCloseStatus.getOvernightStartFullCount();
        kotlin.Pair<Integer, Integer> preMarketStarCount = multiHourMinOpenCloseStatus.getPreMarketStartFullCount();
        kotlin.Pair<Integer, Integer> afterHoursStartCount = multiHourMinOpenCloseStatus.getAfterHoursStartFullCount();

        drawMarketChartLineShadow(overnightStartCountPoint.getFirst() / time + offset, overnightStartCountPoint.getSecond() / time + offset,
                false, false, marketAreaLinePaintDarker);
        drawMarketChartLineShadow(overnightStartCountPoint.getFirst() / time + offset, preMarketStarCount.getSecond() / time + offset,
                false, true, marketAreaLinePaint);
        drawMarketChartLineShadow(afterHoursStartCount.getFirst() / time + offset, afterHoursStartCount.getSecond()
                / time + offset, true, false, marketAreaLinePaint);
        offset = StockMarket.OpenAndCloseTime.getMinutesCount(multiHourMinOpenCloseStatus.getTradeTimeList()) / time + offset;
        return offset;
    }

    /**
     * Turns point indices into x pixels by their share of the drawable array. For example, with
     * 389 segments (1556 floats), index 60 gives 240 / 1556, about 15% of the measured width. An
     * empty span draws nothing. The area runs from the content top to the bottom of the view.
     */
    private void drawMarketChartLineShadow(int drawFirstPosition, int drawLastPosition, boolean drawStartVerticalLine, boolean drawEndVerticalLine, Paint marketAreaLinePaint) {
        int firstPosition = drawFirstPosition << 2;
        int lastPosition = (drawLastPosition - 1) << 2;
        if (drawLastPosition == drawFirstPosition) return;
        ensureLineShader();

        Path path = new Path();
        float startX = ((float) firstPosition) / (float) minHoursDrawablePoints.length * this.getMeasuredWidth();
        float endX = ((float) lastPosition) / (float) minHoursDrawablePoints.length * this.getMeasuredWidth();

        path.moveTo(startX, mContentRect.top);
        path.lineTo(endX, mContentRect.top);
        path.lineTo(endX, getHeight());
        path.lineTo(startX, getHeight());
        path.close();
        mDrawCanvas.drawPath(path, marketAreaLinePaint);

        if (drawStartVerticalLine)
            mDrawCanvas.drawLine(startX, mOffsetTop, startX, getHeight(), preAfterMarketDividerLinePaint);
        if (drawEndVerticalLine)
            mDrawCanvas.drawLine(endX, mOffsetTop, endX, getHeight(), preAfterMarketDividerLinePaint);
    }

    /**
     * Average points sit at i ± 0.5 while price points sit at i - 1 and i. Yield values are mapped
     * linearly from the yield range into the price range so they share the y axis. For example, a
     * yield range of 1.9 to 3.1 and a price range of 100 to 103 put a yield of 2.5 at 101.5. The
     * mapped value is also stored on each entry.
     */
    protected void setLinePointsValue(int i, TimeEntry preEntry, TimeEntry entry) {
        if (drawAvgPrice) {
            int pos = (i - MIN_VALID_INDEX) * 4;
            avgLinePoints[pos] = i - 0.5f;
            avgLinePoints[pos + 1] = (float) preEntry.getAvgPrice();
            avgLinePoints[pos + 2] = i + 0.5f;
            avgLinePoints[pos + 3] = (float) entry.getAvgPrice();
        }

        if (drawYTMLine) {
            int pos = (i - MIN_VALID_INDEX) * 4;
            ytmLinePoints[pos] = i - 0.5f;
            ytmLinePoints[pos + 1] = (float) (preEntry.getYTM() - getmYTMYChartMin()) / (getmYTMYChartMax() - getmYTMYChartMin()) * (getYChartMax() - getYChartMin()) + getYChartMin();
            ytmLinePoints[pos + 2] = i + 0.5f;
            ytmLinePoints[pos + 3] = (float) (entry.getYTM() - getmYTMYChartMin()) / (getmYTMYChartMax() - getmYTMYChartMin()) * (getYChartMax() - getYChartMin()) + getYChartMin();
            preEntry.setYtmMapingValue(ytmLinePoints[pos + 1]);
            entry.setYtmMapingValue(ytmLinePoints[pos + 3]);
        }

        setPointsVal(minHoursPoints, i, preEntry, entry);
    }

    /**
     * Average points are filled only while the flag is on, so toggling it forces a full rebuild.
     */
    public void setDrawAvgPrice(boolean drawAvgPrice) {
        this.drawAvgPrice = drawAvgPrice;
        clearDrawablePointsCache();
        invalidate();
    }

    public void setDrawYTM(boolean draw) {
        // An unchanged flag keeps the cache and skips the redraw.
        if (draw == drawYTMLine) {
            return;
        }
        drawYTMLine = draw;
        clearDrawablePointsCache();
        invalidate();
    }

    /**
     * Can only switch the average line off; passing true leaves it as it is.
     */
    public void setCanDrawAvgPrice(boolean canCalculate) {
        if (!canCalculate)
            setDrawAvgPrice(false);
    }

    protected boolean fixBadPoints(int i) {
        if (getData().getPeriod() == ChartPeriod.fiveDays) {
            getData();
            return false;
        }
        return false;
    }

    /**
     * Each value-space array (chart units) has a pixel-space partner holding 4 floats per segment:
     * start x, start y, end x, end y.
     */
    float[] avgLinePoints, avgLineDrawablePoints, ytmLinePoints, ytmLineDrawablePoints, minHoursPointsCompare, minHoursPoints, minHoursPointsCompareDrawable, minHoursDrawablePoints;

    /**
     * Only avgLinePoints is checked, and all eight arrays are replaced together at (maxPointCount
     * - 1) * 4 floats. For example, 241 points give 960 floats. validIndex returns to 1 so the
     * next frame recomputes every segment. Nothing happens while maxPointCount is 0.
     */
    private void updateDrawablePoints() {
        if ((avgLinePoints == null || avgLinePoints.length != (maxPointCount - 1) * 4) && maxPointCount > 0) {
            avgLinePoints = new float[(maxPointCount - 1) * 4];
            ytmLinePoints = new float[(maxPointCount - 1) * 4];
            avgLineDrawablePoints = new float[(maxPointCount - 1) * 4];
            ytmLineDrawablePoints = new float[(maxPointCount - 1) * 4];
            minHoursPoints = new float[(maxPointCount - 1) * 4];
            minHoursPointsCompare = new float[(maxPointCount - 1) * 4];
            minHoursPointsCompareDrawable = new float[(maxPointCount - 1) * 4];
            minHoursDrawablePoints = new float[(maxPointCount - 1) * 4];
            validIndex = 1;
            duringMarketPath = new Path();
        }
    }

    /**
     * Both gradients run vertically from y 0 to the view height, from the theme fill colour to the
     * background. The pre/post version starts at half alpha.
     */
    private void ensureLineShader() {
        if (prePostLineShader == null) {
            int minHourLineColor = ResourceUtil.getColorFromTheme(getContext(), R.attr.duringMarketFillStartColor);
            int alphaColor = ColorUtil.getAlphaColor(0.5f, minHourLineColor);
            prePostLineShader = new LinearGradient(0, 0, 0, getHeight(), new int[]{alphaColor, filledColorEnd}, null, Shader.TileMode.MIRROR);
            duringMarketLineShader = new LinearGradient(0, 0, 0, getHeight(), new int[]{minHourLineColor, filledColorEnd}, null, Shader.TileMode.MIRROR);
        }
    }

    /**
     * Covers real-time periods, five-day charts and draw mode 8.
     */
    protected boolean isMinHourChart() {
        return getData().getPeriod().isRealTime()
                || getData().getPeriod() == ChartPeriod.fiveDays
                || drawMode == 8;
    }

    /**
     * The pair holds the first and end segment index of a session; a session whose second value is
     * 0 is skipped. Offset and count are in floats: (0, 60) draws from float 0 with a count of
     * 236, which is 59 segments. mRenderPaint is left in FILL style for the area drawn afterward.
     */
    public void drawDoubleLines(Canvas canvas, Paint paint, kotlin.Pair<Integer, Integer> tradingTime) {
        if (tradingTime.getSecond() == 0) return;

        int firstPosition = tradingTime.getFirst() << 2;
        int lastPosition = (tradingTime.getSecond() - tradingTime.getFirst() - 1) << 2;

        mRenderPaint.setStyle(Paint.Style.STROKE);
        if (drawAvgPrice) {
            canvas.drawLines(avgLineDrawablePoints, firstPosition, lastPosition, mAvgLinePaint);
        }
        canvas.drawLines(minHoursDrawablePoints, firstPosition, lastPosition, paint);
        mRenderPaint.setStyle(Paint.Style.FILL);
        drawLandscapeChartLineShadow(firstPosition, (tradingTime.getSecond() - 1) << 2);
    }

    private void fakePoints(int index, float[] points) {
        points[index] = points[index - 4];
        points[index + 1] = points[index - 3];
        points[index + 2] = points[index - 2];
        points[index + 3] = points[index - 1];
    }

    /**
     * Price segment i runs from x i - 1 to x i, using the previous and current price.
     */
    private void setPointsVal(float[] minHoursPoints, int i, TimeEntry preEntry, TimeEntry entry) {
        int pos = (i - MIN_VALID_INDEX) * 4;
        minHoursPoints[pos] = i - 1;
        minHoursPoints[pos + 1] = (float) preEntry.getPrice();
        minHoursPoints[pos + 2] = i;
        minHoursPoints[pos + 3] = (float) entry.getPrice();
    }

    /**
     * Index of the first segment drawStockData recomputes. It is reset to 1 whenever the arrays
     * are reallocated.
     */
    int validIndex = MIN_VALID_INDEX;

    @Override
    public boolean isDrawChangeRatioEnabled() {
        return drawChangeRatioEnabled;
    }

    /**
     * Small changes use the neutral colour. With a base of 100, 0.004 gives textColor, 0.01 gives
     * riseColor and -0.01 gives downColor.
     */
    @Override
    public int getColor(double yValue, double baseValue) {
        if (Math.abs(yValue) < Math.abs(baseValue * NO_NOTICEABLE_RISE_DOWN_RATIO)) {
            return textColor;
        }
        return yValue < 0 ? downColor : riseColor;
    }

    @Override
    public String getMaxVolumeString() {
        return formatVolume(getData().getMaxVolume());
    }

    @Override
    public Paint getVolumePaint() {
        return volumePaint;
    }

    @Override
    public String formatVolume(double volume) {
        // Divides by the label magnitude and appends the unit, both set in setYLabelUnit. For
        // example, a China-market volume is divided by 100 and shown in lots.
        return NumberUtil.formatVolumeInt(volume / mYLabels.magnitude) + mYLabels.unit;
    }

    @Override
    public Paint getVolumeBgPaint() {
        return volumeBgPaint;
    }

    /**
     * The yield line needs five labels. Labels are evenly spaced: interval = range / (labelCount -
     * 1), so 100 to 103 with three labels gives 1.5. With no labels or an empty range the label
     * list is emptied instead.
     */
    @Override
    protected void prepareYLabels() {
        if (drawYTMLine) {
            getYLabels().setLabelCount(5);
        }
        float low = getYChartMin();
        float high = getYChartMax();

        int labelCount = mYLabels.getLabelCount();
        double range = high - low;
        if (labelCount == 0 || range <= 0) {
            mYLabels.entries = new float[]{};
            mYLabels.entryCount = 0;
            return;
        }

        double interval = range / (labelCount - 1);

        setYLablesEntries(labelCount, interval, low);

        setYLabelUnit();

        prepareYLabelDecimals();
    }


    /**
     * China-market contracts count in lots of 100. Options and futures use lots with a magnitude
     * of 1, digital currencies use coins, and everything else uses shares.
     */
    private void setYLabelUnit() {
        int magnitude = 1;
        String unit = getResources().getString(R.string.common_shares);
        if (contract != null && contract.isCn()) {
            magnitude = 100;
            unit = getResources().getString(R.string.common_lots);
        } else if (contract != null && (contract.isOption() || contract.isFuture())) {
            unit = getResources().getString(R.string.common_lots);
        } else if (contract != null && contract.isDigiccy()) {
            unit = getResources().getString(R.string.common_coins);
        }
        mYLabels.magnitude = magnitude;
        mYLabels.unit = unit;
    }


    @Override
    public LinkedHashMap<String, Pair<String, Integer>> generateHighlightInfoTexts(int xIndex) {
        LinkedHashMap<String, Pair<String, Integer>> landscapeMap = new LinkedHashMap<>(); // use linedhashmap to keep order
        TimeEntry entry = (TimeEntry) getEntry(xIndex);
        TimeEntry prevEntry = (TimeEntry) getEntry(xIndex - 1);
        double baseY = getData().getBaseY();
        int colorResId = entry.getPrice() >= baseY ? riseColor : downColor;
        String priceString = contract.formatPrice(entry.getPrice());
        String avgPriceString = contract.formatPrice(entry.getAvgPrice());
        ChartPeriod period = getData().getPeriod();
        String zoneName = getData().getTimeZone();

        putEntryTime(entry, prevEntry, landscapeMap);
        landscapeMap.put("price", new Pair<>(priceString, colorResId));
        landscapeMap.put("avg_price", new Pair<>(avgPriceString, colorResId));
        putHoldingInfo(landscapeMap, entry.price);
        putVolumeInfo(entry, landscapeMap);

        if (period == ChartPeriod.ALL) {
            putAllPeriodInfo(xIndex, landscapeMap, entry, baseY, zoneName);
        } else {
            landscapeMap.put("changRatio", new Pair<>(NumberUtil.calcRatioString(entry.getPrice(), baseY), colorResId));
            landscapeMap.put("time", new Pair<>(TimeUtil.toString(entry.time, "HH:mm", zoneName), textColor));
        }
        if (period == ChartPeriod.fiveDays) {
            if (isLandscapeMode()) {
                landscapeMap.put("time", new Pair<>(TimeUtil.toString(entry.time, "MM-dd HH:mm", zoneName), textColor));
            } else {
                landscapeMap.put("date", new Pair<>(TimeUtil.toString(entry.time, "MM/dd", zoneName), textColor));
            }
        }
        if (drawYTMLine) {
            String time = String.format("%s %s", TimeUtil.toString(entry.time, TimeUtil.CURRENT_PATTERN_DATE, zoneName), TimeUtil.toString(entry.time, "HH:mm", zoneName));
            landscapeMap.put("time", new Pair<>(time, textColor));
            landscapeMap.put("ytm", new Pair<>(NumberUtil.formatNumber(entry.getYTM(), 3), textColor));
            landscapeMap.put("price", new Pair<>(NumberUtil.formatNumber(entry.getPrice(), 5), colorResId));
        }
        return landscapeMap;
    }

    @Override
    public boolean isCandleChart() {
        return false;
    }

    private void putAllPeriodInfo(int xIndex, LinkedHashMap<String, Pair<String, Integer>> landscapeMap, TimeEntry entry, double baseY, String zoneName) {
        // For the ALL period the change is against the previous entry, falling back to the base
        // value when there is none.
        double lastClosePrice = getEntry(xIndex - 1) == null ? baseY : ((TimeEntry) getEntry(xIndex - 1)).getPrice();
        landscapeMap.put("changRatio", new Pair<>(NumberUtil.calcRatioString(entry.getPrice(), lastClosePrice),
                entry.getPrice() >= lastClosePrice ? riseColor : downColor));
        landscapeMap.put("time", new Pair<>(TimeUtil.toString(entry.time, "yyyy/MM/dd", zoneName), textColor));
    }

    /**
     * Stores raw timestamps as strings with colour 0. When there is no previous entry, both values
     * equal the current entry's time.
     */
    public void putEntryTime(TimeEntry entry, TimeEntry prevEntry, LinkedHashMap<String, Pair<String, Integer>> map) {
        long lastEntryTime = prevEntry == null ? entry.time : prevEntry.time;
        map.put("entry_time", new Pair<>(String.valueOf(entry.time), 0));
        map.put("last_entry_time", new Pair<>(String.valueOf(lastEntryTime), 0));
    }

    /**
     * China-market volumes are divided by 100 and shown as lots. Digital currency volumes keep
     * four decimals, options and futures are shown as lots unchanged, and others as shares.
     */
    public void putVolumeInfo(TimeEntry entry, LinkedHashMap<String, Pair<String, Integer>> map) {
        String volumeString;
        if (contract.isOption() || contract.isFuture()) {
            volumeString = NumberUtil.formatVolumeInt(entry.getVolume()) + getContext().getString(R.string.common_lots);
        } else if (contract.isCn()) {
            volumeString = NumberUtil.formatVolumeInt(entry.getVolume() / 100) + getContext().getString(R.string.common_lots);
        } else if (contract.isDigiccy()) {
            volumeString = NumberUtil.formatNumber(entry.getVolume(), 4) + getContext().getString(R.string.common_coins);
        } else {
            volumeString = NumberUtil.formatVolumeInt(entry.getVolume()) + getContext().getString(R.string.common_shares);
        }
        int textColor = ChartDataProvider.getInstance().getTextColorPrimary(getContext());
        map.put("volume", new Pair<>(volumeString, textColor));
    }

    private Path generateFilledPath(List<? extends Entry> entries, float fillMin) {
        Path localPath = new Path();
        localPath.moveTo(entries.get(0).getXIndex(), (float) entries.get(0).getVal());
        for (int ii = 1; ii < entries.size(); ii++) {
            Entry e = entries.get(ii);
            localPath.lineTo(e.getXIndex(), (float) e.getVal());
        }
        localPath.lineTo(entries.get(entries.size() - 1).getXIndex(), fillMin);
        localPath.lineTo(entries.get(0).getXIndex(), fillMin);
        localPath.close();
        return localPath;
    }


    @Override
    public void resetData() {
        // The effect view is reset along with the chart data.
        super.resetData();
        if (additionalEffectView != null)
            additionalEffectView.resetData();
    }

    @Override
    protected void updateScaleableState() {
        // Dragging and scaling stay off whatever the base class decides.
        setDragScaleEnabled(false);
    }

    public void setDrawChangeRatioEnabled(boolean drawChangeRatioEnabled) {
        this.drawChangeRatioEnabled = drawChangeRatioEnabled;
    }

    /**
     * Setting avgLinePoints to null makes the next updateDrawablePoints reallocate all arrays and
     * reset validIndex. Setting prePostLineShader to null makes ensureLineShader rebuild both
     * gradients for the current height.
     */
    public void clearDrawablePointsCache() {
        avgLinePoints = null;
        ytmLinePoints = null;
        prePostLineShader = null;
        hourMinChartHelper.clearCache();
    }

    @Override
    public void notifyDataSetChanged() {
        // currPointCount is set from the data's x label count before the base class processes the
        // change.
        if (getData() != null) currPointCount = getData().getXLabelCount();
        super.notifyDataSetChanged();
    }

    public void setPriceAlertClickWidgetListener(PriceAlertClickWidget.OnPriceAlertLineClickListener listener) {

    }

    @Override
    public void setData(TimeData data) {
        // The tape range is reapplied to each new data object after the base class stores it.
        super.setData(data);
        if (usLv2MarketTapeMinMax != null && data != null && usLv2MarketTapeRenderer.isEnabled()) {
            data.setCustomMin(usLv2MarketTapeMinMax.first);
            data.setCustomMax(usLv2MarketTapeMinMax.second);
        }
    }

    /**
     * 美股ab图
     */
    private UsLv2MarketTapeRenderer usLv2MarketTapeRenderer;

    /**
     * The renderer returns the ask/bid min and max. They are applied to the current data at once
     * only while the tape is enabled, and kept for later setData calls either way.
     */
    public void setUsLv2MarketTapeData(List<List<Float>> askPrice, List<List<Float>> bidPrice) {
        usLv2MarketTapeMinMax = usLv2MarketTapeRenderer.setAskBid(askPrice, bidPrice);
        if (getData() != null && usLv2MarketTapeRenderer.isEnabled()) {
            getData().setCustomMin(usLv2MarketTapeMinMax.first);
            getData().setCustomMax(usLv2MarketTapeMinMax.second);
        }
        postInvalidate();
    }


    @Override
    protected void prepareMatrix() {
        super.prepareMatrix();
        // Tape bars are recomputed whenever the value-to-pixel matrix is rebuilt.
        usLv2MarketTapeRenderer.prepareBar();
    }

    /**
     * Hiding an enabled tape sets the custom min to Float.MAX_VALUE and the custom max to
     * -Float.MAX_VALUE, so any finite price lies below and above them.
     */
    public void switchUsLv2ABChartShow(boolean show) {
        if (getData() != null && usLv2MarketTapeRenderer.isEnabled() && !show) {
            getData().setCustomMin(Float.MAX_VALUE);
            getData().setCustomMax(-Float.MAX_VALUE);
        }
        usLv2MarketTapeRenderer.setEnabled(show);
        postInvalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
}
