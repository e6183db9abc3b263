/*
 * Reserves one divider's thickness after each item but the last and paints the drawable into that
 * space. The single drawable is reused by moving its bounds from child to child. isLast answers
 * for both getItemOffsets and onDraw, so the space and the drawing agree. The setters only change
 * fields, which are read on the next layout or draw.
 */
package com.quaroza.stock.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drawable divider between the items of a list (none after the last item unless
 * setShowFooterDivider(true)), as thick as the drawable's intrinsic height (1px when it has none,
 * e.g. a colour). Vertical lists get it below each item, horizontal ones (setOrientation) to the right.
 * setHorizontalMargin(start, end) insets a vertical list's divider from the list's sides (px).
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private int orientation = RecyclerView.VERTICAL;
    private boolean showFooterDivider = false;
    /**
     * First is the left inset and second the right inset, in px. Only vertical lists use them.
     */
    private kotlin.Pair<Integer, Integer> horizontalMargin = new kotlin.Pair<>(0, 0);

    public SimpleItemDecoration(Context context, int drawableRes) {
        // A resource id of 0 gives no drawable, so no space is reserved and nothing is drawn.
        this(drawableRes == 0 ? null : ContextCompat.getDrawable(context, drawableRes));
    }

    public SimpleItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    /** RecyclerView.VERTICAL (the default) or RecyclerView.HORIZONTAL. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setShowFooterDivider(boolean showFooterDivider) {
        this.showFooterDivider = showFooterDivider;
    }

    public void setHorizontalMargin(kotlin.Pair<Integer, Integer> horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public kotlin.Pair<Integer, Integer> getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean getShowFooterDivider() {
        return showFooterDivider;
    }

    /**
     * A drawable with no intrinsic height, such as a ColorDrawable reporting -1, still gets 1 px,
     * and a null one gets 0. The same value is the divider's width in a horizontal list.
     */
    private int height() {
        if (divider == null) {
            return 0;
        }
        return divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    /**
     * With showFooterDivider, nothing counts as last. Otherwise a missing adapter or a NO_POSITION
     * view counts as last and so gets no divider. With 4 items, position 3 is last.
     */
    private boolean isLast(View view, RecyclerView parent) {
        if (showFooterDivider) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int size = isLast(view, parent) ? 0 : height();
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // The list's padding plus horizontalMargin bound a vertical list's divider: a width of
        // 1080, no padding and a margin of (32, 16) give 32 to 1064. A horizontal list's divider
        // spans the padded height instead.
        int left = parent.getPaddingLeft() + horizontalMargin.getFirst();
        int right = parent.getWidth() - parent.getPaddingRight() - horizontalMargin.getSecond();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.HORIZONTAL) {
                // The margin plus the rounded translation keeps the divider next to its item while
                // it animates.
                int start = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(start, top, start + height(), bottom);
            } else {
                int start = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(left, start, right, start + height());
            }
            divider.draw(c);
        }
    }
}
