/*
 * Paints one-pixel grid lines over the cells of a RecyclerView laid out by a GridLayoutManager,
 * using the theme's listDivider drawable read once in the constructor. onDrawOver treats attached
 * child j*spanCount+i as row j, column i. Each cell gets a right-edge line unless it is in the
 * last column, plus lines on its top and bottom edges. Three flags, set before drawing, turn off
 * the vertical lines or the first or last row's horizontal lines.
 */
package com.quaroza.stock.ui.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    protected Drawable divider;
    protected GridLayoutManager layoutManager;
    protected boolean isShowTopDivider = true;
    protected boolean isShowBottomDivider = true;
    protected boolean isDrawVerticalDivider=true;

    public GridDividerItemDecoration(Context context, GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Index 0 of the TypedArray matches the single listDivider entry in ATTRS, and the array
        // is recycled once the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param c      画布
     * @param parent RecyclerView
     * @param state  RecyclerView State
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        //网格行数
        int line = (int) Math.ceil(childCount * 1f / spanCount);
        int needDrawHCount=spanCount-1;
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < line; j++) {
                if (j * spanCount + i >= childCount) {
                    continue;
                }
                View childView = parent.getChildAt(j * spanCount + i);
                int dividerSize=1;
                if (i < needDrawHCount && isDrawVerticalDivider) {
                    divider.setBounds(childView.getRight() - dividerSize, childView.getTop() + childView.getPaddingTop(), childView.getRight(), childView.getBottom() - childView.getPaddingBottom());
                    divider.draw(c);
                }
                if (j < line) {
                    // These checks come after the vertical line, so a suppressed row still keeps
                    // its right-edge lines. Here break acts like continue, because j == line-1 is
                    // the final pass of the inner loop.
                    if (!isShowTopDivider && j == 0) {
                        continue;

                    }
                    if (!isShowBottomDivider && j == line - 1) {
                        break;
                    }
                    divider.setBounds(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getTop() + dividerSize);
                    divider.draw(c);
                    c.save();
                    divider.setBounds(childView.getLeft(), childView.getBottom(), childView.getRight(), childView.getBottom() + dividerSize);
                    divider.draw(c);
                    c.restore();

                }
            }
        }
    }

    public void setDrawVerticalDivider(boolean drawVerticalDivider) {
        isDrawVerticalDivider = drawVerticalDivider;
    }

    public GridDividerItemDecoration enableShowTopDivider(boolean isShowTopDivider) {
        this.isShowTopDivider = isShowTopDivider;
        return this;
    }

    public GridDividerItemDecoration enableShowBottomDivider(boolean isShowBottomDivider) {
        this.isShowBottomDivider = isShowBottomDivider;
        return this;
    }
}
