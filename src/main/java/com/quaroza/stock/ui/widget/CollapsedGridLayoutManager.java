/*
 * Makes a GridLayoutManager report a height equal to one measured row times the number of rows.
 * The rows are sized from item 0, so every row is assumed to be that tall. Width comes straight
 * from the incoming width spec.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CollapsedGridLayoutManager extends GridLayoutManager {

    public CollapsedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CollapsedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CollapsedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The row count uses the state's item count, but the check also requires a non-empty
        // adapter; otherwise normal grid measuring is used.
        final int childCount = state.getItemCount();
        if (childCount > 0 && getItemCount() > 0) {
            View view = recycler.getViewForPosition(0);
            // For example, 7 items in 3 spans gives ceil(7/3) = 3 rows, and a 40px item 0 gives a
            // 120px height.
            int line = (int) Math.ceil(childCount * 1.0f / getSpanCount());
            // UNSPECIFIED specs measure item 0 at its natural size, with no limit from the parent.
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            measureChild(view, childWidthSpec, childHeightSpec);
            int measuredHeight = view.getMeasuredHeight();
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), measuredHeight * line);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
