/*
 * Renders the first data set of a Data as a ring or pie chart on an Android Canvas, with value
 * labels on indicator lines, centre text, and touch hit testing by angle. calcMinMax totals the
 * entry values into sum. prepareMatrix then fits the circle into the content rect and sets the
 * value-to-pixel matrix, so value2Angle maps values to degrees. onDraw uses these to build one
 * path per slice, clockwise from 12 o'clock, and records each slice's middle angle in
 * sliceMidAngle, which drawValues uses to place labels. getPixelData repeats the same angle walk
 * to find the touched slice.
 */
package com.quaroza.chart.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import base.stock.tools.hardware.DensityUtil;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.PieChartConfig;
import com.quaroza.chart.data.Data;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.PieEntry;
import com.quaroza.chart.data.PixelData;
import com.quaroza.chart.interfaces.IValueFormatter;
import com.quaroza.chart.interfaces.OnDataChangedListener;
import com.quaroza.chart.utils.PointF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Slices use only each entry's Y value and color; phaseY drives slice growth up to 0.8 and the
 * label reveal from 0.8 to 1.
 */
public class PieChartRenderer<T extends PieEntry> extends ChartRenderer<T> {
    public static final double DEG2RAD = Math.PI / 180.0;
    public static final float FDEG2RAD = (float) Math.PI / 180.f;
    /**
     * Pixels by which a selected slice extends beyond radius; prepareMatrix shrinks radius by the
     * same amount so the enlarged slice still fits inside the content rect.
     */
    public static final float SELECTED_SLICE_OFFSET = 20f; // 切割选中的偏移量
    /**
     * Smallest positive float, used as the tolerance when testing whether a slice angle is an
     * exact multiple of 360.
     */
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);
    private float radius; // the radius of the pieChart
    private float holeRadius; // 边距内圆的半径
    /**
     * Outer bounds of an unselected slice, enlarged outer bounds of the selected slice, and the
     * hole bounds; all three are set in prepareMatrix and reused by onDraw and drawCenterText.
     */
    private RectF mCircleBox = new RectF();
    private RectF mCircleBoxSelected = new RectF();
    private RectF mInnerRectBuffer = new RectF();
    private Path mPathBuffer = new Path();
    private PointF center = new PointF(0, 0);
    /**
     * Gap between neighbouring slices in pixels of arc length; onDraw converts it into an angle
     * separately for the outer and inner circle.
     */
    private float sliceSpace = PieChartConfig.PIE_SLICE_SPACE;
    private CharSequence centerText = "";
    protected int pieEdgeWidth = PieChartConfig.HOLE_PIE_EDGE_WIDTH; // 边距外圈的宽度
    protected Paint mRenderPaint;

    /**
     * Index of the slice drawn enlarged, or -1 when none is selected.
     */
    protected int selectedSlice = -1;

    /**
     * Middle angle in degrees, within 0 to 360, of each slice drawn as an arc; rebuilt on every
     * onDraw and consumed by drawValues.
     */
    private final List<Float> sliceMidAngle = new ArrayList<>();

    protected Paint indicatorLinePaint;
    protected Paint valuePaint;

    protected Canvas mBitmapCanvas;

    protected WeakReference<Bitmap> mDrawBitmap;

    protected TextPaint centerTextPaint;
    /**
     * Total of all entry Y values, computed by calcMinMax; prepareMatrix divides 360 by it.
     */
    protected float sum; // the sum for all value

    public PieChartRenderer(Data<T> data) {
        super(data);
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setColor(Color.GREEN);

        indicatorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorLinePaint.setColor(ChartConfig.PRIMARY_TEXT_COLOR);
        indicatorLinePaint.setStrokeWidth(3);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(ChartConfig.PRIMARY_TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(PieChartConfig.VALUE_TEXT_SIZE);
        valuePaint.setTypeface(ChartConfig.TYPE_FACE);

        centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(ChartConfig.PRIMARY_TEXT_COLOR);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(PieChartConfig.CENTER_TEXT_SIZE);
        centerTextPaint.setTypeface(ChartConfig.TYPE_FACE);

        data.addOnDataChangedListener(new OnDataChangedListener() {
            @Override
            public void onChanged() {

            }
        });
    }

    public PieChartRenderer(List<T> entries) {
        this(new Data<T>(new DataSet<T>(entries)));
    }

    public PieChartRenderer(DataSet<T> dataSet) {
        this(new Data<T>(dataSet));
    }

    public void setIndicatorLinePaintColor(int color) {
        indicatorLinePaint.setColor(color);
    }

    @Override
    public void prepareMatrix(RectF chartContent) {
        super.prepareMatrix(chartContent);
        // center comes from the content width and height alone, not its left or top edge;
        // getPixelData compares touch points against this same point.
        center = new PointF(chartContent.width() / 2, chartContent.height() / 2);

        // Example: a 400 by 300 content rect gives radius 150 - 20 = 130, and 110 when values are
        // drawn, leaving room for indicator lines and labels.
        radius = Math.min(chartContent.width(), chartContent.height()) / 2 - SELECTED_SLICE_OFFSET;

        //  预留刻度背景的宽度
        if (getDrawValue()) {
            radius -= 20;
        }
        // holeRadius is the ring's inner edge; when pieEdgeWidth equals radius it becomes 0 and
        // onDraw draws full wedges to the centre.
        holeRadius = radius - pieEdgeWidth;
        float radiusSelected = radius + SELECTED_SLICE_OFFSET;

        getValue2Pixel().reset();
        // Scales Y by 360/sum so value2Angle returns degrees: with sum 200, a value of 50 maps to
        // 90. This reads sum, so calcMinMax has to run before this method.
        getValue2Pixel().postScale(1, 360.0f / sum);

        mCircleBox.set(center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius);

        mCircleBoxSelected.set(center.x - radiusSelected,
                center.y - radiusSelected,
                center.x + radiusSelected,
                center.y + radiusSelected);

        mInnerRectBuffer.set(center.x - holeRadius,
                center.y - holeRadius,
                center.x + holeRadius,
                center.y + holeRadius);

    }

    public void setValuePaintColor(int color) {
        valuePaint.setColor(color);
    }

    /**
     * @param pieEdgeWidth 圆环宽度; 单位为dp;
     */
    public void setPieEdgeWidthDp(int pieEdgeWidth) {
        // Stored in pixels; the new width only affects holeRadius the next time prepareMatrix
        // runs.
        this.pieEdgeWidth = DensityUtil.dp2px(pieEdgeWidth);
    }

    @Override
    public void calcMinMax() {
        // Reset before summing so repeated calls don't accumulate.
        sum = 0;
        DataSet<T> entryDataSet = getDataSet();
        for (int i = 0; i < entryDataSet.getDataCount(); i++) {
            sum += entryDataSet.get(i).getY();
        }
    }

    public DataSet<T> getDataSet() {
        // Only the first data set is rendered or hit-tested.
        return getData().getDataSets().get(0);
    }

    /**
     * transform value to angle
     *
     * @param value the entry value
     */
    public float value2Angle(float value) {
        // Only the Y slot of the shared point buffer is set and read; the matrix from
        // prepareMatrix scales it into degrees.
        getPointConverter()[1] = value;
        getValue2Pixel().mapPoints(getPointConverter());
        return getPointConverter()[1];
    }

    /**
     * 通过触摸显示选择的扇区
     *
     * @param index
     */
    public void selectSlice(int index) {
        // Selecting the already selected index clears the selection, so repeated taps toggle a
        // slice.
        if (index == selectedSlice) {
            selectedSlice = -1;
        } else {
            selectedSlice = index;
        }
    }

    /**
     * 饼图从3点钟方向默认为0度;
     * 从12点钟方向开始绘制,所以 startAngle 的值为270.
     */
    @Override
    public void onDraw(Canvas canvas) {
        float startAngle = 270f; // angle from 3 o'clock position to start drawing.
        DataSet<T> dataSet = getDataSet();
        sliceMidAngle.clear();
        for (int j = 0; j < dataSet.getDataCount(); j++) {
            T entry = dataSet.get(j);
            float maxY = (float) entry.getY();
            // Slices grow over the first 80% of phaseY and stay full after that: at phaseY 0.4
            // each slice sweeps half its angle, and at 0.8 or above its whole angle.
            float sliceAngle = value2Angle(maxY) * (Math.min(getPhaseY(), 0.8f) / 0.8f);
            mPathBuffer.reset();
            float holeRadiusCur = holeRadius;
            RectF innerRectBufferCur = mInnerRectBuffer;
            RectF circleBoxCur = mCircleBox;
            // The selected slice uses the enlarged outer box and an inner radius moved out by the
            // same offset.
            if (j == selectedSlice) {
                holeRadiusCur = holeRadius + SELECTED_SLICE_OFFSET;
                circleBoxCur = mCircleBoxSelected;
            }
            // a slice covering a full multiple of 360 degrees is drawn as a whole circle
            if (sliceAngle >= 360 && (sliceAngle % 360) <= FLOAT_EPSILON) {
                if (j == selectedSlice) {
                    mPathBuffer.addCircle(
                            center.x,
                            center.y,
                            radius + SELECTED_SLICE_OFFSET,
                            Path.Direction.CW);
                } else {
                    mPathBuffer.addCircle(
                            center.x,
                            center.y,
                            radius,
                            Path.Direction.CW);
                }
            } else {

                // Converts the pixel gap into degrees on the outer circle using arc length =
                // radius × radians. For example, sliceSpace 2 at radius 100 gives about 1.15
                // degrees, half of which is taken from each end of the slice.
                float sliceSpaceAngleOuter = sliceSpace / (FDEG2RAD * radius);
                float startAngleOuter = startAngle + sliceSpaceAngleOuter / 2.f;
                float sweepAngle = sliceAngle - sliceSpaceAngleOuter;
                // A slice narrower than the gap is clamped to a zero sweep instead of drawing
                // backwards.
                if (sweepAngle < 0) {
                    sweepAngle = 0;
                }
                final float arcStartPointX = center.x + radius * (float) Math.cos(startAngleOuter * FDEG2RAD);
                final float arcStartPointY = center.y + radius * (float) Math.sin(startAngleOuter * FDEG2RAD);

                // Starting the path at the arc's own start point means arcTo adds no connecting
                // segment for an unselected slice.
                mPathBuffer.moveTo(
                        arcStartPointX,
                        arcStartPointY);
                mPathBuffer.arcTo(
                        circleBoxCur,
                        startAngleOuter,
                        sweepAngle
                );
                // Recorded only for slices drawn as arcs; wrapped into 0 to 360 so drawValues can
                // group labels by quadrant.
                sliceMidAngle.add((sweepAngle / 2f + startAngleOuter) % 360);
            }

            // inner circle
            if (holeRadius != 0f) {
                // The gap angle is larger on the inner circle because the same pixel gap spans
                // more degrees at a smaller radius.
                float sliceSpaceAngleInner = sliceSpace / (FDEG2RAD * holeRadius);
                float startAngleInner = startAngle + sliceSpaceAngleInner / 2.f;
                float sweepAngle = sliceAngle - sliceSpaceAngleInner;
                // endAngleInner is taken before the sweep is clamped.
                float endAngleInner = startAngleInner + sweepAngle;
                if (sweepAngle < 0) {
                    sweepAngle = 0;
                }
                // A whole-circle slice gets the hole as a counter-clockwise circle, which under
                // the default non-zero winding fill cuts it out of the clockwise outer circle,
                // leaving a ring.
                if (sliceAngle % 360f == 0f && sliceAngle != 0f) {
                    mPathBuffer.addCircle(center.x, center.y, holeRadiusCur, Path.Direction.CCW);
                } else {
                    // The path runs from the outer arc's end to the inner arc's end point, then
                    // back along the inner circle with a negative sweep, and close joins it to the
                    // outer start.
                    mPathBuffer.lineTo(
                            center.x + (float) Math.cos(endAngleInner * FDEG2RAD) * holeRadiusCur,
                            center.y + (float) Math.sin(endAngleInner * FDEG2RAD) * holeRadiusCur);
                    mPathBuffer.arcTo(
                            innerRectBufferCur,
                            endAngleInner,
                            -sweepAngle
                    );
                }
            } else {
                // Without a hole the slice closes as a wedge through the centre.
                mPathBuffer.lineTo(center.x, center.y);
            }
            mPathBuffer.close();
            startAngle += sliceAngle;
            // Keeps the running start angle within 0 to 360.
            startAngle %= 360;
            mRenderPaint.setColor(entry.getColor());
            canvas.drawPath(mPathBuffer, mRenderPaint);
        }
        // Centre text and labels are drawn after all slices so they sit on top.
        drawCenterText(canvas);
        drawValues(canvas, sliceMidAngle);

    }

    @Override
    public void onDrawHighlight(Canvas canvas) {

    }

    @Override
    public PixelData getPixelData(float x, float y) {
        DataSet<T> dataSet = getDataSet();
        // Here 0 is 12 o'clock and angles run clockwise, matching the order in which onDraw lays
        // slices out from 270.
        float startAngle = 0f; // angle from 12 o'clock position to start drawing.
        // 将触摸角度转换为从12点钟方向起算
        double degrees = (calcDegress(x, y) + 90 + 360) % 360;
        for (int j = 0; j < dataSet.getDataCount(); j++) {
            T entry = dataSet.get(j);
            float maxY = (float) entry.getY();
            // Same phase scaling as onDraw, so hits match what is currently drawn.
            float sliceAngle = value2Angle(maxY) * (Math.min(getPhaseY(), 0.8f) / 0.8f);
            // Both bounds are strict, so a touch exactly on a slice edge matches no slice; when no
            // slice matches, null is returned.
            if (degrees < startAngle + sliceAngle && degrees > startAngle) {
                // Returns the slice index together with the raw touch y.
                return new PixelData(j, y);
            }
            startAngle = (startAngle + sliceAngle) % 360;
        }
        return null;
    }

    // 获取触摸点的角度
    public double calcDegress(float x, float y) {
        // Screen y grows downward, so positive angles run clockwise.
        return Math.atan2(y - center.y, x - center.x) * 180 / Math.PI;
    }

    private void drawCenterText(Canvas c) {
        // 可以在正式文本渲染之前创建布局(多行)以获取实际的绘制区域
        float width = mInnerRectBuffer.width() * 0.8f;
        StaticLayout mCenterTextLayout = new StaticLayout(centerText, 0, centerText.length(),
                centerTextPaint, (int) Math.max(Math.ceil(width), 1.0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float layoutHeight = mCenterTextLayout.getHeight();
        c.save();
        // Moves the origin to the hole's horizontal centre, and to a top edge that centres the
        // laid-out text height vertically.
        c.translate(mInnerRectBuffer.left + mInnerRectBuffer.width() / 2.f,
                mInnerRectBuffer.top + (mInnerRectBuffer.height() - layoutHeight) / 2.f);
        mCenterTextLayout.draw(c);
        // Undoes the translation before drawValues draws on the same canvas.
        c.restore();
    }

    private void drawValues(Canvas canvas, List<Float> indicatorAngle) {
        if (!getDrawValue()) return;
        //适配开场动画
        float phaseY = Math.max(0, (getPhaseY() - 0.8f) / 0.2f);
        float lastTextY = 0;

        int size = indicatorAngle.size();
        // 绘制第一次 90 - 270,从下往上绘制
        for (int i = size - 1; i >= 0; i--) {
            Float angle = indicatorAngle.get(i);
            if (angle >= 90 && angle < 270) {
                lastTextY = drawValue(canvas, phaseY, lastTextY, i, angle);
            }
        }

        // 绘制第二次 270 - 360,从上往下绘制
        lastTextY = 0;
        // The right half from 270 to 360, in index order, also runs top down; lastTextY is reset
        // only before this pass and carries into the 0 to 90 pass, which continues down the same
        // side.
        for (int i = 0; i < size; i++) {
            Float angle = indicatorAngle.get(i);
            if (angle >= 270 && angle < 360) {
                lastTextY = drawValue(canvas, phaseY, lastTextY, i, angle);

            }
        }

        // 绘制第三次 0 - 90,从上往下绘制
        for (int i = 0; i < size; i++) {
            Float angle = indicatorAngle.get(i);
            if (angle >= 0 && angle < 90) {
                lastTextY = drawValue(canvas, phaseY, lastTextY, i, angle);
            }
        }

    }

    private float drawValue(Canvas canvas, float phaseY, float lastTextY, int i, Float angle) {
        PieEntry entry = (PieEntry) getDataSet().get(i);
        // A skipped entry leaves lastTextY unchanged, so the next label is compared with the last
        // one placed.
        if (!entry.isDrawValue()) {
            return lastTextY;
        }

        // 线条深入半径10,所以半径应该减去10
        int lineDeep = 10;
        // The slanted line follows the slice's middle angle from 10 pixels inside the outer edge
        // to 10 pixels outside it.
        float indicatorRadius = radius - lineDeep;
        float arcStartPointX = center.x + (float) Math.cos(angle * FDEG2RAD) * indicatorRadius;
        float arcStartPointY = center.y + (float) Math.sin(angle * FDEG2RAD) * indicatorRadius;

        // 线条延伸之外
        indicatorRadius = radius + lineDeep;
        float arcEndPointX = center.x + (float) Math.cos(angle * FDEG2RAD) * indicatorRadius;
        float arcEndPointY = center.y + (float) Math.sin(angle * FDEG2RAD) * indicatorRadius;

        //绘制斜线
        if (phaseY > 0.999) {
            canvas.drawLine(arcStartPointX, arcStartPointY, arcEndPointX, arcEndPointY, indicatorLinePaint);
        }
        float lineEndX;
        // Points right of centre get a line ending INDICATOR_LINE_LENGTH beyond the circle's right
        // edge; all others end the same distance beyond its left edge.
        if (arcEndPointX > center.x) {
            lineEndX = center.x + radius + PieChartConfig.INDICATOR_LINE_LENGTH;
        } else {
            lineEndX = center.x - radius - PieChartConfig.INDICATOR_LINE_LENGTH;
        }

        //绘制水平线  xxxxx   startX + (endX-startX) * phaseY
        float horizontalLineEndX = arcEndPointX + (lineEndX - arcEndPointX) * phaseY;
        // The horizontal segment grows from the slanted line's end toward lineEndX as phaseY goes
        // from 0 to 1.
        canvas.drawLine(arcEndPointX, arcEndPointY, horizontalLineEndX, arcEndPointY, indicatorLinePaint);

        float halfTextHeight = valuePaint.getTextSize() / 2;
        // Baseline is half a text size below the line, so the text sits roughly centred on it.
        float textY = arcEndPointY + halfTextHeight;
        IValueFormatter valueFormatter = getDataSet().getValueFormatter();
        // Left-aligned just past the line end on the right side and right-aligned just before it
        // on the left side, so the text extends away from the circle.
        if (arcEndPointX > center.x) {
            valuePaint.setTextAlign(Paint.Align.LEFT);
            lineEndX = lineEndX + 5; // adjust a distance between text and indicator line.
        } else {
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            lineEndX = lineEndX - 5;
        }
        //和前一个text比较，下移与其重叠的text

        // 前一个刻度文字的底部位置
        float newY = lastTextY + halfTextHeight + valuePaint.descent();
        // A baseline that would overlap the previous label moves below it, plus 4 dp. For example,
        // with lastTextY 100, half height 15 and descent 4, newY is 119, and a textY of 110
        // becomes 119 + 4 dp.
        if (textY < newY) {
            textY = textY + (newY - textY) + DensityUtil.dp2px(4f);
        }
        // The possibly shifted baseline is returned even before the text is visible, so the
        // stacking stays the same throughout the animation.
        lastTextY = textY;
        if (phaseY > 0.999) {
            canvas.drawText(valueFormatter.formatValue((float) entry.getY()), lineEndX, textY, valuePaint);
        }
        return lastTextY;
    }

    /**
     * Calculates the needed radius for the sliced-circle if currently sliceSpace is added to the slices.
     * A contained circle can be added if the sliced-circle has added spaces between its slices.
     *
     * @param center          - the center point of the circle
     * @param radius          - the radius of the circle
     * @param angle           - the angle of the slice
     * @param arcStartPointX  - the x position of the start point of the arc
     * @param arcStartPointY  - the y position of the start point of the arc
     * @param startAngle      - the angle to start drawing the arc from
     * @param sweepAngle      - the sweep to draw the arc
     * @return minimum radius for the slice-circle
     */
    protected float calculateMinimumRadiusForSpacedSlice(PointF center, float radius, float angle, float arcStartPointX, float arcStartPointY, float startAngle, float sweepAngle) {

        /*
         * Here we calculate the minimum radius needed between the chords of 2 arcs.
         * This is NOT the radius of the circle of the arcs, just some distance between 2 arcs.
         * This also means, when this distance is retrieved, it may be necessary to add the calculated-min-radius to the original-circle radius.
         */

        float angleMiddle = startAngle + (sweepAngle / 2f);

        //Other point of the arc
        float arcEndPointX = center.x + (float) Math.cos((startAngle + sweepAngle) * FDEG2RAD) * radius;
        float arcEndPointY = center.y + (float) Math.sin((startAngle + sweepAngle) * FDEG2RAD) * radius;

        //Middle point on the arc
        float arcMidPointX = center.x + (float) Math.cos(angleMiddle * FDEG2RAD) * radius;
        float arcMidPointY = center.y + (float) Math.sin(angleMiddle * FDEG2RAD) * radius;

        //This is the base of the contained triangle
        double basePointsDistance = Math.sqrt(
                Math.pow(arcEndPointX - arcStartPointX, 2) +
                        Math.pow(arcEndPointY - arcStartPointY, 2)
        );

        // 弧线会因为angle的不同而导致rectBuffer中的高不同,而中间最高点应该在中点之上一半高度;例如: /__/,基本上是箭头(如果不明白,请画个图); 箭头的高度就是下面计算的结果;该结果和radius减去后即可获取容纳圆的半径
        float containedTriangleHeight = (float) (basePointsDistance / 2 * Math.tan((180.0 - angle) / 2.0 * DEG2RAD));

        // Takes from radius the height of the isosceles triangle on the chord whose apex angle is
        // angle, since each base angle is (180 - angle) / 2. The next step also subtracts the
        // sagitta, the distance from the arc's midpoint to the chord's midpoint.
        float spacingOffset = radius - containedTriangleHeight;
        spacingOffset -= Math.sqrt(
                Math.pow(arcMidPointX - (arcEndPointX + arcStartPointX) / 2f, 2) +
                        Math.pow(arcMidPointY - (arcEndPointY + arcStartPointY) / 2f, 2)
        );
        return spacingOffset;
    }

    public void setCenterText(CharSequence centerText) {
        // Read on every onDraw, where a fresh layout is built from it.
        this.centerText = centerText;
    }

    public void setCenterTextSize(float textSize) {
        centerTextPaint.setTextSize(textSize);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

}
