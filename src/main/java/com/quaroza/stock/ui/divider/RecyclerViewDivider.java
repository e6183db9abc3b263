package com.quaroza.stock.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.ResourceUtil;

/**
 * A line of a theme colour between items: horizontal lines under the rows of a vertical list
 * (LinearLayout.HORIZONTAL) or vertical lines beside the items of a horizontal one. With drawAll
 * every item but the last gets one; otherwise only the item at the chosen position gets one, at
 * its top (none while the position is -1).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public boolean drawAll;

    private final int orientation;
    private final Paint paint = new Paint();
    private int dividerHeight;
    private int drawDividerPosition = -1;

    public RecyclerViewDivider(Context context, int orientation, int heightDimenRes, int colorAttr) {
        this.orientation = orientation;
        dividerHeight = context.getResources().getDimensionPixelSize(heightDimenRes);
        paint.setColor(ResourceUtil.getColorFromTheme(context, colorAttr));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
    }

    public void setDrawDividerPosition(int position) {
        drawDividerPosition = position;
    }

    private boolean isHorizontalLine() {
        return orientation == LinearLayout.HORIZONTAL;
    }

    /** 1 for a line after the item, -1 for one before it, 0 for none. */
    private int dividerSide(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return 0;
        }
        if (drawAll) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            return adapter != null && position < adapter.getItemCount() - 1 ? 1 : 0;
        }
        return position == drawDividerPosition ? -1 : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int side = dividerSide(view, parent);
        outRect.set(0, 0, 0, 0);
        if (side == 0) {
            return;
        }
        if (isHorizontalLine()) {
            if (side > 0) outRect.bottom = dividerHeight; else outRect.top = dividerHeight;
        } else {
            if (side > 0) outRect.right = dividerHeight; else outRect.left = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int side = dividerSide(child, parent);
            if (side == 0) {
                continue;
            }
            if (isHorizontalLine()) {
                int top = side > 0 ? child.getBottom() : child.getTop() - dividerHeight;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                int left = side > 0 ? child.getRight() : child.getLeft() - dividerHeight;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
