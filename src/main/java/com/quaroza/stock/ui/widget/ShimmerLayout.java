/*
 * Draws a sweeping highlight over a frame layout. One ValueAnimator drives a progress value from 0
 * to 1 through a custom easing. Each update stores the clamped progress and a derived fade in
 * fields, then invalidates, and dispatchDraw paints a gradient rectangle that grows leftward from
 * the right edge using those fields. playAnimation sets the highlight colour and starts the run,
 * stopAnimation ends it and drops the animator, and the animationStarted flag guards both against
 * repeated calls.
 */
package com.quaroza.stock.ui.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import base.stock.R;

// ShimmerLayout时一个扫光动画的view

/**
 * Shimmer description view to create shimmer effect
 */
public class ShimmerLayout extends FrameLayout {

    private static final int TRANSPARENT = 0;
    /**
     * FRACTION_RATIO splits the time axis and FRAME_RATIO the progress axis in the easing below;
     * FRAME_RATIO also marks where the fade peaks.
     */
    private final float FRACTION_RATIO = 0.41666666F;
    private final float FRAME_RATIO    = 0.037433155F;

    private float ratio      = 0;
    private float alphaRatio = 0;

    protected ValueAnimator animator;
    private   int           color      = TRANSPARENT;
    private   int           duration;
    private   Paint         maskPaint;
    private   boolean       animationStarted;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        willNotDraw();

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShimmerLayout, 0, 0);
            try {
                if (typedArray.hasValue(R.styleable.ShimmerLayout_duration)) {
                    // Without this attribute, duration stays 0.
                    duration = typedArray.getInt(R.styleable.ShimmerLayout_duration, 0);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn before the children, so the children paint on top of it.
        if (animationStarted && getWidth() > 0 && getHeight() > 0) {
            Rect maskRect = getMaskRect(canvas.getClipBounds());

            LinearGradient linearGradient = getShader(maskRect);

            maskPaint.setShader(linearGradient);
            // alphaRatio in 0..1 maps to paint alpha 0..127, so at its peak the mask is about half
            // opaque.
            maskPaint.setAlpha((int) (alphaRatio * 127));

            canvas.drawRect(maskRect, maskPaint);
        }

        super.dispatchDraw(canvas);
    }

    private Rect getMaskRect(Rect rect) {
        int diff = rect.right - rect.left;

        // Example: a clip width of 200 and a ratio of 0.5 give a rectangle from right minus 100 to
        // right, and a ratio of 1 covers the full width.
        return new Rect((int) (rect.right - diff * ratio), rect.top, rect.right, rect.bottom);
    }

    private LinearGradient getShader(Rect rect) {
        // The gradient runs from full colour at the mask's right edge to transparent at its left
        // edge.
        return new LinearGradient(rect.right, (rect.bottom - rect.top) / 2,
                rect.left, (rect.bottom - rect.top) / 2,
                color,
                TRANSPARENT,
                Shader.TileMode.CLAMP);
    }

    public boolean isAnimationPlaying() {
        return animationStarted;
    }

    public boolean playAnimation(Integer color) {
        // The null test comes before the comparison, so a null colour is never unboxed. A
        // transparent colour or a running animation returns false without changing the stored
        // colour.
        if (color == null || color == TRANSPARENT || isAnimationPlaying()) {
            return false;
        }
        this.color = color;
        startAnimation();
        return true;
    }

    public void startAnimation() {
        if (animationStarted) {
            return;
        }

        Animator animator = getShimmerAnimation();
        animator.start();

        animationStarted = true;
    }

    public void stopAnimation() {
        if (!animationStarted) {
            return;
        }

        if (animator != null) {
            // end() jumps to the final value and fires onAnimationEnd, which clears the flag and
            // runs any pending end listener. Nulling the field below makes the next start build a
            // fresh animator.
            animator.end();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = null;
        animationStarted = false;
    }

    private interface EndAnimationListener {
        void onEnd();
    }

    private EndAnimationListener endAnimationListener;

    private Animator getShimmerAnimation() {
        // An animator left behind after a run finishes on its own is reused with its existing
        // listeners and duration.
        if (animator != null) {
            return animator;
        }
        animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(getInterpolator());
        animator.addUpdateListener(animation -> {
            ratio = Math.max(0f, Math.min(1f, (Float) animation.getAnimatedValue()));
            // Example: a ratio of 0.5 gives alphaRatio = 1 − (0.5 − 0.0374) / 0.9626 ≈ 0.52. The
            // fade rises linearly to 1 up to FRAME_RATIO, then falls linearly to 0 at a ratio of
            // 1.
            alphaRatio = ratio <= FRAME_RATIO ? ratio / FRAME_RATIO : 1 - (ratio - FRAME_RATIO) / (1 - FRAME_RATIO);
            invalidate();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationStarted = false;
                if (endAnimationListener != null) {
                    endAnimationListener.onEnd();
                    // The end listener is one-shot: it is cleared after running once.
                    endAnimationListener = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    private TimeInterpolator getInterpolator() {
        return input -> {
            // Two quadratic pieces meet at (FRACTION_RATIO, FRAME_RATIO). The first ~42% of the
            // time covers only ~3.7% of the sweep, then the rest accelerates to 1. Example: input
            // 0.2 gives process 0.48 and output about 0.0086.
            if (input < FRACTION_RATIO) {
                float process = input / FRACTION_RATIO;
                return FRAME_RATIO * process * process;
            } else {
                float process = (input - FRACTION_RATIO) / (1 - FRACTION_RATIO);
                return (1 - FRAME_RATIO) * process * process + FRAME_RATIO;
            }
        };
    }
}
