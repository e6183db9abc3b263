/*
 * Abstract Android stock chart view that adds price rendering, user-drawn lines, comparison data
 * and zoom and scroll rules to a bar/line chart base class. setData takes the draw mode and
 * contract from the incoming data and lets the base class store the data. It then either applies
 * the initial zoom, scrolls to the newest point, or rescales the touch matrix, and finally reloads
 * saved drawn lines. Drawing goes through drawData, which renders either straight to the draw
 * canvas or, while any class has asked for caching, into an offscreen bitmap that is then copied
 * in. Pixels and data values convert through the offset, touch and value-to-pixel matrices,
 * forward for drawing and inverted for touches.
 */
package base.stock.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import base.stock.chart.data.ChartMode;
import base.stock.chart.data.LinePoint;
import base.stock.chart.drawline.ChannelLine;
import base.stock.chart.drawline.ChartLines;
import base.stock.chart.drawline.FibonacciLine;
import base.stock.chart.drawline.HorizontalLine;
import base.stock.chart.drawline.IntervalStatisticsLine;
import base.stock.chart.drawline.LinesType;
import base.stock.chart.drawline.MagnifierRenderer;
import base.stock.chart.drawline.StraightLine;
import base.stock.chart.drawline.TouchPoint;
import base.stock.chart.drawline.VerticalLine;
import base.stock.chart.render.HighlightRendererBaseStockChart;
import base.stock.chart.render.PriceAlertLineRenderer;
import base.stock.chart.render.TradeRecordRenderer;
import base.stock.chart.utils.ChartDataProvider;
import base.stock.chart.utils.FormatUtil;
import base.stock.chart.utils.HourMinChartHelper;
import base.stock.chart.utils.LineBrokenHelper;
import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.ColorUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.PaintFactory;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.R;
import com.github.mikephil.charting.mod.charts.BarLineChartBase;
import com.github.mikephil.charting.mod.utils.PointD;
import com.github.mikephil.charting.mod.utils.SelectInfo;
import com.github.mikephil.charting.mod.utils.Utils;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.garvidex.IndexType;
import com.garvidex.interfaces.ICandleEntry;
import com.garvidex.interfaces.IChartIndex;
import com.garvidex.type.Calculator;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.DataSet;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.utils.ChartResourceUtils;

import mellelia.ResultEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parser.Decoration;

/**
 * Generic over the chart data type. It also acts as the data provider that
 * HighlightRendererBaseStockChart queries through the paint, padding, flag and listener getters
 * further down.
 */
public abstract class BaseStockChart<T extends BaseChartData> extends BarLineChartBase<T> implements HighlightRendererBaseStockChart.DP {
    /**
     * Fraction of one x slot trimmed from each side of a candle body; the mode initializers copy
     * it into barSpace. Both orientations use 0.2, so a body spans 0.6 of its slot.
     */
    public static final float BAR_SPACE_PORTRAIT = 0.2f;

    public static final float BAR_SPACE_LANDSCAPE = 0.2f;
    /**
     * Fewest points a page may show when zoomed in. getMaxScaleX divides the label count by these,
     * so 240 labels in portrait allow a scale of at most 240 / 8 = 30.
     */
    public static final float MIN_POINTS_IN_ONE_PAGE_PORTRAIT = 8f;
    public static final float MIN_POINTS_IN_ONE_PAGE_LANDSCAPE = 15f;
    /**
     * Points shown on one page after the initial zoom in drawMode 3; getInitialScaleX and
     * getMinScaleX divide the label count by these.
     */
    public static final int DEFAULT_POINT_NUM_ONE_PAGE_LANDSCAPE = 80;
    public static final int DEFAULT_POINT_NUM_ONE_PAGE_PORTRAIT = 48;
    /**
     * Most points a page may show when zoomed out with a large maxPointCount; getMinScaleX then
     * returns labelCount / 600.
     */
    public static final float MAX_POINTS_IN_ONE_PAGE = 600f;

    protected static final int DECIMAL_COUNT = 2;
    /**
     * initialize applies the time-chart count as the starting y label count.
     */
    public static final int Y_LABEL_COUNT_TIME_CHART = 3;
    public static final int Y_LABEL_COUNT_CANDLE_CHART = 5;
    /**
     * refreshTouch treats an x translation of less than this many dp (absolute value) as the chart
     * sitting at its left edge.
     */
    private static final int OFFSET_DP_CHART_MOVE_TO_LEFT = 20;
    public static final int CHART_HIGHLIGHT_INFO_PADDING = 2;
    public static final int CHART_HIGHLIGHT_INFO_LINE_SEPARATOR = 2;
    /**
     * True only for the duration of setData, so refreshTouch does not fire onChartMoveToLeftMost
     * for matrix changes caused by loading data.
     */
    protected boolean settingData = false;
    protected int equalColor;
    protected int riseColor;
    protected int downColor;
    /**
     * Offscreen render target used while isCacheBitmap is non-empty; cachePeriod records the
     * period it was drawn for, so a period change forces a redraw into it.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private ChartPeriod cachePeriod;
    /**
     * Copied from the data in updateDrawMode. Value 3 turns on the initial zoom and the zoom
     * limits below, and TYPE_TIME selects the time grid.
     */
    protected int drawMode;
    protected boolean drawAvgPrice = true;
    protected boolean drawYTMLine = false;
    protected IContract contract;
    protected int xlableMarginPortrait;
    protected int gridColor;
    protected int lineColor;
    protected int avgLineColor;
    protected int textColor;
    protected int preCloseLineColor;

    protected Paint latestPriceLinePaint;
    protected int indexHighlightBgColor;
    /**
     * Replaced with the orientation constant by initLandScapeMode or initPortraitMode.
     */
    protected float barSpace = 0.2f;
    float indexBarSpace = 0.55f;
    protected int xlabelMarginLandscape;
    protected int labelTextSizePortrait;
    protected int labelTextSizeLandscape;
    protected int labelTextSizePortraitHighlight;
    /**
     * Starts in portrait; setChartMode switches it and reapplies the sizes for that orientation.
     */
    protected ChartMode chartMode = ChartMode.PortraitMode;
    /**
     * Label count that the touch matrix was last fitted to. notifyDataSetChanged scales by
     * newCount / currPointCount and then stores the new count, and treats 0 as having no baseline
     * yet.
     */
    protected int currPointCount;
    @Override
    public boolean isLandscapeMode() {
        return this.chartMode == ChartMode.LandScapeMode;
    }
    public boolean isPortraitMode() {
        return this.chartMode == ChartMode.PortraitMode;
    }
    /**
     * The mode must be stored before the init call, because both isLandscapeMode and
     * updateScaleableState read it.
     */
    public void setChartMode(ChartMode mode) {
        this.chartMode = mode;
        if (isLandscapeMode()) {
            initLandScapeMode();
        } else {
            initPortraitMode();
        }
        updateScaleableState();
    }
    /**
     * Sets both the view background and the grid background paint so they show the same color.
     */
    public void setBgColor(int color) {
        setBackgroundColor(color);
        mGridBackgroundPaint.setColor(color);
    }
    protected float infoPadding;
    protected float lineSeparatorHeight;
    protected float lineWidth;
    protected Paint mLinePaint;
    protected Paint mAvgLinePaint;
    protected Paint mRisePaint;
    protected Paint mDeclinePaint;
    protected Paint mEqualPaint;
    protected Paint mHighlightLabelPaint;
    protected Paint mHighlightBgPaint;
    protected Paint mHighlightClickablePaint;
    protected Paint holdingPricePaint;
    protected Paint labelB1Paint;
    protected Paint labelB2Paint;
    protected int highlightBgColor;
    protected int highlightClickBgColor;
    protected boolean drawCostPrice;
    /**
     * Latch that lets onChartMoveToLeftMost fire once per arrival at the left edge; refreshTouch
     * clears it when the chart leaves that state.
     */
    private boolean chartMoveToLeftMost = false;

    /**
     * Scroller x already applied to the touch matrix; computeScroll translates by the difference
     * from it, and fling resets it to 0 because each fling starts at 0.
     */
    private int prevX;
    protected Paint preCloseLine;
    protected Paint marketAreaLinePaint;
    protected Paint marketAreaLinePaintDarker;
    protected Paint preAfterMarketDividerLinePaint = new Paint();
    /**
     * Paints for index lines. drawCodeIndex reloads it for indexType, and drawLine picks paint i
     * modulo its length, so with 3 paints the fourth series reuses the first.
     */
    protected Paint[] paintArray = ChartResourceUtils.Companion.getPaintArray(IndexType.VOL);
    protected IndexType indexType = IndexType.MA;
    /**
     * Reused buffer for the latest-price line: only the y slot is written, and x stays 0.
     */
    protected float[] latestPricePoints = new float[2];
    //是否已触摸过
    protected boolean hasTouched = false;
    protected int maxPointCount;
    private onLineSelectedListener onLineSelectedListener;

    public void setOnLineSelectedListener(BaseStockChart.onLineSelectedListener onLineSelectedListener) {
        this.onLineSelectedListener = onLineSelectedListener;
    }

    /**
     * onLineSelected fires on ACTION_DOWN when a drawn line takes the touch, and onLineUnSelected
     * fires when no line does.
     */
    public interface onLineSelectedListener {
        void onLineSelected(ChartLines focusedLine);

        void onLineUnSelected();
    }

    public interface onIndexChangeListener {
        void onIndexChanged(IndexType indexType);
    }

    public void setShowDrawedLine(boolean showDrawedLine) {
        isShowDrawedLine = showDrawedLine;
        invalidate();
    }
    /**
     * getDelayDismissTime defaults to 0, so implementers that do not override it ask for no delay.
     */
    public interface ShowHighlightListener {
        void onShowHighlightInfo(LinkedHashMap<String, Pair<String, Integer>> textsMap);

        void onDismissHighlightInfo();

        default long getDelayDismissTime() {
            return 0;
        }
    }

    public interface OnTouchMatrixChangeListener {
        void onTouchChange(Matrix mMatrixTouch);
    }
    /**
     * Drives both fling and startScrollX; computeScroll turns its positions into touch-matrix
     * translations.
     */
    protected Scroller mScroller;

    /**
     * Inverted sentinels: any real value is below DEFAULT_MIN and above DEFAULT_MAX, so they act
     * as an empty range in min/max comparisons.
     */
    protected Double DEFAULT_MIN = Double.MAX_VALUE;
    protected Double DEFAULT_MAX = -Double.MAX_VALUE;

    /**
     * The first setData with data applies initialZoom instead of rescaling; after that it stays
     * false.
     */
    protected boolean firstSetData = true;
    protected boolean isSupportDrawLine = false; //是否支持画线工具

    protected boolean isHolding;
    protected double costPrice;
    protected double latestPrice;
    protected boolean isShort;

    protected HourMinChartHelper hourMinChartHelper = new HourMinChartHelper();
    protected LineBrokenHelper lineBrokenHelper = new LineBrokenHelper();
    protected Paint brokenLinePaint;


    protected ShowHighlightListener showHighlightListener;
    protected IChartIndex chartIndex;

    protected TradeRecordRenderer recordRenderer;
    /**
     * Drawn lines in creation order. While a line is being placed it is the last element, and
     * addLine drops it if it was never completed.
     */
    private List<ChartLines> lines = new ArrayList<>();
    /**
     * Line that receives ACTION_MOVE updates. A non-null, unfinished value blocks
     * restoreDrawLinesFromDB, and the field is cleared on detach.
     */
    private ChartLines touchedLine;
    /**
     * Raw pixel position of the last drag, passed to the magnifier.
     */
    private PointD touchedPoint = new PointD(0, 0);
    /**
     * Insertion-ordered by symbol; clearCompareData puts null values to fix the order before the
     * data for each symbol arrives.
     */
    protected HashMap<String, T> compareData = new LinkedHashMap<>();
    protected Map<Long, Integer> matchHelper = new HashMap<>();
    private BaseStockChart.OnTouchMatrixChangeListener touchMatrixChangeListener;
    /**
     * Holds the real draw canvas while mDrawCanvas points at the cache canvas; drawCacheIfNeed
     * swaps it back.
     */
    private Canvas swapCanvas;
    private boolean isShowDrawedLine = true;
    private boolean isShowLatestPriceLine = true;

    /**
     * Draws price alert lines at the end of drawing, reading chart state through this view.
     */
    protected PriceAlertLineRenderer alertLineRenderer = new PriceAlertLineRenderer(this);

    //=================== data support ============================
    protected float[] tmpVals = new float[9];

    /**
     * Hands the alert prices to the renderer and redraws.
     */
    public void setAlertLineData(List<Double> alertQuote) {
        alertLineRenderer.setAlertLineData(alertQuote);
        invalidate();
    }

    /**
     * Reused destination rectangle for copying the cache bitmap.
     */
    private Rect bitmapContent = new Rect();

    public BaseStockChart(Context context) {
        this(context, null);
    }

    /**
     * Set of classes that have asked for bitmap caching; caching is active while it is non-empty,
     * and asking twice with the same class counts once.
     */
    private HashSet<Class> isCacheBitmap = new HashSet<>();
    private MagnifierRenderer magnifierRenderer;

    /**
     * The single-argument constructor also arrives here; initialize must run before the magnifier
     * is built from this view.
     */
    public BaseStockChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        magnifierRenderer = new MagnifierRenderer(this);
    }

    /**
     * A new contract resets the zoom. When drawing lines is supported, saved lines are reloaded
     * and each line's x index is recomputed against the new entries.
     */
    protected void onSetData(int drawMode, boolean contractChanged) {
        if (contractChanged)
            initialZoom();
        if (isSupportDrawLine) {
            restoreDrawLinesFromDB();
            for (ChartLines line : lines) {
                line.updateXIndex(this);
            }
        }
    }

    /**
     * postInvalidate lets this be called off the UI thread.
     */
    public void setTradeRecords(HashMap<String, String> map) {
        recordRenderer.setTradeRecords(map);
        postInvalidate();
    }

    public void setDrawTradeMarking(boolean drawTradeMarking) {
        recordRenderer.setDrawable(drawTradeMarking);
        postInvalidate();
    }

    public void setSupportDrawLine(boolean supportDrawLine) {
        isSupportDrawLine = supportDrawLine;
    }

    /**
     * Rebuilds lines from storage only when data exists and either no line is held, or the held
     * line is completed and not temporary. This keeps a line the user is still placing from being
     * wiped.
     */
    public void restoreDrawLinesFromDB() {
        if ((touchedLine == null || touchedLine.isCompleted() //当前没有正在画的线
                && !touchedLine.isTemporary())
                && getData() != null) {
            lines.clear();
            // Saved lines are grouped per symbol of the current data's contract.
            Collection<List<LinePoint>> collection = LinePoint.getLinesBySymbol((getData()).getContract().getSymbol());
            // Index charts get no restored lines.
            if (lines.isEmpty() && !(this instanceof IndexChart)) {
                for (List<LinePoint> l : collection) {
                    ChartLines cLine = null;
                    // The type of the whole line is read from its first saved point.
                    LinesType linesType = l.get(0).getType();
                    if (linesType == LinesType.StraightLine) {
                        cLine = new StraightLine(this);
                    } else if (linesType == LinesType.VerticalLine) {
                        cLine = new VerticalLine(this);
                    } else if (linesType == LinesType.HorizontalLine) {
                        cLine = new HorizontalLine(this);
                    } else if (linesType == LinesType.ChannelLine) {
                        cLine = new ChannelLine(this);
                    } else if (linesType == LinesType.FibonacciLine) {
                        cLine = new FibonacciLine(this);
                    }
                    // suc stays true only if every touch point of the line is restored from a
                    // saved point at the same position. For example, a line with three touch
                    // points but two saved points fails on the third.
                    boolean suc = true;
                    if (cLine != null) {
                        int index = 0;
                        for (TouchPoint p : cLine.getTouchPoints()) {
                            boolean has = false;
                            if (l.size() > index) {
                                has = p.restoreFromLinePoint((getData()).getEntries(), l.get(index++));
                            }
                            suc &= has;
                        }
                        // The style is read from the first saved point, like the type.
                        cLine.restoreLineStyleFromDB(l.get(0));
                    }
                    if (suc) lines.add(cLine);
                }
                // Redraws once after all lines are rebuilt.
                invalidate();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the held line means a later restore is not blocked by a line left unfinished
        // when the view went away.
        touchedLine = null;
    }

    public void refreshDrawLines() {
        restoreDrawLinesFromDB();
    }

    /**
     * At this point riseColor, downColor and equalColor are still 0. updateRiseDownColor sets the
     * real colors on each setData.
     */
    private void initialize(Context context) {
        int bgColor = ChartDataProvider.getInstance().getChartBgColor(getContext());
        highlightBgColor = ResourceUtil.getColorFromTheme(context, R.attr.colorB4);
        highlightClickBgColor = ResourceUtil.getColor(R.color.orange_ff67);
        indexHighlightBgColor = ContextCompat.getColor(context, R.color.bg_chart_highlight_rect_index);
        textColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary);
        gridColor = ChartDataProvider.getInstance().getGridLineColor(context);
        lineColor = ChartDataProvider.getInstance().getMinHourLineColor(context);
        avgLineColor = ContextCompat.getColor(context, R.color.line_chart_time_avg);
        preCloseLineColor = ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary);
        xlabelMarginLandscape = ResourceUtil.getDimensionPixelSize(R.dimen.candle_xlabel_margin_landscape);
        xlableMarginPortrait = ResourceUtil.getDimensionPixelSize(R.dimen.candle_xlabel_margin_portrait);
        labelTextSizePortrait = getResources().getDimensionPixelSize(R.dimen.text_size_char_label_portrait);
        labelTextSizeLandscape = getResources().getDimensionPixelSize(R.dimen.text_size_char_label_portrait);
        labelTextSizePortraitHighlight = getResources().getDimensionPixelSize(R.dimen.text_size_char_highlight_info_row_portrait);
        // The highlight padding and separator are given in dp and stored in pixels.
        infoPadding = DensityUtil.dp2px(context, CHART_HIGHLIGHT_INFO_PADDING);
        lineSeparatorHeight = DensityUtil.dp2px(context, CHART_HIGHLIGHT_INFO_LINE_SEPARATOR);
        int labelColor = ChartDataProvider.getInstance().getTextColorPrimary(context);
        int labelColorB2 = ChartDataProvider.getInstance().getTextColorSecondary(context);

        // draw bar graphics
        lineWidth = getResources().getDimensionPixelSize(R.dimen.candle_line_width_portrait);
        mRisePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRisePaint.setStyle(Paint.Style.FILL);
        mRisePaint.setColor(riseColor);
        mRisePaint.setStrokeWidth(lineWidth);

        mEqualPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEqualPaint.setStyle(Paint.Style.FILL);
        mEqualPaint.setColor(equalColor);
        mEqualPaint.setStrokeWidth(lineWidth);

        mDeclinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDeclinePaint.setStyle(Paint.Style.FILL);
        mDeclinePaint.setColor(downColor);
        mDeclinePaint.setStrokeWidth(lineWidth);

        // mHighlightPaint comes from the base class; only its style and color are set here.
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(ChartDataProvider.getInstance().getHighlightLineColor(context));

        mHighlightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightLabelPaint.setColor(ResourceUtil.getColorFromTheme(context, R.attr.ttsdk_btnTextColor));
        mHighlightLabelPaint.setTypeface(ResourceUtil.getMediumFont(context));
        mHighlightLabelPaint.setTextAlign(Paint.Align.LEFT);
        mHighlightLabelPaint.setTextSize(labelTextSizePortrait);

        mHighlightBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightBgPaint.setStyle(Paint.Style.FILL);
        mHighlightBgPaint.setColor(highlightBgColor);

        mHighlightClickablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightClickablePaint.setStyle(Paint.Style.FILL);
        mHighlightClickablePaint.setColor(highlightClickBgColor);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
        mLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.time_line_width));


        // Dashed paint (3 dp dash, 2.5 dp gap) used by drawBrokenLine for index series marked as
        // broken lines.
        brokenLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brokenLinePaint.setColor(ResourceUtil.getColor(R.color.chart_color_11));
        brokenLinePaint.setStrokeWidth((DensityUtil.dp2px(0.5f)));
        brokenLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dp2px(3), DensityUtil.dp2px(2.5f)}, 0));

        holdingPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holdingPricePaint.setColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.holdingPriceColor));
        holdingPricePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.time_line_width));

        labelB1Paint = PaintFactory.createPaint(context, labelTextSizeLandscape, labelColor);
        labelB1Paint.setTextSize(labelTextSizeLandscape);
        labelB1Paint.setStyle(Paint.Style.FILL);
        labelB1Paint.setStrokeWidth(lineWidth);
        labelB1Paint.setTextAlign(Paint.Align.LEFT);

        labelB2Paint = PaintFactory.createPaint(context, labelTextSizeLandscape, labelColorB2);
        labelB2Paint.setTextSize(labelTextSizeLandscape);
        labelB2Paint.setStyle(Paint.Style.FILL);
        labelB2Paint.setStrokeWidth(lineWidth);
        labelB2Paint.setTextAlign(Paint.Align.LEFT);

        mAvgLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAvgLinePaint.setColor(avgLineColor);
        mAvgLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.time_avg_line_width));

        preCloseLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        preCloseLine.setColor(preCloseLineColor);
        preCloseLine.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.time_line_width));
        // The same dotted effect is shared by the previous-close and latest-price paints.
        PathEffect dottedPathEffect = new DashPathEffect(new float[]{8, 8}, 0);
        preCloseLine.setPathEffect(dottedPathEffect);

        latestPriceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        latestPriceLinePaint.setColor(ResourceUtil.getColor(R.color.orange_f25));
        latestPriceLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.time_line_width));
        latestPriceLinePaint.setPathEffect(dottedPathEffect);

        // Translucent fills based on the primary text color; the dark theme uses higher alpha (6%
        // and 4%) than the light theme (4% and 2%).
        marketAreaLinePaintDarker = new Paint(Paint.ANTI_ALIAS_FLAG);
        marketAreaLinePaintDarker.setStyle(Paint.Style.FILL);
        if (ThemeManager.isLightMode(context)) {
            marketAreaLinePaintDarker.setColor(ColorUtil.getAlphaColor(0.04f, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)));
        } else {
            marketAreaLinePaintDarker.setColor(ColorUtil.getAlphaColor(0.06f, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)));
        }

        marketAreaLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        marketAreaLinePaint.setStyle(Paint.Style.FILL);

        if (ThemeManager.isLightMode(context)) {
            marketAreaLinePaint.setColor(ColorUtil.getAlphaColor(0.02f, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)));
        } else {
            marketAreaLinePaint.setColor(ColorUtil.getAlphaColor(0.04f, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)));
        }
        preAfterMarketDividerLinePaint.setColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        preAfterMarketDividerLinePaint.setStrokeWidth(2f);
        preAfterMarketDividerLinePaint.setStyle(Paint.Style.STROKE);
        // A 5-on, 5-off dash with phase 1 for the divider between market sessions.
        preAfterMarketDividerLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));
        mRenderPaint.setColor(lineColor);
        // An alpha of 64 out of 255 gives about a quarter opacity.
        mRenderPaint.setAlpha(64);

        mXLabelPaint.setColor(textColor);
        mYLabelPaint.setColor(textColor);
        mGridBackgroundPaint.setColor(bgColor);
        mInfoPaint.setTextSize(DensityUtil.dp2px(context, 18));

        mScroller = new Scroller(getContext());

        mListener = null;
        setLimitMinDecimal(true);

        setNoDataText("");
        setBackgroundColor(bgColor);
        setSeparateThousands(false);
        setDrawLegend(false);

        XLabels xl = getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setCenterLabelEnabled(true);

        YLabels yl = getYLabels();
        yl.setPosition(YLabels.YLabelPosition.LEFT);
        yl.setLabelCount(Y_LABEL_COUNT_TIME_CHART);

        // disable grid background
        setDrawGridBackground(false);

        setGridColor(gridColor);
        setDrawBorder(false);
        // The border paint copies the grid paint but is forced fully opaque.
        mBorderPaint.set(mGridPaint);
        mBorderPaint.setAlpha(255);

        setFixYLabelsEnabled(false);
        setAutoAdjustYRangeEnabled(true);
        setHighlightEnabled(true);
        setHighlightIndicatorEnabled(true);
        setDescription("");
        setPinchZoom(false);
        setMinScaleX(0.00166666666666666f);
        // The highlight renderer and the trade record renderer both read their state back from
        // this view.
        highlightRenderer = new HighlightRendererBaseStockChart(this);
        recordRenderer = new TradeRecordRenderer(this);
        getXLabels().setXLabelMarginTop(0);
    }

    /**
     * Subclasses draw their series to mDrawCanvas, which drawData may have pointed at the cache
     * canvas.
     */
    protected abstract void drawStockData();

    /**
     * Final so the order stays fixed: the index range is computed first and passed to
     * calcEntriesMinMax. Subclasses override those two hooks instead of this method.
     */
    @Override
    protected final void calcMinMax(boolean fixedValues) {
        Pair<Double, Double> pair = calcIndexMinMax();
        calcEntriesMinMax(pair, fixedValues);
    }

    /**
     * The default ignores the index range and uses the base class min/max.
     */
    protected void calcEntriesMinMax(Pair<Double, Double> pair, boolean fixedValues) {
        super.calcMinMax(fixedValues);
    }

    /**
     * Default returns the empty sentinels, meaning no index values add to the y range.
     */
    protected Pair<Double, Double> calcIndexMinMax() {

        return new Pair<>(DEFAULT_MIN, DEFAULT_MAX);
    }

    /**
     * Colors are refreshed before the data is stored, so everything drawn from this data uses the
     * current rise and down colors. settingData brackets the whole call.
     */
    @Override
    public void setData(T data) {
        updateRiseDownColor();
        settingData = true;
        // Any null on either side counts as a change, so loading data into an empty chart also
        // resets the zoom in onSetData.
        boolean contractChanged = getData() == null || data == null || data.getContract() == null || getData().getContract() == null ||
                !data.getContract().equals(getData().getContract());
        if (contractChanged || getData() != null && data != null && getData().getPeriod() != data.getPeriod())
            hasTouched = false;
        // The draw mode and contract are taken from the incoming data before the base class stores
        // it.
        updateDrawMode(data);
        super.setData(data);
        if (getData() != null) {
            // Sets the baseline label count that later notifyDataSetChanged calls scale from.
            currPointCount = getData().getXLabelCount();
            if (firstSetData) {
                initialZoom();
                firstSetData = false;
            } else if (needAutoMove(data)) {
                autoMove();
            } else {
                notifyDataSetChanged();
            }
            onSetData(drawMode, contractChanged);
        }
        settingData = false;
    }

    /**
     * Adds or replaces the data for its symbol; a symbol already present keeps its place in the
     * order. Data without a contract is ignored.
     */
    public void setCompareData(T data) {
        if (data != null && data.getContract() != null) {
            compareData.put(data.getContract().getSymbol(), data);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears all comparison data and resets the order to the given list with null values, so data
     * added later lands in that order.
     */
    public void clearCompareData(List<IBContract> compareStock) {
        compareData.clear();
        matchHelper.clear();
        //保持比较股票的顺序
        for (IContract iContract : compareStock) {
            compareData.put(iContract.getSymbol(), null);
        }
        notifyDataSetChanged();
    }

    public HashMap<String, T> getCompareData() {
        return compareData;
    }

    /**
     * True only for intraday minute periods when the right edge of the visible range sits on the
     * last entry. For example, with 200 entries and a right boundary of 199, the chart follows new
     * points.
     */
    public boolean needAutoMove(BaseChartData data) {
        boolean isMinPeriod = isMinPeriod(data);
        int lastPosition = getData().getEntries().size() - 1;
        return isMinPeriod && lastPosition == getIndexBoundary().second;
    }

    /**
     * Covers the six minute periods from one minute to 120 minutes; null data gives false.
     */
    private boolean isMinPeriod(BaseChartData data) {
        boolean result = false;
        if (data == null) {
            return result;
        }

        ChartPeriod period = data.getPeriod();
        if (period == ChartPeriod.oneMinute
                || period == ChartPeriod.fiveMinutes
                || period == ChartPeriod.fifteenMinutes
                || period == ChartPeriod.thirtyMinutes
                || period == ChartPeriod.sixtyMinutes
                || period == ChartPeriod.oneHundredTwentyMinutes) {
            result = true;
        }
        return result;

    }

    /**
     * Keeps the points already on screen in place when the label count changes. The matrix is
     * scaled by new/old and then shifted left by the width of the added points. With 100 to 110
     * labels, scale 2 and a width of 1000 px: zoomX is 1.1, the new scale 2.2, and the offset 1000
     * × 2.2 × (1 − 1/1.1) = 200 px. That is 10 points at 20 px each.
     */
    @Override
    public void notifyDataSetChanged() {
        BaseChartData data = getData();
        // Without a baseline count there is nothing to scale from, and zoomX would divide by zero.
        if (data == null || currPointCount == 0) {
            return;
        }

        int newPointCount = data.getXLabelCount();

        //缩放
        float zoomX = 1.0f * newPointCount / currPointCount;

        mMatrixTouch.getValues(vals);
        float prevScaleX = vals[Matrix.MSCALE_X];
        float newScaleX = prevScaleX * zoomX;

        float offset = mContentRect.width() * newScaleX * (1 - 1f / zoomX);

        // prepare runs before the matrix change so refreshTouch works on updated chart values.
        prepare();
        mMatrixTouch.postScale(zoomX, 1f, 0f, 0f);
        mMatrixTouch.postTranslate(-offset, 0);
        refreshTouch();
        currPointCount = newPointCount;
    }

    /**
     * Skipped in the layout editor; otherwise the colors come from the provider and are pushed
     * into the three candle paints.
     */
    protected void updateRiseDownColor() {
        if (!isInEditMode()) {
            riseColor = ChartDataProvider.getInstance().getDisplayColor(getContext(), true);
            downColor = ChartDataProvider.getInstance().getDisplayColor(getContext(), false);
            equalColor = ChartDataProvider.getInstance().getDisplayColor(0);
            mRisePaint.setColor(riseColor);
            mEqualPaint.setColor(equalColor);
            mDeclinePaint.setColor(downColor);
        }
    }

    @Override
    protected void prepareYLabels() {
        super.prepareYLabels();
        prepareYLabelDecimals();
    }

    /**
     * Y-axis decimals follow the contract's price accuracy at its latest price.
     */
    protected void prepareYLabelDecimals() {
        if (contract != null) {
            getYLabels().decimals = contract.getPriceAccuracy(contract.getLatestPrice());
        }
    }

    @Override
    public void refreshTouch() {
        super.refreshTouch();
        if (touchMatrixChangeListener != null) {
            touchMatrixChangeListener.onTouchChange(mMatrixTouch);
        }
    }

    /**
     * tmpVals holds the requested matrix and vals holds the matrix the base class kept.
     * dragToRight is true when the kept x translation ends up more than 50 px below the requested
     * one.
     */
    @Override
    public void refreshTouch(Matrix matrix) {
        matrix.getValues(tmpVals);
        super.refreshTouch(matrix);
        mMatrixTouch.getValues(vals);
        boolean dragToRight = vals[Matrix.MTRANS_X] - tmpVals[Matrix.MTRANS_X] < -50;
        boolean isMoveLeftMost = DensityUtil.px2dp(Math.abs(vals[Matrix.MTRANS_X])) < OFFSET_DP_CHART_MOVE_TO_LEFT;
        // Being within 20 dp of the left edge counts as dragging right, so history loads even
        // without a measured drag.
        if (isMoveLeftMost)
            dragToRight = true;
        if ((isMoveLeftMost || lineBrokenHelper.isLineBroken())
                && dragToRight
                && getData() != null) {
            lineBrokenHelper.onLoadHistoryData();
            // The callback fires once per visit to the edge, never while setData runs, and never
            // for custom periods.
            if (!chartMoveToLeftMost && !settingData && !ChartPeriod.isCustomPeriod(getData().getPeriod())) {
                chartMoveToLeftMost = true;
                onChartMoveToLeftMost();
            }
        } else {
            chartMoveToLeftMost = false;
        }
    }

    /**
     * Before layout the width is 0, so a one-shot layout listener retries the call once the view
     * is measured and then removes itself.
     */
    public void initialZoom() {
        if (getWidth() == 0 && getVisibility() == VISIBLE) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    removeOnLayoutChangeListener(this);
                    initialZoom();
                }
            });
            return;
        }
        if (getData() == null)
            return;
        // Only drawMode 3 zooms. Custom periods reset to scale 1, and others zoom to the default
        // page size; both then center on the last label.
        if (drawMode == 3) {
            if (ChartPeriod.isCustomPeriod(getData().getPeriod())) {
                zoom(1, 1, 0, 0);
            } else {
                // The target is divided by the current mScaleX. With 480 labels, mScaleX 2 and
                // portrait this gives 480 / 2 / 48 = 5.
                float xScale = getInitialScaleX(mScaleX);
                zoom(xScale, 1, 0, 0);
            }
            centerViewPort(getData().getXLabelCount() - 1, 1);
        } else {
            invalidate();
        }
    }

    /**
     * Centers the viewport on the last label so the newest point stays visible.
     */
    protected void autoMove() {
        if (getData() != null) {
            centerViewPort(getData().getXLabelCount() - 1, 1);
        }
    }

    /**
     * Hook for subclasses, called from refreshTouch when the chart first reaches its left edge;
     * empty here.
     */
    protected void onChartMoveToLeftMost() {

    }

    public void registerTouchMatrixChangeEvent(BaseStockChart.OnTouchMatrixChangeListener listener) {
        touchMatrixChangeListener = listener;
    }

    /**
     * Null data keeps the previous draw mode and contract.
     */
    protected void updateDrawMode(BaseChartData data) {
        if (data != null) {
            drawMode = data.getDrawMode();
            contract = data.getContract();
            updateDeltaX();
        }
    }

    /**
     * mDeltaX is set to the data's maximum point count, not its current entry count;
     * drawTimeSharingGrid splits mDeltaX into fifths for five-day charts.
     */
    protected void updateDeltaX() {
        if (getData() == null) return;
        maxPointCount = (getData()).getMaxPointCount();
        mDeltaX = maxPointCount;
    }

    @Override
    public DataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    /**
     * The width is the larger of the formatted dataset maximum and a fixed sample string, so y
     * labels never get narrower than that sample.
     */
    @Override
    public float calcYLabelWidth() {
        DataSet dataSet = getDataSet();
        String volumeLabel = "02,345";
        String longestYLabel = volumeLabel;
        if (dataSet != null) {
            longestYLabel = (getData()).getContract().formatPrice(dataSet.getMax());
        }
        int yLabelWidth1 = Utils.calcTextWidth(mYLabelPaint, longestYLabel);
        int yLabelWidth2 = Utils.calcTextWidth(mYLabelPaint, volumeLabel);
        return Math.max(yLabelWidth1, yLabelWidth2);
    }

    /**
     * Label step is ceil(totalLabelWidth × 1.3 / visibleWidth). For example, 100 labels of 40 px
     * give 5200; with a 1000 px content width at scale 2 that is 5200 / 2000 = 2.6, so every third
     * label is drawn.
     */
    @Override
    protected void calcModulus() {
        float[] values = new float[9];
        mMatrixTouch.getValues(values);
        int xLabelTotalWidth = mCurrentData.getXLabelCount() * mXLabels.width;
        float contentWidth = mContentRect.width() * values[Matrix.MSCALE_X];
        mXLabels.labelModulus = (int) Math.ceil(xLabelTotalWidth * 1.3f / contentWidth);
    }

    /**
     * Turns the visible x value span into entry indexes: the left edge rounds up past half a slot,
     * the right edge rounds down. For example, 10.3 and 50.7 become 10 and 50.
     */
    @Override
    public Pair<Integer, Integer> getIndexBoundary() {
        PointD topLeft = getTopLeft();
        PointD bottomRight = getBottomRight();
        int xLeft = (int) Math.floor(topLeft.x + 0.5D);
        int xRight = (int) Math.floor(bottomRight.x - 0.5D);
        if (getData() != null) {
            List entries = getData().getEntries();
            if (entries != null) {
                float start = 0.f;
                float end = entries.size() - 1;
                // A span wholly outside the entries, or one collapsed to a single index, falls
                // back to the full entry range; otherwise both ends are clamped into it.
                if (xLeft > end || xRight < start || xLeft == xRight) {
                    xLeft = (int) start;
                    xRight = (int) end;
                } else {
                    xLeft = (int) Math.min(Math.max(xLeft, start), end);
                    xRight = (int) Math.min(Math.max(xRight, start), end);
                }
            }
        }
        return new Pair<>(xLeft, xRight);
    }

    /**
     * Returns true when the caller must draw directly. While caching is requested and the cache is
     * missing or drawn for another period, it renders into the cache and returns false; an
     * up-to-date cache also returns false. getData must be non-null while caching is active.
     */
    protected final boolean cacheBitmapIfNeed() {
        if (!isCacheBitmap.isEmpty() && (cacheBitmap == null || cachePeriod != getData().getPeriod())) {
            cachePeriod = getData().getPeriod();
            if (cacheBitmap == null) {
                // The bitmap includes the content top offset in its height, which is why
                // drawCacheIfNeed copies it with a top of 0.
                cacheBitmap = Bitmap.createBitmap(getContentRect().width(), getContentRect().height() + getContentRect().top, BITMAP_CONFIG);
                cacheCanvas = new Canvas(cacheBitmap);
            } else {
                // An existing cache is cleared with the background color before it is redrawn for
                // the new period.
                cacheCanvas.drawColor(mBackgroundColor);
            }
            // mDrawCanvas stays pointed at the cache canvas until drawCacheIfNeed swaps the real
            // canvas back.
            swapCanvas = mDrawCanvas;
            mDrawCanvas = cacheCanvas;
            drawStockData();
            customDrawLine();
            return false;
        }
        return cacheBitmap == null;
    }

    /**
     * Final so the cache handling always wraps drawStockData and the drawn lines.
     */
    @Override
    protected final void drawData() {
        if (cacheBitmapIfNeed()) {
            drawStockData();
            customDrawLine();
        }
        drawCacheIfNeed();
    }

    public void setShowLatestPriceLine(boolean showLatestPriceLine) {
        isShowLatestPriceLine = showLatestPriceLine;
        invalidate();
    }

    /**
     * The latest-price line is drawn first, and the alert lines are drawn over it.
     */
    protected void drawLineAtEnd() {
        drawLatestPriceLine();
        alertLineRenderer.onDraw(mDrawCanvas);
    }

    //画最新价的线
    protected void drawLatestPriceLine() {
        if (!isShowLatestPriceLine) return;
        // An empty entry list draws nothing.
        List<Entry> entries = getData().getEntries();
        if (entries.size() == 0) return;
        Entry latestStockData = entries.get(entries.size() - 1);
        double latestPriceFinal = latestStockData.getVal();
        // The line's color follows the sign of price minus a reference. Regular intraday periods
        // compare the last entry with the previous close; pre, post and overnight periods compare
        // it with the adjusted close. Other periods use the provider's latest price against the
        // previous close, so a last price of 10.5 over a close of 10.2 gets the color for +0.3.
        ChartPeriod period = getData().getPeriod();
        if (period == ChartPeriod.hourMinute || period == ChartPeriod.FUThourMinute) {
            latestPriceLinePaint.setColor(ColorConfigs.getColor(latestPriceFinal - ChartDataProvider.getInstance().getPreClosePrice(contract)));
        } else if (period == ChartPeriod.preHourMinute || period == ChartPeriod.postHourMinute || period == ChartPeriod.prePostHourMinute || period == ChartPeriod.overnight) {
            latestPriceLinePaint.setColor(ColorConfigs.getColor(latestPriceFinal - ChartDataProvider.getInstance().getAdjClosePrice(contract.getKey())));
        } else {
            latestPriceFinal = ChartDataProvider.getInstance().getLatestPrice(contract);
            latestPriceLinePaint.setColor(ColorConfigs.getColor(latestPriceFinal - ChartDataProvider.getInstance().getPreClosePrice(contract)));
        }
        // Only y is converted to pixels; the line then spans from x 0 to the content right edge.
        latestPricePoints[1] = (float) latestPriceFinal;
        transformPointArray(latestPricePoints);
        mDrawCanvas.drawLine(0, latestPricePoints[1], getContentRect().right, latestPricePoints[1], latestPriceLinePaint);
    }

    /**
     * The magnifier is drawn only while some line has focus; it reads from mDrawBitmap around the
     * last touch point.
     */
    private void customDrawLine() {
        if (!isShowDrawedLine) return;
        boolean hasLineFocused = false;
        for (ChartLines l : lines) {
            l.onDraw(mDrawCanvas);
            hasLineFocused |= l.isFocused();
        }
        if (hasLineFocused) {
            magnifierRenderer.onDraw(mDrawCanvas, mDrawBitmap, touchedPoint);
        }
    }

    /**
     * Caching starts on the next draw; each class adds itself and must later call stopCacheBitmap.
     */
    public void startCacheBitmap(Class clasz) {
        isCacheBitmap.add(clasz);
    }

    /**
     * Redraws only if the class was registered. The bitmap is recycled once the last class leaves,
     * so the next draw renders directly.
     */
    public void stopCacheBitmap(Class clasz) {
        if (isCacheBitmap.remove(clasz)) {
            invalidate();
        }
        if (isCacheBitmap.isEmpty() && cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    /**
     * Puts the real canvas back when the cache was just redrawn, then copies the cache into the
     * content rect starting at the top of the view.
     */
    protected final void drawCacheIfNeed() {
        if (!isCacheBitmap.isEmpty()) {
            if (swapCanvas != null) {
                mDrawCanvas = swapCanvas;
                swapCanvas = null;
            }
            bitmapContent.set(getContentRect());
            bitmapContent.top = 0;
            mDrawCanvas.drawBitmap(cacheBitmap, null, bitmapContent, mDrawPaint);
        }
    }

    /**
     * With no data, touches go straight to the base class. ACTION_DOWN gives the first non-deleted
     * line that takes the touch both selection and the event. ACTION_MOVE on a held line moves it
     * and consumes the event. Any other action with a held line removes its focus and then falls
     * through to the base gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getData() == null) {
            return super.onTouchEvent(event);
        }
        hasTouched = true;
        //计算触摸点在坐标系中的位置
        PointD mTouchValues = getValuesByTouchPoint(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (ChartLines l : lines) {
                if (!l.isDelete() && l.isConsumeTouch(event, mTouchValues)) {
                    touchedLine = l;
                    if (onLineSelectedListener != null) onLineSelectedListener.onLineSelected(touchedLine);
                    return true;
                }
            }
            if (onLineSelectedListener != null) onLineSelectedListener.onLineUnSelected();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && touchedLine != null) {
            float xVal = (float) mTouchValues.x, yVal = (float) mTouchValues.y;
            // The magnifier is placed on the left when the finger is on the right half of the
            // content.
            magnifierRenderer.setDrawLeft(event.getX() > getContentRect().width() / 2F);
            //四舍五入
            int index = Math.round(xVal);
            // Snapping to candle prices happens only with the magnet on and a K-line period; it
            // looks at the candle under the finger and its two neighbours.
            if (magnifierRenderer.isEnabled() && ChartPeriod.isKLine(getData().getPeriod())) {
                CandleEntry entry1 = ((CandleEntry) getEntry(index));
                CandleEntry entry2 = ((CandleEntry) getEntry(index - 1));
                CandleEntry entry3 = ((CandleEntry) getEntry(index + 1));
                double nearestPriceY = findNearestPoint(xVal, yVal, entry1, entry2, entry3);
                touchedLine.moveY(index, (float) nearestPriceY);
            } else {
                //x轴点线图都是按照整数点来的
                touchedLine.moveY(index, yVal);
            }
            // The raw pixel position is kept for the magnifier.
            touchedPoint.x = event.getX();
            touchedPoint.y = event.getY();
            invalidate();
            return true;
        } else if (touchedLine != null) {
            touchedLine.loseFocus();
        }
        return super.onTouchEvent(event);
    }

    //找到最近的点吸过去
    public double findNearestPoint(float xVal, float yVal, CandleEntry center, CandleEntry left, CandleEntry right) {
        List<PointDistance> distances = new ArrayList<>();
        calcCandleEntryDistance(xVal, yVal, center, distances);
        calcCandleEntryDistance(xVal, yVal, left, distances);
        calcCandleEntryDistance(xVal, yVal, right, distances);
        Collections.sort(distances, (o1, o2) -> Double.compare(o1.distance, o2.distance));
        if (!distances.isEmpty() && distances.get(0).distance < 20) {
            return distances.get(0).value;
        }
        return yVal;
    }

    /**
     * Pairs a candidate price with its distance from the touch; findNearestPoint sorts these by
     * distance.
     */
    public static class PointDistance {
        double value, distance;

        public PointDistance(double value, double distance) {
            this.value = value;
            this.distance = distance;
        }
    }

    /**
     * The magnet flag is the magnifier's enabled flag; this toggles it and returns the new state.
     */
    public boolean switchMagnetEnabled() {
        magnifierRenderer.setEnabled(!magnifierRenderer.isEnabled());
        return isMagnetEnabled();
    }

    public boolean isMagnetEnabled() {
        return magnifierRenderer.isEnabled();
    }

    public ChartLines getTouchedLine() {
        return touchedLine;
    }

    /**
     * True only while a held line still has focus.
     */
    public boolean isLineDrawing() {
        return touchedLine != null && touchedLine.isFocused();
    }

    /**
     * Null entries, such as neighbours past either end of the data, add no candidates.
     */
    private void calcCandleEntryDistance(float xVal, float yVal, CandleEntry entry, List<PointDistance> distances) {
        if (entry == null) return;
        distances.add(new PointDistance(entry.getClose(), calcDistance(xVal, yVal, entry.getXIndex(), (float) entry.getClose())));
        distances.add(new PointDistance(entry.getOpen(), calcDistance(xVal, yVal, entry.getXIndex(), (float) entry.getOpen())));
        distances.add(new PointDistance(entry.getLow(), calcDistance(xVal, yVal, entry.getXIndex(), (float) entry.getLow())));
        distances.add(new PointDistance(entry.getHigh(), calcDistance(xVal, yVal, entry.getXIndex(), (float) entry.getHigh())));

    }

    /**
     * Euclidean distance after multiplying the x and y value differences by scaleX and scaleY. For
     * example, dx 0.4 and dy 0.3 with scales 10 and 20 give √(16 + 36) ≈ 7.2.
     */
    public double calcDistance(float touchPointX, float touchPointY, float entryX, float entryY) {
        return Math.sqrt(Math.pow((entryX - touchPointX) * scaleX, 2) + Math.pow((entryY - touchPointY) * scaleY, 2));
    }

    /**
     * An unfinished last line is deleted before the new one starts, so at most one incomplete line
     * sits in the list. The new line becomes the held line and is appended.
     */
    public void addLine(LinesType line) {
        if (!lines.isEmpty()) {
            ChartLines chartLines = lines.get(lines.size() - 1);
            if (!chartLines.isCompleted()) {
                chartLines.delete();
                lines.remove(lines.size() - 1);
            }
        }
        switch (line) {
            case StraightLine:
                touchedLine = new StraightLine(this);
                break;
            case ChannelLine:
                touchedLine = new ChannelLine(this);
                break;
            case HorizontalLine:
                touchedLine = new HorizontalLine(this);
                break;
            case VerticalLine:
                touchedLine = new VerticalLine(this);
                break;
            case FibonacciLine:
                touchedLine = new FibonacciLine(this);
                break;
            case IntervalLine:
                // The interval statistics line gets the selection listener, which the other line
                // types do not.
                touchedLine = new IntervalStatisticsLine(this, onLineSelectedListener);
                break;
        }
        lines.add(touchedLine);
    }

    /**
     * Picks the entry at the floor of the touched x value, clamped into the dataset. The highlight
     * keeps the touched y value, not the entry's value, and is null when no dataset is found at
     * that index.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (getData() == null) {
            return null;
        }

        PointD pos = getValuesByTouchPoint(x, y);
        double xTouchVal = pos.x;
        double yTouchVal = pos.y;
        // For example, x 7.8 selects entry 7, and x −0.3 is clamped to entry 0.
        double base = Math.floor(xTouchVal);
        if (base < 0) {
            base = 0;
        }
        if (base >= getDataSet().size()) {
            base = getDataSet().size() - 1;
        }

        int xIndex = (int) base;

        ArrayList<SelectInfo> valsAtIndex = getYValsAtIndex(xIndex);
        int closestIndex = getClosestDataSetIndex(valsAtIndex, (float) yTouchVal);
        if (closestIndex == -1) {
            return null;
        }

        return new Highlight(xIndex, (float) yTouchVal, 0);
    }

    /**
     * Maps interleaved x,y value pairs to pixels in place through the concatenated matrix.
     */
    @Override
    public void transformPointArray(float[] pts) {
        int[] x_index = new int[pts.length >> 1];
        for (int i = 0; i < x_index.length; ++i) {
            x_index[i] = (int) pts[i << 1];
        }
        mMatrixConcat.mapPoints(pts);
    }

    /**
     * drawMode value that makes drawTimeSharingGrid draw the time grid.
     */
    protected static final int TYPE_TIME = 1;

    /**
     * Maps pointCount pairs from src starting at srcIndex into dst starting at dstIndex, leaving
     * src unchanged.
     */
    public void transformPointArray(float[] dst, int dstIndex, float[] src, int srcIndex, int pointCount) {
        int[] x_index = new int[src.length >> 1];
        for (int i = 0; i < x_index.length; ++i) {
            x_index[i] = (int) src[i << 1];
        }
        mMatrixConcat.mapPoints(dst, dstIndex, src, srcIndex, pointCount);
    }

    /**
     * True only for the combined pre- and post-market intraday period.
     */
    public boolean isShowPrePostMarket() {
        return getData() != null && getData().getPeriod() == ChartPeriod.prePostHourMinute;
    }

    @Override
    protected void transformRect(RectF r) {
        mMatrixConcat.mapRect(r);
    }

    /**
     * Converts a touch pixel to chart values; the same path serves the content corners below.
     */
    @Override
    public PointD getValuesByTouchPoint(float x, float y) {
        float[] pts = new float[2];
        pts[0] = x;
        pts[1] = y;
        return getValueByPixelPosition(pts);
    }

    /**
     * The chart value at the content top-left pixel; getIndexBoundary uses its x as the left edge
     * of the visible range.
     */
    public PointD getTopLeft() {
        float[] pts = new float[2];
        pts[0] = mContentRect.left;
        pts[1] = mContentRect.top;
        return getValueByPixelPosition(pts);
    }

    public PointD getBottomRight() {
        float[] pts = new float[2];
        pts[0] = mContentRect.right;
        pts[1] = mContentRect.bottom;
        return getValueByPixelPosition(pts);
    }

    /**
     * Undoes the forward transform in reverse order: offset first, then touch (drag and scale),
     * then value-to-pixel. pts is overwritten along the way, so callers pass a scratch array.
     */
    public PointD getValueByPixelPosition(float[] pts) {
        Matrix tmpMatrix = new Matrix();
        mMatrixOffset.invert(tmpMatrix);
        tmpMatrix.mapPoints(pts);
        // apply touch (drag, scale)
        mMatrixTouch.invert(tmpMatrix);
        tmpMatrix.mapPoints(pts);
        // apply x-y value matrix
        mMatrixValueToPx.invert(tmpMatrix);
        tmpMatrix.mapPoints(pts);

        double xTouchVal = pts[0];
        double yTouchVal = pts[1];

        return new PointD(xTouchVal, yTouchVal);
    }

    /**
     * Draws one horizontal line at each y label value, from the left offset to the right offset.
     */
    @Override
    protected void drawHorizontalGrid() {
        if (!mDrawHorizontalGrid) return;
        float[] point = new float[2];
        for (int i = 0; i < mYLabels.entryCount; i++) {
            point[1] = mYLabels.entries[i];
            transformPointArray(point);
            mDrawCanvas.drawLine(mOffsetLeft, point[1], getWidth() - mOffsetRight, point[1], mGridPaint);
        }
    }

    /**
     * For TYPE_TIME, vertical lines go at the positions the time data reports in the visible index
     * range, shifted half a slot when labels are centered, and only inside the horizontal offsets.
     * Five-day charts instead get four lines at fifths of mDeltaX; with 500 that is x = 99, 199,
     * 299 and 399.
     */
    protected void drawTimeSharingGrid() {
        float[] point = new float[2];
        float top = mContentRect.top;
        if (drawMode == TYPE_TIME) {
            Pair<Integer, Integer> indexBoundary = getIndexBoundary();
            TimeData data = (TimeData) getData();
            Iterator<Pair<Integer, String>> iterator = data.iterator(indexBoundary.first, indexBoundary.second);
            for (; iterator.hasNext(); ) {
                Pair<Integer, String> next = iterator.next();
                point[0] = next.first;
                if (mXLabels.isCenterLabelsEnabled()) {
                    point[0] += 0.5;
                }
                transformPointArray(point);
                if (point[0] >= mOffsetLeft && point[0] <= getWidth() - mOffsetRight) {
                    mDrawCanvas.drawLine(point[0], mOffsetTop, point[0], getHeight() - mOffsetBottom, mGridPaint);
                }
            }
        } else if (getData().getPeriod() == ChartPeriod.fiveDays) {
            //五日分时线，画4条竖线，把x轴分成5段
            for (int i = 1; i < 5; i++) {
                point[0] = mDeltaX * i / 5f - 1; // x轴点数是前闭后开
                transformPointArray(point);
                mDrawCanvas.drawLine(point[0], top, point[0], getHeight() - mOffsetBottom, mGridPaint);
            }
        }
    }

    /**
     * Computes the selected index over all entries and sorts each result series by decoration:
     * circle-dot first, then color-stick, then broken-line, else a plain line. They are drawn
     * broken lines, bars, lines, dots, so dots end up on top.
     */
    protected void drawCodeIndex(int xLeft,
                                 int xRight,
                                 List<? extends ICandleEntry> entries) {
        if (entries.size() > 0) {
            paintArray = ChartResourceUtils.Companion.getPaintArray(indexType);
            List<ResultEntry> results = Calculator.getInstance()
                    .calculateWithCodeCache(indexType, entries);

            List<ResultEntry> l = new ArrayList<>();
            List<ResultEntry> bl = new ArrayList<>();
            List<ResultEntry> bar = new ArrayList<>();
            List<ResultEntry> dot = new ArrayList<>();

            for (ResultEntry resultEntry : results) {
                if (resultEntry.getDecorations().contains(Decoration.CIRCLEDOT))
                    dot.add(resultEntry);
                else if (resultEntry.getDecorations().contains(Decoration.COLORSTICK))
                    bar.add(resultEntry);
                else if (resultEntry.getDecorations().contains(Decoration.BROKENLINE))
                    bl.add(resultEntry);
                else
                    l.add(resultEntry);
            }
            drawBrokenLine(xLeft, xRight, entries, bl);
            drawBar(xLeft, xRight, entries, bar);
            drawLine(xLeft, xRight, entries, l);
            drawDot(xLeft, xRight, entries, dot);
        }
    }

    /**
     * Builds four floats per visible index, one segment from (x − 0.5, previous value) to (x +
     * 0.5, value), with NaN drawn as 0. Series values are indexed by list position i, while slots
     * are indexed by x index.
     */
    private void drawBrokenLine(int xLeft, int xRight, List<? extends ICandleEntry> entries, List<ResultEntry> l) {
        if (l.isEmpty()) return;
        float[][] factorX = new float[l.size()][4 * (xRight - xLeft + 1)];
        int[] count = new int[factorX.length];
        for (int i = 0; i < entries.size(); i++) {
            ICandleEntry entry = entries.get(i);
            int xIndex = entry.getXIndex();
            if (xIndex >= xLeft && xIndex <= xRight) {
                int index = (xIndex - xLeft) * 4;

                for (int j = 0; j < factorX.length; j++) {
                    float[] fx = l.get(j).$();
                    // Each entry whose own or previous value is NaN adds 4 to count[j], and
                    // drawLines starts that many floats in. For values NaN, NaN, 5, 6 over slots 0
                    // to 3, count is 12 of 16 floats, so only the 5 to 6 segment is drawn.
                    if (Float.isNaN(fx[i]) || i > 0 && Float.isNaN(fx[i - 1]))
                        count[j] += 4;
                    if (i > 0) {
                        factorX[j][index] = xIndex - 0.5f;
                        factorX[j][index + 1] = Float.isNaN(fx[i - 1]) ? 0 : fx[i - 1];
                        factorX[j][index + 2] = xIndex + 0.5f;
                        factorX[j][index + 3] = Float.isNaN(fx[i]) ? 0 : fx[i];
                    }
                }
            }
        }
        for (float[] currentFactorX : factorX) {
            transformPointArray(currentFactorX);
        }
        for (int i = 0; i < factorX.length; i++) {
            mDrawCanvas.drawLines(factorX[i], count[i], factorX[i].length - count[i], brokenLinePaint);
        }
    }

    /**
     * Each dot is an outlined circle 0.6 of a slot wide, centered on the value (non-positive
     * values sit at 0). It uses the decline paint when the value is at or above the close; both
     * paints are set back to FILL after each entry.
     */
    private void drawDot(int xLeft, int xRight, List<? extends ICandleEntry> entries, List<ResultEntry> dot) {
        if (dot.isEmpty()) return;
        float barSpace = 0.2f;
        RectF r = new RectF();
        for (int i = 0; i < entries.size(); i++) {
            ICandleEntry entry = entries.get(i);
            int xIndex = entry.getXIndex();
            if (xIndex >= xLeft && xIndex <= xRight) {
                mRisePaint.setStyle(Paint.Style.STROKE);
                mRisePaint.setStrokeWidth(1);
                mDeclinePaint.setStyle(Paint.Style.STROKE);
                mDeclinePaint.setStrokeWidth(1);
                for (int j = 0; j < dot.size(); j++) {
                    double val = dot.get(j).$()[i];
                    r.set(xIndex + barSpace,
                            val > 0 ? (float) val : 0, xIndex + 1f - barSpace,
                            val > 0 ? (float) val : 0f);

                    transformRect(r);
                    mDrawCanvas.drawCircle(r.centerX(), r.centerY() , r.width() / 2f, val >= entry.getClose() ? mDeclinePaint : mRisePaint);
                }
            mRisePaint.setStyle(Paint.Style.FILL);
            mDeclinePaint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /**
     * Bars run from 0 to the value and use the rise paint for zero or above, the decline paint
     * below.
     */
    private void drawBar(int xLeft, int xRight, List<? extends ICandleEntry> entries, List<ResultEntry> bar) {
        RectF r = new RectF();
        for (int i = 0; i < entries.size(); i++) {
            ICandleEntry entry = entries.get(i);
            int xIndex = entry.getXIndex();
            if (xIndex >= xLeft && xIndex <= xRight) {
                for (int j = 0; j < bar.size(); j++) {
                    double val = bar.get(j).$()[i];
                    r.set(xIndex + indexBarSpace,
                            val > 0 ? (float) val : 0, xIndex + 1f - indexBarSpace,
                            val > 0 ? 0 : (float) val);
                    transformRect(r);
                    mDrawCanvas.drawRect(r, val >= 0 ? mRisePaint : mDeclinePaint);
                }
            }
        }
    }

    /**
     * Like drawBrokenLine, but the skip count grows only until the series has drawn its first real
     * segment, and each NaN previous value reports a break to lineBrokenHelper. Series j uses
     * paint j modulo the paint count.
     */
    protected void drawLine(int xLeft, int xRight, List<? extends ICandleEntry> entries, List<ResultEntry> l) {
        float[][] factorX = new float[l.size()][4 * (xRight - xLeft + 1)];
        int[] count = new int[factorX.length];
        boolean[] hasLine = new boolean[l.size()];
        for (int i = 0; i < entries.size(); i++) {
            ICandleEntry entry = entries.get(i);
            int xIndex = entry.getXIndex();
            if (xIndex >= xLeft && xIndex <= xRight) {
                int index = (xIndex - xLeft) * 4;
                for (int j = 0; j < factorX.length; j++) {
                    float[] fx = l.get(j).$();
                    if (hasLine[j] == false && (Float.isNaN(fx[i]) || i > 0 && Float.isNaN(fx[i - 1])))
                        count[j] += 4;
                    if (i > 0) {
                        if (Float.isNaN(fx[i - 1]))
                            lineBrokenHelper.lineBroken(entries.size());
                        else
                            hasLine[j] = true;
                        factorX[j][index] = xIndex - 0.5f;
                        factorX[j][index + 1] = Float.isNaN(fx[i - 1]) ? 0 : fx[i - 1];
                        factorX[j][index + 2] = xIndex + 0.5f;
                        factorX[j][index + 3] = Float.isNaN(fx[i]) ? 0 : fx[i];
                    }
                }
            }
        }
        for (float[] currentFactorX : factorX) {
            transformPointArray(currentFactorX);
        }
        for (int i = 0; i < factorX.length; i++) {
            mDrawCanvas.drawLines(factorX[i], count[i], factorX[i].length - count[i], paintArray[i % paintArray.length]);
        }
    }

    /**
     * Finds the last NaN and returns the next multiple of 4 after it, the float offset just past
     * its segment. For example, a NaN at 9 gives ceil(10 / 4) × 4 = 12; no NaN gives 0.
     */
    protected int locateBadPointIndex(float[] points) {
        for (int i = points.length - 1; i >= 0; i--) {
            if (Float.isNaN(points[i])) {
                return (int) Math.round(Math.ceil((i + 1d) / 4) * 4);
            }
        }
        return 0;
    }

    /**
     * Default highlight text is empty; subclasses fill in rows.
     */
    @Override
    public LinkedHashMap<String, Pair<String, Integer>> generateHighlightInfoTexts(int xIndex) {
        return new LinkedHashMap<>();
    }

    /**
     * Adds cost price and profit-ratio rows only for holdings. A zero cost price is replaced by
     * 0.01 in the field itself, so the change persists. Shorts compute the ratio on negated prices
     * and take the rise color when cost exceeds the latest price; longs take it when the latest
     * price exceeds cost, so cost 10 and latest 12 gets the rise color.
     */
    public void putHoldingInfo(LinkedHashMap<String, Pair<String, Integer>> lhm, double latestPrice) {
        if (isHolding) {
            if (costPrice == 0d)
                costPrice = 0.01d;
            lhm.put("cost_price", new Pair<>(FormatUtil.formatPrice(costPrice, contract), ResourceUtil.getColorFromTheme(getContext(), R.attr.messageColorB1)));
            if (isShort) {
                lhm.put("pnl_ratio", new Pair<>(NumberUtil.calcRatioString(-latestPrice, -costPrice), costPrice > latestPrice ? riseColor : downColor));
            } else {
                lhm.put("pnl_ratio", new Pair<>(NumberUtil.calcRatioString(latestPrice, costPrice), costPrice < latestPrice ? riseColor : downColor));
            }
        }
    }

    /**
     * Scale factor that, applied on top of prevScaleX, fits the default number of points to one
     * page.
     */
    public float getInitialScaleX(float prevScaleX) {
        if (isLandscapeMode()) {
            return getData().getXLabelCount() / prevScaleX / DEFAULT_POINT_NUM_ONE_PAGE_LANDSCAPE;
        } else {
            return getData().getXLabelCount() / prevScaleX / DEFAULT_POINT_NUM_ONE_PAGE_PORTRAIT;
        }
    }

    /**
     * In drawMode 3 the zoom-out limit depends on maxPointCount. Below the default page size the
     * full data fits one default page (30 labels in portrait give 30 / 48 = 0.625). Between the
     * default and 600 the limit is 1, and otherwise labelCount / 600.
     */
    @Override
    public float getMinScaleX() {
        if (mContentRect != null && getData() != null && drawMode == 3) {
            float defaultPointCount;
            if (isLandscapeMode()) {
                defaultPointCount = DEFAULT_POINT_NUM_ONE_PAGE_LANDSCAPE;
            } else {
                defaultPointCount = DEFAULT_POINT_NUM_ONE_PAGE_PORTRAIT;
            }
            if (maxPointCount < defaultPointCount) {
                return getData().getXLabelCount() / defaultPointCount;
            } else if (maxPointCount > defaultPointCount && maxPointCount < MAX_POINTS_IN_ONE_PAGE) {
                return 1;
            } else {
                return getData().getXLabelCount() / MAX_POINTS_IN_ONE_PAGE;
            }
        } else {
            return mMinScaleX;
        }
    }

    /**
     * In drawMode 3 the zoom-in limit keeps at least 8 points (portrait) or 15 (landscape) on
     * screen; other modes use the base value.
     */
    @Override
    public float getMaxScaleX() {
        if (mContentRect != null && getData() != null && drawMode == 3) {
            if (isLandscapeMode()) {
                return getData().getXLabelCount() / MIN_POINTS_IN_ONE_PAGE_LANDSCAPE;
            } else {
                return getData().getXLabelCount() / MIN_POINTS_IN_ONE_PAGE_PORTRAIT;
            }
        } else {
            return mMaxScaleX;
        }
    }

    /**
     * Any running scroll is stopped first. The fling starts at 0 with an unbounded x range and a
     * fixed y, and computeScroll applies it frame by frame.
     */
    public void fling(float velocityX, float velocityY) {
        mScroller.forceFinished(true);
        prevX = 0;
        mScroller.fling(0, 0, (int) velocityX, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void stopFling() {
        mScroller.forceFinished(true);
    }

    /**
     * Scrolls deltaX pixels over 300 ms, continuing from the last applied scroller position.
     */
    public void startScrollX(int deltaX) {
        mScroller.startScroll(prevX, 0, deltaX, 0, 300);
    }

    /**
     * Each frame translates the touch matrix by the scroller movement since the last frame.
     * Scrolling stops once the matrix leaves its x bounds, and refreshTouch runs so listeners and
     * history loading see every step.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // 获取mScroller当前水平滚动的位置
            int currX = mScroller.getCurrX();
            mMatrixTouch.postTranslate(currX - prevX, 0);
            prevX = currX;
            if (isTouchOutOfBoundsX()){
                mScroller.forceFinished(true);
            }
            refreshTouch();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    @Override
    protected void drawAdditional() {
        // The holding-price line is drawn after the main data.
        drawHoldingPriceLine();
    }

    /**
     * Drawn only when cost drawing is on, a holding exists and the cost lies within the current y
     * range. Shorts get a 10/20 dashed line and longs a solid one.
     */
    private void drawHoldingPriceLine() {
        if (drawCostPrice && isHolding && costPrice >= getYChartMin() && costPrice <= getYChartMax()) {
            if (isShort) {
                holdingPricePaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
            } else {
                holdingPricePaint.setPathEffect(null);
            }
            float[] points = new float[]{0, (float) costPrice};
            transformPointArray(points);
            mDrawCanvas.drawLine(getContentRect().left, points[1], getContentRect().right, points[1], holdingPricePaint);
        }
    }

    public void setHolding(boolean isHolding) {
        this.isHolding = isHolding;
    }

    public void setDrawCostPrice(boolean drawCostPrice) {
        this.drawCostPrice = drawCostPrice;
        invalidate();
    }

    /**
     * Marks a holding and stores the prices without redrawing; the next draw or highlight picks
     * them up.
     */
    public void updateCostPrice(double costPrice, double latestPrice, boolean isShort) {
        setHolding(true);
        this.costPrice = costPrice;
        this.latestPrice = latestPrice;
        this.isShort = isShort;
    }

    public void onSingleTapUp(MotionEvent e) {

    }

    /**
     * Drag and scale gestures are enabled only in landscape.
     */
    protected void updateScaleableState() {
        if (isLandscapeMode()) {
            setDragScaleEnabled(true);
        } else {
            setDragScaleEnabled(false);
        }
    }

    @Override
    public boolean isDrawAvgPrice() {
        return drawAvgPrice;
    }

    @Override
    public boolean isDrawYTMLine() {
        return drawYTMLine;
    }

    @Override
    public boolean isDrawYLabels() {
        return yAxisRenderer.isDrawYLabels();
    }

    @Override
    public float getLineSeparatorHeight() {
        return lineSeparatorHeight;
    }

    @Override
    public float getInfoPadding() {
        return infoPadding;
    }

    @Override
    public int getLabelTextSizePortrait() {
        return labelTextSizePortrait;
    }

    public int getLabelTextSizeLandscape() {
        return labelTextSizeLandscape;
    }

    @Override
    public Paint getHighlightLabelPaint() {
        return mHighlightLabelPaint;
    }

    @Override
    public Paint getHighlightBgPaint() {
        return mHighlightBgPaint;
    }

    @Override
    public Paint getHighlightClickableBgPaint() {
        return mHighlightClickablePaint;
    }

    public Paint getAvgLinePaint() {
        return mAvgLinePaint;
    }

    public Paint getPriceLinePaint() {
        return mLinePaint;
    }

    @Override
    public Paint getBorderPaint() {
        return mBorderPaint;
    }

    @Override
    public ShowHighlightListener getShowHighlightListener() {
        return showHighlightListener;
    }

    public void setShowHighlightListener(ShowHighlightListener listener) {
        showHighlightListener = listener;
    }

    @Override
    public int getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        updateScaleableState();
    }

    /**
     * Landscape sets the y label offset from the info padding and uses the landscape candle width
     * and text sizes; y labels go inside the left edge.
     */
    protected void initLandScapeMode() {
        yLabelXOffset = infoPadding;
        barSpace = BAR_SPACE_LANDSCAPE;
        mRisePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.candle_line_width_landscape));
        mDeclinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.candle_line_width_landscape));
        mXLabelPaint.setTextSize(labelTextSizeLandscape);
        mYLabelPaint.setTextSize(labelTextSizeLandscape);
        mHighlightLabelPaint.setTextSize(labelTextSizeLandscape);
        mYLabels.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);
    }

    /**
     * Portrait uses the portrait candle width, the portrait text size for axes and the separate
     * highlight text size.
     */
    protected void initPortraitMode() {
        barSpace = BAR_SPACE_PORTRAIT;
        mRisePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.candle_line_width_portrait));
        mDeclinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.candle_line_width_portrait));
        mXLabelPaint.setTextSize(labelTextSizePortrait);
        mYLabelPaint.setTextSize(labelTextSizePortrait);
        mYLabels.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);
        mHighlightLabelPaint.setTextSize(labelTextSizePortraitHighlight);
    }

    /**
     * Returns the array last loaded by drawCodeIndex, or the volume paints set at construction.
     */
    public Paint[] getPaintArray(IndexType type) {
        return paintArray;
    }

    /**
     * Needs a contract, which comes from setData or setContract.
     */
    @Override
    public String formatValue(double val) {
        return contract.formatPrice(val);
    }

    /**
     * Sets the contract the chart formats prices with (decimals, latest-price line) before any
     * data arrives; data set later brings its own contract and replaces it.
     */
    public void setContract(IContract contract) {
        this.contract = contract;
    }
}

