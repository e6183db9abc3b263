/*
 * Draws an analyst price chart: a polyline of past prices across the left half of the plot, then
 * dashed lines from the last price out to the high, mean and low price targets, each ending in a
 * dot and a price label. Callers pass points, usually built by convertTrendData, plus an
 * AnalystOverview to setData. setData copies them, recomputes the min and max points and rebuilds
 * the line path, and onMeasure repeats that rebuild once the size is known. Every drawn position
 * comes from getPosition, or from the same mapping in drawPriceTarget. That mapping scales prices
 * between the combined min and max of history and targets, so both must be current before drawing.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.TextViewUtil;

import com.quaroza.kernel.data.quote.fundamental.AnalysisData;
import com.quaroza.stockdetail.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PriceTrendAndTargetView extends View {
    /**
     * Radius in pixels of the dots at the min, max, last price and target ends, converted once
     * when the class loads.
     */
    private static final int MIN_MAX_DOT_SIZE = DensityUtil.dp2px(1.5f);
    /**
     * Gap in dp between a min/max dot and its label; init converts it to pixels into
     * textOffsetHorizontal.
     */
    private static final int MIN_MAX_TEXT_LINE_OFFSET_HORIZONTAL = 4;
    /**
     * Chart data in list order; getPosition uses the list size as the number of x steps, so each
     * Point's index must match its position here.
     */
    private List<Point> points;
    /**
     * Lowest and highest history points, refreshed by updateChartData; their values, together with
     * the high and low targets, bound the price scale.
     */
    private Point minPoint;
    private Point maxPoint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Space above the plot: top padding plus room for a min/max label, as set at the end of init.
     */
    private float offsetTop;
    /**
     * Space below the plot: bottom padding, the x label row and the title row.
     */
    private float offsetBottom;
    /**
     * Inner gaps between the plot edges and the extreme prices; drawXYLabel turns them into price
     * units to widen the y labels.
     */
    private float offsetTopBorder;
    private float offsetBottomBorder;
    /**
     * Row heights, each 1.2 times the matching font size.
     */
    private float minMaxRegionHeight;
    private float titleRegionHeight;
    private float textOffsetHorizontal;
    private AnalysisData.AnalystOverview overview;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private Paint targetPaint;
    private Paint textPaint;
    private Paint labelPaint;
    private Paint targetLabelPaint;
    private Paint titlePaint;
    private Path pricePath;
    private Path fillPath;
    private int startColor;
    private int endColor;
    private Rect rectBounds;

    /**
     * Numbers the items 0, 1, 2 and so on in iteration order, keeping only the price; returns null
     * for a null or empty list, which setData ignores.
     */
    public static List<Point> convertTrendData(List<AnalysisData.PriceTrendItem> data) {
        if (CollectionUtil.isEmpty(data))
            return null;
        int i = 0;
        List<Point> points = new LinkedList<>();
        for (AnalysisData.PriceTrendItem row : data) {
            points.add(new Point(i, (float) row.getPrice()));
            i++;
        }
        return points;
    }

    /**
     * Drawn right-aligned in the bottom title row; nothing is drawn while it is null or empty.
     */
    private String title;

    public PriceTrendAndTargetView(Context context) {
        this(context, null);
    }

    public PriceTrendAndTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Takes the spec sizes as they are, whatever the mode, and rebuilds the path only when both
     * are positive, since getPosition needs a real size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (viewHeight > 0 && viewWidth > 0) {
            updateView();
        }
    }

    private void init(Context context) {
        textOffsetHorizontal = DensityUtil.dp2px(context, (float) MIN_MAX_TEXT_LINE_OFFSET_HORIZONTAL);
        setOffsetTop(DensityUtil.dp2px(15f));
        setOffsetBottom(DensityUtil.dp2px(20f));
        setOffsetTopBorder(DensityUtil.dp2px(20f));
        setOffsetBottomBorder(DensityUtil.dp2px(20f));
        points = new ArrayList<>();
        pricePath = new Path();
        fillPath = new Path();
        minPoint = new Point();
        maxPoint = new Point();
        rectBounds = new Rect();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
        linePaint.setStrokeJoin(Paint.Join.BEVEL);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startColor = ResourceUtil.getColorFromTheme(getContext(), R.attr.minHourLineColor);
        endColor = ResourceUtil.getColorFromTheme(context, R.attr.cardColor);
        fillPaint.setAlpha(85);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(ResourceUtil.getColor(R.color.divider));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtil.dp2px(context, .25f));
        gridPaint.setStrokeJoin(Paint.Join.BEVEL);
        gridPaint.setStrokeCap(Paint.Cap.SQUARE);
        targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        targetPaint.setColor(ResourceUtil.getColor(R.color.pie_chart_buy));
        targetPaint.setStyle(Paint.Style.STROKE);
        float dashInterval = DensityUtil.dp2px(context, 3f);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{dashInterval, dashInterval}, 1f));
        targetPaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
        float fontSize = context.getResources().getDimension(R.dimen.text_size_mini);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary));
        textPaint.setTextSize(fontSize);
        textPaint.setTypeface(ResourceUtil.getDefaultFont(context));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary));
        labelPaint.setTextSize(fontSize);
        labelPaint.setTypeface(ResourceUtil.getDefaultFont(context));
        targetLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        targetLabelPaint.setStyle(Paint.Style.FILL);
        targetLabelPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary));
        targetLabelPaint.setTextSize(fontSize);
        targetLabelPaint.setTypeface(ResourceUtil.getDefaultFont(context));
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(ResourceUtil.getColorFromTheme(getContext(), R.attr.minHourLineColor));
        float titleTextSize = context.getResources().getDimension(R.dimen.text_chart_polyline_title);
        titlePaint.setTextSize(titleTextSize);
        minMaxRegionHeight = fontSize * 1.2f;
        titleRegionHeight = titleTextSize * 1.2f;
        // These replace the offsetTop and offsetBottom values set at the start of init, so the
        // final offsets come from padding and font size, with padding read at construction time.
        offsetTop = getPaddingTop() + minMaxRegionHeight;
        offsetBottom = getPaddingBottom() + minMaxRegionHeight + titleRegionHeight;
    }

    public void setOffsetTop(float offsetTop) {
        this.offsetTop = offsetTop;
    }

    public void setOffsetBottom(float offsetBottom) {
        this.offsetBottom = offsetBottom;
    }

    public void setOffsetTopBorder(float offsetTopBorder) {
        this.offsetTopBorder = offsetTopBorder;
    }

    public void setOffsetBottomBorder(float offsetBottomBorder) {
        this.offsetBottomBorder = offsetBottomBorder;
    }

    /**
     * Returns without change when points is null or empty or overview is null, so the previous
     * chart stays; otherwise the points are copied into this view's own list.
     */
    public void setData(List<Point> points, AnalysisData.AnalystOverview overview) {
        if (points == null || points.size() == 0 || overview == null)
            return;
        this.overview = overview;
        this.points.clear();
        this.points.addAll(points);
        updateView();
    }

    /**
     * Order matters: the path uses the min and max found by updateChartData, and invalidate then
     * schedules onDraw.
     */
    private void updateView() {
        updateChartData();
        updatePath();
        invalidate();
    }

    /**
     * Linear scan where strict comparisons keep the first index on ties. Example: values 5, 3, 7,
     * 3 give min 3 at index 1 and max 7 at index 2.
     */
    private void updateChartData() {
        float minValue = Float.MAX_VALUE;
        float maxValue = Float.MIN_VALUE;
        int maxIndex = 0;
        int minIndex = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (minValue > p.value) {
                minValue = p.value;
                minIndex = i;
            }
            if (maxValue < p.value) {
                maxValue = p.value;
                maxIndex = i;
            }
        }
        minPoint.value = minValue;
        maxPoint.value = maxValue;
        minPoint.index = minIndex;
        maxPoint.index = maxIndex;
    }

    private void updatePath() {
        // Skipped until the view has a size, because positions depend on it; onMeasure calls it
        // again once measured.
        if (!CollectionUtil.isEmpty(points) && viewHeight > 0 && viewWidth > 0) {
            pricePath.reset();
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                PointF pointF = getPosition(p);
                if (i == 0) {
                    pricePath.moveTo(pointF.x, pointF.y);
                } else {
                    pricePath.lineTo(pointF.x, pointF.y);
                }
            }
        }
    }

    private void drawPathAreaFillColor(Canvas canvas) {
        if (!CollectionUtil.isEmpty(points) && viewHeight > 0 && viewWidth > 0) {
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                PointF pointF = getPosition(p);
                if (i == 0) {
                    fillPath.moveTo(pointF.x, pointF.y);
                } else {
                    fillPath.lineTo(pointF.x, pointF.y);
                }
            }
            PointF pF1 = getPosition(points.get(0));
            PointF pF2 = getPosition(points.get(points.size() - 1));
            fillPath.lineTo(pF2.x, viewHeight - offsetBottom);
            fillPath.lineTo(pF1.x, viewHeight - offsetBottom);
            fillPath.close();
            LinearGradient linearGradient = new LinearGradient(0, offsetTop + offsetTopBorder, 0, viewHeight - offsetBottom, startColor, endColor, Shader.TileMode.MIRROR);
            fillPaint.setShader(linearGradient);
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    /**
     * Axis labels are drawn even before data arrives; everything else needs a positive size and an
     * overview.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXYLabel(canvas);
        if (viewHeight > 0 && viewWidth > 0) {
            if (overview == null) {
                return;
            }
            canvas.drawPath(pricePath, linePaint);
            drawMinMax(canvas, minPoint);
            drawMinMax(canvas, maxPoint);
            // Exact double comparison: when the high target equals the mean it takes the mean's
            // hold colour, so the coinciding lines match; otherwise it uses the strong-buy colour.
            // The low target follows the same rule with strong-sell.
            if (overview.getHighPriceTarget() == overview.getPriceTarget()) {
                drawPriceTarget(canvas, overview.getHighPriceTarget(),
                        ResourceUtil.getColor(R.color.pie_chart_hold));
            } else {
                drawPriceTarget(canvas, overview.getHighPriceTarget(),
                        ResourceUtil.getColor(R.color.pie_chart_strong_buy));
            }
            // The mean target is drawn after the high one, so where the two coincide its line and
            // label sit on top.
            drawPriceTarget(canvas, overview.getPriceTarget(),
                    ResourceUtil.getColor(R.color.pie_chart_hold));
            if (overview.getLowPriceTarget() == overview.getPriceTarget()) {
                drawPriceTarget(canvas, overview.getLowPriceTarget(),
                        ResourceUtil.getColor(R.color.pie_chart_hold));
            } else {
                drawPriceTarget(canvas, overview.getLowPriceTarget(),
                        ResourceUtil.getColor(R.color.pie_chart_strong_sell));
            }
            // Marks the latest price, which is also the start of each target line.
            if (!CollectionUtil.isEmpty(points)) {
                PointF pF = getPosition(points.get(points.size() - 1));
                textPaint.setColor(ResourceUtil.getColor(R.color.text_chart_polyline));
                canvas.drawCircle(pF.x, pF.y, MIN_MAX_DOT_SIZE, textPaint);
            }
            drawTitle(canvas);
        }
    }

    /**
     * Example: with view height 400, bottom padding 10, a title row of 24 and text bounds 16 tall,
     * the baseline is 400 - 10 - 12 + 8 = 378, centring the text in the title row; the bounds
     * height is halved with integer division.
     */
    private void drawTitle(Canvas canvas) {
        if (TextUtils.isEmpty(title))
            return;
        // 画文字
        titlePaint.getTextBounds(title, 0, title.length(), rectBounds);
        String text = title;
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        float x = viewWidth - getPaddingRight();
        float y = viewHeight - getPaddingBottom() - titleRegionHeight / 2 + (rectBounds.bottom - rectBounds.top) / 2;
        canvas.drawText(text, x, y, titlePaint);
    }

    private void drawGrid(Canvas canvas) {
        float x1 = getPaddingLeft();
        float y1 = offsetTop;
        float x2 = viewWidth - getPaddingRight();
        float y2 = viewHeight - offsetBottom;
        float middleX = x1 + (viewWidth - getPaddingRight() - getPaddingLeft()) / 2;
        canvas.drawLine(x1, y1, x1, y2, gridPaint);
        canvas.drawLine(x1, y1, x2, y1, gridPaint);
        canvas.drawLine(x2, y1, x2, y2, gridPaint);
        canvas.drawLine(x1, y2, x2, y2, gridPaint);
        canvas.drawLine(middleX, y1, middleX, y2, gridPaint);
    }

    /**
     * The two x labels are centred under the quarter and three-quarter points of the width, that
     * is under the history half and the target half, 1.5 text heights below the plot bottom.
     */
    private void drawXYLabel(Canvas canvas) {
        float quarterWidth = (viewWidth - getPaddingRight() - getPaddingLeft()) / 4f;
        String xLabel = ResourceUtil.getString(R.string.common_past_months);
        String yLabel = ResourceUtil.getString(R.string.common_next_months);
        canvas.drawText(xLabel, getPaddingLeft() + quarterWidth - TextViewUtil.calcTextWidth(labelPaint, xLabel) / 2f,
                viewHeight - offsetBottom + TextViewUtil.calcTextHeight(labelPaint, xLabel) * 1.5f, labelPaint);
        canvas.drawText(yLabel, getPaddingLeft() + quarterWidth * 3 - TextViewUtil.calcTextWidth(labelPaint, yLabel) / 2f,
                viewHeight - offsetBottom + TextViewUtil.calcTextHeight(labelPaint, yLabel) * 1.5f, labelPaint);

        float maxPrice = Math.max(maxPoint.value,
                overview != null ? (float) overview.getHighPriceTarget() : maxPoint.value);
        float minPrice = Math.min(minPoint.value,
                overview != null ? (float) overview.getLowPriceTarget() : minPoint.value);
        // unit is price per pixel of the plot between the inner borders, so the y labels extend
        // the price range by the border gaps. Example: max 120, min 80 and 200 pixels give unit
        // 0.2, and borders of 20 give labels 124 and 76, truncated by the int cast.
        float unit = 1.0f * (maxPrice - minPrice) /
                (viewHeight - offsetTop - offsetBottom - offsetTopBorder - offsetBottomBorder);
        String yMax = Integer.toString((int) (maxPrice + offsetTopBorder * unit));
        String yMin = Integer.toString((int) (minPrice - offsetBottomBorder * unit));
        // Both values are right-aligned against the left padding edge by subtracting their width,
        // so they are drawn inside the padding.
        canvas.drawText(yMax, getPaddingLeft() - TextViewUtil.calcTextWidth(labelPaint, yMax),
                offsetTopBorder + TextViewUtil.calcTextHeight(labelPaint, yMax) * .5f, labelPaint);
        canvas.drawText(yMin, getPaddingLeft() - TextViewUtil.calcTextWidth(labelPaint, yMin),
                viewHeight - offsetBottom, labelPaint);
    }

    /**
     * Places the label on the side facing the chart's interior. It goes right of points in the
     * first half of the list and left of the rest, and above points valued over the midpoint of
     * min and max but below the others. Example: with 10 points, a max at index 3 is labelled to
     * its right and above.
     */
    private void drawMinMax(Canvas canvas, Point point) {
        PointF pF = getPosition(point);
        canvas.drawCircle(pF.x, pF.y, MIN_MAX_DOT_SIZE, textPaint);

        float x = pF.x;
        float y = pF.y;
        String text = NumberUtil.doubleToString(point.value);
        // 设置文字颜色
        textPaint.setColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary));
        // 获取文字大小
        textPaint.getTextBounds(text, 0, text.length(), rectBounds);
        // 画文字
        x += point.index < points.size() / 2 ? textOffsetHorizontal :
                -textOffsetHorizontal;
        textPaint.setTextAlign(point.index < points.size() / 2 ? Paint.Align.LEFT : Paint
                .Align.RIGHT);
        // Adding half the text height puts the text's vertical centre, not its baseline, at the
        // dot before the half-row shift.
        y += (rectBounds.bottom - rectBounds.top) / 2;
        if (point.value > (minPoint.value + maxPoint.value) / 2) {
            y -= minMaxRegionHeight / 2;
        } else {
            y += minMaxRegionHeight / 2;
        }
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * All three calls measure the high target's label, so every target line ends at the same x
     * with room for a label of that width.
     */
    private void drawPriceTarget(Canvas canvas, double priceTarget, int color) {
        if (!CollectionUtil.isEmpty(points)) {
            PointF pF = getPosition(points.get(points.size() - 1));
            float labelWidth = targetLabelPaint.measureText(NumberUtil.formatPrice(overview.getHighPriceTarget()));
            float endX = viewWidth - getPaddingRight() - labelWidth * 1.2f;
            float startY = offsetTop + offsetTopBorder;
            float endY = viewHeight - offsetBottom - offsetBottomBorder;
            float chartHeight = endY - startY;
            float maxPrice = Math.max(maxPoint.value,
                    overview != null ? (float) overview.getHighPriceTarget() : maxPoint.value);
            float minPrice = Math.min(minPoint.value,
                    overview != null ? (float) overview.getLowPriceTarget() : minPoint.value);
            // Uses the same price-to-y mapping as getPosition, so the target levels share the
            // history's scale; equal max and min put the level at mid-height.
            float y;
            if (maxPrice == minPrice)
                y = chartHeight / 2f;
            else
                y = (maxPrice - (float) priceTarget) / (maxPrice - minPrice) * (chartHeight);
            y += startY;
            targetPaint.setColor(color);
            // A new path each call, running from the last price point to the target's level at
            // endX and dashed by targetPaint.
            Path path = new Path();
            path.moveTo(pF.x, pF.y);
            path.lineTo(endX, y);
            canvas.drawPath(path, targetPaint);
            String text = NumberUtil.formatPrice(priceTarget);
            float textX = endX + DensityUtil.dp2px(2f);
            // Centres the label vertically on the target level using the height of a digit.
            float textY = y + TextViewUtil.calcTextHeight(targetLabelPaint, "0") / 2;
            targetLabelPaint.setColor(color);
            canvas.drawCircle(endX, y, MIN_MAX_DOT_SIZE, targetLabelPaint);
            canvas.drawText(text, textX, textY, targetLabelPaint);
        }
    }

    /**
     * History spans only the left half of the plot, since x2 is the midpoint, which leaves the
     * right half for target lines. Example: 5 points over a 200-pixel half place index 2 at left
     * padding plus 100. With a single point, x stays at the left edge.
     */
    private PointF getPosition(Point point) {
        float x = getPaddingLeft();
        float y = offsetTop + offsetTopBorder;
        float x2 = (viewWidth - getPaddingRight() - getPaddingLeft()) / 2 + x;
        float y2 = viewHeight - offsetBottom - offsetBottomBorder;
        float chartWidth = x2 - x;
        float chartHeight = y2 - y;
        float maxPrice = Math.max(maxPoint.value,
                overview != null ? (float) overview.getHighPriceTarget() : maxPoint.value);
        float minPrice = Math.min(minPoint.value,
                overview != null ? (float) overview.getLowPriceTarget() : minPoint.value);
        // An empty list places the position at the centre of the left half.
        if (points.size() == 0) {
            x += chartWidth / 2;
            y += chartHeight / 2;
        } else {
            if (points.size() > 1)
                x += chartWidth / (points.size() - 1) * point.index;
            if (maxPrice == minPrice)
                y += chartHeight / 2f;
            else
                y += (maxPrice - point.value) / (maxPrice - minPrice) * (chartHeight);
        }
        return new PointF(x, y);
    }

    /**
     * One chart sample, where index sets the x step and value sets the y level.
     */
    public static class Point {
        public int index;
        public float value;

        public Point(int index, float value) {
            this.index = index;
            this.value = value;
        }

        public Point() {
            this.index = 0;
            this.value = 0;
        }
    }

    /**
     * Only stores the text and does not invalidate, so it shows on the next draw.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
