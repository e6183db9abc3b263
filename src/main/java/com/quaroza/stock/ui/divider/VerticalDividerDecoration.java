/*
 * Puts a line of the builder's thickness to the right of each item that has one, reserving that
 * width as a right offset.
 */
package com.quaroza.stock.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Vertical lines (or gaps, in a transparent colour) after the items of a horizontal list; see {@link Builder}. */
public class VerticalDividerDecoration extends DividerDecorationBase {

    VerticalDividerDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void offsets(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected void drawDivider(Canvas c, View child, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The right margin and the rounded translationX keep the line just right of the item as it
        // animates. marginStart and marginEnd inset it from the child's top and bottom: a 100 px
        // tall child with both margins 10 gets a line from 10 to 90 px below its top.
        int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
        c.drawRect(left, child.getTop() + marginStart, left + size, child.getBottom() - marginEnd, paint);
    }

    public static class Builder extends BuilderBase<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerDecoration build() {
            return new VerticalDividerDecoration(this);
        }
    }
}
