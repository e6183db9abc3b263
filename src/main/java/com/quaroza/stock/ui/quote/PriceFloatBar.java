/*
 * Draws a horizontal price-range bar with a full-width background line, a highlighted segment for
 * the day's low-to-high range, optional bitmap anchors above and below with labels, and a row of
 * texts under the bar. PriceFloatData holds prices as offsets from minPrice, and refreshBar turns
 * those offsets into pixel x positions through a scale-and-translate matrix sized to the measured
 * width. setData and onLayout both rebuild those positions, and onDraw paints only once positions
 * and data exist. The draw helpers share one bounds rectangle that measureTextBounds overwrites,
 * so each helper's text metrics depend on the call order in onDraw.
 */
package com.quaroza.stock.ui.quote;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import base.stock.data.IContract;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.TextViewUtil;

import com.quaroza.common.ui.R;

import java.util.Arrays;

public class PriceFloatBar extends View {
    /**
     * Already in pixels. It is the default bar thickness, and refreshBar passes it through dp2px
     * again to get the y scale.
     */
    private static final int DEFAULT_BAR_HEIGHT = DensityUtil.dp2px(4.0F);
    private static final int TEXT_SIZE = 11;
    private static final int TEXT_BAR_SPACE = 13;
    private Matrix matrix = new Matrix();
    /**
     * Scratch rectangle filled by measureTextBounds. Each draw helper reads whatever text was
     * measured last, so measuring another string in between shifts later positions.
     */
    Rect bounds = new Rect();
    private float barStrokeWidth;
    private Paint barBgPaint;
    private Paint barFrontPaint;
    private Paint textPaint;
    private int textBarSpace;
    private float paddingLeft;
    private float paddingRight;

    private boolean anchorUpVisible;
    private boolean anchorDownVisible;
    private boolean showMinMax;

    /**
     * Pixel coordinates filled by refreshBar: barPosition holds {x, y, x, y} for the day's low and
     * high, and the anchor arrays hold {x, y}. Every y maps to 0.
     */
    private float[] barPosition;
    private float[] upsideAnchorPosition;
    private float[] downsideAnchorPosition;
    private PriceFloatData data;
    private Bitmap anchorUp;
    private Bitmap anchorDown;

    public PriceFloatBar(Context context) {
        this(context, null);
    }

    public PriceFloatBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceFloatBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceFloatBar);
        barStrokeWidth = typedArray.getDimension(R.styleable.PriceFloatBar_barHeight, DEFAULT_BAR_HEIGHT);
        int frontColor = typedArray.getColor(R.styleable.PriceFloatBar_frontColor, ResourceUtil.getColor(R.color.blue_47f));
        int bgColor = typedArray.getColor(R.styleable.PriceFloatBar_bgColor, ResourceUtil.getColorFromTheme(getContext(),R.attr.notificationBarColor));
        Drawable anchorUpside = typedArray.getDrawable(R.styleable.PriceFloatBar_upsideAnchor);
        Drawable anchorDownside = typedArray.getDrawable(R.styleable.PriceFloatBar_downsideAnchor);
        anchorUpVisible = typedArray.getBoolean(R.styleable.PriceFloatBar_upsideAnchorVisible, true);
        anchorDownVisible = typedArray.getBoolean(R.styleable.PriceFloatBar_downsideAnchorVisible, false);
        showMinMax = typedArray.getBoolean(R.styleable.PriceFloatBar_showMinMax, true);
        typedArray.recycle();

        barBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barBgPaint.setStyle(Paint.Style.FILL);
        barBgPaint.setColor(bgColor);
        barBgPaint.setStrokeWidth(barStrokeWidth);

        barFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barFrontPaint.setStyle(Paint.Style.FILL);
        barFrontPaint.setColor(frontColor);
        barFrontPaint.setStrokeWidth(barStrokeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ResourceUtil.getColorFromTheme(getContext(),android.R.attr.textColorSecondary));
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), TEXT_SIZE));

        textBarSpace = DensityUtil.dp2px(getContext(), TEXT_BAR_SPACE);
        // Both paddings are fixed at 0, so the bar and the price mapping span the full measured
        // width.
        paddingLeft = 0;
        paddingRight = paddingLeft;

        // When an anchor is hidden or its attribute has no drawable, the bundled default bitmap is
        // loaded instead, so both bitmaps are loaded even for a hidden anchor.
        anchorUp = anchorUpVisible && anchorUpside != null ? ResourceUtil.drawableToBitmap(anchorUpside) :
                ResourceUtil.getBitmap(R.drawable.ic_anchor);
        anchorDown = anchorDownVisible && anchorDownside != null ? ResourceUtil.drawableToBitmap(anchorDownside) :
                ResourceUtil.getBitmap(R.drawable.ic_anchor_upside_down);
    }

    /**
     * Returns the matrix that refreshBar builds to map price offsets to pixels.
     */
    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    public PriceFloatData getData() {
        return data;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The x scale depends on the measured width, so positions are rebuilt only when the layout
        // bounds change.
        if (!changed) return;
        refreshBar();
    }

    private void refreshBar() {
        if (data == null) return;
        matrix.reset();
        // sx is the price range, because PriceFloatData stores maxPrice minus minPrice. A range of
        // 0 makes the float division give an infinite or NaN scale.
        float sx = (float) (data.getMaxPrice());
        // Example: a width of 400 with zero padding and a stored range of 20 gives 20 px per price
        // unit, so a stored todayMin of 5 maps to x = 100. The y scale has no effect because every
        // mapped point has y = 0, and the translate by paddingRight adds 0.
        matrix.postScale((getMeasuredWidth() - (paddingLeft + paddingRight)) / sx, DensityUtil.dp2px(getContext(), DEFAULT_BAR_HEIGHT));
        matrix.postTranslate(paddingRight, 0);
        // Coordinates are listed as x, y pairs for mapPoints. The y slots stay 0, and drawBar
        // later sorts this array to pull out the two x values.
        barPosition = new float[]{(float) data.getTodayMin(), 0, (float) data.getTodayHigh(), 0};
        upsideAnchorPosition = new float[]{(float) data.getUpsideAnchor(), 0};
        downsideAnchorPosition = new float[]{(float) data.getDownsideAnchor(), 0};
        matrix.mapPoints(upsideAnchorPosition);
        matrix.mapPoints(downsideAnchorPosition);
        matrix.mapPoints(barPosition);
    }

    public void setData(PriceFloatData data) {
        // Null clears the data so onDraw stops painting. refreshBar is skipped and the old
        // positions stay in place.
        if (data == null) {
            this.data = data;
            return;
        }
        // A negative range hides the view, but the data is still stored and positions are still
        // computed.
        if (data.getMaxPrice() < 0) {
            setVisibility(GONE);
        }
        this.data = data;
        refreshBar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters here. drawLeftText leaves the left text's bounds in place, and
        // drawRightText computes its baseline from them before it measures anything.
        if (barPosition == null || data == null) return;
        int mid = getMeasuredHeight() / 2;
        drawBar(canvas, mid);
        drawLeftText(canvas, mid);
        drawRightText(canvas, mid);
        drawDescription(canvas, mid);
    }

    private void drawBar(Canvas canvas, int mid) {
        float rightTextPosition = getMeasuredWidth() - paddingRight;
        // When both x values are non-negative, sorting in place moves the two zero y values to the
        // front. This leaves the low and high x in ascending order at indices 2 and 3, whatever
        // order the prices came in.
        Arrays.sort(barPosition);

        canvas.drawLine(paddingLeft, mid, rightTextPosition, mid, barBgPaint);
        canvas.drawLine(barPosition[2], mid, barPosition[3], mid, barFrontPaint);

        //画Anchor
        float drawLeft, drawTop;
        if (anchorUpVisible) {
            measureTextBounds(data.getUpsideString());
            // Centres the bitmap on the anchor x. getWidth() / 2 is integer division, so an odd
            // width rounds down.
            drawLeft = upsideAnchorPosition[0] - anchorUp.getWidth() / 2;
            float realDrawLeft = ensureAnchorBounds(drawLeft, anchorUp);
            // Puts the bitmap's bottom edge on the top edge of the bar, which is mid minus half
            // the stroke width.
            drawTop = mid - (anchorUp.getHeight() + barStrokeWidth / 2);
            canvas.drawBitmap(anchorUp, realDrawLeft, drawTop, textPaint);
            float startX = ensureBounds(upsideAnchorPosition[0]);
            // The label is centred on the anchor x, nudged inward by ensureBounds and clamped at
            // 0. Its baseline sits half a text height above the bitmap's top.
            canvas.drawText(data.getUpsideString(), Math.max(startX - bounds.width() / 2, 0),
                    drawTop - bounds.height() / 2, textPaint);
        }
        if (anchorDownVisible) {
            measureTextBounds(data.getDownsideString());
            drawLeft = downsideAnchorPosition[0] - anchorDown.getWidth() / 2;
            float realDrawLeft = ensureAnchorBounds(drawLeft, anchorDown);
            drawTop = mid + barStrokeWidth / 2;
            canvas.drawBitmap(anchorDown, realDrawLeft, drawTop, textPaint);
            float startX = ensureBounds(downsideAnchorPosition[0]);
            // bl and br are the label's left and right edges after the same inward nudge used for
            // the upside label.
            float bl = Math.max(startX - bounds.width() / 2, 0);
            float br = Math.max(bounds.width() / 2 + startX, 0);
            // The downside label is skipped when it would reach into the left or right text areas.
            // Only the leftText and rightText widths are counted, not the min and max price
            // strings drawn beside them.
            if (bl > paddingLeft + TextViewUtil.calcTextWidth(textPaint, data.getLeftText())
                    && br < getMeasuredWidth() - paddingRight - TextViewUtil.calcTextWidth(textPaint, data.getRightText())) {
                canvas.drawText(data.getDownsideString(), bl, bounds.height() + drawTop + anchorDown.getHeight(), textPaint);
            }
        }
    }

    /**
     * Moves a text centre by half the last measured text width when the text would cross an edge.
     * Example: width 400, text width 60 and centre 390 give 390 + 30 > 400, so the centre becomes
     * 360 and the text spans 330 to 390. A negative centre moves right the same way, which does
     * not always bring the left edge to 0, hence the clamp at the call sites.
     */
    private float ensureBounds(float startX) {
        if (startX + bounds.width() / 2 > getMeasuredWidth()) { //超出右边界
            startX -= (bounds.width() / 2);
        } else if (startX < 0) {
            startX += (bounds.width() / 2);
        }
        return startX;
    }

    /**
     * Unlike ensureBounds, this snaps the bitmap flush to the edge it crosses. A left of 390 with
     * a 20 px bitmap in a 400 px view becomes 380, and a negative left becomes 0.
     */
    private float ensureAnchorBounds(float left, Bitmap anchor) {
        if (left + anchor.getWidth() > getMeasuredWidth()) {
            left = getMeasuredWidth() - anchor.getWidth();
        } else if (left < 0) {
            left = 0;
        }

        return left;
    }

    private void drawDescription(Canvas canvas, int mid) {
        if (TextUtils.isEmpty(data.getDescription())) return;
        // mid2 is the horizontal centre, so the description is centred on the view and uses the
        // same baseline formula as the left and right texts.
        int mid2 = getMeasuredWidth() / 2;
        measureTextBounds(data.getDescription());
        float startY = bounds.height() + mid + textBarSpace + barStrokeWidth / 2;
        canvas.drawText(data.getDescription(), mid2 - bounds.width() / 2, startY, textPaint);
    }

    private void drawRightText(Canvas canvas, int mid) {
        // The 5 keeps the right-aligned text off the edge. It is raw pixels, not dp.
        float rightTextPosition = getMeasuredWidth() - paddingRight - 5;
        // Computed before any measuring, so the text height comes from whatever bounds held last,
        // which in onDraw is the left text.
        float startY = bounds.height() + mid + textBarSpace + barStrokeWidth / 2;
        if (showMinMax) {
            // The max price string sits at the far right, and rightText is placed just to its left
            // with no gap.
            measureTextBounds(data.getMaxPriceString());
            canvas.drawText(data.getMaxPriceString(), rightTextPosition - bounds.width(), startY, textPaint);
            rightTextPosition -= bounds.width();
        }
        measureTextBounds(data.getRightText());
        canvas.drawText(data.getRightText(), rightTextPosition - bounds.width(), startY, textPaint);
    }

    private void drawLeftText(Canvas canvas, int mid) {
        float leftTextPosition = paddingLeft;
        measureTextBounds(data.getLeftText());
        float startY = bounds.height() + mid + textBarSpace + barStrokeWidth / 2;
        canvas.drawText(data.getLeftText(), leftTextPosition, startY, textPaint);
        if (showMinMax) {
            // The min price string starts right after the left text's measured width, with no
            // spacing between them. Its own bounds are never measured.
            leftTextPosition += bounds.width();
            canvas.drawText(data.getMinPriceString(), leftTextPosition, startY, textPaint);
        }
    }

    /**
     * Overwrites the shared bounds. A null text throws a NullPointerException from text.length().
     */
    public void measureTextBounds(String text) {
        textPaint.getTextBounds(text, 0, text.length(), bounds);
    }

    /**
     * Price inputs for the bar, kept as offsets from minPrice so that 0 maps to the left edge and
     * the stored maxPrice (the range) maps to the right edge. The string getters add minPrice back
     * before formatting through contract, so contract must be non-null when they run.
     */
    public static class PriceFloatData {
        double minPrice;
        double maxPrice; //需要计算maxPrice - minPrice
        double todayMin;
        double todayHigh;
        double downsideAnchor;
        String downsideString;
        double upsideAnchor;
        String upsideString;

        String description;

        String leftText;
        String rightText;

        IContract contract;

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getTodayMin() {
            return todayMin;
        }

        public void setTodayMin(double todayMin) {
            this.todayMin = todayMin;
        }

        public double getTodayHigh() {
            return todayHigh;
        }

        public void setTodayHigh(double todayHigh) {
            this.todayHigh = todayHigh;
        }

        public double getUpsideAnchor() {
            return upsideAnchor;
        }

        public void setUpsideAnchor(double upsideAnchor) {
            this.upsideAnchor = upsideAnchor;
        }

        public double getDownsideAnchor() {
            return downsideAnchor;
        }

        public void setDownsideAnchor(double downsideAnchor) {
            this.downsideAnchor = downsideAnchor;
        }

        public void setUpsideString(String upsideString) {
            this.upsideString = upsideString;
        }

        public String getDownsideString() {
            return downsideString;
        }

        public void setDownsideString(String downsideString) {
            this.downsideString = downsideString;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public IContract getContract() {
            return contract;
        }

        public void setContract(IContract contract) {
            this.contract = contract;
        }

        public PriceFloatData(double minPrice, double maxPrice, double todayMin, double todayHigh, double upsideAnchor,
                              String leftText, String rightText, String description, IContract contract) {
            // Example: minPrice 100, maxPrice 120, todayMin 105 and todayHigh 112 store a range of
            // 20 and offsets of 5 and 12. An upsideAnchor of 110 becomes 10.
            this.minPrice = minPrice;
            this.maxPrice = maxPrice - minPrice;
            this.todayMin = todayMin - minPrice;
            this.todayHigh = todayHigh - minPrice;
            this.upsideAnchor = upsideAnchor - minPrice;
            this.leftText = leftText;
            this.rightText = rightText;
            this.description = description;
            this.contract = contract;
        }

        public PriceFloatData(double minPrice, double maxPrice, double upsideAnchor, double downsideAnchor,
                              String leftText, String rightText, String upsideString, String downsideString, IContract contract) {
            this.minPrice = minPrice;
            // Only maxPrice is made relative here. The anchors are stored as given, todayMin and
            // todayHigh stay 0, and downsideAnchor is set only by this constructor.
            this.maxPrice = maxPrice - minPrice;
            this.upsideAnchor = upsideAnchor;
            this.downsideAnchor = downsideAnchor;
            this.leftText = leftText;
            this.rightText = rightText;
            this.upsideString = upsideString;
            this.downsideString = downsideString;
            this.contract = contract;
        }

        /**
         * True only when both minPrice and the stored range count as too small for NumberUtil.
         */
        public boolean isEmptyData(){
            return NumberUtil.isPriceChangeTooSmall(minPrice) && NumberUtil.isPriceChangeTooSmall(maxPrice);
        }

        public String getMaxPriceString() {
            // maxPrice holds the range, so minPrice is added back to format the absolute top
            // price.
            return contract.formatPrice(maxPrice + minPrice);
        }

        public String getMinPriceString() {
            return contract.formatPrice(minPrice);
        }

        /**
         * Turns the stored upside anchor offset back into an absolute price, narrowed to float.
         */
        public float getRealCurrentPrice() {
            return (float) (upsideAnchor + minPrice);
        }

        public String getUpsideString() {
            // An empty or null upsideString falls back to the formatted absolute anchor price.
            if (!TextUtils.isEmpty(upsideString)) return upsideString;

            return contract.formatPrice(getRealCurrentPrice());
        }
    }
}
