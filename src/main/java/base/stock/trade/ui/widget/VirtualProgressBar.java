/*
 * Draws a horizontal progress bar with rounded ends: a themed background track, with a gradient
 * fill whose width is progress/max of the view. onSizeChanged rebuilds the capsule-shaped clip
 * path and the gradient shader for the new size, and onDraw clips to that shape before filling
 * both rectangles. setProgress stores the value, notifies the listener and requests a redraw.
 * setProgressSmoth animates from the current progress to a target by calling setProgress on every
 * frame, and onDetachedFromWindow cancels any such animation.
 */
package base.stock.trade.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import base.stock.tools.ResourceUtil;
import base.stock.trade.ui.R;

public class VirtualProgressBar extends View {
    private int bgColor;
    private int progressStartColor;
    private int progressEndColor;

    /**
     * Progress is drawn as mProgress / mMax of the full width. The default scale is 0 to 100.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private Path mClipPath;
    private Paint mBgPaint;
    private Paint mProgressPaint;
    private ValueAnimator animator;
    private Rect box, progress;
    private OnProgressChangeListener changeListener;

    public VirtualProgressBar(Context context) {
        this(context, null);
    }

    public VirtualProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClipPath = new Path();
        mBgPaint = new Paint();
        mProgressPaint = new Paint();
        box = new Rect();
        progress = new Rect();
        init();
    }

    public void setChangeListener(OnProgressChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void init() {
        bgColor = ResourceUtil.getColorFromTheme(getContext(), R.attr.virtualProgressBg);
        progressStartColor = ResourceUtil.getColorFromTheme(getContext(), R.attr.virtualProgressStart);
        progressEndColor = ResourceUtil.getColorFromTheme(getContext(), R.attr.virtualProgressEnd);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(bgColor);
        mProgressPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The clip shape is a circle at each end with a diameter equal to the height, joined by a
        // rectangle between the two circle centers, giving a capsule.
        int edge = getMeasuredHeight();
        mClipPath.addOval(new RectF(0, 0, edge, edge), Path.Direction.CW);
        mClipPath.addOval(new RectF(getWidth() - edge, 0, getWidth(), edge), Path.Direction.CW);
        mClipPath.addRect(new RectF(edge / 2, 0, getWidth() - edge / 2, edge), Path.Direction.CW);
        box.set(0, 0, getRight(), getBottom());
        // The gradient spans the full width, so a partial fill shows only the left part of the
        // color range.
        LinearGradient shader = new LinearGradient(0, 0, getWidth(), 0, progressStartColor, progressEndColor, Shader.TileMode.MIRROR);
        mProgressPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipPath(mClipPath);
        canvas.drawRect(box, mBgPaint);
        // The float multiply avoids integer division. For example, width 400, progress 25 and max
        // 100 give a fill 100 px wide.
        progress.set(0, 0, (int)(getWidth() * (mProgress * 1.0f / mMax)), getHeight());
        canvas.drawRect(progress, mProgressPaint);
        canvas.restore();
    }

    public void setMax(int max) {
        this.mMax = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // The listener fires on every call, including each animation frame from setProgressSmoth.
        // postInvalidate may be called from outside the UI thread.
        this.mProgress = progress;
        if (changeListener != null) {
            changeListener.onChange(mMax, mProgress);
        }
        postInvalidate();
    }

    public void setProgressSmoth(int progress) {
        // Any running animation is cancelled first, so only one animator writes progress at a
        // time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofInt(this.mProgress, progress);
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The duration scales with the current progress, not the target: 80 of 100 gives 800 ms,
        // while 10 of 100 would give 100 ms and is raised to the 250 ms floor.
        animator.setDuration((long)Math.max(this.mProgress * 1.0f / mMax * 1000f, 250f));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    public interface OnProgressChangeListener {
        void onChange(int max, int progress);
    }

}
