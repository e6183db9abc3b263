/*
 * Base of the builder-made dividers. A subclass's Builder collects colour, thickness, margins, the
 * last-divider flag and an optional VisibilityProvider, and the constructor copies them into final
 * fields. For each item, hasDivider gives one answer that drives both the space reserved in
 * getItemOffsets and the drawing in onDraw, so a gap and its line stay together. Subclasses supply
 * only where that space goes (offsets) and where the rectangle is painted (drawDivider).
 */
package com.quaroza.stock.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of one colour and size after each item of a list (after the last one only when asked),
 * inset by margins, each one left out where the visibility provider says so. The two subclasses
 * draw them under the items (horizontal lines) or beside them (vertical lines).
 */
abstract class DividerDecorationBase extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;
    protected final int marginStart;
    protected final int marginEnd;
    private final boolean showLastDivider;
    private final VisibilityProvider visibilityProvider;

    DividerDecorationBase(BuilderBase<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
        showLastDivider = builder.showLastDivider;
        visibilityProvider = builder.visibilityProvider;
    }

    /**
     * NO_POSITION (a view being removed or not yet bound) gets nothing. With 5 items, position 4
     * is the last and gets a divider only with showLastDivider, while positions 0 to 3 go on to
     * the provider. Without an adapter the count is 0, so every position counts as last.
     */
    protected boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (!showLastDivider && position >= count - 1) {
            return false;
        }
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    protected abstract void offsets(Rect outRect, int size);

    protected abstract void drawDivider(Canvas c, View child, RecyclerView parent);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            offsets(outRect, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getItemOffsets still reserves the space in these cases, so a transparent colour with a
        // positive size leaves plain gaps.
        if (size <= 0 || paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        // Only the attached children are visited, and onDraw paints beneath the item views.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), parent)) {
                drawDivider(c, child, parent);
            }
        }
    }

    /**
     * Each setter returns this cast to B. The two Builders declare themselves as B, so chained
     * calls keep their concrete type and end in their own build().
     */
    @SuppressWarnings("unchecked")
    abstract static class BuilderBase<B extends BuilderBase<B>> {
        protected final Context context;
        /**
         * Defaults are light grey, 1 px thick, no margins, no divider after the last item and no
         * provider.
         */
        int color = Color.LTGRAY;
        int size = 1;
        int marginStart;
        int marginEnd;
        boolean showLastDivider;
        VisibilityProvider visibilityProvider;

        BuilderBase(Context context) {
            this.context = context;
        }

        public B color(int color) {
            this.color = color;
            return (B) this;
        }

        /** Thickness in px. */
        public B size(int size) {
            this.size = size;
            return (B) this;
        }

        /** Inset in px at both ends of each divider. */
        public B margin(int margin) {
            return margin(margin, margin);
        }

        public B margin(int start, int end) {
            marginStart = start;
            marginEnd = end;
            return (B) this;
        }

        public B showLastDivider() {
            showLastDivider = true;
            return (B) this;
        }

        public B visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (B) this;
        }
    }
}
