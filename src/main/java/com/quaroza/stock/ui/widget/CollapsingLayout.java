/*
 * A FrameLayout whose height switches between the full natural height of its child and that height
 * times fraction. collapse animates the layout-param height with a ValueAnimator, but only while
 * attached and only when there is exactly one child. When detached, it just flips the state and
 * requests layout. Until the first animated change, and again after setDefaultCollapse, onMeasure
 * applies the collapsed height itself. After an animation, the height comes from the layout params
 * the animator wrote.
 */
package com.quaroza.stock.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CollapsingLayout extends FrameLayout {

    private AnimatorSet animatorSet;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean canAnimate;
    private boolean isCollapsed = false;
    /**
     * Collapsed height as a share of the child's natural height; it starts at 0, so collapsing
     * without setFraction shrinks to nothing.
     */
    private float fraction;
    /**
     * Tells onMeasure to size the collapsed state itself; it is cleared once an animated collapse
     * or expand takes over the height.
     */
    private boolean initCollapseState = true;

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int height = (int) animation.getAnimatedValue();
            // Writes a fixed pixel height, so after expanding, the view keeps that height rather
            // than wrapping later content changes.
            getLayoutParams().height = height;
            requestLayout();
        }
    };

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public CollapsingLayout(Context context) {
        super(context);
        init();
    }

    public CollapsingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollapsingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    private void init() {

    }

    public void toggle() {
        collapse(!this.isCollapsed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 这里测量的时候为摞起来的
        View child1 = getChildAt(0);
        if (child1 != null) {
            // For example, a child measured at 300px with fraction 0.4 gives a 120px-tall layout.
            if (isCollapsed() && initCollapseState) {
                setMeasuredDimension(child1.getMeasuredWidth(), (int) (child1.getMeasuredHeight() * fraction));
            }
        }
    }

    public void collapse(boolean collapsed) {
        // A repeated call with the same state is ignored, so it does not restart an animation.
        if (this.isCollapsed == collapsed) {
            return;
        }
        this.isCollapsed = collapsed;

        if (!canAnimate) {
            requestLayout();
            return;
        }

        initCollapseState = false;

        if (animatorSet != null && animatorSet.isRunning()) {
            // Cancelling mid-run leaves the last animated height in place, and the new animation
            // starts from getHeight().
            animatorSet.cancel();
            animatorSet = null;
        }

        if (this.getChildCount() == 1) {
            View view = this.getChildAt(0);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int w = MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY);
            // Measures at the child's current width with no height limit to get its full natural
            // height as the expanded target.
            view.measure(w, h);
            int height = view.getMeasuredHeight();

            animatorSet = new AnimatorSet();
            ValueAnimator vaCollapse = null;

            int startHeight = this.getHeight();
            // With the child at 300px and fraction 0.4, collapsing animates to 120px and expanding
            // animates to 300px.
            int miniHeight = (int) (height * fraction);

            // The start is raised to the collapsed height, so an animation never begins below the
            // collapsed size.
            startHeight = Math.max(startHeight, miniHeight);

            if (!collapsed) {
                vaCollapse = ValueAnimator.ofInt(startHeight, height);
                vaCollapse.addUpdateListener(updateListener);
                animatorSet.play(vaCollapse);

            } else {
                vaCollapse = ValueAnimator.ofInt(startHeight, miniHeight);
                vaCollapse.addUpdateListener(updateListener);
                animatorSet.play(vaCollapse);
            }

            animatorSet.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Disabled first, so a collapse call while detached takes the non-animated path.
        canAnimate = false;
        if (animatorSet != null && animatorSet.isRunning()) {
            // 取消动画
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        canAnimate = true;
    }

    public void setDefaultCollapse(boolean isCollapsed) {
        // Re-arms initCollapseState so the next measure pass applies this state without animating.
        this.isCollapsed = isCollapsed;
        initCollapseState = true;
    }
}
