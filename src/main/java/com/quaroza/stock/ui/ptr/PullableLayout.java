/*
 * Touch handling is split in two. onInterceptTouchEvent decides whether a gesture belongs to the
 * pull, and onTouchEvent moves the content. During a drag, pullPosition adds up half of each
 * finger move within 0..max. setOffset rounds and clamps it into curOffset and reports through
 * onPullChange, which by default translates every child. On release, settle animates curOffset
 * with a ValueAnimator, and a new drag cancels it and resumes from wherever the animation stopped.
 */
package com.quaroza.stock.ui.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame whose content can be pulled down by up to {@link #getMaxPullOffset()} pixels. A downward
 * drag starts the pull once the content under the finger cannot scroll up any more; an upward drag
 * pushes it back. On release the content settles fully pulled when past half the way, else back at
 * the top. Subclasses follow the pull through {@link #onPullChange(int, int)}.
 */
public class PullableLayout extends FrameLayout {

    private static final int DEFAULT_MAX_PULL_DP = 80;
    private static final long SETTLE_DURATION_MS = 200;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private int maxPullOffset;
    private int curOffset;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private float pullPosition;
    private boolean dragging;
    private ValueAnimator settleAnimator;
    private final Rect hitRect = new Rect();

    public PullableLayout(Context context) {
        this(context, null);
    }

    public PullableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts 80 dp to pixels, rounded: at density 3 this is 240 + 0.5, cast to 240.
        maxPullOffset = (int) (DEFAULT_MAX_PULL_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getMaxPullOffset() {
        return maxPullOffset;
    }

    public void setMaxPullOffset(int maxPullOffset) {
        this.maxPullOffset = Math.max(0, maxPullOffset);
        // Re-clamps the current offset: at offset 200, a new max of 150 moves the content to 150
        // and reports it.
        setOffset(curOffset);
    }

    public int getCurOffset() {
        return curOffset;
    }

    /** How far the content is pulled, from 0 (at the top) to 1 (fully pulled). */
    public float getOffsetPercent() {
        // A zero max would divide by zero, so it reads as 0.
        return maxPullOffset == 0 ? 0f : (float) curOffset / maxPullOffset;
    }

    /** Moves the content to this offset (kept within 0..max) and reports the change. */
    public void setOffset(int offset) {
        int clamped = Math.max(0, Math.min(maxPullOffset, offset));
        // Unchanged values, such as repeated animation frames, give no callback.
        if (clamped == curOffset) {
            return;
        }
        curOffset = clamped;
        onPullChange(maxPullOffset, curOffset);
    }

    /** Called on every change of the pull; moves the children down by curOffset. */
    protected void onPullChange(int maxOffset, int curOffset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(curOffset);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child added mid-pull takes the current offset, so it lines up with the others.
        child.setTranslationY(curOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // The move must pass the touch slop and be more vertical than horizontal.
                    // Pulling down needs content that cannot scroll up, and pushing up needs a
                    // pull already in progress.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                            && (dy > 0 ? !canScrollUp(this, downX, downY) : curOffset > 0)) {
                        startDrag(ev.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // True takes the gesture away from the children, and later events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                // Claiming the down is what delivers the following moves here when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    // Small moves and upward moves at offset 0 are absorbed without starting a
                    // drag that could not move anything.
                    if (Math.abs(dy) <= touchSlop || (dy < 0 && curOffset == 0)) {
                        return true;
                    }
                    startDrag(ev.getY());
                }
                // A finger move of 30 px down adds 15 to pullPosition.
                pullPosition += (ev.getY() - lastY) * DRAG_RATE;
                // Clamping the running position makes a change of direction respond at once
                // instead of first undoing an overshoot past the bounds.
                pullPosition = Math.max(0, Math.min(maxPullOffset, pullPosition));
                lastY = ev.getY();
                setOffset(Math.round(pullPosition));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With max 240, a release at 120 settles to 240 (120 * 2 >= 240), while one at
                    // 119 settles to 0.
                    settle(curOffset * 2 >= maxPullOffset ? maxPullOffset : 0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        // Starting from curOffset lets a drag pick up mid-settle without a jump.
        pullPosition = curOffset;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        if (getParent() != null) {
            // Keeps ancestors from taking the gesture while the pull is in progress.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void settle(int target) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        settleAnimator = ValueAnimator.ofInt(curOffset, target);
        settleAnimator.setDuration(SETTLE_DURATION_MS);
        settleAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        settleAnimator.start();
    }

    /** Whether a visible view under (x, y) in parent's coordinates can still scroll up. */
    private boolean canScrollUp(ViewGroup parent, float x, float y) {
        // Children are checked last to first, so the topmost one drawn is tried first.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(hitRect);
            // Adding the parent's scroll turns the point into the space of its child hit rects.
            float localX = x + parent.getScrollX();
            float localY = y + parent.getScrollY();
            if (!hitRect.contains((int) localX, (int) localY)) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canScrollUp((ViewGroup) child,
                    localX - child.getLeft() - child.getTranslationX(), localY - child.getTop() - child.getTranslationY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further offset updates on a view that is no longer attached.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
