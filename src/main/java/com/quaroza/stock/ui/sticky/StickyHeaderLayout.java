/*
 * RelativeLayout with exactly two children, placed inside a StickyHeaderScrollView ancestor. The
 * first child is a header aligned to the top, and the second is laid out below it. As the ancestor
 * scrolls, the header is shifted down so it stays at the scroll view's top edge while this layout
 * passes under it. The shift is clamped so the header never leaves this layout. onAttachedToWindow
 * registers for scroll events, onParentScrollChange computes the offset, onLayout reapplies it
 * after a relayout, and detach unregisters.
 */
package com.quaroza.stock.ui.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class StickyHeaderLayout extends RelativeLayout implements StickyHeaderScrollView.OnScrollChangeListener {
    /**
     * Header offset from its natural top position: 0 when it is not stuck, and at most range while
     * stuck.
     */
    private int resolvedTop = 0;
    private View stickyView;
    private StickyHeaderScrollView scrollView;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called after inflating. this will be called before onAttachedToWindow,
     * so we can't get parent view here, require that this layout only have 2 children
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Together with getChildDrawingOrder, this draws the header over the content it slides
        // across.
        setChildrenDrawingOrderEnabled(true);
        stickyView = getChildAt(0);
        View anotherChild = getChildAt(1);
        // If the header has no id (-1), it gets id 1 so the BELOW rule can refer to it.
        int id = 1;
        if (-1 == stickyView.getId()) {
            stickyView.setId(id);
        } else {
            id = stickyView.getId();
        }
        //noinspection ConstantConditions
        ((LayoutParams) stickyView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((LayoutParams) anotherChild.getLayoutParams()).addRule(RelativeLayout.BELOW, id);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With two children, drawing pass 0 draws child 1 and pass 1 draws child 0, so the header
        // is drawn last, on top.
        if (i == 0) {
            return childCount - 1;
        }
        return i - 1;
    }

    /**
     * Called when attached to the window, we can get ScrollView from its parent here
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() != 2) {
            throw new IllegalStateException("StickyHeaderLayout only support 2 children");
        }
        stickyView = getChildAt(0);
        ViewGroup parent = (ViewGroup) getParent();
        // Walks up the ancestors and stops at the nearest StickyHeaderScrollView.
        while (parent != null) {
            if (parent instanceof StickyHeaderScrollView) {
                scrollView = (StickyHeaderScrollView) parent;
                break;
            }
            parent = (ViewGroup) parent.getParent();
        }
        if (scrollView == null) {
            throw new IllegalStateException("parent ScrollView not found");
        }
        scrollView.addOnScrollChangeListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollView.removeOnScrollChangeListener(this);
        scrollView = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A value of 0 means the header sits at its natural place, so the normal layout needs no
        // correction.
        if (resolvedTop == 0) {
            return;
        }
        if (stickyView.getHeight() <= 0) {
            resolvedTop = 0;
            return;
        }
        LayoutParams lp = (LayoutParams) stickyView.getLayoutParams();
        int marginHeight = stickyView.getHeight() + lp.bottomMargin + lp.topMargin;
        // If the layout shrank and the header would now overflow the bottom, pull it up by diff
        // and scroll the parent back by diff. For example, with height 500, marginHeight 100 and
        // resolvedTop 450, diff is 50, resolvedTop becomes 400, and the parent scrolls by -50.
        if (getHeight() < resolvedTop + marginHeight) {
            int diff = resolvedTop + marginHeight - getHeight();
            resolvedTop -= diff;
            // offsetTopAndBottom takes a delta, so the current top is subtracted to land the
            // header exactly at resolvedTop.
            stickyView.offsetTopAndBottom(resolvedTop - stickyView.getTop());
            scrollView.scrollBy(0, -diff);
        } else {
            stickyView.offsetTopAndBottom(resolvedTop - stickyView.getTop());
        }
    }

    @Override
    public void onParentScrollChange(int left, int top) {
        LayoutParams lp = (LayoutParams) stickyView.getLayoutParams();
        int marginHeight = stickyView.getHeight() + lp.bottomMargin + lp.topMargin;
        // range is the furthest the header can move before its margins reach this layout's bottom.
        int range = getHeight() - marginHeight;
        if (range <= 0 || stickyView.getHeight() <= 0) {
            resolvedTop = 0;
            return;
        }
        // Adds up the tops of every view up to the scroll view, giving this layout's top in the
        // scroll content's coordinates.
        int distance = getTop();
        ViewGroup parent = (ViewGroup) getParent();
        while (parent != null && parent != scrollView) {
            distance += parent.getTop();
            parent = (ViewGroup) parent.getParent();
        }
        resolvedTop = 0;
        // For example, with distance 300 and range 400: scroll top 450 gives 150, which keeps the
        // header at the visible top edge. Scroll top 800 is clamped to 400, and scroll top 300 or
        // less leaves 0.
        if (distance < top && distance + range >= top) {
            resolvedTop = top - distance;
        } else if (distance + range < top) {
            resolvedTop = range;
        }
        stickyView.offsetTopAndBottom(resolvedTop - stickyView.getTop());
    }
}
