// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the base of the project's charts. It keeps the data, the y range, the labels and three
// matrices (value to content pixels, touch zoom/drag, content offset), and draws grid, data,
// labels and highlights into a bitmap that is shown after the view has drawn itself.
package com.github.mikephil.charting.mod.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.mod.dataprovider.DataProvider;
import com.github.mikephil.charting.mod.renderer.HighlightRenderer;
import com.github.mikephil.charting.mod.renderer.XAxisRenderer;
import com.github.mikephil.charting.mod.renderer.YAxisRenderer;
import com.github.mikephil.charting.mod.utils.PointD;
import com.github.mikephil.charting.mod.utils.SelectInfo;
import com.github.mikephil.charting.mod.utils.Utils;
import com.github.mikephil.charting.mod.utils.XLabels;
import com.github.mikephil.charting.mod.utils.YLabels;
import com.quaroza.kernel.data.chart.ChartData;
import com.quaroza.kernel.data.chart.DataSet;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData> extends View implements DataProvider {

    protected static final boolean DEBUG = false;
    protected static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /** the paints that setPaint(Paint, which) replaces */
    public static final int PAINT_GRID = 3;
    public static final int PAINT_GRID_BACKGROUND = 4;
    public static final int PAINT_YLABEL = 5;
    public static final int PAINT_XLABEL = 6;
    public static final int PAINT_INFO = 7;
    public static final int PAINT_CIRCLES_INNER = 10;
    public static final int PAINT_BORDER = 12;
    public static final int PAINT_HIGHLIGHT = 15;
    public static final int PAINT_RENDER = 17;

    public enum BorderPosition {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /** told after the drawn y range has been set */
    public interface OnYChartRangeUpdateListener {
        void onYChartRangeUpdate();
    }

    protected T mCurrentData;
    protected boolean mDataNotSet = true;

    // ---- y range and x range in value units
    protected float mYChartMin;
    protected float mYChartMax;
    protected float mDeltaY = 1f;
    protected float mDeltaX = 1f;
    protected float mYTMYChartMin;
    protected float mYTMYChartMax;
    protected boolean mStartAtZero = true;
    protected boolean mFixedYValues;
    protected boolean mAutoAdjustYRange;
    private OnYChartRangeUpdateListener mOnYChartRangeUpdateListener;

    // ---- layout
    protected float mOffsetLeft;
    protected float mOffsetTop;
    protected float mOffsetRight;
    protected float mOffsetBottom;
    private float mBaseOffsetLeft;
    private float mBaseOffsetTop;
    private float mBaseOffsetRight;
    private float mBaseOffsetBottom;
    private boolean mLayoutDirty;
    protected float mContentPaddingTop;
    protected float mContentPaddingBottom;
    protected Rect mContentRect = new Rect();

    // ---- matrices: value -> content pixels, touch (zoom and drag), content -> view, and all three
    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixTouch = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected Matrix mMatrixConcat = new Matrix();
    protected final float[] vals = new float[9];
    protected final float[] valsVal2Px = new float[9];
    /** pixels per value unit on each axis, without the touch zoom */
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float mScaleX = 1f;
    protected float mScaleY = 1f;
    protected float mMinScaleX = 1f;
    protected float mMaxScaleX = 10f;
    protected float mMinScaleY = 1f;
    protected float mMaxScaleY = 1f;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    // ---- drawing
    protected Bitmap mDrawBitmap;
    protected Canvas mDrawCanvas;
    protected Paint mDrawPaint;
    protected Paint mRenderPaint;
    protected Paint mXLabelPaint;
    protected Paint mYLabelPaint;
    protected Paint mRightYLabelPaint;
    protected Paint mGridPaint;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected Paint mHighlightPaint;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mValuePaint;
    protected Paint mCirclePaintInner;
    protected float mGridWidth = 1f;
    protected int mBackgroundColor = Color.WHITE;
    protected String mUnit = "";
    protected String mDescription = "";
    protected String mNoDataText = "No chart data available.";
    protected boolean mDrawGridBackground = true;
    protected boolean mDrawHorizontalGrid = true;
    protected boolean mDrawVerticalGrid = true;
    protected boolean mDrawBorder = true;
    protected BorderPosition[] mBorderPositions = {BorderPosition.BOTTOM, BorderPosition.LEFT};
    protected boolean mDrawLegend = true;
    protected boolean mDrawYValues = true;
    protected int mMaxVisibleCount = 100;
    protected boolean mLimitMinDecimal;

    // ---- labels and their renderers
    protected XLabels mXLabels = new XLabels();
    protected YLabels mYLabels = new YLabels();
    protected float yLabelXOffset;
    protected float yLabelYOffset;
    protected XAxisRenderer xAxisRenderer;
    protected YAxisRenderer yAxisRenderer;
    protected HighlightRenderer highlightRenderer;

    // ---- touch
    protected Highlight[] mIndicesToHighlight;
    protected boolean mHighlightEnabled = true;
    protected boolean mHighlightIndicatorEnabled = true;
    /**
     * Off until a chart asks for it (setTouchEnabled(true)): the stock charts leave their touches
     * unconsumed, so their combined chart's gesture listener takes the long press and the drag.
     */
    protected boolean mTouchEnabled = false;
    protected boolean mDragScaleEnabled = true;
    protected boolean mPinchZoom;
    /** the built-in gesture handling; a chart whose touches are handled elsewhere sets it to null */
    protected View.OnTouchListener mListener;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDrawPaint = new Paint(Paint.DITHER_FLAG);
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);

        mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelPaint.setColor(Color.BLACK);
        mXLabelPaint.setTextAlign(Paint.Align.CENTER);
        mXLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLabelPaint.setColor(Color.BLACK);
        mYLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mRightYLabelPaint = new Paint(mYLabelPaint);
        mRightYLabelPaint.setTextAlign(Paint.Align.LEFT);

        mGridWidth = Utils.convertDpToPixel(0.5f);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(mGridWidth);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(mGridWidth * 2);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);

        yLabelXOffset = Utils.convertDpToPixel(4f);
        yLabelYOffset = Utils.calcTextHeight(mYLabelPaint, "8") / 2f;
        // The content spans the view's width: the stock charts draw their labels inside it, and cache their
        // drawing from the view's left edge to paste it at the content's (BaseStockChart.cacheBitmapIfNeed).
        mBaseOffsetTop = mBaseOffsetBottom = Utils.convertDpToPixel(12f);

        xAxisRenderer = new XAxisRenderer(this);
        yAxisRenderer = new YAxisRenderer(this);
        highlightRenderer = new HighlightRenderer(this);
        mListener = new ChartTouchListener();
    }

    // =============================== data

    public void setData(T data) {
        mCurrentData = data;
        mDataNotSet = data == null;
        if (data != null) {
            prepare();
        }
        invalidate();
    }

    @Override
    public T getData() {
        return mCurrentData;
    }

    /** Drops the data, the highlight and the zoom. */
    public void reset() {
        mCurrentData = null;
        mDataNotSet = true;
        mIndicesToHighlight = null;
        mMatrixTouch.reset();
        mScaleX = mScaleY = 1f;
        updateConcatMatrix();
        invalidate();
    }

    /** Drops the data and the highlight; the zoom stays. */
    public void resetData() {
        mCurrentData = null;
        mDataNotSet = true;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Recomputes the y range, the labels, the offsets and the matrices from the data. */
    public void prepare() {
        if (mDataNotSet || mCurrentData == null) {
            return;
        }
        calcMinMax(mFixedYValues);
        prepareYLabels();
        prepareXLabels();
        calculateOffsets();
        calcModulus();
    }

    /** Call after the data object has changed. */
    public void notifyDataSetChanged() {
        prepare();
        refreshTouch();
    }

    /**
     * Sets the y range from the data (over the visible x range when the range adjusts itself);
     * fixedValues keeps a range that was set before.
     */
    protected void calcMinMax(boolean fixedValues) {
        if (mCurrentData == null) {
            return;
        }
        if (!fixedValues || mDeltaY == 0f) {
            double min;
            double max;
            if (mAutoAdjustYRange && mContentRect.width() > 0) {
                Pair<Integer, Integer> boundary = getIndexBoundary();
                min = Double.MAX_VALUE;
                max = -Double.MAX_VALUE;
                List<? extends DataSet> sets = mCurrentData.getDataSets();
                for (DataSet set : sets) {
                    for (Object o : set.getEntries()) {
                        Entry e = (Entry) o;
                        if (e.getXIndex() >= boundary.first && e.getXIndex() <= boundary.second) {
                            min = Math.min(min, e.getSum());
                            max = Math.max(max, e.getSum());
                        }
                    }
                }
            } else {
                min = mCurrentData.getYMin();
                max = mCurrentData.getYMax();
            }
            if (min > max) {
                min = 0;
                max = 1;
            }
            if (mStartAtZero) {
                min = Math.min(0, min);
                max = Math.max(0, max);
            }
            updateYChartMinMax(min, max);
        }
        mDeltaX = Math.max(1f, mCurrentData.getXLabelCount() - 1);
    }

    /** Sets the drawn y range; an empty range is widened so that it can be scaled. */
    protected void updateYChartMinMax(double newMin, double newMax) {
        if (newMax <= newMin) {
            double half = newMin == 0 ? 1 : Math.abs(newMin) * 0.05;
            newMin -= half;
            newMax = newMin + 2 * half;
        }
        mYChartMin = (float) newMin;
        mYChartMax = (float) newMax;
        mDeltaY = Math.abs(mYChartMax - mYChartMin);
        if (mOnYChartRangeUpdateListener != null) {
            mOnYChartRangeUpdateListener.onYChartRangeUpdate();
        }
    }

    public void setOnYChartRangeUpdateListener(OnYChartRangeUpdateListener listener) {
        mOnYChartRangeUpdateListener = listener;
    }

    /** whether two values are equal but for rounding */
    protected boolean near(double a, double b) {
        return Math.abs(a - b) <= 1e-6 * Math.max(1d, Math.max(Math.abs(a), Math.abs(b)));
    }

    /** Sets the range of the second (yield) axis. */
    protected void updateYTMYChartMinMax(double newMin, double newMax) {
        mYTMYChartMin = (float) newMin;
        mYTMYChartMax = (float) newMax;
    }

    @Override
    public float getYChartMin() {
        return mYChartMin;
    }

    @Override
    public float getYChartMax() {
        return mYChartMax;
    }

    @Override
    public float getmYTMYChartMin() {
        return mYTMYChartMin;
    }

    @Override
    public float getmYTMYChartMax() {
        return mYTMYChartMax;
    }

    /** smallest and largest value of the data */
    public double getYMin() {
        return mCurrentData == null ? 0 : mCurrentData.getYMin();
    }

    public double getYMax() {
        return mCurrentData == null ? 0 : mCurrentData.getYMax();
    }

    public float getDeltaX() {
        return mDeltaX;
    }

    public DataSet getDataSetByIndex(int index) {
        return mCurrentData == null ? null : mCurrentData.getDataSetByIndex(index);
    }

    @Override
    public Entry getEntry(int xIndex) {
        DataSet set = getDataSetByIndex(0);
        return set == null ? null : set.getEntryByXIndex(xIndex);
    }

    @Override
    public String getXValue(int index) {
        return mCurrentData == null ? "" : mCurrentData.getXVals(index);
    }

    // =============================== labels

    protected void prepareYLabels() {
        prepareYLabelsByMinMax(mYChartMin, mYChartMax);
    }

    /** Spreads the label count evenly over [yMin, yMax]. */
    protected void prepareYLabelsByMinMax(double yMin, double yMax) {
        int labelCount = mYLabels.getLabelCount();
        double range = yMax - yMin;
        if (labelCount == 0 || range <= 0) {
            mYLabels.entries = new float[]{};
            mYLabels.entryCount = 0;
            return;
        }
        double interval = labelCount == 1 ? 0 : range / (labelCount - 1);
        setYLablesEntries(labelCount, interval, yMin);
    }

    /** Fills the y labels with labelCount values from start, interval apart. */
    protected void setYLablesEntries(int labelCount, double interval, double start) {
        if (mYLabels.entries.length < labelCount) {
            mYLabels.entries = new float[labelCount];
        }
        double value = start;
        for (int i = 0; i < labelCount; i++) {
            mYLabels.entries[i] = (float) value;
            value += interval;
        }
        mYLabels.entryCount = labelCount;
        mYLabels.decimals = interval <= 0 || interval >= 1 ? 0 : (int) Math.ceil(-Math.log10(interval));
    }

    /** Measures the x labels. */
    protected void prepareXLabels() {
        StringBuilder sample = new StringBuilder();
        int length = mCurrentData == null ? 1 : Math.max(1, mCurrentData.getXLabelAvgLength());
        for (int i = 0; i < length; i++) {
            sample.append('h');
        }
        mXLabels.width = Math.max(1, Utils.calcTextWidth(mXLabelPaint, sample.toString()));
        mXLabels.height = Math.max(1, Utils.calcTextHeight(mXLabelPaint, "Q"));
    }

    /** Shows every labelModulus-th x label, so that the labels fit the zoomed width. */
    protected void calcModulus() {
        if (mCurrentData == null) {
            return;
        }
        mMatrixTouch.getValues(vals);
        float contentWidth = mContentRect.width() * vals[Matrix.MSCALE_X];
        float charWidth = Utils.calcTextWidth(mXLabelPaint, "h");
        float total = mCurrentData.getXLabelCount() * (mXLabels.width + mXLabels.getSpaceBetweenLabels() * charWidth);
        mXLabels.labelModulus = contentWidth <= 0 ? 1 : Math.max(1, (int) Math.ceil(total / contentWidth));
    }

    /** Width of the widest y label. */
    protected float calcYLabelWidth() {
        float max = Utils.calcTextWidth(mYLabelPaint, "0000");
        for (int i = 0; i < mYLabels.entryCount; i++) {
            max = Math.max(max, Utils.calcTextWidth(mYLabelPaint,
                    mYLabels.getLabelStringByIndex(i, yAxisRenderer.isSeparateThousands(), mLimitMinDecimal)));
        }
        return max;
    }

    public float calcYLabelWidth(String valueText) {
        return Utils.calcTextWidth(mYLabelPaint, valueText);
    }

    @Override
    public String formatValue(double val) {
        int digits = Math.max(0, mYLabels.decimals);
        return new BigDecimal(val).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    @Override
    public float getYLabelXPosOnLeft() {
        if (mYLabels.getPosition() == YLabels.YLabelPosition.LEFT_INSIDE) {
            return mOffsetLeft + yLabelXOffset;
        }
        return mOffsetLeft - yLabelXOffset;
    }

    @Override
    public float getYLabelXPosOnRight() {
        YLabels.YLabelPosition p = mYLabels.getPosition();
        if (p == YLabels.YLabelPosition.RIGHT_INSIDE) {
            return getWidth() - mOffsetRight - yLabelXOffset - calcYLabelWidth();
        }
        // Beside left labels the right-hand ones (a time chart's change ratios) stand inside the content, ending here.
        if (p == YLabels.YLabelPosition.LEFT || p == YLabels.YLabelPosition.LEFT_INSIDE) {
            return getWidth() - mOffsetRight - yLabelXOffset;
        }
        return getWidth() - mOffsetRight + yLabelXOffset;
    }

    /** the x where the y labels end */
    public float getYLabelXPos() {
        switch (mYLabels.getPosition()) {
            case LEFT:
            case BOTH_SIDED:
                return getYLabelXPosOnLeft();
            case LEFT_INSIDE:
                return getYLabelXPosOnLeft() + calcYLabelWidth();
            default:
                return getYLabelXPosOnRight() + calcYLabelWidth();
        }
    }

    @Override
    public float getYLabelXOffset() {
        return yLabelXOffset;
    }

    @Override
    public float getYLabelYOffset() {
        return yLabelYOffset;
    }

    // =============================== layout and matrices

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mDrawBitmap = Bitmap.createBitmap(w, h, BITMAP_CONFIG);
            mDrawCanvas = new Canvas(mDrawBitmap);
        }
        calculateOffsets();
        prepare();
        if (!mDataNotSet && mCurrentData != null) {
            refreshTouch();
        }
    }

    /** Adds the room that outside labels need to the set offsets and lays out the content. */
    protected void calculateOffsets() {
        float left = mBaseOffsetLeft;
        float top = mBaseOffsetTop;
        float right = mBaseOffsetRight;
        float bottom = mBaseOffsetBottom;
        if (yAxisRenderer != null && yAxisRenderer.isDrawYLabels()) {
            float w = calcYLabelWidth() + yLabelXOffset * 2;
            YLabels.YLabelPosition p = mYLabels.getPosition();
            if (p == YLabels.YLabelPosition.LEFT || p == YLabels.YLabelPosition.BOTH_SIDED) {
                left += w;
            }
            if (p == YLabels.YLabelPosition.RIGHT || p == YLabels.YLabelPosition.BOTH_SIDED) {
                right += w;
            }
        }
        if (xAxisRenderer != null && xAxisRenderer.isDrawXLabels()) {
            float h = mXLabels.height * 1.5f + mXLabels.getXLabelMarginTop();
            XLabels.XLabelPosition p = mXLabels.getPosition();
            if (p != XLabels.XLabelPosition.TOP) {
                bottom += h;
            }
            if (p != XLabels.XLabelPosition.BOTTOM) {
                top += h;
            }
        }
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        mLayoutDirty = false;
        prepareContentRect();
        prepareMatrix();
    }

    public void prepareContentRect() {
        mContentRect.set((int) mOffsetLeft, (int) mOffsetTop,
                Math.max((int) mOffsetLeft, getWidth() - (int) mOffsetRight),
                Math.max((int) mOffsetTop, getHeight() - (int) mOffsetBottom));
    }

    /** Maps x in [0, deltaX] onto the content width and [yMin, yMax] onto its padded height. */
    protected void prepareMatrix() {
        float width = mContentRect.width();
        float height = mContentRect.height() - mContentPaddingTop - mContentPaddingBottom;
        scaleX = mDeltaX == 0 ? 1f : width / mDeltaX;
        scaleY = mDeltaY == 0 ? 1f : height / mDeltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(0, -mYChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mOffsetLeft, getHeight() - mOffsetBottom - mContentPaddingBottom);
        updateConcatMatrix();
    }

    private void updateConcatMatrix() {
        mMatrixConcat.set(mMatrixValueToPx);
        mMatrixConcat.postConcat(mMatrixTouch);
        mMatrixConcat.postConcat(mMatrixOffset);
    }

    /** Applies the touch matrix after keeping it inside the zoom and drag limits. */
    public void refreshTouch() {
        applyTouch();
    }

    public void refreshTouch(Matrix matrix) {
        mMatrixTouch.set(matrix);
        applyTouch();
    }

    private void applyTouch() {
        limitTransAndScale();
        updateConcatMatrix();
        invalidate();
    }

    public Matrix getTouchMatrix() {
        return mMatrixTouch;
    }

    protected void limitTransAndScale() {
        mMatrixTouch.getValues(vals);
        mScaleX = Math.max(getMinScaleX(), Math.min(getMaxScaleX(), vals[Matrix.MSCALE_X]));
        mScaleY = Math.max(getMinScaleY(), Math.min(getMaxScaleY(), vals[Matrix.MSCALE_Y]));
        vals[Matrix.MSCALE_X] = mScaleX;
        vals[Matrix.MSCALE_Y] = mScaleY;
        vals[Matrix.MTRANS_X] = Math.min(Math.max(vals[Matrix.MTRANS_X], getMinTransX()), getMaxTransX());
        vals[Matrix.MTRANS_Y] = Math.max(Math.min(vals[Matrix.MTRANS_Y], getMaxTransY()), getMinTransY());
        mMatrixTouch.setValues(vals);
    }

    /** the leftmost drag: the zoomed content's right end at the content's right edge */
    public float getMinTransX() {
        return Math.min(0f, -mContentRect.width() * (mScaleX - 1f));
    }

    public float getMaxTransX() {
        return 0f;
    }

    public float getMinTransY() {
        return 0f;
    }

    public float getMaxTransY() {
        float height = mContentRect.height() - mContentPaddingTop - mContentPaddingBottom;
        return Math.max(0f, height * (mScaleY - 1f));
    }

    /** whether the touch matrix has been moved past the x drag limits */
    public boolean isTouchOutOfBoundsX() {
        mMatrixTouch.getValues(vals);
        return vals[Matrix.MTRANS_X] < getMinTransX() || vals[Matrix.MTRANS_X] > getMaxTransX();
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getMinScaleY() {
        return mMinScaleY;
    }

    public float getMaxScaleY() {
        return mMaxScaleY;
    }

    public void setMinScaleX(float minScaleX) {
        mMinScaleX = minScaleX;
    }

    /** Zooms by the factors around the content point (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mMatrixTouch.postScale(scaleX, scaleY, x, y);
        refreshTouch();
    }

    /** Drags the chart so that xIndex sits in the middle of the content, as far as the limits allow. */
    public void centerViewPort(int xIndex, float yVal) {
        float[] pts = new float[]{xIndex, yVal};
        transformPointArray(pts);
        mMatrixTouch.postTranslate(mContentRect.centerX() - pts[0], 0);
        refreshTouch();
    }

    @Override
    public void transformPointArray(float[] pts) {
        mMatrixConcat.mapPoints(pts);
    }

    protected void transformRect(RectF r) {
        mMatrixConcat.mapRect(r);
    }

    /** Scales the rect's top and bottom by the animation phase, then maps it to pixels. */
    protected void transformRectWithPhase(RectF r) {
        r.top *= mPhaseY;
        r.bottom *= mPhaseY;
        transformRect(r);
    }

    protected void transformPath(Path path) {
        path.transform(mMatrixConcat);
    }

    /** x, y pixel pairs of the entries, x moved by xOffset. */
    protected float[] generateTransformedValues(List<? extends Entry> entries, float xOffset) {
        float[] valuePoints = new float[entries.size() * 2];
        for (int j = 0; j < valuePoints.length; j += 2) {
            Entry e = entries.get(j / 2);
            valuePoints[j] = e.getXIndex() + xOffset;
            valuePoints[j + 1] = (float) e.getVal() * mPhaseY;
        }
        transformPointArray(valuePoints);
        return valuePoints;
    }

    @Override
    public PointD getValuesByTouchPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        Matrix inverse = new Matrix();
        mMatrixConcat.invert(inverse);
        inverse.mapPoints(pts);
        return new PointD(pts[0], pts[1]);
    }

    @Override
    public Pair<Integer, Integer> getIndexBoundary() {
        PointD left = getValuesByTouchPoint(mContentRect.left, mContentRect.top);
        PointD right = getValuesByTouchPoint(mContentRect.right, mContentRect.bottom);
        int last = mCurrentData == null ? 0 : Math.max(0, mCurrentData.getXLabelCount() - 1);
        int from = (int) Math.max(0, Math.min(last, Math.floor(left.x)));
        int to = (int) Math.max(0, Math.min(last, Math.ceil(right.x)));
        return new Pair<>(from, to);
    }

    protected boolean isOffContentRight(float x) {
        return x > mContentRect.right;
    }

    protected boolean isOffContentLeft(float x) {
        return x < mContentRect.left;
    }

    protected boolean isOffContentTop(float y) {
        return y < mContentRect.top;
    }

    protected boolean isOffContentBottom(float y) {
        return y > mContentRect.bottom;
    }

    @Override
    public Rect getContentRect() {
        return mContentRect;
    }

    @Override
    public float getOffsetLeft() {
        return mOffsetLeft;
    }

    @Override
    public float getOffsetTop() {
        return mOffsetTop;
    }

    @Override
    public float getOffsetRight() {
        return mOffsetRight;
    }

    @Override
    public float getOffsetBottom() {
        return mOffsetBottom;
    }

    /** Offsets of the content from the view's edges, in dp, before the label room is added. */
    public void setOffsets(float left, float top, float right, float bottom) {
        mBaseOffsetLeft = Utils.convertDpToPixel(left);
        mBaseOffsetTop = Utils.convertDpToPixel(top);
        mBaseOffsetRight = Utils.convertDpToPixel(right);
        mBaseOffsetBottom = Utils.convertDpToPixel(bottom);
        layoutChanged();
    }

    public void setOffsetTop(float top) {
        mBaseOffsetTop = Utils.convertDpToPixel(top);
        layoutChanged();
    }

    public void setOffsetBottom(float bottom) {
        mBaseOffsetBottom = Utils.convertDpToPixel(bottom);
        layoutChanged();
    }

    /** Room in pixels kept free between the content's top and the highest value. */
    public void setContentPaddingTop(float padding) {
        mContentPaddingTop = padding;
        layoutChanged();
    }

    public void setContentPaddingBottom(float padding) {
        mContentPaddingBottom = padding;
        layoutChanged();
    }

    /** The offsets and matrices are laid out again before the next drawing. */
    private void layoutChanged() {
        mLayoutDirty = true;
        invalidate();
    }

    // =============================== drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataNotSet || mCurrentData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        if (mLayoutDirty) {
            calculateOffsets();
        }
        if (mDrawCanvas == null || mContentRect.width() <= 0 || mContentRect.height() <= 0) {
            return;
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        if (mAutoAdjustYRange) {
            calcMinMax(mFixedYValues);
            // Labels may read the range back from the content's pixel edges (volume does), so the
            // matrix takes the new range first.
            prepareMatrix();
            prepareYLabels();
            prepareMatrix();
        }
        calcModulus();
        if (mXLabels.labelModulus < 1) {
            mXLabels.labelModulus = 1;
        }
        drawGridBackground();
        drawHorizontalGrid();
        drawVerticalGrid();
        drawData();
        drawAdditional();
        drawBorder();
        highlightRenderer.drawHighlights(mDrawCanvas, mXLabels);
        xAxisRenderer.drawXLabels(mXLabels, mDrawCanvas);
        yAxisRenderer.drawYLabels(mYLabels, mDrawCanvas);
        highlightRenderer.drawValues(mDrawCanvas, mXLabels);
        drawDescription();
    }

    /** Shows the picture that onDraw (and whatever a subclass adds after it) painted. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!mDataNotSet && mCurrentData != null && mDrawBitmap != null) {
            canvas.drawBitmap(mDrawBitmap, 0, 0, mDrawPaint);
        }
    }

    protected abstract void drawData();

    /** Drawn after the data; nothing by default. */
    protected void drawAdditional() {
    }

    protected void drawGridBackground() {
        if (mDrawGridBackground) {
            mDrawCanvas.drawRect(mContentRect, mGridBackgroundPaint);
        }
    }

    protected void drawHorizontalGrid() {
        if (!mDrawHorizontalGrid) {
            return;
        }
        float[] point = new float[2];
        for (int i = 0; i < mYLabels.entryCount; i++) {
            point[1] = mYLabels.entries[i];
            transformPointArray(point);
            mDrawCanvas.drawLine(mOffsetLeft, point[1], getWidth() - mOffsetRight, point[1], mGridPaint);
        }
    }

    protected void drawVerticalGrid() {
        if (!mDrawVerticalGrid || mCurrentData == null) {
            return;
        }
        float[] point = new float[2];
        for (int i = 0; i < mCurrentData.getXLabelCount(); i += mXLabels.labelModulus) {
            point[0] = mXLabels.isCenterLabelsEnabled() ? i + 0.5f : i;
            transformPointArray(point);
            if (point[0] >= mOffsetLeft && point[0] <= getWidth() - mOffsetRight) {
                mDrawCanvas.drawLine(point[0], mOffsetTop, point[0], getHeight() - mOffsetBottom, mGridPaint);
            }
        }
    }

    protected void drawBorder() {
        if (!mDrawBorder || mBorderPositions == null) {
            return;
        }
        Rect r = mContentRect;
        for (BorderPosition p : mBorderPositions) {
            switch (p) {
                case LEFT:
                    mDrawCanvas.drawLine(r.left, r.top, r.left, r.bottom, mBorderPaint);
                    break;
                case RIGHT:
                    mDrawCanvas.drawLine(r.right, r.top, r.right, r.bottom, mBorderPaint);
                    break;
                case TOP:
                    mDrawCanvas.drawLine(r.left, r.top, r.right, r.top, mBorderPaint);
                    break;
                case BOTTOM:
                    mDrawCanvas.drawLine(r.left, r.bottom, r.right, r.bottom, mBorderPaint);
                    break;
            }
        }
    }

    protected void drawDescription() {
        if (mDescription != null && !mDescription.isEmpty()) {
            mDrawCanvas.drawText(mDescription, getWidth() - mOffsetRight - 10, getHeight() - mOffsetBottom - 10, mDescPaint);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mBackgroundColor = color;
    }

    /** Replaces one of the chart's paints, see the PAINT_ constants. */
    public void setPaint(Paint p, int which) {
        switch (which) {
            case PAINT_GRID:
                mGridPaint = p;
                break;
            case PAINT_GRID_BACKGROUND:
                mGridBackgroundPaint = p;
                break;
            case PAINT_YLABEL:
                mYLabelPaint = p;
                break;
            case PAINT_XLABEL:
                mXLabelPaint = p;
                break;
            case PAINT_INFO:
                mInfoPaint = p;
                break;
            case PAINT_CIRCLES_INNER:
                mCirclePaintInner = p;
                break;
            case PAINT_BORDER:
                mBorderPaint = p;
                break;
            case PAINT_HIGHLIGHT:
                mHighlightPaint = p;
                break;
            case PAINT_RENDER:
                mRenderPaint = p;
                break;
            default:
                break;
        }
    }

    /** Software layer unless enabled; only the call made for the chart's own class counts. */
    public void setHardwareAccelerated(Class<?> chartClass, boolean enabled) {
        if (chartClass == getClass()) {
            setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public Paint getXLabelPaint() {
        return mXLabelPaint;
    }

    @Override
    public Paint getYLabelPaint() {
        return mYLabelPaint;
    }

    @Override
    public Paint getRightYLabelPaint() {
        return mRightYLabelPaint;
    }

    @Override
    public Paint getHighlightPaint() {
        return mHighlightPaint;
    }

    public void setGridColor(int color) {
        mGridPaint.setColor(color);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        mBorderPositions = positions;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    /** Values are written beside the points only while no more entries than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawXLabels(boolean enabled) {
        xAxisRenderer.setDrawXLabels(enabled);
    }

    public void setDrawYLabels(boolean enabled) {
        yAxisRenderer.setDrawYLabels(enabled);
    }

    public boolean isDrawXLabels() {
        return xAxisRenderer.isDrawXLabels();
    }

    public boolean isDrawYLabels() {
        return yAxisRenderer.isDrawYLabels();
    }

    public void setSeparateThousands(boolean enabled) {
        yAxisRenderer.setSeparateThousands(enabled);
    }

    public void setLimitMinDecimal(boolean limitMinDecimal) {
        mLimitMinDecimal = limitMinDecimal;
    }

    @Override
    public boolean isLimitMinDecimal() {
        return mLimitMinDecimal;
    }

    /** With true the y range always takes in zero. */
    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    /** With true the y range follows only the visible entries. */
    public void setAutoAdjustYRangeEnabled(boolean enabled) {
        mAutoAdjustYRange = enabled;
    }

    /** With true a y range once set is kept when the data changes. */
    public void setFixYLabelsEnabled(boolean enabled) {
        mFixedYValues = enabled;
    }

    // =============================== highlight and touch

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public HighlightRenderer getHighlightRenderer() {
        return highlightRenderer;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    /** Highlights these values, or none with null. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    @Override
    public boolean hasHighlight() {
        return mHighlightEnabled && mIndicesToHighlight != null && mIndicesToHighlight.length > 0
                && mIndicesToHighlight[0] != null;
    }

    @Override
    public Highlight[] getIndicesToHighlight() {
        return mIndicesToHighlight;
    }

    /** The entry nearest to the touch: its x index and the data set whose value is closest. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mCurrentData == null || mCurrentData.getXLabelCount() == 0) {
            return null;
        }
        PointD pos = getValuesByTouchPoint(x, y);
        int xIndex = (int) Math.round(pos.x);
        xIndex = Math.max(0, Math.min(mCurrentData.getXLabelCount() - 1, xIndex));
        ArrayList<SelectInfo> valsAtIndex = getYValsAtIndex(xIndex);
        int dataSetIndex = getClosestDataSetIndex(valsAtIndex, (float) pos.y);
        if (dataSetIndex == -1) {
            return null;
        }
        float val = 0;
        for (SelectInfo info : valsAtIndex) {
            if (info.dataSetIndex == dataSetIndex) {
                val = info.val;
            }
        }
        return new Highlight(xIndex, val, dataSetIndex);
    }

    /** The value of each data set that has an entry at xIndex. */
    public ArrayList<SelectInfo> getYValsAtIndex(int xIndex) {
        ArrayList<SelectInfo> result = new ArrayList<>();
        if (mCurrentData == null) {
            return result;
        }
        for (int i = 0; i < mCurrentData.getDataSetCount(); i++) {
            DataSet set = mCurrentData.getDataSetByIndex(i);
            double v = set.getValByXIndex(xIndex);
            if (!Double.isNaN(v)) {
                result.add(new SelectInfo((float) v, i));
            }
        }
        return result;
    }

    /** The data set whose value is nearest to val, -1 when there is none. */
    public int getClosestDataSetIndex(ArrayList<SelectInfo> valsAtIndex, float val) {
        int index = -1;
        float distance = Float.MAX_VALUE;
        for (SelectInfo info : valsAtIndex) {
            float d = Math.abs(info.val - val);
            if (d < distance) {
                distance = d;
                index = info.dataSetIndex;
            }
        }
        return index;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Dragging and pinch-zooming the x axis. */
    public void setDragScaleEnabled(boolean enabled) {
        mDragScaleEnabled = enabled;
    }

    /** With true a pinch zooms both axes, else only x. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null && mTouchEnabled && !mDataNotSet) {
            return mListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /** Drag and pinch move the touch matrix; without them a touch highlights the nearest value. */
    private class ChartTouchListener implements View.OnTouchListener {
        private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        mMatrixTouch.postScale(factor, mPinchZoom ? factor : 1f,
                                detector.getFocusX() - mOffsetLeft, detector.getFocusY() - mOffsetTop);
                        refreshTouch();
                        return true;
                    }
                });
        private float lastX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mDragScaleEnabled) {
                scaleDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    if (!mDragScaleEnabled) {
                        highlightAt(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDragScaleEnabled) {
                        if (event.getPointerCount() == 1) {
                            mMatrixTouch.postTranslate(event.getX() - lastX, 0);
                            refreshTouch();
                        }
                        lastX = event.getX();
                    } else {
                        highlightAt(event);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private void highlightAt(MotionEvent event) {
            if (mHighlightEnabled) {
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                highlightValues(h == null ? null : new Highlight[]{h});
            }
        }
    }
}
