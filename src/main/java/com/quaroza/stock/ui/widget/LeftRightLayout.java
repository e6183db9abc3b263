/*
 * Lays out children in one row, split into a group packed against the left padding and a group
 * packed against the right padding, chosen per child by horizontal gravity. Measuring runs one
 * group first with the full width and the other with whatever width the first used up, so the
 * priority side wins when space is short. Gravity comes from the child, then from the layout, then
 * falls back to top-start. An optional basis percent sizes a child as a fraction of an exact
 * parent width. Layout repeats the same split, placing left children in order and right children
 * from the last one backwards.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import base.stock.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LeftRightLayout extends ViewGroup {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * Allowed values for mOrientationPriority; the annotation lets lint reject any other int
     * passed to the setter.
     */
    @IntDef(value = {LEFT, RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationPriority {

    }

    /**
     * Sentinel for a child with no basis percent; measureChild compares basisPercent to it and
     * then keeps the child's own width.
     */
    public static float LF_BASIS_PERCENT_DEFAULT = -1;

    /**
     * Marks a gravity left unset, so getChildGravity falls through to the next source.
     */
    private static final int UNSPECIFIED_GRAVITY = -1;
    /**
     * Last fallback gravity: top vertically, and START masks to LEFT, so such a child joins the
     * left group.
     */
    private static final int DEFAULT_CHILD_GRAVITY = Gravity.TOP | Gravity.START;

    /**
     * Which group is measured first and gets the full width; read from orientationPriority,
     * defaulting to LEFT.
     */
    protected int mOrientationPriority = LEFT;

    public LeftRightLayout(Context context) {
        this(context, null);
    }

    public LeftRightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the priority and the layout-wide android:gravity; an unset gravity stays -1 so
        // each child's own gravity or the default applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftRightLayout, defStyleAttr, 0);
        mOrientationPriority = a.getInt(R.styleable.LeftRightLayout_orientationPriority, LEFT);
        mGravity = a.getInt(R.styleable.LeftRightLayout_android_gravity, UNSPECIFIED_GRAVITY);
        a.recycle();

        init(context);
    }

    private void init(Context context) {

    }

    /**
     * Changing the priority changes which side gets squeezed, so a new layout pass is requested;
     * setting the same value does nothing.
     */
    public void setOrientationPriority(@OrientationPriority int orientationPriority) {
        if (mOrientationPriority != orientationPriority) {

            mOrientationPriority = orientationPriority;
            requestLayout();
        }
    }

    @OrientationPriority
    public int getOrientationPriority() {
        return mOrientationPriority;
    }

    /**
     * Width is the sum of both groups' widths plus horizontal padding, and height is the taller
     * group plus vertical padding; resolveSize then fits each to the parent's spec. Example: left
     * group 120 wide, right 80, padding 8 each side gives 216, and an exact spec of 300 still
     * yields 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] dfLeft;
        int[] dfRight;
        int desiredWidth = 0, desiredHeight = 0;

        // The second group gets the first group's width as widthUsed, so it only sees what is
        // left. Results are cloned at once because both arrays are static and shared by every
        // instance, and a nested LeftRightLayout measured next would overwrite them.
        if (mOrientationPriority == RIGHT) {
            dfRight = measureRight(widthMeasureSpec, heightMeasureSpec, 0, 0).clone();
            // Example: exact width 300 with no padding and a right group 100 wide, so left
            // children see at most 200.
            dfLeft = measureLeft(widthMeasureSpec, heightMeasureSpec, dfRight[0], 0).clone();

        } else {
            dfLeft = measureLeft(widthMeasureSpec, heightMeasureSpec, 0, 0).clone();
            dfRight = measureRight(widthMeasureSpec, heightMeasureSpec, dfLeft[0], 0).clone();
        }

        desiredWidth += dfLeft[0] + dfRight[0];
        desiredHeight += Math.max(dfLeft[1], dfRight[1]);
        desiredWidth += getPaddingLeft() + getPaddingRight();
        desiredHeight += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    //noinspection Range
    private int mGravity = UNSPECIFIED_GRAVITY;

    /**
     * Sets the layout-wide fallback for children with no layout_gravity of their own; passing -1
     * returns them to top-start.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    /**
     * Shared scratch result for measureLeft: index 0 is width, index 1 is height, both including
     * margins.
     */
    private static final int[] DESIRED_SIZE_LEFT = new int[2];

    /**
     * Measures each visible child that does not resolve to right, in child order. Each width with
     * its margins is added to widthUsed, so later children get less room. The group width is the
     * sum and the height is the tallest child with its vertical margins. GONE children take no
     * space.
     */
    private int[] measureLeft(int widthMeasureSpec, int heightMeasureSpec, int widthUsed, int heightUsed) {
        int desiredWidth = 0;
        int desiredHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            LayoutParams llp = (LayoutParams) child.getLayoutParams();
            int gravity = getChildGravity(llp);
            // The horizontal mask keeps the low three bits, so RIGHT and END both leave this
            // group, while LEFT, START, center and fill stay.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
                continue;

            measureChild(child, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
            widthUsed += llp.leftMargin + child.getMeasuredWidth() + llp.rightMargin;

            desiredWidth += llp.leftMargin + child.getMeasuredWidth() + llp.rightMargin;
            desiredHeight = Math.max(desiredHeight, llp.topMargin + child.getMeasuredHeight() + llp.bottomMargin);
        }

        DESIRED_SIZE_LEFT[0] = desiredWidth;
        DESIRED_SIZE_LEFT[1] = desiredHeight;

        return DESIRED_SIZE_LEFT;
    }

    private static final int[] DESIRED_SIZE_RIGHT = new int[2];

    /**
     * Mirror of measureLeft for the right group, walking from the last child to the first, the
     * same order layoutRight places them from the right edge.
     */
    private int[] measureRight(int widthMeasureSpec, int heightMeasureSpec, int widthUsed, int heightUsed) {
        int desiredWidth = 0;
        int desiredHeight = 0;

        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            LayoutParams llp = (LayoutParams) child.getLayoutParams();
            int gravity = getChildGravity(llp);
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT)
                continue;

            measureChild(child, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
            widthUsed += llp.leftMargin + child.getMeasuredWidth() + llp.rightMargin;

            desiredWidth += llp.leftMargin + child.getMeasuredWidth() + llp.rightMargin;
            desiredHeight = Math.max(desiredHeight, llp.topMargin + child.getMeasuredHeight() + llp.bottomMargin);
        }

        DESIRED_SIZE_RIGHT[0] = desiredWidth;
        DESIRED_SIZE_RIGHT[1] = desiredHeight;

        return DESIRED_SIZE_RIGHT;
    }

    /**
     * Subtracts padding, the child's margins and the space already used from the parent spec via
     * getChildMeasureSpec, so a MATCH_PARENT child fills only what is left.
     */
    private void measureChild(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final LeftRightLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();

        int childWidthDimension = lp.width;

        // A basis percent replaces the child's width only under an exact parent width, and it is
        // taken from the full spec size, padding included. Example: exact 400 and basis 0.25 give
        // a fixed 100 px, which getChildMeasureSpec keeps as exact even if less room remains.
        if(lp.basisPercent != LF_BASIS_PERCENT_DEFAULT && MeasureSpec.getMode(parentWidthMeasureSpec) == MeasureSpec.EXACTLY )
            childWidthDimension = (int) (MeasureSpec.getSize(parentWidthMeasureSpec) * lp.basisPercent);

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, childWidthDimension);

        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                        + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Both groups are placed from opposite padded edges, each on its own; the call order does not
     * matter because they touch disjoint children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutLeft(changed, l, t, r, b);
        layoutRight(changed, l, t, r, b);
    }

    /**
     * Resolves gravity in three steps: the child's layout_gravity, then the layout's gravity, then
     * top-start. Measure and layout both call it, so a child lands in the same group in both
     * passes.
     */
    private int getChildGravity(LayoutParams llp) {
        if (llp.gravity != UNSPECIFIED_GRAVITY)
            return llp.gravity;

        if (mGravity != UNSPECIFIED_GRAVITY)
            return mGravity;

        return DEFAULT_CHILD_GRAVITY;
    }

    /**
     * Places left-group children from the left padding in child order. Since l, t, r, b are in the
     * parent's coordinates, only their differences are used to get this view's inner box.
     */
    private void layoutLeft(boolean changed, int l, int t, int r, int b) {
        int childLeft;
        int childTop;

        int count = getChildCount();

        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = b - t - getPaddingBottom();

        int layoutLeft = parentLeft;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            LayoutParams llp = (LayoutParams) child.getLayoutParams();
            int gravity = getChildGravity(llp);

            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
                continue;

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // Centering ignores vertical margins, bottom uses only the bottom margin, and any
            // other value, fill included, becomes top plus top margin. Example: inner height 100
            // with top padding 0 and a 40-high child centers at 30.
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    childTop = (parentBottom - parentTop - height) / 2 + parentTop;
                    break;
                case Gravity.BOTTOM:
                    childTop = parentBottom - llp.bottomMargin - height;
                    break;
                case Gravity.TOP:
                default:
                    childTop = llp.topMargin + parentTop;
                    break;
            }

            childLeft = layoutLeft + llp.leftMargin;

            child.layout(childLeft, childTop, childLeft + width, childTop + height);

            // Moves the cursor past this child's right margin so the next child's left margin
            // starts there.
            layoutLeft = childLeft + width + llp.rightMargin;
        }
    }

    private void layoutRight(boolean changed, int l, int t, int r, int b) {

        int childTop;
        int childLeft;

        int count = getChildCount();

        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = b - t - getPaddingBottom();

        // The cursor starts at the inner right edge and moves left.
        int layoutRight = parentRight;

        // Walking from the last child back puts the last right-gravity child nearest the right
        // edge, matching measureRight's order.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            LayoutParams llp = (LayoutParams) child.getLayoutParams();
            int gravity = getChildGravity(llp);

            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT)
                continue;

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    childTop = (parentBottom - parentTop - height) / 2 + parentTop;
                    break;
                case Gravity.BOTTOM:
                    childTop = parentBottom - llp.bottomMargin - height;
                    break;
                case Gravity.TOP:
                default:
                    childTop = parentTop + llp.topMargin;
                    break;
            }

            // Example: cursor 300, right margin 8 and width 50 give left 242, and the cursor then
            // moves to 242 minus the left margin.
            childLeft = layoutRight - llp.rightMargin - width;

            child.layout(childLeft, childTop, childLeft + width, childTop + height);

            layoutRight = childLeft - llp.leftMargin;
        }
    }

    /**
     * Only this class's LayoutParams pass, since measure and layout cast to it; other params go
     * through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps a plain params object; gravity and basis stay unset, so the child follows the
        // layout's defaults.
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Margin params plus two per-child options, both starting at the sentinels that mean unset.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public int gravity = UNSPECIFIED_GRAVITY;

        public float basisPercent = LF_BASIS_PERCENT_DEFAULT;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.LeftRightLayout_Layout);

            gravity = a.getInt(R.styleable.LeftRightLayout_Layout_android_layout_gravity, UNSPECIFIED_GRAVITY);
            // getFraction with base 1 turns a value such as 25% into 0.25; when absent, the -1
            // sentinel keeps the child's own width.
            basisPercent = a.getFraction(R.styleable.LeftRightLayout_Layout_layout_leftRightBasisPercent, 1, 1, LF_BASIS_PERCENT_DEFAULT);

            a.recycle();
        }

        /**
         * Creates a new set of layout parameters with the specified width and height.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
