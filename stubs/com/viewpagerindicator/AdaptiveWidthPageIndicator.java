// Stand-in for the ViewPagerIndicator fork (com.viewpagerindicator, not served by any registry):
// a bar under the tabs of a ViewPager, centred under the current page, that follows the paging
// and takes its width for each page from a callback.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AdaptiveWidthPageIndicator extends View implements ViewPager.OnPageChangeListener {

    public interface IndicatorWidthCallback {
        /** the width in pixels of the bar under the page at position */
        int getIndicatorWidth(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private IndicatorWidthCallback indicatorWidthCallback;
    private int currentPage;
    private float positionOffset;

    public AdaptiveWidthPageIndicator(Context context) {
        this(context, null);
    }

    public AdaptiveWidthPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        paint.setColor(found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : 0xffff7a00);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        positionOffset = 0;
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        positionOffset = 0;
        invalidate();
    }

    public void setIndicatorWidthCallback(IndicatorWidthCallback callback) {
        indicatorWidthCallback = callback;
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private float barWidth(int position, float tabWidth) {
        return indicatorWidthCallback == null ? tabWidth : indicatorWidthCallback.getIndicatorWidth(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int page = Math.min(currentPage, count - 1);
        float tabWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float width = barWidth(page, tabWidth);
        if (page + 1 < count) {
            width += (barWidth(page + 1, tabWidth) - width) * positionOffset;
        }
        float centerX = getPaddingLeft() + (page + 0.5f + positionOffset) * tabWidth;
        canvas.drawRect(centerX - width / 2f, getPaddingTop(), centerX + width / 2f,
                getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
