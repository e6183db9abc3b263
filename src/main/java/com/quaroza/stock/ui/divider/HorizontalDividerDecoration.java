/*
 * Puts a line of the builder's thickness under each item that has one, reserving the same height
 * as a bottom offset.
 */
package com.quaroza.stock.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Horizontal lines under the items of a vertical list; see {@link Builder}. */
public class HorizontalDividerDecoration extends DividerDecorationBase {

    HorizontalDividerDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void offsets(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    protected void drawDivider(Canvas c, View child, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Adding the bottom margin and the rounded translationY keeps the line just under the item
        // while it moves in an animation. marginStart insets it from the child's left and
        // marginEnd from its right.
        int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
        c.drawRect(child.getLeft() + marginStart, top, child.getRight() - marginEnd, top + size, paint);
    }

    public static class Builder extends BuilderBase<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerDecoration build() {
            return new HorizontalDividerDecoration(this);
        }
    }
}
