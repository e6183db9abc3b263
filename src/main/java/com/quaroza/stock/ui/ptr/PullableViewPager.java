/*
 * Hosts a ViewPager inside a PullableLayout and, acting as its page transformer, shrinks and
 * shifts pages by how far the layout is pulled. init builds the pager and registers this object as
 * transformer. A ViewPager only invokes transformers while it scrolls, so onPullChange reapplies
 * transformPage to each non-decor page whenever the pull offset changes.
 */
package com.quaroza.stock.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 嵌套ViewPager实现
 **/
public class PullableViewPager extends PullableLayout implements ViewPager.PageTransformer {
    private ViewPager viewPager;

    /**
     * Page scale reached at full pull (offset percent 1).
     */
    private float minScale = 0.84f;
    /**
     * Both gaps are overwritten in init with density-scaled values: 10dp and 15dp.
     */
    private float maxSpace = 30f;
    private float maxDiff = 45f;

    public PullableViewPager(Context context) {
        super(context);
        init(context);
    }

    public PullableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullableViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        maxSpace = dm.density * 10;
        maxDiff = dm.density * 15;

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setPageTransformer(false, this);
        // Keeps two pages on each side attached, so neighbours exist as children and get
        // transformed during a pull.
        viewPager.setOffscreenPageLimit(2);
        addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * Example: max pull offset 200, page height 1000 and top padding 20 give 200 + 1000 * 0.16 / 2
     * + 20 = 300.
     */
    public float getMaxDistancePageToTop() {
        return getMaxPullOffset() + getPageHeight() * (1 - minScale) / 2 + viewPager.getPaddingTop();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int pos) {
        viewPager.setCurrentItem(pos);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void transformPage(View page, float position) {
        float percentage = getOffsetPercent();
        // Example at density 2 (maxSpace 20, maxDiff 30), percentage 0.5, page width 1000 and
        // position 1: scale 0.92, space 10, transX -(80 - 10) = -70, transY 15.
        float scale = 1 - (1 - minScale) * percentage;
        page.setScaleX(scale);
        page.setScaleY(scale);


        float space = maxSpace * percentage;
        // Moves side pages toward the centre by the width lost to shrinking, minus a growing gap,
        // so they stay close to the current page.
        float transX = -position * ((1 - scale) * page.getMeasuredWidth() - space);
        page.setTranslationX(transX);

        float diff = maxDiff * percentage;
        // Uses the absolute position so pages on either side sink equally and the centred page
        // (position 0) stays level.
        float transY = Math.abs(position) * diff;
        page.setTranslationY(transY);
    }

    @Override
    protected void onPullChange(int maxOffset, int curOffset) {
        super.onPullChange(maxOffset, curOffset);
        int viewPagerScrollX = viewPager.getScrollX();
        viewPager.getChildCount();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            // Decor children are not pages and are left untransformed.
            if (!lp.isDecor) {
                // Position is the child's offset from the scroll origin in page widths. For
                // example, left 1000, scrollX 0 and page width 1000 give 1, the page to the right.
                float transformPos = (float) (child.getLeft() - viewPagerScrollX) / getPageWidth();
                transformPage(child, transformPos);
            }
        }
    }

    private int getPageWidth() {
        return viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
    }

    private int getPageHeight() {
        return viewPager.getMeasuredHeight() - viewPager.getPaddingTop() - viewPager.getPaddingBottom();
    }
}
