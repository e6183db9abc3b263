/*
 * A ViewPager that sizes its height to page content instead of taking the height its parent
 * offers. The XML attribute wrap_reference_child sets the mode. Auto-fit follows the selected page
 * through a listener that rewrites the layout-params height, max-height uses the tallest attached
 * child, and first-child uses child 0. Each child is measured with an unbounded height, then
 * clipped by the pager's own height spec in measureHeight.
 */
package com.quaroza.stock.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import com.quaroza.common.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WrapContentViewPager extends ViewPager {

    /**
     * SOURCE retention means only lint checks assignments; the field still accepts any int at
     * runtime.
     */
    @IntDef({REFERENCE_AUTO_FIT_CHILD_VIEW, REFERENCE_FIRST_CHILD, REFERENCE_MAX_HEIGHT_CHILD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReferenceView {
    }

    /**
     * 每次切换都调整高度为适配内容的高度
     */
    public static final int REFERENCE_AUTO_FIT_CHILD_VIEW = 0;
    /**
     * 参照物为第一个子View
     */
    public static final int REFERENCE_FIRST_CHILD = 1;
    /**
     * 参照ViewPager下面最高的子View来确定高度
     */
    public static final int REFERENCE_MAX_HEIGHT_CHILD = 2;

    /**
     * Read on each onMeasure, so a change takes effect on the next layout pass.
     */
    @ReferenceView
    public int referenceView = REFERENCE_AUTO_FIT_CHILD_VIEW;

    public WrapContentViewPager(Context context) {
        this(context, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WrapContentViewPager);
        // Defaults to 0, auto-fit. Any value other than 0 or 2 falls through to the first-child
        // branch in onMeasure.
        referenceView = typedArray.getInt(R.styleable.WrapContentViewPager_wrap_reference_child, 0);
        typedArray.recycle();
    }

    private void setViewPagerHeight(int height) {
        // The parent must supply MarginLayoutParams or this cast fails. setLayoutParams also
        // requests a new layout.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    public void updateViewPagerHeight() {
        int currentPosition = getCurrentItem();
        View child = getChildAt(currentPosition);
        // The measured height is passed where a spec is expected. For ordinary sizes its mode bits
        // are zero (UNSPECIFIED), so measureHeight returns the child's own height unclamped. A
        // null child gives 0.
        int h = getChildViewHeight(child, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                getMeasuredHeight());
        setViewPagerHeight(h);
    }

    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These copies are captured by the listener and reused for the re-measure, because
        // heightMeasureSpec is reassigned below.
        final int widthMeasureSpec_ = widthMeasureSpec;
        final int heightMeasureSpec_ = heightMeasureSpec;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean hadPages = getChildCount() > 0;
        if (getChildCount() > 0) {
            if (referenceView == REFERENCE_AUTO_FIT_CHILD_VIEW) {
                // Created only once, so later page selections keep using the specs from the first
                // measure that had children.
                if (pageChangeListener == null) {
                    pageChangeListener = new OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            View child = getChildAt(position);
                            int h = getChildViewHeight(child, widthMeasureSpec_, heightMeasureSpec_);
                            setViewPagerHeight(h);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset,
                                                   int positionOffsetPixels) {
                        }
                    };
                    addOnPageChangeListener(pageChangeListener);
                }
                // This branch leaves height at the incoming spec size; the content height reaches
                // the pager only through its layout params.
                updateViewPagerHeight();
            } else if (referenceView == REFERENCE_MAX_HEIGHT_CHILD) {
                // The search starts from zero, so the result is the tallest child's height. For
                // example, children of 200 and 450 give 450.
                height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int h = getChildViewHeight(child, widthMeasureSpec, heightMeasureSpec);
                    if (h > height) {
                        height = h;
                    }
                }
            } else {
                // 以第一个View为参照
                View child = getChildAt(0);
                height = getChildViewHeight(child, widthMeasureSpec, heightMeasureSpec);
            }
            // An EXACTLY spec makes ViewPager adopt the computed height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // ViewPager makes its first pages inside that measure pass (without asking for another
        // one), so the height is worked out again from them.
        if (!hadPages && getChildCount() > 0) {
            // On re-entry hadPages is true, so this recursion runs at most one extra time.
            onMeasure(widthMeasureSpec_, heightMeasureSpec_);
        }
    }

    private int getChildViewHeight(View child, int widthMeasureSpec, int heightMeasureSpec) {
        int h = 0;
        if (child != null) {
            // The child is measured with an unbounded height so it reports its full content
            // height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = measureHeight(heightMeasureSpec, child);
        }
        return h;
    }

    private int measureHeight(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // With EXACTLY the spec size wins over the child, so in max-height mode every child
        // reports the same value. Under AT_MOST the result is clipped: a 450 child with a 300
        // limit gives 300.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (child != null) {
                result = child.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

}
