/*
 * Draws a value series as a polyline whose stroke is traced in by an animation, then labels the
 * lowest and highest points and draws a title once tracing ends. setData copies the points,
 * updateChartData finds the extremes and their labels, and updatePath turns every point into
 * pixels through getPosition, which depends on those extremes. An ObjectAnimator then drives
 * setPercentage from 0 to 1, and each call installs a dash effect that reveals part of the path.
 * onDraw always strokes the path but draws the min/max dots, labels and title only when percentage
 * is exactly 1. The static helpers turn TimeData into downsampled points and a range title for
 * callers to pass in.
 */
package base.stock.trade.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.trade.ui.R;

import com.nineoldandroids.animation.ObjectAnimator;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeEntry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PolylineView extends View {
    /**
     * Only MIN_MAX_DOT_SIZE and the next two constants below are read in this class; the dot
     * radius and label offset come from inline dp values.
     */
    private static final int MIN_MAX_TEXT_LINE_OFFSET_HORIZONTAL = 4;
    private static final int MIN_MAX_DOT_SIZE = 2;
    private static final int TRACE_ANIMATION_DURATION = 500;
    /**
     * Chunk size for downsampling in convertTimeData: every 9 source entries become one point.
     */
    private static final int TIME_DATA_SKIPPED_INTERVAL = 9;

    private List<PolylinePoint> points;
    private Path path;
    private Paint linePaint;
    private Paint textPaint;
    private Paint pointPaint;
    private Paint titlePaint;
    private PolylinePoint minPoint;
    private PolylinePoint maxPoint;
    private float offsetTop;
    private float offsetBottom;
    private float minMaxRegionHeight;
    private float titleRegionHeight;
    private float textOffsetHorizontal;

    private Rect rectBounds;

    private float pathLength;
    private float percentage;
    private String title;

    private IBContract contract;

    /**
     * Returns null for null input. For example, 20 entries give chunks starting at 0, 9 and 18,
     * which become points with indexes 0, 1 and 2, so indexes are consecutive slots and not source
     * positions.
     */
    public static List<PolylinePoint> convertTimeData(TimeData timeData) {
        if (timeData == null) return null;
        List<PolylinePoint> points = new LinkedList<>();
        List<? extends TimeEntry> entries = timeData.getEntries();
        for (int i = 0; i < entries.size(); i += TIME_DATA_SKIPPED_INTERVAL) {
            // Use the overall max/min entry of this chunk if present, otherwise its first entry
            Entry lowerEntry = entries.get(i);
            int upperBoundry = Math.min(i + TIME_DATA_SKIPPED_INTERVAL, entries.size());
            // Scans only entries after the chunk's first one and takes the first whose value
            // equals the series max or min, so extremes inside a chunk are not lost to
            // downsampling.
            for (int j = i + 1; j < upperBoundry; j++) {
                TimeEntry entry = entries.get(j);
                if (entry.getVal() == timeData.getMax() || entry.getVal() == timeData.getMin()) {
                    lowerEntry = entry;
                    break;
                }
            }
            points.add(new PolylinePoint(i / TIME_DATA_SKIPPED_INTERVAL, (float)lowerEntry.getVal()));
        }
        return points;
    }

    /**
     * Joins the first and last higher-level x labels, for example "A  -  B". It returns null when
     * there is no data or no entries.
     */
    public static String newTitle(TimeData timeData) {
        if (timeData == null) return null;
        if (timeData.getEntryCount() == 0) return null;
        List<String> labels = timeData.getXValsHigher();
        return labels.get(0) + "  -  " + labels.get(labels.size() - 1);
    }

    public PolylineView(Context context) {
        this(context, null);
    }

    public PolylineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Padding is read here, at construction, so later padding changes do not move the reserved
     * bands.
     */
    private void init(Context context) {
        textOffsetHorizontal = DensityUtil.dp2px(context, 4.0f);
        points = new ArrayList<PolylinePoint>();
        path = new Path();

        minPoint = new PolylinePoint();
        maxPoint = new PolylinePoint();
        rectBounds = new Rect();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(context.getResources().getColor(R.color.line_chart_polyline));
        linePaint.setStyle(Paint.Style.STROKE);
        float lineWidth = DensityUtil.dp2px(context, 1.5f);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeJoin(Paint.Join.BEVEL);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(ResourceUtil.getDefaultFont(context));
        textPaint.setColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary));
        float textSize = context.getResources().getDimension(R.dimen.text_chart_polyline);
        textPaint.setTextSize(textSize);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(context.getResources().getColor(R.color.point_color_poly_line_view));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
        float titleTextSize = context.getResources().getDimension(R.dimen.text_chart_polyline_title);
        titlePaint.setTextSize(titleTextSize);

        minMaxRegionHeight = textSize * 1.2f;
        titleRegionHeight = titleTextSize * 1.2f;

        // The top band holds a max label drawn above its dot. The bottom band holds a min label
        // below its dot plus the title row.
        offsetTop = getPaddingTop() + minMaxRegionHeight;
        offsetBottom = getPaddingBottom() + minMaxRegionHeight + titleRegionHeight;
    }

    /**
     * A null or empty list is ignored, so the previous chart stays on screen. The points are
     * copied into the view's own list.
     */
    public void setData(List<PolylinePoint> points, IBContract contract) {
        if (points == null || points.size() == 0) return;
        this.contract = contract;
        this.points.clear();
        this.points.addAll(points);
        updateView();
    }

    /**
     * This order is required: getPosition needs min and max from updateChartData, and the
     * animation's dash lengths need the pathLength set by updatePath.
     */
    private void updateView() {
        updateChartData();
        updatePath();
        startAnimation();
    }

    /**
     * The strict comparisons keep the first index when several points share the extreme value.
     */
    private void updateChartData() {
        float minValue = Float.MAX_VALUE;
        float maxValue = Float.MIN_VALUE;
        int minValueIndex = 0;
        int maxValueIndex = 0;
        for (int i = 0; i < points.size(); i++) {
            PolylinePoint point = points.get(i);
            if (minValue > point.value) {
                minValue = point.value;
                minValueIndex = i;
            }
            if (maxValue < point.value) {
                maxValue = point.value;
                maxValueIndex = i;
            }
        }

        minPoint.value = minValue;
        maxPoint.value = maxValue;

        minPoint.index = minValueIndex;
        maxPoint.index = maxValueIndex;

        // Without a contract the label text is cleared, and drawMinMax falls back to NumberUtil
        // formatting when it is empty.
        if (contract != null) {
            minPoint.text = contract.formatPrice(minValue);
            maxPoint.text = contract.formatPrice(maxValue);
        } else {
            minPoint.text = null;
            maxPoint.text = null;
        }
    }

    private void updatePath() {
        path.reset();
        // A single point gives an empty path, since a line needs two positions; pathLength then
        // keeps its earlier value.
        if (points.size() <= 1) return;
        boolean isFirstPoint = true;

        for (PolylinePoint point : points) {
            PointF pointF = getPosition(point);
            if (isFirstPoint) {
                path.moveTo(pointF.x, pointF.y);
                isFirstPoint = false;
            } else {
                path.lineTo(pointF.x, pointF.y);
            }
        }

        // The false argument measures the open polyline without a closing segment back to the
        // start.
        PathMeasure measure = new PathMeasure(path, false);
        pathLength = measure.getLength();
    }

    private void startAnimation() {
        // The animator sets the "percentage" property by calling setPercentage reflectively for
        // 500 ms, easing out.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "percentage", 0f, 1f);
        anim.setDuration(TRACE_ANIMATION_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        if (percentage < 0f || this.percentage > 1f) {
            throw new IllegalArgumentException("setPercentage not between 0.0f and 1.0f");
        }

        // The dash pattern is one path length on and one off, shifted by the phase. With length
        // 300 and percentage 0.5 the phase is 150, so the first 150 px fall in the "on" part and
        // the rest in the gap. A percentage of 0 shows nothing and 1 shows the whole line.
        PathEffect effect = new DashPathEffect(new float[] { pathLength, pathLength }, pathLength * (1 - percentage));
        linePaint.setPathEffect(effect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, linePaint);

        // This exact comparison relies on the animator finishing on its end value of 1.
        if (percentage == 1.0f) {
            drawMinMax(canvas, minPoint);
            drawMinMax(canvas, maxPoint);
            drawTitle(canvas);
        }
    }

    private void drawTitle(Canvas canvas) {
        if (TextUtils.isEmpty(title)) return;

        titlePaint.getTextBounds(title, 0, title.length(), rectBounds);

        titlePaint.setTextAlign(Paint.Align.RIGHT);

        // Right-aligned to the padded right edge. The baseline is the middle of the title band
        // plus half the text height, which centers the glyphs vertically.
        float x = getWidth() - getPaddingRight();
        float y = getHeight() - getPaddingBottom() - titleRegionHeight / 2f;
        y += (rectBounds.bottom - rectBounds.top) / 2;

        canvas.drawText(title, x, y, titlePaint);
    }

    private void drawMinMax(Canvas canvas, PolylinePoint point) {
        PointF position = getPosition(point);

        // Draw point
        canvas.drawCircle(position.x, position.y, DensityUtil.dp2px(2.0f), pointPaint);

        // Draw text
        String text;
        // A label formatted by the contract wins. Without one, the raw value is formatted by
        // NumberUtil.
        if (!TextUtils.isEmpty(point.text)) {
            text = point.text;
        } else {
            text = NumberUtil.doubleToString(point.value);
        }
        textPaint.getTextBounds(text, 0, text.length(), rectBounds);
        float textX = position.x;
        float textY = position.y + (rectBounds.bottom - rectBounds.top) / 2;
        // Points in the left half of the index range get text to their right, and the rest get
        // text to their left, keeping labels inside the view. For example, with 10 points, index 3
        // is below 5 and gets text to its right.
        if (point.index < (points.size() / 2)) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            textX += textOffsetHorizontal;
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textX -= textOffsetHorizontal;
        }

        // A value above the midpoint of min and max puts the label above the dot, into the top
        // band; otherwise it goes below. When min equals max, both labels go below.
        if (point.value > (minPoint.value + maxPoint.value) / 2f) {
            textY -= minMaxRegionHeight / 2f;
        } else {
            textY += minMaxRegionHeight / 2f;
        }
        canvas.drawText(text, textX, textY, textPaint);
    }

    /**
     * x spreads indexes evenly across the padded width: with width 300 and 4 points, index 2 maps
     * to 200 plus left padding. y maps max to the top of the chart area and min to its bottom, so
     * a value halfway between them lands at height/2. A flat series is centered vertically.
     */
    private PointF getPosition(PolylinePoint point) {
        float left = getPaddingLeft();
        float top = offsetTop;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - offsetBottom;

        float width = right - left;
        float height = bottom - top;

        float x, y;
        if (points.size() == 0) {
            x = width / 2f;
            y = height / 2f;
        } else {
            x = points.size() > 1 ? width / (points.size() - 1) * point.index : 0f;
            if (maxPoint.value == minPoint.value) {
                y = height / 2f;
            } else {
                y = (maxPoint.value - point.value) / (maxPoint.value - minPoint.value) * height;
            }
        }

        x += left;
        y += top;

        return new PointF(x, y);
    }

    /**
     * No invalidate here, so a new title shows on the next redraw, which happens only after
     * percentage reaches 1.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * index is the horizontal slot used by getPosition, value is the vertical quantity, and text
     * is an optional preformatted label.
     */
    public static class PolylinePoint {
        public int index;
        public float value;
        public String text;

        public PolylinePoint(int index, float value) {
            this.index = index;
            this.value = value;
        }

        public PolylinePoint() {
            index = 0;
            value = 0;
        }

    }
}
