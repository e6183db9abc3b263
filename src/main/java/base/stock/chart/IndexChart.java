/*
 * A chart view for the indicator pane under a stock chart. It draws either traded volume, as bars
 * or thin lines, or a technical index computed from the price entries. For the visible x range
 * from getIndexBoundary, calcIndexMinMax and calcEntriesMinMax set the y scale. prepareYLabels
 * then builds evenly spaced labels, with a unit and magnitude chosen from the contract, and
 * drawStockData renders the series and a bottom border. A single tap moves to the next type in the
 * quick-switch list, skipping types shown by the extra charts, and asks OnIndexChartSwitchListener
 * to render it. renderIndex sets the type and notifies onIndexChangeListener. The view also acts
 * as data provider for its highlight and x-axis renderers, which read paints, the contract and
 * formatted volume strings from it.
 */
package base.stock.chart;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import base.stock.chart.data.ChartMode;
import base.stock.chart.interfaces.OnIndexChartSwitchListener;
import base.stock.chart.render.HighlightRendererIndexChart;
import base.stock.chart.render.OnDayHourMinClickWidget;
import base.stock.chart.render.XAxisRendererCandleChart;
import base.stock.chart.render.XAxisRendererTimeChart;
import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.R;
import com.github.mikephil.charting.mod.utils.PointD;
import com.garvidex.IndexType;
import com.garvidex.interfaces.ICandleEntry;
import com.garvidex.interfaces.IChartIndex;
import com.garvidex.type.Calculator;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleDataset;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.IndexEntry;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeDataset;

import mellelia.ResultEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the three renderer DP interfaces so the highlight and x-axis renderers can call back
 * into this view for paints, the contract, index type and volume text.
 */
public class IndexChart<T extends BaseChartData> extends BaseStockChart<T> implements
        HighlightRendererIndexChart.DP, XAxisRendererCandleChart.DP,
        XAxisRendererTimeChart.DP {

    /**
     * Lines are also used at any range while pre/post-market data is shown, because drawVolume
     * checks both conditions.
     */
    public static final int DRAW_LINE_COUNT = 400;//超过该数量时以线代替柱绘制
    /**
     * Used only in landscape, where updateYChartMinMaxWithLegend stretches the y range by this
     * height relative to the content height.
     */
    public final static int INDEX_REGION_HEIGHT = 20;//指数区域的高度
    public static final float INNER_LEGEND_CONTENT_REGION_OFFSET = 2; //线图和指数标注的距离
    /**
     * Pixel value of INNER_LEGEND_CONTENT_REGION_OFFSET, converted once in initialize.
     */
    protected float innerLegendContentRegionOffset;
    private static final String INDEX_SEPARATOR = "    ";

    private RectF mBarRect = new RectF();
    /**
     * Largest volume inside the visible range, refreshed by calcEntriesMinMax in VOL mode and
     * shown through getMaxVolumeString.
     */
    private long maxVolume;
    /**
     * Only hideVol sets this, and nothing here clears it again.
     */
    private boolean hideMaxVolume = false; //某些场景需要隐藏最大交易量
    private boolean chartMoveToLeftMost = false;
    /**
     * The list order defines the cycle order used by switchIndexType.
     */
    private List<? extends IChartIndex> indexTypes; //quick switch index
    private boolean quickSwitchIndexEnable = true;
    /**
     * Index types currently shown by these charts are removed from the tap cycle, so two panes do
     * not switch to the same type.
     */
    private List<IndexChart> extraCharts = new ArrayList<>();

    private OnIndexChartSwitchListener onIndexChartSwitchListener;
    private onIndexChangeListener onIndexChangeListener;

    public void setOnIndexChangeListener(onIndexChangeListener onIndexChangeListener) {
        this.onIndexChangeListener = onIndexChangeListener;
    }

    /**
     * Each call adds one more clickable widget to the highlight renderer; none are removed here.
     */
    public void setOnDayHourMinClickListener(OnDayHourMinClickWidget.OnDayHourMinClickListener listener){
        highlightRenderer.addClickableWidget(new OnDayHourMinClickWidget(listener));
    }

    @Override
    public IContract getContract() {
        return contract;
    }

    @Override
    public Paint getTimeDotPaint() {
        return labelB1Paint;
    }

    public IndexChart(Context context) {
        this(context, null);
    }

    public IndexChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Starts in VOL mode with three y labels, zero-based y, and draw mode 1, so the time-chart
     * x-axis renderer is chosen. Hardware acceleration is turned off for this class. barSpace 0.75
     * leaves a volume bar a quarter of a slot wide.
     */
    protected void initialize(Context context) {
        indexType = IndexType.VOL;
        getYLabels().setLabelCount(3);
        this.setStartAtZero(true);
        setDrawXLabels(false);
        setDrawMode(1);

        mGridPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.colorA3));
        innerLegendContentRegionOffset = DensityUtil.dp2px(context, INNER_LEGEND_CONTENT_REGION_OFFSET);
        this.yAxisRenderer.setDrawYLabels(false);
        // Replaces the superclass highlight renderer, so setIndexOnDrawCallback and
        // setOnDayHourMinClickListener depend on this assignment.
        highlightRenderer = new HighlightRendererIndexChart(this);
        highlightRenderer.setDrawHighlightXLabelEnabled(true);
        highlightRenderer.setDrawHighlightYLabelEnabled(false);
        highlightRenderer.setDrawHighlightInfoEnabled(false);
        highlightRenderer.setHighlightTouchOrCurrentY(true);
        highlightRenderer.setDrawHighlightCurrentPointEnabled(false);
        setHardwareAccelerated(IndexChart.class, false);
        barSpace = .75f;
        this.setDrawHorizontalGrid(false);
    }

    public void setIndexOnDrawCallback(HighlightRendererIndexChart.ChartIndexValueOnDrawCallback callback) {
        ((HighlightRendererIndexChart) highlightRenderer).setIndexOnDrawCallback(callback);
    }

    @Override
    public void setDrawMode(int drawMode) {
        super.setDrawMode(drawMode);
        // Mode 3 selects the candle x-axis renderer; every other mode value gets the time-chart
        // renderer, rebuilt on each call.
        if (3 == drawMode) {
            xAxisRenderer = new XAxisRendererCandleChart(this);
        } else {
            xAxisRenderer = new XAxisRendererTimeChart(this);
        }
    }


    @Override
    protected void initPortraitMode() {
        super.initPortraitMode();
        // The pane has no top offset. Only the small legend gap is kept as top content padding, in
        // both orientations.
        mOffsetTop = 0;
        setContentPaddingTop(DensityUtil.dp2px(getContext(), INNER_LEGEND_CONTENT_REGION_OFFSET));
    }

    @Override
    protected void initLandScapeMode() {
        super.initLandScapeMode();
        setOffsetTop(0);
        setContentPaddingTop(DensityUtil.dp2px(getContext(), INNER_LEGEND_CONTENT_REGION_OFFSET));

    }

    @Override
    public void setData(T data) {
        super.setData(data);
    }

    @Override
    protected void calcEntriesMinMax(Pair<Double, Double> indexMinMax, boolean fixedValues) {
        Pair<Integer, Integer> leftRightBoundary = getIndexBoundary();
        int xLeft = leftRightBoundary.first;
        int xRight = leftRightBoundary.second;

        getDataSet();
        List<Entry> entries = getDataSet().getEntries();

        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;

        if (indexType == IndexType.VOL) {

            max = 0;

            int startXIndex = 0;
            if (!entries.isEmpty()) {
                startXIndex = entries.get(0).getXIndex();
            }
            for (int i = 0; i < entries.size(); i++) {
                IndexEntry entry = (IndexEntry) entries.get(i);
                int x = startXIndex + i;
                if (x >= xLeft && x <= xRight) {
                    if (max < entry.getVolume()) {
                        max = entry.getVolume();
                    }
                }
            }

            maxVolume = (long) (max);
            updateYChartMinMax(0, max);
        } else {
            // min starts at Double.MAX_VALUE, so Math.min simply yields indexMinMax.first; the
            // same holds for max.
            min = (float) Math.min(indexMinMax.first, min);
            max = (float) Math.max(indexMinMax.second, max);

            updateYChartMinMaxWithLegend(min, max);
        }
        updateDeltaX();
    }

    @Override
    protected Pair<Double, Double> calcIndexMinMax() {

        Pair<Integer, Integer> leftRightBoundary = getIndexBoundary();
        int xLeft = leftRightBoundary.first;
        int xRight = leftRightBoundary.second;

        double max = DEFAULT_MAX;
        double min = DEFAULT_MIN;

        if (indexType == IndexType.VOL) {

            return new Pair<>(min, max);
        } else {

            List<ICandleEntry> entries = ((BaseChartData) getData()).getDataSetByIndex(0).getEntries();
            List<ResultEntry> resultEntries = Calculator.getInstance().calculateWithCodeCache(indexType, entries);
            for (ResultEntry resultEntry : resultEntries) {
                float[] values = resultEntry.getValues();
                for (int i = 0; i < values.length; i++) {
                    if (i >= xLeft && i <= xRight && !Float.isNaN(values[i])) {
                        max = Math.max(values[i], max);
                        min = Math.min(values[i], min);
                    }
                }
            }
            return new Pair<>(min, max);
        }
    }



    @Override
    public void onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        if (quickSwitchIndexEnable) {
            switchIndexType();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        if (getData() != null && hasHighlight()
                && ((BaseChartData) getData()).getChartPeriod() == ChartPeriod.dayK
                && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            res = highlightRenderer.isClickWidget(event, getIndicesToHighlight());
        }
        return super.onTouchEvent(event) | res;
    }

    public void setQuickSwitchIndexEnable(boolean quickSwitchIndexEnable) {
        this.quickSwitchIndexEnable = quickSwitchIndexEnable;
    }

    /**
     * The list is kept by reference; its charts' current types are read again on each tap.
     */
    public void setExtraCharts(List<IndexChart> indexCharts) {

        extraCharts = indexCharts;
    }

    /**
     * Builds the cycle from the quick-switch types, then removes each extra chart's current type;
     * List.remove drops only the first match. It finds the current type and requests the next one,
     * wrapping to the start. For example, with VOL, OBV and a third type T, and an extra chart on
     * OBV, the cycle is VOL then T, and from T it wraps to VOL. If the current type is not in the
     * list, nothing happens. The listener must have been supplied with a non-empty list.
     */
    private void switchIndexType() {
        if (!CollectionUtil.isEmpty(indexTypes)) {
            ArrayList<IndexType> tmp = new ArrayList<>(indexTypes.size());
            for (IChartIndex type : indexTypes) {
                tmp.add(type.getIndexType());
            }

            for (IndexChart extraChart : extraCharts) {
                tmp.remove(extraChart.getIndexType());
            }

            for (int i = 0; i < tmp.size(); i++) {
                if (tmp.get(i) == indexType) {
                    if (i < tmp.size() - 1) {
                        onIndexChartSwitchListener.renderIndex(tmp.get(i + 1));
                    } else {
                        onIndexChartSwitchListener.renderIndex(tmp.get(0));
                    }
                    break;
                }
            }
        }
    }

    /**
     * The type list and the listener are set together because switchIndexType calls the listener
     * whenever the list is non-empty.
     */
    public void setQuickSwitchIndexTypes(List<? extends IChartIndex> indexTypes, OnIndexChartSwitchListener listener) {
        this.indexTypes = indexTypes;
        this.onIndexChartSwitchListener = listener;
    }

    public List<? extends IChartIndex> getQuickSwitchIndexTypes() {
        return indexTypes;
    }

    /**
     * In landscape the y span is stretched to leave room for the index legend. The factor is the
     * legend height over the content height, plus one. For example, 60 px over a 300 px content
     * height gives 1.2, a 20 percent larger range.
     */
    protected void updateYChartMinMaxWithLegend(double min, double max) {

        super.updateYChartMinMax(min, max);

        if (isLandscapeMode()) {
            float px = DensityUtil.dp2px(INDEX_REGION_HEIGHT);
            int contentHeight = mContentRect.height();
            float factor = px / contentHeight + 1;
            mDeltaY = mDeltaY * factor;
        }
    }

    @Override
    protected void onSetData(int drawMode, boolean contractChanged) {
        super.onSetData(drawMode, contractChanged);
        // Bitmap caching is started only for the ALL period and stopped for every other period,
        // keyed by this view's class.
        if (((BaseChartData) getData()).getPeriod() == ChartPeriod.ALL) {
            startCacheBitmap(getClass());
        } else {
            stopCacheBitmap(getClass());
        }
    }

    @Override
    public void computeScroll() {
    }

    @Override
    protected void drawStockData() {

        Pair<Integer, Integer> leftRightBoundary = getIndexBoundary();
        int xLeft = leftRightBoundary.first;
        int xRight = leftRightBoundary.second;

        if (indexType == IndexType.VOL) {
            setContentPaddingBottom(0);
            drawVolume(xLeft, xRight, getDataSet().getEntries());
        } else {
            setContentPaddingBottom(6);
            if (getData() instanceof CandleData) {
                indexBarSpace = 0.55f;
                drawCodeIndex(xLeft, xRight, ((CandleDataset) ((CandleData) getData()).getDataSet()).getEntries());
            } else if (getData() instanceof TimeData) {
                indexBarSpace = 0.85f;
                drawCodeIndex(xLeft, xRight, ((TimeData) getData()).getDataSet().getEntries());
            }
        }

        //画底部框线
        mDrawCanvas.drawLine(
                mContentRect.left, mContentRect.bottom,
                mContentRect.right, mContentRect.bottom,
                mGridPaint
        );
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Runs after the superclass applies the new bounds. It clears the hour-minute helper cache
        // and calls prepare() again, so both are recomputed for the current size.
        super.layout(l, t, r, b);
        hourMinChartHelper.clearCache();
        prepare();
    }

    /**
     * The loop stops at entryCount times mPhaseX, so an x-phase animation reveals entries from
     * left to right. The colour comes from isRise first. In draw mode 3 it is replaced by the
     * change state against the previous entry: rise, equal or decline, with any other state
     * keeping the earlier colour. Every entry here is cast to IndexEntry, and in mode 3 the
     * previous one to CandleEntry.
     */
    private void drawVolume(int xLeft, int xRight, List<Entry> entries) {
        Paint renderPaint;
        float[] position = new float[2];
        float count = getDataSet().getEntryCount() * mPhaseX;

        int startXIndex = 0;
        if (!entries.isEmpty()) {
            startXIndex = entries.get(0).getXIndex();
        }
        for (int i = 0; i < count; i++) {
            IndexEntry entry = (IndexEntry) entries.get(i);
            int x = startXIndex + i;
            if (x >= xLeft && x <= xRight) {
                if (!entry.isRise()) {
                    renderPaint = mDeclinePaint;
                } else {
                    renderPaint = mRisePaint;
                }

                if (((BaseChartData) getData()).getDrawMode() == 3) {
                    CandleEntry prevEntry = i > 0 ? (CandleEntry) entries.get(i - 1) : null;
                    switch (entry.getChangeState(prevEntry)) {
                        case 1:
                            renderPaint = mRisePaint;
                            break;
                        case 0:
                            renderPaint = mEqualPaint;
                            break;
                        case -1:
                            renderPaint = mDeclinePaint;
                            break;
                        default:
                            break;
                    }
                }
                float val = (float) entry.getVolume();

                // Bars are used only for a span of at most DRAW_LINE_COUNT slots without pre/post
                // market. Otherwise a vertical line runs from the content bottom to the
                // transformed volume at the slot's x.
                if (xRight - xLeft <= DRAW_LINE_COUNT && !isShowPrePostMarket()) {
                    prepareBar(x, val, barSpace);
                    transformRectWithPhase(mBarRect);
                    mDrawCanvas.drawRect(mBarRect, renderPaint);
                } else {
                    position[0] = x;
                    position[1] = val;

                    transformPointArray(position);

                    mDrawCanvas.drawLine(
                            position[0], mContentRect.bottom,
                            position[0], position[1],
                            renderPaint
                    );

                }
            }
        }
    }

    @Override
    protected void prepareYLabels() {

        double yMin, yMax;

        if (indexType == IndexType.VOL || indexType == IndexType.OBV) {
            PointD p1 = getValuesByTouchPoint(0, mOffsetTop);
            PointD p2 = getValuesByTouchPoint(0, getMeasuredHeight() - mOffsetBottom);
            yMin = Math.floor(p2.y);
            yMax = Math.round(p1.y);
            updateYChartMinMax(yMin, yMax);

            int mag = 1;

            String suffix = "";
            if (indexType == IndexType.VOL) {
                suffix = getResources().getString(R.string.common_shares);
            }
            if (contract != null) {
                if (contract.isCn()) {
                    mag = 100;
                    suffix = getResources().getString(R.string.common_lots);
                } else if (contract.isOption() || contract.isFuture()) {
                    suffix = getResources().getString(R.string.common_lots);
                } else if (contract.isDigiccy()) {
                    suffix = getResources().getString(R.string.common_coins);
                } else if (contract.isIndex()){
                    if (contract.isHk()) {
                        suffix = "";
                    }
                }
            }
            mYLabels.magnitude = mag;
            mYLabels.unit = suffix;
            int integerPart = (int) Math.log10(yMax / mYLabels.magnitude);

            if (contract != null && contract.isDigiccy()) {
                mYLabels.decimals = 4;
            } else {
                mYLabels.decimals = 3 - integerPart;
            }
            mYLabels.volumeMode = true;

            int labelCount = mYLabels.getLabelCount();
            mYLabels.entryCount = labelCount;

            double range = yMax - yMin;

            // Zero labels or an empty or inverted range leaves no labels. With a single label the
            // interval is infinite, but only yMin is written.
            if (labelCount == 0 || range <= 0) {
                mYLabels.entries = new float[]{};
                mYLabels.entryCount = 0;
                return;
            }

            // The array grows only when it is too short, so it may be longer than entryCount and
            // readers must rely on entryCount.
            if (mYLabels.entries.length < labelCount) {
                mYLabels.entries = new float[labelCount];
            }

            // Labels are evenly spaced from yMin. For example, three labels over 0..1000 give 0,
            // 500 and 1000.
            double interval = range / (double) (labelCount - 1);

            double f = yMin;

            for (int i = 0; i < labelCount; i++) {
                mYLabels.entries[i] = (float) f;
                f += interval;
            }

        } else {
            // Non-volume types use the chart's own y bounds unchanged, with magnitude 1 and
            // volumeMode off; the labels are built the same way.
            yMin = getYChartMin();
            yMax = getYChartMax();
            mYLabels.magnitude = 1;
            int integerPart = (int) Math.log10(yMax / mYLabels.magnitude);
            mYLabels.decimals = 3 - integerPart;
            mYLabels.volumeMode = false;

            int labelCount = mYLabels.getLabelCount();
            mYLabels.entryCount = labelCount;

            double range = yMax - yMin;

            if (labelCount == 0 || range <= 0) {
                mYLabels.entries = new float[]{};
                mYLabels.entryCount = 0;
                return;
            }

            if (mYLabels.entries.length < labelCount) {
                mYLabels.entries = new float[labelCount];
            }

            double interval = range / (double) (labelCount - 1);

            double f = yMin;

            for (int i = 0; i < labelCount; i++) {
                mYLabels.entries[i] = (float) f;
                f += interval;
            }
        }
    }

    private void prepareUnit(double yMax, int mag, String suffix) {
    }

    /**
     * Works in value units before transformation. With space 0.75 the bar spans x+0.375 to
     * x+0.625. top and bottom are chosen by sign, so a negative value draws a bar below zero.
     */
    private void prepareBar(float x, float y, float space) {
        float spaceHalf = space / 2f;

        float left = x + spaceHalf;
        float right = x + 1f - spaceHalf;
        float bottom, top;
        if (y >= 0.0) {
            top = y;
            bottom = 0.0f;
        } else {
            top = 0.0f;
            bottom = y;
        }

        mBarRect.set(left, top, right, bottom);
    }

    @Override
    protected void drawVerticalGrid() {

        //没有网格，或没有数据，则返回
        if (!mDrawVerticalGrid || mCurrentData == null) {
            return;
        }

        float[] position = new float[2];

        if (drawMode == 3 && getData() instanceof CandleData) {
            //绘制垂直分隔线
            Rect rect = new Rect();
            CandleData data = (CandleData) getData();

            if (data.getPeriod() == ChartPeriod.yearK) {
                super.drawVerticalGrid();
                return;
            }
            //绘制限制条数内的点
            Pair<Integer, Integer> indexBoundary = getIndexBoundary();
            Iterator<Pair<Integer, String>> iterator = data.iterator(indexBoundary.first, indexBoundary.second);

            float lastXPos = 0;
            while (iterator.hasNext()) {
                Pair<Integer, String> next = iterator.next();

                position[0] = next.first;

                if (mXLabels.isCenterLabelsEnabled()) {
                    position[0] = position[0] + 0.5f;
                }
                transformPointArray(position);

                float xPos = position[0] - rect.left;

                if (xPos - lastXPos >= rect.width() || lastXPos == 0) {
                    String label = next.second;

                    getXLabelPaint().getTextBounds(label, 0, label.length(), rect);
                    rect.right = rect.right + getXlabelMargin();

                    lastXPos = xPos;

                    if (position[0] >= mOffsetLeft && position[0] <= (getWidth() - mOffsetRight)) {
                        mDrawCanvas.drawLine(position[0], mOffsetTop,
                                position[0], getHeight() - mOffsetBottom,
                                mGridPaint);
                    }
                }
            }
        } else {
            drawTimeSharingGrid();
        }
    }

    @Override
    protected void updateScaleableState() {
        // Drag and scale are enabled only for draw mode 3 in landscape.
        if (drawMode == 3 && isLandscapeMode()) {
            setDragScaleEnabled(true);
        } else {
            setDragScaleEnabled(false);
        }
    }

    @Override
    protected void limitTransAndScale() {

        if (mContentRect == null) {
            return;
        }

        // Get Matrix value
        mMatrixTouch.getValues(vals);

        float curTransX = vals[Matrix.MTRANS_X];
        float curScaleX = vals[Matrix.MSCALE_X];
        float curTransY = vals[Matrix.MTRANS_Y];
        float curScaleY = vals[Matrix.MSCALE_Y];

        if (DEBUG) {
            Log.i("MPChart", "curTransX: " + curTransX + ", curScaleX: " + curScaleX);
            Log.i("MPChart", "curTransY: " + curTransY + ", curScaleY: " + curScaleY);
        }

        mScaleX = curScaleX;
        mScaleY = Math.max(getMinScaleY(), Math.min(getMaxScaleY(), curScaleY));

        float maxTransY = getMaxTransY();
        float newTransY = Math.max(Math.min(curTransY, maxTransY), getMinTransY());

        vals[Matrix.MTRANS_X] = curTransX;
        vals[Matrix.MSCALE_X] = mScaleX;
        vals[Matrix.MTRANS_Y] = newTransY;
        vals[Matrix.MSCALE_Y] = mScaleY;

        mMatrixTouch.setValues(vals);
    }

    @Override
    public void initialZoom() {
        invalidate();
    }

    @Override
    protected void autoMove() {
    }

    public void renderIndex(IndexType indexType) {
        // The listener is notified before invalidate, so it sees the new type before the redraw.
        this.indexType = indexType;
        callOnIndexChanged();
        invalidate();
    }

    private void callOnIndexChanged() {
        if (onIndexChangeListener != null) {
            onIndexChangeListener.onIndexChanged(indexType);
        }
    }

    @Override
    public void setChartMode(ChartMode chartMode) {
        super.setChartMode(chartMode);
        // In portrait the label paint is reset to the portrait text size after the superclass
        // applies the mode.
        if (!isLandscapeMode()) {
            labelB1Paint.setTextSize(labelTextSizePortrait);
        }
    }

    @Override
    public IndexType getIndexType() {
        return indexType;
    }

    @Override
    public Paint getIndexBgPaint() {
        return mGridBackgroundPaint;
    }

    @Override
    public Paint getIndexLabelPaint() {
        return labelB1Paint;
    }

    @Override
    public Paint getIndexLabelB2Paint() {
        return labelB2Paint;
    }

    @Override
    public String getMaxVolumeString() {
        if (hideMaxVolume) {
            return "";
        }
        return formatVolume(maxVolume);
    }

    @Override
    public String getTotalVolumeString() {
        if (getData() instanceof TimeData) {
            return formatVolume(((TimeData)getData()).getTotalVolume());
        }
        return "";
    }

    @Override
    public String formatVolume(double volume) {
        return NumberUtil.formatVolume((long) (volume / (double) mYLabels.magnitude)) + " " + mYLabels.unit;
    }

    @Override
    public float getMiniLandscapeTextSize() {
        return labelTextSizePortrait;
    }

    @Override
    public int getXlabelMargin() {
        if (isLandscapeMode()) {
            return xlabelMarginLandscape;
        } else {
            return xlableMarginPortrait;
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public boolean isCandleChart() {
        return false;
    }

    /**
     * One-way: it turns off the max-volume text, and no method here turns it back on.
     */
    public void hideVol() {
        this.hideMaxVolume = true;
    }
}
