package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.common.ui.R;

/**
 * <publicMethod>
 * <li> {@link #getMax()} - Return the current maximum item count
 * <li> {@link #setMax(int)} - Set the maximum item count
 * <li> {@link #getProgress()} - Returns the current item index
 * <li> {@link #setProgress(int)} - Sets the current progress
 * <li> {@link #setProgress(int, float)} - Sets the current progress, and secondary progress
 * indicatior (portion of the received data between the last reached index and it's subsequent
 * step)
 * </publicMethod>
 * <p/>
 * <accordingStyle>
 * <li> {@link R.styleable#TimelineView_android_max} - Maximum item count
 * <li> {@link R.styleable#TimelineView_android_progress} - Current item index
 * <li> {@link R.styleable#TimelineView_timelineColorNormal} - Color of the non-activated items
 * <li> {@link R.styleable#TimelineView_timelineColorActivated} - Color of the items, which are
 * activated.
 * <li> {@link R.styleable#TimelineView_timelineCircleRadius} - Radius of the items in view
 * <li> {@link R.styleable#TimelineView_timelineStrokeWidthLine} - Width of the line between circles
 * <li> {@link R.styleable#TimelineView_timelineStrokeWidthCircle} - Stroke width of item circle,
 * which seperates linking lines
 * </accordingStyle>
 */
public class TimelineView extends View {

    private int mMax;
    private int mProgress;
    /**
     * Indicates if there is some data received between the last reached step and the next step.
     */
    private float mProgressSecondary;
    private int mColorNormal;
    private int mColorActivated;
    private int mCircleRadius;
    private int mStrokeWidthCircle;
    private int mStrokeWidthLine;

    private Paint mPaint;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimelineView, defStyleAttr, 0);

        // Progress is 1-based: item i is drawn activated when i <= progress, so 0 leaves every
        // item normal.
        mMax = typedArray.getInt(R.styleable.TimelineView_android_max, 10);
        mProgress = typedArray.getInt(R.styleable.TimelineView_android_progress, 1);
        mColorNormal = typedArray.getColor(R.styleable.TimelineView_timelineColorNormal,
                ResourceUtil.getColorFromTheme(context, R.attr.colorNormalTimelineIndicator));
        mColorActivated = typedArray.getColor(R.styleable.TimelineView_timelineColorActivated,
                ResourceUtil.getColorFromTheme(context, R.attr.colorActivatedTimelineIndicator));
        mCircleRadius = typedArray.getDimensionPixelSize(R.styleable.TimelineView_timelineCircleRadius,
                DensityUtil.dp2px(3.0F));

        mStrokeWidthCircle = typedArray.getDimensionPixelSize(R.styleable.TimelineView_timelineStrokeWidthCircle,
                DensityUtil.dp2px(2.0F));
        mStrokeWidthLine = typedArray.getDimensionPixelSize(R.styleable.TimelineView_timelineStrokeWidthLine,
                DensityUtil.dp2px(1.0F));

        typedArray.recycle();

        init(context);
    }

    private void init(Context context) {
        // Stroke style draws the circles as rings.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param max Maximum value of index
     */
    public void setMax(int max) {
        if (mMax != max) {
            this.mMax = max;
            invalidate();
        }
    }

    /**
     * @return Returns the current maximum value
     */
    public int getMax() {
        return mMax;
    }

    /**
     * @param progress Sets the current progress index
     */
    public void setProgress(int progress) {
        setProgress(progress, 0);
    }

    /**
     * @param progress          Sets the current progress index
     * @param progressSecondary Sets the received secondary progress
     */
    public void setProgress(int progress, float progressSecondary) {
        if (this.mProgress != progress || this.mProgressSecondary != progressSecondary) {
            this.mProgress = progress;
            // The fraction is clamped, e.g. 1.5 becomes 1 and -0.2 becomes 0. setProgress(int)
            // resets it to 0.
            this.mProgressSecondary = Math.max(0, Math.min(1, progressSecondary));
            invalidate();
        }
    }

    /**
     * @return Returns the current progress
     */
    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Allows one diameter plus stroke per item: the defaults of 3dp radius and 2dp stroke with
        // 10 items ask for 80dp.
        final int desiredWidth = mMax <= 0 ? 0 : (mStrokeWidthCircle + mCircleRadius * 2) * mMax;

        // Tall enough for the thicker of a stroked circle or the line.
        final int desiredHeight = Math.max(mStrokeWidthCircle + mCircleRadius * 2, mStrokeWidthLine);

        final int width = resolveSize(desiredWidth, widthMeasureSpec);
        final int height = resolveSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cxPre;
        float cx = 0;
        final float cy = getMeasuredHeight() / 2f;

        for (int i = 1; i <= mMax; i++) {
            mPaint.setColor(mProgress < i ? mColorNormal : mColorActivated);
            cxPre = cx;

            // The first and last circles are inset by radius plus half the stroke so their rings
            // are not clipped. Middle items sit at width/(max-1)*(i-1): width 900 and max 10 put
            // item 2 at 100. The last branch runs only when max is at least 3, so it never divides
            // by zero.
            if (i == 1)
                cx = mStrokeWidthCircle / 2f + mCircleRadius;
            else if (i == mMax)
                cx = getMeasuredWidth() - mStrokeWidthCircle / 2f - mCircleRadius;
            else
                cx = getMeasuredWidth() * 1f / (mMax - 1) * (i - 1);

            mPaint.setStrokeWidth(mStrokeWidthCircle);
            canvas.drawCircle(cx, cy, mCircleRadius, mPaint);

            if (i > 1) {
                // Each line spans from the outer edge of the previous ring to the outer edge of
                // the current one.
                final float startX = cxPre + mCircleRadius + mStrokeWidthCircle / 2f;
                final float stopX = cx - mCircleRadius - mStrokeWidthCircle / 2f;

                mPaint.setStrokeWidth(mStrokeWidthLine);
                canvas.drawLine(startX, cy, stopX, cy, mPaint);

                // The partial fill is drawn only on the segment leading to the first unreached
                // item, over the normal-coloured line. A value of 0.5 fills half of it.
                if (i == mProgress + 1 && mProgressSecondary > 0) {
                    mPaint.setColor(mColorActivated);
                    final float stopXSecondary = startX + mProgressSecondary * (stopX - startX);
                    canvas.drawLine(startX, cy, stopXSecondary, cy, mPaint);
                }
            }
        }
    }
}
