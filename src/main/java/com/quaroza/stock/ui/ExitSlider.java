/*
 * Lets the user close a screen by dragging it right. attach moves the window's content view into a
 * new slider. onInterceptTouchEvent claims a gesture that begins at the left edge and moves mostly
 * to the right. onTouchEvent then moves the content through its translationX and records the
 * speed, and on release animateTo slides the content out or back. dispatchDraw paints a fading
 * shadow in the strip the content has uncovered, then draws the children, then the overlays. The
 * touch methods share downX, sliding and edgeTouch, which each ACTION_DOWN resets.
 */
package com.quaroza.stock.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-close for a screen: a drag that starts at the left edge slides the screen's content to
 * the right (the screen below shows through the transparent window); released past a third of
 * the width, or flung right, it slides out and the activity's onSliderExit runs; otherwise it
 * slides back. Overlays (e.g. the float-window target) see the touches and draw on top.
 */
public class ExitSlider extends FrameLayout {

    /** Whether a touch may start sliding now. */
    public interface DynamicSwitch {
        boolean isExitSliderEnable(MotionEvent event);
    }

    /** Drawn over the sliding screen and told its touches. */
    public interface SliderOverlay {
        void touch(MotionEvent event);

        void draw(Canvas canvas);
    }

    private static final int SHADOW_COLOR = 0x66000000;

    private final Activity activity;
    private final DynamicSwitch dynamicSwitch;
    private final List<SliderOverlay> overlays = new ArrayList<>();
    private final int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;
    private View content;
    private float downX;
    private float downY;
    private boolean sliding;
    private boolean edgeTouch;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    private ExitSlider(Activity activity, DynamicSwitch dynamicSwitch) {
        super(activity);
        this.activity = activity;
        this.dynamicSwitch = dynamicSwitch;
        float density = activity.getResources().getDisplayMetrics().density;
        // The edge zone is 24 dp; at density 3 a touch must start within 72 px of the left side.
        edgeSize = (int) (24 * density);
        ViewConfiguration vc = ViewConfiguration.get(activity);
        touchSlop = vc.getScaledTouchSlop();
        // The fling threshold is four times the platform's minimum fling speed, so only a firm
        // flick counts as a fling.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        setWillNotDraw(false);
    }

    /** Wraps the activity's window content in a slider. */
    public static ExitSlider attach(Activity activity, DynamicSwitch dynamicSwitch) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the screen's content; when there is none, content stays null
        // and the offset methods only invalidate.
        View content = decor.getChildAt(0);
        ExitSlider slider = new ExitSlider(activity, dynamicSwitch);
        if (content != null) {
            decor.removeView(content);
            slider.content = content;
            slider.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Index 0 puts the slider where the content was, below the decor's other children.
        decor.addView(slider, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return slider;
    }

    public void addSliderOverlay(SliderOverlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    /** How far (px) the screen has slid to the right. */
    public float getOriginViewOffset() {
        // The content's translationX is the only record of the offset, so an animation and a drag
        // both read and write the same value.
        return content == null ? 0 : content.getTranslationX();
    }

    private void setOffset(float offset) {
        if (content != null) {
            // Clamped at 0, so dragging back past the start leaves the content at its resting
            // place.
            content.setTranslationX(Math.max(0, offset));
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                // A null switch always allows the slide; with edgeSize 72, a down at x 50 is an
                // edge touch and a down at x 100 is not.
                edgeTouch = downX <= edgeSize && (dynamicSwitch == null || dynamicSwitch.isExitSliderEnable(ev));
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The rightward move must pass the touch slop and also beat the vertical move.
                // With slop 24, dx 30 and dy 10 start a slide, while dx 30 and dy 40 leave the
                // gesture to the children.
                if (edgeTouch && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    // Resetting downX makes the offset start at 0 rather than jump by the slop.
                    downX = ev.getX();
                    // The overlays never got the real down, so they get a copy of this move turned
                    // into ACTION_DOWN; it is a copy because dispatchOverlayTouch recycles what it
                    // receives.
                    dispatchOverlayTouch(MotionEvent.obtain(ev), MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!sliding) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(event.getX() - downX);
                dispatchOverlayTouch(MotionEvent.obtain(event), -1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dispatchOverlayTouch(MotionEvent.obtain(event), -1);
                sliding = false;
                // A cancel always slides back. On release with width 1080, an offset of 400 (>
                // 360) exits, and so does an offset of 200 with a fling faster than
                // minFlingVelocity.
                boolean exit = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (getOriginViewOffset() > getWidth() / 3f || velocity > minFlingVelocity);
                animateTo(exit ? getWidth() : 0, exit);
                return true;
            default:
                return true;
        }
    }

    private void dispatchOverlayTouch(MotionEvent event, int forcedAction) {
        // -1 keeps the event's own action.
        if (forcedAction >= 0) {
            event.setAction(forcedAction);
        }
        for (SliderOverlay overlay : overlays) {
            overlay.touch(event);
        }
        // Each caller passes an obtained copy because it is recycled here.
        event.recycle();
    }

    private void animateTo(float target, final boolean exit) {
        if (animator != null) {
            // Cancels a running slide so that two animators don't both set the offset.
            animator.cancel();
        }
        // Starts from the current offset, so a slide that interrupts another carries on from where
        // the content is.
        animator = ValueAnimator.ofFloat(getOriginViewOffset(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (exit) {
                    if (activity instanceof BaseStockActivity) {
                        ((BaseStockActivity) activity).onSliderExit();
                    } else {
                        activity.onBackPressed();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float offset = getOriginViewOffset();
        if (offset > 0 && getWidth() > 0) {
            // Alpha falls linearly with the offset, from 0x66 at rest to 0 at full width: half
            // slid gives half of 0x66.
            int alpha = (int) (Color.alpha(SHADOW_COLOR) * (1 - offset / getWidth()));
            canvas.save();
            // Only the strip left of the content gets the shadow.
            canvas.clipRect(0, 0, offset, getHeight());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        // The overlays draw after the children, so they appear on top of the sliding screen.
        super.dispatchDraw(canvas);
        for (SliderOverlay overlay : overlays) {
            overlay.draw(canvas);
        }
    }
}
